/*
 * Lists a family's students so some can be picked for a pickup request, then verifies and sends
 * that request to the server. The view reads the family key from shared preferences and checks
 * connectivity. Offline, it shows a retry layout. Online, TraerAlumnosVldTask fetches the
 * students, CargarListaAlumnos parses them and mtdCargaListaAlumnos binds them and reveals the
 * request button. Pressing the button runs VerificaYaLlegueV2Task, which starts
 * EnviarYaLlegueV2Task only when the check returns "200" with blnError false. The tasks share
 * FamLlave, objConexion, strDatosAlumnos, alumnosAdapter and progressBar through the fragment's
 * fields.
 */
package jaldedor.alumnos.muralweb.gaia.gmuralweb.fragments;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import jaldedor.alumnos.muralweb.gaia.gmuralweb.Activities.InicioActivity;
import jaldedor.alumnos.muralweb.gaia.gmuralweb.R;
import jaldedor.alumnos.muralweb.gaia.gmuralweb.adapters.AlumnosSolicitarVldAdapter;
import jaldedor.alumnos.muralweb.gaia.gmuralweb.interfaces.BaseBackPressedListener;
import jaldedor.alumnos.muralweb.gaia.gmuralweb.models.Alumno;
import jaldedor.alumnos.muralweb.gaia.gmuralweb.models.Conexion;
import jaldedor.alumnos.muralweb.gaia.gmuralweb.models.vmEntregaFamilia;
import jaldedor.alumnos.muralweb.gaia.gmuralweb.utilidades.ValidacionObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A simple {@link Fragment} subclass.
 */
public class VialidadSolicitarAlumnosFragment extends Fragment {
    private ImageView imgRegresar;
    private Button btnSolicitar;
    private TextView txtTitulo;
    private RecyclerView rvAlumnos;
    /**
     * Created only after the student list loads; the request button that reads it stays hidden
     * until a non-empty list has been bound.
     */
    private AlumnosSolicitarVldAdapter alumnosAdapter;
    private ProgressBar progressBar;
    private ValidacionObject objValidacion = new ValidacionObject();
    /**
     * Family key read at view creation, defaulting to 0 when the preference is missing; it is
     * inserted into every API path the tasks build.
     */
    private int FamLlave;
    private SharedPreferences sPreferences;
    /**
     * Raw JSON text written by the fetch task's background step and parsed afterwards on the main
     * thread in CargarListaAlumnos.
     */
    private String strDatosAlumnos;
    /**
     * Replaced by a new instance in each task's background step, so it holds the connection of
     * whichever call ran last.
     */
    private Conexion objConexion;
    /**
     * Request body built by EnviarYaLlegueV2Task just before it posts.
     */
    private vmEntregaFamilia objEntregaFamilia;

    public VialidadSolicitarAlumnosFragment() {
        // Required empty public constructor
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View objView;
        // With no stored key FamLlave becomes 0, so the fetch path becomes
        // "api/v0.1/familias/0/alumnos/entrega".
        sPreferences = getContext().getSharedPreferences("guardar_datos", Context.MODE_PRIVATE);
        FamLlave = sPreferences.getInt("Llave_familia", 0);
        objConexion = new Conexion(getActivity());
        // The connectivity result picks between the student screen and the retry screen.
        if(objConexion.mtdIsConnect() == true){

            objView = inflater.inflate(R.layout.fragment_vialidad_solicitar_alumnos, container, false);
            // The casts throw if the host activity is not an AppCompatActivity and an
            // InicioActivity; the exception is only printed and the screen keeps loading.
            try {
                ((AppCompatActivity) getActivity()).getSupportActionBar().hide();
                ((InicioActivity) getActivity()).setOnBackPressedListener(new BaseBackPressedListener(getActivity()));
            } catch (Exception e) {
                e.printStackTrace();
            }
            imgRegresar = objView.findViewById(R.id.img_regresar_solicitar_alumnos);
            txtTitulo = objView.findViewById(R.id.txt_titulo_solicitar_alumnos);
            btnSolicitar = objView.findViewById(R.id.btn_solicitar_alumnos);
            // Hidden until at least one student has been loaded, which also keeps a click from
            // reaching a null adapter.
            btnSolicitar.setVisibility(View.GONE);    /*oculta boton "Solicitar"*/
            rvAlumnos = objView.findViewById(R.id.rv_alumnos_solicitar_vld);
            progressBar = objView.findViewById(R.id.pbr_alumnos_solicitar_vld);
            txtTitulo.setText(R.string.solicitar_alumnos);

            imgRegresar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // requireNonNull throws if the fragment is no longer attached to an activity.
                    Objects.requireNonNull(getActivity()).onBackPressed();
                }
            });

            btnSolicitar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The selection is gathered only to require at least one chosen student;
                    // EnviarYaLlegueV2Task builds its own selection later.
                    List<Alumno> lstAlumnosSelec = new ArrayList<>();
                    List<Alumno> lstAlumnos = alumnosAdapter.getLstAlumnos();
                    for (int i = 0; i < alumnosAdapter.getItemCount(); i++) {
                        if (lstAlumnos.get(i).isSeleccionado() == true) {
                            lstAlumnosSelec.add(lstAlumnos.get(i));
                        }
                    }
                    if (lstAlumnosSelec.size() > 0) {
                        // Verification always runs first; the actual send starts only from its
                        // success branch.
                        new VerificaYaLlegueV2Task().execute();
                    } else {
                        Toast.makeText(getContext(), "Seleccionar un alumno(a)", Toast.LENGTH_SHORT).show();
                    }

                }
            });
            // progressBar is already assigned above, so the task's onPreExecute can show it.
            new TraerAlumnosVldTask().execute();
        }else {
            objView = inflater.inflate(R.layout.utils_error_internet, container, false);
            Button btnReintentar = objView.findViewById(R.id.btn_reintentar);
            btnReintentar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // Retrying opens this fragment again, so the connection check runs again.
                        Fragment objFragment = new VialidadSolicitarAlumnosFragment();
                        getActivity().getSupportFragmentManager().beginTransaction()
                                .replace(R.id.content_main, objFragment)
                                .commit();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
        return objView;
    }

    private class TraerAlumnosVldTask extends AsyncTask<Void, Void, String> {
        /**
         * Holds "true" when the request returned without throwing and "false" otherwise.
         */
        String strResultado = "";

        @Override
        protected void onPreExecute() {
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        protected String doInBackground(Void... params) {
            try {
                objConexion = new Conexion();

                // For example, FamLlave 12 gives "api/v0.1/familias/12/alumnos/entrega".
                String strApiController = "api/v0.1/familias/" + FamLlave + "/" + "alumnos/entrega";
                strDatosAlumnos = objConexion.mtdGetApis(strApiController, getActivity());
                // "true" only means no exception was thrown; malformed JSON is caught later during
                // parsing.
                strResultado = "true";
            } catch (Exception e) {
                strResultado = "false";
            }
            return strResultado;
        }

        @Override
        protected void onPostExecute(String strResultado) {
            super.onPostExecute(strResultado);
            // On "false" no list is built and no message is shown; the progress bar is hidden
            // either way.
            if (strResultado.equals("true")) {
                CargarListaAlumnos();
            }
            progressBar.setVisibility(View.GONE);
        }
    }

    private void CargarListaAlumnos() {
        try {
            JSONObject objJsonAlumnosVld = new JSONObject(strDatosAlumnos);
            objValidacion.mtdboolean(objJsonAlumnosVld, "blnTieneEntregaEnProceso");
            // Expects a JSON object carrying an "Alumnos" array; each element becomes one Alumno
            // in server order.
            JSONArray jAlumnosVld = objValidacion.mtdJsonArray(objJsonAlumnosVld, "Alumnos");
            int intTamLista = jAlumnosVld.length();
            List<Alumno> lstAlumnos = new ArrayList<>(intTamLista);

            for (int i = 0; i < intTamLista; i++) {
                Alumno itemAlumno = new Alumno();
                JSONObject objJsonAlumno = objValidacion.mtdOptJsonArray(jAlumnosVld, i);
                lstAlumnos.add(itemAlumno.mtdItemAlumno(objJsonAlumno));
            }
            mtdCargaListaAlumnos(lstAlumnos);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void mtdCargaListaAlumnos(List<Alumno> lstAlumnos) {
        // An empty list is still bound, but the button stays hidden so nothing can be requested.
        if (lstAlumnos.size() > 0) {
            btnSolicitar.setVisibility(View.VISIBLE);
        }
        alumnosAdapter = new AlumnosSolicitarVldAdapter(lstAlumnos, getActivity());
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity().getApplicationContext());
        rvAlumnos.setLayoutManager(layoutManager);
        rvAlumnos.setHasFixedSize(true);
        rvAlumnos.setItemAnimator(new DefaultItemAnimator());
        rvAlumnos.setAdapter(alumnosAdapter);

        // Selection is read later from each Alumno's isSeleccionado flag, not through this
        // listener.
        alumnosAdapter.setOnItemClickListener(new AlumnosSolicitarVldAdapter.OnItemSelectedListener() {
            @Override
            public void onItemSelected(View view, int position) {
            }
        });
    }

    private class EnviarYaLlegueV2Task extends AsyncTask<Void, Void, String> {
        String strResultado = "";

        @Override
        protected void onPreExecute() {
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        protected String doInBackground(Void... params) {
            try {
                // Each selected student is copied into a new Alumno holding only its key, so the
                // request body carries just those keys.
                List<Alumno> lstAlmnosSelec = new ArrayList<>();
                List<Alumno> lstAlumnos = alumnosAdapter.getLstAlumnos();
                for (int i = 0; i < alumnosAdapter.getItemCount(); i++) {
                    if (lstAlumnos.get(i).isSeleccionado()) {
                        Alumno objAlumno = new Alumno();
                        objAlumno.setLlave(lstAlumnos.get(i).getLlave());
                        lstAlmnosSelec.add(objAlumno);
                    }
                }
                // Marks no pickup in progress and an EtgLlave of 0, wrapping the selected keys.
                objEntregaFamilia = new vmEntregaFamilia();
                objEntregaFamilia.setBlnTieneEntregaEnProceso(false);
                objEntregaFamilia.setEtgLlave(0);
                objEntregaFamilia.setAlumnos(lstAlmnosSelec);

                objConexion = new Conexion();
                // For example, FamLlave 12 gives "api/v0.2/familia/12/push".
                String strApiController = "api/v0.2/familia/" + FamLlave + "/push";
                strResultado = objConexion.mtdPostYaLlegueVldV2(strApiController, objEntregaFamilia, getActivity());
            } catch (Exception e) {
                // On an exception strResultado stays "", which falls through to the failure
                // message.
                e.printStackTrace();
            }
            return strResultado;
        }

        @Override
        protected void onPostExecute(String strResultado) {
            super.onPostExecute(strResultado);
            // Only the exact text "204" counts as success; any other result, including "200",
            // shows the failure message.
            if ("204".equals(strResultado)) {
                Toast.makeText(getContext(), "Solicitud agregada.", Toast.LENGTH_SHORT).show();
                // After a successful send the screen closes by going back.
                Objects.requireNonNull(getActivity()).onBackPressed();
                progressBar.setVisibility(View.GONE);
            } else {
                Toast.makeText(getContext(), "No fue posible registrar la solicitud.", Toast.LENGTH_SHORT).show();
                progressBar.setVisibility(View.GONE);
            }
        }
    }

    private class VerificaYaLlegueV2Task extends AsyncTask<Void, Void, String> {
        String strResultado = "";

        @Override
        protected void onPreExecute() {
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        protected String doInBackground(Void... params) {
            try {
                objConexion = new Conexion();
                String strApiController = "api/v0.2/familia/" + FamLlave + "/verificarpush";
                // The result is expected to be a status code, a hyphen, then a JSON body, such as
                // "200-{...}".
                strResultado = objConexion.mtdPostVerifiaYaLlegueVld(strApiController, getActivity());
            } catch (Exception e) {
                e.printStackTrace();
            }
            return strResultado;
        }

        @Override
        protected void onPostExecute(String strResultado) {
            super.onPostExecute(strResultado);
            // "200-{...}" splits into ["200", "{...}"]; the empty result left by a failed request
            // splits into [""] and reaches the default case.
            String[] strSplitRelultado = strResultado.split("-");
            switch (strSplitRelultado[0]) {
                case "200":
                    // A "200" with nothing after the hyphen just hides the progress bar without a
                    // message.
                    if (strSplitRelultado.length > 1) {
                        try {
                            JSONObject objRespuesta = new JSONObject(strSplitRelultado[1]);
                            // getBoolean and getString throw JSONException when a key is missing,
                            // which the catch below turns into a message.
                            boolean blnError = objRespuesta.getBoolean("blnError");
                            if (blnError) {
                                Toast.makeText(getContext(),
                                        objRespuesta.getString("Mensaje"),
                                        Toast.LENGTH_SHORT).show();
                                progressBar.setVisibility(View.GONE);
                            } else {
                                // The progress bar stays visible here; the send task shows it
                                // again and hides it when it finishes.
                                new EnviarYaLlegueV2Task().execute();
                                Toast.makeText(getContext(), "Enviando...", Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            Toast.makeText(getContext(), "Datos incorrectos para solicitar alumnos.",
                                    Toast.LENGTH_SHORT).show();
                            progressBar.setVisibility(View.GONE);
                        }
                    } else {
                        progressBar.setVisibility(View.GONE);
                    }
                    break;
                // "201" ends the check silently, hiding progress without sending anything.
                case "201":
                    progressBar.setVisibility(View.GONE);
                    break;
                case "500":
                    progressBar.setVisibility(View.GONE);
                    Toast.makeText(getContext(), "Error en el servidor", Toast.LENGTH_SHORT).show();
                    break;
                // Covers every other status and the empty result left by an exception during the
                // request.
                default:
                    progressBar.setVisibility(View.GONE);
                    Toast.makeText(getContext(), "No fue posible Verificar alumnos enlistados.", Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    }
}
