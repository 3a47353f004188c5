/*
 * Exercises the homework screens for a student and for a family. For the student it covers the
 * list with its status and subject spinners. For the family it covers the header of students with
 * its child list fragment, paging past ten rows, asking again for a page that failed offline, and
 * a per-student restriction message. openHomework logs in and opens the Tareas drawer item, and
 * listFragment finds the child fragment that a family header tap places in frgTareasFamilia.
 * waitForRows, rowText and select read and drive the RecyclerView and spinners. Row taps record an
 * intent for RubroDetallesActivity, which the tests start and check.
 */
package jaldedor.alumnos.muralweb.gaia.gmuralweb;

import static jaldedor.alumnos.muralweb.gaia.gmuralweb.CalificacionesTest.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;
import com.google.gson.JsonObject;

import org.junit.Test;

import java.time.Duration;

import jaldedor.alumnos.muralweb.gaia.gmuralweb.Activities.RubroDetallesActivity;
import jaldedor.alumnos.muralweb.gaia.gmuralweb.fragments.TareasFamiliaFragment;
import jaldedor.alumnos.muralweb.gaia.gmuralweb.fragments.TareasFragment;

/** J20 homework list, filters, paging and detail. */
public class TareasTest extends AppTestBase {

    @Test
    public void studentFiltersHomeworkAndOpensItsDetail() throws Exception {
        // An empty object is enough for the student login to skip the privacy dialog.
        server.user(2).add("AvisoPrivacidadAceptado", new JsonObject());
        AppCompatActivity inicio = openHomework(ALUMNO, ALUMNO_PASS);
        assertTrue(content(inicio) instanceof TareasFragment);
        assertEquals("Tareas", inicio.getSupportActionBar().getTitle());
        View v = content(inicio).getView();
        RecyclerView list = waitForRows(v, 7);
        assertEquals("Resumen: la Reforma", rowText(list, 0, R.id.txt_titulo_tareas));
        assertEquals("12/06/2030", rowText(list, 0, R.id.txt_fecha_tareas));
        assertEquals("Normal", rowText(list, 0, R.id.txt_status));

        Spinner estatus = v.findViewById(R.id.sp_status_homework), materias = v.findViewById(R.id.sp_subject_homework);
        // The filter spinners fill after the list does, so the test waits until both hold their
        // full counts: 6 statuses and 5 subjects.
        waitFor("filters", () -> estatus.getCount() == 6 && materias.getCount() == 5);
        assertEquals("Todas las tareas", String.valueOf(estatus.getItemAtPosition(0)));
        select(estatus, "Entregado");
        // The filters combine: the status leaves 2 rows, and adding the subject on top leaves 1.
        list = waitForRows(v, 2);
        assertEquals("Entregado", rowText(list, 1, R.id.txt_status));
        select(materias, "Matemáticas II");
        list = waitForRows(v, 1);
        assertEquals("Ecuaciones de primer grado", rowText(list, 0, R.id.txt_titulo_tareas));

        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        // The row tap only records the intent. start launches it so the detail screen can be
        // checked.
        Activity detalle = start(shadowOf(inicio).getNextStartedActivity());
        View dv = detalle.getWindow().getDecorView();
        waitFor("detail", () -> "Ecuaciones de primer grado".contentEquals(((TextView) dv.findViewById(R.id.txt_titulo_rubros_detalles)).getText()));
        assertEquals("Detalle Tarea", ((TextView) dv.findViewById(R.id.txtTituloDetalleTarea)).getText().toString());
        // The grade and the teacher's remark are shown joined with " - ".
        assertEquals("8 - Revisa el ejercicio 4", ((TextView) dv.findViewById(R.id.txtcalif)).getText().toString());
        assertEquals("Mtro. Ricardo Gómez", ((TextView) dv.findViewById(R.id.txt_nombre_personal_datos_detalles)).getText().toString());
    }

    @Test
    public void familyAllStudentsPagesAndOpensDetailsFromTheFamilyList() throws Exception {
        AppCompatActivity inicio = openHomework(FAMILIA, FAMILIA_PASS);
        assertTrue(content(inicio) instanceof TareasFamiliaFragment);
        RecyclerView header = content(inicio).getView().findViewById(R.id.rcvTareasFamilia);
        assertNotNull(find(header, "Todos"));
        // The child list fragment is added only after a header entry is tapped, so it must not
        // exist yet.
        assertNull("nothing loads before a header tap", listFragment(inicio));

        header.findViewHolderForAdapterPosition(0).itemView.performClick();
        waitFor("list fragment", () -> listFragment(inicio) != null && listFragment(inicio).getView() != null);
        View v = listFragment(inicio).getView();
        // The first page holds 10 rows, and in this list each row shows the student's picture.
        RecyclerView list = waitForRows(v, 10);
        assertEquals(View.VISIBLE, list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.img_alumno_tareas).getVisibility());

        list.scrollToPosition(9);
        // Scrolling to the last row of the first page asks for the next one. The loop advances the
        // clock up to three 5-second steps and stops early once 12 rows exist.
        for (int i = 0; i < 3 && list.getAdapter().getItemCount() < 12; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        }
        list = waitForRows(v, 12);
        // list was reassigned, and a lambda can capture only an effectively final local, so the
        // list gets a second name for the wait below.
        RecyclerView page2 = list;
        page2.scrollToPosition(11);
        waitFor("page 2 shown", () -> page2.findViewHolderForAdapterPosition(11) != null);
        assertEquals("Dictado de palabras con b y v", rowText(page2, 11, R.id.txt_titulo_tareas));
        assertEquals("Archivado", rowText(page2, 11, R.id.txt_status));

        page2.findViewHolderForAdapterPosition(11).itemView.performClick();
        Intent intent = shadowOf(inicio).getNextStartedActivity();
        assertEquals(RubroDetallesActivity.class.getName(), intent.getComponent().getClassName());
        // The student key is passed as the string "101", not as an int.
        assertEquals("101", intent.getStringExtra("LlaveAlumno"));
        Activity detalle = start(intent);
        waitFor("detail", () -> "Dictado de palabras con b y v".contentEquals(
                ((TextView) detalle.findViewById(R.id.txt_titulo_rubros_detalles)).getText()));
    }

    @Test
    public void homeworkPageThatFailedOfflineIsAskedForAgain() throws Exception {
        AppCompatActivity inicio = openHomework(FAMILIA, FAMILIA_PASS);
        ((RecyclerView) content(inicio).getView().findViewById(R.id.rcvTareasFamilia)).findViewHolderForAdapterPosition(0).itemView.performClick();
        waitFor("list fragment", () -> listFragment(inicio) != null && listFragment(inicio).getView() != null);
        RecyclerView list = waitForRows(listFragment(inicio).getView(), 10);
        // The page asked for while offline fails. The scroll that follows must ask for it again,
        // so 12 rows are reached.
        scrollWhileOffline(list, 10);
        list.scrollToPosition(9);
        for (int i = 0; i < 3 && list.getAdapter().getItemCount() < 12; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        }
        waitForRows(listFragment(inicio).getView(), 12);
    }

    @Test
    public void restrictionShowsItsMessageInsteadOfTheList() throws Exception {
        JsonObject r = new JsonObject();
        r.addProperty("AluLlave", 101);
        r.addProperty("Mensaje", "Las tareas de Sofía están suspendidas.");
        // The restriction is added to the server's homework data before login, for the student
        // with key 101.
        server.data("tareas").getAsJsonArray("Restricciones").add(r);
        AppCompatActivity inicio = openHomework(FAMILIA, FAMILIA_PASS);
        RecyclerView header = content(inicio).getView().findViewById(R.id.rcvTareasFamilia);
        // Both of the first two header entries must show the message in place of the list.
        for (int position : new int[] {0, 1}) {
            header.findViewHolderForAdapterPosition(position).itemView.performClick();
            // Also waits for the status spinner to fill, so the message is read only once the list
            // fragment has finished loading.
            waitFor("restriction message", () -> listFragment(inicio) != null && listFragment(inicio).getView() != null
                    && listFragment(inicio).getView().findViewById(R.id.txtTarMsjPublicarValido).getVisibility() == View.VISIBLE
                    && ((Spinner) listFragment(inicio).getView().findViewById(R.id.sp_status_homework)).getCount() > 0);
            View v = listFragment(inicio).getView();
            assertEquals("Las tareas de Sofía están suspendidas.", ((TextView) v.findViewById(R.id.txtTarMsjPublicarValido)).getText().toString());
            assertEquals(View.GONE, v.findViewById(R.id.recyclerTareas).getVisibility());
        }
        header.findViewHolderForAdapterPosition(2).itemView.performClick();
        // The third entry has no restriction, so its list gets an adapter and 7 rows.
        waitFor("Diego's list", () -> listFragment(inicio).getView() != null
                && ((RecyclerView) listFragment(inicio).getView().findViewById(R.id.recyclerTareas)).getAdapter() != null);
        waitForRows(listFragment(inicio).getView(), 7);
    }

    // ---------------------------------------------------------------- helpers

    private static AppCompatActivity openHomework(String user, String pass) throws Exception {
        AppCompatActivity inicio = loginToInicio(user, pass);
        ((NavigationView) inicio.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.Tareas, 0);
        waitFor("homework screen", () -> content(inicio) != null && content(inicio).getView() != null
                && (content(inicio) instanceof TareasFragment || content(inicio) instanceof TareasFamiliaFragment));
        return inicio;
    }

    private static Fragment listFragment(AppCompatActivity inicio) {
        // Looked up in the content fragment's child manager. It stays null until a header tap adds
        // the list fragment.
        return content(inicio).getChildFragmentManager().findFragmentById(R.id.frgTareasFamilia);
    }

    /** Waits until the homework list holds this many rows and shows some of them. */
    private static RecyclerView waitForRows(View root, int rows) {
        RecyclerView list = root.findViewById(R.id.recyclerTareas);
        // Needs an exact row count and at least one laid-out child, so row view holders exist for
        // callers to read.
        waitFor(rows + " rows", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == rows
                && list.getChildCount() > 0);
        return list;
    }

    private static String rowText(RecyclerView list, int position, int id) {
        // Works only for a position that is laid out, because findViewHolderForAdapterPosition
        // gives null otherwise. That is why page2 is scrolled to 11 and waited for before this is
        // read.
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }

    /** Picks the spinner entry shown with this text, as the user's choice in the drop-down. */
    private static void select(Spinner spinner, String text) {
        // Compares each item's String.valueOf text, and the first match wins. If nothing matches,
        // an AssertionError names the missing filter.
        for (int i = 0; i < spinner.getCount(); i++) {
            if (text.equals(String.valueOf(spinner.getItemAtPosition(i)))) {
                spinner.setSelection(i);
                return;
            }
        }
        throw new AssertionError("no filter " + text);
    }
}
