/*
 * Groups two view holders for a month-grouped calendar list: a header row that shows the month,
 * and an event row with the event's text fields, a card, a layout and a nested RecyclerView. There
 * is no adapter logic here. Each holder looks its views up by id once, at creation, so binding
 * code can set them directly on every bind.
 */
package jaldedor.alumnos.muralweb.gaia.gmuralweb.adapters;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import jaldedor.alumnos.muralweb.gaia.gmuralweb.R;

public class CalendarioFamiliaAdapter {
    /**
     * Header row; rootView keeps the inflated row so code using the holder can reach the row view
     * itself.
     */
    public static class HeaderViewHolder extends RecyclerView.ViewHolder{
        public View rootView;
        public TextView txt_mes_evento;
        public HeaderViewHolder(@NonNull View itemView) {
            super(itemView);
            this.rootView=itemView;
            txt_mes_evento=itemView.findViewById(R.id.txt_mes_calendario_evento);
        }
    }

    public static class ItemViewHolder extends RecyclerView.ViewHolder{
        public View rootView;
        public TextView txt_nombre_fecha,
                txt_num_fecha,
                txt_contenido_evento,
                txt_fecha_evento;
        public RecyclerView recyclerView;
        public CardView cv;
        public LinearLayout lty_calendario_evento;
        public ItemViewHolder(@NonNull View itemView) {
            super(itemView);
            this.rootView=itemView;
            txt_nombre_fecha=itemView.findViewById(R.id.txt_nombre_fecha);
            txt_num_fecha=itemView.findViewById(R.id.txt_num_fecha);
            txt_contenido_evento=itemView.findViewById(R.id.txt_contenido_calendario_evento);
            txt_fecha_evento=itemView.findViewById(R.id.txt_fecha_evento);
            // Each event row carries its own RecyclerView, recyclerEventosAlumnos, for a nested
            // list inside the event's card.
            recyclerView=itemView.findViewById(R.id.recyclerEventosAlumnos);
            cv=itemView.findViewById(R.id.cv_eventos);
            lty_calendario_evento=itemView.findViewById(R.id.lty_calendario_evento);
        }
    }

}
