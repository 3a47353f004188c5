/*
 * Robolectric tests of the pick-up overview itself: its relatives and cars lists, its door spinner
 * and menu, and the "Ya llegué" flow that sends students to be handed over. They also cover
 * adding, editing and deleting relatives and cars, with their photos and the 6 s undo bar. Each
 * test logs in as FAMILIA, works the views, and checks both the screen and the test server's
 * tables, read through datos and find. The static helpers at the top wait for a given screen to be
 * ready, or run a multi-step flow such as adding the Mazda, so that tests can start from a known
 * state.
 */
package jaldedor.alumnos.muralweb.gaia.gmuralweb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static schoolserver.SchoolServer.find;
import static schoolserver.SchoolServer.integer;
import static schoolserver.SchoolServer.str;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.Menu;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import jaldedor.alumnos.muralweb.gaia.gmuralweb.fragments.VialidadAutoDetalleFragment;
import jaldedor.alumnos.muralweb.gaia.gmuralweb.fragments.VialidadFarDetalleFragment;
import jaldedor.alumnos.muralweb.gaia.gmuralweb.fragments.VialidadSolicitarAlumnosFragment;

/** J30 pick-up overview, J31 "Ya llegué", J32 relatives and J33 cars. */
public class VialidadTest extends VialidadBase {

    /**
     * The wait ends only when the request button is visible, meaning the students screen has
     * finished loading; the helper then returns the screen's student list.
     */
    static View alumnos(AppCompatActivity inicio) {
        return pantalla(inicio, VialidadSolicitarAlumnosFragment.class,
                v -> v.findViewById(R.id.btn_solicitar_alumnos).getVisibility() == View.VISIBLE).findViewById(R.id.rv_alumnos_solicitar_vld);
    }

    static View detalle(AppCompatActivity inicio, Class<?> cls, int titulo, String texto) {
        // contentEquals compares the expected String with whatever CharSequence getText returns,
        // which need not be a String, so equals would not do here.
        return pantalla(inicio, cls, v -> texto.contentEquals(((TextView) v.findViewById(titulo)).getText()));
    }

    static void aceptarDialogo() {
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        frames(100);
    }

    /** Opens the pick-up overview and, from its last relatives row, the screen that adds one. */
    static View agregarFamiliar(AppCompatActivity inicio) {
        // Row 3 is the trailing "Agregar" row: three relatives come first and the last row has an
        // empty name.
        tap(abrirVialidad(inicio).findViewById(R.id.rv_familiares_vld), 3, R.id.lyt_content);
        return detalle(inicio, VialidadFarDetalleFragment.class, R.id.txt_titulo_far_dtll, "Agregar Familiar");
    }

    /** Adds the car MZD3030 with a photo from the gallery, with or without its file path. */
    static void agregarMazda(AppCompatActivity inicio, File foto, boolean fotoConRuta) throws Exception {
        // Row 2 is the trailing empty row after the two seeded cars, and it opens the add screen.
        tap(abrirVialidad(inicio).findViewById(R.id.rv_autos_vld), 2, R.id.lyt_content_auto_dtll);
        View d = detalle(inicio, VialidadAutoDetalleFragment.class, R.id.txt_titulo_auto_dtll, "Agregar Auto");
        escribir(d, R.id.etxt_desc_auto, "Mazda 3");
        escribir(d, R.id.etxt_modelo_auto, "2022");
        escribir(d, R.id.etxt_color_auto, "Rojo");
        escribir(d, R.id.etxt_placas_auto, "MZD3030");
        d.findViewById(R.id.img_1_auto).performClick();
        // fotoConRuta decides whether the picked gallery item comes with a file path or without
        // one, as a cloud provider's item would.
        elegirFoto(inicio, foto, fotoConRuta);
        d.findViewById(R.id.txt_guardar_auto_dtll).performClick();
    }

    JsonObject familia() {
        // Llave 10 is the logged-in family's record; its PrtLlave field holds the chosen exit
        // door.
        return find(datos("Familias"), "Llave", 10);
    }

    @Test
    public void overviewShowsRelativesCarsDoorBarsAndMenu() throws Exception {
        AppCompatActivity inicio = loginToInicio(FAMILIA, FAMILIA_PASS);
        View v = abrirVialidad(inicio);
        assertEquals("Vialidad", inicio.getSupportActionBar().getTitle());
        View far = v.findViewById(R.id.rv_familiares_vld);
        // The trailing empty name with type "Agregar" is the add row, not a relative.
        assertEquals(List.of("Jorge Hernández Ruiz", "María López Díaz", "Rosa Díaz Mora", ""), textos(far, R.id.txt_nom_far));
        assertEquals(List.of("Padre", "Madre", "Abuelo(a)", "Agregar"), textos(far, R.id.txt_desc_tipo_far));
        assertEquals(List.of("ABC1234", "XYZ5678", ""), textos(v.findViewById(R.id.rv_autos_vld), R.id.txt_auto_placa_vld));
        assertTrue(showsText(v, "Solicitudes aceptadas") && showsText(v, "Permisos generados"));
        assertEquals(View.GONE, v.findViewById(R.id.rl_bar_alumnos_en_proceso_vld).getVisibility());
        // No hand-over is in progress yet, so the in-process bar is hidden and "Ya llegué" is
        // enabled.
        assertTrue(v.findViewById(R.id.btn_ya_llegue).isEnabled());
        Menu menu = ((Toolbar) inicio.findViewById(R.id.toolbar)).getMenu();
        assertEquals("Permisos", menu.findItem(R.id.opc_permiso_vialidad).getTitle());
        assertEquals("Permiso de ubicación", menu.findItem(R.id.opc_permiso_ubicacion_vialidad).getTitle());

        Spinner puertas = v.findViewById(R.id.spin_puerta_fam);
        assertEquals("Puerta principal", puertas.getSelectedItem());
        puertas.setSelection(1);
        // Changing the door is saved to the server on its own, without a save button, so the test
        // waits for the record to change.
        esperar("door saved", () -> integer(familia(), "PrtLlave") == 2);
    }

    @Test
    public void yaLlegueSendsTheStudentsAndTheOverviewShowsTheDelivery() throws Exception {
        AppCompatActivity inicio = loginToInicio(FAMILIA, FAMILIA_PASS);
        abrirVialidad(inicio).findViewById(R.id.btn_ya_llegue).performClick();
        View alumnos = alumnos(inicio);
        assertEquals(List.of("Sofía", "Diego"), textos(alumnos, R.id.txt_nom_alum_solicitar_vld));
        content(inicio).getView().findViewById(R.id.btn_solicitar_alumnos).performClick();
        // Pressing the request with no student chosen only produces this toast; nothing is sent.
        esperar("none chosen", () -> toast("Seleccionar un alumno(a)"));

        // Sofía has an active permit, so tapping her row leaves her unselected and shows the
        // permit icon instead.
        tap(alumnos, 0, 0); // Sofía goes with a permit: she cannot be chosen
        assertEquals(View.VISIBLE, fila(alumnos, 0).findViewById(R.id.img_alum_en_permiso_vld).getVisibility());
        tap(alumnos, 1, 0);
        content(inicio).getView().findViewById(R.id.btn_solicitar_alumnos).performClick();
        esperar("sent", () -> toast("Solicitud agregada."));
        View v = esperarVialidad(inicio);
        // Only Diego's key, 102, is sent in the hand-over record.
        assertEquals("[102]", datos("Entregas").get(0).getAsJsonObject().get("AluLlaves").toString());
        assertEquals(View.VISIBLE, v.findViewById(R.id.rl_bar_alumnos_en_proceso_vld).getVisibility());
        // While a hand-over is in progress the in-process bar is shown and "Ya llegué" is
        // disabled.
        assertFalse(v.findViewById(R.id.btn_ya_llegue).isEnabled());

        // the in-process bar leads to the students still to hand over
        v.findViewById(R.id.rl_bar_alumnos_en_proceso_vld).performClick();
        assertEquals(List.of("Sofía"), textos(alumnos(inicio), R.id.txt_nom_alum_solicitar_vld));
    }

    @Test
    public void yaLlegueNeedsADoorItsRetryReopensTheStudentsAndTheServerMayRefuse() throws Exception {
        // PrtLlave 0 means no door is set, so the spinner shows its placeholder and "Ya llegué" is
        // blocked until a door is chosen.
        familia().addProperty("PrtLlave", 0);
        AppCompatActivity inicio = loginToInicio(FAMILIA, FAMILIA_PASS);
        View v = abrirVialidad(inicio);
        Spinner puertas = v.findViewById(R.id.spin_puerta_fam);
        assertEquals("Selecione una opción", puertas.getSelectedItem());
        v.findViewById(R.id.btn_ya_llegue).performClick();
        assertTrue(toast("Debe de seleccionar la puerta de salida"));
        puertas.setSelection(3);
        esperar("door saved", () -> integer(familia(), "PrtLlave") == 3);

        // Going offline after the door is saved shows the students screen in its no-connection
        // state; after reconnecting, retry must load the students there.
        conexion(inicio, false);
        v.findViewById(R.id.btn_ya_llegue).performClick();
        View sin = pantalla(inicio, VialidadSolicitarAlumnosFragment.class, x -> showsText(x, "Sin conexión a internet"));
        conexion(inicio, true);
        sin.findViewById(R.id.btn_reintentar).performClick();
        View alumnos = alumnos(inicio);
        assertEquals(List.of("Sofía", "Diego"), textos(alumnos, R.id.txt_nom_alum_solicitar_vld));

        // the school cleared the door meanwhile: the server refuses and nothing is sent
        familia().addProperty("PrtLlave", 0);
        tap(alumnos, 1, 0);
        content(inicio).getView().findViewById(R.id.btn_solicitar_alumnos).performClick();
        esperar("refused", () -> toast("Seleccione la puerta de salida."));
        assertEquals(0, datos("Entregas").size());
    }

    @Test
    public void addsEditsAndDeletesARelative() throws Exception {
        AppCompatActivity inicio = loginToInicio(FAMILIA, FAMILIA_PASS);
        View d = agregarFamiliar(inicio);
        escribir(d, R.id.etxt_nom_far, "Lu");
        d.findViewById(R.id.txt_guardar_far_dtll).performClick();
        // A 2-character name fails the 5-character minimum before the photo is checked; with a
        // valid name the missing photo is reported next.
        assertTrue(toast("Verificar Nombre (Mínimo 5 caracteres)."));
        escribir(d, R.id.etxt_nom_far, "Luis Díaz Mora");
        d.findViewById(R.id.txt_guardar_far_dtll).performClick();
        assertTrue(toast("Imagen del familiar requerido."));
        ((Spinner) d.findViewById(R.id.spin_parentesco)).setSelection(3);
        d.findViewById(R.id.imgFarDetalleVld).performClick();
        elegirFoto(inicio);
        d.findViewById(R.id.txt_guardar_far_dtll).performClick();
        esperar("added", () -> toast("Datos del familiar guardado correctamente"));
        View far = esperarVialidad(inicio).findViewById(R.id.rv_familiares_vld);
        // The new relative gets Llave 4, after the three seeded ones, and its photo file name
        // starts with familiar_4.
        JsonObject luis = find(datos("Familiares"), "Llave", 4);
        esperar("photo", () -> str(luis, "Foto").startsWith("familiar_4"));
        // A JPEG file starts with the bytes FF D8, so byte 1 being 0xd8 shows the uploaded photo
        // was stored as a JPEG.
        assertEquals(0xd8, server.file(str(luis, "Foto"))[1] & 0xff);
        esperar("listed", () -> textos(far, R.id.txt_nom_far).get(3).equals("Luis Díaz Mora"));
        assertEquals("Tío(a)", textos(far, R.id.txt_desc_tipo_far).get(3));

        tap(far, 3, R.id.lyt_content);
        d = detalle(inicio, VialidadFarDetalleFragment.class, R.id.txt_titulo_far_dtll, "Editar Datos");
        assertTrue(showsText(d, "Luis Díaz Mora"));
        escribir(d, R.id.etxt_nom_far, "Luis Díaz Mora Jr");
        d.findViewById(R.id.txt_guardar_far_dtll).performClick();
        esperar("edited", () -> toast("Datos del familiar modificados correctamente"));
        View far2 = esperarVialidad(inicio).findViewById(R.id.rv_familiares_vld);
        esperar("renamed", () -> textos(far2, R.id.txt_nom_far).get(3).equals("Luis Díaz Mora Jr"));

        // father and mother have no "x"; undo keeps a relative; the delete goes after the 6 s bar
        assertEquals(View.GONE, fila(far2, 0).findViewById(R.id.img_eliminar_far).getVisibility());
        tap(far2, 2, R.id.img_eliminar_far);
        aceptarDialogo();
        View v = content(inicio).getView();
        assertTrue(showsText(v, "Se eliminará la persona responsable: Rosa Díaz Mora (Abuelo(a))"));
        v.findViewById(R.id.txt_deshacer_far_elimiando_vld).performClick();
        // 7000 ms is past the 6 s window, so if undo had not worked, Rosa's record (Llave 3) would
        // already be gone.
        frames(7000);
        assertNotNull(find(datos("Familiares"), "Llave", 3));
        tap(far2, 2, R.id.img_eliminar_far);
        aceptarDialogo();
        // After confirming, the row leaves the list at once, but the server delete comes only
        // after the bar's 6 s.
        assertFalse(textos(far2, R.id.txt_nom_far).contains("Rosa Díaz Mora"));
        frames(6100);
        esperar("deleted", () -> find(datos("Familiares"), "Llave", 3) == null
                && v.findViewById(R.id.rl_bar_far_eliminado_vld).getVisibility() == View.GONE);
    }

    @Test
    public void aRelativeIsAddedAfterTheAccessTokenExpires() throws Exception {
        AppCompatActivity inicio = loginToInicio(FAMILIA, FAMILIA_PASS);
        View d = agregarFamiliar(inicio);
        escribir(d, R.id.etxt_nom_far, "Luis Díaz Mora");
        d.findViewById(R.id.imgFarDetalleVld).performClick();
        elegirFoto(inicio);
        // Expiring the tokens just before saving makes the upload the request that meets the stale
        // token; the relative and a JPEG photo must still be saved.
        server.expireAccessTokens(); // the POST is answered 401 first: refreshed and sent again
        d.findViewById(R.id.txt_guardar_far_dtll).performClick();
        esperar("added", () -> toast("Datos del familiar guardado correctamente"));
        JsonObject luis = find(datos("Familiares"), "Llave", 4);
        esperar("photo", () -> str(luis, "Foto").startsWith("familiar_4"));
        assertEquals(0xd8, server.file(str(luis, "Foto"))[1] & 0xff);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // decodes the picture as a device does
    public void aCarGetsAPhotoFromACloudProvider() throws Exception {
        AppCompatActivity inicio = loginToInicio(FAMILIA, FAMILIA_PASS);
        // Passing false gives the picked item no file path, as a cloud provider's item would have;
        // the photo must still reach the server as a JPEG.
        agregarMazda(inicio, jpg(), false);
        esperar("photo", () -> find(datos("Autos"), "Llave", 3) != null && !str(find(datos("Autos"), "Llave", 3), "Imagen").isEmpty());
        assertEquals(0xd8, server.file(str(find(datos("Autos"), "Llave", 3), "Imagen"))[1] & 0xff);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aFileThatIsNoPictureIsNotTakenAndTheCarIsSavedWithoutIt() throws Exception {
        AppCompatActivity inicio = loginToInicio(FAMILIA, FAMILIA_PASS);
        // The file has a .jpg name but holds plain text, so it cannot be decoded as a picture.
        File texto = File.createTempFile("nota", ".jpg");
        Files.write(texto.toPath(), "no es una imagen".getBytes());
        agregarMazda(inicio, texto, true);
        esperar("saved", () -> find(datos("Autos"), "Llave", 3) != null);
        // The car is still saved, with an empty Imagen.
        assertEquals("", str(find(datos("Autos"), "Llave", 3), "Imagen"));
    }

    @Test
    public void addsEditsAndDeletesACar() throws Exception {
        AppCompatActivity inicio = loginToInicio(FAMILIA, FAMILIA_PASS);
        agregarMazda(inicio, jpg(), true);
        View autos = esperarVialidad(inicio).findViewById(R.id.rv_autos_vld);
        // The new car with key 3 is listed after the two seeded cars and before the trailing add
        // row.
        esperar("listed", () -> textos(autos, R.id.txt_auto_placa_vld).equals(List.of("ABC1234", "XYZ5678", "MZD3030", "")));
        JsonObject mazda = find(datos("Autos"), "Llave", 3);
        assertEquals("Mazda 3|2022|Rojo", str(mazda, "Marca") + "|" + str(mazda, "Modelo") + "|" + str(mazda, "Color"));
        assertEquals(0xd8, server.file(str(mazda, "Imagen"))[1] & 0xff);

        tap(autos, 0, R.id.lyt_content_auto_dtll);
        View d = detalle(inicio, VialidadAutoDetalleFragment.class, R.id.txt_titulo_auto_dtll, "Editar Datos");
        assertTrue(showsText(d, "Nissan Versa"));
        escribir(d, R.id.etxt_placas_auto, "ABC9999");
        d.findViewById(R.id.txt_guardar_auto_dtll).performClick();
        View autos2 = esperarVialidad(inicio).findViewById(R.id.rv_autos_vld);
        esperar("edited", () -> textos(autos2, R.id.txt_auto_placa_vld).get(0).equals("ABC9999"));

        // Row 1 is XYZ5678, car key 2; once it is deleted, the relative with Llave 2 ends with
        // AutLlave 0.
        tap(autos2, 1, R.id.img_eliminar_auto);
        aceptarDialogo();
        assertTrue(showsText(content(inicio).getView(), "Se eliminará la el auto: 2021 con placas: XYZ5678."));
        // 6100 ms is just past the 6 s undo bar, after which the server delete is sent.
        frames(6100);
        esperar("deleted", () -> find(datos("Autos"), "Llave", 2) == null
                && textos(autos2, R.id.txt_auto_placa_vld).equals(List.of("ABC9999", "MZD3030", "")));
        assertEquals(0, integer(find(datos("Familiares"), "Llave", 2), "AutLlave"));
    }

    @Test
    public void twoCarsDeletedWithinTheUndoWindowAreBothDeleted() throws Exception {
        AppCompatActivity inicio = loginToInicio(FAMILIA, FAMILIA_PASS);
        View autos = abrirVialidad(inicio).findViewById(R.id.rv_autos_vld);
        // After the first confirm, the second car moves into row 0, so tapping row 0 twice deletes
        // both cars while the first one's undo bar is still showing.
        tap(autos, 0, R.id.img_eliminar_auto);
        aceptarDialogo();
        tap(autos, 0, R.id.img_eliminar_auto);
        aceptarDialogo();
        assertEquals(List.of(""), textos(autos, R.id.txt_auto_placa_vld));
        // Both server records must be deleted; starting the second delete must not drop the first
        // one.
        esperar("deleted", () -> find(datos("Autos"), "Llave", 1) == null && find(datos("Autos"), "Llave", 2) == null);
    }
}
