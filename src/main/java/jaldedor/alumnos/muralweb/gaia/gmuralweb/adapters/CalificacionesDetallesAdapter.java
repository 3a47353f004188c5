/*
 * Shows the detail lines of a grade as rows of rubric name and value, styled by rubric type. Each
 * bind reads the accent color from the "guardar_datos" preferences, so a changed accent shows on
 * rows bound afterwards. Rows of type 2 are drawn on that accent with white text. Every other type
 * gets a near-white background, a grey name and a black value.
 */
package jaldedor.alumnos.muralweb.gaia.gmuralweb.adapters;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import jaldedor.alumnos.muralweb.gaia.gmuralweb.R;
import jaldedor.alumnos.muralweb.gaia.gmuralweb.models.Calificaciones;

import java.util.List;

public class CalificacionesDetallesAdapter extends RecyclerView.Adapter<CalificacionesDetallesAdapter.CustomViewHolderCalifDetalle> {
    List<Calificaciones> list;
    FragmentActivity mcontext;

    public CalificacionesDetallesAdapter(List<Calificaciones> list, FragmentActivity mcontext) {
        this.list = list;
        this.mcontext = mcontext;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    @NonNull
    @Override
    public CustomViewHolderCalifDetalle onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_calificacion_detalle, parent, false);
        return new CustomViewHolderCalifDetalle(v) ;
    }

    @Override
    public void onBindViewHolder(@NonNull CustomViewHolderCalifDetalle holder, int position) {
        // Read on every bind rather than cached, falling back to "#4D466C" when no accent has been
        // stored.
        SharedPreferences sp=mcontext.getSharedPreferences("guardar_datos", Context.MODE_PRIVATE);
        String strColorAsent=sp.getString("ColorAsent","#4D466C");
        final Calificaciones calificaciones = list.get(position);
        holder.NombreRubro.setText(calificaciones.getRubroNombre());
        holder.DescripcionCalifi.setText(calificaciones.getValorCalificacion());
        // One getRubroTipo() == 2 test chooses the background and both text colors, so the three
        // always change together. For example, type 2 with no stored accent gives white text on
        // #4D466C. Type 1 gives #686464 and black text on #FFFDFCFF.
        holder.lyt_calif_detalle.setBackgroundColor(Color.parseColor((calificaciones.getRubroTipo() == 2)?strColorAsent:"#FFFDFCFF"));
        holder.NombreRubro.setTextColor((calificaciones.getRubroTipo() == 2)?Color.parseColor("#ffffff"):Color.parseColor("#686464"));
        holder.DescripcionCalifi.setTextColor((calificaciones.getRubroTipo() == 2)?Color.parseColor("#ffffff"):Color.parseColor("#000000"));


    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the RecyclerView shows no rows.
        return (list != null ? list.size() : 0);
    }

    class CustomViewHolderCalifDetalle extends RecyclerView.ViewHolder {
        TextView NombreRubro;
        TextView DescripcionCalifi;
        LinearLayout lyt_calif_detalle;
        public CustomViewHolderCalifDetalle(@NonNull View itemView) {
            super(itemView);
            this.NombreRubro = itemView.findViewById(R.id.txt_rubro_nombre);
            this.DescripcionCalifi=itemView.findViewById(R.id.txt_descripcion_rubro);
            this.lyt_calif_detalle=itemView.findViewById(R.id.lyt_calif_detalle);
        }
    }
}
