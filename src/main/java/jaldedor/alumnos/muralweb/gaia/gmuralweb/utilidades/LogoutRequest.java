/*
 * Sends the logout request off the UI thread. When the server code is "200", it wipes the saved
 * session in the "guardar_datos" preferences except for the custom-icon choice, then starts the
 * login screen and finishes the current activity. Any other or empty result only shows a retry
 * Toast.
 */
package jaldedor.alumnos.muralweb.gaia.gmuralweb.utilidades;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import jaldedor.alumnos.muralweb.gaia.gmuralweb.Activities.LoginActivity;
import jaldedor.alumnos.muralweb.gaia.gmuralweb.models.Conexion;

public class LogoutRequest extends AsyncTask<Void, Void, String> {

    private SharedPreferences spfPreferencias;
    private FragmentActivity actContext;
    /**
     * Stays empty when the request throws, which onPostExecute treats as failure.
     */
    private String strcode = "";

    public LogoutRequest(FragmentActivity actContext){
        this.actContext = actContext;
    }

    @Override
    protected String doInBackground(Void... params) {

        try {
            Conexion conexion = new Conexion();
            strcode = conexion.mtdPostLogut("api/v0.1/usuarios/logout", actContext);
        } catch (Exception e){

        }
        return strcode;
    }

    @Override
    protected void onPostExecute(String result) {
        if (!result.equals("")) {
            if (result.equals("200")) {
                spfPreferencias = actContext.getSharedPreferences("guardar_datos", Context.MODE_PRIVATE);

                // These are read before the clear below erases them.
                boolean blnIconoModificado = spfPreferencias.getBoolean("blnIconoModificado",false);
                boolean blnUsarIconoPersonalizado = spfPreferencias.getBoolean("blnUsarIconoPersonalizado",false);
                // Spaces removed and lowercased, so a school "Mi Escuela" gives the component name
                // package + ".Activities.miescuela".
                String strNombreAlternativoIcono = spfPreferencias.getString("escuela","").trim().replace(" ","").toLowerCase();

                spfPreferencias.edit().clear().apply();
                // Applied after the clear, so blnUsarIconoPersonalizado is the only key left.
                spfPreferencias.edit().putBoolean("blnUsarIconoPersonalizado",blnUsarIconoPersonalizado).apply();

                Intent intActivity;

                if (blnIconoModificado){
                    String strPkg = actContext.getPackageName();
                    // When the icon was modified, the login screen is reached through the
                    // school-named component instead of LoginActivity.
                    ComponentName cptName = new ComponentName(strPkg, strPkg + ".Activities." + strNombreAlternativoIcono);
                    intActivity = new Intent();
                    intActivity.setComponent(cptName);
                } else {
                    intActivity = new Intent(actContext, LoginActivity.class);
                }

                actContext.startActivity(intActivity);
                // Finishing keeps Back from returning to the logged-out screen.
                actContext.finish();

            } else {
                Toast.makeText(actContext, "Algo salió mal...Reintente", Toast.LENGTH_LONG).show();
            }
        } else {
            Toast.makeText(actContext, "Algo salió mal...Reintente", Toast.LENGTH_LONG).show();
        }
    }
}
