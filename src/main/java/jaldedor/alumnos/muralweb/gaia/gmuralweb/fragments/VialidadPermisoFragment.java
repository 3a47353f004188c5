/*
 * Lets a family pick students, a person's name and a duration, asks the server for a pickup
 * permission code, and then shows and shares that code. onCreateView checks connectivity and
 * inflates either the permission form or a retry screen. On the form path it starts
 * TraerAlumnosPermisoTask, whose response is parsed by CargarListaAlumnos into the RecyclerView
 * adapter. The generate button runs GenerarPermisoTask, which reads the adapter's selection and
 * the spinner, posts the request and returns a "status~json" string. On status 200,
 * CargarCodigoPermiso swaps the layouts, shows the code and stores it in shared preferences.
 * Fields such as strDatosAlumPermisoVld, JSObjDatosPermisoGenerado and strLinkPermiso carry
 * results between these steps, and the adapter only exists once the list has loaded.
 */
package jaldedor.alumnos.muralweb.gaia.gmuralweb.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;

import jaldedor.alumnos.muralweb.gaia.gmuralweb.Activities.InicioActivity;
import jaldedor.alumnos.muralweb.gaia.gmuralweb.R;
import jaldedor.alumnos.muralweb.gaia.gmuralweb.adapters.AlumnosPermisoVldAdapter;
import jaldedor.alumnos.muralweb.gaia.gmuralweb.interfaces.BaseBackPressedListener;
import jaldedor.alumnos.muralweb.gaia.gmuralweb.models.Alumno;
import jaldedor.alumnos.muralweb.gaia.gmuralweb.models.Conexion;
import jaldedor.alumnos.muralweb.gaia.gmuralweb.models.vmPermisoVialidadAgregar;
import jaldedor.alumnos.muralweb.gaia.gmuralweb.utilidades.ValidacionObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VialidadPermisoFragment extends Fragment {

    /**
     * Created with the activity for the connectivity check in onCreateView, then replaced by a
     * no-argument Conexion inside each task's doInBackground before the network call.
     */
    private Conexion objConexion;
    // Validación Object
    private ValidacionObject objValidacion = new ValidacionObject();
    // Declaración de controles
    private TextView txtCodigoPermiso, txtInfoPermisoGenerado, txtCompartirLink;
    /**
     * Shared by both tasks: each one shows it in onPreExecute and hides it in onPostExecute.
     */
    private ProgressBar progressBar;
    private RecyclerView rvAlumPermiso;
    private Button btnGenerarPermiso;
    private LinearLayout lytResponsable, lytGeneraPermiso, lytCodigoGenerado;
    /**
     * Name of the person being authorised; the button handler checks it and GenerarPermisoTask
     * sends it as the permission name.
     */
    private EditText et_Nombre;
    /**
     * The selected item's text is compared with "Permanente" both when building the request and
     * when writing the info message, so renaming that option changes both behaviours.
     */
    private Spinner spin_permiso_duracion;
    // SharedPreferences
    private SharedPreferences preferences;
    /**
     * Editor created once per view creation and used only to persist the generated code under
     * "CodigoEntrega".
     */
    private SharedPreferences.Editor spfEditor;
    // Appcompact
    private AppCompatActivity appCompatActivity;
    // Matriz de datos
    private JSONObject JSObjDatosPermisoGenerado;
    /**
     * Rebuilt on every load and handed to the adapter; GenerarPermisoTask later reads the students
     * back through the adapter's getLstAlumnos, not through this field.
     */
    private List<Alumno> lstAlumnosPermiso;
    private AlumnosPermisoVldAdapter alumPermisoVldAdapter;
    // String
    private String strDatosAlumPermisoVld, strLinkPermiso;
    // Booleano
    private boolean blnAlumnosEnlistados;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Declaración de preferences
        preferences = getContext().getSharedPreferences("guardar_datos", Context.MODE_PRIVATE);
        // The "guardar_datos" file supplies "Llave_familia" for both API paths; a missing key
        // yields 0, which is placed into the URL as-is.
        spfEditor = preferences.edit();
        // Actualiza titulo
        appCompatActivity = ((AppCompatActivity) getActivity());
        // The action bar is shown and retitled each time the view is created; CargarCodigoPermiso
        // retitles it again once a code exists.
        appCompatActivity.getSupportActionBar().show();
        appCompatActivity.getSupportActionBar().setTitle("Permiso");
        // Back press de InicioActivity
        ((InicioActivity) getActivity()).setOnBackPressedListener(new BaseBackPressedListener(getActivity()));
        // Instanciar clase conexion
        objConexion = new Conexion(getActivity());
        // Connectivity is checked only here. When offline, the retry layout is returned and none
        // of the form controls or tasks are set up.
        if (objConexion.mtdIsConnect()) {
            // Vista del xml
            View vwListaAlumnos = inflater.inflate(R.layout.fragment_vialidad_permiso, container, false);
            // Declaración de controles
            progressBar = vwListaAlumnos.findViewById(R.id.pbr_permiso_vld);
            rvAlumPermiso = vwListaAlumnos.findViewById(R.id.rv_alum_permiso_vld);
            btnGenerarPermiso = vwListaAlumnos.findViewById(R.id.btn_genera_permiso_vld);
            // et_Nombre is read when the button is clicked, and it is assigned further down in
            // this same method before any click can arrive. Example: "Ana" (3 characters) shows
            // the toast, while "Juan" (4) starts generation.
            btnGenerarPermiso.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String strNombre = et_Nombre.getText().toString();
                    // An empty name and a too-short name show the same toast.
                    if (!strNombre.equals("")) {
                        if (strNombre.length() >= 4) {
                            GenerarPermiso();
                        } else Toast.makeText(getContext(), "Verificar nombre (Mínimo 5 caracteres).", Toast.LENGTH_SHORT).show();
                    } else Toast.makeText(getContext(), "Verificar nombre (Mínimo 5 caracteres).", Toast.LENGTH_SHORT).show();
                }
            });
            lytResponsable = vwListaAlumnos.findViewById(R.id.lyt_generar_codigo_responsable);
            lytGeneraPermiso = vwListaAlumnos.findViewById(R.id.lyt_generar_codigo);
            lytCodigoGenerado = vwListaAlumnos.findViewById(R.id.lyt_codigo_generado);
            txtCodigoPermiso = vwListaAlumnos.findViewById(R.id.txt_codigo_permiso);
            txtInfoPermisoGenerado = vwListaAlumnos.findViewById(R.id.info_permiso_generado);
            txtCompartirLink = vwListaAlumnos.findViewById(R.id.txt_compartir_link);
            et_Nombre = vwListaAlumnos.findViewById(R.id.vld_prm_nom_fam);
            spin_permiso_duracion = vwListaAlumnos.findViewById(R.id.vld_prm_spin_perm_duracion);
            // Shares strLinkPermiso as plain text through a system chooser; request code 1000 is
            // matched in onActivityResult to confirm the send.
            txtCompartirLink.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent objIntentPermiso = new Intent();
                    objIntentPermiso.setAction(Intent.ACTION_SEND);
                    objIntentPermiso.putExtra(Intent.EXTRA_TEXT, strLinkPermiso);
                    objIntentPermiso.setType("text/plain");
                    Intent objIntentCompartirCodigo = Intent.createChooser(objIntentPermiso, null);
                    startActivityForResult(objIntentCompartirCodigo, 1000);
                }
            });
            // Cargar vistas
            lytResponsable.setVisibility(View.VISIBLE);
            lytGeneraPermiso.setVisibility(View.VISIBLE);
            // Opciones para tipo de duración del permiso
            List<String> lstDuracion = new ArrayList<>();
            // Insertion order sets the spinner positions, so "Única vez" at index 0 is the default
            // selection.
            lstDuracion.add("Única vez");
            lstDuracion.add("Permanente");
            ArrayAdapter<String> arrayDApter = new ArrayAdapter<>(getContext(), android.R.layout.simple_spinner_dropdown_item, lstDuracion);
            spin_permiso_duracion.setAdapter(arrayDApter);
            // Obtener lista de alumnos
            TraerListaAlumnos();
            return vwListaAlumnos;
        } else {
            // Vista del xml
            View vwErrorInternet = inflater.inflate(R.layout.utils_error_internet, container, false);
            Button btnReintentar = vwErrorInternet.findViewById(R.id.btn_reintentar);
            // Retry replaces content_main with a fresh instance, which repeats the connectivity
            // check. The transaction is added to the back stack, so pressing back returns to this
            // error screen.
            btnReintentar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        VialidadPermisoFragment frgVialidadPermiso = new VialidadPermisoFragment();
                        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
                        transaction.replace(R.id.content_main, frgVialidadPermiso);
                        transaction.addToBackStack(null);
                        transaction.commit();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            return vwErrorInternet;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The message is shown only when the chooser reports RESULT_OK for request 1000; other
        // results are ignored.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 1000) {
                MostrarMensajeEmerjente("El código de permiso fue enviado.");
            }
        }
    }

    // Mostrar mensaje
    private void MostrarMensajeEmerjente(String strMensaje) {
        // requireNonNull throws if the fragment's view has already been destroyed when this runs.
        Snackbar objMensaje = Snackbar.make(Objects.requireNonNull(getView()), strMensaje, Snackbar.LENGTH_LONG);
        // snackbar_text is the Material library's id for the message TextView; the icon is placed
        // on its right side.
        TextView vwTxtSnBar = objMensaje.getView().findViewById(R.id.snackbar_text);
        vwTxtSnBar.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_bus_alert_white, 0);
        vwTxtSnBar.setCompoundDrawablePadding(getResources().getDimensionPixelOffset(R.dimen.spacing_large));
        objMensaje.show();
        // Regresar al fragment anterior
        getActivity().onBackPressed();
    }

    // Traer lista alumnos
    private void TraerListaAlumnos() {
        // A new task object is created per call because an AsyncTask instance can be executed only
        // once.
        TraerAlumnosPermisoTask objTraerAlumnosPermisoTask = new TraerAlumnosPermisoTask();
        objTraerAlumnosPermisoTask.execute();
    }

    // Generar permiso
    private void GenerarPermiso() {
        // Each click creates its own task, and that task reads the current adapter selection and
        // spinner value when it runs.
        GenerarPermisoTask objGenerarPermisoTask = new GenerarPermisoTask();
        objGenerarPermisoTask.execute();
    }

    // Cargar lista de alumnos
    private void CargarListaAlumnos() {
        try {
            // Validación del string
            if (strDatosAlumPermisoVld != null) {
                // Convertir respuesta a JSON
                JSONObject objJSOBusDatos = new JSONObject(strDatosAlumPermisoVld);
                blnAlumnosEnlistados = objValidacion.mtdboolean(objJSOBusDatos, "blnAlumnosEnlistados");
                JSONArray objJSARBusDatos = objValidacion.mtdJsonArray(objJSOBusDatos, "Alumnos");
                // Tamaño de matriz
                int intTamanioArr = objJSARBusDatos.length();
                lstAlumnosPermiso = new ArrayList<>(intTamanioArr);
                // Ciclo de datos
                for (int i = 0; i < intTamanioArr; i++) {
                    // Envio de datos a la clase Alumno
                    JSONObject jsoItem = objValidacion.mtdOptJsonArray(objJSARBusDatos, i);
                    lstAlumnosPermiso.add(new Alumno().mtdItemAlumno(jsoItem));
                }
                // Sin datos
                if (lstAlumnosPermiso.size() < 1) {
                    Toast.makeText(getContext(), "No hay alumnos disponibles para generar permiso.", Toast.LENGTH_SHORT).show();
                }
                // Llenar lista
                alumPermisoVldAdapter = new AlumnosPermisoVldAdapter(lstAlumnosPermiso, getActivity());
                // The layout manager is built with the application context rather than the
                // activity.
                LinearLayoutManager layoutManager = new LinearLayoutManager(Objects.requireNonNull(getActivity()).getApplicationContext());
                rvAlumPermiso.setLayoutManager(layoutManager);
                rvAlumPermiso.setHasFixedSize(true);
                rvAlumPermiso.setItemAnimator(new DefaultItemAnimator());
                rvAlumPermiso.setAdapter(alumPermisoVldAdapter);
                // Acción del select de lista de alumnos
                alumPermisoVldAdapter.setOnItemClickListener(new AlumnosPermisoVldAdapter.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(View view, int position) {
                    }
                });
                // Si tiene alumnos en fila de espera
                if (blnAlumnosEnlistados) {
                    AlertDialog.Builder objBuilder = new AlertDialog.Builder(getContext());
                    objBuilder.setTitle("Tiene alumnos en fila de espera.");
                    objBuilder.setMessage("Al generar el permiso, los alumnos dejaran la fila de espera hasta que el permiso sea aceptado.");
                    objBuilder.create().show();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Realizar acción para obtener codigo de permiso
    private void CargarCodigoPermiso() {
        try {
            // Assigned only in GenerarPermisoTask.onPostExecute, before its switch runs, so a
            // "200~json" reply with valid JSON arrives here non-null.
            if (JSObjDatosPermisoGenerado != null) {
                // Condición de vistas
                lytResponsable.setVisibility(View.GONE);
                lytGeneraPermiso.setVisibility(View.GONE);
                lytCodigoGenerado.setVisibility(View.VISIBLE);
                // Código obtenido
                String strCodigoPermiso = JSObjDatosPermisoGenerado.getString("Codigo");
                //Mostrar código de permiso
                txtCodigoPermiso.setText(strCodigoPermiso);
                //Link de permiso para compartir
                strLinkPermiso = JSObjDatosPermisoGenerado.getString("Link");
                // Asignar mensaje en appbar
                appCompatActivity.getSupportActionBar().setTitle("Código del permiso");
                // No seleccionar
                alumPermisoVldAdapter.setBlnItemClickeable(false);
                alumPermisoVldAdapter.setBlnPermitirOcultarElemento(true);
                alumPermisoVldAdapter.notifyDataSetChanged();
                // Colocar la fecha actual
                SimpleDateFormat objFechaFormato = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault());
                String strFechaActual = objFechaFormato.format(new Date());
                // Información del código de permiso.
                if (spin_permiso_duracion.getSelectedItem().toString().equals("Permanente"))
                    txtInfoPermisoGenerado.setText("Proporciona este código al padre de familia que quiere que recoja a sus hijos, el podrá darlo de alta como persona autorizada de forma permanente.");
                else
                    txtInfoPermisoGenerado.setText("Proporciona este código al padre de familia que quiere que recoja a sus hijos, el podrá darlo de alta como persona autorizada solo por el día " + strFechaActual);
                // Guardar el código en preference.
                spfEditor.putString("CodigoEntrega", strCodigoPermiso);
                // commit writes synchronously and replaces any previously stored code.
                spfEditor.commit();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //Hilo para obtener alumnos
    private class TraerAlumnosPermisoTask extends AsyncTask<Void, Void, String> {

        @Override
        protected void onPreExecute() {
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        protected String doInBackground(Void... voids) {
            // Returned as text; onPostExecute compares it with "true" to decide between loading
            // the list and showing an error toast.
            String strResultadoBusqueda = "false";
            try {
                // Ejecutar pedido de conexión
                objConexion = new Conexion();
                // Example: a family key of 42 gives "api/v0.1/familias/42/alumnos/permisos". The
                // generate request uses the v0.2 path instead.
                String strBusAlum = "api/v0.1/familias/" + preferences.getInt("Llave_familia", 0) + "/alumnos/permisos";
                // Recibir datos de la conexión
                strDatosAlumPermisoVld = objConexion.mtdGetApis(strBusAlum, getActivity());
                // "true" only means no exception was thrown; a null response still counts as
                // success and is then skipped by CargarListaAlumnos.
                strResultadoBusqueda = "true";
            } catch (Exception e) {
                // Mensaje de error
                strResultadoBusqueda = "false";
                // The message is shown on the UI thread in onPostExecute.
            }
            return strResultadoBusqueda;
        }

        @Override
        protected void onPostExecute(String strResultadoBusqueda) {
            super.onPostExecute(strResultadoBusqueda);
            // Runs on the UI thread, so touching views and the adapter here is allowed.
            if (strResultadoBusqueda.equals("true"))
                // Método para cargar lista de alumnos
                CargarListaAlumnos();
            else
                Toast.makeText(getContext(), "No fue posible obtener alumnos para asignar permisos.", Toast.LENGTH_SHORT).show();
            progressBar.setVisibility(View.GONE);
        }
    }

    //Hilo para generar permiso
    private class GenerarPermisoTask extends AsyncTask<Void, Void, String> {

        @Override
        protected void onPreExecute() {
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        protected String doInBackground(Void... voids) {
            // If an exception escapes, the empty string is returned, and splitting it falls
            // through to the switch's default toast.
            String strResultadoGenerar = "";
            try {
                // Ejecutar pedido de conexión
                objConexion = new Conexion();
                // Obtener lista de alumnos
                List<Alumno> mslAlumnosPermiso = alumPermisoVldAdapter.getLstAlumnos();
                // Only selected students are copied, with four fields each, so the request carries
                // no other student data.
                List<Alumno> mslAlumnosPerisoFiltrado = new ArrayList<>();
                vmPermisoVialidadAgregar vmPermiso = new vmPermisoVialidadAgregar();
                // Recorrer lista
                for (int i = 0; i < mslAlumnosPermiso.size(); i++) {
                    // Validar alumnos seleccionados
                    if (mslAlumnosPermiso.get(i).isSeleccionado()) {
                        Alumno alumno = new Alumno();
                        alumno.setLlave(mslAlumnosPermiso.get(i).getLlave());
                        alumno.setSeleccionado(mslAlumnosPermiso.get(i).isSeleccionado());
                        alumno.setEstatus(mslAlumnosPermiso.get(i).getEstatus());
                        alumno.setBlnPermiso(mslAlumnosPermiso.get(i).isBlnPermiso());
                        mslAlumnosPerisoFiltrado.add(alumno);
                    }
                }
                // Validación de que haya al menos un alumno seleccionado
                if (mslAlumnosPerisoFiltrado.size() >= 1) {
                    // Validación de tipo de duración de permiso
                    int intTipoDuracion;
                    String seleccion = spin_permiso_duracion.getSelectedItem().toString();
                    // The duration is sent as 1 for "Permanente" and 0 for any other selection.
                    if (seleccion.equals("Permanente"))
                        intTipoDuracion = 1;
                    else
                        intTipoDuracion = 0;
                    vmPermiso.setFamLlave(preferences.getInt("Llave_familia", 0));
                    vmPermiso.setNombre(et_Nombre.getText().toString());
                    vmPermiso.setTipoDuracion(intTipoDuracion);
                    vmPermiso.setAlumnos(mslAlumnosPerisoFiltrado);
                    // Ruta para el envio de código
                    String strRutaGenerarCodigo = "api/v0.2/familias/" + preferences.getInt("Llave_familia", 0) + "/alumnos/permisos";
                    // Recibir datos del envio
                    strResultadoGenerar = objConexion.mtdPostGenerarPermisoEntrega(strRutaGenerarCodigo, vmPermiso, getActivity());
                }
                // Sin alumnos seleccionados
                else strResultadoGenerar = "001";
                // Sin alumnos disponibles
                if (mslAlumnosPermiso.size() < 1) strResultadoGenerar = "002";
            } catch (Exception e) {
                e.printStackTrace();
            }
            // If alumPermisoVldAdapter is still null because the list never loaded, the resulting
            // exception is caught and "" is returned.
            return strResultadoGenerar;
        }

        @Override
        protected void onPostExecute(String strResultadoGenerar) {
            super.onPostExecute(strResultadoGenerar);
            // Aplicar split
            String[] strParts = strResultadoGenerar.split("~");
            // Datos adicionales del código de permiso
            if (strParts.length > 1)
                try {
                    // If parsing fails or there is no second part, JSObjDatosPermisoGenerado keeps
                    // its previous value.
                    JSObjDatosPermisoGenerado = new JSONObject(strParts[1]);
                } catch (JSONException e) {
                    Toast.makeText(getContext(), "Datos incorrectos de permiso.", Toast.LENGTH_SHORT).show();
                }
            // Código de permiso
            switch (strParts[0]) {
                case "001":
                    Toast.makeText(getContext(), "Favor de seleccionar alumno(s).", Toast.LENGTH_SHORT).show();
                    break;
                case "002":
                    Toast.makeText(getContext(), "No hay alumnos disponibles para generar permiso.", Toast.LENGTH_SHORT).show();
                    break;
                case "200":
                    // Método para ejecutar petición de código de permiso (Mostrar código, mensajes, etc)
                    CargarCodigoPermiso();
                    break;
                case "500":
                    Toast.makeText(getContext(), "Error en el servidor", Toast.LENGTH_SHORT).show();
                    break;
                default:
                    Toast.makeText(getContext(), "No fue posible generar el permiso.", Toast.LENGTH_SHORT).show();
                    break;
            }
            // The progress bar is hidden after every outcome, including the local validation codes
            // and the default branch.
            progressBar.setVisibility(View.GONE);
        }
    }
}
