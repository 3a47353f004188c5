/*
 * Lists electronic invoice receipts, filling each row's title, date, total and folio from a
 * FacturaElectronica, and forwards row taps to a listener that the host registers. The adapter
 * keeps no selection state. What a tap does is left entirely to the listener, which receives the
 * tapped view and its adapter position at the moment of the tap.
 */
package jaldedor.alumnos.muralweb.gaia.gmuralweb.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import jaldedor.alumnos.muralweb.gaia.gmuralweb.R;
import jaldedor.alumnos.muralweb.gaia.gmuralweb.models.FacturaElectronica;

import java.util.List;

public class FacturaElectronicaRecibosAdapter extends RecyclerView.Adapter<FacturaElectronicaRecibosAdapter.Viewholder> {

    List<FacturaElectronica>list;
    FragmentActivity mcontext;
    /**
     * Set through setOnItemClickLister; onClick calls it without a null check, so it has to be
     * registered before the first tap.
     */
    FacturaElectronicaRecibosAdapter.OnItemSelecteListener mListener;

    public FacturaElectronicaRecibosAdapter(List<FacturaElectronica> list, FragmentActivity mcontext) {
        this.list = list;
        this.mcontext = mcontext;
    }

    public interface OnItemSelecteListener{
        void onItemSelected(View view, int position);
    }

    public void setOnItemClickLister(FacturaElectronicaRecibosAdapter.OnItemSelecteListener listener){
        mListener=listener;
    }

    @Override
    public void onAttachedToRecyclerView( RecyclerView recyclerView ) {
        super.onAttachedToRecyclerView( recyclerView );
    }

    @Override
    public Viewholder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from( viewGroup.getContext() )
                .inflate(R.layout.list_factura_electronica_recibos,viewGroup,false);
        return new FacturaElectronicaRecibosAdapter.Viewholder(view);
    }

    @Override
    public void onBindViewHolder(Viewholder viewholder, int i) {

        final FacturaElectronica facturaElectronica = list.get( i );

        // Each value is copied straight from the model with no formatting, so totals and dates
        // appear exactly as the model returns them.
        viewholder.total_fa.setText(facturaElectronica.getTotal());
        viewholder.fecha_fa.setText(facturaElectronica.getFecha());
        viewholder.titulofa.setText(facturaElectronica.getNombre());
        viewholder.folio_fa.setText(facturaElectronica.getFolio());
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can be created before any data arrives.
        return list != null ? list.size() : 0;
    }

    class Viewholder extends RecyclerView.ViewHolder {
        View rootview;
        public TextView titulofa;
        public TextView fecha_fa;
        public TextView total_fa;
        public TextView folio_fa;

        public Viewholder(@NonNull View itemView) {
            super( itemView );

            this.rootview=itemView;


            titulofa=itemView.findViewById(R.id.txt_fa_titulo);
            fecha_fa=itemView.findViewById(R.id.txt_fa_fecha);
            total_fa=itemView.findViewById( R.id.txt_fa_total );
            folio_fa=itemView.findViewById(R.id.txt_fa_folio);

            this.rootview.setOnClickListener( new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The position is read when the tap happens, so it stays correct after items
                    // are inserted or removed above this row.
                    mListener.onItemSelected(view,getAdapterPosition());
                }
            } );
        }
    }
}
