/*
 * Binds FacturaElectronica entries as selectable header rows, each with a name and a circular
 * logo, and swaps the detail area of the owning fragment when a row is tapped. Two fields hold the
 * selection: primero makes the first bind the adapter ever performs draw highlighted, and clicke
 * records the last tapped position. A tap puts a FacturaElectronicaAlumnosPorFacFragment, carrying
 * the row's student key, into R.id.fragment_switch_2 through the owner's child fragment manager.
 * It then rebinds every row so that only the tapped row keeps the accent style.
 */
package jaldedor.alumnos.muralweb.gaia.gmuralweb.adapters;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import de.hdodenhof.circleimageview.CircleImageView;

import jaldedor.alumnos.muralweb.gaia.gmuralweb.R;
import jaldedor.alumnos.muralweb.gaia.gmuralweb.fragments.FacturaElectronicaAlumnosPorFacFragment;
import jaldedor.alumnos.muralweb.gaia.gmuralweb.fragments.FacturaElectronicaFamiliaPorFacFragment;
import jaldedor.alumnos.muralweb.gaia.gmuralweb.models.FacturaElectronica;
import jaldedor.alumnos.muralweb.gaia.gmuralweb.utilidades.dowloadingImg;

import java.util.List;

public class FacturaElectronicaFamiliaAlumnosPorFactHeaderAdapter extends RecyclerView.Adapter <FacturaElectronicaFamiliaAlumnosPorFactHeaderAdapter.CustumViewHolder>{

    List<FacturaElectronica> list;
    FragmentActivity mcontext;
    /**
     * Starts at 0 and becomes 1 after the first bind, so this rule highlights exactly one bind in
     * the adapter's lifetime, whichever position is bound first.
     */
    int primero = 0;
    /**
     * Last tapped position; -1 matches no row, so until a tap the only highlighted row is the
     * first one bound.
     */
    private int clicke = -1;
    /**
     * Supplies the child fragment manager used to swap the detail fragment on tap.
     */
    FacturaElectronicaFamiliaPorFacFragment fragment;

    public FacturaElectronicaFamiliaAlumnosPorFactHeaderAdapter(List<FacturaElectronica> list, FragmentActivity mcontext, FacturaElectronicaFamiliaPorFacFragment fragment) {
        this.list = list;
        this.mcontext = mcontext;
        this.fragment = fragment;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView ) {
        super.onAttachedToRecyclerView( recyclerView );

    }

    @Override
    public CustumViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from( viewGroup.getContext() ).inflate(R.layout.list_edo_cuenta_header,viewGroup,false);
        return new FacturaElectronicaFamiliaAlumnosPorFactHeaderAdapter.CustumViewHolder(view);
    }

    @Override
    public void onBindViewHolder(CustumViewHolder custumViewHolder, int i) {
        // The preferences are read on every bind, so a changed ColorAsent value appears on the
        // next rebind; a stored value that is not a valid color string makes Color.parseColor
        // throw.
        SharedPreferences sharedPreferences= mcontext.getSharedPreferences("guardar_datos", Context.MODE_PRIVATE);
        final FacturaElectronica facturaElectronica = list.get(i);

        custumViewHolder.nombre.setText(facturaElectronica.getNombre());

         // Example: if position 0 binds first, it gets the 17sp accent style and primero becomes
         // 1; a later rebind of position 0 while clicke is still -1 falls through to the plain
         // 14sp style.
         if(primero==0){
            custumViewHolder.nombre.setTextColor(Color.parseColor(sharedPreferences.getString("ColorAsent", "#4D466C")));
            custumViewHolder.nombre.setTextSize( TypedValue.COMPLEX_UNIT_SP,17f);
            custumViewHolder.imageView.setBorderColor(Color.parseColor(sharedPreferences.getString("ColorAsent", "#4D466C")));
            custumViewHolder.imageView.setBorderWidth(4);
            primero=1;
        }else {

             if(clicke==i){
                 custumViewHolder.nombre.setTextColor(Color.parseColor(sharedPreferences.getString("ColorAsent", "#4D466C")));
                 custumViewHolder.nombre.setTextSize( TypedValue.COMPLEX_UNIT_SP,17f);
                 custumViewHolder.imageView.setBorderColor(Color.parseColor(sharedPreferences.getString("ColorAsent", "#4D466C")));
                 custumViewHolder.imageView.setBorderWidth(4);
             }else {
                 // Unselected rows are reset explicitly because recycled holders may still carry
                 // the accent style from another position.
                 custumViewHolder.nombre.setTextColor(Color.parseColor("#FF1B1B1B"));
                 custumViewHolder.nombre.setTextSize( TypedValue.COMPLEX_UNIT_SP,14f);
                 custumViewHolder.imageView.setBorderColor(Color.parseColor("#fdfcff"));
                 custumViewHolder.imageView.setBorderWidth(4);
             }
        }

        // The logo path and the circle view are passed to dowloadingImg, and pintarimg(0) is
        // called on every bind.
        dowloadingImg img=new dowloadingImg(mcontext,facturaElectronica.getRuta_logo(),custumViewHolder.imageView);
        img.pintarimg(0);
    }

    @Override
    public int getItemCount() {
        return list != null ? list.size() : 0;
   }

    class CustumViewHolder extends RecyclerView.ViewHolder {

        public View rooview;
        public TextView nombre;
        public CircleImageView imageView;

        public CustumViewHolder(@NonNull View itemView) {
            super(itemView);

            this.rooview=itemView;
            nombre=itemView.findViewById(R.id.txt_nombre_edo_h);
            imageView=itemView.findViewById(R.id.img_edo_edo_cuenta_h);

            this.rooview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    final  FacturaElectronica facturaElectronica = list.get( getAdapterPosition() );

                    try {
                        Bundle bundle = new Bundle();
                        // The key is concatenated onto an empty string, so the argument is always
                        // a String; a null key becomes the text "null".
                        bundle.putString( "llavealumno", "" + facturaElectronica.getLlaveAlumno());

                        Fragment fragment_hijos = new FacturaElectronicaAlumnosPorFacFragment();
                        fragment_hijos.setArguments( bundle );

                        FragmentManager fragmentManager = fragment.getChildFragmentManager();
                        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

                        // replace removes whatever detail fragment the container holds, so
                        // repeated taps never stack fragments; nothing is added to the back stack.
                        fragmentTransaction.replace( R.id.fragment_switch_2, fragment_hijos );
                        fragmentTransaction.commit();

                    }catch (Exception e){

                    }
                    // Storing the position and calling notifyDataSetChanged rebinds all rows,
                    // which moves the accent style from the old selection to this row; this runs
                    // even if the swap above threw.
                    clicke= getAdapterPosition();
                    notifyDataSetChanged();
                }
            });
        }
    }
}
