/*
 * Lists Autos as rows with a plate number and a picture, plus a delete icon for rows whose key is
 * not 0. Binding chooses the picture from the image path and the key; taps on the row's content
 * area and on the delete icon go to two separate listeners, which receive the tapped position and
 * leave all data changes to the caller.
 */
package jaldedor.alumnos.muralweb.gaia.gmuralweb.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import jaldedor.alumnos.muralweb.gaia.gmuralweb.R;
import jaldedor.alumnos.muralweb.gaia.gmuralweb.models.Autos;

import java.util.List;

public class AutosVialidadAdapter extends RecyclerView.Adapter<AutosVialidadAdapter.ItemAutoViewHolder> {

    /**
     * Both listeners are called without a null check, so each must be set before its view can be
     * tapped.
     */
    OnItemSelectedListener mListener;
    OnItemEliminarListener mListenerEliminar;
    private List<Autos> listAutos;
    private FragmentActivity mContext;
    /**
     * Overwritten on each bind with the key of the row being bound; its value only matters inside
     * onBindViewHolder.
     */
    private int intAutLlave;

    public AutosVialidadAdapter(List<Autos> listAutos, FragmentActivity mContext) {
        this.listAutos = listAutos;
        this.mContext = mContext;
    }

    @Override
    public AutosVialidadAdapter.ItemAutoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        LayoutInflater inflate = LayoutInflater.from(parent.getContext());
        View view = inflate.inflate(R.layout.item_list_autos_vld, parent, false);
        ItemAutoViewHolder itemAutoViewHolder = new ItemAutoViewHolder(view);
        return itemAutoViewHolder;
    }

    @Override
    public void onBindViewHolder(AutosVialidadAdapter.ItemAutoViewHolder holder, int position) {

        Autos auto = listAutos.get(position);

        intAutLlave = auto.getLlave();

        // Null image path and null plates both become empty strings, so setText and the check
        // below never see null.
        String rutaImagen = "";
        if (auto.getRutaImagen1() != null)
            rutaImagen = auto.getRutaImagen1();


        String placa = "";
        if (auto.getPlacas() != null)
            placa = auto.getPlacas();

        holder.txtPlacas.setText(placa);



        // Example: a row with a path loads it, showing ic_car if loading fails; with no path, key
        // 12 gets ic_person_holo_light and key 0 gets ic_car.
        if (!rutaImagen.equals("")) {

            Picasso.with(mContext).load(rutaImagen).centerInside().error(R.drawable.ic_car).fit().into(holder.imgFoto);
        }else {

            if (intAutLlave != 0) {
                Picasso.with(mContext).load(R.drawable.ic_person_holo_light).error(R.drawable.ic_person_holo_light).into(holder.imgFoto);
            }else {
               Picasso.with(mContext).load(R.drawable.ic_car).error(R.drawable.ic_car).into(holder.imgFoto);
            }

        }

        // The delete icon is hidden for key-0 rows and shown for the rest, since rows are
        // recycled.
        if (intAutLlave == 0)
            holder.imgEliminarAuto.setVisibility(View.GONE);
        else
            holder.imgEliminarAuto.setVisibility(View.VISIBLE);



    }

    @Override
    public int getItemCount() {
        return (listAutos != null)? listAutos.size() : 0;
    }

    public interface OnItemSelectedListener{
        void onItemSelected(View view, int position);
    }


    /**
     * Returns the adapter's own list, so a caller can look up the Autos at a position reported by
     * a listener.
     */
    public List<Autos> getListAutos() {
        return listAutos;
    }

    public void setOnItemCliclListener(OnItemSelectedListener mListener){
        this.mListener = mListener;
    }


    public interface OnItemEliminarListener{
        void onEliminarSelected(View view, int position);
    }

    public void setOnCLickListenerEliminar(OnItemEliminarListener mListenerEliminar){
        this.mListenerEliminar = mListenerEliminar;
    }

    class ItemAutoViewHolder extends RecyclerView.ViewHolder {


        View view;
        TextView txtPlacas;
        LinearLayout lyt_content_auto;
        ImageView imgFoto, imgEliminarAuto;

        public ItemAutoViewHolder(View itemView) {
            super(itemView);
            view = itemView;
            lyt_content_auto = (LinearLayout) view.findViewById(R.id.lyt_content_auto_dtll);
            txtPlacas = (TextView) view.findViewById(R.id.txt_auto_placa_vld);
            imgEliminarAuto = (ImageView) this.view.findViewById(R.id.img_eliminar_auto);
            imgFoto = (ImageView) view.findViewById(R.id.img_auto_foto_vld);

            // Taps on the content area go to the selection listener with the position at tap time.
            lyt_content_auto.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    mListener.onItemSelected(view, getAdapterPosition());



                }
            });

            imgEliminarAuto.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Reports the position current at tap time; removing the item and notifying
                    // the adapter is up to the listener.
                    mListenerEliminar.onEliminarSelected(view, getAdapterPosition());
                }
            });


        }



    }

}
