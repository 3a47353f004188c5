package jaldedor.alumnos.muralweb.gaia.gmuralweb;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.time.Duration;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.function.BooleanSupplier;

import jaldedor.alumnos.muralweb.gaia.gmuralweb.models.Conexion;
import schoolserver.SchoolServer;

/** Runs the app against the school server stand-in (stubs/server), from the launcher as a user does. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    public static final String ESCUELA = "desarrolloweb";
    public static final String FAMILIA = "familia.hernandez", FAMILIA_PASS = "Familia2024";
    public static final String ALUMNO = "diego.hernandez", ALUMNO_PASS = "Alumno2024";

    protected SchoolServer server;

    @Before
    public void startServer() throws Exception {
        server = SchoolServer.start(0);
        Conexion.strSite = server.baseUrl();
    }

    @After
    public void stopServer() throws Exception {
        // the app's queued requests finish against this server first, so none hangs on a closed one
        try {
            new AsyncTask<Void, Void, Void>() {
                @Override
                protected Void doInBackground(Void... none) {
                    return null;
                }
            }.execute().get(20, TimeUnit.SECONDS);
        } catch (TimeoutException e) {
            // a request still running is cut off with the server
        }
        server.stop();
    }

    /** Idles the main looper until the condition holds; the app's AsyncTasks work on real threads. */
    public static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            assertTrue("timed out waiting for " + what + ", last toast: " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast(), System.currentTimeMillis() < end);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Types the login form of the launcher activity, taps Entrar and waits for the next screen. */
    public static Activity login(String user, String password) throws Exception {
        Activity login = StartTest.startLauncher();
        ((EditText) login.findViewById(R.id.txtEscuela)).setText(ESCUELA);
        ((EditText) login.findViewById(R.id.txtUsuario)).setText(user);
        ((EditText) login.findViewById(R.id.txtPassword)).setText(password);
        login.findViewById(R.id.btnEntrar).performClick();
        return login;
    }

    /** Logs in and starts the screen login opens (InicioActivity), waiting for its first content. */
    public static AppCompatActivity loginToInicio(String user, String password) throws Exception {
        Activity login = login(user, password);
        waitFor("login", () -> shadowOf(login).peekNextStartedActivity() != null);
        Intent next = shadowOf(login).getNextStartedActivity();
        return (AppCompatActivity) start(next);
    }

    /**
     * Scrolls a paged list of these rows to its end while the server can't be reached, waits until
     * that page request has failed, and scrolls back to the top once the server is reachable again.
     */
    public static void scrollWhileOffline(RecyclerView list, int rows) throws Exception {
        String site = Conexion.strSite;
        try (ServerSocket closed = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            Conexion.strSite = "http://127.0.0.1:" + closed.getLocalPort() + "/";
        }
        list.scrollToPosition(rows - 1);
        waitFor("loading row", () -> list.getAdapter().getItemCount() == rows + 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5)); // the delayed page request starts
        new AsyncTask<Void, Void, Void>() { // runs after the app's requests, on the same serial executor
            @Override
            protected Void doInBackground(Void... none) {
                return null;
            }
        }.execute().get(20, TimeUnit.SECONDS);
        shadowOf(Looper.getMainLooper()).idle();
        Conexion.strSite = site;
        list.scrollToPosition(0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Starts the activity an intent names, as the platform would. */
    @SuppressWarnings("unchecked")
    public static Activity start(Intent intent) throws Exception {
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** The fragment now shown in the app's content area. */
    public static Fragment content(FragmentActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.content_main);
    }

    /** True when a shown view under root has exactly this text. */
    public static boolean showsText(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) return false;
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) return true;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                if (showsText(((ViewGroup) root).getChildAt(i), text)) return true;
            }
        }
        return false;
    }
}
