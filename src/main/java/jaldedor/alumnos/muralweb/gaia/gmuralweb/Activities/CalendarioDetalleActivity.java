/*
 * Shows the detail of one calendar event. onCreate reads the event's key, title, time, colour and
 * date from the launching intent, paints the collapsing app bar in that colour and starts a
 * background request. The request picks a family or student endpoint from the stored user type and
 * keeps the JSON reply in strEventoDetalle. On success, mtdCargarDatosEventoDetalle parses it on
 * the main thread and fills a horizontal list of students (family users only), a vertical list of
 * attachments that download on tap, and a WebView with the HTML content. The "TipoUsuario" value
 * in the "guardar_datos" preferences steers both the request and the parsing.
 */
package jaldedor.alumnos.muralweb.gaia.gmuralweb.Activities;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import jaldedor.alumnos.muralweb.gaia.gmuralweb.R;
import jaldedor.alumnos.muralweb.gaia.gmuralweb.adapters.AdjuntosAdapter;
import jaldedor.alumnos.muralweb.gaia.gmuralweb.adapters.EventoDetalleFamiliaAdapter;
import jaldedor.alumnos.muralweb.gaia.gmuralweb.models.Adjuntos;
import jaldedor.alumnos.muralweb.gaia.gmuralweb.models.Alumno;
import jaldedor.alumnos.muralweb.gaia.gmuralweb.models.Conexion;
import jaldedor.alumnos.muralweb.gaia.gmuralweb.utilidades.DownLoadFileURL;
import jaldedor.alumnos.muralweb.gaia.gmuralweb.utilidades.RecyclerClickListener;
import jaldedor.alumnos.muralweb.gaia.gmuralweb.utilidades.ValidacionObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class CalendarioDetalleActivity extends AppCompatActivity {
    private WebView webContenido;
    private TextView txtHoraEvento, txtInicioFechaCalendario;
    private RecyclerView rcvDetalleCalendario, rcvAdjuntos;
    private Toolbar tbrToolbar;
    private AppBarLayout ablLayour;
    private CollapsingToolbarLayout ctbCollapsiT;
    private SharedPreferences spfPreferences;
    private ProgressBar pgbProgressBar;
    /**
     * Started once per onCreate; the reference is only held, never cancelled here.
     */
    private cargarEventoDetalleRequest objTask;
    /**
     * strEventoDetalle is written by doInBackground on the worker thread and read in onPostExecute
     * on the main thread, after the task has finished.
     */
    private String  strCcontenido = "", strColor = "", strHoraEvento = "", strDiaEvento = "", strTitulo = "", strLlaveEvento = "", strEventoDetalle = "";
    private ValidacionObject objValida = new ValidacionObject();
    private List<Adjuntos> listAdjuntos;
    private List<Alumno> listAlumnoEvento;
    /**
     * Assigned only for user type 2, so it stays null otherwise; it is read only under the same
     * type check.
     */
    private ArrayList<String> listLlaves;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_calendario_detalle);
        spfPreferences = getSharedPreferences("guardar_datos", MODE_PRIVATE);
        tbrToolbar = (Toolbar) findViewById(R.id.toolBar);
        pgbProgressBar = (ProgressBar)findViewById(R.id.progress_bar_calendario_detalle);
        ablLayour = (AppBarLayout)findViewById(R.id.appbar);
        ctbCollapsiT = (CollapsingToolbarLayout)findViewById(R.id.collapsing_toolbar);
        webContenido = (WebView)findViewById(R.id.txt_contenido_evento_calendario);
        txtHoraEvento = (TextView)findViewById(R.id.txt_hora_evento_calendario);
        txtInicioFechaCalendario = (TextView)findViewById(R.id.txt_inicio_fecha_calendario);
        rcvDetalleCalendario = (RecyclerView)findViewById(R.id.rv_evento_detalle_calendario);
        rcvAdjuntos = (RecyclerView)findViewById(R.id.rcv_achivos_calendario);
        // Assumes the caller always passes extras; a launch without them makes getExtras() return
        // null and onCreate throws here.
        strLlaveEvento = getIntent().getExtras().getString("Llave_evento");
        strTitulo = getIntent().getExtras().getString("Titulo_evento");
        strHoraEvento = getIntent().getExtras().getString("Hora_evento");
        strColor = getIntent().getExtras().getString("Color_evento");
        strDiaEvento = getIntent().getExtras().getString("FechaDetalle_evento");
        if(spfPreferences.getInt("TipoUsuario", 0) == 2)
            listLlaves = getIntent().getStringArrayListExtra("list_llaves");
        // execute() runs onPreExecute synchronously, so pgbProgressBar must already be bound
        // above; onPostExecute runs later, after onCreate returns, when every view is set.
        objTask = new cargarEventoDetalleRequest();
        objTask.execute();
        // strColor must be a string Color.parseColor accepts, such as "#3F51B5"; anything else
        // throws IllegalArgumentException and onCreate stops.
        ablLayour.setBackgroundColor(Color.parseColor(strColor));
        ctbCollapsiT.setContentScrimColor(Color.parseColor(strColor));
        ctbCollapsiT.setStatusBarScrimColor(Color.parseColor(strColor));
        ctbCollapsiT.setTitle(strTitulo);
        // Must come before getSupportActionBar(), which returns null until a toolbar is installed.
        setSupportActionBar(tbrToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_cerrar_blamco);
        txtHoraEvento.setText(strHoraEvento);
        txtInicioFechaCalendario.setText(strDiaEvento);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Clearing first keeps items from an earlier inflation from being added twice.
        menu.clear();
        getMenuInflater().inflate(R.menu.menu_opciones_pantalla, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()){
            // The home button shows the close icon and simply closes the screen through the back
            // behaviour.
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
    /**
     * Fetches the event detail off the main thread and returns "true" or "false" as a status
     * string; the JSON itself is passed through the outer field.
     */
    private class cargarEventoDetalleRequest extends AsyncTask<Void, Void, String> {
        String strResu = "";

        @Override
        protected void onPreExecute() {
            pgbProgressBar.setVisibility(View.VISIBLE);
        }

        @Override
        protected String doInBackground(Void... voids) {
            try{
                Conexion objConexion = new Conexion();
                if(spfPreferences.getInt("TipoUsuario", 0) == 2){
                    // Example: with TipoUsuario 2, Llave_familia 5 and strLlaveEvento "12", the
                    // route is "api/" + version + "/familias/5/eventos/12/?Mod=10".
                    String strRuta = "api/" + Conexion.version +
                            "/familias/" + spfPreferences.getInt("Llave_familia", 0) + "/eventos/" + strLlaveEvento + "/?Mod=10";
                    strEventoDetalle = objConexion.mtdGetApis(strRuta, CalendarioDetalleActivity.this);
                }else if(spfPreferences.getInt("TipoUsuario", 0) == 1){
                    String strRuta = "api/" + Conexion.version +
                            "/alumnos/" + spfPreferences.getInt("AlumnoLlave", 0) + "/eventos/" + strLlaveEvento + "/?Mod=10";
                    strEventoDetalle = objConexion.mtdGetApis(strRuta, CalendarioDetalleActivity.this);
                }
                // If the user type is neither 1 nor 2, no request is made, yet the result is still
                // "true"; strEventoDetalle stays "" and the loader returns at its empty check.
                strResu = "true";
            }catch (Exception e){ strResu = "false"; }
            return strResu;
        }
        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // Both branches hide the progress bar; only success fills the lists and the content.
            if(s.equals("true")){
                pgbProgressBar.setVisibility(View.GONE);
                mtdCargarDatosEventoDetalle(strEventoDetalle);
            }else{ pgbProgressBar.setVisibility(View.GONE); }
        }
    }
    public void mtdCargarDatosEventoDetalle(String strLista){
        // An empty reply leaves the lists and WebView untouched.
        if(!strLista.equals("")) {
            try{
                JSONObject objLista = new JSONObject(strLista);
                listAlumnoEvento = new ArrayList<>();
                listAdjuntos = new ArrayList<>();
                strCcontenido = objValida.mtdString(objLista, "Contenido");
                // Each element of "Archivos" becomes one Adjuntos item, in server order.
                JSONArray jsonJADjuntos = objValida.mtdJsonArray(objLista, "Archivos");
                for(int i = 0; i < jsonJADjuntos.length(); i++)
                    listAdjuntos.add(new Adjuntos().mtdItemAdj(jsonJADjuntos.getJSONObject(i)));
                if(spfPreferences.getInt("TipoUsuario", 0) == 2) {
                    // Reverses the intent's list in place, so students appear in the opposite of
                    // the order received; a second call would flip them back.
                    Collections.reverse(listLlaves);
                    for(int i = 0; i < listLlaves.size(); i++)
                        listAlumnoEvento.add(new Alumno().mtdBuscarAlu(Integer.parseInt(listLlaves.get(i).toString())));
                }
                rcvDetalleCalendario.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
                rcvDetalleCalendario.setHasFixedSize(true);
                // For student users listAlumnoEvento is empty, so this list shows nothing.
                EventoDetalleFamiliaAdapter adpEventoDetalleFamiliaAdapter = new EventoDetalleFamiliaAdapter(listAlumnoEvento, this);
                rcvDetalleCalendario.setAdapter(adpEventoDetalleFamiliaAdapter);
                rcvAdjuntos.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false));
                rcvAdjuntos.setHasFixedSize(true);
                AdjuntosAdapter adpAdjuntosAdapter = new AdjuntosAdapter(listAdjuntos, getApplicationContext());
                rcvAdjuntos.setAdapter(adpAdjuntosAdapter);
                rcvAdjuntos.addOnItemTouchListener(new RecyclerClickListener(getApplicationContext(), new RecyclerClickListener.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        // position indexes the same listAdjuntos the adapter shows, so the tapped
                        // row's name and path are passed to the download task.
                        new DownLoadFileURL(CalendarioDetalleActivity.this, listAdjuntos.get(position).getNombre(), listAdjuntos.get(position).getRuta()).execute();
                    }
                }));
                webContenido.setWebChromeClient(new WebChromeClient());
                webContenido.getSettings().setJavaScriptEnabled(true);
                webContenido.getSettings().setPluginState(WebSettings.PluginState.ON);
                webContenido.getSettings().setPluginState(WebSettings.PluginState.ON_DEMAND);
                // Returning true from the request overload stops taps on links from navigating the
                // WebView away from the event content.
                webContenido.setWebViewClient(new WebViewClient() {
                    @Override
                    public boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest webResourceRequest) {
                        return true;
                    }
                    @Override
                    public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                        return false;
                    }
                });
                // Wraps the content in a page whose viewport fits the device width and disables
                // zooming; the CSS stretches images and iframes to full width while keeping their
                // aspect ratio.
                String text = "<?xml version=\"1.0\" encoding=\"UTF-8\" ?>" +
                        "<html>" +
                        "<head>" +
                        "<meta name=\"viewport\" content=\"width=device-width," +
                        "height=90%," +
                        "  user-scalable = no\">" +
                        " <style>\n" +
                        "img {\n" +
                        "width: 100%;\n" +
                        "height: auto;\n" +
                        "}\n" +
                        " iframe {\n" +
                        "width: 100%;\n" +
                        "height: auto;\n" +
                        "}" +
                        "</style>" +
                        "</head>" +
                        "<body>"+
                        strCcontenido;
                // loadDataWithBaseURL lets relative URLs in the content resolve against the given
                // base; the history URL is null.
                webContenido.loadDataWithBaseURL("http://www.portal.example", text,
                        "text/html; charset=utf-8", "utf-8", null);
            }catch (Exception e){ e.printStackTrace(); }
        }
    }
}
