/*
 * Tests the grades screens for both account kinds. A family gets CalificacionesFamiliaFragment,
 * which has a student header list and a nested grades fragment; a student gets
 * CalificacionesFragment directly. The grades helper resolves either one, so the same assertions
 * work for both. Report cards are chosen from the toolbar overflow menu and arrive as a PDF file
 * handed to PdfVerActivity. Data loads asynchronously, so every step waits through waitFor. The
 * package-visible helpers find and tap locate a shown TextView by its trimmed text and touch the
 * centre of a list row.
 */
package jaldedor.alumnos.muralweb.gaia.gmuralweb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.concurrent.TimeUnit;

import jaldedor.alumnos.muralweb.gaia.gmuralweb.Activities.CalificacionDetalleActivity;
import jaldedor.alumnos.muralweb.gaia.gmuralweb.Activities.PdfVerActivity;
import jaldedor.alumnos.muralweb.gaia.gmuralweb.Activities.RubroDetallesActivity;
import jaldedor.alumnos.muralweb.gaia.gmuralweb.fragments.CalificacionesFamiliaFragment;
import jaldedor.alumnos.muralweb.gaia.gmuralweb.fragments.CalificacionesFragment;

/** J18 grades and report cards, J19 grade and homework detail. */
public class CalificacionesTest extends AppTestBase {

    @Test
    public void familySeesGradesTableAndHeaderTapSwapsStudent() throws Exception {
        AppCompatActivity inicio = openGrades(FAMILIA, FAMILIA_PASS);
        assertTrue(content(inicio) instanceof CalificacionesFamiliaFragment);
        assertEquals("Calificaciones", inicio.getSupportActionBar().getTitle());
        View v = grades(inicio).getView();
        // Cycle and teacher headings come from the first student's enrolment.
        assertEquals("Ciclo escolar 2024-2025", text(v, R.id.txtCicDescripcion));
        assertEquals("Laura Martínez Soto", text(v, R.id.txtNombreTitular));
        // find returns null for hidden views, so each assertNotNull checks that the value is
        // visible; the string itself is the failure message.
        for (String shown : new String[] {"Matemáticas", "Ciencias Naturales", "P1", "P3", "9.4", "8.5", "9.7"}) {
            assertNotNull(shown, find(v, shown));
        }
        // The first student's grades are published, so the review notice stays hidden.
        assertEquals(View.GONE, v.findViewById(R.id.txtMsjPublicarValido).getVisibility());

        // The header list belongs to the parent fragment's view, not the nested one. Position 1 is
        // the second student, and the wait uses a grade only that student has. grades(inicio) is
        // called again each time because the nested fragment may be swapped.
        RecyclerView header = content(inicio).getView().findViewById(R.id.rcv_calificaciones_alumnos);
        header.findViewHolderForAdapterPosition(1).itemView.performClick();
        waitFor("Diego's grades", () -> find(grades(inicio).getView(), "7.4") != null);
        View diego = grades(inicio).getView();
        assertEquals("Ricardo Gómez Peña", text(diego, R.id.txtNombreTitular));
        assertNotNull(find(diego, "Matemáticas II"));
        // The second student's period is withheld, so the notice becomes visible with the server's
        // text.
        assertEquals("Las calificaciones del segundo periodo están en revisión.", text(diego, R.id.txtMsjPublicarValido));
    }

    @Test
    public void publishedReportCardOpensAsPdfMadeFromTheGrades() throws Exception {
        AppCompatActivity inicio = openGrades(FAMILIA, FAMILIA_PASS);
        // The PDF is produced asynchronously after the menu pick, so the wait only peeks at the
        // started activity before consuming it.
        selectMenuItem(inicio, "Boleta segundo periodo");
        waitFor("report card", () -> shadowOf(inicio).peekNextStartedActivity() != null);
        Intent intent = shadowOf(inicio).getNextStartedActivity();
        assertEquals(PdfVerActivity.class.getName(), intent.getComponent().getClassName());
        // ISO-8859-1 maps each byte to one char, so the accented subject only matches if the PDF
        // stores it as a single Latin-1 byte. A missing grade appears as "-".
        String pdf = new String(Files.readAllBytes(Paths.get(intent.getStringExtra("ruta_pdf"))), StandardCharsets.ISO_8859_1);
        assertTrue(pdf, pdf.startsWith("%PDF-") && pdf.contains("(Matemáticas   9.4   8.5)") && pdf.contains("(Ciencias Naturales   8.0   -)"));
        Activity viewer = start(intent);
        // The viewer's header shows the file name; its title gains "page / count" only after the
        // page has rendered, hence the wait.
        assertEquals("boleta_101_5_2.pdf", text(viewer.getWindow().getDecorView(), R.id.tv_header));
        waitFor("page shown", () -> "boleta_101_5_2.pdf 1 / 1".contentEquals(viewer.getTitle()));
    }

    @Test
    public void reportCardWithdrawnByTheServerShowsToast() throws Exception {
        AppCompatActivity inicio = openGrades(FAMILIA, FAMILIA_PASS);
        // The enrolment is unpublished after the screen has loaded, so the menu item still exists,
        // but the request fails, a toast appears and nothing is started.
        server.data("calificaciones").getAsJsonArray("Inscripciones").get(0).getAsJsonObject().addProperty("PublicarBoleta", false);
        selectMenuItem(inicio, "Boleta primer periodo");
        waitFor("refusal toast", () -> "No fue posible obtener la boleta.".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(inicio).getNextStartedActivity());
    }

    @Test
    public void studentSeesWithheldMessageNoReportCardsAndAnotherCycle() throws Exception {
        server.user(2).add("AvisoPrivacidadAceptado", new JsonObject());
        AppCompatActivity inicio = openGrades(ALUMNO, ALUMNO_PASS);
        assertTrue(content(inicio) instanceof CalificacionesFragment);
        View v = grades(inicio).getView();
        assertEquals("Las calificaciones del segundo periodo están en revisión.", text(v, R.id.txtMsjPublicarValido));
        // The wait lets the menu be built, so the report card item's absence is not just a menu
        // that is still empty.
        inicio.openOptionsMenu();
        waitFor("menu", () -> toolbarMenu(inicio).size() > 0);
        assertNull(item(toolbarMenu(inicio), "Boleta primer periodo"));

        // At the newest cycle the imgCicAntarior arrow is invisible; clicking imgCicSiguiente
        // brings up the older cycle in the same view.
        assertEquals(View.INVISIBLE, v.findViewById(R.id.imgCicAntarior).getVisibility());
        v.findViewById(R.id.imgCicSiguiente).performClick();
        waitFor("previous cycle", () -> find(v, "7.5") != null);
        assertEquals("Ciclo escolar 2023-2024", text(v, R.id.txtCicDescripcion));
        assertEquals("Ana Torres Ruiz", text(v, R.id.txtNombreTitular));
        // The older cycle uses a different period label and none of the current cycle's grades,
        // and it has no withheld notice.
        assertNotNull(find(v, "S2"));
        assertNull(find(v, "7.4"));
        assertEquals(View.GONE, v.findViewById(R.id.txtMsjPublicarValido).getVisibility());
    }

    @Test
    public void quickCycleTapsShowOnlyTheLastChosenCycle() throws Exception {
        server.user(2).add("AvisoPrivacidadAceptado", new JsonObject());
        AppCompatActivity inicio = openGrades(ALUMNO, ALUMNO_PASS);
        View v = grades(inicio).getView();
        ViewGroup materias = v.findViewById(R.id.tblMateriasCalif);
        // Row count of the subject table for the current cycle, compared after both requests have
        // completed.
        int filas = materias.getChildCount();
        // Two taps in a row start two grade requests. The empty AsyncTask goes through AsyncTask's
        // default serial executor, so get() returns only after both requests, and idling the main
        // looper then delivers their results.
        v.findViewById(R.id.imgCicSiguiente).performClick();
        v.findViewById(R.id.imgCicAntarior).performClick();
        new AsyncTask<Void, Void, Void>() { // queued after both grade requests
            @Override
            protected Void doInBackground(Void... none) {
                return null;
            }
        }.execute().get(20, TimeUnit.SECONDS);
        shadowOf(Looper.getMainLooper()).idle();
        // Only the last choice must win: the current cycle, the same number of subject rows and no
        // older grade.
        assertEquals("Ciclo escolar 2024-2025", text(v, R.id.txtCicDescripcion));
        assertEquals(filas, materias.getChildCount());
        assertNull(find(v, "7.5"));
    }

    @Test
    public void gradeCellOpensRubricsAndHomeworkRubricOpensItsDetail() throws Exception {
        AppCompatActivity inicio = openGrades(FAMILIA, FAMILIA_PASS);
        // Clicking a grade cell opens the rubric breakdown for that subject and period.
        find(grades(inicio).getView(), "9.4").performClick();
        Intent intent = shadowOf(inicio).getNextStartedActivity();
        assertEquals(CalificacionDetalleActivity.class.getName(), intent.getComponent().getClassName());
        Activity detalle = start(intent);
        View dv = detalle.getWindow().getDecorView();
        assertEquals("Matemáticas - Primer periodo", text(dv, R.id.txtcaliftitulo));
        RecyclerView rubros = detalle.findViewById(R.id.rcv_detallesCalif);
        // Three rows: the exam, the homework and the period total.
        waitFor("rubrics", () -> rubros.getAdapter() != null && rubros.getChildCount() == 3);
        for (String shown : new String[] {"Examen (60%)", "9.0", "Tarea: Fracciones equivalentes (40%)", "10.0", "Calificación del periodo", "9.4"}) {
            assertNotNull(shown, find(rubros, shown));
        }
        // The exam row starts nothing, while the homework row opens RubroDetallesActivity.
        tap(rubros, 0);
        assertNull("an exam is no homework", shadowOf(detalle).getNextStartedActivity());
        tap(rubros, 1);
        Intent tarea = shadowOf(detalle).getNextStartedActivity();
        assertEquals(RubroDetallesActivity.class.getName(), tarea.getComponent().getClassName());
        Activity rubro = start(tarea);
        View rv = rubro.getWindow().getDecorView();
        // The detail loads asynchronously, so the wait uses the title as the signal. The grade
        // text joins the score and its comment with " - ".
        waitFor("homework detail", () -> "Fracciones equivalentes".equals(text(rv, R.id.txt_titulo_rubros_detalles)));
        assertEquals("Mtra. Laura Martínez", text(rv, R.id.txt_nombre_personal_datos_detalles));
        assertEquals("Matemáticas", text(rv, R.id.txt_nombre_materia_detalles));
        assertEquals("10 - Excelente trabajo", text(rv, R.id.txtcalif));
        assertEquals(View.VISIBLE, rv.findViewById(R.id.wb_img_rubro_detalle).getVisibility());
        assertEquals(1, ((RecyclerView) rv.findViewById(R.id.rv_rubros_adjuntos)).getAdapter().getItemCount());
    }

    // ---------------------------------------------------------------- helpers

    /** Logs in and opens Calificaciones from the drawer, waiting for the first grades table. */
    private static AppCompatActivity openGrades(String user, String pass) throws Exception {
        // Drawer action, then a wait until the period table has rows; the && chain stops before
        // touching a null fragment or view.
        AppCompatActivity inicio = loginToInicio(user, pass);
        ((NavigationView) inicio.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.Calificacion, 0);
        waitFor("grades table", () -> grades(inicio) != null && grades(inicio).getView() != null
                && ((ViewGroup) grades(inicio).getView().findViewById(R.id.calTblPeriodosCalif)).getChildCount() > 0);
        return inicio;
    }

    /** The grades fragment: the family's in frag_witch_calif, the student's in content_main. */
    private static Fragment grades(AppCompatActivity inicio) {
        Fragment c = content(inicio);
        // Any other fragment gives null, so waits keep polling while the screen is still
        // switching.
        return c instanceof CalificacionesFamiliaFragment ? c.getChildFragmentManager().findFragmentById(R.id.frag_witch_calif)
                : c instanceof CalificacionesFragment ? c : null;
    }

    /** Opens the overflow menu, as the user does, and picks the item with this title. */
    private static void selectMenuItem(AppCompatActivity inicio, String title) {
        // Items can appear only after the data arrives, so the item is polled for before
        // performItemAction triggers it as a tap would.
        inicio.openOptionsMenu();
        waitFor("menu item " + title, () -> item(toolbarMenu(inicio), title) != null);
        ((MenuBuilder) toolbarMenu(inicio)).performItemAction(item(toolbarMenu(inicio), title), 0);
    }

    private static Menu toolbarMenu(AppCompatActivity inicio) {
        return ((Toolbar) inicio.findViewById(R.id.toolbar)).getMenu();
    }

    private static MenuItem item(Menu menu, String title) {
        // Titles are CharSequence, hence contentEquals; the first match is returned, or null when
        // none matches.
        for (int i = 0; i < menu.size(); i++) if (title.contentEquals(menu.getItem(i).getTitle())) return menu.getItem(i);
        return null;
    }

    private static String text(View root, int id) {
        return String.valueOf(((TextView) root.findViewById(id)).getText());
    }

    /** The shown TextView under root whose trimmed text is this, or null. */
    static TextView find(View root, String text) {
        // Depth-first search in child order. An INVISIBLE or GONE view prunes its whole subtree,
        // and text is trimmed, so padding spaces do not matter.
        if (root.getVisibility() != View.VISIBLE) return null;
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString().trim())) return (TextView) root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView t = find(((ViewGroup) root).getChildAt(i), text);
                if (t != null) return t;
            }
        }
        return null;
    }

    /** A finger tap on a list row (for lists that listen to touches, not clicks). */
    static void tap(RecyclerView list, int position) {
        // Throws if the position has no laid-out holder. The tap point is the row's centre in list
        // coordinates, and ACTION_UP follows 40 ms after ACTION_DOWN.
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        float x = row.getLeft() + row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, x, y, 0));
    }
}
