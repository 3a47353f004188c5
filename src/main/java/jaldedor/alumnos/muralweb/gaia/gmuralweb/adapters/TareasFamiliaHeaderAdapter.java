/*
 * Draws a header list of Tareas entries, each a name under a circular image, where an entry is
 * either a student or a family entry (isFamilia). Tapping an entry puts a new TareasFragment into
 * frgTareasFamilia inside the owning TareasFamiliaFragment. That fragment gets either the
 * student's key or a flag asking for all students. The tapped position is then saved and every row
 * is redrawn so that the tapped entry is highlighted with the accent color from shared
 * preferences. A long press on a student's image opens a dialog showing the logo at full size.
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

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import jaldedor.alumnos.muralweb.gaia.gmuralweb.R;
import jaldedor.alumnos.muralweb.gaia.gmuralweb.fragments.TareasFamiliaFragment;
import jaldedor.alumnos.muralweb.gaia.gmuralweb.fragments.TareasFragment;
import jaldedor.alumnos.muralweb.gaia.gmuralweb.models.Tareas;
import jaldedor.alumnos.muralweb.gaia.gmuralweb.utilidades.dowloadingImg;

import java.util.List;

public class TareasFamiliaHeaderAdapter extends RecyclerView.Adapter<TareasFamiliaHeaderAdapter.TareasItemHolder> {

    FragmentActivity mcontext;
    TareasFamiliaFragment tareasFamiliaFragment;
    List<Tareas> tareasList;
    /**
     * Becomes 1 after the first call to onBindViewHolder, so only that first bound row is
     * highlighted before any tap.
     */
    int firstBind = 0;
    /**
     * -1 means no tap yet, so no position matches it.
     */
    private int clickedTextViewPos = -1; //Integer to keep track of clicked position

    public TareasFamiliaHeaderAdapter(List<Tareas> tareasList, FragmentActivity context, TareasFamiliaFragment tareasFamiliaFragment) {
        this.tareasList = tareasList;
        this.mcontext = context;
        this.tareasFamiliaFragment = tareasFamiliaFragment;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {

        super.onAttachedToRecyclerView(recyclerView);
    }

    @Override
    public TareasItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View rootview = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_tareas_header, parent, false);
        return new TareasItemHolder(rootview);
    }

    @Override
    public void onBindViewHolder(TareasItemHolder holder, int position) {

        // guardar_datos is read on each bind for the ColorAsent key, with #4D466C used when that
        // key is missing.
        SharedPreferences sharedPreferences
                = mcontext.getSharedPreferences("guardar_datos", Context.MODE_PRIVATE);

        Tareas mTareas = tareasList.get(position);

        holder.nombre.setText(mTareas.getNombre_alumnos());

        // Three cases, checked in order: first bind, tapped position, all others. Example: after a
        // tap on position 2, notifyDataSetChanged rebinds every row; firstBind is already 1, so
        // row 2 takes the second branch and the rest take the third.
        if (firstBind == 0) {

            holder.nombre.setTextColor(Color.parseColor(sharedPreferences.getString("ColorAsent", "#4D466C")));
            holder.nombre.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
            holder.imageView.setBorderColor(Color.parseColor(sharedPreferences.getString("ColorAsent", "#4D466C")));
            holder.imageView.setBorderWidth(4);
            firstBind = 1;

        } else if (clickedTextViewPos == position) {

            holder.nombre.setTextColor(Color.parseColor(sharedPreferences.getString("ColorAsent", "#4D466C")));
            holder.nombre.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
            holder.imageView.setBorderColor(Color.parseColor(sharedPreferences.getString("ColorAsent", "#4D466C")));
            holder.imageView.setBorderWidth(4);

        } else {

            // Rows that are not selected are reset explicitly, because a recycled holder may still
            // carry a highlight.
            holder.nombre.setTextColor(Color.parseColor("#FF1B1B1B"));
            holder.nombre.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            holder.imageView.setBorderColor(Color.parseColor("#fdfcff"));
            holder.imageView.setBorderWidth(4);

        }

        // Student entries load their own logo path; family entries show the bundled group drawable
        // over a fixed circle background color.
        if (!mTareas.isFamilia()) {

            dowloadingImg dowloadingImg = new dowloadingImg(mcontext, mTareas.getRuta_logo(), holder.imageView);
            dowloadingImg.pintarimg(0);

        } else {

            Picasso.with(mcontext).load(R.drawable.group).placeholder(R.drawable.placeholder).into(holder.imageView);
            holder.imageView.setCircleBackgroundColor(Color.parseColor("#FFC4C4C4"));
        }
    }

    @Override
    public int getItemCount() {
        // Hay que validar que exista el tareasList, de lo contrario sucedera un error
        return tareasList != null ? tareasList.size() : 0;
    }

    /**
     * Inner rather than static, so its listeners can read tareasList, the owning fragment and
     * clickedTextViewPos, and can call notifyDataSetChanged.
     */
    class TareasItemHolder extends RecyclerView.ViewHolder {

        public TextView nombre;
        public CircleImageView imageView;
        public View rootview;

        public TareasItemHolder(View rootview) {
            super(rootview);

            this.rootview = rootview;

            nombre = rootview.findViewById(R.id.txt_nombre_tareas_h);
            imageView = rootview.findViewById(R.id.img_tareas_h);

            // The row and the image both get the same tap handler, because the image has its own
            // click and long-click listeners and so receives its own taps.
            this.rootview.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {

                    Tareas tareas = tareasList.get(getAdapterPosition());

                    Fragment fragment = new TareasFragment();
                    Bundle args = new Bundle();

                    if(!tareas.isFamilia()){

                        args.putString("llavealumno", tareas.getLlave_alumno());
                        args.putBoolean("TodosAlumnos", false);

                    }else{

                        args.putString("llavealumno", null);
                        args.putBoolean("TodosAlumnos",true);

                    }

                    fragment.setArguments(args);
                    // Uses the child fragment manager of TareasFamiliaFragment, so
                    // frgTareasFamilia must be a container inside that fragment's views.
                    FragmentTransaction transaction = tareasFamiliaFragment.getChildFragmentManager().beginTransaction();
                    transaction.replace(R.id.frgTareasFamilia, fragment);
                    transaction.commit();

                    // The position is saved and every row is rebound, so the old highlight clears
                    // and onBindViewHolder draws the new one.
                    clickedTextViewPos = getAdapterPosition();
                    notifyDataSetChanged();

                }
            });

            imageView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {

                    Tareas tareas = tareasList.get(getAdapterPosition());

                    Fragment fragment = new TareasFragment();
                    Bundle args = new Bundle();

                    if(!tareas.isFamilia()){
                        args.putString("llavealumno", tareas.getLlave_alumno());
                        args.putBoolean("TodosAlumnos", false);

                    }else{
                        args.putString("llavealumno", null);
                        args.putBoolean("TodosAlumnos",true);

                    }

                    fragment.setArguments(args);
                    FragmentTransaction transaction = tareasFamiliaFragment.getChildFragmentManager().beginTransaction();
                    transaction.replace(R.id.frgTareasFamilia, fragment);
                    transaction.commit();

                    clickedTextViewPos = getAdapterPosition();
                    notifyDataSetChanged();

                }
            });

            // Only a student entry with a non-empty logo path opens the dialog; getRuta_logo must
            // not return null here, since equals is called on it.
            imageView.setOnLongClickListener(new View.OnLongClickListener() {

                @Override
                public boolean onLongClick(View v) {
                    Tareas tareas = tareasList.get(getAdapterPosition());

                    if(!tareas.isFamilia()){
                        if (! tareas.getRuta_logo().equals("")){

                            AlertDialog.Builder builder = new AlertDialog.Builder(mcontext);
                            ViewGroup viewGroup = (ViewGroup) mcontext.getLayoutInflater().inflate(R.layout.utils_modal_imagen, null);
                            ImageView modalimage = viewGroup.findViewById(R.id.img_modal_imagen);
                            // The placeholder is shown both while the image loads and when loading
                            // fails.
                            Picasso.with(mcontext).load(tareas.getRuta_logo())
                                    .placeholder(R.drawable.placeholder)
                                    .error(R.drawable.placeholder)
                                    .into(modalimage);

                            builder.setView(viewGroup);
                            builder.show();
                        }
                    }

                    // Returning false reports the long press as not consumed.
                    return false;
                }

            });
        }
    }
}
