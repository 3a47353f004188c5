/*
 * Binds a list of Alumno records into rows of list_calendario_evento_alumnos. Each row uses the
 * student's color as its background and shows the student's logo in a circular image. The list is
 * held by reference and read on every bind. The activity is passed to dowloadingImg so it can load
 * each logo into its row.
 */
package jaldedor.alumnos.muralweb.gaia.gmuralweb.adapters;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import de.hdodenhof.circleimageview.CircleImageView;

import jaldedor.alumnos.muralweb.gaia.gmuralweb.R;
import jaldedor.alumnos.muralweb.gaia.gmuralweb.models.Alumno;
import jaldedor.alumnos.muralweb.gaia.gmuralweb.utilidades.dowloadingImg;

import java.util.List;

public class CalendarioEventosAlumnosAdapter extends RecyclerView.Adapter<CalendarioEventosAlumnosAdapter.CustomViewHolder> {
    List<Alumno> alumnoList;
    FragmentActivity context;

    public CalendarioEventosAlumnosAdapter(List<Alumno> alumnoList, FragmentActivity context) {
        this.alumnoList = alumnoList;
        this.context = context;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    @NonNull
    @Override
    public CustomViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_calendario_evento_alumnos, parent, false);
        return new CustomViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull CustomViewHolder holder, int position) {
        // Color.parseColor throws IllegalArgumentException on a string it cannot parse, so
        // getColor must return a form such as "#RRGGBB" or a named color.
        holder.linearLayout.setBackgroundColor(Color.parseColor(alumnoList.get(position).getColor()));
        Alumno alumno= alumnoList.get(position);
        // A new dowloadingImg is built on every bind with the current logo path and this holder's
        // image view, so a recycled holder is asked for the current row's logo.
        dowloadingImg obj = new dowloadingImg(context,alumno.getRutaLogo(),holder.img_logo_evento);
        obj.pintarimg(0);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, giving zero rows instead of a NullPointerException.
        return (alumnoList != null ? alumnoList.size() : 0);
    }

    class CustomViewHolder extends RecyclerView.ViewHolder{
        public LinearLayout linearLayout;
        public CircleImageView img_logo_evento;
        public CustomViewHolder(@NonNull View itemView) {
            super(itemView);
            linearLayout=itemView.findViewById(R.id.lyt_evento_alumno);
            img_logo_evento=itemView.findViewById(R.id.img_calendario_evento_alumnos);

        }
    }


}
