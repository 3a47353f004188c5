/*
 * Robolectric tests that drive the logged-in family through the pick-up permit features:
 * generating and sharing a permit, opening a permit by its code, the generated and accepted permit
 * lists with their cancel actions, the location-permission screen and the geofence notification.
 * Each test logs in with the FAMILIA account and opens the pick-up overview. It then works the
 * views and checks two things: what the UI shows (toasts, dialogs, bar visibility) and the permit
 * records the test server holds, read through permiso(code). Some tests change those records with
 * addProperty before or during the run to set up cases, such as a permit already cancelled. The
 * three static helpers give the tests their sync points and shared lookups.
 */
package jaldedor.alumnos.muralweb.gaia.gmuralweb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static schoolserver.SchoolServer.integer;
import static schoolserver.SchoolServer.str;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.location.Geofence;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.List;
import java.util.concurrent.FutureTask;

import jaldedor.alumnos.muralweb.gaia.gmuralweb.Activities.LoginActivity;
import jaldedor.alumnos.muralweb.gaia.gmuralweb.fragments.VialidadListaPermisosFragment;
import jaldedor.alumnos.muralweb.gaia.gmuralweb.fragments.VialidadPermisoFragment;
import jaldedor.alumnos.muralweb.gaia.gmuralweb.fragments.VialidadPermisoUbicacionFragment;
import jaldedor.alumnos.muralweb.gaia.gmuralweb.models.GeofenceBroadcastReceiver;

/** J34 permits, J35 the permit dialog, J36 permit lists, J37 location permission, J38 a permit by code, J40 geofences. */
public class VialidadPermisosTest extends VialidadBase {

    /** Lets the app's queued AsyncTasks finish, their results included. */
    static void tareas() {
        // A task that does nothing is queued on SERIAL_EXECUTOR. That executor runs tasks one at a
        // time in the order they were submitted, so once this task is done, every background part
        // queued before it has run.
        FutureTask<Void> fin = new FutureTask<>(() -> null);
        AsyncTask.SERIAL_EXECUTOR.execute(fin);
        esperar("tasks", fin::isDone);
        // A finished background part is not enough, because AsyncTask posts onPostExecute to the
        // main thread; these frames give those posted results time to be applied.
        frames(100);
    }

    /** The geofence PendingIntent the overview registers, if it exists. */
    static PendingIntent geovallas() {
        // FLAG_NO_CREATE makes getBroadcast return null instead of creating an intent when none
        // matches, so this call only looks one up. The request code 1001, the action and the
        // receiver class must agree with the registration for the lookup to find it.
        Application app = RuntimeEnvironment.getApplication();
        return PendingIntent.getBroadcast(app, 1001, new Intent(app, GeofenceBroadcastReceiver.class).setAction("GEOFENCE-TRANSITION-INTENT-ACTION"),
                PendingIntent.FLAG_NO_CREATE | PendingIntent.FLAG_MUTABLE);
    }

    /** The permit screen, from the pick-up overview's menu. */
    static View abrirPermiso(AppCompatActivity inicio) {
        // The permit entry only exists in the overview's toolbar menu, so the overview has to be
        // open before the menu item can be clicked.
        abrirVialidad(inicio);
        shadowOf(inicio).clickMenuItem(R.id.opc_permiso_vialidad);
        // The wait ends only when the student RecyclerView has an adapter, that is, once the
        // family's students have been bound; the tests read rows from it straight after.
        return pantalla(inicio, VialidadPermisoFragment.class, v -> ((RecyclerView) v.findViewById(R.id.rv_alum_permiso_vld)).getAdapter() != null);
    }

    @Test
    public void generatesAPermitSharesItAndTheOverviewOpensAndCountsIt() throws Exception {
        // FAMILIA has two students, Sofía and Diego; rows 0 and 1 of the student list follow that
        // order.
        AppCompatActivity inicio = loginToInicio(FAMILIA, FAMILIA_PASS);
        View p = abrirPermiso(inicio);
        View alumnos = p.findViewById(R.id.rv_alum_permiso_vld);
        assertEquals(List.of("Sofía", "Diego"), textos(alumnos, R.id.txt_nom_alum_permiso));
        // "Lu" has 2 characters, under the 5-character minimum. The toast is asserted without
        // waiting, so the name is checked before any request is sent.
        escribir(p, R.id.vld_prm_nom_fam, "Lu");
        p.findViewById(R.id.btn_genera_permiso_vld).performClick();
        assertTrue(toast("Verificar nombre (Mínimo 5 caracteres)."));
        escribir(p, R.id.vld_prm_nom_fam, "Laura Gómez Paz");
        p.findViewById(R.id.btn_genera_permiso_vld).performClick();
        // With a valid name, the next check is that a student is chosen; this toast is waited for
        // rather than asserted at once.
        esperar("no student", () -> toast("Favor de seleccionar alumno(s)."));

        // Row 1 is Diego, whose key 102 appears in the saved permit below.
        tap(alumnos, 1, 0);
        ((Spinner) p.findViewById(R.id.vld_prm_spin_perm_duracion)).setSelection(1);
        p.findViewById(R.id.btn_genera_permiso_vld).performClick();
        esperar("code", () -> p.findViewById(R.id.lyt_codigo_generado).getVisibility() == View.VISIBLE);
        String codigo = ((TextView) p.findViewById(R.id.txt_codigo_permiso)).getText().toString();
        JsonObject nuevo = permiso(codigo);
        // The fields are joined so one assertion covers them all: the name typed in, TipoDuracion
        // 1 from spinner position 1, Estatus 0 for a new permit and Llave 102 for Diego.
        assertEquals("Laura Gómez Paz|1|0|102", str(nuevo, "Nombre") + "|" + integer(nuevo, "TipoDuracion") + "|"
                + integer(nuevo, "Estatus") + "|" + integer(nuevo.getAsJsonArray("Alumnos").get(0).getAsJsonObject(), "Llave"));
        assertEquals("Código del permiso", inicio.getSupportActionBar().getTitle());

        p.findViewById(R.id.txt_compartir_link).performClick();
        // The share link starts a chooser for a result. The chooser carries the ACTION_SEND intent
        // in EXTRA_INTENT, and its text is the public permit URL with the new code appended.
        ShadowActivity.IntentForResult share = shadowOf(inicio).getNextStartedActivityForResult();
        Intent send = share.intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("http://www.desarrolloweb.example/vialidad/permiso/" + codigo, send.getStringExtra(Intent.EXTRA_TEXT));
        // Returning RESULT_OK to the chooser brings the app back to the overview, which then opens
        // the permit code left behind.
        shadowOf(inicio).receiveResult(share.intent, Activity.RESULT_OK, null);

        // back on the overview, the code the permit screen left opens its permit (J38), once
        View v = esperarVialidad(inicio);
        View d = dialogo("Código de permiso: " + codigo);
        assertEquals(View.VISIBLE, d.findViewById(R.id.img_compartir_perm_ent_vld).getVisibility());
        // The CodigoEntrega key is gone from the preferences once the code has been opened, so it
        // does not open again on the next visit.
        assertFalse(inicio.getSharedPreferences("guardar_datos", Context.MODE_PRIVATE).contains("CodigoEntrega"));
        ShadowAlertDialog.getLatestAlertDialog().dismiss();
        // and counts it under generated permits
        v.findViewById(R.id.lly_permisos_emitidos_vld).performClick();
        // The two permits in the server's seed data come first and the new code is last, giving
        // three rows.
        assertEquals(List.of("Código: K7P2QX", "Código: H3D9WN", "Código: " + codigo),
                textos(lista(inicio, "Permisos Generados", 3), R.id.txt_fam_emisora_permiso));
    }

    @Test
    public void aPermitIsGeneratedAfterTheAccessTokenExpires() throws Exception {
        // Expiring the tokens after the form is filled means the generate request is the first
        // call made with a stale token; the permit must still be created.
        AppCompatActivity inicio = loginToInicio(FAMILIA, FAMILIA_PASS);
        View p = abrirPermiso(inicio);
        escribir(p, R.id.vld_prm_nom_fam, "Laura Gómez Paz");
        tap(p.findViewById(R.id.rv_alum_permiso_vld), 0, 0);
        server.expireAccessTokens();
        p.findViewById(R.id.btn_genera_permiso_vld).performClick();
        esperar("code", () -> p.findViewById(R.id.lyt_codigo_generado).getVisibility() == View.VISIBLE);
        JsonObject nuevo = permiso(((TextView) p.findViewById(R.id.txt_codigo_permiso)).getText().toString());
        // Row 0 is Sofía, so the only student on this permit has key 101.
        assertEquals("Laura Gómez Paz|101", str(nuevo, "Nombre") + "|" + integer(nuevo.getAsJsonArray("Alumnos").get(0).getAsJsonObject(), "Llave"));
    }

    @Test
    public void acceptsAnotherFamilysPermitByItsCode() throws Exception {
        AppCompatActivity inicio = loginToInicio(FAMILIA, FAMILIA_PASS);
        abrirVialidad(inicio);
        abrirCodigo(inicio, "W9C3LB");
        // W9C3LB was issued by the García Pérez family for Mateo, who is not a student of the
        // logged-in family.
        View d = dialogo("La familia: García Pérez genero un código de permiso para los siguientes alumnos: ");
        assertEquals(List.of("Mateo"), textos(d.findViewById(R.id.rv_alum_perm__ent_vld), R.id.txt_nom_alum_permiso));
        d.findViewById(R.id.img_aceptar_perm_ent_vld).performClick();
        // Accepting sets Estatus to 100 and FamLlaveAceptado to 10, the Llave of the logged-in
        // family.
        esperar("accepted", () -> integer(permiso("W9C3LB"), "Estatus") == 100 && integer(permiso("W9C3LB"), "FamLlaveAceptado") == 10);
        esperar("overview", () -> content(inicio).getView().findViewById(R.id.rl_bar_permisos_aceptados_vld).getVisibility() == View.VISIBLE);
    }

    @Test
    public void aPermitByCodeFollowsItsStatusAndIssuer() throws Exception {
        AppCompatActivity inicio = loginToInicio(FAMILIA, FAMILIA_PASS);
        abrirVialidad(inicio);
        // An unknown code only produces a toast; no dialog opens.
        abrirCodigo(inicio, "NOEXISTE");
        esperar("unknown", () -> toast("Código de permiso no valido."));
        // After each code the overview reloads. Waiting for those tasks keeps the next code from
        // being opened while the reload is still running.
        tareas(); // the overview reloads
        abrirCodigo(inicio, "M4R8TZ");
        // M4R8TZ is already accepted by this family, so it is refused with a toast and no dialog
        // opens.
        esperar("accepted already", () -> toast("El codigo de permiso ya ha sido aceptado."));
        tareas();
        // a cancelled permit of this family: only closing is offered
        abrirCodigo(inicio, "B5N6HJ");
        View d = dialogo("Permiso para los siguientes alumnos: ");
        assertEquals(View.GONE, d.findViewById(R.id.img_rechazar_perm_ent_vld).getVisibility());
        // assertNotEquals lets the share icon be either GONE or INVISIBLE, as long as it is not
        // shown.
        assertNotEquals(View.VISIBLE, d.findViewById(R.id.img_compartir_perm_ent_vld).getVisibility());
        ShadowAlertDialog.getLatestAlertDialog().dismiss();
        // accepted by another family: who took it, no share; its issuer cancels it after the 6 s undo bar
        abrirCodigo(inicio, "H3D9WN");
        d = dialogo("Permiso aceptado por la familia: García Pérez");
        assertNotEquals(View.VISIBLE, d.findViewById(R.id.img_compartir_perm_ent_vld).getVisibility());
        d.findViewById(R.id.img_rechazar_perm_ent_vld).performClick();
        // Rejecting does not cancel straight away: it first shows the undo bar, and the server
        // record stays as it is.
        assertEquals(View.VISIBLE, content(inicio).getView().findViewById(R.id.rl_bar_perm_cancelado_vld).getVisibility());
        frames(3000);
        // At 3000 ms the permit is still accepted (100); after a further 3100 ms, about 6.1 s in
        // all, it must be cancelled (50). Together these show the cancellation is sent only after
        // the 6 s bar.
        assertEquals(100, integer(permiso("H3D9WN"), "Estatus"));
        frames(3100);
        esperar("cancelled", () -> integer(permiso("H3D9WN"), "Estatus") == 50 && toast("Permiso cancelado"));
    }

    @Test
    public void permitListsOpenFromTheBarsAndCancel() throws Exception {
        AppCompatActivity inicio = loginToInicio(FAMILIA, FAMILIA_PASS);
        abrirVialidad(inicio).findViewById(R.id.lly_permisos_emitidos_vld).performClick();
        View rv = lista(inicio, "Permisos Generados", 2);
        // Both generated permits come from the seed data; the tap below opens K7P2QX, in row 0.
        assertEquals(List.of("Código: K7P2QX", "Código: H3D9WN"), textos(rv, R.id.txt_fam_emisora_permiso));
        tap(rv, 0, 0);
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(showsText(d.getWindow().getDecorView(), "Código de permiso: K7P2QX"));
        // A generated permit opened from the list offers sharing, as the freshly generated one
        // does.
        assertEquals(View.VISIBLE, d.findViewById(R.id.img_compartir_perm_ent_vld).getVisibility());
        d.dismiss();

        inicio.onBackPressed();
        esperarVialidad(inicio).findViewById(R.id.lly_permisos_aceptados_vld).performClick();
        View acept = lista(inicio, "Solicitudes aceptadas", 2);
        // Row 0, García Pérez, is permit M4R8TZ, which the cancellation below changes to Estatus
        // 50.
        assertEquals(List.of("Familia: García Pérez", "Familia: Martínez Soto"), textos(acept, R.id.txt_fam_emisora_permiso));
        tap(acept, 0, 0);
        d = ShadowDialog.getLatestDialog();
        assertTrue(showsText(d.getWindow().getDecorView(), "Solicitud aceptada."));
        d.findViewById(R.id.img_rechazar_perm_ent_vld).performClick();
        esperar("cancelled", () -> integer(permiso("M4R8TZ"), "Estatus") == 50
                && textos(acept, R.id.txt_fam_emisora_permiso).equals(List.of("Familia: Martínez Soto")));

        // one accepted permit left: the overview shows it inline
        inicio.onBackPressed();
        View v = esperarVialidad(inicio);
        // With only one accepted permit left, the overview shows it in the single inline bar and
        // hides the plural bar that opens the list.
        esperar("inline", () -> v.findViewById(R.id.rl_bar_perm_aceptado_vld).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, v.findViewById(R.id.rl_bar_permisos_aceptados_vld).getVisibility());
    }

    @Test
    public void cancellingAPermitCancelledMeanwhileShowsTheServersMessage() throws Exception {
        AppCompatActivity inicio = loginToInicio(FAMILIA, FAMILIA_PASS);
        abrirVialidad(inicio).findViewById(R.id.lly_permisos_emitidos_vld).performClick();
        View rv = lista(inicio, "Permisos Generados", 2);
        // The server record is cancelled after the list has loaded, so the app still shows K7P2QX
        // as active when its cancel is clicked.
        permiso("K7P2QX").addProperty("Estatus", 50);
        tap(rv, 0, 0);
        ShadowDialog.getLatestDialog().findViewById(R.id.img_rechazar_perm_ent_vld).performClick();
        esperar("refusal", () -> toast("El permiso ya fue cancelado."));
        // The server refused the cancel, so the list keeps both rows.
        assertEquals(2, ((RecyclerView) rv).getAdapter().getItemCount());
    }

    @Test
    public void theGeneratedPermitsListOpenedOfflineRetriesIntoTheSameList() throws Exception {
        AppCompatActivity inicio = loginToInicio(FAMILIA, FAMILIA_PASS);
        View v = abrirVialidad(inicio);
        // The connection is cut before the list is opened, so the list screen first shows its
        // no-connection state with a retry button.
        conexion(inicio, false);
        v.findViewById(R.id.lly_permisos_emitidos_vld).performClick();
        View sin = pantalla(inicio, VialidadListaPermisosFragment.class, x -> showsText(x, "Sin conexión a internet"));
        conexion(inicio, true);
        // Retry is pressed on the same fragment once the connection is back, and that fragment has
        // to fill in the normal two-row list.
        sin.findViewById(R.id.btn_reintentar).performClick();
        assertEquals(List.of("Código: K7P2QX", "Código: H3D9WN"), textos(lista(inicio, "Permisos Generados", 2), R.id.txt_fam_emisora_permiso));
    }

    @Test
    public void openingTheOtherPermitWithinTheUndoWindowCancelsTheChosenOne() throws Exception {
        // Cancelling K7P2QX and P2G7VK before login leaves one generated permit (H3D9WN) and one
        // accepted permit (M4R8TZ). The overview then shows each in its inline bar, and the two
        // clicks below use those bars.
        permiso("K7P2QX").addProperty("Estatus", 50);
        permiso("P2G7VK").addProperty("Estatus", 50);
        AppCompatActivity inicio = loginToInicio(FAMILIA, FAMILIA_PASS);
        View v = abrirVialidad(inicio);
        v.findViewById(R.id.lly_perm_aceptado_vld).performClick();
        dialogo("Solicitud aceptada.").findViewById(R.id.img_rechazar_perm_ent_vld).performClick();
        // The generated permit is opened while the accepted one's undo bar is still showing.
        v.findViewById(R.id.lly_perm_emitido_vld).performClick();
        dialogo("Permiso aceptado por la familia: García Pérez");
        ShadowAlertDialog.getLatestAlertDialog().dismiss();
        // Opening another permit must not drop the pending cancellation: M4R8TZ still reaches 50,
        // and H3D9WN, only viewed, stays at 100.
        esperar("cancelled", () -> integer(permiso("M4R8TZ"), "Estatus") == 50);
        assertEquals(100, integer(permiso("H3D9WN"), "Estatus"));
    }

    @Test
    public void locationPermissionIsAskedFromTheMenu() throws Exception {
        AppCompatActivity inicio = loginToInicio(FAMILIA, FAMILIA_PASS);
        abrirVialidad(inicio);
        // Session data in this test has the VialidadGeovallas flag off, so opening the overview
        // must register no geofence intent.
        assertNull("VialidadGeovallas is off: no geofences", geovallas());
        shadowOf(inicio).clickMenuItem(R.id.opc_permiso_ubicacion_vialidad);
        pantalla(inicio, VialidadPermisoUbicacionFragment.class, v -> true).findViewById(R.id.btn_quitar_perm_ubicacion).performClick();
        assertTrue(toast("abrir Confg Permiso"));
        // Without the permission granted, the button shows a toast and requests
        // ACCESS_FINE_LOCATION, and no other permission.
        assertEquals(List.of(Manifest.permission.ACCESS_FINE_LOCATION), List.of(shadowOf(inicio).getLastRequestedPermission().requestedPermissions));
    }

    @Test
    public void grantedLocationPermissionOpensTheAppSettingsToRemoveIt() throws Exception {
        AppCompatActivity inicio = loginToInicio(FAMILIA, FAMILIA_PASS);
        // With the permission already granted, the same button cannot take it back in the app; it
        // opens the system details screen for this package instead.
        shadowOf(inicio.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        abrirVialidad(inicio);
        shadowOf(inicio).clickMenuItem(R.id.opc_permiso_ubicacion_vialidad);
        pantalla(inicio, VialidadPermisoUbicacionFragment.class, v -> true).findViewById(R.id.btn_quitar_perm_ubicacion).performClick();
        Intent settings = shadowOf(inicio).getNextStartedActivity();
        assertEquals(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:" + inicio.getPackageName(), settings.getDataString());
    }

    @Test
    public void geofenceTransitionNotifiesNearTheSchool() throws Exception {
        // The flag is turned on in the session data before login, so the overview reads it on
        // opening.
        server.data("session").getAsJsonObject("Escuela").getAsJsonObject("Permisos").addProperty("VialidadGeovallas", true);
        AppCompatActivity inicio = loginToInicio(FAMILIA, FAMILIA_PASS);
        abrirVialidad(inicio);
        // the registration is made; without Play services here it fails, and the failure is logged
        esperar("registration", () -> ShadowLog.getLogsForTag("GeofenceManager").stream()
                .anyMatch(l -> l.msg.equals("No fue posible registrar las geovallas")));
        PendingIntent registrado = geovallas();
        // The PendingIntent exists even though registering failed, so the app created it before or
        // apart from the failed call.
        assertNotNull(registrado);

        // the platform fires the registered intent on entering a school's geofence
        registrado.send(inicio, 0, new Intent().putExtra("com.google.android.location.intent.extra.transition", Geofence.GEOFENCE_TRANSITION_ENTER));
        frames(100);
        // The frames let the broadcast be delivered and handled, so exactly one notification must
        // have been posted.
        List<Notification> all = shadowOf((NotificationManager) inicio.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        assertEquals(1, all.size());
        assertEquals("Detectamos que estas cerca del plantel", all.get(0).extras.getString(Notification.EXTRA_TITLE));
        Intent abrir = shadowOf(all.get(0).contentIntent).getSavedIntent();
        assertEquals(LoginActivity.class.getName(), abrir.getComponent().getClassName());
        // The notification reopens LoginActivity with tipo 33, and the preference recording that
        // the device is inside a geofence is set to true.
        assertEquals(33, abrir.getIntExtra("tipo", 0));
        assertTrue(inicio.getSharedPreferences("guardar_datos", Context.MODE_PRIVATE).getBoolean("blnDispositivoEnGeovalla", false));
    }
}
