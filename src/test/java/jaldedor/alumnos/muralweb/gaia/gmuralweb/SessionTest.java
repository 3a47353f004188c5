package jaldedor.alumnos.muralweb.gaia.gmuralweb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.Menu;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.navigation.NavigationView;

import org.junit.Test;

import jaldedor.alumnos.muralweb.gaia.gmuralweb.Activities.InicioActivity;
import jaldedor.alumnos.muralweb.gaia.gmuralweb.fragments.MainFragment;

/** J1 log in, and the home screen it opens. */
public class SessionTest extends AppTestBase {

    @Test
    public void familyLogsInToDrawerAndHome() throws Exception {
        AppCompatActivity inicio = loginToInicio(FAMILIA, FAMILIA_PASS);
        assertTrue(inicio instanceof InicioActivity);
        Menu menu = ((NavigationView) inicio.findViewById(R.id.nav_view)).getMenu();
        assertTrue(menu.findItem(R.id.Pagos).isVisible());
        waitFor("home", () -> content(inicio) instanceof MainFragment);
        assertEquals("Inicio", inicio.getSupportActionBar().getTitle());
    }
}
