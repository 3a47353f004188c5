/*
 * Signs a user into the school app and routes them to the home screen. onCreate wires the form,
 * and when a saved session exists it logs in at once. mtdLogin checks connectivity and
 * notification status, then starts AccessTokenRequest. On a background thread that task gets a
 * token (unless a session is saved), downloads the user record and an optional privacy notice, and
 * stores keys through the shared preferences editor. onPostExecute then swaps the launcher
 * component according to the school typed in, and either shows the privacy dialog or opens
 * InicioActivity, forwarding notification extras. The task's fields are written in doInBackground
 * and read only after it returns in onPostExecute.
 */
package jaldedor.alumnos.muralweb.gaia.gmuralweb.Activities;

import android.Manifest;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.app.NotificationManagerCompat;

import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.security.ProviderInstaller;
import com.google.android.material.snackbar.Snackbar;

import jaldedor.alumnos.muralweb.gaia.gmuralweb.R;
import jaldedor.alumnos.muralweb.gaia.gmuralweb.models.Conexion;
import jaldedor.alumnos.muralweb.gaia.gmuralweb.models.Familia;
import jaldedor.alumnos.muralweb.gaia.gmuralweb.models.Token;
import jaldedor.alumnos.muralweb.gaia.gmuralweb.models.Usuario;
import jaldedor.alumnos.muralweb.gaia.gmuralweb.utilidades.Utilidades;
import jaldedor.alumnos.muralweb.gaia.gmuralweb.utilidades.ValidacionObject;

import java.io.IOException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;

import javax.net.ssl.SSLContext;

import org.json.JSONArray;
import org.json.JSONObject;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

/**
 * Login screen whose form fields are read both by mtdLogin and by the task's field initializers,
 * so the fields must be bound in onCreate before any login starts.
 */
public class LoginActivity extends Activity {

    /**
     * Form inputs; their text is copied when each AccessTokenRequest is constructed, so edits made
     * while a request runs are not used by that request.
     */
    private EditText txtAlumno, txtPassword,txtEscuela;
    private TextView txtLeyenda;
    /**
     * Holds this activity so the inner task and listeners can pass it as the Context to Conexion,
     * Usuario, Familia and Utilidades.
     */
    private Activity actLogin;
    /**
     * Replaced on every login attempt, because an AsyncTask instance can be executed only once.
     */
    private AccessTokenRequest objTask;
    private Button btnLogin;
    private LinearLayout lytLayout;
    /**
     * The "guardar_datos" preferences are shared by the whole screen; spfEditor is the single
     * editor that both the background task and onPostExecute commit through.
     */
    private SharedPreferences spfPreferencias;
    /**
     * Starts as "no", which makes the task request a new token; onCreate overwrites it with the
     * stored "guardado" value, and "si" also lets the password field be left empty.
     */
    private String strTokenGuardado = "no";
    private SharedPreferences.Editor spfEditor;
    /**
     * Written by doInBackground and read by onPostExecute; blnCicloActivo is stored as
     * "CicloActivo" and keeps whatever an earlier run in this activity set.
     */
    private boolean blnAvisoPrivacidad, blnCicloActivo;
    /**
     * Filled only when the user record's AvisoPrivacidad flag is true, and read only under that
     * same flag.
     */
    private JSONObject objJsonAvisoPrivacidad;
    private Utilidades objUtilidades = new Utilidades();
    private ValidacionObject objValida = new ValidacionObject();
    private GifImageView givImageView;
    private NotificationManagerCompat mNotificationManagerCompat ;
    /**
     * Launch extras; these are null when the screen opens without extras, and when present they
     * carry notification data forwarded to InicioActivity.
     */
    private Bundle bunExtNotif;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // Used by mtdLogin to check whether the user has turned off notifications for the app.
        mNotificationManagerCompat = NotificationManagerCompat.from(getApplicationContext());
        //Metodo para permiso de archivos externos
        mtdIsStoragePermissionGrantedREAD_EXTERNAL_STORAGE();
        //Metodo para permiso de INTERNET
        mtdIsStoragePermissionGrantedInternt();
        //Metodo para permiso de INTERNET STATUS
        mtdIsStoragePermissionGrantedInterntStatus();
        // Cambia el color de toolbar
        this.getWindow().setStatusBarColor(Utilidades.mtdDarkenColor(Color.parseColor("#4D466C")));
        //Cambia color navigation button negro por el color del sistema
        this.getWindow().setNavigationBarColor( Utilidades.mtdDarkenColor(Color.parseColor("#4D466C")));
        //Layout
        givImageView = findViewById(R.id.gifImageView);

        // The form container; the task hides it while the loading GIF shows and restores it on
        // failure.
        lytLayout = findViewById(R.id.id_layout);

        //Instancia de boton
        btnLogin = findViewById(R.id.btnEntrar);

        //Intanica de campo escuela
        txtEscuela = findViewById(R.id.txtEscuela);

        //Instancia de campo alumno
        txtAlumno = findViewById(R.id.txtUsuario);

        //Instancia de campo password
        txtPassword = findViewById(R.id.txtPassword);
        // The legend text may contain links; LinkMovementMethod makes them clickable.
        txtLeyenda = findViewById(R.id.txt_leyenda);

        // Read once here, so only the extras that started this instance are forwarded after login.
        bunExtNotif = getIntent().getExtras();

        txtLeyenda.setMovementMethod(LinkMovementMethod.getInstance());


        //Guardar separadamente tu username
        spfPreferencias = getSharedPreferences("guardar_datos", Context.MODE_PRIVATE);
        // One editor is created and reused for every later put and commit in this activity.
        spfEditor = spfPreferencias.edit();

        // Keeps a reference to this activity for the anonymous listener and inner task classes.
        actLogin = this;

        //Si  el usuario los ha ingrasado anteriormente y guardo los cambios entro automaticamente
        if ( spfPreferencias.getString("guardado", null) != null
                || spfPreferencias.getString("username", null) != null
                || spfPreferencias.getString("escuela", null) != null
                || spfPreferencias.getString("password", null) != null ){

            // Any one stored key is enough to enter this branch; keys that are missing come back
            // as null, and setText shows null as an empty field.
            txtEscuela.setText(spfPreferencias.getString("escuela", null));
            txtAlumno.setText(spfPreferencias.getString("username", null));
            txtPassword.setText(spfPreferencias.getString("password", null));

            // Records whether a session was saved, so mtdLogin may accept an empty password and
            // the task can skip the token request.
            strTokenGuardado = spfPreferencias.getString("guardado", null);
            // Auto-login runs before the click listener is attached, so a stored session starts
            // the request straight from onCreate.
            mtdLogin();
        }

        // A manual tap runs the same path as auto-login and builds a fresh task each time.
        btnLogin.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
              mtdLogin();
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // grantResults can be empty when the permission request is interrupted; in that case the
        // first result falls back to PERMISSION_DENIED.
        int primerResultado  =  grantResults.length > 0 ? grantResults[0] : PackageManager.PERMISSION_DENIED;

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

    }

    /**
     * Gate before a network login: with no connection it only shows a message, with notifications
     * off it only shows a snackbar, and otherwise it checks the fields and launches
     * AccessTokenRequest.
     */
    private void mtdLogin() {
        //Verifica si hay o no internte
        Conexion conexion = new Conexion(actLogin);

        //Verificar las notificaciones
        boolean blnNotificacion = mNotificationManagerCompat.areNotificationsEnabled();

        // Conexion.mtdIsConnect decides the branch; no login request is made while offline.
        if(conexion.mtdIsConnect()){

            //SE obtienen los datos del formulario
            String strEscuela   =   txtEscuela.getText().toString();
            // These values are read only for the empty-field check; the task takes its own copy
            // when it is constructed.
            String strUser      =   txtAlumno.getText().toString();
            String strPassword  =   txtPassword.getText().toString();

            //Mensaje emergente de notificaciones habilitadas
            if(!blnNotificacion){
                // Obteniendo el coordinator layout para mostrar snackbar a traves de el
                Snackbar snackbar;
                // Anchored to the login_form view. The login does not proceed in this branch, so
                // after the "Habilitar" action opens the settings screen the user must press the
                // button again.
                snackbar = Snackbar
                        .make(actLogin.findViewById(R.id.login_form), "Debes habilitar las notificaciones para esta aplicación.", Snackbar.LENGTH_LONG).setAction("Habilitar", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                openNotificationSettingsForApp();
                            }
                        });

                snackbar.show();
            }else{
                //Se valida si no son campos vacios
                //Con una sesion guardada la contraseña no se guarda ni se pide de nuevo
                if(strEscuela.trim().equals("") || strUser.trim().equals("") || (strPassword.trim().equals("") && !"si".equals(strTokenGuardado))){
                    // Reached when the school or user name is blank after trimming, or the
                    // password is blank without a saved session. For example, strTokenGuardado
                    // "si" with password "" passes the check, but "no" with password "  " shows
                    // this toast.
                    Toast.makeText(getApplicationContext(), "Por favor llene todos los campos", Toast.LENGTH_LONG).show();
                }else{
                    // The instance's field initializers capture the form text and ANDROID_ID here,
                    // on the UI thread.
                    objTask = new AccessTokenRequest();
                    objTask.execute();
                }
            }

        }else{
            // Offline branch: the GIF and form visibility are switched and then restored within
            // this same call, around the toast.
            lytLayout.setVisibility(View.GONE);
            //Mostrar GIF
            givImageView.setVisibility(View.VISIBLE);

            try {
                GifDrawable gifFromResource = new GifDrawable(getResources(), R.drawable.loading);
                givImageView.setImageDrawable(gifFromResource);
            } catch (IOException e) {
                e.printStackTrace();
            }
            Toast.makeText(getApplicationContext(), "Verifique su internet", Toast.LENGTH_LONG).show();
            //Ocultar GIF y mostrar de nuevo el formulario
            givImageView.setVisibility(View.GONE);
            lytLayout.setVisibility(View.VISIBLE);
        }
    }

    //Metodo para permiso de archivos externos
    private void mtdIsStoragePermissionGrantedREAD_EXTERNAL_STORAGE() {
        //En versiones anteriores a la 23 el permiso se concede al instalar
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && ApiCompatHelper.checkSelfPermission(this,Manifest.permission.READ_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {
            // Asks for both read and write storage together; all three permission helpers use
            // request code 1 and run only on API 23 or later, where permissions are granted at
            // runtime.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
        }
    }

    //Metodo para permiso de INTERNET
    private void mtdIsStoragePermissionGrantedInternt() {
        // Same pattern as the storage check, applied to INTERNET.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && ApiCompatHelper.checkSelfPermission(this,Manifest.permission.INTERNET)
                    != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.INTERNET}, 1);
        }
    }

    //Metodo para permiso de INTERNET STATUS
    private void mtdIsStoragePermissionGrantedInterntStatus() {
        // Same pattern, applied to ACCESS_NETWORK_STATE, which the connectivity check relies on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && ApiCompatHelper.checkSelfPermission(this, Manifest.permission.ACCESS_NETWORK_STATE)
                    != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_NETWORK_STATE}, 1);
        }
    }

    /**
     * Opens the system notification settings page for this app.
     */
    private void openNotificationSettingsForApp() {
        // Links to this app's notification settings
        Intent intent = new Intent();

        intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
        intent.putExtra("app_package", getPackageName());
        intent.putExtra("app_uid", getApplicationInfo().uid);
        // Settings.EXTRA_APP_PACKAGE is the extra read on Android 8 and later, while the
        // app_package and app_uid pair serves older releases, so all three are set.
        intent.putExtra(Settings.EXTRA_APP_PACKAGE, getPackageName());

        // The snackbar action calls this; returning to the app does not resume the login
        // automatically.
        startActivity(intent);
    }

    /**
     * Starts the home screen and finishes this one, so pressing back from InicioActivity does not
     * return to the login form.
     */
    private void mtdOpenInicio(Intent intentInicio){
        givImageView.setVisibility(View.GONE);
        startActivity(intentInicio);
        finish();
    }

    /**
     * Runs the network login off the UI thread and returns "true" or "false" as a string, which
     * onPostExecute compares.
     */
    class AccessTokenRequest extends AsyncTask<Void, Void, String> {

        /**
         * Built in onPostExecute as the list of normalized school names that have their own
         * launcher alias.
         */
        ArrayList<String> escuelasIcono=null;

        String strResu = "false";
        /**
         * Field initializers run on the UI thread when the task is created, taking a snapshot of
         * the form for doInBackground.
         */
        String strEscuela =  txtEscuela.getText().toString();
        String strUsername = txtAlumno.getText().toString();
        String strPassword = txtPassword.getText().toString();
        /**
         * The device's ANDROID_ID is sent with the credentials in the Token.
         */
        String strDisId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);

        @Override
        protected void onPreExecute (){
            //Mostrar GIF
            givImageView.setVisibility(View.VISIBLE);

            // Loads the animated loading drawable; if the resource can't be read, the trace is
            // printed and the view keeps its previous image.
            try {
                GifDrawable gifFromResource = new GifDrawable(getResources(), R.drawable.loading);
                givImageView.setImageDrawable(gifFromResource);
            } catch (IOException e) {
                e.printStackTrace();
            }
            // INVISIBLE hides the form but keeps its layout space, unlike the GONE used elsewhere.
            lytLayout.setVisibility(View.INVISIBLE);
        }

        @Override

        protected String doInBackground(Void... arg0) {
            // Locals reused across the student and family branches; any exception from a parse or
            // a request falls through to the outer catch.
            JSONObject objAlumno;
            JSONObject objJson = null;
            JSONObject objFamilia;
            JSONObject objUsuario = null;

            try {
                /**********************************************************************************************************************************
                 *****												OBTENCION DE TOKEN
                 **********************************************************************************************************************************/
                //Verifica de dispositivo si tiene permiso para usar el TSL 1.2
                try {
                    SSLContext sslContext = SSLContext.getInstance("TLSv1.2");
                } catch (NoSuchAlgorithmException e1) {
                    e1.printStackTrace();
                }
                //Actualiza the security provider donde la app es cerrada
                try {
                    // Updates the security provider through Google Play services; if that fails
                    // the trace is printed and the login continues with the existing provider.
                    ProviderInstaller.installIfNeeded(getApplicationContext());
                } catch (GooglePlayServicesRepairableException | GooglePlayServicesNotAvailableException e) {
                    e.printStackTrace();
                }

                //Metodo para obtener el token de acceso a la base de datos.
                Token objToken = new Token(strUsername, strPassword, strEscuela, strDisId);

                // A token is requested only when no saved session was found; with "si" the next
                // request relies on the "userid" already stored in preferences.
                if(strTokenGuardado .equals("no")){
                    Conexion.mtdGetAccessToken(objToken, actLogin);
                }
                /**********************************************************************************************************************************
                 *****										OBTENCION DE DATOS API USUARIOS
                 **********************************************************************************************************************************/
                //Metodo para obtener los datos del usuario.
                //Sera Familia o Alumno
                objJson = new JSONObject (  new Conexion().mtdGetApis("api/v0.2/usuarios/" + spfPreferencias.getString( "userid", null ), actLogin));

                //Se assigna a objUsuario
                objUsuario = objJson.getJSONObject("Usuario");

                //Guardar los datos en Preferencias
                Usuario usuario = new Usuario();
                // Usuario writes the login data into the shared editor; nothing is persisted until
                // the commit near the end of this method.
                usuario.mtdGuardarDatosLogin(spfEditor, objJson, actLogin);

                /**********************************************************************************************************************************
                 *****										OBTENCION DE DATOS AVISO PRIVACIDAD
                 **********************************************************************************************************************************/

                if(objValida.mtdboolean(objJson,"AvisoPrivacidad")) {
                    // A second request, made only when the user record flags AvisoPrivacidad.
                    objJsonAvisoPrivacidad = new JSONObject(new Conexion().mtdGetApis("api/v0.1/avisoprivacidad", actLogin));
                }

                /**********************************************************************************************************************************
                 *****										VALIDACION ALUMNO
                 **********************************************************************************************************************************/
                //Verificando para preguntar si es alumno o familia
                if(   objValida.mtdInt(objUsuario,"Tipo") == 1){

                    /**********************************************************************************************************************************
                     *****										INFORMACION DE ALUMNO
                     **********************************************************************************************************************************/
                    //Vacia la lista de alumnos
                    Familia.familiaList =   null;

                    //Si se encuentra el campo Alumno en el json Usuario
                    if(!objUsuario.isNull("Alumno")){
                        // Reached when Tipo is 1, treated as a student; Familia.familiaList has
                        // just been cleared so no earlier family list remains. Without an Alumno
                        // object no keys are stored and blnCicloActivo is left as it was.
                        objAlumno = objUsuario.getJSONObject("Alumno");
                        //Guarda la llave del alumno
                        spfEditor.putInt("AlumnoLlave",objValida.mtdInt(objAlumno,"Llave"));
                        // The student's cycle key is stored alongside its own key, for later
                        // screens.
                        spfEditor.putInt("CicloLlave",objValida.mtdInt(objAlumno,"CicLlave"));
                        // The whole student object is stored as a JSON string.
                        spfEditor.putString("DatosAlumno", objAlumno.toString());
                        //Se activa la validacion del ciclo
                        blnCicloActivo = true;

                    }

                }else{

                    /**********************************************************************************************************************************
                     *****										INFORMACION DE FAMILIA
                     **********************************************************************************************************************************/
                    if(!objUsuario.isNull("Familia")){
                        // Any Tipo other than 1 is treated as a family; a null or missing Familia
                        // leaves no family keys stored.
                        objFamilia = objUsuario.getJSONObject("Familia");
                        //Guarda la llave de familia
                        spfEditor.putInt("Llave_familia",objValida.mtdInt(objFamilia,"Llave"));

                        //Obener alumnos para determinar si tiene ciclo activo
                        JSONArray JSONArrayAlumnos = objFamilia.getJSONArray("Alumnos");

                        // The first student in the array supplies CicloLlave; if Alumnos is
                        // missing or empty, getJSONArray or getJSONObject(0) throws, and the login
                        // ends as "false".
                        objAlumno = JSONArrayAlumnos.getJSONObject(0);
                        //Guardar informacion del ciclo
                        spfEditor.putInt("CicloLlave", objValida.mtdInt(objAlumno,"CicLlave") );

                        // Familia builds its item list from the full Alumnos array that
                        // mtdJsonArray returns.
                        new Familia().mtdItemFamilia(objValida.mtdJsonArray(objFamilia, "Alumnos"), actLogin);
                        //Activa la validacion del ciclo
                        blnCicloActivo = true;
                    }

                }

                //Ambos (Familia-Alumno) Leyeron el aviso de privacidad
                blnAvisoPrivacidad = objValida.mtdboolean(objJson,"AvisoPrivacidad");

                // Saved as true only if a student or family branch above set it during this run or
                // an earlier one in this activity.
                spfEditor.putBoolean("CicloActivo", blnCicloActivo);
                // commit writes synchronously on this background thread, so the values are stored
                // before onPostExecute runs.
                spfEditor.commit();
                // Reached only when every request and parse above succeeded.
                strResu = "true";
            } catch (Exception e) {
                // Any failure in any step, whether network, JSON or a missing key, collapses to
                // "false", and the UI then shows a single generic message.
                strResu = "false";
            }
            return strResu;
        }


        @Override
        protected void onPostExecute(String strResu) {
            super.onPostExecute(strResu);

            // School names that have a launcher alias; they are compared with the normalized
            // school text, and the alias class name is built from the same string.
            escuelasIcono=new ArrayList<>();
            // Agrega Nombre de paquetes a lista
            escuelasIcono.add("desarrolloweb");
            escuelasIcono.add("federicoweb");
            escuelasIcono.add("amadonervo");
            escuelasIcono.add("bosquesdellago");
            escuelasIcono.add("colegioneomexicano");
            escuelasIcono.add("integrityschool");
            escuelasIcono.add("formus");
            escuelasIcono.add("britanicodeleon");
            escuelasIcono.add("colegiodelapaz");

            // Launcher icon handling runs only after a successful login.
            if(strResu .equals("true")){

                boolean create = false;
                boolean isIconoModificado;
                boolean UsarIconoPersonalizado;

                // blnIconoModificado records whether an alias currently replaces LoginActivity;
                // blnUsarIconoPersonalizado is the user's choice, and both default to false.
                isIconoModificado=spfPreferencias.getBoolean("blnIconoModificado",false);
                UsarIconoPersonalizado=spfPreferencias.getBoolean("blnUsarIconoPersonalizado",false);

                // obtener escuela y convertir en minusculas
                String escuela= txtEscuela.getText().toString().replace(" ","").trim().toLowerCase();
                // verificar en que posicion se encuentra en la lista
                int i=0;
                // Linear search over the list. For example, "Amado Nervo " loses its spaces and
                // becomes "amadonervo", which matches the third entry, so create becomes true and
                // blnTieneIconoPersonalizado is committed.
                while(i<escuelasIcono.size()){
                    if(escuelasIcono.get(i).equals(escuela)){
                        create=true;
                        spfEditor.putBoolean("blnTieneIconoPersonalizado",true);
                        spfEditor.commit();
                        break;
                    }
                    i++;
                }
                // The name of the component this activity was started through: either
                // LoginActivity itself or an activity-alias named after a school.
                String Clas=getComponentName().getClassName();

                // There are three cases: started as LoginActivity, started through the alias for
                // the school just typed, or started through any other component.
                if(Clas.equals("jaldedor.alumnos.muralweb.gaia.gmuralweb.Activities.LoginActivity")){
                    // Switches to the school alias only once (not already modified), only for a
                    // listed school, and only if the user opted in.
                    if(!isIconoModificado&&create&&UsarIconoPersonalizado){
                        //Desabilitar login
                        PackageManager pm = getApplicationContext().getPackageManager();
                        // DONT_KILL_APP keeps the process alive while the component state changes;
                        // the alias enabled next is named like "...Activities.formus".
                        pm.setComponentEnabledSetting(new ComponentName("jaldedor.alumnos.muralweb.gaia.gmuralweb","jaldedor.alumnos.muralweb.gaia.gmuralweb.Activities.LoginActivity"),PackageManager.COMPONENT_ENABLED_STATE_DISABLED,PackageManager.DONT_KILL_APP);
                        // Habilitar  alias
                        pm.setComponentEnabledSetting(new ComponentName("jaldedor.alumnos.muralweb.gaia.gmuralweb","jaldedor.alumnos.muralweb.gaia.gmuralweb.Activities."+escuela),PackageManager.COMPONENT_ENABLED_STATE_ENABLED,PackageManager.DONT_KILL_APP);
                        // Recorded so later logins through LoginActivity do not repeat the switch.
                        spfEditor.putBoolean("blnIconoModificado",true);
                        spfEditor.commit();
                    }
                }else if(Clas.equals( "jaldedor.alumnos.muralweb.gaia.gmuralweb.Activities."+escuela)){

                    // Started through this school's own alias: if the user has turned the custom
                    // icon off, the alias is disabled and LoginActivity re-enabled; otherwise the
                    // flag is reaffirmed as true.
                    if(!UsarIconoPersonalizado){
                        //Desabilitar icono anterior
                        PackageManager pmDes = getApplicationContext().getPackageManager();
                        pmDes.setComponentEnabledSetting(new ComponentName("jaldedor.alumnos.muralweb.gaia.gmuralweb",Clas),PackageManager.COMPONENT_ENABLED_STATE_DISABLED,PackageManager.DONT_KILL_APP);

                        //Habilita el login
                        pmDes.setComponentEnabledSetting(new ComponentName("jaldedor.alumnos.muralweb.gaia.gmuralweb","jaldedor.alumnos.muralweb.gaia.gmuralweb.Activities.LoginActivity"),PackageManager.COMPONENT_ENABLED_STATE_ENABLED,PackageManager.DONT_KILL_APP);
                        spfEditor.putBoolean("blnIconoModificado",false);
                        spfEditor.commit();
                    }else{
                        spfEditor.putBoolean("blnIconoModificado",true);
                        spfEditor.commit();
                    }
                }else{
                    //Desabilitar icono anterior
                    PackageManager pmDes = getApplicationContext().getPackageManager();
                    // Started through some other component, such as the alias of a different
                    // school than the one typed now; that component is disabled and LoginActivity
                    // becomes the launcher entry again.
                    pmDes.setComponentEnabledSetting(new ComponentName("jaldedor.alumnos.muralweb.gaia.gmuralweb",Clas),PackageManager.COMPONENT_ENABLED_STATE_DISABLED,PackageManager.DONT_KILL_APP);

                    //Habilita el login
                    pmDes.setComponentEnabledSetting(new ComponentName("jaldedor.alumnos.muralweb.gaia.gmuralweb","jaldedor.alumnos.muralweb.gaia.gmuralweb.Activities.LoginActivity"),PackageManager.COMPONENT_ENABLED_STATE_ENABLED,PackageManager.DONT_KILL_APP);
                    // Reset so that a later login through LoginActivity can switch to a matching
                    // alias.
                    spfEditor.putBoolean("blnIconoModificado",false);
                    spfEditor.commit();
                }

                // Built for every success path, but when the privacy notice is pending the dialog
                // is shown instead and this intent is not started from this method.
                Intent intentInicio = new Intent(actLogin, InicioActivity.class);


                //Verificar la privacidad
                if(blnAvisoPrivacidad ){

                    //Ocultar GIF
                    givImageView.setVisibility(View.GONE);

                    /******************************************************************************************/
                    //Dialog aviso privacidad
                    /******************************************************************************************/
                    objUtilidades.mtdDialogModalAvisoPrivacidad(actLogin,
                            objValida.mtdString(objJsonAvisoPrivacidad,"Titulo"),
                            objValida.mtdString(objJsonAvisoPrivacidad,"Contenido"),
                            objValida.mtdString(objJsonAvisoPrivacidad,"Afirmacion1"),
                            objValida.mtdString(objJsonAvisoPrivacidad,"Afirmacion2"),
                            objValida.mtdboolean(objJsonAvisoPrivacidad,"bAfirmacion1"),
                            objValida.mtdboolean(objJsonAvisoPrivacidad,"bAfirmacion2"),
                            objValida.mtdboolean(objJsonAvisoPrivacidad,"Nombre")
                    );
                }else{
                    // Only notification launches add extras; every other case opens InicioActivity
                    // with none.
                    if(bunExtNotif != null){

                        if(bunExtNotif.getBoolean("Notificacion")){

                            // getInt returns 0 when "tipo" is absent, which falls into the Avisos
                            // case.
                            int intTipo = bunExtNotif.getInt("tipo");

                            intentInicio.putExtra("Notificacion", true);
                            intentInicio.putExtra("tipo",intTipo);

                            switch (intTipo) {
                                // Each type forwards the key the home screen needs to open the
                                // matching item.
                                case 0:
                                    //Avisos
                                    intentInicio.putExtra("AviLlave",bunExtNotif.getString("AviLlave"));
                                    break;
                                case 1:
                                    //Eventos
                                    intentInicio.putExtra("EveLlave",bunExtNotif.getString("EveLlave"));
                                    break;
                                // Type 15 carries an account-statement message.
                                case 15:
                                    intentInicio.putExtra("MensajeEdoCuenta",bunExtNotif.getString("MensajeEdoCuenta"));
                                    break;
                                // Type 33 and types 30 to 32 all forward the same MensajePermiso
                                // extra.
                                case 33:
                                    intentInicio.putExtra("MensajePermiso",bunExtNotif.getString("MensajePermiso"));
                                    break;
                                case 30:
                                case 31:
                                case 32:
                                    intentInicio.putExtra("MensajePermiso",bunExtNotif.getString("MensajePermiso"));
                                    break;
                                default:
                                    break;
                            }

                            // The student key is forwarded for every notification type, including
                            // ones not handled by the switch.
                            intentInicio.putExtra("AluLlave",bunExtNotif.getString("AluLlave"));

                            mtdOpenInicio(intentInicio);
                        }else{
                            // A bundle whose Notificacion flag is false or absent opens the home
                            // screen without extras.
                            mtdOpenInicio(intentInicio);
                        }
                    }else{
                        mtdOpenInicio(intentInicio);
                    }
                }
            }else{
                // Failure path: hides the GIF and shows the form again so the user can correct the
                // fields and retry.
                try{

                    //Ocultar GIF
                    givImageView.setVisibility(View.GONE);
                    lytLayout.setVisibility(View.VISIBLE);
                    // One message covers both bad data and network problems, because
                    // doInBackground reduces every error to "false".
                    Toast.makeText(actLogin, "Verifique bien sus datos y/o su internet", Toast.LENGTH_LONG).show();
                }catch(Exception ea){
                    ea.printStackTrace();
                }
            }
        }
    }
}
