/*
 * Binds a fixed list of notices into list_aviso cards without paging, filtering or loading rows.
 * onCreateViewHolder inflates one card layout, onBindViewHolder fills it from the Avisos at that
 * position, and a tap replaces the activity's content_main container with AvisoDetalleFragment for
 * that notice. The list passed to the constructor is stored as given, so changes to it show after
 * the caller notifies the adapter.
 */
package jaldedor.alumnos.muralweb.gaia.gmuralweb.adapters;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import jaldedor.alumnos.muralweb.gaia.gmuralweb.R;
import jaldedor.alumnos.muralweb.gaia.gmuralweb.fragments.AvisoDetalleFragment;
import jaldedor.alumnos.muralweb.gaia.gmuralweb.models.Avisos;

import java.util.List;

public class AvisosVw2AlumnoAdapter extends RecyclerView.Adapter<AvisosVw2AlumnoAdapter.ItemAvisoVw2ViewHolder> {
    private List<Avisos> avisosList;
    private FragmentActivity fragmentActivity;

    /**
     * fragmentActivity serves both as the Context for drawables and colors and as the source of
     * the fragment manager.
     */
    public AvisosVw2AlumnoAdapter(FragmentActivity fragmentActivity,List<Avisos> avisosList) {
        this.fragmentActivity = fragmentActivity;
        this.avisosList = avisosList;
    }

    @Override
    public ItemAvisoVw2ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Only one view type exists, so viewType is not read.
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_aviso, parent, false);
        ItemAvisoVw2ViewHolder vh = new ItemAvisoVw2ViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(ItemAvisoVw2ViewHolder holder, int position) {
        // Every entry must be non-null; unlike the paged adapter, there is no null loading row
        // here.
        Avisos avisos = avisosList.get(position);
        holder.txt_contenido.setText(Html.fromHtml(avisos.getContenido()));
        holder.txt_titulo.setText(avisos.getTitulo());

        // Labels are hidden with GONE when their count is 0; the file indicator goes INVISIBLE and
        // keeps its space in the row.
        holder.cv_etiquetas.setVisibility(avisos.getCant_Etiquetas() == 0 ? View.GONE : View.VISIBLE);
        holder.lyt_file.setVisibility( avisos.getCant_archivos() == 0 ? View.INVISIBLE : View.VISIBLE );
        // Read notices, whose getLeido string is "true", get a grey title; all others get black.
        holder.txt_titulo.setTextColor( Color.parseColor(avisos.getLeido().equals("true") ? "#403e3e" :  "#000000" ) );
        holder.iconImp.setImageDrawable( ContextCompat.getDrawable(fragmentActivity,  avisos.isFavorito() ? R.mipmap.ic_star_black_24dp : R.mipmap.ic_star_border_black_24dp ) );
        holder.iconImp.setColorFilter(ContextCompat.getColor(fragmentActivity, avisos.isFavorito() ? R.color.icon_tint_selected : R.color.icon_tint_normal));
        // getColorEtiqueta must parse as a color or binding throws; the same color fills the label
        // text background and its card.
        holder.text_etiqueta.setBackgroundColor(Color.parseColor(avisos.getColorEtiqueta()));
        holder.text_etiqueta.setText(avisos.getNombreEtiqueta());
        holder.cv_etiquetas.setCardBackgroundColor(Color.parseColor(avisos.getColorEtiqueta()));

        holder.imgAvisoFijo.setImageDrawable(ContextCompat.getDrawable(fragmentActivity, R.drawable.ic_message_alert));
        holder.imgAvisoFijo.setVisibility( avisos.isFijo() ?
                View.VISIBLE :
                View.GONE );

        // A new listener is set on each bind so that a recycled row opens the notice it now shows.
        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                abrirDetalle(avisos);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list is shown as empty.
        return avisosList != null ? avisosList.size() : 0;
    }

    /**
     * Passes both keys as strings in the fragment's arguments and adds the replacement to the back
     * stack so Back returns to the list; any failure is printed and ignored.
     */
    private void abrirDetalle(Avisos avisos){
        try {
            int id = R.id.content_main;
            Fragment fragmentf = new AvisoDetalleFragment();
            Bundle extra = new Bundle();
            extra.putString("Llave_alumno",""+avisos.getAluLlave());
            extra.putString("Llave_aviso",""+ avisos.getLlave());
            fragmentf.setArguments(extra);

            FragmentTransaction transaction = fragmentActivity.getSupportFragmentManager().beginTransaction();
            transaction.replace(id, fragmentf);
            transaction.addToBackStack(null);
            transaction.commit();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    class ItemAvisoVw2ViewHolder extends RecyclerView.ViewHolder {
        TextView txt_contenido;
        View rootView;
        TextView  text_etiqueta,txt_titulo;
        LinearLayout lyt_file,lyt_contenido_avisos;
        ImageView iconImp,imgAvisoFijo;
        CardView cv_etiquetas;

        public ItemAvisoVw2ViewHolder(View rootView) {
            super(rootView);
            this.rootView = rootView;

            lyt_file = rootView.findViewById(R.id.lyt_files);
            cv_etiquetas = rootView.findViewById(R.id.cv_etiquetas);
            text_etiqueta = rootView.findViewById(R.id.txt_etiqueta_aviso);
            txt_titulo = rootView.findViewById(R.id.txt_titulo_aviso);
            txt_contenido = rootView.findViewById(R.id.txt_contenido);
            iconImp = rootView.findViewById(R.id.icon_star);
            imgAvisoFijo = rootView.findViewById(R.id.img_aviso_fijo);
            lyt_contenido_avisos = rootView.findViewById(R.id.lyt_contenido_avisos);

        }
    }
}
