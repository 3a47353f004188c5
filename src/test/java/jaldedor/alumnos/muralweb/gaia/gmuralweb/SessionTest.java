/*
 * Drives the app's session flows under Robolectric against a test school server: logging in as a
 * family or a student, the privacy notice a student must accept, repeating a call after the access
 * token expires, logging out, deleting the account and the home screen's content. Each test starts
 * with loginToInicio or login and then reads the outcome from three places: the "guardar_datos"
 * preferences, the server's user records, and the shadows of started activities, toasts and
 * dialogs. Some tests change the server's data before logging in, to set permissions or the notice
 * state a case needs. The helpers prefs, drawer, option, shownRes and home are static and
 * package-private, so other tests in this package can call them. home must come after login, since
 * it waits for the home fragment to fill its title.
 */
package jaldedor.alumnos.muralweb.gaia.gmuralweb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;

import jaldedor.alumnos.muralweb.gaia.gmuralweb.Activities.InicioActivity;
import jaldedor.alumnos.muralweb.gaia.gmuralweb.Activities.LoginActivity;
import jaldedor.alumnos.muralweb.gaia.gmuralweb.fragments.BorrarCuentaFragment;
import jaldedor.alumnos.muralweb.gaia.gmuralweb.fragments.MainFragment;
import schoolserver.SchoolServer;

/** Issue 4: J1 log in, J2 privacy notice, J3 token refresh, J4 log out, J7 delete account, J8 home screen. */
public class SessionTest extends AppTestBase {

    /**
     * Opens the preferences file that holds the app's session. The tests read the keys
     * token_access, username, password, AlumnoLlave and Image_menu_ruta from it.
     */
    static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("guardar_datos", Context.MODE_PRIVATE);
    }

    /** Opens a drawer item as a tap does. */
    static void drawer(AppCompatActivity inicio, int item) {
        ((NavigationView) inicio.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(item, 0);
        // The condition is already true, so this call is made for the waiting it does and not for
        // a check: it lets the screen the item opens settle before the caller reads it.
        waitFor("screen", () -> true);
    }

    /** Taps an item of the toolbar's options menu, which must be shown. */
    static void option(AppCompatActivity activity, int item) {
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        // Invalidating makes the toolbar rebuild its menu, so items whose visibility depends on
        // the current screen match what is now shown. The wait on the next line covers that
        // rebuild.
        activity.invalidateOptionsMenu();
        waitFor("options menu", () -> toolbar.getMenu().findItem(item) != null);
        // A tap only means something for an item the user could see, so visibility is asserted
        // before the action runs.
        assertTrue(toolbar.getMenu().findItem(item).isVisible());
        toolbar.getMenu().performIdentifierAction(item, 0);
    }

    /** The drawable resource an ImageView shows (also when Picasso decoded it). */
    static int shownRes(ImageView view) {
        // A decoded image's resource id is kept on the bitmap's shadow, not on the drawable's, so
        // this branch reads it there. A bitmap decoded from a file gives -1.
        if (view.getDrawable() instanceof BitmapDrawable) {
            return shadowOf(((BitmapDrawable) view.getDrawable()).getBitmap()).getCreatedFromResId();
        }
        // Returns 0 when the view shows no drawable at all, so callers can tell an empty view from
        // an image.
        return view.getDrawable() == null ? 0 : shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    /** Waits for the home screen's data; the page shows half a second after it arrives. */
    static View home(AppCompatActivity inicio) {
        // The checks run in order: the content is a MainFragment, its view exists, and the title
        // has text, which is the sign the data arrived. Each check guards the dereference in the
        // next one, so a half-built screen gives false instead of throwing.
        waitFor("home", () -> content(inicio) instanceof MainFragment && content(inicio).getView() != null
                && ((TextView) content(inicio).getView().findViewById(R.id.txt_titulo_portda)).length() > 0);
        // Moves the clock one second, past the half-second delay, so lytportada is already visible
        // when the assertion runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.VISIBLE, content(inicio).getView().findViewById(R.id.lytportada).getVisibility());
        return content(inicio).getView();
    }

    @Test
    public void familyLogsInToDrawerAndHome() throws Exception {
        AppCompatActivity inicio = loginToInicio(FAMILIA, FAMILIA_PASS);
        assertTrue(inicio instanceof InicioActivity);
        Menu menu = ((NavigationView) inicio.findViewById(R.id.nav_view)).getMenu();
        // A family user gets both the Pagos and the Vialidad drawer items.
        assertTrue(menu.findItem(R.id.Pagos).isVisible());
        assertTrue(menu.findItem(R.id.Vialidad).isVisible());
        View header = ((NavigationView) inicio.findViewById(R.id.nav_view)).getHeaderView(0);
        assertTrue(showsText(header, FAMILIA));
        // File.length() gives 0 for a missing file, so this fails both when no path was saved and
        // when the image was never written.
        assertTrue(new File(prefs().getString("Image_menu_ruta", "")).length() > 0);
        ImageView photo = header.findViewById(R.id.imgMenu);
        // Picasso hands decoded images over a moment later, so time passes; -1: not from a resource
        waitFor("user image", () -> {
            // Each poll advances the clock 50 ms, so Picasso's delayed handoff gets a chance to
            // run between checks.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return photo.getDrawable() instanceof BitmapDrawable && shownRes(photo) == -1;
        });
        home(inicio);
        assertEquals("Inicio", inicio.getSupportActionBar().getTitle());
    }

    @Test
    public void passwordIsNotKeptAndTheNextStartLogsInFromTheSession() throws Exception {
        loginToInicio(FAMILIA, FAMILIA_PASS);
        // After a successful login the password must not be stored. The next launch still has to
        // enter from the saved session alone.
        assertNull(prefs().getString("password", null));
        Activity login = StartTest.startLauncher();
        // peek leaves the intent queued, so getNextStartedActivity on the next line can still take
        // it.
        waitFor("login from the session", () -> shadowOf(login).peekNextStartedActivity() != null);
        assertEquals(InicioActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void studentMenuFollowsStudentFlagsAndWrongPasswordIsRefused() throws Exception {
        // Switches off the school's student homework permission before login, so the student's
        // Tareas item must be hidden.
        server.data("session").getAsJsonObject("Escuela").getAsJsonObject("Permisos").addProperty("AlumnoTareas", false);
        // Copies the family user's notice value onto the student, so this student login reaches
        // InicioActivity without the privacy dialog.
        server.user(2).add("AvisoPrivacidadAceptado", server.user(1).get("AvisoPrivacidadAceptado"));
        AppCompatActivity inicio = loginToInicio(ALUMNO, ALUMNO_PASS);
        Menu menu = ((NavigationView) inicio.findViewById(R.id.nav_view)).getMenu();
        assertFalse(menu.findItem(R.id.Tareas).isVisible());
        assertFalse(menu.findItem(R.id.Vialidad).isVisible());
        assertTrue(menu.findItem(R.id.Calificacion).isVisible());
        // The logged-in student's key must have been saved. 0 is the default, meaning nothing was
        // stored.
        assertEquals(102, prefs().getInt("AlumnoLlave", 0));

        // Clearing the preferences drops the session, so the next login goes through the form
        // instead of the saved session.
        prefs().edit().clear().commit();
        Activity login = login(FAMILIA, "Incorrecta");
        waitFor("error toast", () -> "Verifique bien sus datos y/o su internet".equals(ShadowToast.getTextOfLatestToast()));
        // A refused login starts no activity and leaves the form visible for another try.
        assertNull(shadowOf(login).getNextStartedActivity());
        assertEquals(View.VISIBLE, login.findViewById(R.id.id_layout).getVisibility());
    }

    @Test
    public void loginWithoutNetworkShowsTheFormAgainForARetry() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Keeps the original mobile network info so it can be restored for the retry.
        NetworkInfo mobile = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        // With neither a mobile nor a wifi network present, the app sees no connection at all.
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, null);
        Activity login = login(FAMILIA, FAMILIA_PASS);
        assertEquals("Verifique su internet", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, login.findViewById(R.id.id_layout).getVisibility());
        // Restoring only the mobile network is enough for the retry. The form keeps the
        // credentials already entered.
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, mobile);
        login.findViewById(R.id.btnEntrar).performClick();
        waitFor("login", () -> shadowOf(login).peekNextStartedActivity() != null);
    }

    @Test
    public void studentAcceptsPrivacyNotice() throws Exception {
        // The student has no accepted notice on the server, so login stops at the privacy dialog.
        Activity login = login(ALUMNO, ALUMNO_PASS);
        waitFor("privacy notice", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Aviso de privacidad", ((TextView) dialog.findViewById(R.id.txt_titulo_aviso_privacidad)).getText().toString());
        dialog.findViewById(R.id.btn_aceptar).performClick();
        // Accepting with no box checked is refused with a toast, and the dialog stays open for the
        // next steps.
        assertEquals("favor de marcar todas las casillas", ShadowToast.getTextOfLatestToast());

        ((CheckBox) dialog.findViewById(R.id.bAfirmacion1)).setChecked(true);
        ((CheckBox) dialog.findViewById(R.id.bAfirmacion2)).setChecked(true);
        ((EditText) dialog.findViewById(R.id.edi_nombre)).setText("Jorge Hernández Ruiz");
        // With both boxes checked and a name entered, the acceptance goes through. The server then
        // stores the name under the student's AvisoPrivacidadAceptado, as checked below.
        dialog.findViewById(R.id.btn_aceptar).performClick();
        waitFor("inicio", () -> shadowOf(login).peekNextStartedActivity() != null);
        assertEquals(InicioActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertEquals("Jorge Hernández Ruiz", SchoolServer.str(server.user(2).getAsJsonObject("AvisoPrivacidadAceptado"), "Nombre"));
    }

    @Test
    public void closingPrivacyNoticeClearsSession() throws Exception {
        Activity login = login(ALUMNO, ALUMNO_PASS);
        waitFor("privacy notice", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        // Closing the notice restarts LoginActivity and finishes the current screen. It also drops
        // token_access, and the server record stays JsonNull, so no acceptance was recorded.
        ShadowDialog.getLatestDialog().findViewById(R.id.img_cerrar_evento).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertTrue(login.isFinishing());
        assertNull(prefs().getString("token_access", null));
        assertTrue(server.user(2).get("AvisoPrivacidadAceptado").isJsonNull());
    }

    @Test
    public void expiredTokenIsRefreshedAndCallRepeated() throws Exception {
        AppCompatActivity inicio = loginToInicio(FAMILIA, FAMILIA_PASS);
        home(inicio);
        // The token is saved before expiring it. Afterwards the page must still load and
        // token_access must differ, which shows a refresh took place and the call was repeated.
        String before = prefs().getString("token_access", "");
        server.expireAccessTokens();
        drawer(inicio, R.id.Inicio);
        View home = home(inicio);
        assertEquals("Bienvenidos al ciclo escolar 2024-2025", ((TextView) home.findViewById(R.id.txt_titulo_portda)).getText().toString());
        assertNotEquals(before, prefs().getString("token_access", ""));
    }

    @Test
    public void refusedRefreshSendsBackToLogin() throws Exception {
        AppCompatActivity inicio = loginToInicio(FAMILIA, FAMILIA_PASS);
        home(inicio);
        // Removing the family user's record makes the server refuse the refresh. The app must then
        // return to LoginActivity and clear username.
        SchoolServer.remove(server.data("session").getAsJsonArray("Usuarios"), "Llave", 1);
        server.expireAccessTokens();
        drawer(inicio, R.id.Inicio);
        waitFor("login", () -> shadowOf(inicio).peekNextStartedActivity() != null);
        assertEquals(LoginActivity.class.getName(), shadowOf(inicio).getNextStartedActivity().getComponent().getClassName());
        assertNull(prefs().getString("username", null));
    }

    @Test
    public void logOutFromOptionsMenu() throws Exception {
        AppCompatActivity inicio = loginToInicio(FAMILIA, FAMILIA_PASS);
        home(inicio);
        // option asserts that the log-out item is visible before tapping it.
        option(inicio, R.id.opc_cerrar_sesion);
        waitFor("login", () -> shadowOf(inicio).peekNextStartedActivity() != null);
        assertEquals(LoginActivity.class.getName(), shadowOf(inicio).getNextStartedActivity().getComponent().getClassName());
        assertTrue(inicio.isFinishing());
        assertNull(prefs().getString("token_access", null));
        // the next start of the app shows the empty form instead of logging in again
        Activity login = StartTest.startLauncher();
        assertEquals("", ((EditText) login.findViewById(R.id.txtUsuario)).getText().toString());
    }

    @Test
    public void deleteAccountNeedsPhraseThenLeavesOnlyExit() throws Exception {
        AppCompatActivity inicio = loginToInicio(FAMILIA, FAMILIA_PASS);
        home(inicio);
        drawer(inicio, R.id.Borrar_Cuenta);
        assertTrue(content(inicio) instanceof BorrarCuentaFragment);
        View view = content(inicio).getView();
        ((EditText) view.findViewById(R.id.bc_frase_clave)).setText("BORRAR");
        // "BORRAR" is not the required phrase, so the app answers with a toast and the server
        // still has user 1.
        view.findViewById(R.id.bc_btn_borrar_cuenta).performClick();
        assertEquals("Para continuar es necesario escribir \"BORRAR CUENTA\"", ShadowToast.getTextOfLatestToast());
        assertTrue(server.user(1) != null);

        ((EditText) view.findViewById(R.id.bc_frase_clave)).setText("Borrar Cuenta");
        // "Borrar Cuenta" is accepted even though the toast spells the phrase in capitals, so the
        // check does not depend on letter case.
        view.findViewById(R.id.bc_btn_borrar_cuenta).performClick();
        waitFor("deleted", () -> "Usuario Eliminado.".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(server.user(1));
        // After deletion the form is GONE, leaving only the message and the exit button, which
        // leads to LoginActivity.
        assertEquals(View.GONE, view.findViewById(R.id.bc_lyt_borrar_cuenta_contenido).getVisibility());
        assertTrue(showsText(view, "Tu cuenta fue eliminada."));

        view.findViewById(R.id.bc_btn_salir).performClick();
        waitFor("login", () -> shadowOf(inicio).peekNextStartedActivity() != null);
        assertEquals(LoginActivity.class.getName(), shadowOf(inicio).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void accountDeletedAfterTheUserLeftTheScreenIsStillReported() throws Exception {
        AppCompatActivity inicio = loginToInicio(FAMILIA, FAMILIA_PASS);
        home(inicio);
        drawer(inicio, R.id.Borrar_Cuenta);
        View view = content(inicio).getView();
        ((EditText) view.findViewById(R.id.bc_frase_clave)).setText("Borrar Cuenta");
        view.findViewById(R.id.bc_btn_borrar_cuenta).performClick();
        ((NavigationView) inicio.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.Inicio, 0);
        // Runs the navigation at once, so the delete screen is gone before the server's answer is
        // handled. The test expects the toast and the deletion anyway.
        inicio.getSupportFragmentManager().executePendingTransactions(); // gone before the answer arrives
        waitFor("deleted", () -> "Usuario Eliminado.".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(server.user(1));
    }

    @Test
    public void homeShowsSchoolPageLinksPhoneAndQuestionnaire() throws Exception {
        AppCompatActivity inicio = loginToInicio(FAMILIA, FAMILIA_PASS);
        View home = home(inicio);
        assertEquals("Bienvenidos al ciclo escolar 2024-2025", ((TextView) home.findViewById(R.id.txt_titulo_portda)).getText().toString());
        // The WebView's content is read from the data of the shadow's last loadDataWithBaseURL
        // call.
        assertTrue(shadowOf((WebView) home.findViewById(R.id.contenido_portada)).getLastLoadDataWithBaseURL().data.contains("lunes 26 de agosto"));
        // The school logo is shown inside the imgPortada WebView and points at the test server's
        // file URL.
        assertTrue(shadowOf((WebView) home.findViewById(R.id.imgPortada)).getLastLoadDataWithBaseURL().data.contains(server.fileUrl("escuela_logo.png")));
        assertEquals("http://www.desarrolloweb.example", ((TextView) home.findViewById(R.id.txt_web)).getText().toString());
        assertEquals(View.VISIBLE, home.findViewById(R.id.imgFacebook).getVisibility());
        // Each social icon is shown only when the school has that link: one is visible and the
        // other is GONE.
        assertEquals(View.GONE, home.findViewById(R.id.imgTwitter).getVisibility());

        home.findViewById(R.id.txt_phone).performClick();
        // Tapping the phone starts ACTION_DIAL with a tel: URI, which opens the dialer rather than
        // placing a call.
        Intent dial = shadowOf(inicio).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:5512345678", dial.getDataString());
        home.findViewById(R.id.imgFacebook).performClick();
        assertEquals("https://www.facebook.com/desarrolloweb.example", shadowOf(inicio).getNextStartedActivity().getDataString());

        // The questionnaire arrives after the page, so it gets its own wait. The status icon is
        // then checked by its resource id through shownRes.
        waitFor("questionnaire", () -> home.findViewById(R.id.lyt_cuestionario).getVisibility() == View.VISIBLE);
        assertTrue(showsText(home, "Filtro de salud"));
        ImageView status = home.findViewById(R.id.img_estatus_portada);
        waitFor("status icon", () -> shownRes(status) == R.drawable.ic_check_circle);
    }
}
