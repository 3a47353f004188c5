package jaldedor.alumnos.muralweb.gaia.gmuralweb;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static schoolserver.SchoolServer.str;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.robolectric.fakes.RoboCursor;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import javax.imageio.ImageIO;

import jaldedor.alumnos.muralweb.gaia.gmuralweb.fragments.VialidadFragment;
import jaldedor.alumnos.muralweb.gaia.gmuralweb.fragments.VialidadListaPermisosFragment;

/** Steps the pick-up tests share: the overview from the drawer, lists, taps, the gallery. */
abstract class VialidadBase extends AppTestBase {

    /** Spinners notify their selection after layout, with the selected view, as on a device. */
    @Before
    public void realSpinners() {
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
    }

    @After
    public void fakeSpinners() {
        System.clearProperty("robolectric.useRealSpinnerSelection");
    }

    /**
     * waitFor with the clock running between the app's messages, as on a device: layout passes
     * come before the next server answer (the test server answers at once in frozen time).
     */
    static void esperar(String what, BooleanSupplier condition) {
        waitFor(what, () -> {
            frames(16);
            return condition.getAsBoolean();
        });
    }

    /** Lets the clock run, so layout passes and delayed work happen. */
    static void frames(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    static View abrirVialidad(AppCompatActivity inicio) {
        ((NavigationView) inicio.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.Vialidad, 0);
        return esperarVialidad(inicio);
    }

    static View esperarVialidad(AppCompatActivity inicio) {
        return pantalla(inicio, VialidadFragment.class, v -> v.findViewById(R.id.btn_ya_llegue).getVisibility() == View.VISIBLE);
    }

    /** Waits for the screen of this class to be shown and ready, and gives its view. */
    static View pantalla(AppCompatActivity inicio, Class<?> cls, Predicate<View> lista) {
        esperar(cls.getSimpleName(), () -> cls.isInstance(content(inicio)) && content(inicio).getView() != null
                && lista.test(content(inicio).getView()));
        frames(100);
        return content(inicio).getView();
    }

    /** The text of one view of every row of a list, bound as the list binds it. */
    static List<String> textos(View list, int id) {
        @SuppressWarnings("unchecked")
        RecyclerView.Adapter<RecyclerView.ViewHolder> a = (RecyclerView.Adapter<RecyclerView.ViewHolder>) ((RecyclerView) list).getAdapter();
        List<String> textos = new ArrayList<>();
        for (int i = 0; i < a.getItemCount(); i++) {
            RecyclerView.ViewHolder h = a.onCreateViewHolder((RecyclerView) list, a.getItemViewType(i));
            a.onBindViewHolder(h, i);
            textos.add(((TextView) h.itemView.findViewById(id)).getText().toString());
        }
        return textos;
    }

    /** The shown row at pos of a list, scrolled to. */
    static View fila(View list, int pos) {
        ((RecyclerView) list).scrollToPosition(pos);
        frames(100);
        return ((RecyclerView) list).findViewHolderForAdapterPosition(pos).itemView;
    }

    /** Taps a view of the row at pos (the row itself for id 0). */
    static void tap(View list, int pos, int id) {
        View row = fila(list, pos);
        (id == 0 ? row : row.findViewById(id)).performClick();
    }

    static boolean toast(String text) {
        return text.equals(ShadowToast.getTextOfLatestToast());
    }

    static void escribir(View root, int id, String text) {
        ((TextView) root.findViewById(id)).setText(text);
    }

    static void conexion(AppCompatActivity inicio, boolean si) {
        shadowOf((ConnectivityManager) inicio.getSystemService(Context.CONNECTIVITY_SERVICE)).setNetworkInfo(ConnectivityManager.TYPE_MOBILE,
                ShadowNetworkInfo.newInstance(si ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
                        ConnectivityManager.TYPE_MOBILE, 0, true, si));
    }

    /** Answers the gallery chooser the screen opened with a JPEG, as the gallery would. */
    static void elegirFoto(AppCompatActivity inicio) throws Exception {
        elegirFoto(inicio, jpg(), true);
    }

    /** A small JPEG, as a camera would leave in the gallery. */
    static File jpg() throws Exception {
        File jpg = File.createTempFile("foto", ".jpg");
        ImageIO.write(new BufferedImage(120, 90, BufferedImage.TYPE_INT_RGB), "jpg", jpg);
        return jpg;
    }

    /** As above, with this file as the picture; without a path it comes from a cloud provider, which gives no file path (DATA). */
    static void elegirFoto(AppCompatActivity inicio, File jpg, boolean conRuta) throws Exception {
        ShadowActivity.IntentForResult pick = shadowOf(inicio).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_CHOOSER, pick.intent.getAction());
        Uri uri = Uri.parse("content://galeria.prueba/imagenes/7");
        RoboCursor cursor = new RoboCursor();
        cursor.setColumnNames(List.of(MediaStore.Images.Media.DATA));
        cursor.setResults(new Object[][] {{conRuta ? jpg.getAbsolutePath() : null}});
        shadowOf(inicio.getContentResolver()).setCursor(uri, cursor);
        byte[] bytes = Files.readAllBytes(jpg.toPath());
        shadowOf(inicio.getContentResolver()).registerInputStreamSupplier(uri, () -> new ByteArrayInputStream(bytes)); // a new stream each time it is opened
        shadowOf(inicio).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(uri));
    }

    JsonArray datos(String key) {
        return server.data("vialidad").getAsJsonArray(key);
    }

    JsonObject permiso(String codigo) {
        for (JsonElement e : datos("Permisos")) if (str(e.getAsJsonObject(), "Codigo").equals(codigo)) return e.getAsJsonObject();
        return null;
    }

    /** Waits for the overview's permit dialog showing this text, and gives its view. */
    static View dialogo(String texto) {
        esperar(texto, () -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing()
                && showsText(ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView(), texto));
        return ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView();
    }

    /** Opens the overview with a permit code, as a shared permit link would hand it on. */
    static void abrirCodigo(AppCompatActivity inicio, String codigo) {
        Bundle args = new Bundle();
        args.putString("CodigoEntrega", codigo);
        VialidadFragment f = new VialidadFragment();
        f.setArguments(args);
        inicio.getSupportFragmentManager().beginTransaction().replace(R.id.content_main, f).commit();
    }

    static View lista(AppCompatActivity inicio, String titulo, int filas) {
        View rv = pantalla(inicio, VialidadListaPermisosFragment.class, v -> ((RecyclerView) v.findViewById(R.id.rv_lista_permisos_vld)).getAdapter() != null)
                .findViewById(R.id.rv_lista_permisos_vld);
        assertEquals(titulo + filas, inicio.getSupportActionBar().getTitle() + "" + ((RecyclerView) rv).getAdapter().getItemCount());
        return rv;
    }
}
