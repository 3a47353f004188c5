/*
 * Lists tag labels: each row shows an Etiqueta name on a background painted with that tag's colour
 * string. The adapter keeps no selection state and sets no listeners; it only maps list positions
 * to rows.
 */
package jaldedor.alumnos.muralweb.gaia.gmuralweb.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import jaldedor.alumnos.muralweb.gaia.gmuralweb.R;
import jaldedor.alumnos.muralweb.gaia.gmuralweb.models.Etiqueta;

import java.util.List;

public class EtiquetasAlumnosAdapter extends RecyclerView.Adapter<EtiquetasAlumnosAdapter.CustomViewHolder> {

    List<Etiqueta> etiquetasList;
    Context mcontext;

    public EtiquetasAlumnosAdapter(List<Etiqueta> etiquetasList, Context mcontext) {
        this.etiquetasList = etiquetasList;
        this.mcontext = mcontext;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    @Override
    public CustomViewHolder onCreateViewHolder(ViewGroup viewGroup, int type) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_etiquetas_alumno,viewGroup,false);
        CustomViewHolder vh = new CustomViewHolder(view);
        return vh;
    }

    @Override
    public void onBindViewHolder(CustomViewHolder customViewHolder, int position) {
        Etiqueta objetoEtiqueta  = etiquetasList.get(position);
        customViewHolder.txt_etiquetas.setText(objetoEtiqueta.getNombre());
        // The colour string must be a form that Color.parseColor accepts, such as #RRGGBB or
        // #AARRGGBB; otherwise binding throws IllegalArgumentException.
        customViewHolder.txt_etiquetas.setBackgroundColor(Color.parseColor(objetoEtiqueta.getColor()));
    }

    @Override
    public int getItemCount() {
        // A null list counts as no rows.
        return (null != etiquetasList ? etiquetasList.size(): 0);
    }

    /**
     * Keeps the row's views found once in the constructor, so binding does not repeat
     * findViewById.
     */
    class CustomViewHolder extends RecyclerView.ViewHolder {
        public TextView txt_etiquetas;
        public CardView cardView;

        public CustomViewHolder(final View itemView) {
            super(itemView);

            txt_etiquetas = (TextView) itemView.findViewById(R.id.txt_etiquetas_alumno);
            cardView = (CardView) itemView.findViewById(R.id.cv_etiquetas);
        }
    }
}
