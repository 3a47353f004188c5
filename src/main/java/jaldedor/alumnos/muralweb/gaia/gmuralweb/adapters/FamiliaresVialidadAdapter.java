/*
 * Binds family members into rows that show a photo, a relationship label looked up by tipo in a
 * parentesco list, the name and, when present, the car's brand and plates. The photo source and
 * the delete button's visibility both depend on the member's key and tipo. A key of 0 gets the
 * add-person icon and never shows delete. Taps on the row body and on the delete icon go to two
 * separate listeners that the host registers through the setters at the bottom. The host can reach
 * the backing list through getListFar.
 */
package jaldedor.alumnos.muralweb.gaia.gmuralweb.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import jaldedor.alumnos.muralweb.gaia.gmuralweb.R;
import jaldedor.alumnos.muralweb.gaia.gmuralweb.models.Familiares;
import jaldedor.alumnos.muralweb.gaia.gmuralweb.models.Parentescos;

import java.util.List;

public class FamiliaresVialidadAdapter extends RecyclerView.Adapter<FamiliaresVialidadAdapter.ItemFarViewHolder> {

    private List<Familiares> listFamiliares;
    private List<Parentescos> listParentescos;
    private FragmentActivity mContext;
    /**
     * Overwritten with the key of each item as it is bound; it is read only within
     * onBindViewHolder, so there it always holds the current row's key.
     */
    private int intFarLlave;
    FamiliaresVialidadAdapter.OnItemSelectedListener mListener;
    FamiliaresVialidadAdapter.OnEliminarSelectedListener mEliminarListener;


    public FamiliaresVialidadAdapter(List<Familiares> listFamiliares, List<Parentescos> listParentescos, FragmentActivity mContext) {
        this.listFamiliares = listFamiliares;
        this.listParentescos = listParentescos;
        this.mContext = mContext;
    }

    @NonNull
    @Override
    public FamiliaresVialidadAdapter.ItemFarViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from( viewGroup.getContext() )
                .inflate( R.layout.item_list_familiar_vld, viewGroup, false );
        return new FamiliaresVialidadAdapter.ItemFarViewHolder( view );
    }

    @Override
    public void onBindViewHolder(@NonNull FamiliaresVialidadAdapter.ItemFarViewHolder viewHolder, int i) {
        String rutaFoto = "";
        final Familiares familiar = listFamiliares.get( i );
        int tipo = familiar.getTipo();
        intFarLlave = familiar.getLlave();

        // The path falls back to an empty string when it is null or when reading it throws, so the
        // equals check below never sees null.
        try {
            if (familiar.getRutaFoto() != null) {
                rutaFoto = familiar.getRutaFoto();
            }else
                rutaFoto = "";
        }catch (Exception e){
            rutaFoto = "";
        }

        // Three cases pick the image: a non-empty path is loaded and fitted inside the circle,
        // with ic_person shown if loading fails; no path but a non-zero key shows
        // ic_person_holo_light; key 0 shows ic_add_person.
        if (!rutaFoto.equals( "" )){
            Picasso.with( mContext).load( rutaFoto )
                    .centerInside().error( R.drawable.ic_person ).fit().into( viewHolder.imgFar );
        }else if (intFarLlave != 0)
            Picasso.with( mContext ).load( R.drawable.ic_person_holo_light )
                    .error( R.drawable.ic_person_holo_light ).into( viewHolder.imgFar );
        else
            Picasso.with( mContext ).load( R.drawable.ic_add_person )
                    .error( R.drawable.ic_add_person ).into( viewHolder.imgFar );

        String nombreTipo = "Agregar";

        // Linear search for the first parentesco whose llave equals tipo; with parentesco keys 1,
        // 2 and 5 and tipo 5, the third description is shown, while tipo 7 keeps "Agregar".
        for (int f = 0; f < listParentescos.size(); f++) {

            if (listParentescos.get( f ).getLlave() == tipo) {
                nombreTipo = listParentescos.get( f ).getDescripcion();
                break;
            }
        }
        viewHolder.txtTipo.setText( nombreTipo );

        //Nombre
        viewHolder.txtNom.setText( familiar.getNombre() != null ? familiar.getNombre() : "" );

        //Automovil
        if (familiar.getAuto() != null){
            // Null brand or plates are blanked; with no car at all, both texts and the car icon
            // are set to GONE, so the row collapses.
            viewHolder.txtMarca.setText( familiar.getAuto().getMarca() != null ? familiar.getAuto().getMarca() : "");
            viewHolder.txtPlacas.setText( familiar.getAuto().getPlacas() != null ?familiar.getAuto().getPlacas() : "");
            viewHolder.txtMarca.setVisibility( View.VISIBLE );
            viewHolder.txtPlacas.setVisibility( View.VISIBLE );
            viewHolder.img1Auto.setVisibility( View.VISIBLE );
        }else{
            viewHolder.txtMarca.setVisibility( View.GONE);
            viewHolder.txtPlacas.setVisibility(  View.GONE );
            viewHolder.img1Auto.setVisibility( View.GONE );
        }

        // Boton para eliminar familiar [x]
        viewHolder.imgEliminarFar.setVisibility( View.VISIBLE );
        // The button is first reset to VISIBLE because the holder may be recycled; tipo 1 or 2, or
        // a key of 0, then hides it.
        if (tipo == 1 || tipo == 2)
            viewHolder.imgEliminarFar.setVisibility( View.GONE );
        if (intFarLlave == 0){
            viewHolder.imgEliminarFar.setVisibility( View.GONE );
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return listFamiliares != null ? listFamiliares.size() : 0;
    }

    class ItemFarViewHolder extends RecyclerView.ViewHolder{

        CircleImageView imgFar;
        TextView txtTipo;
        TextView txtNom;
        TextView txtMarca;
        TextView txtPlacas;
        ImageView img1Auto;
        ImageView imgEliminarFar;
        LinearLayout lyt_content;
        View view;

        ItemFarViewHolder(@NonNull View itemView) {
            super( itemView );
            lyt_content = itemView.findViewById( R.id.lyt_content );
            this.view = itemView;
            imgFar = itemView.findViewById( R.id.imgFamiliarVld );

            txtTipo = itemView.findViewById( R.id.txt_desc_tipo_far );
            txtNom = itemView.findViewById( R.id.txt_nom_far );
            imgEliminarFar = itemView.findViewById( R.id.img_eliminar_far );
            img1Auto = itemView.findViewById( R.id.img1_auto_far );
            txtMarca = itemView.findViewById( R.id.txt_far_car_marca );
            txtPlacas = itemView.findViewById( R.id.txt_far_car_placas );

            // Row taps are taken by lyt_content rather than the whole item, so the delete icon's
            // own listener handles taps on it.
            lyt_content.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Neither listener is null-checked, so each must be registered through its
                    // setter before its view can be tapped.
                    mListener.onItemSelected( v, getAdapterPosition() );
                }
            });
            imgEliminarFar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mEliminarListener.onEliminarSelected( v, getAdapterPosition() );
                }
            });
        }

    }

    /**
     * Returns the adapter's own list reference, so changes made through it show on the next
     * rebind.
     */
    public List<Familiares> getListFar(){
        return listFamiliares;
    }

    public interface OnItemSelectedListener{
        void onItemSelected(View view, int position);
    }
    public void setOnItemClickListener(FamiliaresVialidadAdapter.OnItemSelectedListener listener){
        mListener=listener;
    }

    public interface OnEliminarSelectedListener{
        void onEliminarSelected(View view, int position);
    }
    public void setOnEliminarClickListener(FamiliaresVialidadAdapter.OnEliminarSelectedListener eliminarListener){
       mEliminarListener=eliminarListener;
    }
}
