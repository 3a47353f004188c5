/*
 * Drives the notices screens from login through the navigation drawer and checks what their lists
 * show, how they page and search, and how they recover after failures. Each test first edits the
 * server's JSON data, such as the VistaAvisos view mode per user or extra notices added through
 * addAvisos. It then opens the inbox with openAvisos and waits with rows or loaded before
 * asserting. shown and row read only the RecyclerView's laid-out children, so the tall screen
 * keeps every row a child; the offline tests use a phone height and count adapter items instead.
 * waitTime advances the main looper clock because page requests start after a delay.
 */
package jaldedor.alumnos.muralweb.gaia.gmuralweb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import jaldedor.alumnos.muralweb.gaia.gmuralweb.fragments.AvisoDetalleFragment;
import jaldedor.alumnos.muralweb.gaia.gmuralweb.fragments.AvisosAnterioresFragment;
import jaldedor.alumnos.muralweb.gaia.gmuralweb.fragments.AvisosFragment;
import jaldedor.alumnos.muralweb.gaia.gmuralweb.fragments.AvisosPorEtiquetaFragment;
import jaldedor.alumnos.muralweb.gaia.gmuralweb.fragments.AvisosVw2Fragment;

/** J10 classic inbox, J11 inbox v2, J12 notices by label, J13 previous notices. A tall screen shows every row. */
@Config(qualifiers = "w400dp-h4000dp")
public class AvisosTest extends AppTestBase {
    /**
     * shown keeps only the first visible view of these per row, so this order decides which text
     * stands for a row whose layout holds several of them.
     */
    static final int[] ROW_TEXTS = {R.id.txt_nombre_alumno, R.id.txt_titulo_aviso, R.id.tvSeeMore, R.id.tv_etiq_nombre};

    /** The student has accepted the privacy notice (its dialog is another job's). */
    @Before
    public void privacyAccepted() {
        server.user(2).add("AvisoPrivacidadAceptado", new JsonObject());
    }

    @Test
    public void studentClassicInboxListsNoticesAndSearchesThem() throws Exception {
        // The student has no VistaAvisos property here, and the inbox opens as AvisosFragment, the
        // classic list.
        AppCompatActivity inicio = openAvisos(ALUMNO, ALUMNO_PASS);
        RecyclerView list = rows(inicio, AvisosFragment.class, R.id.alum_recycler_lista, 3);
        assertEquals(List.of("Kermés escolar", "Reunión de padres de familia", "Examen de matemáticas"), shown(list));
        assertFavorite(row(list, "Kermés escolar"), true);
        assertFavorite(row(list, "Examen de matemáticas"), false); // the family's favourite, not the student's
        assertEquals(View.VISIBLE, row(list, "Reunión de padres de familia").findViewById(R.id.img_aviso_fijo).getVisibility());

        search(inicio, "exámenes"); // the first label's name
        waitFor("filtered", () -> shown(list).equals(List.of("Examen de matemáticas")));
    }

    @Test
    public void studentClassicInboxLoadsMorePagesOf20() throws Exception {
        // The 3 notices the student already has plus these 25 make 28 in all, which is a first
        // page of 20 and a second page of 8.
        addAvisos(25, 102, 5, null);
        RecyclerView list = rows(openAvisos(ALUMNO, ALUMNO_PASS), AvisosFragment.class, R.id.alum_recycler_lista, 20);
        list.scrollToPosition(19);
        // Scrolling to the 20th row triggers load-more, which waits before asking, so waitTime
        // runs the clock until the 8 rows of page two arrive.
        waitTime("second page", () -> shown(list).size() == 28);
        // Rows 20 to 27 are the second page, Aviso 18 to 25, so the first page ended at Aviso 17.
        assertEquals(List.of("Aviso 18", "Aviso 19", "Aviso 20", "Aviso 21", "Aviso 22", "Aviso 23", "Aviso 24", "Aviso 25"),
                shown(list).subList(20, 28));
    }

    @Test
    public void studentSearchesWhileTheNextPageLoads() throws Exception {
        addAvisos(25, 102, 5, null);
        AppCompatActivity inicio = openAvisos(ALUMNO, ALUMNO_PASS);
        RecyclerView list = rows(inicio, AvisosFragment.class, R.id.alum_recycler_lista, 20);
        list.scrollToPosition(19);
        // 21 items are the 20 rows plus the loading row appended while the next page is pending,
        // so the search starts before that page arrives.
        waitFor("loading row", () -> list.getAdapter().getItemCount() == 21);
        search(inicio, "aviso 1");
        // Only Aviso 1 to 17 are loaded, so "aviso 1" matches Aviso 1 and Aviso 10 to 17, nine
        // rows, ignoring case and leaving out Aviso 18 and 19 of the pending page.
        waitFor("filtered", () -> shown(list).equals(List.of("Aviso 1", "Aviso 10", "Aviso 11", "Aviso 12", "Aviso 13",
                "Aviso 14", "Aviso 15", "Aviso 16", "Aviso 17")));
    }

    @Test
    public void familyClassicInboxShowsSectionsAndSearchesOnTheServer() throws Exception {
        // VistaAvisos 1 gives the family the classic sectioned list; without it the family gets
        // inbox v2, as the next test shows.
        server.user(1).addProperty("VistaAvisos", 1);
        AppCompatActivity inicio = openAvisos(FAMILIA, FAMILIA_PASS);
        // Ten rows: for each of two students a header, that student's notices and a Mensajes
        // Anteriores footer.
        RecyclerView list = rows(inicio, AvisosFragment.class, R.id.recyclerAvisosfamilia, 10);
        assertEquals(List.of("Sofía Hernández", "Kermés escolar", "Reunión de padres de familia", "Festival de día de muertos",
                "Mensajes Anteriores", "Diego Hernández", "Kermés escolar", "Reunión de padres de familia",
                "Examen de matemáticas", "Mensajes Anteriores"), shown(list));
        assertTrue(showsText(list, "5A Primaria") && showsText(list, "2B Secundaria"));
        assertFavorite(row(list, "Examen de matemáticas"), true);
        assertTrue(showsText(row(list, "Examen de matemáticas").findViewById(R.id.cv_etiquetas), "Exámenes"));

        // The unaccented query still finds Kermés on the server, and each section keeps its header
        // and footer.
        search(inicio, "kermes");
        waitFor("server search", () -> shown(list).equals(List.of("Sofía Hernández", "Kermés escolar", "Mensajes Anteriores",
                "Diego Hernández", "Kermés escolar", "Mensajes Anteriores")));
    }

    @Test
    public void familyInboxV2CountsUnreadAndShowsLabelsPerStudent() throws Exception {
        AppCompatActivity inicio = openAvisos(FAMILIA, FAMILIA_PASS);
        // The number in the title counts unread notices across both students.
        waitFor("inbox", () -> title(inicio).equals("Bandeja de entrada (5)"));
        // Thirteen rows, because each student's footer holds a nested label list that shown
        // expands into the label names.
        RecyclerView list = rows(inicio, AvisosVw2Fragment.class, R.id.recyclerAvisosfamilia, 13);
        assertEquals(List.of("Sofía Hernández", "Kermés escolar", "Reunión de padres de familia", "Festival de día de muertos",
                "Dirección", "Eventos", "Diego Hernández", "Kermés escolar", "Reunión de padres de familia",
                "Examen de matemáticas", "Dirección", "Eventos", "Exámenes"), shown(list));
        assertTrue(showsText(list, "5A Primaria"));
        Menu menu = ((Toolbar) inicio.findViewById(R.id.toolbar)).getMenu();
        assertTrue(menu.findItem(R.id.menu_config).isVisible() && menu.findItem(R.id.menu_cerrar_sesion).isVisible());

        row(list, "Kermés escolar").performClick(); // Sofía's copy
        // The wait holds until the detail screen is shown and the server's Leidos list has 3
        // entries, so the read is recorded before going back.
        waitFor("read", () -> content(inicio) instanceof AvisoDetalleFragment && server.data("avisos").getAsJsonArray("Leidos").size() == 3);
        inicio.findViewById(R.id.egresar_aviso).performClick();
        // Back in the inbox the unread count drops by the notice just read, from 5 to 4.
        waitFor("unread count", () -> title(inicio).equals("Bandeja de entrada (4)"));
    }

    @Test
    public void studentInboxV2OpensNoticesByLabelInItsColourWithPaging() throws Exception {
        server.user(2).addProperty("VistaAvisos", 2);
        // Twenty notices under label 3; with the student's 3 earlier notices the title counts 23,
        // and the Exámenes count of 21 (one earlier notice plus these 20) shows label 3 is that
        // label.
        addAvisos(20, 102, 5, 3);
        AppCompatActivity inicio = openAvisos(ALUMNO, ALUMNO_PASS);
        waitFor("inbox", () -> title(inicio).equals("Bandeja de entrada (23)"));
        // The v2 list shows only the first page, 20 of the 23.
        assertEquals(20, shown(inicio.findViewById(R.id.rcv_avisos_vw2_alum)).size());
        RecyclerView labels = inicio.findViewById(R.id.rcv_avisos_vw2_etiquetas_alum);
        assertEquals(List.of("Dirección", "Eventos", "Exámenes"), shown(labels));
        assertTrue(showsText(row(labels, "Exámenes"), "21"));

        row(labels, "Exámenes").performClick();
        RecyclerView list = rows(inicio, AvisosPorEtiquetaFragment.class, R.id.alum_recycler_lista, 20);
        Toolbar bar = inicio.findViewById(R.id.id_toolbar_avisos);
        assertEquals(0xFF1565C0, ((ColorDrawable) bar.getBackground()).getColor());
        assertTrue(showsText(bar, "Exámenes"));
        list.scrollToPosition(19);
        // The second page holds just the 21st notice of the label.
        waitTime("second page", () -> shown(list).size() == 21);
        assertEquals("Examen de matemáticas", shown(list).get(0));
        assertEquals("Aviso 20", shown(list).get(20));
    }

    @Test
    public void previousNoticesOfAStudentComeFromTheFooterWithPaging() throws Exception {
        server.user(1).addProperty("VistaAvisos", 1);
        // Nineteen cycle-4 notices for student 101, reached through the first Mensajes Anteriores
        // footer.
        addAvisos(19, 101, 4, null);
        AppCompatActivity inicio = openAvisos(FAMILIA, FAMILIA_PASS);
        RecyclerView sections = rows(inicio, AvisosFragment.class, R.id.recyclerAvisosfamilia, 10);
        row(sections, "Mensajes Anteriores").findViewById(R.id.tvSeeMore).performClick(); // Sofía's footer
        RecyclerView list = rows(inicio, AvisosAnterioresFragment.class, R.id.recyclerAvisosAnteriores, 20);
        assertEquals("Fin del ciclo 2023-2024", shown(list).get(0));
        list.scrollToPosition(19);
        waitTime("second page", () -> shown(list).size() == 21);
        assertEquals("Cursos de verano", shown(list).get(20));
    }

    @Test
    @Config(qualifiers = "w400dp-h800dp") // a phone's screen: the list scrolls
    public void studentInboxPageThatFailedOfflineIsAskedForAgain() throws Exception {
        addAvisos(25, 102, 5, null);
        // loaded counts adapter items rather than laid-out children, because on this phone-height
        // screen only part of the 20 rows is on screen.
        RecyclerView inbox = loaded(openAvisos(ALUMNO, ALUMNO_PASS), AvisosFragment.class, R.id.alum_recycler_lista, 20);
        // The second page is asked while the server is unreachable and fails; scrolling to the end
        // again must ask for it anew and give 20 + 8 items.
        scrollWhileOffline(inbox, 20);
        inbox.scrollToPosition(19);
        waitTime("second page", () -> inbox.getAdapter().getItemCount() == 28);
    }

    @Test
    @Config(qualifiers = "w400dp-h800dp")
    public void pageByLabelThatFailedOfflineIsAskedForAgain() throws Exception {
        server.user(2).addProperty("VistaAvisos", 2);
        addAvisos(20, 102, 5, 3);
        AppCompatActivity inicio = openAvisos(ALUMNO, ALUMNO_PASS);
        waitFor("labels", () -> shown(inicio.findViewById(R.id.rcv_avisos_vw2_etiquetas_alum)).contains("Exámenes"));
        row(inicio.findViewById(R.id.rcv_avisos_vw2_etiquetas_alum), "Exámenes").performClick();
        RecyclerView byLabel = loaded(inicio, AvisosPorEtiquetaFragment.class, R.id.alum_recycler_lista, 20);
        scrollWhileOffline(byLabel, 20);
        byLabel.scrollToPosition(19);
        // 20 rows plus the one remaining notice of the label.
        waitTime("second page by label", () -> byLabel.getAdapter().getItemCount() == 21);
    }

    @Test
    @Config(qualifiers = "w400dp-h800dp")
    public void previousNoticesPageThatFailedOfflineIsAskedForAgain() throws Exception {
        server.user(1).addProperty("VistaAvisos", 1);
        addAvisos(19, 101, 4, null);
        AppCompatActivity inicio = openAvisos(FAMILIA, FAMILIA_PASS);
        waitFor("sections", () -> content(inicio) instanceof AvisosFragment && shown(inicio.findViewById(R.id.recyclerAvisosfamilia)).contains("Mensajes Anteriores"));
        row(inicio.findViewById(R.id.recyclerAvisosfamilia), "Mensajes Anteriores").findViewById(R.id.tvSeeMore).performClick(); // Sofía's footer
        RecyclerView list = loaded(inicio, AvisosAnterioresFragment.class, R.id.recyclerAvisosAnteriores, 20);
        scrollWhileOffline(list, 20);
        list.scrollToPosition(19);
        waitTime("second page", () -> list.getAdapter().getItemCount() == 21);
    }

    @Test
    public void inboxV2ToastsALoadFailureAndRetryReopensIt() throws Exception {
        AppCompatActivity inicio = loginToInicio(FAMILIA, FAMILIA_PASS);
        JsonElement avisos = server.data("avisos").remove("Avisos"); // the server fails (500)
        openAvisos(inicio);
        waitFor("toast", () -> "No fue posible cargar los avisos.".equals(ShadowToast.getTextOfLatestToast()));
        // After the failed load the title carries no unread count.
        assertEquals("Bandeja de entrada", title(inicio));

        server.data("avisos").add("Avisos", avisos);
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo mobile = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        // With both mobile and Wi-Fi network info cleared, the app finds no connection and shows
        // its retry view instead of loading.
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, null);
        openAvisos(inicio);
        waitFor("offline", () -> inicio.findViewById(R.id.btn_reintentar) != null);
        // Mobile is restored before tapping retry so that the retry finds a connection; the
        // notices were already put back, so this load succeeds.
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, mobile);
        inicio.findViewById(R.id.btn_reintentar).performClick();
        waitFor("inbox again", () -> content(inicio) instanceof AvisosVw2Fragment && title(inicio).equals("Bandeja de entrada (5)"));
    }

    // ---------------------------------------------------------------- helpers

    static AppCompatActivity openAvisos(String user, String password) throws Exception {
        return openAvisos(loginToInicio(user, password));
    }

    /**
     * Fires the drawer's avisos entry through the NavigationView menu, as a tap would, and returns
     * the same activity so calls can be chained.
     */
    static AppCompatActivity openAvisos(AppCompatActivity inicio) {
        ((NavigationView) inicio.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.avisos, 0);
        return inicio;
    }

    static String title(AppCompatActivity inicio) {
        // String.valueOf turns a null title into "null", so polling comparisons don't throw while
        // the bar is still empty.
        return String.valueOf(inicio.getSupportActionBar().getTitle());
    }

    /** Waits for the screen's list to hold n rows, shown or not, and returns the list. */
    static RecyclerView loaded(AppCompatActivity inicio, Class<?> screen, int id, int n) {
        // Each link is checked in order, so a missing fragment, list or adapter yields false
        // instead of throwing while the screen is still being swapped.
        waitFor(screen.getSimpleName(), () -> screen.isInstance(content(inicio)) && inicio.findViewById(id) != null
                && ((RecyclerView) inicio.findViewById(id)).getAdapter() != null
                && ((RecyclerView) inicio.findViewById(id)).getAdapter().getItemCount() == n);
        return inicio.findViewById(id);
    }

    /** Waits for the screen to show n rows in its list, and returns the list. */
    static RecyclerView rows(AppCompatActivity inicio, Class<?> screen, int id, int n) {
        // shown returns an empty list for a null list, so this can poll before the screen's list
        // exists.
        waitFor(screen.getSimpleName(), () -> screen.isInstance(content(inicio)) && shown(inicio.findViewById(id)).size() == n);
        return inicio.findViewById(id);
    }

    /** Adds n notices for one student in a cycle, optionally under a label, older than the seed. */
    void addAvisos(int n, int alumno, int ciclo, Integer etiqueta) {
        // Appends to the server's own notices array, so later requests return the added notices.
        JsonArray avisos = server.data("avisos").getAsJsonArray("Avisos");
        for (int i = 1; i <= n; i++) {
            // Etiquetas holds the one label key, or stays empty when etiqueta is null.
            JsonObject a = JsonParser.parseString("{\"Alumnos\": [" + alumno + "], \"Etiquetas\": [" + (etiqueta == null ? "" : etiqueta)
                    + "], \"Archivos\": []}").getAsJsonObject();
            // Each key is 100 plus the array size at that moment, so every notice added in one
            // call gets a different key.
            a.addProperty("Llave", 100 + avisos.size());
            a.addProperty("CicLlave", ciclo);
            a.addProperty("Titulo", "Aviso " + i);
            a.addProperty("Contenido", "<p>Texto " + i + "</p>");
            // Cycle 5 dates fall in September and other cycles in June; the day is 30 - i, so
            // Aviso 1 is the newest (day 29), and for n = 25 Aviso 25 is the oldest (day 5); n
            // above 29 would give day 00.
            a.addProperty("Creacion", String.format("2024-%02d-%02dT08:00:00Z", ciclo == 5 ? 9 : 6, 30 - i));
            avisos.add(a);
        }
    }

    static void search(AppCompatActivity inicio, String text) {
        Menu menu = ((Toolbar) inicio.findViewById(R.id.toolbar)).getMenu();
        // The search item exists only once the screen has added its items to the toolbar menu, so
        // the test waits for it.
        waitFor("menu", () -> menu.findItem(R.id.action_search) != null);
        // Expanding the item before setting the query; submit false makes it filter as typing
        // does.
        menu.findItem(R.id.action_search).expandActionView();
        ((SearchView) menu.findItem(R.id.action_search).getActionView()).setQuery(text, false);
    }

    /** The first text of each row of the list, top to bottom (student, notice title, footer, label). */
    static List<String> shown(RecyclerView list) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; list != null && i < list.getChildCount(); i++) {
            RecyclerView labels = list.getChildAt(i).findViewById(R.id.rcv_avisos_vw2_etiquetas_alum_footer);
            if (labels != null) texts.addAll(shown(labels));
            // A footer row with labels adds only its label names; any other row adds the first
            // visible text from ROW_TEXTS and stops.
            for (int id : labels != null ? new int[0] : ROW_TEXTS) {
                View v = list.getChildAt(i).findViewById(id);
                if (v instanceof TextView && v.getVisibility() == View.VISIBLE) {
                    texts.add(((TextView) v).getText().toString());
                    break;
                }
            }
        }
        return texts;
    }

    static View row(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            // Rows are searched top to bottom, so a repeated title such as Kermés escolar returns
            // the first student's copy.
            if (showsText(list.getChildAt(i), text)) return list.getChildAt(i);
        }
        // The failure message lists the shown texts so that a missing row can be read from the
        // report.
        throw new AssertionError("no row " + text + " in " + shown(list));
    }

    static void assertFavorite(View row, boolean favorite) {
        int color = ContextCompat.getColor(row.getContext(), favorite ? R.color.icon_tint_selected : R.color.icon_tint_normal);
        // The star's colour filter must equal a SRC_ATOP filter of either the selected or the
        // normal tint.
        assertEquals(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_ATOP), ((ImageView) row.findViewById(R.id.icon_star)).getColorFilter());
    }

    /** Like waitFor, letting the clock run: load-more waits 4 s before asking the next page. */
    static void waitTime(String what, BooleanSupplier condition) {
        // Up to 60 steps of 500 ms move the looper clock on by at most 30 s and stop as soon as
        // the condition holds; waitFor then idles in real time for work on background threads.
        for (int i = 0; i < 60 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        }
        waitFor(what, condition);
    }
}
