/*
 * Drives the payments screen from the drawer. It checks how concepts are chosen under the
 * configured order rules, the running total and which payment buttons appear, and then the STP
 * transfer and deposit-slip detail screens. openPagos must run first in each test, because it sets
 * the inicio field that pay and the later checks read. Tests steer the app by changing the
 * server's pagos data, such as concept series, the CfgPagoEnLinea order or removed e-mails. They
 * then read back what the app recorded there, such as Transacciones and ClabesSTP. settle keeps
 * assertions from running against a list that is about to reload.
 */
package jaldedor.alumnos.muralweb.gaia.gmuralweb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import jaldedor.alumnos.muralweb.gaia.gmuralweb.Activities.PdfVerActivity;
import jaldedor.alumnos.muralweb.gaia.gmuralweb.fragments.FichaDetailsFragment;
import jaldedor.alumnos.muralweb.gaia.gmuralweb.fragments.PaymentsFragment;
import jaldedor.alumnos.muralweb.gaia.gmuralweb.fragments.StpDetailsFragment;

/** J27 choose concepts, J28 pay by STP, J29 pay by deposit slip. */
public class PagosTest extends AppTestBase {

    /**
     * Set by openPagos and read by pay and the checks; it is null until openPagos has run.
     */
    private AppCompatActivity inicio;

    /** Logs in, opens Pagos from the drawer and waits for the concept list. */
    private View openPagos(String user, String pass, int rows) throws Exception {
        // the student accepted the privacy notice on an earlier login (J2 is not under test here)
        server.user(2).add("AvisoPrivacidadAceptado", new JsonObject());
        inicio = loginToInicio(user, pass);
        ((NavigationView) inicio.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.Pagos, 0);
        waitFor("payments", () -> content(inicio) instanceof PaymentsFragment);
        View v = content(inicio).getView();
        // rows is the concept count expected for the default student and cycle: 6 for the student,
        // 3 for the family's first student.
        settle(v, rows);
        return v;
    }

    /** Waits for this many rows and for the list to stay put (a spinner selection may load it more than once). */
    private static void settle(View v, int rows) {
        // One-element arrays let the lambda carry the last adapter it saw, and the time it first
        // saw it, from one poll to the next.
        Object[] last = {null};
        long[] since = {0};
        waitFor(rows + " concepts", () -> {
            RecyclerView.Adapter<?> a = list(v).getAdapter();
            // Any mismatch (no adapter, wrong count, progress bar still visible or a new adapter
            // instance) restarts the quiet period.
            if (a == null || a.getItemCount() != rows || shown(v, R.id.pb_payments) || a != last[0]) {
                last[0] = a;
                since[0] = System.currentTimeMillis();
                return false;
            }
            // Only an unchanged adapter with the right count held for over 400 ms of real time
            // ends the wait; a reload that swaps the adapter at 300 ms starts the count over.
            return System.currentTimeMillis() - since[0] > 400;
        });
    }

    private static RecyclerView list(View v) {
        return v.findViewById(R.id.rv_payments_concepts_list);
    }

    /** Row i of a list, laid out as on a screen. */
    private static View row(RecyclerView rv, int i) {
        int exactly = View.MeasureSpec.EXACTLY;
        // Forcing a 1080 by 4000 px layout binds holders for the rows; if row i still has none,
        // reading itemView throws NullPointerException.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, exactly), View.MeasureSpec.makeMeasureSpec(4000, exactly));
        rv.layout(0, 0, 1080, 4000);
        return rv.findViewHolderForAdapterPosition(i).itemView;
    }

    private static View row(View v, int i) {
        return row(list(v), i);
    }

    private static boolean enabled(View v, int i) {
        return row(v, i).findViewById(R.id.cbx_select).isEnabled();
    }

    /** Taps a row's check box as a user can: only when it is enabled. */
    private static void tap(View v, int i) {
        // Asserting before clicking makes a closed row fail with its index instead of being
        // toggled.
        assertTrue("row " + i + " enabled", enabled(v, i));
        row(v, i).findViewById(R.id.cbx_select).performClick();
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    private static boolean shown(View v, int id) {
        return v.findViewById(id).getVisibility() == View.VISIBLE;
    }

    private JsonArray transacciones() {
        return server.data("pagos").getAsJsonArray("Transacciones");
    }

    /** Taps a payment button and waits for the details screen and its transaction. */
    private View pay(View v, int button, Class<? extends Fragment> screen, int total) {
        v.findViewById(button).performClick();
        waitFor("details", () -> screen.isInstance(content(inicio)) && content(inicio).getView() != null);
        View d = content(inicio).getView();
        // The total is formatted as %,d.00, so 3850 gives "Total MXN: $3,850.00"; the wait lasts
        // until the transaction data has filled the screen.
        waitFor("transaction", () -> showsText(d, "Total MXN: $" + String.format("%,d.00", total)));
        return d;
    }

    @Test
    public void studentChoosesConceptsInOrder() throws Exception {
        View v = openPagos(ALUMNO, ALUMNO_PASS, 6);
        assertFalse(shown(v, R.id.sp_payments_students_list));
        assertEquals("2024-2025", ((Spinner) v.findViewById(R.id.sp_payments_cycles_list)).getSelectedItem().toString());
        assertTrue(showsText(row(v, 0), "Colegiatura septiembre"));
        assertTrue(showsText(row(v, 0), "Saldo: $3,500.00"));
        assertFalse(shown(v, R.id.txt_total_to_pay));
        // Under the default order rule, row 1 stays closed until row 0 is chosen.
        assertFalse(enabled(v, 1));
        tap(v, 0);
        assertEquals("Total MXN: $3,500.00", text(v, R.id.txt_total_to_pay));
        assertTrue(showsText(v, "Transferencia SPEI"));
        assertTrue(showsText(v, "Ficha de depósito"));
        tap(v, 1);
        // Row 1 adds 350: 3,500 + 350 = 3,850.
        assertEquals("Total MXN: $3,850.00", text(v, R.id.txt_total_to_pay));
        assertFalse(enabled(v, 4)); // next series: never before the earlier ones
        tap(v, 0); // unchecking the first takes back everything after it
        assertFalse(enabled(v, 1));
        assertFalse(shown(v, R.id.txt_total_to_pay));
        assertFalse(shown(v, R.id.bt_spei_transfer));
    }

    @Test
    public void uncheckingTheLastConceptKeepsTheTotalOfTheOthers() throws Exception {
        // Putting every concept in series 1 lets all six be chosen one after another.
        for (JsonElement c : server.data("pagos").getAsJsonArray("Conceptos")) c.getAsJsonObject().addProperty("SerLlave", 1);
        View v = openPagos(ALUMNO, ALUMNO_PASS, 6);
        for (int i = 0; i < 6; i++) tap(v, i);
        assertEquals("Total MXN: $12,300.00", text(v, R.id.txt_total_to_pay));
        tap(v, 5);
        // Removing the sixth takes off 600 (12,300 - 11,700), while the other five stay chosen and
        // the STP button stays shown.
        assertEquals("Total MXN: $11,700.00", text(v, R.id.txt_total_to_pay));
        assertTrue(shown(v, R.id.bt_spei_transfer));
    }

    @Test
    public void familyPicksStudentAndCycleInFreeOrder() throws Exception {
        // OrdenSeleccion 1 lets the family pick the first concept freely.
        server.data("pagos").getAsJsonObject("CfgPagoEnLinea").addProperty("OrdenSeleccion", 1);
        View v = openPagos(FAMILIA, FAMILIA_PASS, 3);
        Spinner alumnos = v.findViewById(R.id.sp_payments_students_list);
        assertEquals("Sofía Hernández", alumnos.getSelectedItem().toString());
        // Choosing the second student reloads the list with 6 concepts, so settle waits for the
        // new adapter to hold still.
        alumnos.setSelection(1);
        settle(v, 6);
        tap(v, 4); // any concept, but only those of its series stay open
        assertFalse(enabled(v, 0));
        assertTrue(enabled(v, 5));
        tap(v, 5);
        // Rows 4 and 5 together total 1,450.
        assertEquals("Total MXN: $1,450.00", text(v, R.id.txt_total_to_pay));
        assertTrue(shown(v, R.id.bt_ficha_deposito));
        assertFalse(shown(v, R.id.bt_spei_transfer)); // STP takes series 1 only
        ((Spinner) v.findViewById(R.id.sp_payments_cycles_list)).setSelection(1);
        // The other cycle has one concept, and the reload drops the earlier selection and its
        // total.
        settle(v, 1);
        assertTrue(showsText(row(v, 0), "Colegiatura junio 2024"));
        assertFalse(shown(v, R.id.txt_total_to_pay));
        tap(v, 0);
        assertTrue(shown(v, R.id.bt_ficha_deposito));
        assertFalse(shown(v, R.id.bt_spei_transfer)); // that cycle has no STP form
    }

    @Test
    public void sequentialOrderLeavesOtherConceptsFree() throws Exception {
        // OrdenSeleccion 2 keeps the order inside series 1 but leaves rows 4 and 5 open until
        // series 1 is chosen.
        server.data("pagos").getAsJsonObject("CfgPagoEnLinea").addProperty("OrdenSeleccion", 2);
        View v = openPagos(ALUMNO, ALUMNO_PASS, 6);
        assertFalse(enabled(v, 1));
        assertTrue(enabled(v, 4) && enabled(v, 5));
        tap(v, 0);
        tap(v, 1);
        assertEquals("Total MXN: $3,850.00", text(v, R.id.txt_total_to_pay));
        assertFalse(enabled(v, 4)); // other series closed while series 1 is chosen
        tap(v, 0);
        assertFalse(enabled(v, 1));
        // Unchecking row 0 clears row 1 as well and reopens the other series.
        assertTrue(enabled(v, 4));
        assertFalse(shown(v, R.id.txt_total_to_pay));
    }

    @Test
    public void aScrolledListKeepsEachConceptsOwnCheck() throws Exception {
        View v = openPagos(ALUMNO, ALUMNO_PASS, 6);
        tap(v, 0);
        RecyclerView rv = list(v);
        // row() left the list laid out 4000 px tall; a new layout and a second of idling bring it
        // back to the screen's height so it can scroll.
        rv.requestLayout();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the list back to the screen's height
        // Twenty 60 px steps down and twenty back up; every recycled row must show a check only at
        // adapter position 0.
        for (int paso = 0; paso < 40; paso++) { // down to the last concept and back up: rows are reused
            rv.scrollBy(0, paso < 20 ? 60 : -60);
            for (int c = 0; c < rv.getChildCount(); c++) {
                View fila = rv.getChildAt(c);
                assertEquals(rv.getChildAdapterPosition(fila) == 0, ((CheckBox) fila.findViewById(R.id.cbx_select)).isChecked());
            }
        }
    }

    @Test
    public void studentPaysBySTPAndGetsClabe() throws Exception {
        View v = openPagos(ALUMNO, ALUMNO_PASS, 6);
        tap(v, 0);
        tap(v, 1);
        View d = pay(v, R.id.bt_spei_transfer, StpDetailsFragment.class, 3850);
        // The first transaction is the one this payment created; its FdpLlave and its two concepts
        // are what the app sent.
        JsonObject t = transacciones().get(0).getAsJsonObject();
        assertEquals(12, t.get("FdpLlave").getAsInt());
        assertEquals(2, t.getAsJsonArray("Conceptos").size());
        assertEquals("Colegio Desarrollo Web, A.C.", text(d, R.id.txt_beneficiary_stp));
        assertEquals("STP", text(d, R.id.txt_bank_stp));
        assertEquals("Nombre: Diego Hernández López", text(d, R.id.txt_student_name_stp));
        assertTrue(showsText(row((RecyclerView) d.findViewById(R.id.rv_concepts_list_stp), 1), "Recargo septiembre"));
        Spinner correos = d.findViewById(R.id.sp_email_list);
        // Five entries with a prompt at position 0; position 4 opens a typed e-mail field, as a
        // later test shows.
        waitFor("e-mails", () -> correos.getCount() == 5);
        assertEquals("Seleccione un correo", correos.getItemAtPosition(0));
        // The copy icon stays hidden until a CLABE exists.
        assertFalse(shown(d, R.id.img_copy_clabe_stp));
        correos.setSelection(2);
        d.findViewById(R.id.btn_generate_clabe).performClick();
        waitFor("CLABE", () -> text(d, R.id.txt_clabe_stp).length() > 0);
        assertEquals("646180000300001025", text(d, R.id.txt_clabe_stp));
        // The numerical reference shown equals the transaction's Llave.
        assertEquals(t.get("Llave").getAsString(), text(d, R.id.txt_numerical_reference_stp));
        assertEquals("maria.lopez@correo.example", text(d, R.id.txt_email_stp));
        assertFalse(shown(d, R.id.btn_generate_clabe));
        // Generating added one entry to ClabesSTP, which held one before.
        assertEquals(2, server.data("pagos").getAsJsonArray("ClabesSTP").size());
    }

    @Test
    public void clabeAsksForAnEmailWhenTheEmailsFailToLoad() throws Exception {
        View v = openPagos(ALUMNO, ALUMNO_PASS, 6);
        tap(v, 0);
        server.data("pagos").remove("Correos"); // the server fails (500)
        View d = pay(v, R.id.bt_spei_transfer, StpDetailsFragment.class, 3500);
        waitFor("refusal", () -> "lectura incompleta de los correos".equals(ShadowToast.getTextOfLatestToast()));
        d.findViewById(R.id.btn_generate_clabe).performClick();
        // With the e-mail list failed, nothing is selected, so generating is refused on the
        // device.
        assertEquals("Debe seleccionar o agregar un correo electrónico", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void studentWithClabeCopiesItAndGoesBack() throws Exception {
        // The family's student already has a CLABE, so it shows without generating and the
        // generate button is hidden.
        View v = openPagos(FAMILIA, FAMILIA_PASS, 3);
        tap(v, 0);
        View d = pay(v, R.id.bt_spei_transfer, StpDetailsFragment.class, 2900);
        waitFor("CLABE", () -> text(d, R.id.txt_clabe_stp).length() > 0);
        assertEquals("646180000300001012", text(d, R.id.txt_clabe_stp));
        assertEquals("jorge.hernandez@correo.example", text(d, R.id.txt_email_stp));
        assertFalse(shown(d, R.id.btn_generate_clabe));
        d.findViewById(R.id.img_copy_clabe_stp).performClick();
        assertEquals("Clabe STP copiada al portapapeles", ShadowToast.getTextOfLatestToast());
        ClipboardManager clip = (ClipboardManager) inicio.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("646180000300001012", clip.getPrimaryClip().getItemAt(0).getText().toString());
        d.findViewById(R.id.img_regresar_stp).performClick();
        waitFor("payments again", () -> content(inicio) instanceof PaymentsFragment);
    }

    @Test
    public void stpTransferIsMadeOnceAfterTheAccessTokenExpires() throws Exception {
        View v = openPagos(FAMILIA, FAMILIA_PASS, 3);
        tap(v, 0);
        server.expireAccessTokens(); // the POST is answered 401 first: refreshed and sent again
        View d = pay(v, R.id.bt_spei_transfer, StpDetailsFragment.class, 2900);
        waitFor("CLABE", () -> text(d, R.id.txt_clabe_stp).length() > 0);
        assertEquals("646180000300001012", text(d, R.id.txt_clabe_stp));
        // A single transaction shows the POST resent after the refresh was recorded once.
        assertEquals(1, transacciones().size());
    }

    @Test
    public void clabeNeedsAnEmailTheServerTakes() throws Exception {
        View v = openPagos(ALUMNO, ALUMNO_PASS, 6);
        tap(v, 0);
        View d = pay(v, R.id.bt_spei_transfer, StpDetailsFragment.class, 3500);
        Spinner correos = d.findViewById(R.id.sp_email_list);
        waitFor("e-mails", () -> correos.getCount() == 5);
        View generar = d.findViewById(R.id.btn_generate_clabe);
        generar.performClick();
        // The prompt at position 0 is refused without a request.
        assertEquals("Debe seleccionar o agregar un correo electrónico", ShadowToast.getTextOfLatestToast());
        correos.setSelection(4);
        waitFor("e-mail field", () -> shown(d, R.id.et_email));
        generar.performClick();
        // An empty typed field is also refused on the device.
        assertEquals("Debe escribir el correo electrónico", ShadowToast.getTextOfLatestToast());
        ((EditText) d.findViewById(R.id.et_email)).setText("diego.hernandez");
        generar.performClick();
        // A text without a domain reaches the server and is refused; that toast ends with a
        // period, unlike the local one, and no CLABE is stored.
        waitFor("refusal", () -> "Debe escribir el correo electrónico.".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, server.data("pagos").getAsJsonArray("ClabesSTP").size());
        assertEquals("", text(d, R.id.txt_clabe_stp));
        ((EditText) d.findViewById(R.id.et_email)).setText("diego@correo.example");
        generar.performClick();
        waitFor("CLABE", () -> text(d, R.id.txt_clabe_stp).length() > 0);
        assertEquals("diego@correo.example", text(d, R.id.txt_email_stp));
    }

    @Test
    public void studentPaysByDepositSlip() throws Exception {
        View v = openPagos(ALUMNO, ALUMNO_PASS, 6);
        tap(v, 0);
        View d = pay(v, R.id.bt_ficha_deposito, FichaDetailsFragment.class, 3500);
        JsonObject t = transacciones().get(0).getAsJsonObject();
        // The slip records FdpLlave 1 and CfpLlave 22 in the transaction.
        assertEquals(1, t.get("FdpLlave").getAsInt());
        assertEquals(22, t.get("CfpLlave").getAsInt());
        assertEquals("Nombre: Diego Hernández López", text(d, R.id.txt_student_name_ficha));
        assertEquals("Matricula: 102", text(d, R.id.txt_student_id_ficha));
        assertTrue(showsText(row((RecyclerView) d.findViewById(R.id.rv_concepts_list_ficha), 0), "Colegiatura septiembre"));
        d.findViewById(R.id.btn_imprimir_ficha).performClick();
        assertEquals("Cargando...", ShadowToast.getTextOfLatestToast());
        waitFor("slip PDF", () -> {
            Intent next = shadowOf(inicio).peekNextStartedActivity();
            // An intent without a component is the permission request; popping it lets the next
            // peek see the PDF viewer being started.
            if (next != null && next.getComponent() == null) shadowOf(inicio).getNextStartedActivity(); // permission request
            return next != null && next.getComponent() != null;
        });
        assertEquals(PdfVerActivity.class.getName(), shadowOf(inicio).getNextStartedActivity().getComponent().getClassName());
        d.findViewById(R.id.img_regresar_ficha).performClick();
        waitFor("payments again", () -> content(inicio) instanceof PaymentsFragment);
    }

    @Test
    public void slipForAConceptPaidMeanwhileIsRefused() throws Exception {
        View v = openPagos(ALUMNO, ALUMNO_PASS, 6);
        tap(v, 0);
        JsonObject cuenta = server.data("pagos").getAsJsonArray("CuentasCobrar").get(1).getAsJsonObject();
        // The receivable at index 1 is marked paid by the chosen concept's full balance after the
        // concept was chosen, so the server refuses the slip.
        cuenta.addProperty("ImporteCobrado", 3500);
        v.findViewById(R.id.bt_ficha_deposito).performClick();
        waitFor("refusal", () -> content(inicio) instanceof FichaDetailsFragment
                && "Carga incompleta de los datos de la transacción.".equals(ShadowToast.getTextOfLatestToast()));
        // The refusal leaves no transaction recorded.
        assertEquals(0, transacciones().size());
    }
}
