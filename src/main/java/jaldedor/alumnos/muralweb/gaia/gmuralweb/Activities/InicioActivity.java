/*
 * Builds the main screen and routes what it shows. It colors the status bar, toolbar and drawer
 * header from the saved primary color, and fills the header with the saved user name and image. It
 * hands the menu and preferences to Usuario, which also opens each chosen entry in content_main.
 * On a fresh start it opens either the Inicio entry or a fragment picked by the notification
 * extras. A fragment can register an OnBackPressedListener to take over the back key, and opening
 * any menu entry drops it.
 */
package jaldedor.alumnos.muralweb.gaia.gmuralweb.Activities;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import com.google.android.material.navigation.NavigationView;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import jaldedor.alumnos.muralweb.gaia.gmuralweb.R;
import jaldedor.alumnos.muralweb.gaia.gmuralweb.fragments.AvisosFragment;
import jaldedor.alumnos.muralweb.gaia.gmuralweb.fragments.AvisosVw2Fragment;
import jaldedor.alumnos.muralweb.gaia.gmuralweb.fragments.CalendarioFragment;
import jaldedor.alumnos.muralweb.gaia.gmuralweb.fragments.EdoCuentaPrincipalFragment;
import jaldedor.alumnos.muralweb.gaia.gmuralweb.fragments.VialidadFragment;
import jaldedor.alumnos.muralweb.gaia.gmuralweb.interfaces.OnBackPressedListener;
import jaldedor.alumnos.muralweb.gaia.gmuralweb.models.Usuario;
import jaldedor.alumnos.muralweb.gaia.gmuralweb.utilidades.RequestApiAsyncTask;
import jaldedor.alumnos.muralweb.gaia.gmuralweb.utilidades.Utilidades;

import java.io.File;

/**
 * Pantalla principal: barra, menú lateral y el contenedor content_main donde Usuario abre cada
 * opción del menú.
 */
public class InicioActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {

    private DrawerLayout drwInicio;
    private NavigationView navInicio;
    private Usuario objUsuario;
    /**
     * Back handler of the fragment shown now; while it is null, back closes the drawer or runs the
     * default behavior.
     */
    private OnBackPressedListener onBackPressedListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SharedPreferences pfrPreferences = getSharedPreferences("guardar_datos", Context.MODE_PRIVATE);
        // A missing ColorPrimary falls back to #4D466C, but a stored value that parseColor cannot
        // read throws and ends onCreate.
        int intColorPrimary = Color.parseColor(pfrPreferences.getString("ColorPrimary", "#4D466C"));
        getWindow().setStatusBarColor(Utilidades.mtdDarkenColor(intColorPrimary));
        setContentView(R.layout.activity_inicio);

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setBackgroundColor(intColorPrimary);
        setSupportActionBar(toolbar);

        drwInicio = findViewById(R.id.drawer_layout);
        // The toggle puts the drawer icon on the toolbar and opens the drawer from it; syncState
        // makes the icon match the drawer's current open or closed state.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drwInicio, toolbar, R.string.app_name, R.string.app_name);
        drwInicio.addDrawerListener(toggle);
        toggle.syncState();

        navInicio = findViewById(R.id.nav_view);
        // Every selection comes back to onNavigationItemSelected in this class.
        navInicio.setNavigationItemSelectedListener(this);

        // Encabezado del menú: imagen del usuario guardada en caché al iniciar sesión y su nombre.
        View vHeader = navInicio.getHeaderView(0);
        vHeader.setBackgroundColor(intColorPrimary);
        CircleImageView imgMenu = vHeader.findViewById(R.id.imgMenu);
        TextView txtUsuario = vHeader.findViewById(R.id.textView3);
        txtUsuario.setText(pfrPreferences.getString("username", ""));
        String strRutaImagen = pfrPreferences.getString("Image_menu_ruta", "");
        // An empty path goes straight to the bundled default image; a path whose file cannot be
        // loaded shows the same default through error().
        if (!TextUtils.isEmpty(strRutaImagen)) {
            Picasso.with(this).load(new File(strRutaImagen)).placeholder(R.drawable.placeholder)
                    .error(R.drawable.defaultuserimage).into(imgMenu);
        } else {
            Picasso.with(this).load(R.drawable.defaultuserimage).placeholder(R.drawable.placeholder).into(imgMenu);
        }

        // objUsuario must exist before mtdAbrirOpcion runs, because that method hands every
        // selection to it.
        objUsuario = new Usuario(this, pfrPreferences);
        objUsuario.mtdPermisosMenu(navInicio.getMenu(), pfrPreferences);

        // Pantalla inicial, o la que lee los extras de la notificación que abrió LoginActivity.
        if (savedInstanceState == null) {
            if (getIntent().getBooleanExtra("Notificacion", false)) {
                mtdAbrirNotificacion(pfrPreferences);
            } else {
                mtdAbrirOpcion(navInicio.getMenu().findItem(R.id.Inicio));
            }
        }

        // Registro del dispositivo con el token de notificaciones que entregó la plataforma.
        String strTokenPush = getSharedPreferences("push", Context.MODE_PRIVATE).getString("token", null);
        // This runs on every onCreate, rotations included, so the registration request can be sent
        // more than once per session.
        if (strTokenPush != null) {
            new RequestApiAsyncTask(this, strTokenPush, "Inicio", "PutRegistrarDisp").execute();
        }
    }

    /** Abre la pantalla que lee los extras de la notificación según su tipo. */
    private void mtdAbrirNotificacion(SharedPreferences pfrPreferences) {
        // Assumes extras exist whenever Notificacion is true; a null bundle would throw at getInt
        // below.
        Bundle bunExtras = getIntent().getExtras();
        Fragment frgNotificacion;
        // Example: tipo 15 opens EdoCuentaPrincipalFragment and shows MensajeEdoCuenta in a
        // dialog. Tipos 30 to 33 all open VialidadFragment, and a missing tipo reads as 0 and
        // opens a notices screen. An unknown tipo such as 7 opens Inicio and returns before the
        // transaction below.
        switch (bunExtras.getInt("tipo")) {
            case 0:
                Usuario.Notification = true;
                // TipoVistaAvisos 1 picks AvisosFragment; any other value, the default 0 included,
                // picks AvisosVw2Fragment.
                frgNotificacion = pfrPreferences.getInt("TipoVistaAvisos", 0) == 1 ? new AvisosFragment() : new AvisosVw2Fragment();
                break;
            case 1:
                frgNotificacion = new CalendarioFragment();
                break;
            case 15:
                frgNotificacion = new EdoCuentaPrincipalFragment();
                mtdMensaje(bunExtras.getString("MensajeEdoCuenta"));
                break;
            case 30:
            case 31:
            case 32:
            case 33:
                frgNotificacion = new VialidadFragment();
                break;
            default:
                mtdAbrirOpcion(navInicio.getMenu().findItem(R.id.Inicio));
                return;
        }
        // The whole notification bundle becomes the fragment's arguments, so each screen reads the
        // fields it needs from it.
        frgNotificacion.setArguments(bunExtras);
        getSupportFragmentManager().beginTransaction().replace(R.id.content_main, frgNotificacion).commit();
    }

    /** Muestra el mensaje de la notificación en utils_dialog. */
    private void mtdMensaje(String strMensaje) {
        View vDialogo = getLayoutInflater().inflate(R.layout.utils_dialog, null);
        ((TextView) vDialogo.findViewById(R.id.text_dialog)).setText(strMensaje);
        // show() returns the dialog, so the lambda below can dismiss it from the button inside
        // utils_dialog.
        AlertDialog dlgMensaje = new AlertDialog.Builder(this).setView(vDialogo).show();
        vDialogo.findViewById(R.id.btn_dialog).setOnClickListener(v -> dlgMensaje.dismiss());
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        mtdAbrirOpcion(item);
        drwInicio.closeDrawer(GravityCompat.START);
        return true;
    }

    /**
     * Abre la opción del menú. El listener de regreso de la pantalla anterior ya no aplica a la
     * nueva, así que se descarta.
     */
    private void mtdAbrirOpcion(MenuItem item) {
        onBackPressedListener = null;
        objUsuario.mtdItemSelectNavigation(item);
    }

    public void setOnBackPressedListener(OnBackPressedListener onBackPressedListener) {
        this.onBackPressedListener = onBackPressedListener;
    }

    @Override
    public void onBackPressed() {
        // The order matters. The screen's listener handles back only while the back stack has
        // entries. Otherwise an open drawer is closed, and only then does the activity's default
        // back run.
        if (onBackPressedListener != null && getSupportFragmentManager().getBackStackEntryCount() > 0) {
            onBackPressedListener.doBack();
        } else if (drwInicio.isDrawerOpen(GravityCompat.START)) {
            drwInicio.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }
}
