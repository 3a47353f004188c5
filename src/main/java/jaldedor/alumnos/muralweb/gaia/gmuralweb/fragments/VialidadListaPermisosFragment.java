/*
 * Lists a family's permission records and lets the user view, share or cancel one. onCreateView
 * reads the family key from shared preferences and checks connectivity. When connected, it takes
 * the title and permit type from the arguments and starts TraerPermisosFamiliaTask, whose response
 * CargarListaPermisos parses into PermisosVld items for the recycler view. Tapping an item opens a
 * dialog whose reject action stores the code and runs CancelarPermisoTask; its "status~body" reply
 * decides whether to reload, go back or show a message. When offline, a retry screen replaces this
 * fragment with a fresh instance.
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
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;

import jaldedor.alumnos.muralweb.gaia.gmuralweb.Activities.InicioActivity;
import jaldedor.alumnos.muralweb.gaia.gmuralweb.R;
import jaldedor.alumnos.muralweb.gaia.gmuralweb.adapters.AlumnosPermisoVldAdapter;
import jaldedor.alumnos.muralweb.gaia.gmuralweb.adapters.PermisosVldAdapter;
import jaldedor.alumnos.muralweb.gaia.gmuralweb.interfaces.BaseBackPressedListener;
import jaldedor.alumnos.muralweb.gaia.gmuralweb.models.Conexion;
import jaldedor.alumnos.muralweb.gaia.gmuralweb.models.PermisosVld;
import jaldedor.alumnos.muralweb.gaia.gmuralweb.utilidades.ValidacionObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The fields are written on the UI thread before the tasks start and are read again in their
 * background and post-execute steps.
 */
public class VialidadListaPermisosFragment extends Fragment {

    //region "Variables globales"
    private SharedPreferences sharedPreferences;
    /**
     * Built with the activity here for the connectivity check; each task then overwrites it with a
     * no-argument instance before calling the API.
     */
    private Conexion objConexion;
    private ValidacionObject objValidacion;

    private ProgressBar progressBar;
    private RecyclerView rvPermisos;

    /**
     * Falls back to 0 when the "Llave_familia" preference is missing, and that value still goes
     * into every API path.
     */
    private int intFamLlave;
    /**
     * "PermisoGenerado" selects the generated endpoint and the generated-permit dialog; any other
     * value, including the empty default, takes the accepted branch.
     */
    private String strTipoPermiso;
    /**
     * Set by a reject click just before CancelarPermisoTask starts, because the task reads it when
     * it builds the delete path.
     */
    private String strCodigoPermisoSeleccionado;
    //endregion

    public VialidadListaPermisosFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_vialidad_lista_permisos, container, false);

        //region "Inicialización de Variables"
        String strTitulo = "";
        // Starts as an empty string so the later equals calls run on a non-null value even when no
        // arguments arrive.
        strTipoPermiso = "";
        objConexion = new Conexion(getActivity());
        objValidacion = new ValidacionObject();
        sharedPreferences = this.getContext().getSharedPreferences("guardar_datos", Context.MODE_PRIVATE);
        // The same preferences file and key must be written elsewhere for the API paths to carry a
        // real family.
        intFamLlave = sharedPreferences.getInt("Llave_familia", 0);
        //endregion

        if (objConexion.mtdIsConnect() ) {
            // Argumentos
            if (getArguments() != null) {
                // The empty defaults keep both values non-null when a key is absent from the
                // bundle.
                strTitulo = getArguments().getString("Titulo", "");
                strTipoPermiso = getArguments().getString("TipoPermiso", "");
            }

            // Toolbar
            AppCompatActivity activity = (AppCompatActivity) getActivity();
            // Casts the host to AppCompatActivity and shows its action bar, so the host needs a
            // support action bar.
            activity.getSupportActionBar().show();
            activity.getSupportActionBar().setTitle(strTitulo);

            // Enviar evento para que se llame al método onBackPressed de la clase base
            ((InicioActivity) getActivity()).setOnBackPressedListener(
                    new BaseBackPressedListener(getActivity()));

            // Obtener controles de la vista
            progressBar = (ProgressBar) view.findViewById(R.id.pbr_lista_permisos_vld);
            // progressBar and rvPermisos are only assigned in this connected branch, and both
            // tasks use them, so neither task may start from the offline path.
            rvPermisos = (RecyclerView) view.findViewById(R.id.rv_lista_permisos_vld);

            // Obtener lista de Permisos
            new TraerPermisosFamiliaTask().execute();

        }else{
            // The returned view is swapped for the error layout, so none of the list controls
            // exist and no request is made.
            view = inflater.inflate(R.layout.utils_error_internet, container, false);

            Button btnReintentar = (Button) view.findViewById(R.id.btn_reintentar);
            btnReintentar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // Retry swaps in a new instance carrying the same arguments, so it keeps
                        // the requested title and permit type.
                        Fragment fragment = new VialidadListaPermisosFragment();
                        fragment.setArguments(getArguments());
                        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                        FragmentTransaction transaction = fragmentManager.beginTransaction();
                        transaction.replace(R.id.content_main, fragment);
                        // With the back stack entry, pressing back undoes the replace and shows
                        // this error instance again.
                        transaction.addToBackStack(null);
                        transaction.commit();
                    }catch (Exception ex){
                        ex.printStackTrace();
                    }
                }
            });
        }

        return view;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 1000 is the request code passed with the share chooser in the item dialog; other codes
        // and cancelled results show nothing.
        if (resultCode == Activity.RESULT_OK && requestCode == 1000) {
            // Throws if the fragment no longer has a view when the result arrives.
            Snackbar snackbar = Snackbar.make(Objects.requireNonNull(getView()), "El código de permiso fue enviado.", Snackbar.LENGTH_LONG);
            View snackbarview = snackbar.getView();
            TextView textView = snackbarview.findViewById(R.id.snackbar_text);
            // The icon goes in the right drawable slot, next to the snackbar text.
            textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_bus_alert_white, 0);
            textView.setCompoundDrawablePadding(getResources().getDimensionPixelOffset(R.dimen.spacing_large));

            snackbar.show();
        }
    }

    //region "Métodos"

    /**
     * Función para cargar en la vista los permisos seleccionados
     *
     * @param strJson String con la lista de perimisos en formato JSON
     */
    private void CargarListaPermisos(String strJson){
        try {

            // Any text that is not a JSON array throws here and jumps to the catch, leaving the
            // recycler without an adapter.
            JSONArray jsonArray = new JSONArray(strJson);
            JSONObject jsonObject;

            // Variables
            List<PermisosVld> listPermisosVlds = new ArrayList<>();
            PermisosVld objPermisoVld;

            for (int i = 0; i < jsonArray.length(); i++){
                objPermisoVld = new PermisosVld();

                // Element i goes through the validation helper, and mtdItemPermisosVld maps it to
                // one PermisosVld, so list order follows the array order.
                jsonObject = objValidacion.mtdOptJsonArray(jsonArray, i);
                listPermisosVlds.add(objPermisoVld.mtdItemPermisosVld(jsonObject));
            }

            // The permit type is passed to the adapter, so it also knows which kind of list it is
            // showing.
            PermisosVldAdapter permisosVldAdapter = new PermisosVldAdapter(listPermisosVlds, getActivity(), strTipoPermiso);
            LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity().getApplicationContext());
            rvPermisos.setLayoutManager(mLayoutManager);
            rvPermisos.setHasFixedSize(true);
            rvPermisos.setItemAnimator(new DefaultItemAnimator());
            rvPermisos.setAdapter(permisosVldAdapter);
            permisosVldAdapter.setOnItemClickListener(new PermisosVldAdapter.OnItemSelectedListener() {
                @Override
                public void onItemSelected(View v, int position) {
                    // The item is read from the adapter's own list by the clicked position, not
                    // from the local list built above.
                    final PermisosVld permisosVld = permisosVldAdapter.getListPermisosVld().get(position);
                    int intEstatus = permisosVld.getEstatus();

                    androidx.appcompat.app.AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity());
                    // The layout is inflated with a null root because the dialog becomes its
                    // parent once setView is called.
                    View dialogView = requireActivity().getLayoutInflater().inflate(R.layout.utils_dialog_permiso_vialidad, null);

                    // Controles de la vista
                    TextView txtFamilia = (TextView) dialogView.findViewById(R.id.txt_familia);
                    TextView txtLabelCodigo = (TextView) dialogView.findViewById(R.id.txt_etiqueta_det_permiso);
                    RecyclerView rvAlumnos = (RecyclerView) dialogView.findViewById(R.id.rv_alum_perm__ent_vld);
                    ProgressBar pbrPermiso = (ProgressBar) dialogView.findViewById(R.id.pbr_perm_ent_vld);
                    ImageView ivAceptar = (ImageView) dialogView.findViewById(R.id.img_aceptar_perm_ent_vld);
                    ImageView ivRechazar = (ImageView) dialogView.findViewById(R.id.img_rechazar_perm_ent_vld);
                    ImageView ivCompartir = (ImageView) dialogView.findViewById(R.id.img_compartir_perm_ent_vld);

                    dialog.setView(dialogView);
                    // The dialog is created before the listeners are attached, so each click
                    // handler can dismiss this instance.
                    final androidx.appcompat.app.AlertDialog dialogPermiso = dialog.create();

                    txtFamilia.setText("Permiso para los siguientes alumnos: ");
                    pbrPermiso.setVisibility(View.GONE);

                    // Recycler view de alumnos.
                    LinearLayoutManager mLayoutManagerAlum = new LinearLayoutManager(getActivity().getApplicationContext());
                    // The students shown come from the selected permit and are set as not
                    // clickable, so the list is display only.
                    final AlumnosPermisoVldAdapter alumnosPermisoVldAdapter = new AlumnosPermisoVldAdapter(permisosVld.getAlumnos(), getActivity());
                    alumnosPermisoVldAdapter.setBlnItemClickeable(false);
                    rvAlumnos.setLayoutManager(mLayoutManagerAlum);
                    rvAlumnos.setHasFixedSize(true);
                    rvAlumnos.setItemAnimator(new DefaultItemAnimator());
                    rvAlumnos.setAdapter(alumnosPermisoVldAdapter);

                    // Validar si es solicitud o permiso generado.
                    if(strTipoPermiso.equals("PermisoGenerado")){
                        ivAceptar.setImageResource(R.drawable.ic_check_circle_gray);

                        // El botón de aceptar solo cierra el diálogo.
                        ivAceptar.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialogPermiso.dismiss();
                            }
                        });

                        ivRechazar.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Cancelar el permiso seleccionado.
                                strCodigoPermisoSeleccionado = permisosVld.getCodigo();

                                dialogPermiso.dismiss();
                                new CancelarPermisoTask().execute();
                            }
                        });

                        // Validar si el permiso está PENDIENTE o COMPLETADO.
                        if(intEstatus == 0) {
                            txtLabelCodigo.setText("Código de permiso: " + permisosVld.getCodigo());
                            ivCompartir.setVisibility(View.VISIBLE);

                            // Compartir el permiso solo si es un código PENDIENTE.
                            ivCompartir.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Compartir link de permiso
                                    Intent sendIntent = new Intent();
                                    sendIntent.setAction(Intent.ACTION_SEND);
                                    sendIntent.putExtra(Intent.EXTRA_TEXT, permisosVld.getLink());
                                    sendIntent.setType("text/plain");

                                    Intent shareIntent = Intent.createChooser(sendIntent, null);
                                    // The chooser starts for a result so that onActivityResult can
                                    // confirm the send with code 1000.
                                    startActivityForResult(shareIntent, 1000);

                                    dialogPermiso.dismiss();
                                }
                            });
                        }

                        if(intEstatus == 100) {
                            // Mostrar nombre de la familia que tomó el código.
                            txtLabelCodigo.setText("Permiso aceptado por la familia: " + permisosVld.getFamAceptado());
                        }

                    }else{
                        // In the accepted-request branch the label is fixed, the status is ignored
                        // and no share action is wired.
                        txtLabelCodigo.setText("Solicitud aceptada.");
                        ivAceptar.setImageResource(R.drawable.ic_check_circle_gray);

                        // El botón de aceptar solo cierra el diálogo.
                        ivAceptar.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialogPermiso.dismiss();
                            }
                        });

                        ivRechazar.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Cancelar el permiso seleccionado.
                                strCodigoPermisoSeleccionado = permisosVld.getCodigo();
                                // Here the task starts before the dismiss, the reverse of the
                                // generated branch; either order sends the same stored code.
                                new CancelarPermisoTask().execute();
                                dialogPermiso.dismiss();
                            }
                        });
                    }

                    dialogPermiso.show();
                }
            });

        } catch (JSONException e){
            e.printStackTrace();
        }
    }
    //endregion

    //region "Task"

    // Obtener los permisos emitidos por la familia
    private class TraerPermisosFamiliaTask extends AsyncTask<Void, Void, String> {
        /**
         * strResultado starts empty, so a failed request returns an empty string.
         */
        String strUriAPi = "";
        String strResultado = "";

        @Override
        protected void onPreExecute() {
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        protected String doInBackground(Void... voids) {
            try {
                // Replaces the activity-bound connection used for the connectivity check with a
                // no-argument one for the request.
                objConexion = new Conexion();

                if(strTipoPermiso.equals("PermisoGenerado")) {
                    // For example, with intFamLlave 25 the path is
                    // "api/v0.1/familias/25/permisos/generados", and otherwise it ends in
                    // "/aceptados".
                    strUriAPi = "api/v0.1/familias/" + intFamLlave + "/permisos/generados";
                }else{
                    strUriAPi = "api/v0.1/familias/" + intFamLlave + "/permisos/aceptados";
                }

                // getActivity is called from the background thread here and passed to the request
                // helper.
                strResultado = objConexion.mtdGetApis(strUriAPi, getActivity());

            } catch (Exception ex) {
                ex.printStackTrace();
            }

            return strResultado;
        }

        @Override
        protected void onPostExecute(String response) {
            super.onPostExecute(response);

            // An empty result skips parsing and leaves whatever the recycler showed before, but
            // the progress bar is still hidden.
            if (!response.equals("")) {
                CargarListaPermisos(response);
            }

            progressBar.setVisibility(View.GONE);

        }
    }

    // Cancelar permiso de familia
    private class CancelarPermisoTask extends AsyncTask<Void, Void, String> {
        String strResultado = "";

        @Override
        protected void onPreExecute() {
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        protected String doInBackground(Void... voids) {
            try {
                objConexion = new Conexion();

                // For example, with family 25 and code "AB12" the path is
                // "api/v0.1/familias/25/permisos/AB12".
                String strUriAPi = "api/v0.1/familias/" + intFamLlave + "/permisos/" + strCodigoPermisoSeleccionado;
                strResultado = objConexion.mtdCancelarPermiso(strUriAPi, getActivity());

            } catch (Exception ex) {
                ex.printStackTrace();
            }

            return strResultado;
        }

        @Override
        protected void onPostExecute(String response) {
            super.onPostExecute(response);

            // The reply is read as a status and a body joined by "~". For example,
            // "400~{\"Mensaje\":\"x\"}" splits into "400" and the JSON object.
            String[] strRequestVld = response.split("~");
            String strMensajeJson = "";

            // A body exists only when there is text after the first "~". The "Mensaje" field is
            // taken from it for the default case.
            if(strRequestVld.length > 1) {
                try {
                    JSONObject jsonObject = new JSONObject(strRequestVld[1]);
                    strMensajeJson = jsonObject.getString("Mensaje");
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // The raw body text is shown in full, whether or not it parsed as JSON.
                Toast.makeText(getContext(), strRequestVld[1], Toast.LENGTH_LONG).show();
            }

            // An empty reply splits into a single empty string, so it reaches the default case and
            // shows an empty message.
            switch (strRequestVld[0]){

                case "204":
                    // After a 204, the list reloads for either known permit type; any other type
                    // sends the activity back instead.
                    if(strTipoPermiso.equals("PermisoGenerado") || strTipoPermiso.equals("PermisoAceptado")) {
                        new TraerPermisosFamiliaTask().execute();
                    }else{
                        getActivity().onBackPressed();
                    }
                    break;

                case "500":
                    Toast.makeText(getContext(), "Error en el servidor", Toast.LENGTH_SHORT).show();
                    break;

                default:
                    // Shows the "Mensaje" text parsed above, which stays empty when there was no
                    // body or the JSON lacked that field.
                    Toast.makeText(getContext(), strMensajeJson, Toast.LENGTH_SHORT).show();
                    break;

            }

            // Hidden in every case, so a reload started in the 204 branch shows the bar again from
            // its own onPreExecute.
            progressBar.setVisibility(View.GONE);
        }
    }
    //endregion

}
