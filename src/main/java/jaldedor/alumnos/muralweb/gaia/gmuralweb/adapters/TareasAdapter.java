/*
 * Binds a list of Tareas into a RecyclerView as task cards with a title, date, content, an
 * attachment icon, an optional student logo, an optional image shown in a WebView and a colored
 * status label. A null element is drawn as a loading row instead of a card. The constructor adds a
 * scroll listener that calls the OnLoadMoreListener when the last visible row comes near the end.
 * It then sets isLoading, which holds back further calls until setLoaded(false). Taps on a card or
 * its WebView go, with the adapter position, to the listener set through setOnItemClickListener.
 */
package jaldedor.alumnos.muralweb.gaia.gmuralweb.adapters;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import de.hdodenhof.circleimageview.CircleImageView;

import jaldedor.alumnos.muralweb.gaia.gmuralweb.R;
import jaldedor.alumnos.muralweb.gaia.gmuralweb.interfaces.OnLoadMoreListener;
import jaldedor.alumnos.muralweb.gaia.gmuralweb.models.Familia;
import jaldedor.alumnos.muralweb.gaia.gmuralweb.models.Tareas;
import jaldedor.alumnos.muralweb.gaia.gmuralweb.utilidades.dowloadingImg;

import java.util.List;

/**
 * Adapter para cargar los datos de tareas del alumno
 */
public class TareasAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private FragmentActivity mcontext;
    private List<Tareas> list;
    /**
     * Receives card and image taps; it must be set before any card is tapped, because ItemHolder
     * calls it directly.
     */
    OnItemSelectedListener  mListener;
    public void setOnItemClickListener(OnItemSelectedListener listener){
        mListener= listener;
    }
    /**
     * View-type codes returned by getItemViewType and matched in onCreateViewHolder.
     */
    private final int VIEW_TYPE_ITEM = 0;
    private final int VIEW_TYPE_LOADING = 1;

    private OnLoadMoreListener mOnLoadMoreListener;
    private boolean activepaginatin = true;
    /**
     * True from the moment the load trigger fires until the caller passes false to setLoaded, so
     * scrolling does not fire onLoadMore again for every scroll event.
     */
    private boolean isLoading;
    private int totalItemCount;
    /**
     * Distance from the end that starts loading: with 20 items, the trigger fires once the last
     * visible position reaches 18, since 20 <= 18 + 2.
     */
    private int visibleThreshold = 2;
    private int lastVisibleItem;

    public TareasAdapter(FragmentActivity context, List<Tareas> list , RecyclerView recyclerView) {
        this.mcontext = context;
        this.list = list;

        // The RecyclerView must already have a LinearLayoutManager; the cast is done once here and
        // the result is captured by the scroll listener.
        final LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                totalItemCount = linearLayoutManager.getItemCount();
                lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();

                // isLoading is set even when no listener is registered, so with none the check
                // still locks after its first hit until setLoaded(false).
                if (!isLoading && totalItemCount <= (lastVisibleItem + visibleThreshold)) {
                    if (mOnLoadMoreListener != null) {
                        mOnLoadMoreListener.onLoadMore();
                    }
                    isLoading = true;
                }

            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        if (viewType == VIEW_TYPE_ITEM) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_tareas, parent, false);
            return new ItemHolder(view);
        } else if (viewType == VIEW_TYPE_LOADING) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.utils_loading_item, parent, false);
            return new LoadingViewHolder(view);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {

        if (holder instanceof ItemHolder) {

            // A new Familia is created on each bind only to look up the logo path of the task's
            // student.
            Familia familia =new Familia();

            final ItemHolder userViewHolder = (ItemHolder) holder;
            final Tareas data = list.get(position);

            userViewHolder.txt_titulo.setText(data.getTitulo());
            userViewHolder.txt_fecha.setText(data.getFecha());
            userViewHolder.txt_contenido.setText(data.getContenido());

            // GONE rather than INVISIBLE, so a card without a file leaves no empty gap for the
            // icon.
            userViewHolder.txt_archivo.setVisibility(data.getFile() ? View.VISIBLE  : View.GONE);

            // Both branches set the logo's visibility because holders are recycled, and a logo
            // shown for an earlier task would otherwise stay on the reused card.
            if(data.isFamilia()){

                userViewHolder.imgAlu.setVisibility(View.VISIBLE);
                // getLlave_alumno returns the student key as a string; parseInt throws
                // NumberFormatException if it is not a plain integer.
                String RutaLogo=familia.mtdBuscarRutaLogo(Integer.parseInt(data.getLlave_alumno()));

                dowloadingImg dowloadingImg = new dowloadingImg(mcontext,RutaLogo,userViewHolder.imgAlu);
                dowloadingImg.pintarimg(0);

            }else{
                userViewHolder.imgAlu.setVisibility(View.GONE);
            }

            // The image path goes into an img tag whose CSS limits it to the WebView's width and
            // height; this HTML is built on every bind, even when the image is not shown.
            String html = "<html><head><style>img{max-height: 100%;max-width: 100%;}</style> </head><body><center><img src=\"" + data.getRutaImagen() + "\" ></center></body></html>";

            if (data.getImg()) {
                userViewHolder.wb_img.setVisibility(View.VISIBLE);
                // Wide viewport together with overview mode fits the page to the WebView's width,
                // so a large image is scaled down rather than scrolled.
                userViewHolder.wb_img.getSettings().setDefaultZoom(WebSettings.ZoomDensity.FAR);
                userViewHolder.wb_img.getSettings().setUseWideViewPort( true);
                userViewHolder.wb_img.getSettings().setLoadWithOverviewMode(true);
                // Giving a base URL lets a relative image path resolve against that host.
                userViewHolder.wb_img.loadDataWithBaseURL("http://www.colegio.example", html, "text/html; charset=utf-8", "utf-8", null);
            } else {
                userViewHolder.wb_img.setVisibility(View.GONE);
            }


            // Maps the numeric status to a label and background color: 1 Normal, 5 En dia de
            // entrega, 10 Entregado, 15 Vencido, 20 Archivado; any other code gets an empty label.
            switch (data.getEstatus()){
                case 1 :
                    userViewHolder.txt_status.setText("Normal");
                    userViewHolder.txt_status.setBackgroundColor(Color.parseColor("#707B7C"));
                    break;
                case 5:
                    userViewHolder.txt_status.setText("En dia de entrega");
                    userViewHolder.txt_status.setBackgroundColor(Color.parseColor("#F1C40F"));
                    break;
                case 10:
                    userViewHolder.txt_status.setText("Entregado");
                    userViewHolder.txt_status.setBackgroundColor(Color.parseColor("#4CAF50"));
                    break;
                case 15:
                    userViewHolder.txt_status.setText("Vencido");
                    userViewHolder.txt_status.setBackgroundColor(Color.parseColor("#CB4335"));
                    break;
                case 20:
                    userViewHolder.txt_status.setText("Archivado");
                    userViewHolder.txt_status.setBackgroundColor(Color.parseColor("#2E86C1"));
                    break;
                    default:
                        userViewHolder.txt_status.setText("");
                        break;
            }


        }


    }


    /**
     * The loader passes false once new rows are in, which turns the scroll trigger back on;
     * passing true keeps it off.
     */
    public void setLoaded(boolean isloadingdata){
        this.isLoading = isloadingdata;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
        this.mOnLoadMoreListener = onLoadMoreListener;
    }

    @Override
    public int getItemViewType(int position) {
        // A null element in the list is drawn with the loading layout.
        return list.get(position) == null ? VIEW_TYPE_LOADING : VIEW_TYPE_ITEM;
    }


    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return list != null ? list.size() : 0;
    }


    /**
     * Returns the same list reference passed to the constructor.
     */
    public List<Tareas> getList(){
        return list;
    }

    public interface TareasAdapterListener {

        void onTareasSelected(Tareas mensaje);

    }

    public static class LoadingViewHolder extends RecyclerView.ViewHolder {

        public ProgressBar progressBar;

        public LoadingViewHolder(View view) {
            super(view);
            progressBar = view.findViewById(R.id.progressBar1);
        }
    }

    /**
     * Inner rather than static, so its click handlers can reach the adapter's mListener.
     */
    public class ItemHolder extends RecyclerView.ViewHolder {

        public TextView txt_titulo;
        public TextView txt_fecha;
        public TextView txt_contenido;
        public WebView wb_img;
        ImageView txt_archivo;
        public TextView txt_status;
        public CircleImageView imgAlu;




        public ItemHolder(View rootView) {
            super(rootView);

            txt_titulo = rootView.findViewById(R.id.txt_titulo_tareas);
            txt_fecha = rootView.findViewById(R.id.txt_fecha_tareas);
            txt_contenido = rootView.findViewById(R.id.txt_contenido_tareas);
            txt_archivo = rootView.findViewById(R.id.txt_file_tareas);
            wb_img = rootView.findViewById(R.id.wb_tareas);
            imgAlu = rootView.findViewById(R.id.img_alumno_tareas);
            txt_status=rootView.findViewById(R.id.txt_status);

            // getAdapterPosition is read at click time, so it gives the holder's current position,
            // not the one it had when it was created.
            rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mListener.onItemSelected(v,getAdapterPosition());
                }
            });


            // Image taps pass the WebView itself as the view, so the listener can tell them apart
            // from card taps.
            wb_img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mListener.onItemSelected(v,getAdapterPosition());
                }
            });

        }
    }

    //Listener
    public interface OnItemSelectedListener {
        /**
         * Receives the tapped view and its adapter position.
         */
        void onItemSelected(View view, int position);
    }


}
