/*
 * Groups two view holders for a family account statement list. The header row has a title, a total
 * amount and an arrow image. The item row has a title, a date, an amount, a type icon and the
 * student's circular photo. There is no adapter logic here. Each holder looks its views up by id
 * once, at creation, so binding code can set them directly on every bind.
 */
package jaldedor.alumnos.muralweb.gaia.gmuralweb.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import de.hdodenhof.circleimageview.CircleImageView;

import jaldedor.alumnos.muralweb.gaia.gmuralweb.R;

public class EdoCuentaFamiliaAdapter {
    public static class HeaderViewHolder extends RecyclerView.ViewHolder{
        /**
         * Keeps the inflated header row so code using the holder can reach the row view itself.
         */
        public View rootVview;
        public TextView txt_titulo,txt_total;
        public ImageView imgArrow;

        public HeaderViewHolder(@NonNull View itemView) {
            super(itemView);
            this.rootVview=itemView;
            txt_titulo = itemView.findViewById(R.id.txt_estado_edo_alu);
            txt_total = itemView.findViewById(R.id.txt_monto_edo_adu);
            imgArrow= itemView.findViewById(R.id.imgArrow);
        }
    }

    /**
     * Item row; each lookup is cast to the exact view type its field declares.
     */
    public static class ItemViewHolder extends RecyclerView.ViewHolder{
        public TextView txt_titulo_edo;
        public TextView txt_fecha_edo;
        public TextView txt_monto_edo;
        public ImageView img_tipo;
        public CircleImageView img_alumno;


        public ItemViewHolder(@NonNull View itemView) {
            super(itemView);
            txt_titulo_edo=(TextView) itemView.findViewById(R.id.txt_titulo_edo_alu);
            txt_fecha_edo=(TextView)itemView.findViewById(R.id.txt_fecha_edo_alu);
            txt_monto_edo=(TextView) itemView.findViewById(R.id.txt_monto_edo_alu);
            img_tipo=(ImageView) itemView.findViewById(R.id.img_tipo);
            img_alumno=(CircleImageView) itemView.findViewById(R.id.img_alumno);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
        }
    }

}
