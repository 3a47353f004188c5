/*
 * Robolectric tests that drive the notice detail screen through the real app against the server
 * fixture. Each test logs in and opens the inbox with openAvisos, picks a notice with openNotice,
 * then acts on the detail view. It checks either the server's stored JSON, a toast, or the next
 * Intent the app started. Attachment tests tap a row with touch events, wait until the download
 * starts an activity, and read the saved file from the downloads folder. The @Before method runs
 * before every test, so each download lands under the freshly set external storage that
 * FileProvider resolves against.
 */
package jaldedor.alumnos.muralweb.gaia.gmuralweb;

import static jaldedor.alumnos.muralweb.gaia.gmuralweb.AvisosTest.assertFavorite;
import static jaldedor.alumnos.muralweb.gaia.gmuralweb.AvisosTest.openAvisos;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static schoolserver.SchoolServer.find;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.Map;

import jaldedor.alumnos.muralweb.gaia.gmuralweb.Activities.PdfVerActivity;
import jaldedor.alumnos.muralweb.gaia.gmuralweb.Activities.VerDocActivity;
import jaldedor.alumnos.muralweb.gaia.gmuralweb.fragments.AvisoDetalleFragment;
import jaldedor.alumnos.muralweb.gaia.gmuralweb.fragments.AvisosVw2Fragment;
import jaldedor.alumnos.muralweb.gaia.gmuralweb.utilidades.WebAppInterface;

/** J14 notice detail, J15 attachments, J41 the page's video bridge, J42 the file viewers. */
@Config(qualifiers = "w400dp-h4000dp")
public class AvisoDetalleTest extends AppTestBase {
    /**
     * Set before each test; the attachment tests read downloaded files back from it by their saved
     * names.
     */
    File downloads;

    /** Downloads inside the external storage, as on a device; each test has new folders, so FileProvider forgets its roots. */
    @Before
    public void downloadsFolder() throws Exception {
        downloads = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        downloads.mkdirs();
        // Pointing external storage at the folder's parent places Downloads inside external
        // storage, where FileProvider can serve it.
        ShadowEnvironment.setExternalStorageDirectory(downloads.getParentFile().toPath());
        Field cache = FileProvider.class.getDeclaredField("sCache");
        // The cache field is private and static, so reflection is needed; get(null) reads the
        // static value. If the field is ever renamed, getDeclaredField throws NoSuchFieldException
        // and every test fails in setup.
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    /**
     * Checks the date, the HTML body, labels and attachment names, then toggles the favourite off
     * and on again, each time waiting for the server's Favoritos array.
     */
    @Test
    public void detailShowsTheNoticeAndItsStarTogglesTheFavouriteOnTheServer() throws Exception {
        AppCompatActivity inicio = openAvisos(FAMILIA, FAMILIA_PASS);
        View detail = openNotice(inicio, "Diego Hernández", "Examen de matemáticas");
        assertTrue(showsText(detail, "09 oct 2024"));
        // The body is loaded into the WebView with loadDataWithBaseURL, so the shadow's last call
        // holds the HTML.
        assertTrue(shadowOf((WebView) detail.findViewById(R.id.wb_contenido_aviso_detalle)).getLastLoadDataWithBaseURL().data
                .contains("El examen del bloque 2 será el 4 de noviembre."));
        View labels = detail.findViewById(R.id.rvEtiquetas_aviso_detalle), files = detail.findViewById(R.id.rv_adjuntos);
        assertTrue(showsText(labels, "Exámenes") && showsText(labels, "Dirección"));
        assertTrue(showsText(files, "Temario.rtf") && showsText(files, "Croquis.png"));

        // Removing the favourite is checked on the server, not on the icon.
        detail.findViewById(R.id.icon_star_aviso_detalle).performClick(); // was a favourite
        waitFor("DELETE favorito", () -> !examenFavorito());
        detail.findViewById(R.id.egresar_aviso).performClick();
        // Back in the inbox, the row's star has to reflect the server's new state.
        waitFor("inbox", () -> content(inicio) instanceof AvisosVw2Fragment && rowIn(inicio, "Diego Hernández", "Examen de matemáticas") != null);
        assertFavorite(rowIn(inicio, "Diego Hernández", "Examen de matemáticas"), false);

        // A second tap on a freshly opened detail adds the favourite back.
        openNotice(inicio, "Diego Hernández", "Examen de matemáticas").findViewById(R.id.icon_star_aviso_detalle).performClick();
        waitFor("POST favorito", this::examenFavorito);
    }

    /**
     * The first back press pops the detail back to the v2 inbox; the second one finishes the
     * activity.
     */
    @Test
    public void backLeavesTheDetailThenTheApp() throws Exception {
        AppCompatActivity inicio = openAvisos(FAMILIA, FAMILIA_PASS);
        openNotice(inicio, "Diego Hernández", "Examen de matemáticas");
        inicio.onBackPressed();
        waitFor("inbox", () -> content(inicio) instanceof AvisosVw2Fragment);
        inicio.onBackPressed();
        assertTrue(inicio.isFinishing());
    }

    /**
     * This pinned circular shows the answer form; after sending, reopening it loads the saved
     * answer from the server.
     */
    @Test
    public void pinnedNoticeTakesTheAnswerAndShowsItOnceSent() throws Exception {
        AppCompatActivity inicio = openAvisos(FAMILIA, FAMILIA_PASS);
        View detail = openNotice(inicio, "Sofía Hernández", "Reunión de padres de familia");
        assertEquals(View.VISIBLE, detail.findViewById(R.id.lyt_repuesta_circular).getVisibility());
        assertEquals("Comentarios para la dirección", String.valueOf(((EditText) detail.findViewById(R.id.et_comentarios)).getHint()));
        answer(detail, "Asistiré con mi esposa", "María López Díaz");
        waitFor("sent", () -> "Enviado correctamente".equals(ShadowToast.getTextOfLatestToast()));
        // The stored answer carries the key of the student whose copy was opened, 101.
        assertEquals(101, server.data("avisos").getAsJsonArray("Respuestas").get(0).getAsJsonObject().get("AluLlave").getAsInt());

        detail.findViewById(R.id.egresar_aviso).performClick();
        View again = openNotice(inicio, "Sofía Hernández", "Reunión de padres de familia"); // the answer the server holds
        EditText comentarios = again.findViewById(R.id.et_comentarios), firma = again.findViewById(R.id.et_nom_firma);
        assertEquals("Asistiré con mi esposa", comentarios.getText().toString());
        assertEquals("María López Díaz", firma.getText().toString());
        assertTrue(((CheckBox) again.findViewById(R.id.cbx_confirmacion)).isChecked());
        // Once answered, both fields are disabled and the send button is gone, so an answer can
        // only be sent once from this screen.
        assertFalse(comentarios.isEnabled() || firma.isEnabled());
        assertEquals(View.GONE, again.findViewById(R.id.btn_responder_circular).getVisibility());
    }

    /**
     * Two refusals in a row: an empty comment is caught by the app itself, then an answer already
     * stored on the server makes the server refuse the second one.
     */
    @Test
    public void circularAnswerIsCheckedByTheAppAndRefusedByTheServerOnceAnswered() throws Exception {
        AppCompatActivity inicio = openAvisos(FAMILIA, FAMILIA_PASS);
        View detail = openNotice(inicio, "Diego Hernández", "Reunión de padres de familia");
        answer(detail, "", "Jorge Hernández Ruiz");
        // The toast is read right after the click, without waiting, so the empty-field check
        // happens before any request.
        assertEquals("Llenar todos los campos.", ShadowToast.getTextOfLatestToast());

        server.data("avisos").getAsJsonArray("Respuestas") // answered meanwhile from another device
                .add(JsonParser.parseString("{\"UsuLlave\": 1, \"AluLlave\": 102, \"AviLlave\": 2}"));
        ((EditText) detail.findViewById(R.id.et_comentarios)).setText("Ahí estaré");
        detail.findViewById(R.id.btn_responder_circular).performClick();
        waitFor("refused", () -> "No fue posible guardar su respuesta.".equals(ShadowToast.getTextOfLatestToast()));
        // The array still has only the entry added above, so the refused answer was not stored.
        assertEquals(1, server.data("avisos").getAsJsonArray("Respuestas").size());
    }

    @Test
    public void circularAnswerTheServerFailsToSaveCanBeSentAgain() throws Exception {
        AppCompatActivity inicio = openAvisos(FAMILIA, FAMILIA_PASS);
        View detail = openNotice(inicio, "Diego Hernández", "Reunión de padres de familia");
        // With the Respuestas array missing, the fixture answers the save with an error.
        JsonElement respuestas = server.data("avisos").remove("Respuestas"); // the server fails (500)
        answer(detail, "Ahí estaré", "Jorge Hernández Ruiz");
        waitFor("failed", () -> "No fue posible guardar su respuesta.".equals(ShadowToast.getTextOfLatestToast()));
        // After the failure the button and comment field are enabled again, so the user can retry
        // without reopening.
        assertTrue(detail.findViewById(R.id.btn_responder_circular).isEnabled() && detail.findViewById(R.id.et_comentarios).isEnabled());

        // Putting the same array back lets the same button send successfully.
        server.data("avisos").add("Respuestas", respuestas);
        detail.findViewById(R.id.btn_responder_circular).performClick();
        waitFor("sent", () -> "Enviado correctamente".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void pdfAttachmentDownloadsAndOpensInThePdfViewerThatSharesIt() throws Exception {
        // Set before login so the school color reaches the PDF viewer's header, which is checked
        // below.
        server.data("session").getAsJsonObject("Escuela").addProperty("MainColor", "#00695C");
        AppCompatActivity inicio = openAvisos(FAMILIA, FAMILIA_PASS);
        View detail = openNotice(inicio, "Sofía Hernández", "Kermés escolar");
        Intent open = tapAttachment(inicio, detail, 0);
        assertEquals(PdfVerActivity.class.getName(), open.getComponent().getClassName());
        // The saved name starts with the notice key and a dash, here notice 1.
        File pdf = new File(downloads, "1-Circular-Kermes.pdf");
        // ISO-8859-1 maps every byte to one char, so the header check works on binary data.
        assertTrue(new String(Files.readAllBytes(pdf.toPath()), "ISO-8859-1").startsWith("%PDF-"));

        Activity viewer = start(open);
        // The title shows the file name and the page position once rendering is done; the fixture
        // PDF has two pages.
        waitFor("pages", () -> "1-Circular-Kermes.pdf 1 / 2".equals(String.valueOf(viewer.getTitle())));
        TextView header = viewer.findViewById(R.id.tv_header);
        assertEquals("1-Circular-Kermes.pdf", header.getText().toString());
        // The header color is the school color with full alpha.
        assertEquals(0xFF00695C, ((ColorDrawable) header.getBackground()).getColor());
        viewer.findViewById(R.id.fab).performClick();
        assertShared(shadowOf(viewer).getNextStartedActivity(), "application/pdf", "1-Circular-Kermes.pdf");
    }

    @Test
    public void imageAttachmentComesThroughTheImageProxyAndOpensByItsType() throws Exception {
        AppCompatActivity inicio = openAvisos(FAMILIA, FAMILIA_PASS);
        View detail = openNotice(inicio, "Diego Hernández", "Examen de matemáticas");
        Intent open = tapAttachment(inicio, detail, 1);
        // Images open with ACTION_VIEW, a wildcard image type and a content URI.
        assertEquals(Intent.ACTION_VIEW + " image/* content", open.getAction() + " " + open.getType() + " " + open.getData().getScheme());
        // The saved bytes equal the server's logo file, which the attachment is served through.
        assertArrayEquals(server.file("escuela_logo.png"), Files.readAllBytes(new File(downloads, "3-Croquis.png").toPath()));
    }

    @Test
    public void documentWithNoViewerAppOpensInVerDocActivityThatSharesIt() throws Exception {
        AppCompatActivity inicio = openAvisos(FAMILIA, FAMILIA_PASS);
        View detail = openNotice(inicio, "Diego Hernández", "Examen de matemáticas");
        // With checking on, starting an intent that no activity resolves fails, so the app falls
        // back to its own document viewer.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true); // no app on the device opens RTF
        Intent open = tapAttachment(inicio, detail, 0);
        assertEquals(VerDocActivity.class.getName(), open.getComponent().getClassName());
        assertTrue(new String(Files.readAllBytes(new File(downloads, "3-Temario.rtf").toPath())).startsWith("{\\rtf1"));

        // Turned off again so the viewer activity itself can be started.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(false);
        Activity viewer = start(open);
        assertEquals("3-Temario.rtf", ((TextView) viewer.findViewById(R.id.tv_header_doc)).getText().toString());
        // The viewer loads an online document viewer with the server's file URL for notice 3,
        // attachment 2, as its source.
        assertEquals("https://view.officeapps.live.com/op/view.aspx?src=" + server.baseUrl() + "archivos/avisos/3/2",
                shadowOf((WebView) viewer.findViewById(R.id.webViewDoc)).getLastLoadedUrl());
        viewer.findViewById(R.id.fab_doc).performClick();
        assertShared(shadowOf(viewer).getNextStartedActivity(), "application/rtf", "3-Temario.rtf");
    }

    /**
     * The first tap hits a missing file; after the file is put on the server, a second tap must
     * download again, and the saved content proves it did.
     */
    @Test
    public void attachmentTheServerFailedToSendDownloadsAgainOnTheNextTap() throws Exception {
        find(find(server.data("avisos").getAsJsonArray("Avisos"), "Llave", 3).getAsJsonArray("Archivos"), "Llave", 2)
                .addProperty("Archivo", "temario.rtf"); // not on the server yet: 404
        AppCompatActivity inicio = openAvisos(FAMILIA, FAMILIA_PASS);
        View detail = openNotice(inicio, "Diego Hernández", "Examen de matemáticas");
        tapAttachment(inicio, detail, 0);
        server.putFile("temario.rtf", "{\\rtf1 Temario}".getBytes());
        tapAttachment(inicio, detail, 0);
        assertEquals("{\\rtf1 Temario}", new String(Files.readAllBytes(new File(downloads, "3-Temario.rtf").toPath())));
    }

    /**
     * Pointing attachment 2 of notice 3 at a small archive file makes the tap open it as
     * application/zip.
     */
    @Test
    public void zipAttachmentOpensAsAnArchive() throws Exception {
        JsonObject archivo = find(find(server.data("avisos").getAsJsonArray("Avisos"), "Llave", 3).getAsJsonArray("Archivos"), "Llave", 2);
        archivo.addProperty("Nombre", "Ejercicios.zip");
        archivo.addProperty("Archivo", "ejercicios.zip");
        server.putFile("ejercicios.zip", new byte[] {'P', 'K', 5, 6});
        AppCompatActivity inicio = openAvisos(FAMILIA, FAMILIA_PASS);
        Intent open = tapAttachment(inicio, openNotice(inicio, "Diego Hernández", "Examen de matemáticas"), 0);
        assertEquals(Intent.ACTION_VIEW + " application/zip", open.getAction() + " " + open.getType());
    }

    @Test
    public void videoLinkOfTheNoticeOpensThroughTheAndroidBridge() throws Exception {
        AppCompatActivity inicio = openAvisos(FAMILIA, FAMILIA_PASS);
        View detail = openNotice(inicio, "Diego Hernández", "Examen de matemáticas");
        WebView page = detail.findViewById(R.id.wb_contenido_aviso_detalle);
        String html = shadowOf(page).getLastLoadDataWithBaseURL().data;
        // The page's video link calls the JavaScript interface registered under the name
        // "Android".
        assertTrue(html.contains("Android.AbrirVideo(video)"));
        // (?s) lets the dots cross newlines, and the greedy leading .* makes this capture the last
        // AbrirVideo('...') argument. With no match, replaceAll returns the whole HTML.
        String video = html.replaceAll("(?s).*AbrirVideo\\('([^']*)'\\).*", "$1"); // the link's argument
        ((WebAppInterface) shadowOf(page).getJavascriptInterface("Android")).AbrirVideo(video);
        Intent view = shadowOf(inicio).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(Uri.parse("https://www.youtube.com/watch?v=repaso2B"), view.getData());
    }

    // ---------------------------------------------------------------- helpers

    boolean examenFavorito() { // the family's favourite of Diego's "Examen de matemáticas"
        // Matches by serialized text, so the stored entry must appear with exactly this key order
        // and no spaces. The entry is user 1, student 102, notice 3.
        return server.data("avisos").getAsJsonArray("Favoritos").toString().contains("{\"UsuLlave\":1,\"AluLlave\":102,\"AviLlave\":3}");
    }

    /** Taps the notice in the student's section and waits for its detail. */
    static View openNotice(AppCompatActivity inicio, String student, String title) {
        // Polls because the inbox rows appear only after loading.
        waitFor("inbox", () -> rowIn(inicio, student, title) != null);
        rowIn(inicio, student, title).performClick();
        // The title check keeps a detail fragment that is still showing a different notice from
        // passing the instanceof test.
        waitFor("detail", () -> content(inicio) instanceof AvisoDetalleFragment
                && title.equals(((TextView) inicio.findViewById(R.id.txt_titulo_Aviso_detalle)).getText().toString()));
        return content(inicio).getView();
    }

    /**
     * Walks the laid-out children top to bottom. Each student header row decides whether the rows
     * after it belong to that student, so the same title under two students is told apart. Returns
     * null until the row is laid out, which callers poll on.
     */
    static View rowIn(AppCompatActivity inicio, String student, String title) {
        RecyclerView list = inicio.findViewById(R.id.recyclerAvisosfamilia);
        boolean inSection = false;
        for (int i = 0; list != null && i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (row.findViewById(R.id.txt_nombre_alumno) != null) inSection = showsText(row, student);
            else if (inSection && row.findViewById(R.id.txt_titulo_aviso) != null && showsText(row, title)) return row;
        }
        return null;
    }

    static void answer(View detail, String comentarios, String firma) {
        ((EditText) detail.findViewById(R.id.et_comentarios)).setText(comentarios);
        ((CheckBox) detail.findViewById(R.id.cbx_confirmacion)).setChecked(true);
        ((EditText) detail.findViewById(R.id.et_nom_firma)).setText(firma);
        // Callers check the result through the toast or the server data.
        detail.findViewById(R.id.btn_responder_circular).performClick();
    }

    /** Taps an attachment row as a finger does and returns the screen the download then opens. */
    static Intent tapAttachment(AppCompatActivity inicio, View detail, int position) {
        // A down and up pair at the row's centre goes through the list's own touch dispatch, so
        // the adapter's touch handling runs rather than performClick. getLeft and getTop are
        // relative to the list, which is the space its events use. The 50 ms between down and up
        // keeps it a short tap. peek waits without consuming; get then consumes the intent, so the
        // next call sees a new one.
        RecyclerView list = detail.findViewById(R.id.rv_adjuntos);
        waitFor("attachments", () -> list.getLayoutManager().findViewByPosition(position) != null);
        View row = list.getLayoutManager().findViewByPosition(position);
        float x = row.getLeft() + row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        waitFor("download", () -> shadowOf(inicio).peekNextStartedActivity() != null);
        return shadowOf(inicio).getNextStartedActivity();
    }

    /**
     * The chooser wraps a SEND intent in EXTRA_INTENT. Its type must match, and its stream URI
     * must come from the app's ".provider" authority and end in the file name.
     */
    static void assertShared(Intent chooser, String type, String name) {
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND + " " + type, send.getAction() + " " + send.getType());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertTrue(stream.toString(), stream.toString().matches("content://" + BuildConfig.APPLICATION_ID + "\\.provider/.*/" + name));
    }
}
