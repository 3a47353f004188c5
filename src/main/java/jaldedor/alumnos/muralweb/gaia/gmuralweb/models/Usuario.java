/*
 * Saves a login response into a SharedPreferences editor, then reads those saved values back to
 * hide drawer menu entries and to choose which screen fills the main content container.
 * mtdGuardarDatosLogin must run first, and the caller must commit its editor. mtdPermisosMenu and
 * the navigation methods read only stored keys: the user type TipoUsuario (1 or 2), CicloActivo,
 * TipoVistaAvisos and the Familia and Alumno permission flags. mtdItemSelectNavigation maps a menu
 * item to replaceFragment, openFragmentMenu or mainContentFrg. Each of these replaces whatever
 * fragment currently sits in R.id.content_main.
 */
package jaldedor.alumnos.muralweb.gaia.gmuralweb.models;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import jaldedor.alumnos.muralweb.gaia.gmuralweb.R;
import jaldedor.alumnos.muralweb.gaia.gmuralweb.fragments.AvisosFragment;
import jaldedor.alumnos.muralweb.gaia.gmuralweb.fragments.AvisosVw2Fragment;
import jaldedor.alumnos.muralweb.gaia.gmuralweb.fragments.BorrarCuentaFragment;
import jaldedor.alumnos.muralweb.gaia.gmuralweb.fragments.CalendarioFragment;
import jaldedor.alumnos.muralweb.gaia.gmuralweb.fragments.CalificacionesFamiliaFragment;
import jaldedor.alumnos.muralweb.gaia.gmuralweb.fragments.CalificacionesFragment;
import jaldedor.alumnos.muralweb.gaia.gmuralweb.fragments.EdoCuentaPrincipalFragment;
import jaldedor.alumnos.muralweb.gaia.gmuralweb.fragments.FacturaElectonicaTabsFragment;
import jaldedor.alumnos.muralweb.gaia.gmuralweb.fragments.MainFragment;
import jaldedor.alumnos.muralweb.gaia.gmuralweb.fragments.PaymentsFragment;
import jaldedor.alumnos.muralweb.gaia.gmuralweb.fragments.TareasFamiliaFragment;
import jaldedor.alumnos.muralweb.gaia.gmuralweb.fragments.TareasFragment;
import jaldedor.alumnos.muralweb.gaia.gmuralweb.fragments.VialidadFragment;
import jaldedor.alumnos.muralweb.gaia.gmuralweb.utilidades.ValidacionObject;

import org.json.JSONException;
import org.json.JSONObject;

public class Usuario {

    /**
     * Reads typed values out of the login JSON in mtdGuardarDatosLogin; it is set up at
     * construction, so that method works on either constructor.
     */
    private ValidacionObject objValida = new ValidacionObject();

    /**
     * Only the two-argument constructor sets this and preferences, and the navigation methods read
     * both of them.
     */
    private FragmentActivity activity;
    private SharedPreferences preferences;

    /**
     * Leaves activity and preferences null. An instance built this way suits mtdGuardarDatosLogin
     * and mtdPermisosMenu, which take what they need as parameters, but not the navigation
     * methods.
     */
    public Usuario(){}

    public Usuario(FragmentActivity activity, SharedPreferences preferences){
        this.activity = activity;
        this.preferences = preferences;
    }

    /**
     * Static, so one value is shared by every Usuario instance; it starts false.
     */
    public static boolean Notification;

    /**
     * Only puts values into the editor and never commits or applies it, so the caller must do that
     * for anything to persist. If the response has no Usuario object, getJSONObject throws
     * JSONException on the first line, before anything is put.
     */
    public void mtdGuardarDatosLogin(SharedPreferences.Editor editor, JSONObject jsonObject, Activity activity) throws JSONException {
        editor.putInt("UsuLlave", objValida.mtdInt(jsonObject.getJSONObject("Usuario"), "Llave"));
        editor.putInt("TipoUsuario", objValida.mtdInt(jsonObject.getJSONObject("Usuario"), "Tipo"));

        editor.putString("ColorPrimary", objValida.mtdString(jsonObject, "MainColor"));
        editor.putString("ColorAsent", objValida.mtdString(jsonObject, "AccentColor"));
        editor.putInt("TipoVistaAvisos", objValida.mtdInt(jsonObject, "VistaAvisos"));

                /*Permisos*/
        editor.putBoolean("FamiliaBandeja", objValida.mtdboolean(jsonObject, "FamiliaBandeja"));
        editor.putBoolean("FamiliaCalendario", objValida.mtdboolean(jsonObject, "FamiliaCalendario"));
        editor.putBoolean("FamiliaEstadoCuenta", objValida.mtdboolean(jsonObject, "FamiliaEstadoCuenta"));
        editor.putBoolean("FamiliaFacturacion", objValida.mtdboolean(jsonObject, "FamiliaFacturacion"));
        editor.putBoolean("FamiliaTareas", objValida.mtdboolean(jsonObject, "FamiliaTareas"));
        editor.putBoolean("FamiliaPagoEnLinea", objValida.mtdboolean(jsonObject, "FamiliaPagoEnLinea"));
        editor.putBoolean("FamiliaCalificaciones", objValida.mtdboolean(jsonObject, "FamiliaCalificaciones"));
        editor.putBoolean("FamiliaVialidad", objValida.mtdboolean(jsonObject, "FamiliaVialidad"));
        // The stored key FamiliaPagos takes the value of the JSON key FamiliaAppPago, and
        // mtdPermisosMenu reads it back under FamiliaPagos; AlumnoPagos below follows the same
        // pattern.
        editor.putBoolean("FamiliaPagos", objValida.mtdboolean(jsonObject, "FamiliaAppPago"));
        editor.putBoolean("VialidadGeovallas", objValida.mtdboolean(jsonObject, "VialidadGeovallas"));

        editor.putBoolean("AlumnoBandeja", objValida.mtdboolean(jsonObject, "AlumnoBandeja"));
        editor.putBoolean("AlumnoCalendario", objValida.mtdboolean(jsonObject, "AlumnoCalendario"));
        editor.putBoolean("AlumnoEstadoCuenta", objValida.mtdboolean(jsonObject, "AlumnoEstadoCuenta"));
        editor.putBoolean("AlumnoFacturacion", objValida.mtdboolean(jsonObject, "AlumnoFacturacion"));
        editor.putBoolean("AlumnoTareas", objValida.mtdboolean(jsonObject, "AlumnoTareas"));
        editor.putBoolean("AlumnoPagoEnLinea", objValida.mtdboolean(jsonObject, "AlumnoPagoEnLinea"));
        editor.putBoolean("AlumnoCalificaciones", objValida.mtdboolean(jsonObject, "AlumnoCalificaciones"));
        editor.putBoolean("AlumnoPagos", objValida.mtdboolean(jsonObject, "AlumnoAppPago"));

        // Starts empty so that a response with no Imagen still writes Image_menu_ruta, replacing
        // any path saved earlier with an empty string.
        String ruta = "";
        String ruta_img = objValida.mtdString(jsonObject, "Imagen");
        if(!TextUtils.isEmpty(ruta_img)){
            // The image path is appended unchanged as the url query value of the download request.
            String url = "api/v0.1/image_donwloading/?url=" + ruta_img;
            Conexion conexion = new Conexion();
            // Whatever string Conexion returns for the download is what gets stored as the menu
            // image path.
            ruta = conexion.mtdGetDowloading(ruta_img, url, activity, 1, "");
        }
        editor.putString("Image_menu_ruta", ruta);
    }

    /**
     * Can only hide entries, because setVisible is never called with true. A flag that is missing
     * reads as false and hides its entry. A TipoUsuario other than 1 or 2, including the default
     * 0, leaves the whole menu untouched. Reads the preferences passed in, not the field.
     */
    public void mtdPermisosMenu(Menu menu, SharedPreferences preferences) {
        boolean AlumnoFacturacion = preferences.getBoolean("AlumnoFacturacion", false);
        boolean AlumnoEstadoCuenta = preferences.getBoolean("AlumnoEstadoCuenta", false);
        boolean AlumnoBandeja = preferences.getBoolean("AlumnoBandeja", false);
        boolean AlumnoCalendario = preferences.getBoolean("AlumnoCalendario", false);
        boolean AlumnoCalificaciones = preferences.getBoolean("AlumnoCalificaciones", false);
        boolean AlumnoTareas = preferences.getBoolean("AlumnoTareas", false);
        boolean AlumnoPagos = preferences.getBoolean("AlumnoPagos", false);

        boolean FamiliaFacturacion = preferences.getBoolean("FamiliaFacturacion", false);
        boolean FamiliaEstadoCuenta = preferences.getBoolean("FamiliaEstadoCuenta", false);
        boolean FamiliaBandeja = preferences.getBoolean("FamiliaBandeja", false);
        boolean FamiliaCalendario = preferences.getBoolean("FamiliaCalendario", false);
        boolean FamiliaCalificaciones = preferences.getBoolean("FamiliaCalificaciones", false);
        boolean FamiliaTareas = preferences.getBoolean("FamiliaTareas", false);
        boolean FamiliaVialidad = preferences.getBoolean("FamiliaVialidad", false);
        boolean FamiliaPagos = preferences.getBoolean("FamiliaPagos", false);


        int TipoUsuario = preferences.getInt("TipoUsuario", 0);
        // Type 2 checks the Familia flags; for example, FamiliaTareas false hides the Tareas item.
        if(TipoUsuario == 2) {
            if(!FamiliaBandeja)
                menu.findItem(R.id.avisos).setVisible(false);

            if(!FamiliaCalendario)
                menu.findItem(R.id.Calendario).setVisible(false);

            if(!FamiliaEstadoCuenta)
                menu.findItem(R.id.E_cuenta).setVisible(false);

            if(!FamiliaFacturacion)
                menu.findItem(R.id.Fac_electronica).setVisible(false);

            if(!FamiliaCalificaciones)
                menu.findItem(R.id.Calificacion).setVisible(false);

            if(!FamiliaTareas)
                menu.findItem(R.id.Tareas).setVisible(false);

            if(!FamiliaVialidad)
                menu.findItem(R.id.Vialidad).setVisible(false);

            if(!FamiliaPagos)
                menu.findItem(R.id.Pagos).setVisible(false);

        }
        else if (TipoUsuario == 1) {
            if(!AlumnoBandeja)
                menu.findItem(R.id.avisos).setVisible(false);

            if(!AlumnoCalendario)
                menu.findItem(R.id.Calendario).setVisible(false);

            if(!AlumnoEstadoCuenta)
                menu.findItem(R.id.E_cuenta).setVisible(false);

            if(!AlumnoFacturacion)
                menu.findItem(R.id.Fac_electronica).setVisible(false);

            if(!AlumnoCalificaciones)
                menu.findItem(R.id.Calificacion).setVisible(false);

            if(!AlumnoTareas)
                menu.findItem(R.id.Tareas).setVisible(false);

            // Students always lose the Vialidad entry, whatever flags were stored.
            menu.findItem(R.id.Vialidad).setVisible(false);

            if(!AlumnoPagos)
                menu.findItem(R.id.Pagos).setVisible(false);
        }
    }

    /**
     * Función que abre la ventana de la aplicación a abrir desde el menú de opciones.
     * @param item Item del menú de opciones.
     */
    public void mtdItemSelectNavigation(MenuItem item) {
        // If CicloActivo is missing or false, only Inicio still navigates and every other item
        // shows a toast. Item ids matched by no case do nothing.
        if (preferences.getBoolean("CicloActivo", false)) {
            switch (item.getItemId()) {
                case R.id.Inicio: {
                    mainContentFrg("frgPortada");
                    break;
                }
                case R.id.avisos: {
                    // A value of 1 opens AvisosFragment; the default 0 or any other value opens
                    // AvisosVw2Fragment.
                    int type_avisos = preferences.getInt("TipoVistaAvisos", 0);
                    if (type_avisos == 1)
                        replaceFragment(new AvisosFragment());
                    else
                        replaceFragment(new AvisosVw2Fragment());
                    break;
                }
                case R.id.Calendario: {
                    replaceFragment(new CalendarioFragment());
                    break;
                }
                case R.id.E_cuenta: {
                    replaceFragment(new EdoCuentaPrincipalFragment());
                    break;
                }
                case R.id.Fac_electronica: {
                    replaceFragment(new FacturaElectonicaTabsFragment());
                    break;
                }
                case R.id.Calificacion: {
                    // Both fragments are built here, but openFragmentMenu uses only the one that
                    // fits the stored user type.
                    openFragmentMenu(new CalificacionesFamiliaFragment(), new CalificacionesFragment());
                    break;
                }
                case R.id.Tareas: {
                    openFragmentMenu(new TareasFamiliaFragment(), new TareasFragment());
                    break;
                }
                // This entry has no permission flag in mtdPermisosMenu, so it is never hidden
                // there.
                case R.id.Borrar_Cuenta: {
                    replaceFragment(new BorrarCuentaFragment());
                    break;
                }
                case R.id.Vialidad: {
                    replaceFragment(new VialidadFragment());
                    break;
                }
                case R.id.Pagos: {
                    replaceFragment(new PaymentsFragment());
                    break;
                }
            }
        } else {
            if (item.getItemId() == R.id.Inicio)
                mainContentFrg("frgPortada");
            else {
                Toast.makeText(activity, "Usuario Inactivo", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Type 2 gets the family fragment unchanged. Type 1 gets the student fragment with arguments.
     * Any other type, including the default 0, leaves the screen as it is.
     */
    void openFragmentMenu(Fragment fragmentFamily, Fragment fragmentStudents){
        int TipoUsuario = preferences.getInt("TipoUsuario", 0);
        if (TipoUsuario == 2) {
            replaceFragment(fragmentFamily);
        } else if (TipoUsuario == 1) {
            Bundle bundle = new Bundle();
            // The stored int is turned into its decimal string, so 57 becomes "57" and a missing
            // AlumnoLlave gives "0".
            bundle.putString("llavealumno", "" + preferences.getInt("AlumnoLlave", 0));
            bundle.putBoolean("titulobarra", true);
            fragmentStudents.setArguments(bundle);
            FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.content_main, fragmentStudents);
            transaction.commit();
        }
    }

    /**
     * The transaction is not added to the back stack, so pressing back does not return to the
     * fragment that was replaced.
     */
    void replaceFragment(Fragment fragment){
        FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.content_main, fragment);
        transaction.commit();
    }

    /**
     * The argument is passed to MainFragment as NombreFrg; every caller in this class passes
     * "frgPortada".
     */
    void mainContentFrg(String frgPortada) {
        MainFragment mainFragment = new MainFragment();
        Bundle bundle = new Bundle();
        bundle.putString("NombreFrg", frgPortada);
        FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
        mainFragment.setArguments(bundle);

        transaction.replace(R.id.content_main, mainFragment);
        transaction.commit();
    }


}
