/*
 * Groups the view holders for a sectioned notice list: a header row with a student's name, school
 * and round photo, a footer with a see-more text, and notice rows. Each holder only looks up its
 * views once in its constructor and holds no binding logic.
 */
package jaldedor.alumnos.muralweb.gaia.gmuralweb.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import de.hdodenhof.circleimageview.CircleImageView;

import jaldedor.alumnos.muralweb.gaia.gmuralweb.R;

public class AvisosFamiliaAdapterSection {
    public static class HeaderViewHolder extends RecyclerView.ViewHolder {
        public TextView  nombre,escuela;
        public CircleImageView imageView;
        public View rootView;


        public HeaderViewHolder(View rootView) {
            super(rootView);
            this.rootView = rootView;
            // itemView is the view passed to super, the same object as rootView.
            nombre = itemView.findViewById(R.id.txt_nombre_alumno);
            imageView = itemView.findViewById(R.id.imageView2);
            escuela = itemView.findViewById(R.id.txt_nombre_escuela);
        }
    }

    public static  class FooterViewHolder extends RecyclerView.ViewHolder {
        public final TextView tvSeeMore;

        public FooterViewHolder(View itemView) {
            super(itemView);
            tvSeeMore = itemView.findViewById(R.id.tvSeeMore);
        }
    }

    /**
     * Looks up the same view ids as the notice holder in AvisosAlumnoAdapter, keeping its own
     * reference to the row's root view.
     */
    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        public TextView txt_contenido;
        public TextView  text_etiqueta,txt_titulo,txt_fecha;
        public LinearLayout lyt_file,lyt_contenido_avisos;
        public ImageView iconImp,imgAvisoFijo;
        public CardView cv_etiqueta;
        public View rootview;

        public ItemViewHolder(View rootview) {
            super(rootview);
            this.rootview = rootview;

            lyt_file = rootview.findViewById(R.id.lyt_files);
            cv_etiqueta  = rootview.findViewById(R.id.cv_etiquetas);
            text_etiqueta  = rootview.findViewById(R.id.txt_etiqueta_aviso);
            txt_titulo = rootview.findViewById(R.id.txt_titulo_aviso);
            txt_contenido = rootview.findViewById(R.id.txt_contenido);
            iconImp = rootview.findViewById(R.id.icon_star);
            lyt_contenido_avisos = rootview.findViewById(R.id.lyt_contenido_avisos);
            imgAvisoFijo = rootview.findViewById(R.id.img_aviso_fijo);
        }
    }
}
