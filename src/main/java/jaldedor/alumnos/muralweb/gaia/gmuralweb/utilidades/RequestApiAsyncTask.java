/*
 * Runs one network call chosen by strTipoHttp in the background and wraps its JSON text in a
 * RespuestaApi with a success flag. On the UI thread it passes the result to the ControllerViews
 * method that matches strVentana.
 */
package jaldedor.alumnos.muralweb.gaia.gmuralweb.utilidades;

import android.os.AsyncTask;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import jaldedor.alumnos.muralweb.gaia.gmuralweb.models.Conexion;
import jaldedor.alumnos.muralweb.gaia.gmuralweb.models.RespuestaApi;

public class RequestApiAsyncTask extends AsyncTask<Void, Void, RespuestaApi> {
    /**
     * One RespuestaApi per task, filled in doInBackground and handed to onPostExecute.
     */
    private RespuestaApi objResu = new RespuestaApi();
    private String strApi = "", strToken, strVentana, strTipoHttp;

    private FragmentActivity fragmentActivity;
    private View view;
    private Fragment fragment;

    public RequestApiAsyncTask(){}

    /**
     * This form leaves strApi empty and view and fragment null; strToken is only read by the
     * PutRegistrarDisp call.
     */
    public RequestApiAsyncTask(FragmentActivity vContext, String pToken, String pVentana, String pTipoHttp){
        this.fragmentActivity = vContext;
        this.strToken = pToken;
        this.strVentana = pVentana;
        this.strTipoHttp = pTipoHttp;
    }

    /**
     * This form sets no token, so strToken stays null.
     */
    public RequestApiAsyncTask(String pApi, String pTipoHttp, String pVentana,
                               FragmentActivity vContext, View vView, Fragment vFragment){
        this.strTipoHttp = pTipoHttp;
        this.strApi = pApi;
        this.fragmentActivity = vContext;
        this.view = vView;
        this.strVentana = pVentana;
        this.fragment = vFragment;
    }

    @Override
    protected RespuestaApi doInBackground(Void... voids) {
        try {

            /*
             * --- Leyenda: ---
             * GetApis: Función que ejecuta la api recibida cómo parámetro del tipo GET
             * dentro del objeto strApi.
             * PutRegistrarDisp: Función que manda datos del dispositivo del alumno al servidor
             * */

            switch (strTipoHttp) {
                case "GetApis": objResu.setStrResuApiJson(new Conexion().mtdGetApis(strApi, fragmentActivity)); break;
                case "PutRegistrarDisp": objResu.setStrResuApiJson(new Conexion().mtdPutRegistrardispositivo(strApi, fragmentActivity, strToken)); break;
                // An unknown type still counts as success, with an empty JSON string.
                default: objResu.setStrResuApiJson("");break;
            }

            objResu.setBlnResu(true);

        } catch (Exception e){
            // Any exception thrown by the Conexion call skips the setter and marks the result as
            // failed.
            objResu.setBlnResu(false);
        }
        return objResu;
    }

    @Override
    protected void onPostExecute(RespuestaApi objResulta) {

        ControllerViews cViews = new ControllerViews(fragmentActivity, fragment);

        // Window names other than these three drop the result without a callback.
        switch (strVentana) {
            case "frgAvisosAnterior": cViews.mtdFrgAvisosAnterior(view, objResulta); break;
            case "frgPortada": cViews.mtdFrgPortada(view, objResulta); break;
            case "frgTareas": cViews.mtdFrgTareas(view, objResulta); break;
        }
    }
}
