/*
 * Shows an account-deletion screen that sends the delete request only after the user types the
 * confirmation phrase, or shows a retry screen when there is no connection. onCreateView checks
 * connectivity, wires the buttons and builds the endpoint path from the stored user key.
 * DeleteUsuarioRequest runs the delete call off the main thread. On success it swaps the warning
 * and input layouts for the exit layout, whose button logs the user out. The layouts, the phrase
 * field and the endpoint string are fields filled only in the connected branch of onCreateView,
 * and the task reads all of them.
 */
package jaldedor.alumnos.muralweb.gaia.gmuralweb.fragments;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import jaldedor.alumnos.muralweb.gaia.gmuralweb.R;
import jaldedor.alumnos.muralweb.gaia.gmuralweb.models.Conexion;
import jaldedor.alumnos.muralweb.gaia.gmuralweb.utilidades.LogoutRequest;

import java.util.Objects;

public class BorrarCuentaFragment extends Fragment {

    /**
     * Kept so onPostExecute can reach the action bar and system services without calling
     * getActivity() again.
     */
    private AppCompatActivity appCompatActivity;
    private EditText etx_frase;
    private Button btnBorrar, btnSalir;
    private Conexion connection;
    private SharedPreferences sharedPreferences;
    private LinearLayout lyt_advertencia, lyt_contenido, lyt_salida;
    private String strApiBorrarUsuario;


    public BorrarCuentaFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view;
        connection = new Conexion(getActivity());
        // requireNonNull throws if the fragment is not attached to a context when the view is
        // built.
        sharedPreferences = Objects.requireNonNull(getContext()).getSharedPreferences("guardar_datos", Context.MODE_PRIVATE);
        appCompatActivity = (AppCompatActivity) getActivity();
        Objects.requireNonNull(appCompatActivity.getSupportActionBar()).show();
        appCompatActivity.getSupportActionBar().setTitle(R.string.borrar_cuenta);

        if(connection.mtdIsConnect()) {
            view = inflater.inflate(R.layout.fragment_borrar_cuenta, container, false);
            lyt_advertencia = view.findViewById(R.id.bc_lyt_borrar_cuenta_advertencia);
            lyt_contenido = view.findViewById(R.id.bc_lyt_borrar_cuenta_contenido);
            lyt_salida = view.findViewById(R.id.bc_lyt_borrar_cuenta_salir);
            etx_frase = view.findViewById(R.id.bc_frase_clave);
            btnBorrar = view.findViewById(R.id.bc_btn_borrar_cuenta);
            btnSalir = view.findViewById(R.id.bc_btn_salir);

            lyt_advertencia.setVisibility(View.VISIBLE);
            lyt_contenido.setVisibility(View.VISIBLE);
            lyt_salida.setVisibility(View.GONE);

            btnBorrar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Uppercasing makes the check ignore case, so "borrar cuenta" passes. Nothing
                    // is trimmed, so a leading or trailing space fails the match.
                    String strFraseClaveEscrita = etx_frase.getText().toString().toUpperCase();
                    if("BORRAR CUENTA".equals(strFraseClaveEscrita)) {
                        new DeleteUsuarioRequest().execute();
                    } else {
                        Toast.makeText(getContext(), "Para continuar es necesario escribir \"BORRAR CUENTA\"", Toast.LENGTH_SHORT).show();
                    }
                }
            });

            btnSalir.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The exit layout holding this button starts hidden and becomes visible only
                    // after a successful deletion.
                    new LogoutRequest(getActivity()).execute();
                }
            });

            // A missing "UsuLlave" falls back to 0, which gives "api/v0.1/usuarios/0". The path is
            // built once per view creation, before any click can run the task.
            strApiBorrarUsuario = "api/v0.1/usuarios/" + sharedPreferences.getInt("UsuLlave", 0);

        } else {
            view =  inflater.inflate(R.layout.utils_error_internet, container, false);
            Button btn_reintentar =  (Button)view.findViewById(R.id.btn_reintentar);
            btn_reintentar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // Replacing this fragment with a new instance runs onCreateView again, and
                        // with it the connectivity check. Any failure is only printed.
                        Fragment fragment = new BorrarCuentaFragment();
                        Objects.requireNonNull(getActivity()).getSupportFragmentManager().beginTransaction().replace(R.id.content_main,fragment).commit();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            });
        }

        return view;
    }

    //DELETE USUARIO
    private class DeleteUsuarioRequest extends AsyncTask<Void,Void,String> {


        /**
         * "0" marks failure, and any other returned value is treated as success in onPostExecute.
         */
        String code = "";
        @Override
        protected String doInBackground(Void... voids) {
            try {
                Conexion objConexion = new Conexion();
                code = objConexion.mtdDeleteUsuario(strApiBorrarUsuario, getActivity());
            } catch (Exception e) {
                // Every exception from the delete call collapses to the failure marker "0".
                code = "0";
            }
            return code;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // The activity kept from onCreateView still shows the result when the user has left
            // this screen (or rotated) while the request ran, as getContext() is null by then.
            // A null result from mtdDeleteUsuario throws here, because equals is called on s.
            if (s.equals("0")){
                Toast.makeText(appCompatActivity, "El procedimiento no fue completado.", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(appCompatActivity, "Usuario Eliminado.", Toast.LENGTH_SHORT).show();

                Objects.requireNonNull(appCompatActivity.getSupportActionBar()).hide();
                lyt_advertencia.setVisibility(View.GONE);
                lyt_contenido.setVisibility(View.GONE);
                lyt_salida.setVisibility(View.VISIBLE);

                // The phrase field may still hold focus, so the keyboard is closed before the exit
                // layout is shown.
                InputMethodManager inputManager = (InputMethodManager) appCompatActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.hideSoftInputFromWindow(etx_frase.getWindowToken(), 0);
            }

        }
    }

}
