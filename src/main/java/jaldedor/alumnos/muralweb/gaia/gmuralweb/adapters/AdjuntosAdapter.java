/*
 * Lists Adjuntos items in a RecyclerView, one row per element, showing only each item's name.
 * onCreateViewHolder inflates a list_archivos_avisos row and wraps it in a CustomViewHolder, which
 * finds the name TextView once; onBindViewHolder then writes getNombre of the item at that
 * position into it.
 */
package jaldedor.alumnos.muralweb.gaia.gmuralweb.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import jaldedor.alumnos.muralweb.gaia.gmuralweb.R;
import jaldedor.alumnos.muralweb.gaia.gmuralweb.models.Adjuntos;

import java.util.List;

public class AdjuntosAdapter extends RecyclerView.Adapter<AdjuntosAdapter.CustomViewHolder> {

    /**
     * Kept as the caller's own list, so later changes show only after the owner notifies the
     * adapter. A null list gives zero rows.
     */
    List<Adjuntos> adjuntosList;

    Context context;

    public AdjuntosAdapter(List<Adjuntos> adjuntosList, Context context) {
        this.adjuntosList = adjuntosList;
        this.context = context;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    @Override
    public AdjuntosAdapter.CustomViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
        View rowView = inflater.inflate(R.layout.list_archivos_avisos, viewGroup, false);
        return new CustomViewHolder(rowView);
    }

    @Override
    public void onBindViewHolder(CustomViewHolder viewHolder, int i) {
        Adjuntos adjuntos = adjuntosList.get(i);
        viewHolder.txt_nombreArchivo.setText(adjuntos.getNombre());
    }

    @Override
    public int getItemCount() {
        return (adjuntosList != null)? adjuntosList.size(): 0;
    }


    class CustomViewHolder extends RecyclerView.ViewHolder {

        public TextView txt_nombreArchivo;

        public CustomViewHolder(View vista) {
            super(vista);
            // Looked up once per holder, so each rebind only sets text.
            txt_nombreArchivo = (TextView) vista.findViewById(R.id.adjNombre);
        }
    }

}
