/*
 * Shows the details of one graded task for a student. onCreate wires up the views and the two
 * WebViews, then starts CargarRubroDetallesRequest, which fetches JSON from a path built from the
 * student and task keys in the intent extras. On success, onPostExecute passes that text to
 * mtdCargarDatosRubrosDetalles, which fills the title, date, staff name, grade text, attachment
 * list, HTML body and an optional image. The progress bar shows while loading, and the content
 * container appears only after a successful fetch. Tapping an attachment, or lifting a finger from
 * the image, starts a DownLoadFileURL task.
 */
package jaldedor.alumnos.muralweb.gaia.gmuralweb.Activities;

import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import de.hdodenhof.circleimageview.CircleImageView;

import jaldedor.alumnos.muralweb.gaia.gmuralweb.R;
import jaldedor.alumnos.muralweb.gaia.gmuralweb.adapters.AdjuntosAdapter;
import jaldedor.alumnos.muralweb.gaia.gmuralweb.models.Adjuntos;
import jaldedor.alumnos.muralweb.gaia.gmuralweb.models.Conexion;
import jaldedor.alumnos.muralweb.gaia.gmuralweb.utilidades.DownLoadFileURL;
import jaldedor.alumnos.muralweb.gaia.gmuralweb.utilidades.RecyclerClickListener;
import jaldedor.alumnos.muralweb.gaia.gmuralweb.utilidades.Utilidades;
import jaldedor.alumnos.muralweb.gaia.gmuralweb.utilidades.dowloadingImg;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RubroDetallesActivity extends AppCompatActivity {
    private WebView webContenido, webImg;
    private RecyclerView rcvRubrosAdjuntos ;
    private TextView txtTitulo,txtNombrePersonalDatosDetalles, txtFechaRubro, txtNombMateDetalles, txtTituloDetalleTarea, txtCalif;
    private ImageView imgRegresar;
    private String api = "" ;
    private List<Adjuntos> listAdjuntoa;
    private String strDatosRubros = "";
    /**
     * Parses the server date. The T and Z are quoted literals, so the trailing Z is matched as
     * plain text and the formatter's default time zone is used for the result.
     */
    private SimpleDateFormat sdfDate = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", new Locale("es", "MX"));
    /**
     * Display format is day/month/year, with the time part dropped.
     */
    private SimpleDateFormat sdfDate3 = new SimpleDateFormat("dd/MM/yyyy", new Locale("es", "MX"));

    private CircleImageView imgPersonal;
    private ProgressBar pgbProgressBar;
    private LinearLayout lytaaux;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setStatusBarColor(Color.BLACK);
        getWindow().setNavigationBarColor(Color.BLACK);
        setContentView(R.layout.activity_rubro_detalles);

        txtTitulo                   = (TextView) findViewById(R.id.txt_titulo_rubros_detalles);
        txtNombrePersonalDatosDetalles = (TextView) findViewById(R.id.txt_nombre_personal_datos_detalles);
        txtFechaRubro               = (TextView) findViewById(R.id.txt_fecha_rubro);
        txtNombMateDetalles         = (TextView) findViewById(R.id.txt_nombre_materia_detalles);
        txtTituloDetalleTarea       = (TextView) findViewById(R.id.txtTituloDetalleTarea);
        txtCalif       = (TextView) findViewById(R.id.txtcalif);
        webContenido                = (WebView) findViewById(R.id.wb_contenido_rubro_detalle);
        webImg                      = (WebView) findViewById(R.id.wb_img_rubro_detalle);
        rcvRubrosAdjuntos           = (RecyclerView) findViewById(R.id.rv_rubros_adjuntos);
        imgRegresar                 = (ImageView) findViewById(R.id.egresar_rubros_detalles);
        imgPersonal                 = (CircleImageView)findViewById(R.id.img_personal_detalles);
        pgbProgressBar              = (ProgressBar)findViewById(R.id.progressBarRubrosDetalles);
        lytaaux                     = (LinearLayout)findViewById(R.id.lytAux);


        // The image WebView is set to fit the page to its width, so a large picture is shown
        // whole.
        webImg.getSettings().setDefaultZoom(WebSettings.ZoomDensity.FAR);
        webImg.getSettings().setUseWideViewPort(true);
        webImg.getSettings().setLoadWithOverviewMode(true);


        // The body WebView runs JavaScript and has a chrome client, so scripts and media embedded
        // in the HTML body can run.
        webContenido.setWebChromeClient(new WebChromeClient());
        webContenido.getSettings().setJavaScriptEnabled(true);
        webContenido.getSettings().setPluginState(WebSettings.PluginState.ON);

        webContenido.getSettings().setPluginState(WebSettings.PluginState.ON_DEMAND);


        // Returning true for every request stops the body view from following any link, so it
        // never leaves the loaded HTML.
        webContenido.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                return true;
            }
        });

        imgRegresar.setOnClickListener(new View.OnClickListener() {
                                           @Override
                                           public void onClick(View view) {
                                               onBackPressed();
                                           }
                                       }
        );

        // Any non-null TareaDetalle extra switches the header text, and its value is never read.
        // getExtras() must be non-null here and in the background task.
        if (getIntent().getExtras().getString("TareaDetalle") != null){ txtTituloDetalleTarea.setText("Detalle Tarea"); }

        //Proceso para realizar la petición a las API's
        new CargarRubroDetallesRequest().execute();
    }


    /**
     * Runs the network call off the main thread. The result is the string true or false, and the
     * response body is left in strDatosRubros for onPostExecute to read on the main thread.
     */
    private class CargarRubroDetallesRequest extends AsyncTask<Void, Void, String> {
        String strResu = "";
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pgbProgressBar.setVisibility(View.VISIBLE);
            lytaaux.setVisibility(View.INVISIBLE);

        }

        @Override
        protected String doInBackground(Void... voids) {
            try {
                // Example: with LlaveAlumno 12 and LlaveRubroTarea 34 the path is
                // api/v0.2/alumnos/12/tareas/34/calificaciones. A missing extra is concatenated as
                // the text null.
                String strApi =
                        "api/v0.2/" +
                                "alumnos/" + getIntent().getExtras().getString("LlaveAlumno") + "/" +
                                "tareas/" + getIntent().getExtras().getString("LlaveRubroTarea") +
                                "/calificaciones";



                strDatosRubros = new Conexion().mtdGetApis(strApi, RubroDetallesActivity.this);
                strResu = "true";

            }catch (Exception e){
                // Any exception from the request is swallowed and reported only as false.
                strResu = "false";
            }

            return strResu;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            if (result.equals("true")){
                pgbProgressBar.setVisibility(View.INVISIBLE);
                lytaaux.setVisibility(View.VISIBLE);
                mtdCargarDatosRubrosDetalles(strDatosRubros);
            }else{
                // On failure both the progress bar and the content container are hidden and no
                // message is shown.
                pgbProgressBar.setVisibility(View.INVISIBLE);
                lytaaux.setVisibility(View.INVISIBLE);


            }
        }
    }

    /**
     * Fills the screen from the response JSON. Optional fields each sit in their own try, so a
     * missing key leaves its empty-string default. A missing Archivos or Contenido throws to the
     * outer catch, which skips every step after it.
     */
    void mtdCargarDatosRubrosDetalles( String DatosRubrosDetalles){
        String strFechaEntrega = "";
        listAdjuntoa = new ArrayList<>() ;
        String Ruta = "";
        String nombrecorto = "";
        String rutalogo = "";
        String mroComentario="";
        try {
            JSONObject jsRubrosDetalles = new JSONObject(DatosRubrosDetalles);

            try { Ruta = jsRubrosDetalles.getString("Ruta"); }catch (Exception e){ }
            try { rutalogo = jsRubrosDetalles.getJSONObject("Personal").getString("RutaLogo");
            }catch (Exception e){ }
            try { nombrecorto = jsRubrosDetalles.getJSONObject("Personal").getString("NombreCorto");
            }catch (Exception e){ }
            try{ mroComentario= jsRubrosDetalles.getJSONObject("Calificacion").getString("strValor");
                }catch (Exception e){ }
            try { strFechaEntrega = jsRubrosDetalles.getString("Fin");}catch (Exception e){ }
            String FechaFinal;
            // Fin is the due date. When it is absent, the empty string fails to parse and the date
            // shows a single space.
            try {
                //Convierte fecha formato base de datos a formato visible en app.
                Date dateFecha = sdfDate.parse(strFechaEntrega);
                FechaFinal = sdfDate3.format(dateFecha).toString();
            }catch (ParseException e){
                FechaFinal = " ";
            }

            // A missing Archivos array throws here and ends the method through the outer catch, so
            // no view after this point is filled.
            JSONArray jsArchivos = jsRubrosDetalles.getJSONArray("Archivos");

            for(int i = 0; i < jsArchivos.length(); i++){

                // An entry is added even if reading its fields fails, which keeps list positions
                // aligned with the array. A broken entry keeps only the fields set before the
                // failure.
                Adjuntos adjuntosrub = new Adjuntos();

                try {
                    JSONObject jsArchivo = jsArchivos.getJSONObject(i);

                    adjuntosrub.setLlave(jsArchivo.getInt("Llave"));
                    adjuntosrub.setNombre(jsArchivo.getString("Nombre"));
                    adjuntosrub.setRuta(jsArchivo.getString("Ruta"));

                }catch (Exception e){}

                listAdjuntoa.add(adjuntosrub);

            }

            //Agregar valores capturados a su respectivo objetos o vistas epcificas
            txtFechaRubro.setText(FechaFinal);

            try {


                // If Titulo is missing, the catch below also skips the attachment list setup,
                // since it sits in the same try.
                txtTitulo.setText(jsRubrosDetalles.getString("Titulo"));
                LinearLayoutManager llmRubrosDetalles = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false);
                rcvRubrosAdjuntos.setLayoutManager(llmRubrosDetalles);
                rcvRubrosAdjuntos.setHasFixedSize(true);

                AdjuntosAdapter adapter = new AdjuntosAdapter(listAdjuntoa,getApplicationContext());
                rcvRubrosAdjuntos.setAdapter(adapter);
                // The click handler indexes listAdjuntoa by position, the same list that was
                // passed to the adapter.
                rcvRubrosAdjuntos.addOnItemTouchListener(new RecyclerClickListener(this.getApplicationContext(), new RecyclerClickListener.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {



                        new DownLoadFileURL(RubroDetallesActivity.this, listAdjuntoa.get(position).getNombre(), listAdjuntoa.get(position).getRuta()).execute();
                    }
                }));


            } catch (JSONException e) {
                e.printStackTrace();
            }
            txtNombrePersonalDatosDetalles.setText(nombrecorto);
            txtNombMateDetalles.setText( getIntent().getExtras().getString("DescripcionMateria"));
            txtCalif.setText(mroComentario);
            // The body is wrapped in a page whose style stretches every img and iframe to the view
            // width. The incoming Contenido is appended after an opening body tag.
            String Contenido  = "<?xml version=\"1.0\" encoding=\"UTF-8\" ?>"+
                                "<html><head><meta name=\"viewport\" content=\"width=device-width,height=90%,  user-scalable = no\"> " +
                                "<style>\n" +
                                "img {\n" +
                                "width: 100%;\n" +
                                "height: auto;\n" +
                                "}\n" +
                                " iframe {\n" +
                                "width: 100%;\n" +
                                "height: auto;\n" +
                                "}" +
                                "</style>" +
                                "</head>";

                                  Contenido+= "<body>" + jsRubrosDetalles.getString("Contenido");
                                  // loadDataWithBaseURL gives the HTML a base URL, so relative
                                  // links and images in the body resolve against that site.
                                  webContenido.loadDataWithBaseURL("http://www.jaldedor.com.mx", Contenido, "text/html; charset=utf-8", "utf-8", null);



                    // The image view is made visible only when the response has a Ruta. Otherwise
                    // it keeps the visibility set in the layout.
                    if (!TextUtils.isEmpty(Ruta)) {
                                  String Comentario = "<html><head><script type=\"text/javascript\">\n" +
                                          "function AbrirImg(Img) {\n"+
                                          " Android.AbrirImg(Img);\n"+
                                          "}\n"+
                                          "</script>"+
                                          "<style>img{max-height: 100%;max-width: 100%;}</style> "+
                                          "</head><body><center><img src=\"" + Ruta +
                                "\" ></center></body></html>";
                                            webImg.setVisibility(View.VISIBLE);

                                            // Ruta is reassigned above, so a final copy is needed
                                            // for the anonymous listener.
                                            final String finalResuimg = Ruta;
                                            // Al soltar el toque sobre la imagen se descarga el archivo
                                            webImg.setOnTouchListener(new View.OnTouchListener() {
                                                                                   public boolean onTouch(View v, MotionEvent event) {

                                                                                       // Drag movements return early, and only a finger
                                                                                       // lift starts the download, with the file named by
                                                                                       // Utilidades.MtdGetFileName.
                                                                                       if(event.getAction() == MotionEvent.ACTION_MOVE) {return false;}

                                                                                       if (event.getAction() == MotionEvent.ACTION_UP) {
                                                                                           String resuImg = Utilidades.MtdGetFileName(finalResuimg);
                                                                                           new DownLoadFileURL(RubroDetallesActivity.this, resuImg, finalResuimg).execute();
                                                                                       }
                                                                                       // Returning false in every case lets the WebView
                                                                                       // still handle the touch itself.
                                                                                       return false;
                                                                                   }
                                                                               }
                                            );

                                            webImg.loadDataWithBaseURL("http://www.jaldedor.com.mx", Comentario, "text/html; charset=utf-8", "utf-8", null);
                    }

                    // Runs even without an image Ruta. The logo route is an empty string if
                    // Personal.RutaLogo was absent.
                    new dowloadingImg(RubroDetallesActivity.this, rutalogo, imgPersonal).pintarimg(1);
        } catch (JSONException e) {
            // Errors are only logged, and any views filled before the failure keep their values.
            e.printStackTrace();
        }




    }
}
