/*
 * Shows a list of notices (Avisos) in a RecyclerView, with infinite scroll and text search. Null
 * entries in the list stand for a loading row, so getItemViewType and onCreateViewHolder build a
 * spinner holder for them and a notice card for every other entry. A scroll listener added in the
 * constructor calls the OnLoadMoreListener once the user nears the end, then blocks further calls
 * until setLoaded clears isLoading. getFilter swaps avisosListFiltered, which every binding, count
 * and type lookup reads, while avisosList stays the full source. Tapping a card opens
 * AvisoDetalleFragment in the host activity.
 */
package jaldedor.alumnos.muralweb.gaia.gmuralweb.adapters;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import jaldedor.alumnos.muralweb.gaia.gmuralweb.R;
import jaldedor.alumnos.muralweb.gaia.gmuralweb.fragments.AvisoDetalleFragment;
import jaldedor.alumnos.muralweb.gaia.gmuralweb.interfaces.OnLoadMoreListener;
import jaldedor.alumnos.muralweb.gaia.gmuralweb.models.Avisos;

import java.util.ArrayList;
import java.util.List;

public class AvisosAlumnoAdapter  extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements Filterable {
    /**
     * View types returned by getItemViewType; the loading type marks a null list entry.
     */
    private static final int VIEW_TYPE_ITEM = 0;
    private static final int VIEW_TYPE_LOADING = 1;

    private Context context;
    private List<Avisos> avisosList;
    /**
     * Starts as the same list object as avisosList; the filter reassigns it, and every position
     * the RecyclerView uses indexes into it, not into avisosList.
     */
    private List<Avisos> avisosListFiltered;
    private AvisosAdapterListener listener;
    private FragmentActivity mContext;

    private OnLoadMoreListener mOnLoadMoreListener;
    /**
     * isLoading starts false and blocks repeat load-more calls once set, until setLoaded(false) is
     * called.
     */
    private boolean isLoading,activepaginatin = true;
    /**
     * Number of rows from the end at which the next page is requested.
     */
    private int visibleThreshold = 5;
    private int lastVisibleItem, totalItemCount;


    /**
     * The RecyclerView must already have a LinearLayoutManager set, since it is cast here and used
     * on every scroll event.
     */
    public AvisosAlumnoAdapter(Context context, FragmentActivity fragmentActivity, List<Avisos> avisostList, RecyclerView mRecyclerView,final AvisosAdapterListener listener) {
        this.context = context;
        this.listener = listener;
        this.avisosList = avisostList;
        this.avisosListFiltered = avisostList;
        this.mContext = fragmentActivity;

        // linear layout manager for recycler view
        final LinearLayoutManager linearLayoutManager = (LinearLayoutManager) mRecyclerView.getLayoutManager();

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Example: with 20 items and the last visible position at 15, 20 <= 15 + 5 holds,
                // so a page is requested; with the last visible position at 14 it is not.
                totalItemCount = linearLayoutManager.getItemCount();
                lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
                if (!isLoading && totalItemCount <= (lastVisibleItem + visibleThreshold)) {
                    if (mOnLoadMoreListener != null) {
                        mOnLoadMoreListener.onLoadMore();
                    }
                    // Set whether or not a listener is registered, so after one trigger nothing
                    // more is requested until setLoaded(false).
                    isLoading = true;
                }
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder vh;
        // A view type other than the two constants yields a null holder; getItemViewType returns
        // only those two.
        if (viewType == VIEW_TYPE_ITEM) {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.list_aviso, parent, false);
            vh = new AvisosViewHolder(v);
        } else if (viewType == VIEW_TYPE_LOADING) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.utils_loading_item, parent, false);
            vh = new LoadingViewHolder(v);
        } else {
            vh = null;
        }

        return vh;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof AvisosViewHolder) {
            // Position indexes the filtered list, the one getItemCount reports.
            final Avisos avisos = avisosListFiltered.get(position);
            final AvisosViewHolder avisosHolder = (AvisosViewHolder) holder;

            // Content is rendered as HTML, while the title stays plain text.
            avisosHolder.txt_contenido.setText(Html.fromHtml(avisos.getContenido()));
            avisosHolder.txt_titulo.setText(avisos.getTitulo());

            // The label card is removed from the layout when the notice has no labels, while the
            // file indicator only goes invisible and keeps its space.
            avisosHolder.cv_etiquetas.setVisibility(avisos.getCant_Etiquetas() == 0 ? View.GONE : View.VISIBLE);
            avisosHolder.lyt_file.setVisibility( avisos.getCant_archivos() == 0 ? View.INVISIBLE : View.VISIBLE );
            // getLeido is a string compared against "true": read notices get a grey title, all
            // others black.
            avisosHolder.txt_titulo.setTextColor( Color.parseColor(avisos.getLeido().equals("true") ? "#403e3e" :  "#000000" ) );
            avisosHolder.iconImp.setImageDrawable( ContextCompat.getDrawable(mContext,  avisos.isFavorito() ? R.mipmap.ic_star_black_24dp : R.mipmap.ic_star_border_black_24dp ) );
            avisosHolder.iconImp.setColorFilter(ContextCompat.getColor(mContext, avisos.isFavorito() ? R.color.icon_tint_selected : R.color.icon_tint_normal));
            // getColorEtiqueta must be a color string Color.parseColor accepts, or binding throws;
            // the same color fills the label text background and its card.
            avisosHolder.text_etiqueta.setBackgroundColor(Color.parseColor(avisos.getColorEtiqueta()));
            avisosHolder.text_etiqueta.setText(avisos.getNombreEtiqueta());
            avisosHolder.cv_etiquetas.setCardBackgroundColor(Color.parseColor(avisos.getColorEtiqueta()));

            avisosHolder.imgAvisoFijo.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.ic_message_alert));
            avisosHolder.imgAvisoFijo.setVisibility( avisos.isFijo() ?
                    View.VISIBLE :
                    View.GONE );

            // rootView is the holder's item view, so this replaces the click listener the holder
            // constructor set, and a tap opens the detail screen for this notice.
            avisosHolder.rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    abrir_Detalle_Aviso(avisos);
                }
            });
        } else if (holder instanceof LoadingViewHolder) {
            LoadingViewHolder loadingViewHolder = (LoadingViewHolder) holder;
            // Loading rows carry no data; only the spinner is set to indeterminate.
            loadingViewHolder.progressBar.setIndeterminate(true);
        }

    }

    /**
     * Replaces the host activity's content_main container with AvisoDetalleFragment, passing the
     * student and notice keys as strings, and adds the change to the back stack so Back returns to
     * the list. Any exception is printed and the tap then has no visible effect.
     */
    private void abrir_Detalle_Aviso(Avisos avisos){
        try {
            int id = R.id.content_main;
            Fragment fragmentf = new AvisoDetalleFragment();
            Bundle extra = new Bundle();
            extra.putString("Llave_alumno",""+avisos.getAluLlave());
            extra.putString("Llave_aviso",""+ avisos.getLlave());
            fragmentf.setArguments(extra);

            FragmentTransaction transaction = mContext.getSupportFragmentManager().beginTransaction();
            transaction.replace(id, fragmentf);
            transaction.addToBackStack(null);
            transaction.commit();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Writes the argument straight into isLoading; passing false lets the scroll listener request
     * the next page again.
     */
    public void setLoaded(boolean loaded) {
        this.isLoading = loaded;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
        this.mOnLoadMoreListener = onLoadMoreListener;
    }

    @Override
    public int getItemViewType(int position) {
        // A null entry is the placeholder for the loading row.
        return avisosListFiltered.get(position) == null ? VIEW_TYPE_LOADING : VIEW_TYPE_ITEM;
    }

    @Override
    public int getItemCount() {
        // A null filtered list counts as empty.
        return avisosListFiltered != null ? avisosListFiltered.size() : 0;
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                // Matching is case-insensitive: the query and the compared fields are both
                // lower-cased.
                String charString = constraint.toString().toLowerCase();
                // An empty query restores the full list, including any null loading entries.
                if (charString.isEmpty()) {
                    avisosListFiltered = avisosList;
                } else {
                    List<Avisos> filteredList = new ArrayList<>();
                    for (Avisos row : avisosList) {
                        // Null loading placeholders never enter a filtered list.
                        if (row == null) {
                            continue;
                        }

                        // Aqui empieza el filtro

                        if (row.getTitulo().toLowerCase().contains(charString) ||
                                (row.getNombreEtiqueta() != null && row.getNombreEtiqueta().toLowerCase().contains(charString))) {
                            // Reached when the title or, if present, the label name contains the
                            // query, so "exa" matches a title of "Examen Final".
                            filteredList.add(row);
                        }
                    }

                    avisosListFiltered = filteredList;
                }

                FilterResults filterResults = new FilterResults();
                filterResults.values = avisosListFiltered;
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // Runs on the UI thread after performFiltering; the list received is the one
                // performFiltering already assigned, and notifyDataSetChanged rebinds every row.
                avisosListFiltered = (ArrayList<Avisos>) results.values;
                notifyDataSetChanged();
            }
        };
    }


    /**
     * Holds the views of one list_aviso card, looked up once per inflated row.
     */
    public class AvisosViewHolder extends RecyclerView.ViewHolder {
        TextView  txt_contenido;
        View rootView;
        TextView  text_etiqueta,txt_titulo;
        LinearLayout lyt_file,lyt_contenido_avisos;
        ImageView iconImp,imgAvisoFijo;
        CardView cv_etiquetas;

        AvisosViewHolder(View view) {
            super(view);
            rootView = view;
            lyt_file = view.findViewById(R.id.lyt_files);
            cv_etiquetas  = view.findViewById(R.id.cv_etiquetas);
            text_etiqueta  = view.findViewById(R.id.txt_etiqueta_aviso);
            txt_titulo = view.findViewById(R.id.txt_titulo_aviso);
            txt_contenido = view.findViewById(R.id.txt_contenido);
            iconImp = view.findViewById(R.id.icon_star);
            imgAvisoFijo = view.findViewById(R.id.img_aviso_fijo);
            lyt_contenido_avisos = view.findViewById(R.id.lyt_contenido_avisos);

            // Reports the tapped notice to the AvisosAdapterListener, using the holder's current
            // adapter position in the filtered list.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onAvisostSelected(avisosListFiltered.get(getAdapterPosition()));
                }
            });

        }
    }

    /**
     * Holder for the loading row; progressBar1 is the spinner shown while the next page loads.
     */
    public static class LoadingViewHolder extends RecyclerView.ViewHolder {
        public ProgressBar progressBar;

        LoadingViewHolder(View view) {
            super(view);
            progressBar = (ProgressBar) view.findViewById(R.id.progressBar1);
        }
    }

    /**
     * Callback given to the constructor that receives a selected notice.
     */
    public interface AvisosAdapterListener {
        void onAvisostSelected(Avisos avisos);
    }
}
