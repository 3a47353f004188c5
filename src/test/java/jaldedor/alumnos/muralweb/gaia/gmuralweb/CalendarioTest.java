/*
 * Exercises the calendar screen end to end: each test logs in through the AppTestBase helpers and
 * opens CalendarioFragment from the drawer or from a notification intent. The tests then inspect
 * the RecyclerView that the fragment fills. filas rebuilds every row by binding a fresh view
 * holder for each adapter position, so its assertions cover rows that are scrolled off screen.
 * primeraVisible first lets the main looper run and then reads the scroll position. Tests that
 * change the server's data do so before logging in, so the calendar fetched afterwards reflects
 * the change.
 */
package jaldedor.alumnos.muralweb.gaia.gmuralweb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.navigation.NavigationView;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import jaldedor.alumnos.muralweb.gaia.gmuralweb.Activities.CalendarioDetalleActivity;
import jaldedor.alumnos.muralweb.gaia.gmuralweb.Activities.InicioActivity;
import jaldedor.alumnos.muralweb.gaia.gmuralweb.Activities.PdfVerActivity;
import jaldedor.alumnos.muralweb.gaia.gmuralweb.fragments.CalendarioFragment;

/** J16 calendar (month sections scrolled to today) and J17 event detail with its attachments. */
public class CalendarioTest extends AppTestBase {
    /**
     * Spanish locale, so month names format the same whatever the JVM default is. They come out
     * lowercase, which is why cap is applied before comparing with titles and section headers.
     */
    private static final Locale ES = new Locale("es", "MX");

    /**
     * Throws on an empty string because of charAt(0); it is only given formatted month names,
     * which are never empty.
     */
    private static String cap(String s) {
        return Character.toUpperCase(s.charAt(0)) + s.substring(1);
    }

    /** Opens the calendar from the drawer and waits for its list. */
    private static RecyclerView abrirCalendario(AppCompatActivity inicio) {
        ((NavigationView) inicio.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.Calendario, 0);
        // The && chain short-circuits, so the casts and findViewById only run once the fragment
        // and its view exist; a null view would otherwise throw inside the polled lambda.
        waitFor("calendar", () -> content(inicio) instanceof CalendarioFragment && content(inicio).getView() != null
                && ((RecyclerView) content(inicio).getView().findViewById(R.id.recyclerCalendario)).getAdapter() != null);
        RecyclerView rv = content(inicio).getView().findViewById(R.id.recyclerCalendario);
        // Separate wait because the adapter can be set before any layout pass has attached
        // children, and the scroll and click checks need attached rows.
        waitFor("layout", () -> rv.getChildCount() > 0);
        return rv;
    }

    /** The text of every row as a user scrolling the list reads it (header month, or title + time). */
    private static List<String> filas(RecyclerView rv) {
        // A row whose layout has txt_mes_calendario_evento is a month header and contributes its
        // text, e.g. "<Month> de <year>". Any other row contributes title and time joined by " |
        // ", e.g. "Festival de invierno | 10:00 - 13:00".
        List<String> rows = new ArrayList<>();
        // Unchecked cast so onCreateViewHolder and onBindViewHolder can be driven directly with
        // plain ViewHolder types.
        RecyclerView.Adapter<RecyclerView.ViewHolder> a = (RecyclerView.Adapter<RecyclerView.ViewHolder>) rv.getAdapter();
        for (int i = 0; i < a.getItemCount(); i++) {
            RecyclerView.ViewHolder h = a.onCreateViewHolder(rv, a.getItemViewType(i));
            a.onBindViewHolder(h, i);
            TextView mes = h.itemView.findViewById(R.id.txt_mes_calendario_evento);
            rows.add(mes != null ? mes.getText().toString()
                    : ((TextView) h.itemView.findViewById(R.id.txt_contenido_calendario_evento)).getText() + " | "
                    + ((TextView) h.itemView.findViewById(R.id.txt_fecha_evento)).getText());
        }
        return rows;
    }

    private static int primeraVisible(RecyclerView rv) {
        // Runs 100 ms of main-looper time so pending scroll and layout passes finish; without it,
        // a preceding scrollToPosition or menu action would not yet be reflected.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        return ((LinearLayoutManager) rv.getLayoutManager()).findFirstVisibleItemPosition();
    }

    /**
     * Child left/top are relative to the RecyclerView, so the point 5 px inside the child's corner
     * is in the list's own coordinates; going through dispatchTouchEvent reaches item touch
     * listeners that performClick would bypass.
     */
    private static void tap(RecyclerView rv, View child) {
        long t = SystemClock.uptimeMillis();
        float x = child.getLeft() + 5, y = child.getTop() + 5;
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    public void familyCalendarScrollsToTodayAndReturnsWithMenu() throws Exception {
        AppCompatActivity inicio = loginToInicio(FAMILIA, FAMILIA_PASS);
        RecyclerView rv = abrirCalendario(inicio);
        Date hoy = new Date();
        // The toolbar title must be the current month, capitalised.
        String mes = cap(new SimpleDateFormat("MMMM", ES).format(hoy));
        assertEquals(mes, inicio.getSupportActionBar().getTitle());

        List<String> rows = filas(rv);
        // Section header for the current month; it must come before today's event row, which shows
        // that events are grouped under their month. indexOf gives -1 if the event is missing, and
        // then the scroll check fails.
        String seccion = mes + " de " + new SimpleDateFormat("yyyy", ES).format(hoy);
        int hoyRow = rows.indexOf("Entrega de boletas | Todo el Día");
        assertTrue(rows.toString(), rows.contains(seccion) && rows.indexOf(seccion) < hoyRow);
        assertTrue(rows.contains("Festival de invierno | 10:00 - 13:00"));
        assertTrue(rows.contains("Visita al museo de ciencias | Todo el Día"));   // Sofía's only
        assertTrue(rows.contains("Examen de matemáticas | 08:30 - 10:00"));       // Diego's only
        // The list opens scrolled so that today's event, not its month header, is the first
        // visible row.
        assertEquals(hoyRow, primeraVisible(rv));

        // Scroll to the top, then the toolbar's calendar action must bring the list back to
        // today's row without changing any row's content.
        rv.scrollToPosition(0);
        assertEquals(0, primeraVisible(rv));
        shadowOf(inicio).clickMenuItem(R.id.action_calendario);
        assertEquals(hoyRow, primeraVisible(rv));
        assertEquals(rows, filas(rv));
    }

    @Test
    public void familyEventDetailShowsStudentsAndOpensAttachment() throws Exception {
        AppCompatActivity inicio = loginToInicio(FAMILIA, FAMILIA_PASS);
        RecyclerView rv = abrirCalendario(inicio);
        // Only attached children are searched, so the event must be on screen after the initial
        // scroll; if it is not, fila stays null and performClick throws.
        View fila = null;
        for (int i = 0; i < rv.getChildCount(); i++) {
            if (showsText(rv.getChildAt(i), "Festival de invierno")) fila = rv.getChildAt(i);
        }
        fila.performClick();
        // getNextStartedActivity consumes the recorded intent; start then launches it as a live
        // activity.
        Intent next = shadowOf(inicio).getNextStartedActivity();
        assertEquals(CalendarioDetalleActivity.class.getName(), next.getComponent().getClassName());
        Activity detalle = start(next);

        RecyclerView archivos = detalle.findViewById(R.id.rcv_achivos_calendario);
        // Two attachment rows appearing is the signal that the detail data has been applied to
        // every view checked below.
        waitFor("detail", () -> archivos.getChildCount() == 2);
        assertEquals("Festival de invierno", ((CollapsingToolbarLayout) detalle.findViewById(R.id.collapsing_toolbar)).getTitle());
        // Exact ARGB value that the detail screen paints the app bar with for this event.
        assertEquals(0xFF8E24AA, ((ColorDrawable) detalle.findViewById(R.id.appbar).getBackground()).getColor());
        assertTrue(showsText(detalle.findViewById(R.id.txt_hora_evento_calendario), "10:00 - 13:00"));
        // The students are searched across the whole window because they are not inside the
        // attachments list.
        View root = detalle.getWindow().getDecorView();
        assertTrue(showsText(root, "Sofía") && showsText(root, "Diego"));
        assertTrue(showsText(archivos, "Programa del festival.pdf") && showsText(archivos, "Croquis del patio.png"));
        // The event description is rendered as HTML in a WebView; the shadow keeps the last data
        // passed to loadDataWithBaseURL.
        String html = shadowOf((android.webkit.WebView) detalle.findViewById(R.id.txt_contenido_evento_calendario))
                .getLastLoadDataWithBaseURL().data;
        assertTrue(html, html.contains("Presentaciones de todos los grupos"));

        // The attachment list reacts to touches, so a dispatched tap is used. Opening is
        // asynchronous: the wait only peeks, and the intent is consumed afterwards.
        tap(archivos, archivos.getChildAt(0));
        waitFor("pdf viewer", () -> shadowOf(detalle).peekNextStartedActivity() != null);
        Intent pdf = shadowOf(detalle).getNextStartedActivity();
        assertEquals(PdfVerActivity.class.getName(), pdf.getComponent().getClassName());
        // ruta_pdf is a local file path, and the file must begin with the PDF header bytes "%PDF".
        assertTrue(new String(Files.readAllBytes(Paths.get(pdf.getStringExtra("ruta_pdf")))).startsWith("%PDF"));
    }

    @Test
    public void studentSeesOwnEventsAndTheirDetail() throws Exception {
        // Gives user 2 the privacy acceptance of user 1, so the student's login is not stopped by
        // the privacy notice.
        JsonObject alumno = server.user(2);
        alumno.add("AvisoPrivacidadAceptado", server.user(1).get("AvisoPrivacidadAceptado"));
        AppCompatActivity inicio = loginToInicio(ALUMNO, ALUMNO_PASS);
        RecyclerView rv = abrirCalendario(inicio);
        List<String> rows = filas(rv);
        // The student's list holds their own events only. Because today's event is absent, the
        // list must open on the festival row instead.
        assertTrue(rows.toString(), rows.contains("Examen de matemáticas | 08:30 - 10:00"));
        assertFalse(rows.contains("Visita al museo de ciencias | Todo el Día"));
        assertFalse(rows.contains("Entrega de boletas | Todo el Día"));
        assertEquals(rows.indexOf("Festival de invierno | 10:00 - 13:00"), primeraVisible(rv));

        for (int i = 0; i < rv.getChildCount(); i++) {
            if (showsText(rv.getChildAt(i), "Festival de invierno")) rv.getChildAt(i).performClick();
        }
        Activity detalle = start(shadowOf(inicio).getNextStartedActivity());
        RecyclerView archivos = detalle.findViewById(R.id.rcv_achivos_calendario);
        waitFor("detail", () -> archivos.getChildCount() == 2);
        // For a student the detail screen's student list stays empty.
        assertEquals(0, ((RecyclerView) detalle.findViewById(R.id.rv_evento_detalle_calendario)).getChildCount());
    }

    /** A notification of an event no longer in the calendar opens it at this month, with no detail. */
    @Test
    public void notificationOfARemovedEventOpensTheCalendarAtThisMonth() throws Exception {
        // Logging in first creates the session; InicioActivity is then started as a notification
        // would start it, with type 1 and an event key that the calendar does not contain.
        AppCompatActivity login = loginToInicio(FAMILIA, FAMILIA_PASS);
        AppCompatActivity inicio = (AppCompatActivity) start(new Intent(login, InicioActivity.class)
                .putExtra("Notificacion", true).putExtra("tipo", 1).putExtra("EveLlave", "999"));
        waitFor("calendar", () -> content(inicio) instanceof CalendarioFragment && content(inicio).getView() != null
                && ((RecyclerView) content(inicio).getView().findViewById(R.id.recyclerCalendario)).getChildCount() > 0);
        RecyclerView rv = content(inicio).getView().findViewById(R.id.recyclerCalendario);
        Date hoy = new Date();
        String seccion = cap(new SimpleDateFormat("MMMM", ES).format(hoy)) + " de " + new SimpleDateFormat("yyyy", ES).format(hoy);
        // The scroll lands one row past the current month's header, and no detail screen is
        // started.
        assertEquals(filas(rv).indexOf(seccion) + 1, primeraVisible(rv));
        assertEquals(null, shadowOf(inicio).getNextStartedActivity());
    }

    /** Every month in range comes, so a month with no events (today's here) still has its section. */
    @Test
    public void monthWithoutEventsKeepsItsSection() throws Exception {
        // Each event's Dia is a day offset from today. Iterator.remove deletes those that fall in
        // the current month while the loop walks the list. If today were the 20th of a 30-day
        // month, Dia 5 would be removed and Dia 15 would stay.
        String mesActual = new SimpleDateFormat("yyyy-MM", ES).format(new Date());
        for (Iterator<JsonElement> it = server.data("calendario").getAsJsonArray("Eventos").iterator(); it.hasNext(); ) {
            int dia = it.next().getAsJsonObject().get("Dia").getAsInt();
            if (java.time.LocalDate.now().plusDays(dia).toString().startsWith(mesActual)) it.remove();
        }
        AppCompatActivity inicio = loginToInicio(FAMILIA, FAMILIA_PASS);
        RecyclerView rv = abrirCalendario(inicio);
        Date hoy = new Date();
        String seccion = cap(new SimpleDateFormat("MMMM", ES).format(hoy)) + " de " + new SimpleDateFormat("yyyy", ES).format(hoy);
        List<String> rows = filas(rv);
        // The current month's header remains even with no events; an event from this month is gone
        // and one from a later month is still listed.
        assertTrue(rows.toString(), rows.contains(seccion));
        assertFalse(rows.contains("Festival de invierno | 10:00 - 13:00"));
        assertTrue(rows.contains("Junta de padres de familia | 18:00 - 19:30"));
    }
}
