/*
 * Checks the app's entry point and its view bindings under Robolectric. startLauncher, which other
 * tests also use, grants the needed permissions, asks the package manager for the launch intent
 * and builds that activity through a full setup. One test taps Entrar with empty fields and
 * expects the validation toast. The other inflates every generated binding class found in the
 * databinding source folder and checks the total count.
 */
package jaldedor.alumnos.muralweb.gaia.gmuralweb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import androidx.viewbinding.ViewBinding;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import jaldedor.alumnos.muralweb.gaia.gmuralweb.Activities.LoginActivity;

/** The app starts from the manifest's launcher, and every layout binds. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /** The activity the manifest names as launcher, started as the platform would. */
    static Activity startLauncher() throws Exception {
        // normal permissions are granted at install, as on a device; the user allows storage
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.INTERNET,
                Manifest.permission.ACCESS_NETWORK_STATE, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The launcher is resolved from the package manager rather than named directly, so these
        // tests follow whatever component the manifest marks as launcher.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(BuildConfig.APPLICATION_ID);
        String name = launch.getComponent().getClassName();
        @SuppressWarnings("unchecked")
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(name);
        // setup() takes the activity through create, start, resume and visible, as a real launch
        // does.
        return Robolectric.buildActivity(cls, launch).setup().get();
    }

    @Test
    public void launcherIsLoginAndChecksEmptyFields() throws Exception {
        Activity activity = startLauncher();
        assertTrue(activity instanceof LoginActivity);
        ((Button) activity.findViewById(R.id.btnEntrar)).performClick();
        assertEquals("Por favor llene todos los campos", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void everyBindingBindsItsLayout() throws Exception {
        // A plain AppCompatActivity supplies a themed inflater for inflating every layout.
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        LayoutInflater inflater = activity.getLayoutInflater();
        // The path is relative to the test run's working directory, the module folder.
        File dir = new File("src/main/java/jaldedor/alumnos/muralweb/gaia/gmuralweb/databinding");
        int n = 0;
        for (String file : dir.list()) {
            // Each source file name without .java is the simple name of a binding class in the
            // app's databinding package.
            Class<?> cls = Class.forName(BuildConfig.APPLICATION_ID + ".databinding." + file.replace(".java", ""));
            // inflate is static, so it is invoked with a null receiver.
            ViewBinding binding = (ViewBinding) cls.getMethod("inflate", LayoutInflater.class).invoke(null, inflater);
            assertTrue(file, binding.getRoot() != null);
            n++;
        }
        // The count makes the test fail when a binding is added or removed without the test being
        // updated.
        assertEquals(67, n);
    }
}
