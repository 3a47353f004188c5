/*
 * Tests the account statement for a student and for a family, and the payment slip PDFs. The
 * qualifier gives a tall 400x1200 dp screen so more statement rows are laid out at once.
 * openEdoCuenta logs in, for a family waits for the students' cached logos, and opens the
 * statement from the drawer. Slips are picked from the toolbar overflow; nextScreen skips intents
 * that have no component to reach the viewer intent, and openedPdf reads that file as Latin-1
 * text. This class's find matches text exactly, without trimming.
 */
package jaldedor.alumnos.muralweb.gaia.gmuralweb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.google.android.material.navigation.NavigationView;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.LocalDate;

import jaldedor.alumnos.muralweb.gaia.gmuralweb.Activities.PdfVerActivity;
import jaldedor.alumnos.muralweb.gaia.gmuralweb.fragments.EdoCuentaAlumnoFragment;
import jaldedor.alumnos.muralweb.gaia.gmuralweb.fragments.EdoCuentaFamiliaPrimeroFragment;
import jaldedor.alumnos.muralweb.gaia.gmuralweb.fragments.EdoCuentaPrincipalFragment;
import schoolserver.SchoolServer;

/** J21 student and J22 family account statement, with the payment slips' PDF. */
@Config(qualifiers = "w400dp-h1200dp")
public class EdoCuentaTest extends AppTestBase {
    /**
     * ARGB values compared with pixel (5,5) of each student's logo bitmap.
     */
    private static final int SOFIA_LOGO = 0xFFDC5A78, DIEGO_LOGO = 0xFF28965A;

    private AppCompatActivity openEdoCuenta(String user, String pass) throws Exception {
        // the student has accepted the privacy notice (its dialog is the session feature's)
        server.user(2).add("AvisoPrivacidadAceptado", server.user(1).get("AvisoPrivacidadAceptado"));
        AppCompatActivity inicio = loginToInicio(user, pass);
        if (user.equals(FAMILIA)) { // the students' logos, which login keeps in the cache
            // Both students' logo files must be in the cache directory before the statement opens,
            // so rows can show them.
            waitFor("logos", () -> new File(inicio.getCacheDir(), "alumno_101.png").exists() && new File(inicio.getCacheDir(), "alumno_102.png").exists());
        }
        ((NavigationView) inicio.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.E_cuenta, 0);
        waitFor("statement", () -> content(inicio) instanceof EdoCuentaPrincipalFragment);
        return inicio;
    }

    /** The shown TextView with exactly this text, or null. */
    private static TextView find(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) return null;
        // Exact match with no trimming; the loop condition tests instanceof on every pass, so leaf
        // views simply fall through to null.
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) return (TextView) root;
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            TextView t = find(((ViewGroup) root).getChildAt(i), text);
            if (t != null) return t;
        }
        return null;
    }

    /** The amount shown in the row of this concept, with its colour. */
    private static TextView amountOf(View root, String concepto) {
        // Goes up two parents from the concept's TextView to its row and reads the amount there;
        // throws if the concept is not shown.
        View row = (View) find(root, concepto).getParent().getParent();
        return row.findViewById(R.id.txt_monto_edo_alu);
    }

    /** A corner pixel of the student logo in this concept's row (files/alumno_*.png), 0 while not loaded. */
    private static int logoCorner(View root, String concepto) {
        Drawable logo = ((ImageView) ((View) find(root, concepto).getParent().getParent()).findViewById(R.id.img_alumno)).getDrawable();
        // Gives 0 while the drawable is not yet a bitmap, so a wait on the expected colour keeps
        // polling.
        return logo instanceof BitmapDrawable ? ((BitmapDrawable) logo).getBitmap().getPixel(5, 5) : 0;
    }

    /** Opens the overflow menu (as a tap does, so the screen prepares it) until the slip shows, and picks it. */
    private static void pickSlip(AppCompatActivity inicio, String nombre) {
        pick(inicio, slip(inicio, nombre));
    }

    private static void pick(AppCompatActivity inicio, MenuItem item) {
        ((MenuBuilder) ((Toolbar) inicio.findViewById(R.id.toolbar)).getMenu()).performItemAction(item, 0);
    }

    /** The slip's item in the overflow menu, once the screen has loaded the slips. */
    private static MenuItem slip(AppCompatActivity inicio, String nombre) {
        // The one-element array lets the polled lambda hand back the item it found.
        Toolbar toolbar = inicio.findViewById(R.id.toolbar);
        MenuItem[] slip = new MenuItem[1];
        waitFor("slip " + nombre, () -> {
            // Each poll hides and re-shows the overflow and idles the looper, so the screen
            // prepares its menu again once the slips have loaded; if titles repeat, the last match
            // wins.
            toolbar.hideOverflowMenu();
            toolbar.showOverflowMenu();
            shadowOf(Looper.getMainLooper()).idle();
            Menu menu = toolbar.getMenu();
            for (int i = 0; i < menu.size(); i++) {
                if (nombre.contentEquals(menu.getItem(i).getTitle())) slip[0] = menu.getItem(i);
            }
            return slip[0] != null;
        });
        return slip[0];
    }

    /** The next screen started (past the storage permission request), or null. */
    private static Intent nextScreen(AppCompatActivity inicio) {
        Intent intent;
        // Consumes and skips intents without a component, such as a permission request, and
        // returns the first explicit one, or null once the queue is empty.
        do intent = shadowOf(inicio).getNextStartedActivity();
        while (intent != null && intent.getComponent() == null);
        return intent;
    }

    /** Waits for the slip viewer and gives the text of the PDF it was handed. */
    private static String openedPdf(AppCompatActivity inicio) throws Exception {
        Intent[] next = new Intent[1];
        // The assignment inside the lambda keeps the intent from the poll that succeeds.
        waitFor("pdf viewer", () -> (next[0] = nextScreen(inicio)) != null);
        assertEquals(PdfVerActivity.class.getName(), next[0].getComponent().getClassName());
        // Latin-1 keeps one char per byte, so accented names in the PDF compare byte for byte.
        return new String(Files.readAllBytes(Paths.get(next[0].getStringExtra("ruta_pdf"))), StandardCharsets.ISO_8859_1);
    }

    @Test
    public void studentSeesStatementSectionsAndOpensSlip() throws Exception {
        AppCompatActivity inicio = openEdoCuenta(ALUMNO, ALUMNO_PASS);
        View root = content(inicio).getView();
        // Waiting for an overdue charge's row ensures both sections have rendered.
        waitFor("rows", () -> showsText(root, "Libros de texto"));
        assertTrue(showsText(root, "Vencido:"));
        assertTrue(showsText(root, "$4,050.00"));
        assertTrue(showsText(root, "15/agosto/2024"));
        assertEquals("$2,600.00", amountOf(root, "Colegiatura octubre").getText().toString());
        // The October and September charges are shown in different colours.
        assertEquals(Color.parseColor("#FF9895"), amountOf(root, "Colegiatura octubre").getCurrentTextColor());
        assertEquals("$3,600.00", amountOf(root, "Colegiatura septiembre").getText().toString());
        assertEquals(Color.parseColor("#2FA449"), amountOf(root, "Colegiatura septiembre").getCurrentTextColor());
        // Charges from another cycle are not listed.
        assertFalse(showsText(root, "Colegiatura junio")); // another cycle

        ((View) find(root, "Vencido:").getParent().getParent()).performClick();
        waitFor("collapsed", () -> !showsText(root, "Libros de texto"));
        assertTrue(showsText(root, "Colegiatura septiembre"));

        // The slip PDF names the student and totals the charge.
        pickSlip(inicio, "Ficha libros de texto");
        String pdf = openedPdf(inicio);
        assertTrue(pdf.startsWith("%PDF"));
        assertTrue(pdf.contains("Alumno: Diego Hern\u00e1ndez L\u00f3pez"));
        assertTrue(pdf.contains("Total: $1,450.00"));
    }

    @Test
    public void familySeesAllStudentsTogetherThenOne() throws Exception {
        AppCompatActivity inicio = openEdoCuenta(FAMILIA, FAMILIA_PASS);
        View header = inicio.findViewById(R.id.rcv_edo_cuenta_alumnos);
        waitFor("header", () -> showsText(header, "Todos") && showsText(header, "Sof\u00eda") && showsText(header, "Diego"));
        waitFor("Todos", () -> switched(inicio) instanceof EdoCuentaFamiliaPrimeroFragment);
        View todos = switched(inicio).getView();
        waitFor("rows", () -> showsText(todos, "Recargo colegiatura octubre") && showsText(todos, "Libros de texto"));
        assertTrue(showsText(todos, "$7,410.00")); // Sofía 3,360 + Diego 4,050 overdue
        assertTrue(showsText(todos, "$3,200.00") && showsText(todos, "$2,600.00")); // both students' October
        // Bitmaps load asynchronously; each row must show its own student's logo.
        waitFor("each row's student logo", () -> logoCorner(todos, "Recargo colegiatura octubre") == SOFIA_LOGO
                && logoCorner(todos, "Uniforme deportivo") == SOFIA_LOGO && logoCorner(todos, "Libros de texto") == DIEGO_LOGO);

        // A long press on a student's logo opens a dialog with the enlarged image; it is dismissed
        // so it does not stay over the screen.
        View logoDiego = ((View) find(header, "Diego").getParent()).findViewById(R.id.img_edo_edo_cuenta_h);
        logoDiego.performLongClick();
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.img_modal_imagen));
        ShadowDialog.getLatestDialog().dismiss();

        ((View) find(header, "Diego").getParent()).performClick();
        // The second condition makes sure the combined fragment is not what matched the first
        // check.
        waitFor("Diego", () -> switched(inicio) instanceof EdoCuentaAlumnoFragment
                && !(switched(inicio) instanceof EdoCuentaFamiliaPrimeroFragment));
        View diego = switched(inicio).getView();
        waitFor("Diego's rows", () -> showsText(diego, "Libros de texto"));
        assertTrue(showsText(diego, "$4,050.00"));
        // The other student's surcharge is no longer listed once a single student is chosen.
        assertFalse(showsText(diego, "Recargo colegiatura octubre"));
        pickSlip(inicio, "Ficha colegiatura octubre");
        String pdf = openedPdf(inicio);
        assertTrue(pdf.contains("Alumno: Diego Hern\u00e1ndez L\u00f3pez"));
        assertTrue(pdf.contains("Colegiatura octubre: $2,600.00"));
    }

    @Test
    public void dueDateAndPaymentsDecideTheSections() throws Exception {
        // Moves charge 6's due date two days ahead and sets an amount paid on charge 8, before
        // login, so the statement is built from the changed data.
        JsonObject libros = SchoolServer.find(server.data("edocuenta").getAsJsonArray("Cargos"), "Llave", 6);
        libros.addProperty("Vence", LocalDate.now().plusDays(2).toString());
        SchoolServer.find(server.data("edocuenta").getAsJsonArray("Cargos"), "Llave", 8).addProperty("Pagado", 3600);
        AppCompatActivity inicio = openEdoCuenta(ALUMNO, ALUMNO_PASS);
        View root = content(inicio).getView();
        waitFor("rows", () -> showsText(root, "Libros de texto"));
        // A charge not yet due moves to the "Por vencer:" section, and the overdue header
        // disappears.
        assertTrue(showsText(root, "Por vencer:"));
        assertFalse(showsText(root, "Vencido:"));
        assertEquals(Color.parseColor("#2FA449"), amountOf(root, "Libros de texto").getCurrentTextColor());
        // After charge 8's Pagado is set, the October row must show this amount.
        assertEquals("$3,600.00", amountOf(root, "Colegiatura octubre").getText().toString());
    }

    @Test
    public void slipTheServerNoLongerHasShowsFailure() throws Exception {
        AppCompatActivity inicio = openEdoCuenta(ALUMNO, ALUMNO_PASS);
        // The menu item is taken first, then the slip is removed from the server, so the pick
        // reaches a slip the server no longer has.
        MenuItem slip = slip(inicio, "Ficha libros de texto");
        server.data("edocuenta").getAsJsonArray("Fichas").remove(2); // the slip is gone once shown
        pick(inicio, slip);
        waitFor("toast", () -> "No fue posible obtener la ficha.".equals(ShadowToast.getTextOfLatestToast()));
        // A failed download shows the toast and starts no screen.
        assertEquals(null, nextScreen(inicio));
    }

    private static Fragment switched(AppCompatActivity inicio) {
        // Child fragment in fragment_switch of the statement fragment; it is null when the
        // statement has no such child.
        return content(inicio).getChildFragmentManager().findFragmentById(R.id.fragment_switch);
    }
}
