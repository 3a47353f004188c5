/*
 * Shows a student's questionnaire and either its saved result or its list of questions, then sends
 * the answers to the server. Creating the view reads the user type from shared preferences. Type 1
 * loads one stored student directly. Any other type first picks a student from a family spinner,
 * and that selection starts the fetch. Each server response, whether from a fetch, a save or an
 * update, is parsed by CargarVmCtoAluResultado into vmCuestionarioAlumnoResultado, which
 * CargarDatosVista then renders. The confirm button builds a vmCtoAluMovil from the adapter's
 * answers. It posts the answers when no saved record exists (CrsLlave 0) and updates them
 * otherwise.
 */
package jaldedor.alumnos.muralweb.gaia.gmuralweb.fragments;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import jaldedor.alumnos.muralweb.gaia.gmuralweb.R;
import jaldedor.alumnos.muralweb.gaia.gmuralweb.adapters.CtoPreguntasAdapter;
import jaldedor.alumnos.muralweb.gaia.gmuralweb.models.Conexion;
import jaldedor.alumnos.muralweb.gaia.gmuralweb.models.Cuestionario;
import jaldedor.alumnos.muralweb.gaia.gmuralweb.models.CuestionarioPregunta;
import jaldedor.alumnos.muralweb.gaia.gmuralweb.models.Familia;
import jaldedor.alumnos.muralweb.gaia.gmuralweb.models.Responsable;
import jaldedor.alumnos.muralweb.gaia.gmuralweb.models.VmCuestionarioAlumnoResultado;
import jaldedor.alumnos.muralweb.gaia.gmuralweb.models.vmCtoAluMovil;
import jaldedor.alumnos.muralweb.gaia.gmuralweb.models.vmCuestionarioPregunta;
import jaldedor.alumnos.muralweb.gaia.gmuralweb.utilidades.ValidacionObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Holds shared mutable state between the UI thread and three AsyncTask subclasses: AluLlave,
 * CicLlave, strDatosVmCto and connection are written by tasks or listeners and read later by the
 * parsing and rendering methods.
 */
public class CuestionarioFragment extends Fragment {

    private ProgressBar progressBar;
    private RecyclerView rvPreguntas;
    private TextView txtCtoTitulo, txtCtoDescripcion, txtCtoNoDisponible, txtAluNombre, txtAluGrupo, txtAluEdad, txtFecha, txtLinkCovidGob, txtFechaValido, txtHoraLlenado;
    private ImageView imgCtoCerrar, imgEstatus;
    private Conexion connection;
    private SharedPreferences sharedPreferences;
    /**
     * strDatosVmCto holds the latest raw JSON for the questionnaire result and is replaced by each
     * successful fetch, save or update; strDatosAlumno is only filled for user type 1.
     */
    private String strDatosVmCto = "", strDatosAlumno = "";
    /**
     * Parsed model of the current student's questionnaire; the rendering, detail toggling and
     * submission methods all read it, so it must be loaded before any button is used.
     */
    private VmCuestionarioAlumnoResultado vmCuestionarioAlumnoResultado;
    private CtoPreguntasAdapter ctoPreguntasAdapter;
    private LinearLayout lytCtoPreguntas, lytCtoDetallesSinSintomas, lytCtoDetallesConSintomas;
    private Button btnCancelar, btnConfirmar, btnEditarRespuestas;
    /**
     * Request body built by PrepararDatosEnvio and read by whichever save or update task it
     * starts.
     */
    private vmCtoAluMovil postVmCtoAluMovil;
    /**
     * AluLlave and CicLlave identify the student and cycle to fetch; UsuTipo 1 means a single
     * stored student, any other value means the family spinner path.
     */
    private int AluLlave, CicLlave, UsuTipo;
    private ValidacionObject objValidacion = new ValidacionObject();
    private ScrollView scrollView;

    private String strNomPadre = "";
    private Spinner spAlumnos, spFirmas;
    /**
     * Set by the family spinner listener; CargarDatosVista reads its name, group and age when
     * UsuTipo is not 1.
     */
    private Familia selectedStudent;
    private List<Familia> studentsList;
    /**
     * Set by the signature spinner listener and read when the answers are submitted.
     */
    private Responsable selectedResponsable;
    private TextView txtPermitirTitulo, txtPermitirDescripcion, txtNegarTitulo, txtNegarDescripcion;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Inflates the layout, binds every view and button handler, applies the accent colour, and
     * then starts loading by the path that matches the user type.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_cuestionario, container, false);

        // Hides the activity's action bar while this screen is shown; IrAPortada shows it again
        // before leaving.
        Objects.requireNonNull(((AppCompatActivity) Objects.requireNonNull(getActivity())).getSupportActionBar()).hide();

        connection = new Conexion(getActivity());

        progressBar = view.findViewById(R.id.pb_cto);
        rvPreguntas = view.findViewById(R.id.rv_cto_preguntas);
        txtCtoTitulo = view.findViewById(R.id.txt_cto_titulo_frg);
        txtCtoDescripcion = view.findViewById(R.id.txt_cto_descripcion_frg);
        txtLinkCovidGob = view.findViewById(R.id.link_covid_gob);
        // Lets the links inside this text view respond to taps instead of rendering as plain text.
        txtLinkCovidGob.setMovementMethod(LinkMovementMethod.getInstance());
        imgCtoCerrar = view.findViewById(R.id.img_cto_cerrar);
        txtAluNombre = view.findViewById(R.id.txt_cto_alu_nombre);
        txtAluGrupo = view.findViewById(R.id.txt_cto_alu_grupo);
        txtAluEdad = view.findViewById(R.id.txt_cto_alu_edad);
        txtFecha = view.findViewById(R.id.txt_cto_alu_fecha);
        txtHoraLlenado = view.findViewById(R.id.txt_cto_alu_hora);
        txtFechaValido = view.findViewById(R.id.txt_cto_fecha_valido);
        txtCtoNoDisponible = view.findViewById(R.id.txt_cto_no_disponible);
        spAlumnos = view.findViewById(R.id.sp_cto_alumnos_familia);
        spFirmas = view.findViewById(R.id.sp_cto_firma);
        btnConfirmar = view.findViewById(R.id.btn_cto_confirmar);
        btnCancelar = view.findViewById(R.id.btn_cto_cancelar);
        btnEditarRespuestas = view.findViewById(R.id.btn_cto_editar);
        lytCtoPreguntas = view.findViewById(R.id.lyt_cto_lista_preguntas);
        lytCtoDetallesSinSintomas = view.findViewById(R.id.lyt_cto_det_resul_sin_sintomas);
        lytCtoDetallesConSintomas = view.findViewById(R.id.lyt_cto_det_resul_con_sintomas);
        scrollView = view.findViewById(R.id.scrollview_cto);
        imgEstatus = view.findViewById(R.id.img_cto_icono_frg);
        txtPermitirTitulo = view.findViewById(R.id.permitir_titulo);
        txtPermitirDescripcion = view.findViewById(R.id.permitir_descripcion);
        txtNegarTitulo = view.findViewById(R.id.negar_titulo);
        txtNegarDescripcion = view.findViewById(R.id.negar_descripcion);

        btnConfirmar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PrepararDatosEnvio();
            }
        });

        btnCancelar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MostrarDetalles(false);
            }
        });

        btnEditarRespuestas.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MostrarDetalles(true);
            }
        });

        imgCtoCerrar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                IrAPortada();
            }
        });

        progressBar.setVisibility(View.VISIBLE);

        // Preferences file shared with the rest of the app; a missing TipoUsuario reads as 0,
        // which takes the family path below.
        sharedPreferences = getContext().getSharedPreferences("guardar_datos", Context.MODE_PRIVATE);
        UsuTipo = sharedPreferences.getInt("TipoUsuario", 0);

        // A missing ColorAsent falls back to the default hex; a stored value that Color.parseColor
        // cannot read throws and aborts view creation.
        btnCancelar.setBackgroundColor(Color.parseColor(sharedPreferences.getString("ColorAsent", "#4D466C")));
        btnCancelar.setTextColor(Color.parseColor("#FFFFFF"));

        btnConfirmar.setBackgroundColor(Color.parseColor(sharedPreferences.getString("ColorAsent", "#4D466C")));
        btnConfirmar.setTextColor(Color.parseColor("#FFFFFF"));

        btnEditarRespuestas.setBackgroundColor(Color.parseColor(sharedPreferences.getString("ColorAsent", "#4D466C")));
        btnEditarRespuestas.setTextColor(Color.parseColor("#FFFFFF"));

        // Initial result JSON passed by the caller; it is overwritten by the fetch response before
        // anything parses it.
        strDatosVmCto = getArguments().getString("datos_vm_cto");
        // Default cycle for user type 1; on the family path the spinner selection replaces it with
        // the selected student's cycle.
        CicLlave = sharedPreferences.getInt("CicloLlave", 0);

        // Type 1 fetches at once with the stored student; other types fetch only from the family
        // spinner listener, so no request starts here for them.
        if (UsuTipo == 1) {
            AluLlave = sharedPreferences.getInt("AlumnoLlave", 0);
            strDatosAlumno = sharedPreferences.getString("DatosAlumno", "");
            spAlumnos.setVisibility(View.GONE);
            TraerDatosCtoAlumno();
        } else {
            spAlumnos.setVisibility(View.VISIBLE);
            CargarAlumnosFamilia();
        }

        return view;
    }

    /**
     * Fills the family spinner from the static Familia.familiaList and wires its selection
     * listener to reload the questionnaire for the chosen student and cycle.
     */
    private void CargarAlumnosFamilia(){
        try {

            int selectPosition = 0;
            // Shares the static list; if it is null, size() throws and the catch shows the load
            // error message.
            studentsList = Familia.familiaList;

            int n = studentsList.size();

            List<Familia> spinnerItems = new ArrayList<>();
            // Copies the items into a new list so the adapter does not hold the shared static list
            // itself.
            for(int i = 0; i < n; i++)
            {
                spinnerItems.add(studentsList.get(i));
            }

            ArrayAdapter<Familia> arrayAdapter = new ArrayAdapter<Familia>(Objects.requireNonNull(getContext()), android.R.layout.simple_spinner_dropdown_item, spinnerItems);
            spAlumnos.setAdapter(arrayAdapter);

            spAlumnos.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                // Each selection switches AluLlave and CicLlave before starting a new fetch, so an
                // older fetch still in flight will see different keys and discard its result.
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    selectedStudent = (Familia) parent.getItemAtPosition(position);

                    AluLlave = selectedStudent.getIntLlaveAlumno();
                    CicLlave = selectedStudent.getIntCicLlave();

                    TraerDatosCtoAlumno();
                }

                public void onNothingSelected(AdapterView<?> parent) {
                }

            });

            // Position 0 is the first family member, so the first student is shown by default.
            spAlumnos.setSelection(selectPosition);

        } catch (Exception ex) {
            ShowMessage("No fue posible cargar los datos de los alumnos.");
        }
    }

    /**
     * Shows the progress bar before the task starts; the task's parsing or error path hides it
     * again.
     */
    private void TraerDatosCtoAlumno() {
        progressBar.setVisibility(View.VISIBLE);
        new TraerCuestionarioRequest().execute();
    }
    /**
     * Fetches the student's questionnaire state for AluLlave and CicLlave as they are when
     * the task is created. If the spinner changes quickly, two requests can be in flight, and a
     * result for a student that is no longer selected is ignored.
     */
    public class TraerCuestionarioRequest extends AsyncTask<Void, Void, String> {
        String strResultado, strRutaApi = "", strRespuesta = "";
        int intAluLlave = AluLlave, intCicLlave = CicLlave;

        @Override
        protected void onPreExecute() {
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        protected String doInBackground(Void... params) {
            try {
                // Creates a new Conexion on the background thread, replacing the one built in
                // onCreateView.
                connection = new Conexion();

                // For AluLlave 25 and CicLlave 3 this is
                // api/v0.1/cuestionario/1/alumnos/25/ciclos/3.
                strRutaApi = "api/v0.1/cuestionario/1/alumnos/" + intAluLlave + "/ciclos/" + intCicLlave;

                // The response is kept in this task; onPostExecute copies it to strDatosVmCto and
                // parses it from there while the student is still selected.
                strRespuesta = connection.mtdGetApis(strRutaApi, getActivity());

                // Marks success only when mtdGetApis returns without throwing; the string flag is
                // what onPostExecute branches on.
                strResultado = "true";
            } catch (Exception e) {
                strResultado = "false";
                e.printStackTrace();
            }
            return strResultado;
        }

        @Override
        protected void onPostExecute(String resultado) {
            super.onPostExecute(resultado);

            if (intAluLlave != AluLlave || intCicLlave != CicLlave) {
                return;
            }

            // Only a completed request replaces strDatosVmCto, so a failure keeps the previous
            // JSON.
            if (resultado.equals("true")) {

                strDatosVmCto = strRespuesta;
                CargarVmCtoAluResultado(strDatosVmCto);

            } else {
                ShowMessage("Carga incompleta de los datos del cuestionario del alumno.");
                progressBar.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Parses a result JSON into a fresh VmCuestionarioAlumnoResultado, including the nested
     * questionnaire, its questions and its responsables, and then renders it; the caller decides
     * which response string is passed.
     */
    private void CargarVmCtoAluResultado(String strDatos) {
        try {

            String strCuestionario;
            JSONObject jsonObjectDatos, jsonObject;
            JSONArray jsonArrayPreguntas, jsonArrayResponsables;

            jsonObjectDatos = objValidacion.mtdExistObject(strDatos);

            this.vmCuestionarioAlumnoResultado = new VmCuestionarioAlumnoResultado();
            // Realizado decides whether a saved record exists and which keys are read next,
            // because the unsaved response is read without CrsLlave, UsuLlave, Firma, Resultado or
            // Fecha.
            this.vmCuestionarioAlumnoResultado.setRealizado(jsonObjectDatos.getBoolean("Realizado"));

            if (vmCuestionarioAlumnoResultado.isRealizado()) {
                this.vmCuestionarioAlumnoResultado.setCrsLlave(jsonObjectDatos.getInt("CrsLlave"));
                this.vmCuestionarioAlumnoResultado.setAluLlave(jsonObjectDatos.getInt("AluLlave"));
                // The cycle, questionnaire and user keys are narrowed to short; values above 32767
                // would wrap.
                this.vmCuestionarioAlumnoResultado.setCicLlave((short) jsonObjectDatos.getInt("CicLlave"));
                this.vmCuestionarioAlumnoResultado.setCtoLlave((short) jsonObjectDatos.getInt("CtoLlave"));
                this.vmCuestionarioAlumnoResultado.setUsuLlave((short) jsonObjectDatos.getInt("UsuLlave"));
                this.vmCuestionarioAlumnoResultado.setFirma(jsonObjectDatos.getString("Firma"));
                this.vmCuestionarioAlumnoResultado.setResultado(jsonObjectDatos.getString("Resultado"));
                this.vmCuestionarioAlumnoResultado.setFecha(jsonObjectDatos.getString("Fecha"));
            } else {
                // CrsLlave 0 is the marker PrepararDatosEnvio uses to choose POST for a new record
                // instead of PUT.
                this.vmCuestionarioAlumnoResultado.setCrsLlave(0);
                this.vmCuestionarioAlumnoResultado.setAluLlave(jsonObjectDatos.getInt("AluLlave"));
                this.vmCuestionarioAlumnoResultado.setCicLlave((short) jsonObjectDatos.getInt("CicLlave"));
                this.vmCuestionarioAlumnoResultado.setCtoLlave((short) jsonObjectDatos.getInt("CtoLlave"));

                this.vmCuestionarioAlumnoResultado.setUsuLlave((short) 0);
                this.vmCuestionarioAlumnoResultado.setFirma("");
                this.vmCuestionarioAlumnoResultado.setResultado("");
                // With no saved record, Fecha takes the FechaValido value so that both fields hold
                // a string.
                this.vmCuestionarioAlumnoResultado.setFecha(jsonObjectDatos.getString("FechaValido"));
            }

            this.vmCuestionarioAlumnoResultado.setFechaValido(jsonObjectDatos.getString("FechaValido"));
            this.vmCuestionarioAlumnoResultado.setCapturaPeriodoDisponible(jsonObjectDatos.getBoolean("CapturaPeriodoDisponible"));

            Cuestionario cuestionario = new Cuestionario();

            // A null Cuestionario leaves an empty Cuestionario attached, with no title, questions
            // or responsables set.
            if (!jsonObjectDatos.isNull("Cuestionario")) {
                strCuestionario = jsonObjectDatos.getJSONObject("Cuestionario").toString();
                jsonObject = objValidacion.mtdExistObject(strCuestionario);

                cuestionario.setLlave((short) jsonObject.getInt("Llave"));
                cuestionario.setTitulo(jsonObject.getString("Titulo"));
                cuestionario.setDescripcion(jsonObject.getString("Descripcion"));
                cuestionario.setActivo(jsonObject.getBoolean("Activo"));
                cuestionario.setCreacion(jsonObject.getString("Creacion"));
                cuestionario.setUltimasSelecciones(jsonObject.getBoolean("UltimasSelecciones"));
                cuestionario.setCapturaPorPeriodo(jsonObject.getBoolean("CapturaPorPeriodo"));
                cuestionario.setPermitirTitulo(jsonObject.getString("PermitirTitulo"));
                cuestionario.setPermitirDescripcion(jsonObject.getString("PermitirDescripcion"));
                cuestionario.setNegarTitulo(jsonObject.getString("NegarTitulo"));
                cuestionario.setNegarDescripcion(jsonObject.getString("NegarDescripcion"));

                jsonArrayPreguntas = jsonObject.getJSONArray("CtoPreguntas");
                List<CuestionarioPregunta> PreguntasLista = new ArrayList<>();
                int intPreguntasCant = jsonArrayPreguntas.length();

                for (int i = 0; i < intPreguntasCant; i++) {
                    CuestionarioPregunta cuestionarioPregunta = new CuestionarioPregunta();
                    // mtdOptJsonArray fetches element i, and CuestionarioPregunta.item builds the
                    // model from it; the order of the JSON array becomes the order of the list.
                    PreguntasLista.add(cuestionarioPregunta.item(objValidacion.mtdOptJsonArray(jsonArrayPreguntas,i)));
                }
                cuestionario.setCtoPreguntas(PreguntasLista);

                jsonArrayResponsables = jsonObject.getJSONArray("Responsables");
                List<Responsable> ResponsablesLista = new ArrayList<>();
                int intResponsablesCant = jsonArrayResponsables.length();

                for (int i = 0; i < intResponsablesCant; i++) {
                    Responsable responsable = new Responsable();
                    ResponsablesLista.add(responsable.item(objValidacion.mtdOptJsonArray(jsonArrayResponsables,i)));
                }
                cuestionario.setResponsables(ResponsablesLista);
            }

            vmCuestionarioAlumnoResultado.setCuestionario(cuestionario);

            // Rendering runs only after the whole model is built; any missing key above throws
            // first and skips it.
            CargarDatosVista();

        } catch (Exception ex) {
            progressBar.setVisibility(View.GONE);
            ex.printStackTrace();
        }
    }

    /**
     * Pushes the parsed model into the views: the texts, the question list, the student header,
     * the signature spinner, the result panels and the confirm button's enabled state.
     */
    private void CargarDatosVista() {
        try {

            JSONObject objAlumno;
            int intFirmaLlaveSeleccion = 0;

            txtCtoTitulo.setText(vmCuestionarioAlumnoResultado.getCuestionario().getTitulo());
            txtCtoDescripcion.setText(vmCuestionarioAlumnoResultado.getCuestionario().getDescripcion());
            txtPermitirTitulo.setText(vmCuestionarioAlumnoResultado.getCuestionario().getPermitirTitulo());
            txtPermitirDescripcion.setText(vmCuestionarioAlumnoResultado.getCuestionario().getPermitirDescripcion());
            txtNegarTitulo.setText(vmCuestionarioAlumnoResultado.getCuestionario().getNegarTitulo());
            txtNegarDescripcion.setText(vmCuestionarioAlumnoResultado.getCuestionario().getNegarDescripcion());

            // The adapter works on the questionnaire's own question list, so SeleccionarRespuesta
            // edits the same objects that PrepararDatosEnvio reads later.
            ctoPreguntasAdapter = new CtoPreguntasAdapter(getActivity(), vmCuestionarioAlumnoResultado.getCuestionario().getCtoPreguntas());
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
            rvPreguntas.setLayoutManager(linearLayoutManager);
            rvPreguntas.setAdapter(ctoPreguntasAdapter);
            progressBar.setVisibility(View.GONE);

            // A checked item stores answer 1 and an unchecked item stores 0 on the question at
            // that position.
            ctoPreguntasAdapter.setOnItemClickListener(new CtoPreguntasAdapter.OnItemSelectedListener() {
                @Override
                public void onItemSelected(View itemView, int itemPosition, boolean marcado) {
                    if (marcado) {
                        SeleccionarRespuesta(itemPosition, 1);
                    } else {
                        SeleccionarRespuesta(itemPosition, 0);
                    }
                }
            });

            objAlumno = objValidacion.mtdExistObject(strDatosAlumno);

            // Type 1 reads the student header from the stored JSON; other types read it from the
            // Familia selected in the spinner.
            if (UsuTipo == 1){
                txtAluNombre.setText(objValidacion.mtdString(objAlumno,"NombreCorto"));
                JSONObject ObjGrupo = objAlumno.getJSONObject("Grupo");
                txtAluGrupo.setText(objValidacion.mtdString(ObjGrupo, "Codigo"));

                // The Z is a quoted literal, so the timestamp is parsed in the device's default
                // time zone and no offset is applied.
                SimpleDateFormat formato = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
                Date fechaActual = new Date();
                Date fechaFinCiclo;
                try {
                    String dtFecha = objValidacion.mtdString(objAlumno, "dtNacimiento");
                    fechaFinCiclo = formato.parse(dtFecha);
                    // Age comes from whole days divided by 365. For example, 4000 days gives 4000
                    // / 365 = 10 years by integer division, and leap days are ignored.
                    long intDiferenciaTime = fechaActual.getTime() - fechaFinCiclo.getTime();
                    int dias = (int) (intDiferenciaTime / 86400000);
                    int anios = dias / 365;
                    txtAluEdad.setText(anios + " años");
                } catch (ParseException e) {
                    e.printStackTrace();
                }

            }else{
                txtAluNombre.setText(selectedStudent.getStrNombreCorto());
                txtAluGrupo.setText(selectedStudent.getStrGrupoCodigo());
                txtAluEdad.setText(selectedStudent.getStrEdad());
            }

            // The signature spinner lists the responsables in response order; the listener keeps
            // selectedResponsable in step with the visible choice.
            ArrayAdapter<Responsable> arrayResponsablesAdapter = new ArrayAdapter<Responsable>(Objects.requireNonNull(getContext()), android.R.layout.simple_spinner_dropdown_item, vmCuestionarioAlumnoResultado.getCuestionario().getResponsables());
            spFirmas.setAdapter(arrayResponsablesAdapter);

            spFirmas.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    selectedResponsable = (Responsable) parent.getItemAtPosition(position);
                }

                public void onNothingSelected(AdapterView<?> parent) {
                }
            });

            if (vmCuestionarioAlumnoResultado.isRealizado()) {
                // Characters 0 to 9 give the yyyy-MM-dd part of the timestamp and 11 to 18 give
                // HH:mm:ss, skipping the T separator; a shorter string would throw and abort the
                // rendering.
                txtFecha.setText(vmCuestionarioAlumnoResultado.getFecha().substring(0, 10));
                txtHoraLlenado.setText(vmCuestionarioAlumnoResultado.getFecha().substring(11, 19) + " h");
                txtFecha.setVisibility(View.VISIBLE);
                txtHoraLlenado.setVisibility(View.VISIBLE);

                // Looks for the first responsable whose name equals the saved Firma; when none
                // matches, index 0 stays selected.
                int intTamFirmas = vmCuestionarioAlumnoResultado.getCuestionario().getResponsables().size();
                for(int i = 0; i < intTamFirmas; i++){
                    if (vmCuestionarioAlumnoResultado.getCuestionario().getResponsables().get(i).getNombre().equals(vmCuestionarioAlumnoResultado.getFirma())){
                        intFirmaLlaveSeleccion = i;
                        break;
                    }
                }

                spFirmas.setSelection(intFirmaLlaveSeleccion);

                lytCtoPreguntas.setVisibility(View.GONE);

                // Only the exact text Sin síntomas from the response shows the no-symptoms panel
                // with the validity date; any other result shows the with-symptoms panel.
                if (vmCuestionarioAlumnoResultado.getResultado().equals("Sin síntomas")) {
                    lytCtoDetallesSinSintomas.setVisibility(View.VISIBLE);
                    lytCtoDetallesConSintomas.setVisibility(View.GONE);
                    Picasso.with(Objects.requireNonNull(getActivity()).getApplicationContext()).load(R.drawable.ic_check_circle).error(R.drawable.ic_hospital_box).into(imgEstatus);
                    txtFechaValido.setText(vmCuestionarioAlumnoResultado.getFechaValido().substring(0, 10));
                } else {
                    Picasso.with(Objects.requireNonNull(getActivity()).getApplicationContext()).load(R.drawable.ic_minus_circle_red).error(R.drawable.ic_hospital_box).into(imgEstatus);
                    lytCtoDetallesConSintomas.setVisibility(View.VISIBLE);
                    lytCtoDetallesSinSintomas.setVisibility(View.GONE);
                }
                btnEditarRespuestas.setVisibility(View.VISIBLE);
            } else {
                Picasso.with(Objects.requireNonNull(getActivity()).getApplicationContext()).load(R.drawable.ic_hospital_box).error(R.drawable.ic_hospital_box).into(imgEstatus);
                txtFecha.setText("");
                txtHoraLlenado.setText("");
                txtFecha.setVisibility(View.GONE);
                txtHoraLlenado.setVisibility(View.GONE);
                spFirmas.setSelection(0);
                lytCtoPreguntas.setVisibility(View.VISIBLE);
                lytCtoDetallesSinSintomas.setVisibility(View.GONE);
                lytCtoDetallesConSintomas.setVisibility(View.GONE);
                btnEditarRespuestas.setVisibility(View.GONE);
                btnCancelar.setVisibility(View.GONE);
            }

            // Returns the scroll position to the top so that a newly loaded student starts at the
            // header.
            scrollView.fullScroll(ScrollView.FOCUS_UP);

            // Confirm is disabled only when the questionnaire is captured by period and the
            // current period is closed; in both other cases it is enabled and the notice is
            // hidden.
            if (vmCuestionarioAlumnoResultado.getCuestionario().isCapturaPorPeriodo()) {
                if (!vmCuestionarioAlumnoResultado.isCapturaPeriodoDisponible()) {
                    btnConfirmar.setEnabled(false);
                    txtCtoNoDisponible.setVisibility(View.VISIBLE);
                } else {
                    btnConfirmar.setEnabled(true);
                    txtCtoNoDisponible.setVisibility(View.GONE);
                }
            } else {
                btnConfirmar.setEnabled(true);
                txtCtoNoDisponible.setVisibility(View.GONE);
            }

            progressBar.setVisibility(View.GONE);

        } catch (Exception ex) {
            ex.printStackTrace();
            progressBar.setVisibility(View.GONE);
        }
    }

    /**
     * Shows a short toast when the fragment still has a context and always hides the progress bar.
     */
    private void ShowMessage(String strMensaje) {
        Context context = getContext();
        if (context != null) {
            Toast.makeText(context, strMensaje, Toast.LENGTH_SHORT).show();
        }
        progressBar.setVisibility(View.GONE);
    }

    /**
     * Restores the action bar and replaces this fragment in content_main with MainFragment,
     * passing frgPortada as NombreFrg.
     */
    private void IrAPortada() {
        Objects.requireNonNull(((AppCompatActivity) Objects.requireNonNull(getActivity())).getSupportActionBar()).show();

        Fragment portadaFragment = new MainFragment();
        Bundle bundle = new Bundle();
        bundle.putString("NombreFrg", "frgPortada");
        FragmentTransaction transaction = Objects.requireNonNull(getActivity()).getSupportFragmentManager().beginTransaction();
        portadaFragment.setArguments(bundle);
        transaction.replace(R.id.content_main, portadaFragment);
        transaction.commit();
    }

    /**
     * Writes the answer into the adapter's list and redraws only that row.
     */
    private void SeleccionarRespuesta(int itemPosition, Integer intRespuesta) {
        ctoPreguntasAdapter.getList().get(itemPosition).setRespuesta(intRespuesta);
        ctoPreguntasAdapter.notifyItemChanged(itemPosition);
    }

    /**
     * true shows the question list for editing with cancel available; false restores the saved
     * result panel chosen by the stored Resultado, with edit available.
     */
    private void MostrarDetalles(boolean boolMostrarCuestionario) {
        if (boolMostrarCuestionario) {
            lytCtoPreguntas.setVisibility(View.VISIBLE);
            lytCtoDetallesSinSintomas.setVisibility(View.GONE);
            lytCtoDetallesConSintomas.setVisibility(View.GONE);
            btnEditarRespuestas.setVisibility(View.GONE);
            btnCancelar.setVisibility(View.VISIBLE);
        } else {
            lytCtoPreguntas.setVisibility(View.GONE);
            if (vmCuestionarioAlumnoResultado.getResultado().equals("Sin síntomas")) {
                lytCtoDetallesSinSintomas.setVisibility(View.VISIBLE);
                lytCtoDetallesConSintomas.setVisibility(View.GONE);
                // Shows the full FechaValido string here, while the initial rendering shows only
                // its first ten characters.
                txtFechaValido.setText(vmCuestionarioAlumnoResultado.getFechaValido());
            } else {
                lytCtoDetallesConSintomas.setVisibility(View.VISIBLE);
                lytCtoDetallesSinSintomas.setVisibility(View.GONE);
            }
            btnEditarRespuestas.setVisibility(View.VISIBLE);
            btnCancelar.setVisibility(View.GONE);
        }
    }

    /**
     * Scores the answers, fills the signature and user, builds the request body, and chooses
     * between creating and updating the record.
     */
    private void PrepararDatosEnvio() {
        int intTamPregunta = ctoPreguntasAdapter.getItemCount(), intRespuesta;
        String strResultado = "S", strFirma;
        List<vmCuestionarioPregunta> lstCtoPregunta;

        // Keeps the model's question list pointing at the adapter's list so the model and the view
        // share the same answer state.
        vmCuestionarioAlumnoResultado.getCuestionario().setCtoPreguntas(ctoPreguntasAdapter.getList());
        ArrayList<CuestionarioPregunta> ctoPreguntas = (ArrayList<CuestionarioPregunta>) ctoPreguntasAdapter.getList();

        // "S" when every answer matches the expected one, "C" on the first mismatch
        for (int i = 0; i < intTamPregunta; i++) {
            intRespuesta = ctoPreguntas.get(i).getRespuesta();
            if (intRespuesta != ctoPreguntas.get(i).getRespuestaCorrecta()) {
                strResultado = "C";
                break;
            }
        }
        vmCuestionarioAlumnoResultado.setResultado(strResultado);

        // The selected responsable's value, not its displayed name, is what gets sent as the
        // signature.
        strFirma = selectedResponsable.getValor();

        vmCuestionarioAlumnoResultado.setFirma(strFirma);

        // The submitting user's key comes from preferences and replaces the UsuLlave from the last
        // response; a missing key sends 0.
        int intUsuLlave = sharedPreferences.getInt("UsuLlave", 0);
        vmCuestionarioAlumnoResultado.setUsuLlave((short) intUsuLlave);

        // Only each question's key and answer are sent; for two questions the body holds two
        // {Llave, Respuesta} entries in list order.
        lstCtoPregunta = new ArrayList<>();
        vmCuestionarioPregunta objCuestionarioPregunta;
        ArrayList<CuestionarioPregunta> lstCtoPreguntas = (ArrayList<CuestionarioPregunta>) ctoPreguntasAdapter.getList();

        for (int i = 0; i < ctoPreguntasAdapter.getItemCount(); i++) {
            objCuestionarioPregunta = new vmCuestionarioPregunta();
            objCuestionarioPregunta.setLlave((int)lstCtoPreguntas.get(i).getLlave());
            objCuestionarioPregunta.setRespuesta(lstCtoPreguntas.get(i).getRespuesta());
            lstCtoPregunta.add(objCuestionarioPregunta);
        }

        postVmCtoAluMovil = new vmCtoAluMovil();
        postVmCtoAluMovil.setAluLlave(vmCuestionarioAlumnoResultado.getAluLlave());
        postVmCtoAluMovil.setCrsLlave(vmCuestionarioAlumnoResultado.getCrsLlave());
        postVmCtoAluMovil.setCtoLlave((int) vmCuestionarioAlumnoResultado.getCtoLlave());
        postVmCtoAluMovil.setCicLlave((int) vmCuestionarioAlumnoResultado.getCicLlave());
        postVmCtoAluMovil.setUsuLlave((int) vmCuestionarioAlumnoResultado.getUsuLlave());
        postVmCtoAluMovil.setFirma(vmCuestionarioAlumnoResultado.getFirma());
        postVmCtoAluMovil.setResultado(vmCuestionarioAlumnoResultado.getResultado());
        postVmCtoAluMovil.setPreguntas(lstCtoPregunta);

        // CrsLlave 0 is set by the parser when Realizado is false, so it means no saved record
        // exists yet.
        if (vmCuestionarioAlumnoResultado.getCrsLlave() == 0) {
            new GuardarCuestionarioTask().execute();
        } else {
            new ActualizarCuestionarioTask().execute();
        }
    }
    /**
     * Posts a new questionnaire record and, on success, parses the server's reply as the new
     * result, which flips the screen to the saved state.
     */
    private class GuardarCuestionarioTask extends AsyncTask<Void, Void, String> {
        String result, urlApi;

        @Override
        protected void onPreExecute() {
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        protected String doInBackground(Void... params) {
            try {
                connection = new Conexion();

                urlApi = "api/v0.1/cuestionario/1/movil";

                // The reply replaces strDatosVmCto from the background thread; onPostExecute reads
                // it after the task finishes.
                strDatosVmCto = connection.mtdPostGuardarCtoAlu(urlApi, postVmCtoAluMovil, getActivity());

                result = "true";

            } catch (Exception e) {
                result = "false";
            }
            return result;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            // Unlike the fetch task, this result is applied without checking whether the selected
            // student has changed since submitting.
            if (result.equals("true")) {
                CargarVmCtoAluResultado(strDatosVmCto);
            } else {
                ShowMessage("Carga incompleta de los datos del cuestionario.");
                progressBar.setVisibility(View.GONE);
            }
        }
    }
    /**
     * Sends the edited answers for an existing record with mtdPutActualizarCtoAlu to the same path
     * used for creating one, then renders the reply.
     */
    private class ActualizarCuestionarioTask extends AsyncTask<Void, Void, String> {
        String result, urlApi;

        @Override
        protected void onPreExecute() {
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        protected String doInBackground(Void... params) {
            try {
                connection = new Conexion();

                urlApi = "api/v0.1/cuestionario/1/movil";

                strDatosVmCto = connection.mtdPutActualizarCtoAlu(urlApi, postVmCtoAluMovil, getActivity());

                result = "true";

            } catch (Exception e) {
                result = "false";
            }
            return result;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            // On failure the edit form stays open with the user's answers still in the adapter, so
            // confirming again resends them.
            if (result.equals("true")) {
                CargarVmCtoAluResultado(strDatosVmCto);
            } else {
                ShowMessage("Carga incompleta de los datos del cuestionario al actualizar.");
                progressBar.setVisibility(View.GONE);
            }
        }
    }
}
