/*
 * Shows a student's or a whole family's homework list, but only after a per-student restriction
 * check allows it. onCreateView starts one ValidarRestringirRequest per student and one
 * GetHomeworksSettings task. Each validation result goes to mtdCargarTareas, which either hides
 * the list behind the server's message or calls getStudentsHomeworkList. The settings task fills
 * two spinners; changing either one stores its key in intSubjectId or intStatusId and requests the
 * list again with both current filters. The tasks share the fragment's fields, so the mode flag,
 * student key and filter ids must be set before any task runs.
 */
package jaldedor.alumnos.muralweb.gaia.gmuralweb.fragments;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import jaldedor.alumnos.muralweb.gaia.gmuralweb.R;
import jaldedor.alumnos.muralweb.gaia.gmuralweb.models.ApisUrl;
import jaldedor.alumnos.muralweb.gaia.gmuralweb.models.Conexion;
import jaldedor.alumnos.muralweb.gaia.gmuralweb.models.Familia;
import jaldedor.alumnos.muralweb.gaia.gmuralweb.models.HomeworkStatus;
import jaldedor.alumnos.muralweb.gaia.gmuralweb.models.Subject;
import jaldedor.alumnos.muralweb.gaia.gmuralweb.utilidades.LogoutRequest;
import jaldedor.alumnos.muralweb.gaia.gmuralweb.utilidades.RequestApiAsyncTask;
import jaldedor.alumnos.muralweb.gaia.gmuralweb.utilidades.ValidacionObject;

import java.util.ArrayList;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONObject;

public class TareasFragment extends Fragment {
    /**
     * Holds the message of the most recent student whose check failed in family mode; it is shown
     * only once the last student's result arrives.
     */
    private String strMensajeValidacion;
    /**
     * Student key as text; it must parse as an integer because onCreateView passes it to
     * Integer.parseInt. In family mode it ends up holding the key of the final student in the
     * loop.
     */
    private String arg_AluLlave;
    private View vista;
    private RecyclerView recyclerView;
    private TextView txtTarMsjPublicarValido;
    private ProgressBar pgbTareas;
    /**
     * Parsed JSON of the latest validation response, replaced on every call to mtdCargarTareas.
     */
    private JSONObject objDatosVal;

    //Spinners
    private Spinner sp_subjects, sp_status;
    /**
     * Filter keys sent with every list request; 0 matches the "all" spinner entries and is the
     * starting value.
     */
    private int intSubjectId, intStatusId;
    private SharedPreferences pfrPreferences;


    //Objetos
    private ApisUrl objApis = new ApisUrl();
    private ValidacionObject objValida = new ValidacionObject();

    /**
     * EsTodosAlumnos selects family endpoints instead of single-student ones. EsValidoTodos starts
     * true and is only ever set to false, so one failing student blocks the list for the whole
     * family for the life of this fragment.
     */
    private boolean EsTodosAlumnos = false,EsValidoTodos=true;
    /**
     * Number of students in Familia.familiaList, or 0 when the list is null; the validation task
     * numbered with this value is treated as the last one.
     */
    private int intTotalAlumnos;

    public TareasFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The action bar title and options menu are set up only when the "titulobarra" argument is
        // true.
        if(getArguments()!=null) {
            boolean strTitulo = getArguments().getBoolean("titulobarra");
            if (strTitulo) {
                if (getActivity() instanceof AppCompatActivity) {
                    AppCompatActivity objActPerfil = (AppCompatActivity) getActivity();

                    if (objActPerfil.getSupportActionBar() != null) {
                        objActPerfil.getSupportActionBar().setTitle("Tareas");
                    }
                }
                setHasOptionsMenu(true);
            }
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clearing first replaces any items the host activity added, so only this screen's options
        // appear.
        menu.clear();
        inflater.inflate(R.menu.menu_opciones_pantalla, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem objMenuItem) {
        // Only the logout item is handled here; returning false lets other handlers process any
        // other item.
        if (objMenuItem.getItemId() == R.id.opc_cerrar_sesion) {
            LogoutRequest objRequestSalir = new LogoutRequest(getActivity());
            objRequestSalir.execute();

            return true;
        }
        return false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        vista = inflater.inflate(R.layout.fragment_tareas, container, false);
        // The family key used in family mode is read from these preferences under "Llave_familia",
        // falling back to 0.
        pfrPreferences = getContext().getSharedPreferences("guardar_datos",Context.MODE_PRIVATE);

        //Contenedores
        txtTarMsjPublicarValido = (TextView)vista.findViewById(R.id.txtTarMsjPublicarValido);

        //Barra de progreso de tareas
        pgbTareas = vista.findViewById(R.id.progress_bar_tareas);
        // Kept hidden until GetHomeworksSettings starts.
        pgbTareas.setVisibility(View.GONE);

        //Asignacion del recyclerview
        recyclerView = vista.findViewById(R.id.recyclerTareas);

        //Asignacion de los Spinners
        sp_subjects = vista.findViewById(R.id.sp_subject_homework);
        sp_status = vista.findViewById(R.id.sp_status_homework);

        //Getting number of students in the family
        intTotalAlumnos = Familia.familiaList == null ? 0 : Familia.familiaList.size();

        //Inicializacion de parametros del API
        intSubjectId = 0;
        intStatusId = 0;

        //Getting fragment arguments
        if (getArguments() != null) {
            arg_AluLlave = getArguments().getString("llavealumno");
            EsTodosAlumnos = getArguments().getBoolean("TodosAlumnos");
        } else {
            EsTodosAlumnos = true;
            arg_AluLlave = "";
        }

        if (EsTodosAlumnos) {
            // Each task gets its 1-based position. For example, with 3 students the tasks carry
            // positions 1, 2 and 3, and the result of the task with position 3 is the one that
            // decides whether to show the list. With 0 students no task starts, so the list is
            // never requested.
            for (int i = 0; i < intTotalAlumnos; i++) {
                arg_AluLlave = "" + Familia.familiaList.get(i).getIntLlaveAlumno();

                ValidarRestringirRequest request = new ValidarRestringirRequest();
                request.setAluLlave(Integer.parseInt(arg_AluLlave));
                request.setTotalALumnosFamilia(i+1);
                request.execute();
            }
        } else {
            ValidarRestringirRequest request = new ValidarRestringirRequest();
            // Single-student mode needs just one check, and its result is always passed on as the
            // last one.
            request.setAluLlave(Integer.parseInt(arg_AluLlave));
            request.execute();
        }

        //Load info of Spinners.
        GetHomeworksSettings objGetHomeworkSettings= new GetHomeworksSettings();
        // Runs alongside the validation tasks, so the spinners can fill in whether or not the list
        // is later blocked.
        objGetHomeworkSettings.execute();

        return vista;
    }

    /**
     * Handles one validation response. An empty string does nothing, and JSON errors are only
     * printed. In family mode, each response with a false "PublicarValido" records its "Mensaje",
     * and the final decision waits until EsUltimoAlumno is true. For example, if student 2 of 3
     * fails, student 2's message is shown when student 3's result comes in. In single mode the
     * decision is made right away.
     */
    public void mtdCargarTareas(String strDatos, boolean EsUltimoAlumno) {
        if (!strDatos.equals("")) {
            try {
                objDatosVal = new JSONObject(strDatos);


                if(EsTodosAlumnos){
                    if (!objValida.mtdboolean(objDatosVal, "PublicarValido")){
                        EsValidoTodos =false;
                        strMensajeValidacion=objValida.mtdString(objDatosVal,"Mensaje");

                    }
                    if(EsUltimoAlumno){

                        // A failure hides the list and both filters, so the user sees only the
                        // server's message.
                        if (!EsValidoTodos) {
                            txtTarMsjPublicarValido.setVisibility(View.VISIBLE);
                            txtTarMsjPublicarValido.setText(strMensajeValidacion);
                            recyclerView.setVisibility(View.GONE);
                            sp_subjects.setVisibility(View.GONE);
                            sp_status.setVisibility(View.GONE);

                        } else {

                            //Realizar la peticion de tareas
                            getStudentsHomeworkList();
                        }
                    }

                }else {
                    if (!objValida.mtdboolean(objDatosVal,"PublicarValido")) {
                        txtTarMsjPublicarValido.setVisibility(View.VISIBLE);
                        txtTarMsjPublicarValido.setText(objValida.mtdString(objDatosVal,"Mensaje"));
                        recyclerView.setVisibility(View.GONE);
                        sp_subjects.setVisibility(View.GONE);
                        sp_status.setVisibility(View.GONE);

                    } else {

                        //Realizar la peticion de tareas
                        getStudentsHomeworkList();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void getStudentsHomeworkList() {
        //Solicitud de los datos de tareas del padre.
        String strUrl = "";
        // Builds the URL from the current mode and both filter keys. The result is handed to
        // RequestApiAsyncTask together with this fragment and its view, so the same method serves
        // the first load and every later filter change.
        if (!EsTodosAlumnos)
            strUrl = objApis.ApiTareasAluV2(this.arg_AluLlave, 10, 1, intSubjectId, intStatusId);
        else
            strUrl = objApis.ApiTareasFamV2(pfrPreferences.getInt("Llave_familia",0), 10, 1, intSubjectId, intStatusId);

        RequestApiAsyncTask requestGetHomeworksApi = new RequestApiAsyncTask(strUrl, "GetApis", "frgTareas", getActivity(),vista,this);
        requestGetHomeworksApi.execute();
    }

    //Method to show toast messajes
    private void showMessage(String message) {
        Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
    }

    //ValidarRestringir Request class
    private class ValidarRestringirRequest extends AsyncTask<Void, Void, String> {
        String resu = "";
        private int AluLlave,TotalALumnosFamilia;
        private boolean EsUltimoAlumno;
        private String strDatosValidacion="";

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected String doInBackground(Void... voids) {
            String strDatosCalificaciones = "";
            try {
                Conexion objConexion = new Conexion();

                try {
                    // Any exception from the call sets the result to "false". In that case
                    // onPostExecute does nothing, so a failed check neither blocks nor shows the
                    // list.
                    strDatosCalificaciones=objConexion.mtdGetApis("api/v0.1/alumnos/"+AluLlave+ "/restriccionTarea", getActivity());
                    this.strDatosValidacion=strDatosCalificaciones;
                    resu = "true";

                }catch (Exception ex) {

                    resu = "false";
                }
            } catch (Exception e) {
                e.printStackTrace();
                resu="false";
            }
            return resu;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);

            if (s.equals("true")) {
                if(EsTodosAlumnos) {
                    // "Last" is decided by position in the family list, not by the order in which
                    // the tasks finish.
                    if (this.TotalALumnosFamilia==intTotalAlumnos){
                        EsUltimoAlumno =true;
                    }else {
                        EsUltimoAlumno =false;
                    }

                    mtdCargarTareas(this.strDatosValidacion, EsUltimoAlumno);

                }else{
                    mtdCargarTareas(this.strDatosValidacion, true);
                }


            }
        }

        public int getAluLlave() {
            return AluLlave;
        }

        public void setAluLlave(int aluLlave) {
            AluLlave = aluLlave;
        }

        public int getTotalALumnosFamilia() {
            return TotalALumnosFamilia;
        }

        public void setTotalALumnosFamilia(int totalALumnosFamilia) {
            TotalALumnosFamilia = totalALumnosFamilia;
        }
    }

    //Class to get the Homework Settings for study subjects and status of work
    private class GetHomeworksSettings extends AsyncTask<Void, Void, String> {
        /**
         * strSettingsData is filled in the background and read in onPostExecute; result carries
         * "true" or "false" between the two.
         */
        String strSettingsData, result;
        String urlApi;

        @Override
        protected void onPreExecute() {
            pgbTareas.setVisibility(View.VISIBLE);
        }

        @Override
        protected String doInBackground(Void... voids) {
            try {
                Conexion objConexion = new Conexion();
                // The settings come from the family endpoint or the student endpoint, following
                // the same mode flag as the list request.
                if(EsTodosAlumnos)
                    urlApi = "api/v0.1/familias/" + pfrPreferences.getInt("Llave_familia",0) + "/tareas/cfg";
                else
                    urlApi = "api/v0.1/alumnos/" + arg_AluLlave + "/tareas/cfg";

                //Aqui se guarda toda la cadena de datos obtenida desde el API.
                strSettingsData = objConexion.mtdGetApis(urlApi, getActivity());
                result = "true";

            } catch (Exception e) {
                result = "false";
            }
            return result;
        }

        @Override
        protected void onPostExecute(String datosRecibidos) {
            super.onPostExecute(datosRecibidos);
            if (datosRecibidos.equals("true")) {
                 LoadSubjectsAndStatusData(strSettingsData);
            } else {

                showMessage( "Carga incompleta de la configuración de tareas.");
            }
            // The progress bar is hidden on both success and failure.
            pgbTareas.setVisibility(View.GONE);
        }
    }

    /* Method to load the subjects and status*/
    private void LoadSubjectsAndStatusData(String strData) {
        try {
            int i = 0, totalItems = 0;

            JSONObject objDatos = new JSONObject(strData);

            //Loading SubjectList Data
            JSONArray ItemsSubjects = objDatos.getJSONArray("Materias");
            totalItems = ItemsSubjects.length();
            if (totalItems > 0) {
                ArrayList<Subject> listSubjects = new ArrayList<>();

                //Item to all subject
                Subject obj = new Subject();
                obj.setLlave(0);
                obj.setCicLlave(0);
                obj.setDescripcion("Todas las materias");
                obj.setAluLlave(0);
                listSubjects.add(obj);

                for (i = 0; i < totalItems; i++) {
                    obj = new Subject();
                    obj = obj.mtdItemSubjects(ItemsSubjects.getJSONObject(i));
                    listSubjects.add(obj);
                }

                // The spinner displays each Subject through ArrayAdapter, which uses the item's
                // toString.
                ArrayAdapter adapterSubjects = new ArrayAdapter(Objects.requireNonNull(getContext()), android.R.layout.simple_spinner_dropdown_item, listSubjects);
                sp_subjects.setAdapter(adapterSubjects);
                sp_subjects.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                    // Spinner calls onItemSelected once for the initial selection after the
                    // adapter is set. The counter skips that first call, so the list is not
                    // requested twice when the screen opens.
                    int count = 0;

                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                        if (count++ >= 1) {
                            Subject selectedSubject = (Subject)   parent.getItemAtPosition(position);
                            // Only the subject key changes; the current status key is kept. For
                            // example, picking a subject with key 7 while status is 0 requests
                            // that subject's homework in any status.
                            intSubjectId = selectedSubject.getLlave();

                            getStudentsHomeworkList();
                        }
                    }
                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {
                    }
                });
            }

            //Loading StatusList Data
            JSONArray ItemsStatus = objDatos.getJSONArray("ListaEstatus");
            i = 0;
            totalItems = ItemsStatus.length();
            if (totalItems > 0) {
                ArrayList<HomeworkStatus> listStatus = new ArrayList<>();

                //Item for all status
                HomeworkStatus objStatus = new HomeworkStatus();
                // Key 0 matches the starting value of intStatusId, so picking this entry removes
                // the status filter.
                objStatus.setLlave(0);
                objStatus.setDescripcion("Todas las tareas");
                objStatus.setOrden(0);
                listStatus.add(objStatus);

                for (i = 0; i < totalItems; i++) {
                    objStatus = new HomeworkStatus();
                    objStatus = objStatus.mtdItemStatus(ItemsStatus.getJSONObject(i));
                    listStatus.add(objStatus);
                }

                ArrayAdapter adapterStatus = new ArrayAdapter(Objects.requireNonNull(getContext()), android.R.layout.simple_spinner_dropdown_item, listStatus);
                sp_status.setAdapter(adapterStatus);
                sp_status.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    // Skips the initial automatic selection, the same way the subject listener
                    // does.
                    int count = 0;

                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        if (count++ >= 1) {
                            HomeworkStatus selectedStatus = (HomeworkStatus)   parent.getItemAtPosition(position);
                            intStatusId = selectedStatus.getLlave();

                            // Re-requests the list with the new status and whatever subject is
                            // currently selected.
                            getStudentsHomeworkList();
                        }
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {
                    }
                });
            }


        } catch (Exception e) {
            showMessage("No fue posible cargar la configuración de tareas");
        }
    }

}
