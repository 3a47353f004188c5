/*
 * Binds EdoCuenta statement lines into receipt detail rows, showing the title, date and amount as
 * text plus an icon and tint chosen by the line's tipo. The rows have no click handling, and the
 * adapter only reads its list.
 */
package jaldedor.alumnos.muralweb.gaia.gmuralweb.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import jaldedor.alumnos.muralweb.gaia.gmuralweb.R;
import jaldedor.alumnos.muralweb.gaia.gmuralweb.models.EdoCuenta;

import java.util.List;

public class FacturaElectronicaRecibosDetallesAdapter extends RecyclerView.Adapter<FacturaElectronicaRecibosDetallesAdapter.ViewHolder> {

    List<EdoCuenta> list;
    /**
     * Used only to resolve the icon drawables through ContextCompat.
     */
    Context context;

    public FacturaElectronicaRecibosDetallesAdapter(List<EdoCuenta> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder( ViewGroup viewGroup, int i ) {
        View view = LayoutInflater.from( viewGroup.getContext() )
                .inflate( R.layout.list_factura_electronica_recibos_detalles, viewGroup, false );
        return new FacturaElectronicaRecibosDetallesAdapter.ViewHolder( view );
    }

    @Override
    public void onBindViewHolder( ViewHolder viewHolder, int i ) {
        final EdoCuenta edoCuenta = list.get( i );
        viewHolder.txt_fecha_edo_fa.setText( edoCuenta.getFecha() );
        viewHolder.txt_monto_edo_fa.setText( edoCuenta.getMonto());
        viewHolder.txt_titulo_edo_fa.setText( edoCuenta.getTitulo() );
        // The amount is always drawn in the same green, whatever its sign or tipo.
        viewHolder.txt_monto_edo_fa.setTextColor( Color.parseColor( "#2FA449" ) );
        // tipo 1, 2 and 3 each pick their own mipmap icon and color filter; for example, tipo 2
        // shows ic_recargo tinted with #e53935. Any other tipo leaves the image view untouched, so
        // a recycled row keeps the icon and tint of the line it showed last.
        if (edoCuenta.getTipo()== 1){
            viewHolder.img_tipo_edo_fa.setImageDrawable( ContextCompat.getDrawable( context,R.mipmap.ic_calendar_clock ) );
            viewHolder.img_tipo_edo_fa.setColorFilter( Color.parseColor("#2196f3") );
        }else if (edoCuenta.getTipo() == 2){
            viewHolder.img_tipo_edo_fa.setImageDrawable( ContextCompat.getDrawable( context,R.mipmap.ic_recargo ) );
            viewHolder.img_tipo_edo_fa.setColorFilter( Color.parseColor("#e53935") );
        }else if (edoCuenta.getTipo() == 3){
            viewHolder.img_tipo_edo_fa.setImageDrawable( ContextCompat.getDrawable( context,R.mipmap.ic_unitario ) );
            viewHolder.img_tipo_edo_fa.setColorFilter( Color.parseColor("#ffa000") );
        }

    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no bind is attempted.
        return list != null ? list.size() : 0;
    }

    class ViewHolder extends RecyclerView.ViewHolder{

        public TextView txt_titulo_edo_fa;
        public TextView txt_fecha_edo_fa;
        public TextView txt_monto_edo_fa;
        public ImageView img_tipo_edo_fa;

        public ViewHolder( @NonNull View itemView ) {
            super( itemView );

            // The views are looked up once per holder and reused on every bind.
            txt_titulo_edo_fa = itemView.findViewById( R.id.txt_titulo_edo_alu_fa );
            txt_fecha_edo_fa = itemView.findViewById( R.id.txt_fecha_edo_alu_fa );
            txt_monto_edo_fa = itemView.findViewById( R.id.txt_monto_edo_alu_fa );
            img_tipo_edo_fa = itemView.findViewById( R.id.img_tipo_fa );

        }
    }
}
