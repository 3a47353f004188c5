/*
 * Shows one notice in full for a student and lets the student mark it as a favorite, download its
 * attachments and, for notices that ask for it, send a reply. onCreateView binds the views, reads
 * the notice and student keys from the arguments and starts CargarAvisosDetallesRequest. That task
 * fetches the notice JSON in the background and hands it to cargar_aviso_detallle.
 * cargar_aviso_detallle fills the title, date, HTML body, tag and attachment lists, and wires the
 * star and reply button. The star starts DeleteandPostFavoritoRequest, and the reply button runs
 * mtdValidaRespuestaCircular, which starts PostEnviarRespuestaCircular. These tasks share state
 * with the fragment through its fields, chiefly objAviso, blnFavorito and strCambiarRequest.
 */
package jaldedor.alumnos.muralweb.gaia.gmuralweb.fragments;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import jaldedor.alumnos.muralweb.gaia.gmuralweb.Activities.InicioActivity;
import jaldedor.alumnos.muralweb.gaia.gmuralweb.R;
import jaldedor.alumnos.muralweb.gaia.gmuralweb.adapters.AdjuntosAdapter;
import jaldedor.alumnos.muralweb.gaia.gmuralweb.adapters.EtiquetasAlumnosAdapter;
import jaldedor.alumnos.muralweb.gaia.gmuralweb.interfaces.BaseBackPressedListener;
import jaldedor.alumnos.muralweb.gaia.gmuralweb.models.Adjuntos;
import jaldedor.alumnos.muralweb.gaia.gmuralweb.models.Avisos;
import jaldedor.alumnos.muralweb.gaia.gmuralweb.models.Conexion;
import jaldedor.alumnos.muralweb.gaia.gmuralweb.models.Etiqueta;
import jaldedor.alumnos.muralweb.gaia.gmuralweb.utilidades.DownLoadFileURL;
import jaldedor.alumnos.muralweb.gaia.gmuralweb.utilidades.RecyclerClickListener;
import jaldedor.alumnos.muralweb.gaia.gmuralweb.utilidades.ValidacionObject;
import jaldedor.alumnos.muralweb.gaia.gmuralweb.utilidades.WebAppInterface;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A simple {@link Fragment} subclass.
 */
public class AvisoDetalleFragment extends Fragment {
    private TextView txtTituloAvisoDetalle, txtFechaAvisoDetalle;
    private WebView webContenidoAvisoDetalle;
    private EditText etComentarios, etFirma;
    private RecyclerView rcvAvisoDetalle, rvcAdjuntos;
    private ImageView imgIconImp, imgRegresar;
    /**
     * strApiFavorito is built once in onCreateView and used for both adding and removing the
     * favorite, so both requests target the same path.
     */
    private String strFecha, strApiFavorito = "", strLlaveAlumno, strLlaveAviso;
    /**
     * Mirrors whether the notice is currently a favorite; it starts from the loaded notice and is
     * flipped on each star tap, which decides whether the next tap deletes or posts.
     */
    private boolean blnFavorito;
    private EtiquetasAlumnosAdapter objEtiquetasAlumnosAdapter;
    private AdjuntosAdapter objAdjuntosAdapter;
    private LinearLayout lytRespuestaCircular;
    private List<Etiqueta> listEtiquetas;
    private List<Adjuntos> listAdjuntos;
    private ProgressBar pgbProgressbarAvisoDetalle;
    private Button btnResponder;
    /**
     * strAvisoDetalle receives the raw JSON on the background thread and is read in onPostExecute;
     * strCambiarRequest must be set before DeleteandPostFavoritoRequest runs, because its
     * doInBackground reads it to pick the HTTP call.
     */
    private String strAvisoDetalle = null, strCambiarRequest = "";
    private SharedPreferences pfrPreferences;
    private ValidacionObject objValida = new ValidacionObject();
    /**
     * Stays null until a load succeeds; the star and reply listeners that use it are only attached
     * inside cargar_aviso_detallle.
     */
    private Avisos objAviso = null;
    private CheckBox cbxConfirmacion;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The cast to InicioActivity below requires this fragment to be hosted by that activity,
        // or a ClassCastException is thrown.
        View vista = inflater.inflate(R.layout.fragment_aviso_detalle, container, false);
        ((AppCompatActivity) getActivity()).getSupportActionBar().hide();

        ((InicioActivity) getActivity()).setOnBackPressedListener(new BaseBackPressedListener(getActivity()));
        // The returned flag is not used here; the call only triggers the permission dialog when
        // storage write access is missing on API 23 and above.
        isStoragePermissionGranted();
        pfrPreferences = getContext().getSharedPreferences("guardar_datos", Context.MODE_PRIVATE);
        pgbProgressbarAvisoDetalle = (ProgressBar) vista.findViewById(R.id.progress_baravisodetalle);
        txtTituloAvisoDetalle = (TextView) vista.findViewById(R.id.txt_titulo_Aviso_detalle);
        txtFechaAvisoDetalle = (TextView) vista.findViewById(R.id.txt_fecha_aviso_detalle);
        webContenidoAvisoDetalle = (WebView) vista.findViewById(R.id.wb_contenido_aviso_detalle);
        rcvAvisoDetalle = (RecyclerView) vista.findViewById(R.id.rvEtiquetas_aviso_detalle);
        rvcAdjuntos = (RecyclerView) vista.findViewById(R.id.rv_adjuntos);
        imgIconImp = (ImageView) vista.findViewById(R.id.icon_star_aviso_detalle);
        imgRegresar = (ImageView) vista.findViewById(R.id.egresar_aviso);

        imgRegresar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();
            }
        });

        // getArguments() must be non-null and carry both keys; a missing key gives null, which
        // ends up as the text "null" inside the request paths.
        strLlaveAviso = getArguments().getString("Llave_aviso");
        strLlaveAlumno = getArguments().getString("Llave_alumno");
        strApiFavorito = "api/" + Conexion.version + "/alumnos/" + strLlaveAlumno + "/avisos/" + strLlaveAviso + "/favorito";
        lytRespuestaCircular = (LinearLayout) vista.findViewById(R.id.lyt_repuesta_circular);
        etComentarios = (EditText) vista.findViewById(R.id.et_comentarios);
        cbxConfirmacion = (CheckBox) vista.findViewById(R.id.cbx_confirmacion);
        etFirma = (EditText) vista.findViewById(R.id.et_nom_firma);
        btnResponder = (Button) vista.findViewById(R.id.btn_responder_circular);

        // The view is returned right away and filled later: the task's onPostExecute runs on the
        // main thread after the fetch finishes.
        new CargarAvisosDetallesRequest().execute();

        return vista;
    }


    //*********************************** Verifica permiso sdcard ******************************************//
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);


        // The grant result is read but nothing is done with it; a denial has no effect beyond this
        // point.
        int noti = grantResults[0];

    }

    /**
     * Below API 23 write access is granted at install time, so it returns true without checking;
     * otherwise it asks with request code 1 and returns false until granted.
     */
    public boolean isStoragePermissionGranted() {
        if (Build.VERSION.SDK_INT >= 23) {
            if (ActivityCompat.checkSelfPermission(getActivity(), android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED) {

                return true;
            } else {
                ActivityCompat.requestPermissions(getActivity(), new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                return false;
            }
        } else { //permission is automatically granted on sdk<23 upon installation
            return true;
        }
    }


    /**
     * Metodo que instancia objeto y lo asigna al modelo
     *
     * @param JsonAviso
     */
    void cargar_aviso_detallle(String JsonAviso) {
        // Any failure here (bad JSON, an unparsable date, a missing view) is caught at the end and
        // only printed, so the screen can be left half-filled with no message to the user.
        try {
            JSONObject JOAviso = new JSONObject(JsonAviso);

            JSONArray jsonArrayajar_etiquetas = objValida.mtdJsonArray(JOAviso, "Etiquetas");
            JSONArray jsonArrayajar_archivos = objValida.mtdJsonArray(JOAviso, "Archivos");

            // The student key saved in preferences defaults to 0 when absent and is passed to the
            // model's parser along with the notice JSON.
            objAviso = new Avisos().mtdDetalleAviso(JOAviso, pfrPreferences.getInt("AlumnoLlave", 0));
            // Copied to a final local so the attachment click listener below can capture it.
            final int AviLlave = objAviso.getLlave();

            listEtiquetas = new ArrayList<>(JOAviso.length());

            for (int j = 0; j < jsonArrayajar_etiquetas.length(); j++) {
                listEtiquetas.add(new Etiqueta().mtdItemEtiquetas(jsonArrayajar_etiquetas.getJSONObject(j)));
            }

            // The attachment list is indexed by adapter position in the click listener, so it must
            // stay in the same order as the adapter's data.
            listAdjuntos = new ArrayList<>();
            for (int j = 0; j < jsonArrayajar_archivos.length(); j++) {
                listAdjuntos.add(new Adjuntos().mtdItemAdj(jsonArrayajar_archivos.getJSONObject(j)));
            }

            // Formato de fecha para separar dia, mes y año
            SimpleDateFormat FormatDia = new SimpleDateFormat("dd", new Locale("es", "MX"));
            SimpleDateFormat FormatAnio = new SimpleDateFormat("yyyy", new Locale("es", "MX"));
            SimpleDateFormat FormatMes = new SimpleDateFormat("MMMM", new Locale("es", "MX"));
            SimpleDateFormat formatFechaFull = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SS'Z'", new Locale("es", "MX"));
            SimpleDateFormat formatFechaSimpe = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", new Locale("es", "MX"));

            Date FechaNueva;
            String FechaMysql = objValida.mtdString(JOAviso, "Creacion");
            // The length tells which server format arrived: "yyyy-MM-ddTHH:mm:ssZ" is exactly 20
            // characters (10 + 1 + 8 + 1), while any longer string is parsed with the pattern that
            // includes fractional seconds.
            if (FechaMysql.length() == 20) {
                FechaNueva = formatFechaSimpe.parse(FechaMysql);
            } else {
                FechaNueva = formatFechaFull.parse(FechaMysql);
            }

            // Builds "day abbreviated-month year" with Spanish month names; for example a day of
            // "05" and the month "marzo" give "05 mar" followed by the four-digit year.
            strFecha = FormatDia.format(FechaNueva).toString() + " " + FormatMes.format(FechaNueva).toString().substring(0, 3) + " " + FormatAnio.format(FechaNueva).toString();

            blnFavorito = objAviso.isFavorito();
            txtTituloAvisoDetalle.setText(objAviso.getTitulo());
            txtFechaAvisoDetalle.setText(strFecha);
            webContenidoAvisoDetalle.setWebChromeClient(new WebChromeClient());
            // JavaScript must be on for the page's AbrirVideo function to reach the bridge
            // registered below.
            webContenidoAvisoDetalle.getSettings().setJavaScriptEnabled(true);
            webContenidoAvisoDetalle.getSettings().setPluginState(WebSettings.PluginState.ON);
            webContenidoAvisoDetalle.getSettings().setPluginState(WebSettings.PluginState.ON_DEMAND);
            // The page's AbrirVideo calls Android.AbrirVideo; the Context constructor sets what it uses.
            webContenidoAvisoDetalle.addJavascriptInterface(new WebAppInterface(getContext()), "Android");
            // The body HTML from the notice is appended after an opening body tag, and the style
            // block stretches images and iframes to the screen width so wide content does not
            // overflow.
            String mycontent = "<?xml version=\"1.0\" encoding=\"UTF-8\" ?><html><head><script type=\"text/javascript\">\n" +
                    "function AbrirVideo(video) {\n" +
                    " Android.AbrirVideo(video);\n" +
                    "}\n" +
                    "</script>" +
                    "<meta name=\"viewport\" content=\"width=device-width,height=90%,  user-scalable = no\"> " +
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
                    "</head><body>" +
                    objAviso.getContenido();
            // A base URL is passed so relative links and resources inside the notice body resolve
            // against it instead of a blank origin.
            webContenidoAvisoDetalle.loadDataWithBaseURL("http://www.escuela.example", mycontent, "text/html; charset=utf-8", "utf-8", null);

            // Sets the initial star from the loaded state: filled with the selected tint when
            // favorite, outlined with the normal tint otherwise.
            if (blnFavorito) {
                imgIconImp.setImageDrawable(ContextCompat.getDrawable(getContext(), R.mipmap.ic_star_black_24dp));
                imgIconImp.setColorFilter(ContextCompat.getColor(getContext(), R.color.icon_tint_selected));
            } else {
                imgIconImp.setImageDrawable(ContextCompat.getDrawable(getContext(), R.mipmap.ic_star_border_black_24dp));
                imgIconImp.setColorFilter(ContextCompat.getColor(getContext(), R.color.icon_tint_aviso));
            }

            imgIconImp.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The icon and blnFavorito change immediately, before the request finishes;
                    // the result code from the server is not checked, so the star reflects the tap
                    // rather than the server state.
                    if (blnFavorito) {
                        strCambiarRequest = "deletefavorito";
                        new DeleteandPostFavoritoRequest().execute();
                        imgIconImp.setImageDrawable(ContextCompat.getDrawable(getContext(), R.mipmap.ic_star_border_black_24dp));
                        imgIconImp.setColorFilter(ContextCompat.getColor(getContext(), R.color.icon_tint_aviso));
                        blnFavorito = false;
                    } else {
                        strCambiarRequest = "postfavorito";
                        new DeleteandPostFavoritoRequest().execute();
                        imgIconImp.setImageDrawable(ContextCompat.getDrawable(getContext(), R.mipmap.ic_star_black_24dp));
                        imgIconImp.setColorFilter(ContextCompat.getColor(getContext(), R.color.icon_tint_selected));
                        blnFavorito = true;
                    }
                }
            });

            // Tags scroll horizontally and attachments vertically, each with its own layout
            // manager instance.
            RecyclerView.LayoutManager LlmEtiquetas = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
            rcvAvisoDetalle.setLayoutManager(LlmEtiquetas);
            rcvAvisoDetalle.setHasFixedSize(true);
            objEtiquetasAlumnosAdapter = new EtiquetasAlumnosAdapter(listEtiquetas, getContext());
            rcvAvisoDetalle.setAdapter(objEtiquetasAlumnosAdapter);

            RecyclerView.LayoutManager LlmAdjuntos = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
            rvcAdjuntos.setLayoutManager(LlmAdjuntos);
            rvcAdjuntos.setHasFixedSize(true);
            objAdjuntosAdapter = new AdjuntosAdapter(listAdjuntos, getContext());
            rvcAdjuntos.setAdapter(objAdjuntosAdapter);

            rvcAdjuntos.addOnItemTouchListener(
                    new RecyclerClickListener(getContext(), new RecyclerClickListener.OnItemClickListener() {
                        @Override
                        public void onItemClick(View view, int position) {
                            // Downloads the tapped attachment under a name prefixed with the
                            // notice key, e.g. key 57 and file "tarea.pdf" give "57-tarea.pdf".
                            new DownLoadFileURL(getActivity(), AviLlave + "-" + listAdjuntos.get(position).getNombre(), listAdjuntos.get(position).getRuta()).execute();

                        }
                    })
            );

            // The reply section is shown only for notices flagged as fixed; inside it each field
            // appears only if the notice asks for it.
            if (objAviso.isFijo()) {
                lytRespuestaCircular.setVisibility(View.VISIBLE);

                if (objAviso.isBlnComentarios()) {
                    etComentarios.setHint(objAviso.getStrComentarios());
                    etComentarios.setVisibility(View.VISIBLE);
                }

                if (objAviso.isBlnConfirmacion()) {
                    cbxConfirmacion.setText(objAviso.getStrConfirmacion());
                    cbxConfirmacion.setVisibility(View.VISIBLE);
                }

                if (objAviso.isBlnFirma()) {
                    etFirma.setHint(objAviso.getStrFirma());
                    etFirma.setVisibility(View.VISIBLE);
                }

                // When no reply was sent yet, the button takes the color saved in preferences,
                // falling back to a default color string, and becomes the only way to submit.
                if (!objAviso.isConfirmado()) {
                    btnResponder.setBackgroundColor(Color.parseColor(pfrPreferences.getString("ColorPrimary", "#4D466C")));
                    btnResponder.setVisibility(View.VISIBLE);
                    btnResponder.setEnabled(true);
                    btnResponder.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mtdValidaRespuestaCircular();
                        }
                    });
                } else {
                    // When a reply already exists, the requested fields are locked and refilled
                    // with the stored answer, and the button stays hidden.
                    if (objAviso.isBlnComentarios()) {
                        etComentarios.setEnabled(false);
                        etComentarios.setText(objAviso.getRespuesta().getComentarios());
                    }
                    if (objAviso.isBlnConfirmacion()) {
                        cbxConfirmacion.setEnabled(false);
                        cbxConfirmacion.setChecked(objAviso.getRespuesta().isConfirmacion());
                    }
                    if (objAviso.isBlnFirma()) {
                        etFirma.setEnabled(false);
                        etFirma.setText(objAviso.getRespuesta().getFirma());
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Checks the requested fields in a fixed order (comments, confirmation, signature) and shows a
     * toast for the first one that fails; only when all pass does it copy the inputs into the
     * notice's reply object and start the upload.
     */
    private void mtdValidaRespuestaCircular() {
        if (objAviso.isBlnComentarios() && etComentarios.getText().length() == 0) {
            Toast.makeText(getContext(), "Llenar todos los campos.", Toast.LENGTH_SHORT).show();
        } else if (objAviso.isBlnConfirmacion() && !cbxConfirmacion.isChecked()) {
            Toast.makeText(getContext(), "Favor de confirmar.", Toast.LENGTH_SHORT).show();
        } else if (objAviso.isBlnFirma() && etFirma.getText().length() == 0) {
            Toast.makeText(getContext(), "Llenar todos los campos.", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(getContext(), "Enviando..", Toast.LENGTH_SHORT).show();
            // Writes the reply in place on objAviso, so PostEnviarRespuestaCircular reads these
            // values from the same object; fields the notice did not request are still sent with
            // their current view contents.
            objAviso.getRespuesta().setAviLlave(objAviso.getLlave());
            objAviso.getRespuesta().setUsuLlave(pfrPreferences.getInt("UsuLlave", 0));
            objAviso.getRespuesta().setBlnAviComentarios(objAviso.isBlnComentarios());
            objAviso.getRespuesta().setBlnAviConfirmacion(objAviso.isBlnConfirmacion());
            objAviso.getRespuesta().setBlnAviFirma(objAviso.isBlnFirma());
            objAviso.getRespuesta().setComentarios(etComentarios.getText().toString());
            objAviso.getRespuesta().setConfirmacion(cbxConfirmacion.isChecked());
            objAviso.getRespuesta().setFirma(etFirma.getText().toString());
            // The value 10 here matches the Mod=10 query used when loading the notice.
            objAviso.getRespuesta().setModLlave(10);

            new PostEnviarRespuestaCircular().execute();
        }
    }

    /**
     * Clase tipo Async para la obtencion de Aviso
     */
    private class CargarAvisosDetallesRequest extends AsyncTask<Void, Void, String> {
        /**
         * Set to "true" or "false" in doInBackground and compared as text in onPostExecute.
         */
        String resu = "";

        @Override
        protected void onPreExecute() {
            pgbProgressbarAvisoDetalle.setVisibility(View.VISIBLE);
        }

        @Override
        protected String doInBackground(Void... voids) {

            try {
                Conexion request = new Conexion();
                // This request path is written with its own version segment rather than
                // Conexion.version, which the favorite path uses.
                String SrtUlrRequest = "api/v0.4/alumnos/" + strLlaveAlumno + "/avisos/" + strLlaveAviso + "/?Mod=10";
                strAvisoDetalle = request.mtdGetApis(SrtUlrRequest, getActivity());
                resu = "true";
            } catch (Exception e) {
                resu = "false";
            }

            return resu;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // On success the JSON is parsed on the main thread, since cargar_aviso_detallle
            // touches views directly.
            if (result.equals("true")) {

                cargar_aviso_detallle(strAvisoDetalle);
            } else {
                Toast.makeText(getContext(), "No se pudo obtener los detalles del aviso.", Toast.LENGTH_LONG).show();
            }
            pgbProgressbarAvisoDetalle.setVisibility(View.GONE);

        }


    }

    /**
     * Metodo asyntask para mandar respuesta circular
     */
    private class PostEnviarRespuestaCircular extends AsyncTask<Void, Void, String> {
        /**
         * Stays null when the request throws, which onPostExecute treats as a failure.
         */
        String strResul;

        @Override
        protected void onPreExecute() {
            pgbProgressbarAvisoDetalle.setVisibility(View.VISIBLE);
        }

        @Override
        protected String doInBackground(Void... voids) {
            try {
                Conexion request = new Conexion();
                String SrtUlrRequest = "api/v0.1/alumnos/" + strLlaveAlumno + "/avisos/" + objAviso.getLlave() + "/confirmacion";
                strResul = request.mtdPostRespuestaCircular(SrtUlrRequest, getActivity(), objAviso.getRespuesta());
            } catch (Exception e) {
                e.printStackTrace();
            }

            return strResul;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            // Only the exact string "200" counts as success; null or any other code shows the
            // failure toast and leaves the inputs editable so the user can retry.
            if ("200".equals(result)) {
                Toast.makeText(getContext(), "Enviado correctamente", Toast.LENGTH_LONG).show();

            } else {
                Toast.makeText(getContext(), "No fue posible guardar su respuesta.", Toast.LENGTH_LONG).show();
                pgbProgressbarAvisoDetalle.setVisibility(View.GONE);
                return;
            }
            pgbProgressbarAvisoDetalle.setVisibility(View.GONE);
            // After a successful send the button and the requested fields are disabled to block a
            // second submission, though objAviso's confirmed flag is not changed here.
            btnResponder.setEnabled(false);
            if (objAviso.isBlnComentarios()) {
                etComentarios.setEnabled(false);
            }
            if (objAviso.isBlnConfirmacion()) {
                cbxConfirmacion.setEnabled(false);
            }
            if (objAviso.isBlnFirma()) {
                etFirma.setEnabled(false);
            }
        }
    }

    /**
     * Para borrar o activar en favoritos de acuerdo La llave.
     */
    private class DeleteandPostFavoritoRequest extends AsyncTask<Void, Void, String> {
        /**
         * Keeps the code returned by the server, or "" when the call throws.
         */
        String code = "";

        @Override
        protected String doInBackground(Void... voids) {
            try {
                Conexion request = new Conexion();
                // Chooses delete or post from the text the star listener stored just before
                // starting this task.
                if (strCambiarRequest.equals("deletefavorito")) {
                    code = request.mtdDeleteAvisosFavorito(strApiFavorito, getActivity());
                } else {
                    code = request.mtdPostAvisosFavorito(strApiFavorito, getActivity());
                }
            } catch (Exception e) {
            }

            return code;
        }

        @Override
        protected void onPostExecute(String result) {
            // The returned code is not used, so a failed request leaves the star showing the
            // tapped state.
            super.onPostExecute(result);

        }
    }
}
