/*
 * Robolectric tests for the invoicing screens, driven against a fake server whose JSON data sets
 * the tests edit before or during a run. Each test logs in through `open`, then finds fragments by
 * class and by their first list, because the screens sit inside tabs and child fragment managers.
 * `waitRows` polls until a list has an exact row count and returns the fragment showing it. A
 * screen started for a result is recorded in `started`; `returnResult` later checks what that
 * screen set and hands it back to the list by hand, so `started` must be set before `returnResult`
 * runs.
 */
package jaldedor.alumnos.muralweb.gaia.gmuralweb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.navigation.NavigationView;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import jaldedor.alumnos.muralweb.gaia.gmuralweb.Activities.FacturaEditarDatosActivity;
import jaldedor.alumnos.muralweb.gaia.gmuralweb.Activities.PdfVerActivity;
import jaldedor.alumnos.muralweb.gaia.gmuralweb.Activities.ui.main.PlaceholderFragment;
import jaldedor.alumnos.muralweb.gaia.gmuralweb.fragments.*;

/** J23–J26 electronic invoicing, and the v1 billing-data editor (J43). */
public class FacturacionTest extends AppTestBase {
    /**
     * The fragment listing receipts still to invoice; `MIS_FAC` is the one listing issued
     * invoices, reached by moving the pager to its second page.
     */
    private static final Class<FacturaElectronicaAlumnosPorFacFragment> POR_FAC = FacturaElectronicaAlumnosPorFacFragment.class;
    private static final Class<FacturaElectronicaAlumnosMisFacFragment> MIS_FAC = FacturaElectronicaAlumnosMisFacFragment.class;
    /** The screen a list started for its result. */
    private IntentForResult started;

    /** Logs in (the student accepted the privacy notice before) and opens the drawer's invoicing item. */
    private AppCompatActivity open(String user, String pass) throws Exception {
        // The server's user record must carry this property before login, since the flag is read
        // when logging in; without it the privacy notice would stand between login and the drawer.
        find(server.data("session"), "Usuarios", 2).add("AvisoPrivacidadAceptado", new JsonObject());
        AppCompatActivity inicio = loginToInicio(user, pass);
        ((NavigationView) inicio.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.Fac_electronica, 0);
        // The menu action only triggers navigation, so the test polls until the content area holds
        // the tabs fragment.
        waitFor("invoicing tabs", () -> content(inicio) instanceof FacturaElectonicaTabsFragment);
        return inicio;
    }

    /**
     * Starts the depth-first search below at the activity's own fragment manager.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Fragment> T shown(FragmentActivity a, Class<T> type) {
        return shown(a.getSupportFragmentManager(), type);
    }

    /** Looks in the tabs' child fragment managers too. */
    @SuppressWarnings("unchecked")
    private static <T extends Fragment> T shown(FragmentManager m, Class<T> type) {
        // Depth-first in the manager's order: a matching fragment counts only once its view
        // exists, while a fragment without a view is still searched for children, so a tab that is
        // not yet laid out is passed over.
        for (Fragment f : m.getFragments()) {
            if (type.isInstance(f) && f.getView() != null) return (T) f;
            T child = shown(f.getChildFragmentManager(), type);
            if (child != null) return child;
        }
        return null;
    }

    /** The fragment's first list (a family fragment's header comes before the student's pane). */
    private static RecyclerView list(View v) {
        // Tree order matters: the first list found wins, so in a family fragment the header's list
        // is returned before the student's list nested after it.
        if (v instanceof RecyclerView) return (RecyclerView) v;
        // The `instanceof` check in the condition ends the loop at once for leaf views, so only
        // groups are walked.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            RecyclerView r = list(((ViewGroup) v).getChildAt(i));
            if (r != null) return r;
        }
        return null;
    }

    private static View row(Fragment f, int position) {
        // Idling first lets pending layout and binding run; `findViewHolderForAdapterPosition`
        // gives null for a row not laid out, and the chained `itemView` would then throw.
        shadowOf(Looper.getMainLooper()).idle();
        return list(f.getView()).findViewHolderForAdapterPosition(position).itemView;
    }

    private static Fragment waitRows(FragmentActivity a, Class<? extends Fragment> type, int n) {
        // The fragment is looked up again on every poll because picking a student replaces it with
        // a new instance. A count of zero is accepted, provided an adapter is set.
        waitFor(n + " rows", () -> {
            RecyclerView rv = shown(a, type) == null ? null : list(shown(a, type).getView());
            return rv != null && rv.getAdapter() != null && rv.getAdapter().getItemCount() == n;
        });
        // Looked up once more, so the caller gets the instance that passed the wait.
        return shown(a, type);
    }

    private static JsonObject find(JsonObject data, String array, int llave) {
        // A linear search on `Llave`; a missing key throws `AssertionError`, so a bad fixture
        // fails the test and the message names the array and the key.
        for (JsonElement e : data.getAsJsonArray(array)) if (e.getAsJsonObject().get("Llave").getAsInt() == llave) return e.getAsJsonObject();
        throw new AssertionError(array + " " + llave);
    }

    private JsonObject fac(String array, int llave) {
        // Rows from the server's invoicing data set, which the tests change in place to set up or
        // check a case.
        return find(server.data("facturacion"), array, llave);
    }

    /** The first tab's (or the activity's) spinner selection. */
    private static String selected(FragmentActivity a, int id) {
        // The editor shows its spinners inside a `PlaceholderFragment` tab when one is shown;
        // otherwise they are looked up in the activity's own views.
        PlaceholderFragment p = shown(a, PlaceholderFragment.class);
        // `String.valueOf` turns a null selection into the text "null", so a polling caller's
        // `startsWith` test gives false instead of throwing.
        return String.valueOf(((Spinner) (p == null ? a.findViewById(id) : p.getView().findViewById(id))).getSelectedItem());
    }

    /** The finished screen's result goes back to the list: RESULT_OK with estado=1. */
    private void returnResult(Activity inicio, Activity done) {
        // The finished screen must already have set RESULT_OK and `estado`=1; only then is its
        // result passed on.
        assertTrue(done.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(done).getResultCode());
        assertEquals(1, shadowOf(done).getResultIntent().getIntExtra("estado", 0));
        // Robolectric does not deliver results by itself. `receiveResult` matches
        // `started.intent`, so `started` must hold the request the list actually made.
        shadowOf(inicio).receiveResult(started.intent, Activity.RESULT_OK, shadowOf(done).getResultIntent());
    }

    private static void assertShows(View v, String... texts) {
        // Each text is the assertion message, so a failure names the missing text.
        for (String t : texts) assertTrue(t, showsText(v, t));
    }

    @Test
    public void studentSeesBillingDataAndReceiptsToInvoice() throws Exception {
        AppCompatActivity inicio = open(ALUMNO, ALUMNO_PASS);
        // The student has three receipts still to invoice; the billing data header sits above them
        // in the same fragment view.
        Fragment porFac = waitRows(inicio, POR_FAC, 3);
        assertShows(porFac.getView(), "Jorge Hernández Ruiz", "HERJ750612KD4", "jorge.hernandez@example.com", "D10 - Pago por servicios educativos");
        assertShows(row(porFac, 0), "(1) Colegiatura septiembre 2024", "$4,850.00", "Folio: REC-1021", "05/09/2024");
        assertShows(row(porFac, 1), "$5,092.50");

        // The school issues another receipt; a swipe shows it.
        JsonObject nuevo = fac("Recibos", 503).deepCopy();
        // The copy gets a new key so that it is a fourth receipt and not a second 503; `fac`
        // returns the first match by key.
        nuevo.addProperty("Llave", 504);
        server.data("facturacion").getAsJsonArray("Recibos").add(nuevo);
        ((FacturaElectronicaAlumnosPorFacFragment) porFac).onRefresh();
        // Gives the pull-to-refresh reload 300 ms of main-looper time before waiting for four
        // rows.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        waitRows(inicio, POR_FAC, 4);
    }

    @Test
    public void familyPicksAStudentInTheHeader() throws Exception {
        AppCompatActivity inicio = open(FAMILIA, FAMILIA_PASS);
        Fragment header = waitRows(inicio, FacturaElectronicaFamiliaPorFacFragment.class, 2);
        // The first header row selects a student without receipts, so the list has an adapter with
        // zero rows and shows an empty message.
        row(header, 0).performClick();
        Fragment sofia = waitRows(inicio, POR_FAC, 0);
        waitFor("empty message", () -> showsText(sofia.getView(), "No tiene recibos por facturar"));
        assertShows(sofia.getView(), "María López Díaz");
        row(header, 1).performClick();
        // Identity, not class, is compared: the new student's list is another instance of the same
        // fragment class.
        waitFor("Diego", () -> shown(inicio, POR_FAC) != sofia);
        assertShows(waitRows(inicio, POR_FAC, 3).getView(), "Jorge Hernández Ruiz");
    }

    @Test
    public void editBillingDataAndTheListReloads() throws Exception {
        AppCompatActivity inicio = open(ALUMNO, ALUMNO_PASS);
        // Tapping the billing data block starts the editor for a result, which is then captured in
        // `started`.
        waitRows(inicio, POR_FAC, 3).getView().findViewById(R.id.lyt_datos).performClick();
        started = shadowOf(inicio).getNextStartedActivityForResult();
        assertEquals("102", started.intent.getStringExtra("llave_alumno"));
        FragmentActivity editor = (FragmentActivity) start(started.intent);
        // The catalogues load asynchronously; the wait ends only when both spinners have selected
        // the stored regime and CFDI use, so that saving does not send a default.
        waitFor("catalogues", () -> shown(editor, PlaceholderFragment.class) != null && selected(editor, R.id.sp_dat_fac_regimen_fiscal).startsWith("605 ")
                && selected(editor, R.id.sp_dat_fac_uso_cfdi).startsWith("D10 "));
        View v = shown(editor, PlaceholderFragment.class).getView();
        EditText rfc = v.findViewById(R.id.et_dat_fac_rfc);
        assertEquals("HERJ750612KD4", rfc.getText().toString());

        // An RFC the server refuses: its message, and the editor stays open.
        rfc.setText("HER-123");
        // The server refuses this RFC, and its message comes back as a toast.
        v.findViewById(R.id.btn_dat_fac_guardar).performClick();
        waitFor("refusal", () -> "El RFC no es válido.".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(editor.isFinishing());

        // The valid RFC is restored, so the only change sent is the new e-mail.
        rfc.setText("HERJ750612KD4");
        ((EditText) v.findViewById(R.id.et_dat_fac_email)).setText("jorge.hl@example.com");
        v.findViewById(R.id.btn_dat_fac_guardar).performClick();
        waitFor("saved", editor::isFinishing);
        assertEquals("Editado correctamente", ShadowToast.getTextOfLatestToast());
        // The change must reach the server's stored billing data, not just the screen.
        assertEquals("jorge.hl@example.com", fac("DatosFacturacion", 1).get("RecEmail").getAsString());
        returnResult(inicio, editor);
        // The list reloads only because of the result delivered above.
        waitFor("reloaded data", () -> showsText(shown(inicio, POR_FAC).getView(), "jorge.hl@example.com"));
    }

    /** Taps the second receipt (502), opens its detail and taps "facturar". */
    private Activity invoice(AppCompatActivity inicio) throws Exception {
        // Position 1 is receipt 502. `started` is recorded so the detail's result can later reach
        // the list.
        row(waitRows(inicio, POR_FAC, 3), 1).performClick();
        started = shadowOf(inicio).getNextStartedActivityForResult();
        Activity detalle = start(started.intent);
        RecyclerView lines = detalle.findViewById(R.id.recyclerEdoRecibosDetalles);
        waitFor("receipt lines", () -> lines.getAdapter() != null && lines.getAdapter().getItemCount() == 2);
        // Row count alone does not mean the rows are bound; idling lets binding finish before
        // their texts are checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertShows(lines, "Colegiatura octubre 2024", "Recargo por pago tardío", "$242.50", "14/10/2024");
        // Invoicing opens a progress dialog whose three icons report the invoice, e-mail and PDF
        // steps.
        detalle.findViewById(R.id.txtfacturar).performClick();
        return detalle;
    }

    private static int icon(Dialog d, int id) {
        // `getCreatedFromResId` gives the resource id the drawable came from, so icons compare
        // with `R.drawable` ids.
        return shadowOf(((ImageView) d.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void invoiceAReceipt() throws Exception {
        AppCompatActivity inicio = open(ALUMNO, ALUMNO_PASS);
        Activity detalle = invoice(inicio);
        assertShows(detalle.findViewById(android.R.id.content), "Jorge Hernández Ruiz", "HERJ750612KD4", "jorge.hernandez@example.com");
        // The dialog opened by the "facturar" tap in `invoice`.
        Dialog dialog = ShadowDialog.getLatestDialog();
        waitFor("e-mail, PDF", () -> icon(dialog, R.id.img_fa_correo) == R.drawable.ic_check && icon(dialog, R.id.img_fa_descargar_pdf) == R.drawable.ic_check);
        assertEquals(R.drawable.ic_check, icon(dialog, R.id.img_fa_ele));
        // The receipt's `CfdLlave` points at the new invoice, which the test expects to have key
        // 121 and one recorded sending.
        JsonObject factura = fac("Facturas", fac("Recibos", 502).get("CfdLlave").getAsInt());
        assertEquals(121, factura.get("Llave").getAsInt());
        assertEquals(1, factura.getAsJsonArray("Envios").size());
        Intent pdf = shadowOf(detalle).getNextStartedActivity();
        assertEquals(PdfVerActivity.class.getName(), pdf.getComponent().getClassName());
        // ISO-8859-1 maps every byte to one char, so the binary PDF can be searched as text
        // without decoding errors.
        String text = new String(Files.readAllBytes(new File(pdf.getStringExtra("ruta_pdf")).toPath()), "ISO-8859-1");
        assertTrue(text.startsWith("%PDF") && text.contains("Factura FE-121") && text.contains("Total MXN $5092.50"));

        // Accepting the dialog finishes the detail with its result, which the list receives next.
        dialog.findViewById(R.id.btn_aceptar_fa).performClick();
        returnResult(inicio, detalle);
        // The invoiced receipt leaves the list: 3 rows become 2, and the new invoice heads the
        // second tab.
        waitRows(inicio, POR_FAC, 2);
        ((ViewPager) inicio.findViewById(R.id.viewpager)).setCurrentItem(1);
        assertShows(row(waitRows(inicio, MIS_FAC, 3), 0), "FE121");
    }

    @Test
    public void invoiceRefusedWithoutActiveBillingData() throws Exception {
        // Set before login, so the invoicing request meets inactive billing data.
        fac("DatosFacturacion", 1).addProperty("RecActivo", false);
        invoice(open(ALUMNO, ALUMNO_PASS));
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A visible accept button is taken as the end of the failed run.
        waitFor("Aceptar", () -> dialog.findViewById(R.id.btn_aceptar_fa).getVisibility() == View.VISIBLE);
        assertEquals("Ocurrió un error al generar su Factura Electrónica, contacte a la institución para solucionar el error.",
                ShadowToast.getTextOfLatestToast());
        for (int id : new int[] {R.id.img_fa_ele, R.id.img_fa_correo, R.id.img_fa_descargar_pdf}) assertEquals(R.drawable.ic_error, icon(dialog, id));
        // After the failure the receipt has no link and the server still has its three invoices.
        assertFalse(fac("Recibos", 502).has("CfdLlave"));
        assertEquals(3, server.data("facturacion").getAsJsonArray("Facturas").size());
    }

    @Test
    public void invoiceDateWithoutMillisecondsIsShown() throws Exception {
        // A timestamp without fractional seconds must still be parsed and shown as a date.
        fac("Facturas", 120).addProperty("Fecha", "2024-09-02T16:20:00Z");
        AppCompatActivity inicio = open(ALUMNO, ALUMNO_PASS);
        ((ViewPager) inicio.findViewById(R.id.viewpager)).setCurrentItem(1);
        assertShows(row(waitRows(inicio, MIS_FAC, 2), 0), "FE120", "02/09/2024");
    }

    @Test
    public void familyDownloadsXmlAndPdfOfAnInvoice() throws Exception {
        AppCompatActivity inicio = open(FAMILIA, FAMILIA_PASS);
        ((ViewPager) inicio.findViewById(R.id.viewpager)).setCurrentItem(1);
        // On the second tab the family header's row 1 picks the student whose invoices are listed
        // below it.
        row(waitRows(inicio, FacturaElectronicaFamiliaMisFacFragment.class, 2), 1).performClick();
        View first = row(waitRows(inicio, MIS_FAC, 2), 0);
        assertShows(first, "FE120", "02/09/2024", "HERJ750612KD4");

        // Downloads are looked for in the app's external documents folder.
        File docs = inicio.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS);
        first.findViewById(R.id.imgXmlMisFact).performClick();
        // The download runs asynchronously; the peek waits for the viewer intent without consuming
        // it.
        waitFor("XML viewer", () -> shadowOf(inicio).peekNextStartedActivity() != null);
        assertEquals(Intent.ACTION_VIEW, shadowOf(inicio).getNextStartedActivity().getAction());
        String xml = new String(Files.readAllBytes(new File(docs, "FE120.xml").toPath()), "UTF-8");
        assertTrue(xml.contains("Folio=\"120\"") && xml.contains("Rfc=\"HERJ750612KD4\"") && xml.contains("Colegiatura agosto 2024"));

        first.findViewById(R.id.imgPdfMisFact).performClick();
        waitFor("PDF viewer", () -> shadowOf(inicio).peekNextStartedActivity() != null);
        Intent pdf = shadowOf(inicio).getNextStartedActivity();
        // The PDF viewer gets the saved file's path as `ruta_pdf`; its header then shows the file
        // name.
        assertEquals(new File(docs, "FE120.pdf").getPath(), pdf.getStringExtra("ruta_pdf"));
        assertShows(start(pdf).findViewById(R.id.tv_header), "FE120.pdf");
    }

    @Test
    public void receiptBillingDataOpensTheV1Editor() throws Exception {
        AppCompatActivity inicio = open(FAMILIA, FAMILIA_PASS);
        row(waitRows(inicio, FacturaElectronicaFamiliaPorFacFragment.class, 2), 1).performClick();
        waitFor("Diego", () -> showsText(shown(inicio, POR_FAC).getView(), "Jorge Hernández Ruiz"));
        row(waitRows(inicio, POR_FAC, 3), 1).performClick();
        started = shadowOf(inicio).getNextStartedActivityForResult();
        Activity detalle = start(started.intent);
        // The detail's billing data block opens the older editor, itself for a result.
        detalle.findViewById(R.id.lyt_datos1).performClick();
        Intent edit = shadowOf(detalle).getNextStartedActivityForResult().intent;
        Activity editor = start(edit);
        // Class name and student key are joined so that one assertion checks both.
        assertEquals(FacturaEditarDatosActivity.class.getName() + " 102", edit.getComponent().getClassName() + " " + edit.getStringExtra("llave_alumno"));
        assertEquals("Jorge Hernández Ruiz|jorge.hernandez@example.com|HERJ750612KD4", ((EditText) editor.findViewById(R.id.TIL_nombre)).getText()
                + "|" + ((EditText) editor.findViewById(R.id.TIL_email)).getText() + "|" + ((EditText) editor.findViewById(R.id.TIL_rfc)).getText());
        // The CFDI uses are loaded after the fields are filled; the spinner must have more than
        // one item before `setSelection(1)` can pick one.
        waitFor("CFDI uses", () -> ((Spinner) editor.findViewById(R.id.spin_uso_cfdi)).getCount() > 1);

        ((EditText) editor.findViewById(R.id.TIL_email)).setText("jorge.hernandez");
        editor.findViewById(R.id.txt_guardar).performClick();
        // A malformed e-mail is refused by a toast and the editor stays open.
        waitFor("refusal", () -> "El correo electrónico no es válido.".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(editor.isFinishing());

        ((EditText) editor.findViewById(R.id.TIL_email)).setText("jorge.hernandez@example.com");
        ((EditText) editor.findViewById(R.id.TIL_nombre)).setText("Jorge Hernández R.");
        ((Spinner) editor.findViewById(R.id.spin_uso_cfdi)).setSelection(1);
        editor.findViewById(R.id.txt_guardar).performClick();
        waitFor("saved", editor::isFinishing);
        assertEquals("Editado correctamente", ShadowToast.getTextOfLatestToast());
        // Both the new name and the CFDI use picked at position 1 must be stored on the server.
        assertEquals("Jorge Hernández R.|D10", fac("DatosFacturacion", 1).get("RecNombre").getAsString() + "|" + fac("DatosFacturacion", 1).get("RecUsoCFDI").getAsString());
        // Both results are handed on by hand: editor to detail, then detail to list.
        shadowOf(detalle).receiveResult(edit, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
        returnResult(inicio, detalle);
        waitFor("reloaded data", () -> showsText(shown(inicio, POR_FAC).getView(), "Jorge Hernández R."));
    }
}
