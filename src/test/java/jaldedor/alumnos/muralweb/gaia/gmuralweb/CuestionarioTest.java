/*
 * Drives the health questionnaire and the school-icon preference through the real screens, logging
 * in against the test school server and checking both the widgets and the data the server stored.
 * The questionnaire tests open it from the home card, wait until it is loaded, tap Sí/No on
 * question rows and confirm. Before confirming, they expire the server's access tokens, so each
 * save first gets a 401 and must succeed after a refresh and resend. The icon test runs
 * switchIconAndLogOut twice and logs in again each time, then checks which launcher component the
 * package manager has enabled or disabled.
 */
package jaldedor.alumnos.muralweb.gaia.gmuralweb;

import static jaldedor.alumnos.muralweb.gaia.gmuralweb.SessionTest.home;
import static jaldedor.alumnos.muralweb.gaia.gmuralweb.SessionTest.prefs;
import static jaldedor.alumnos.muralweb.gaia.gmuralweb.SessionTest.shownRes;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static schoolserver.SchoolServer.integer;
import static schoolserver.SchoolServer.str;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.SwitchPreference;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.time.LocalDate;
import java.time.ZoneOffset;

import jaldedor.alumnos.muralweb.gaia.gmuralweb.Activities.LoginActivity;
import jaldedor.alumnos.muralweb.gaia.gmuralweb.Activities.PreferenciasActivity;
import jaldedor.alumnos.muralweb.gaia.gmuralweb.fragments.AvisosVw2Fragment;
import jaldedor.alumnos.muralweb.gaia.gmuralweb.fragments.CuestionarioFragment;
import jaldedor.alumnos.muralweb.gaia.gmuralweb.fragments.MainFragment;

/** Issue 14: J9 the health questionnaire from the home screen's card; J6 the school-icon preference. */
public class CuestionarioTest extends AppTestBase {

    /** Taps the home card and waits for the first student's questionnaire. */
    static View openQuestionnaire(AppCompatActivity inicio) {
        // home comes from SessionTest and gives the home fragment's view, where the questionnaire
        // card lives.
        home(inicio).findViewById(R.id.lyt_cuestionario).performClick();
        // Both checks are needed: the fragment can be swapped in before its view exists or its
        // data has arrived, and loaded tolerates the null view.
        waitFor("questionnaire", () -> content(inicio) instanceof CuestionarioFragment && loaded(content(inicio).getView()));
        return content(inicio).getView();
    }

    /**
     * Loaded means the progress bar is GONE and the title has text; the null check covers polls
     * that run before onCreateView.
     */
    static boolean loaded(View v) {
        return v != null && v.findViewById(R.id.pb_cto).getVisibility() == View.GONE
                && ((TextView) v.findViewById(R.id.txt_cto_titulo_frg)).length() > 0;
    }

    /**
     * Only the view's own visibility is checked, not its parents', so a VISIBLE child inside a
     * GONE layout still counts as shown.
     */
    static boolean shown(View v, int id) {
        return v.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /** Lets a frame pass (layout of views just shown). */
    static void frame() {
        // 100 ms of looper time lets pending layout passes and posted work run, so RecyclerView
        // rows exist before they are read by index.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** Taps "Sí" or "No" on a question row. */
    static void answer(View v, int question, boolean si) {
        RecyclerView rv = v.findViewById(R.id.rv_cto_preguntas);
        // getChildAt takes laid-out child views, not adapter positions, so this relies on every
        // question row being on screen at once.
        rv.getChildAt(question).findViewById(si ? R.id.rbt_prg_respuesta_si : R.id.rbt_prg_respuesta_no).performClick();
        frame();
    }

    JsonArray resultados() {
        // Reads the server's live data, so results the app saves show up here; it starts with one
        // stored result, for the first student.
        return server.data("cuestionario").getAsJsonArray("Resultados");
    }

    @Test
    public void familyEditsAnswersAndHomeIconFollows() throws Exception {
        AppCompatActivity inicio = loginToInicio(FAMILIA, FAMILIA_PASS);
        View v = openQuestionnaire(inicio);
        assertEquals("Filtro de salud", ((TextView) v.findViewById(R.id.txt_cto_titulo_frg)).getText().toString());
        Spinner alumnos = v.findViewById(R.id.sp_cto_alumnos_familia);
        // The family account has two students, and the first is selected on open.
        assertEquals(2, alumnos.getCount());
        assertEquals("Sofía Hernández", ((TextView) v.findViewById(R.id.txt_cto_alu_nombre)).getText().toString());
        // stored result of Sofía: without symptoms, signed by the mother, valid one day
        assertTrue(shown(v, R.id.lyt_cto_det_resul_sin_sintomas));
        assertEquals("2024-09-03", ((TextView) v.findViewById(R.id.txt_cto_fecha_valido)).getText().toString());
        assertEquals("María López Díaz", ((Spinner) v.findViewById(R.id.sp_cto_firma)).getSelectedItem().toString());

        // Editing a stored result shows the question list again; the frame lets its three rows lay
        // out.
        v.findViewById(R.id.btn_cto_editar).performClick();
        assertTrue(shown(v, R.id.lyt_cto_lista_preguntas));
        frame();
        assertEquals(3, ((RecyclerView) v.findViewById(R.id.rv_cto_preguntas)).getChildCount());
        // Answering yes to the second question makes the saved result "C" and shows the
        // with-symptoms layout.
        answer(v, 1, true);
        server.expireAccessTokens(); // the PUT is answered 401 first: refreshed and sent again
        v.findViewById(R.id.btn_cto_confirmar).performClick();
        waitFor("with symptoms", () -> shown(v, R.id.lyt_cto_det_resul_con_sintomas) && !shown(v, R.id.lyt_cto_lista_preguntas));
        assertEquals("No debe asistir a clases", ((TextView) v.findViewById(R.id.negar_titulo)).getText().toString());
        JsonObject sofia = resultados().get(0).getAsJsonObject();
        // Editing replaces the first student's stored result in place, so the array still holds
        // one entry.
        assertEquals(1, resultados().size());
        assertEquals("C", str(sofia, "Resultado"));
        // The signer spinner was not changed, so the stored signature code stays "M".
        assertEquals("M", str(sofia, "Firma"));

        // Closing the questionnaire brings back MainFragment and the action bar, and the home
        // status icon turns red because the new result has symptoms.
        v.findViewById(R.id.img_cto_cerrar).performClick();
        waitFor("home", () -> content(inicio) instanceof MainFragment);
        assertTrue(inicio.getSupportActionBar().isShowing());
        ImageView status = home(inicio).findViewById(R.id.img_estatus_portada);
        waitFor("status icon", () -> shownRes(status) == R.drawable.ic_minus_circle_red);
    }

    @Test
    public void familyFillsInForSecondStudent() throws Exception {
        AppCompatActivity inicio = loginToInicio(FAMILIA, FAMILIA_PASS);
        View v = openQuestionnaire(inicio);
        ((Spinner) v.findViewById(R.id.sp_cto_alumnos_familia)).setSelection(1);
        waitFor("Diego", () -> loaded(v) && shown(v, R.id.lyt_cto_lista_preguntas)
                && "Diego Hernández".contentEquals(((TextView) v.findViewById(R.id.txt_cto_alu_nombre)).getText()));
        assertFalse(shown(v, R.id.btn_cto_cancelar));
        assertFalse(shown(v, R.id.btn_cto_editar));
        Spinner firmas = v.findViewById(R.id.sp_cto_firma);
        assertEquals(2, firmas.getCount());
        firmas.setSelection(0);
        // Yes then no on the same question leaves "no", so every answer is negative and the result
        // is "S".
        answer(v, 0, true);
        answer(v, 0, false);
        server.expireAccessTokens(); // the POST is answered 401 first: refreshed and sent again
        v.findViewById(R.id.btn_cto_confirmar).performClick();
        waitFor("without symptoms", () -> shown(v, R.id.lyt_cto_det_resul_sin_sintomas));
        // The expected validity is one day after today in UTC, matching the new result's date.
        String hasta = LocalDate.now(ZoneOffset.UTC).plusDays(1).toString();
        assertEquals(hasta, ((TextView) v.findViewById(R.id.txt_cto_fecha_valido)).getText().toString());
        // Once a result exists, the edit button appears.
        assertTrue(shown(v, R.id.btn_cto_editar));
        // The new result is appended after the existing one, at index 1; signer index 0 stores
        // "P", and UsuLlave 1 is the logged-in family user.
        JsonObject diego = resultados().get(1).getAsJsonObject();
        assertEquals(102, integer(diego, "AluLlave"));
        assertEquals("S", str(diego, "Resultado"));
        assertEquals("P", str(diego, "Firma"));
        assertEquals(1, integer(diego, "UsuLlave"));
        assertEquals("Jorge Hernández Ruiz", firmas.getSelectedItem().toString());
    }

    @Test
    public void studentCannotConfirmWhenCaptureClosed() throws Exception {
        JsonObject cto = server.data("cuestionario").getAsJsonArray("Cuestionarios").get(0).getAsJsonObject();
        cto.addProperty("CapturaPorPeriodo", true);
        // Capture per period with an end date of yesterday closes the capture window.
        cto.addProperty("PeriodoFin", LocalDate.now(ZoneOffset.UTC).minusDays(1).toString());
        // The student account gets user 1's privacy-notice acceptance value.
        server.user(2).add("AvisoPrivacidadAceptado", server.user(1).get("AvisoPrivacidadAceptado"));
        AppCompatActivity inicio = loginToInicio(ALUMNO, ALUMNO_PASS);
        ImageView status = home(inicio).findViewById(R.id.img_estatus_portada);
        // Before the questionnaire is opened, the home status icon shows the not-done state for a
        // student with no result.
        waitFor("not done icon", () -> shownRes(status) == R.drawable.ic_hospital_box);
        View v = openQuestionnaire(inicio);
        // A student account sees only itself, so the family spinner stays hidden.
        assertFalse(shown(v, R.id.sp_cto_alumnos_familia));
        assertEquals("Diego Hernández", ((TextView) v.findViewById(R.id.txt_cto_alu_nombre)).getText().toString());
        assertEquals("2B", ((TextView) v.findViewById(R.id.txt_cto_alu_grupo)).getText().toString());
        assertTrue(shown(v, R.id.lyt_cto_lista_preguntas));
        // With capture closed, the list is shown but confirm is disabled, a not-available notice
        // appears and no result is added.
        assertFalse(v.findViewById(R.id.btn_cto_confirmar).isEnabled());
        assertTrue(shown(v, R.id.txt_cto_no_disponible));
        assertEquals(1, resultados().size());
    }

    /** Fills the login form of a started login screen and waits for the screen it opens. */
    static AppCompatActivity logIn(Activity login) throws Exception {
        ((EditText) login.findViewById(R.id.txtEscuela)).setText(ESCUELA);
        ((EditText) login.findViewById(R.id.txtUsuario)).setText(FAMILIA);
        ((EditText) login.findViewById(R.id.txtPassword)).setText(FAMILIA_PASS);
        // Always logs in with the family credentials, whichever launcher component the intent
        // names.
        login.findViewById(R.id.btnEntrar).performClick();
        waitFor("login", () -> shadowOf(login).peekNextStartedActivity() != null);
        return (AppCompatActivity) start(shadowOf(login).getNextStartedActivity());
    }

    /** Inbox v2 → menu_config → PreferenciasActivity: taps the school-icon switch, then logs out. */
    static Intent switchIconAndLogOut(AppCompatActivity inicio, boolean on) throws Exception {
        // The settings menu item is reached from the v2 inbox, so that screen is opened first.
        SessionTest.drawer(inicio, R.id.avisos);
        assertTrue(content(inicio) instanceof AvisosVw2Fragment);
        SessionTest.option(inicio, R.id.menu_config);
        Intent next = shadowOf(inicio).getNextStartedActivity();
        assertEquals(PreferenciasActivity.class.getName(), next.getComponent().getClassName());
        AppCompatActivity preferencias = (AppCompatActivity) start(next);
        // PreferenceFragmentCompat is placed in android.R.id.content, not in the app's
        // content_main.
        PreferenceFragmentCompat fragment = (PreferenceFragmentCompat) preferencias.getSupportFragmentManager().findFragmentById(android.R.id.content);
        frame();
        // The first row of the preference list is the school-icon switch; tapping it flips the
        // current value.
        fragment.getListView().getChildAt(0).performClick();
        assertEquals(on, ((SwitchPreference) fragment.findPreference(preferencias.getString(R.string.key_icono_personalizado))).isChecked());
        assertEquals("Es necesario cerrar e iniciar sesión nuevamente.", ShadowToast.getTextOfLatestToast());
        // The default is the opposite of the expected value, so a missing key fails the assertion.
        assertEquals(on, prefs().getBoolean("blnUsarIconoPersonalizado", !on));
        preferencias.finish();

        // Logging out starts a login intent, which the caller uses to log in again.
        SessionTest.option(inicio, R.id.menu_cerrar_sesion);
        waitFor("logout", () -> shadowOf(inicio).peekNextStartedActivity() != null);
        return shadowOf(inicio).getNextStartedActivity();
    }

    @Test
    public void schoolIconPreferenceSwitchesLauncherAtNextLogin() throws Exception {
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        ComponentName main = new ComponentName(BuildConfig.APPLICATION_ID, LoginActivity.class.getName());
        // The alias component is named after the school code used at login.
        ComponentName alias = new ComponentName(BuildConfig.APPLICATION_ID, BuildConfig.APPLICATION_ID + ".Activities.desarrolloweb");
        AppCompatActivity inicio = loginToInicio(FAMILIA, FAMILIA_PASS);
        // The logged-in school has a custom icon, so the switch has an effect.
        assertTrue(prefs().getBoolean("blnTieneIconoPersonalizado", false));

        // The first logout still returns to LoginActivity itself; the launcher change is applied
        // only at the next login.
        Intent toLogin = switchIconAndLogOut(inicio, true);
        assertEquals(main, toLogin.getComponent());
        inicio = logIn(Robolectric.buildActivity(LoginActivity.class, toLogin).setup().get());
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, pm.getComponentEnabledSetting(main));
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, pm.getComponentEnabledSetting(alias));

        // Now the alias is the enabled launcher, so logout targets it, and the next login enables
        // the main component again.
        toLogin = switchIconAndLogOut(inicio, false);
        assertEquals(alias, toLogin.getComponent());
        logIn(Robolectric.buildActivity(LoginActivity.class, toLogin).setup().get());
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, pm.getComponentEnabledSetting(main));
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, pm.getComponentEnabledSetting(alias));
    }
}
