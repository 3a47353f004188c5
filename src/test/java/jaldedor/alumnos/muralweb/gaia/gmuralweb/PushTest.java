/*
 * Exercises the push path from a received message to the screen it opens. push builds the intent
 * that MyFirebaseMessagingService receives, hands it over and reads back the one notification
 * posted. tap replays that notification's saved intent through LoginActivity and starts whatever
 * activity the login then requests. The message tests first call loginToInicio, because a stored
 * session decides whether a notification appears at all and whether the relaunch can log in again
 * without the form. The token tests give the service a token before logging in, then poll the
 * server's session data until the token shows up there.
 */
package jaldedor.alumnos.muralweb.gaia.gmuralweb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import jaldedor.alumnos.muralweb.gaia.gmuralweb.fragments.CalendarioFragment;
import jaldedor.alumnos.muralweb.gaia.gmuralweb.fragments.EdoCuentaPrincipalFragment;
import jaldedor.alumnos.muralweb.gaia.gmuralweb.fragments.VialidadFragment;
import jaldedor.alumnos.muralweb.gaia.gmuralweb.utilidades.MyFirebaseMessagingService;

/** J39 push message → notification → tap → login again → the screen of its tipo; J5 device registration. */
public class PushTest extends AppTestBase {

    /** The messaging service gets the message intent as the platform hands it over; returns the posted notification. */
    private static Notification push(String tipo, String body, String key, String value) {
        // The gcm.notification.* extras form the notification part, and the test reads the title
        // back from the posted notification. Tipo and AluLlave travel as data for the service to
        // route on.
        Intent message = new Intent("com.google.firebase.MESSAGING_EVENT")
                .putExtra("gcm.notification.title", "Colegio").putExtra("gcm.notification.body", body)
                .putExtra("Tipo", tipo).putExtra("AluLlave", "102");
        // Only the event message passes an extra key, EveLlave=7, which the calendar test later
        // finds in the fragment's arguments. A null key means no extra is added.
        if (key != null) message.putExtra(key, value);
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // Clearing first makes get(0) below this message's notification, not one left by an
        // earlier push in the same test; the event and pick-up test pushes twice.
        manager.cancelAll();
        // The notification is read right after the call with no waiting, so the test relies on
        // handling being finished when handleIntent returns.
        Robolectric.setupService(MyFirebaseMessagingService.class).handleIntent(message);
        // If the service posted nothing, get(0) throws, and the calling test fails.
        return shadowOf(manager).getAllNotifications().get(0);
    }

    /** Taps the notification: LoginActivity logs in again from the stored session and opens InicioActivity. */
    private static AppCompatActivity tap(Notification notification) throws Exception {
        // contentIntent is a PendingIntent; its saved intent is what LoginActivity receives when
        // the user taps the notification.
        Intent tapped = shadowOf(notification.contentIntent).getSavedIntent();
        Activity login = start(tapped);
        // LoginActivity moves to the next screen only after logging in again, so the test waits
        // until a start has been requested before taking that intent.
        waitFor("login again", () -> shadowOf(login).peekNextStartedActivity() != null);
        // The activity started here is the one whose content fragment the tests then check for the
        // message's screen.
        return (AppCompatActivity) start(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void statementMessageOpensStatementWithTheMessage() throws Exception {
        // The login stores the session that both the service and the re-login on tap depend on;
        // noNotificationWithoutSession shows that nothing is posted without it.
        loginToInicio(FAMILIA, FAMILIA_PASS);
        Notification notification = push("15", "Tiene un cargo vencido", null, null);
        assertEquals("Colegio", notification.extras.getString(Notification.EXTRA_TITLE));
        AppCompatActivity inicio = tap(notification);
        assertTrue(content(inicio) instanceof EdoCuentaPrincipalFragment);
        // The body of a statement message must also come back as dialog text over the statement
        // screen, not only in the notification.
        TextView message = ShadowDialog.getLatestDialog().findViewById(R.id.text_dialog);
        assertEquals("Tiene un cargo vencido", message.getText().toString());
    }

    @Test
    public void eventAndPickUpMessagesReachTheirScreens() throws Exception {
        loginToInicio(FAMILIA, FAMILIA_PASS);
        // Tipo 1 with EveLlave 7 must open the calendar with that key in its arguments.
        AppCompatActivity inicio = tap(push("1", "Nuevo evento", "EveLlave", "7"));
        assertTrue(content(inicio) instanceof CalendarioFragment);
        assertEquals("7", content(inicio).getArguments().getString("EveLlave"));

        // Tipo 33 opens the pick-up screen and passes the message body as MensajePermiso.
        inicio = tap(push("33", "Ya puedes avisar que llegaste", null, null));
        assertTrue(content(inicio) instanceof VialidadFragment);
        assertEquals("Ya puedes avisar que llegaste", content(inicio).getArguments().getString("MensajePermiso"));
    }

    @Test
    public void noNotificationWithoutSession() {
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // There is no login before this, so no stored session; the bare intent has no action, a
        // body and Tipo 0.
        Robolectric.setupService(MyFirebaseMessagingService.class).handleIntent(
                new Intent().putExtra("gcm.notification.body", "x").putExtra("Tipo", "0"));
        assertTrue(shadowOf(manager).getAllNotifications().isEmpty());
    }

    @Test
    public void deviceIsRegisteredWithThePlatformToken() throws Exception {
        // The token is handed over before any login, and the test expects it to reach the server
        // once the family logs in.
        Robolectric.setupService(MyFirebaseMessagingService.class).onNewToken("token-de-prueba");
        loginToInicio(FAMILIA, FAMILIA_PASS);
        // Registration is checked by searching the text of the server's session data for the
        // token.
        waitFor("device registration", () -> server.data("session").toString().contains("token-de-prueba"));
    }

    @Test
    public void refreshedTokenFromThePlatformIsRegistered() throws Exception {
        // Here the token arrives as a NEW_TOKEN intent through handleIntent, rather than through a
        // direct onNewToken call.
        Robolectric.setupService(MyFirebaseMessagingService.class).handleIntent(
                new Intent("com.google.firebase.messaging.NEW_TOKEN").putExtra("token", "token-renovado"));
        loginToInicio(FAMILIA, FAMILIA_PASS);
        waitFor("device registration", () -> server.data("session").toString().contains("token-renovado"));
    }
}
