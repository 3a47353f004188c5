/*
 * Lists a family's students as selectable headers, each with a name and a circular logo, and swaps
 * the grades view to the tapped student. A tap on the row or on the logo puts a new
 * CalificacionesFragment, given the student key under "llavealumno", into frag_witch_calif of the
 * host fragment's child fragment manager. It then stores the tapped position in clicke and rebinds
 * every row so only that header is highlighted. Before any tap, the counter i gives the highlight
 * to the first row bound. A long press on the logo shows the logo in a dialog.
 */
package jaldedor.alumnos.muralweb.gaia.gmuralweb.adapters;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import jaldedor.alumnos.muralweb.gaia.gmuralweb.R;
import jaldedor.alumnos.muralweb.gaia.gmuralweb.fragments.CalificacionesFamiliaFragment;
import jaldedor.alumnos.muralweb.gaia.gmuralweb.fragments.CalificacionesFragment;
import jaldedor.alumnos.muralweb.gaia.gmuralweb.models.Calificaciones;
import jaldedor.alumnos.muralweb.gaia.gmuralweb.utilidades.dowloadingImg;

import java.util.List;

public class CalificacionesFamiliaAlumnosHeaderAdapter extends RecyclerView.Adapter<CalificacionesFamiliaAlumnosHeaderAdapter.CustomViewHolder> {
    List<Calificaciones> list;
    FragmentActivity mcontext;
    CalificacionesFamiliaFragment fragment;
    /**
     * Starts at 0 and becomes 1 after the first bind for the adapter's lifetime, so exactly one
     * bind takes the highlight through this path.
     */
    int i=0;
    /**
     * Position of the last tapped header; -1 matches no row, so until a tap the only highlight is
     * the one given through i.
     */
    private int clicke=-1;


    public CalificacionesFamiliaAlumnosHeaderAdapter(List<Calificaciones> list, FragmentActivity mcontext, CalificacionesFamiliaFragment fragment) {
        this.list = list;
        this.mcontext = mcontext;
        this.fragment=fragment;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    @NonNull
    @Override
    public CustomViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_calif_header, parent, false);
        return new CustomViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull CustomViewHolder holder, int position) {
        SharedPreferences sp=mcontext.getSharedPreferences("guardar_datos", Context.MODE_PRIVATE);
        final Calificaciones calificaciones = list.get(position);
        holder.nombre.setText(calificaciones.getNombre());
        // The very first bind highlights whatever row it receives, which on a first layout from
        // the top is position 0. Later binds fall to the clicke test, so rebinding position 0
        // leaves it plain unless it was tapped.
        if (i==0){

            holder.nombre.setTextColor(Color.parseColor(sp.getString("ColorAsent","#4D466C")));
            holder.nombre.setTextSize(TypedValue.COMPLEX_UNIT_SP,17);
            holder.imageView.setBorderColor(Color.parseColor(sp.getString("ColorAsent","#4D466C")));
            holder.imageView.setBorderWidth(4);
            i=1;
        }
        else {
            // The highlighted and plain styles differ in text color (accent vs #FF1B1B1B), text
            // size (17sp vs 14sp) and border color (accent vs #fdfcff). The border width is 4 in
            // both.
            if(clicke == position){
                holder.nombre.setTextColor(Color.parseColor(sp.getString("ColorAsent","#4D466C")));
                holder.nombre.setTextSize(TypedValue.COMPLEX_UNIT_SP,17);
                holder.imageView.setBorderColor(Color.parseColor(sp.getString("ColorAsent","#4D466C")));
                holder.imageView.setBorderWidth(4);
            }
            else{
                holder.nombre.setTextColor(Color.parseColor("#FF1B1B1B"));
                holder.nombre.setTextSize(TypedValue.COMPLEX_UNIT_SP,14);
                holder.imageView.setBorderColor(Color.parseColor("#fdfcff"));
                holder.imageView.setBorderWidth(4);
            }


        }


        // The logo is requested again on every bind, including the full rebind that each tap
        // triggers through notifyDataSetChanged.
        dowloadingImg img = new dowloadingImg(mcontext,calificaciones.getRuta_logo(),holder.imageView);
        img.pintarimg(0);

    }

    @Override
    public int getItemCount() {
        return (list != null ? list.size() : 0);
    }

    class CustomViewHolder extends RecyclerView.ViewHolder {
        public TextView nombre;
        public CircleImageView imageView;
        public View rooview;

        public CustomViewHolder(@NonNull View itemView) {
            super(itemView);
            this.rooview=itemView;
            nombre = itemView.findViewById(R.id.txt_nombre_calif_h);
            imageView = itemView.findViewById(R.id.img_calif_h);
            // Tapping the row and tapping the logo run the same steps, so a change to one handler
            // has to be repeated in the other.
            this.rooview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // getAdapterPosition() returns NO_POSITION (-1) while a layout change is
                    // pending; such a tap is ignored.
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
                    final Calificaciones calificaciones = list.get(getAdapterPosition());
                    try {
                        Bundle bundle=new Bundle();
                        // Concatenating with "" stores the key as a String argument, whatever type
                        // getLlaveAlumno returns.
                        bundle.putString("llavealumno",""+calificaciones.getLlaveAlumno());
                        CalificacionesFragment mt=new CalificacionesFragment();
                        mt.setArguments(bundle);
                        // With the host fragment's child manager, frag_witch_calif has to be a
                        // container inside that fragment's own view. Each tap replaces the current
                        // grades fragment without adding it to the back stack.
                        androidx.fragment.app.FragmentManager fragmentManager=fragment.getChildFragmentManager();
                        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                        fragmentTransaction.replace(R.id.frag_witch_calif,mt);
                        fragmentTransaction.commit();
                    }catch (Exception e){
                    }

                    // Any exception from the transaction is caught above, so the highlight still
                    // moves to the tapped row even if the grades view was not replaced.
                    // notifyDataSetChanged rebinds every row, which clears the previous highlight.
                    // For example, tapping position 2 leaves only row 2 at 17sp with an accent
                    // border.
                    clicke = getAdapterPosition();
                    notifyDataSetChanged();

                }
            });
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
                    final Calificaciones calificaciones = list.get(getAdapterPosition());
                    try {
                        Bundle bundle=new Bundle();
                        bundle.putString("llavealumno",""+calificaciones.getLlaveAlumno());
                        CalificacionesFragment mt=new CalificacionesFragment();
                        mt.setArguments(bundle);
                        androidx.fragment.app.FragmentManager fragmentManager=fragment.getChildFragmentManager();
                        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                        fragmentTransaction.replace(R.id.frag_witch_calif,mt);
                        fragmentTransaction.commit();
                    }catch (Exception e){
                    }
                    clicke = getAdapterPosition();
                    notifyDataSetChanged();
                }
            });
            imageView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    final Calificaciones calificaciones = list.get(getAdapterPosition());
                    // An empty logo path opens no dialog; Picasso shows R.drawable.placeholder
                    // while the logo loads and if the load fails.
                    if (!calificaciones.getRuta_logo().equals("") ){
                        AlertDialog.Builder mBuilder=new AlertDialog.Builder(mcontext);
                        ViewGroup viewGroup= (ViewGroup) mcontext.getLayoutInflater().inflate(R.layout.utils_modal_imagen,null);
                        ImageView mItem=viewGroup.findViewById(R.id.img_modal_imagen);
                        Picasso.with(mcontext).load(calificaciones.getRuta_logo()).placeholder(R.drawable.placeholder).error(R.drawable.placeholder).into(mItem);
                        mBuilder.setView(viewGroup);
                        mBuilder.show();
                    }
                    // Returning false leaves the long press unconsumed for the View's own
                    // handling.
                    return false;
                }
            });


        }
    }
}
