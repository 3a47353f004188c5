/*
 * Shows the rows of one receipt that can still be invoiced, and lets the user start invoicing it
 * or edit the billing data. onCreate reads the student, receipt and series keys and the billing
 * name, email and RFC from the launching intent. It paints the bars in the saved primary color and
 * starts CargaReciboRequest, which fetches the student's whole to-invoice list on a background
 * thread. mtdCargarRecibo then keeps only the entry whose Llave and SerLlave match the extras and
 * turns its Conceptos into rows through mtdRenglon. The key fields are shared by the listeners,
 * the task and that filter, so they are set before the task starts.
 */
package jaldedor.alumnos.muralweb.gaia.gmuralweb.Activities;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

import jaldedor.alumnos.muralweb.gaia.gmuralweb.adapters.FacturaElectronicaRecibosDetallesAdapter;
import jaldedor.alumnos.muralweb.gaia.gmuralweb.databinding.FragmentFacturaElectronicaDetalleReciboBinding;
import jaldedor.alumnos.muralweb.gaia.gmuralweb.models.Conexion;
import jaldedor.alumnos.muralweb.gaia.gmuralweb.models.EdoCuenta;
import jaldedor.alumnos.muralweb.gaia.gmuralweb.models.Familia;
import jaldedor.alumnos.muralweb.gaia.gmuralweb.utilidades.Utilidades;
import jaldedor.alumnos.muralweb.gaia.gmuralweb.utilidades.ValidacionObject;
import jaldedor.alumnos.muralweb.gaia.gmuralweb.utilidades.dowloadingImg;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Detalle de un recibo por facturar: alumno, datos de facturación y renglón del recibo; "Facturar"
 * abre el diálogo de Utilidades, que al aceptar regresa estado=1 y cierra esta pantalla. Los datos
 * de facturación abren FacturaEditarDatosActivity; si regresa estado=1, se pasa igual al llamador.
 */
public class FacturaElectronicaDetalleReciboActivity extends AppCompatActivity {
    /**
     * Inflated in onCreate before any view is touched; every view access below goes through it.
     */
    private FragmentFacturaElectronicaDetalleReciboBinding binding;
    private ValidacionObject objVali = new ValidacionObject();
    /**
     * Keys copied from the intent extras, read by the click listeners, the background request and
     * the match in mtdCargarRecibo. strRecibos holds the raw response, written on the background
     * thread and read back in onPostExecute.
     */
    private String strLlaveAlumno, strLlaveRecibo, strLlaveSerie, strRecibos;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SharedPreferences preferences = getSharedPreferences("guardar_datos", Context.MODE_PRIVATE);
        // Falls back to the default hex value when nothing is saved; parseColor throws
        // IllegalArgumentException if the stored string is not a valid color, so the screen would
        // not open.
        int intColorPrimary = Color.parseColor(preferences.getString("ColorPrimary", "#4D466C"));
        // The status bar gets a darker shade of the same primary color used for the bars below.
        getWindow().setStatusBarColor(Utilidades.mtdDarkenColor(intColorPrimary));
        binding = FragmentFacturaElectronicaDetalleReciboBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        binding.appBar.setBackgroundColor(intColorPrimary);
        binding.toolbarfaReciboDetalle.setBackground(new ColorDrawable(intColorPrimary));
        binding.txtfacturar.setBackground(new ColorDrawable(intColorPrimary));

        // getExtras returns null when the intent carries no extras, so this screen must always be
        // launched with them.
        Bundle bunExtras = getIntent().getExtras();
        strLlaveAlumno = bunExtras.getString("llave_alumno");
        strLlaveRecibo = bunExtras.getString("llave_recibo");
        strLlaveSerie = bunExtras.getString("llave_serie");
        binding.txtNombreFacturacion1.setText(bunExtras.getString("nombrerec"));
        binding.txtEmailFacturacion1.setText(bunExtras.getString("email"));
        binding.txtRfcFacturacion1.setText(bunExtras.getString("rfc"));
        binding.txtPagoTitulo1.setText("D10 - Pago por servicios educativos");

        // Encabezado del alumno solo para familias, como en FacturaEditarDatosActivity.
        if (preferences.getInt("TipoUsuario", 0) == 2) {
            Familia familia = new Familia();
            // parseInt throws NumberFormatException when llave_alumno is absent or not numeric;
            // the parse only runs for user type 2.
            int intLlaveAlumno = Integer.parseInt(strLlaveAlumno);
            binding.txtNombreAlumnoEditarDatosDetalles.setText(familia.mtdBuscarNombre(intLlaveAlumno));
            binding.txtNombreEscuelaEditarDatosDetalles.setText(familia.mtdBuscarCodigo(intLlaveAlumno) + " " + familia.mtdBuscarNivelGrupo(intLlaveAlumno));
            new dowloadingImg(this, familia.mtdBuscarRutaLogo(intLlaveAlumno), binding.imgEditarDatosDetalles).pintarimg(1);
        } else {
            // Any other user type hides the whole student header.
            binding.lytAlumnoDetalle.setVisibility(View.GONE);
        }

        binding.egresarFaReciboDetalle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        binding.lytDatos1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The edit screen gets the billing fields exactly as they are shown now. The
                // request code 1 is never checked when the result comes back.
                Intent intent = new Intent(FacturaElectronicaDetalleReciboActivity.this, FacturaEditarDatosActivity.class);
                intent.putExtra("llave_alumno", strLlaveAlumno);
                intent.putExtra("nombre", binding.txtNombreFacturacion1.getText().toString());
                intent.putExtra("email", binding.txtEmailFacturacion1.getText().toString());
                intent.putExtra("rfc", binding.txtRfcFacturacion1.getText().toString());
                startActivityForResult(intent, 1);
            }
        });

        binding.txtfacturar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Invoicing goes to the Utilidades dialog with the same three keys that select the
                // receipt here.
                new Utilidades().mtdDialogFacturaLoading(FacturaElectronicaDetalleReciboActivity.this, strLlaveAlumno, strLlaveSerie, strLlaveRecibo);
            }
        });

        // Started last, so the header and listeners are ready before any rows arrive.
        new CargaReciboRequest().execute();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an explicit estado of 1 closes this screen. A back press, which gives null data, or
        // any other value leaves it open, and resultCode is not looked at. The same Intent is
        // forwarded, so the caller reads the same estado.
        if (data != null && data.getIntExtra("estado", 0) == 1) {
            setResult(RESULT_OK, data);
            finish();
        }
    }

    /**
     * La lista de recibos por facturar trae los renglones (Conceptos) de cada recibo; se vuelve a
     * pedir y se muestran los del recibo elegido.
     */
    private class CargaReciboRequest extends AsyncTask<Void, Void, String> {
        /**
         * "true" when the request returned without throwing and "false" on any exception;
         * onPostExecute compares against the first.
         */
        String resu = "";

        @Override
        protected void onPreExecute() {
            binding.progressBarFaRecibosDetalles.setVisibility(View.VISIBLE);
        }

        @Override
        protected String doInBackground(Void... voids) {
            try {
                // The body goes into the shared field, not the return value; onPostExecute runs
                // after this method ends and reads it from there.
                strRecibos = new Conexion().mtdGetApis("api/v0.1/alumnos/" + strLlaveAlumno + "/recibos/facturar", FacturaElectronicaDetalleReciboActivity.this);
                resu = "true";
            } catch (Exception e) {
                resu = "false";
            }
            return resu;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            binding.progressBarFaRecibosDetalles.setVisibility(View.GONE);
            // On failure the progress bar is still hidden, but no rows are loaded and no message
            // is shown.
            if (s.equals("true")) {
                mtdCargarRecibo(strRecibos);
            }
        }
    }

    private void mtdCargarRecibo(String strRecibos) {
        List<EdoCuenta> listRenglones = new ArrayList<>();
        JSONArray arreglo = objVali.mtdJsonArrayIsNull(strRecibos);
        for (int i = 0; i < arreglo.length(); i++) {
            JSONObject objeto = objVali.mtdOptJsonArray(arreglo, i);
            // An entry matches only when both Llave and SerLlave equal the extras. If several
            // entries matched, their rows would all be appended in list order.
            if (objVali.mtdString(objeto, "Llave").equals(strLlaveRecibo) && objVali.mtdString(objeto, "SerLlave").equals(strLlaveSerie)) {
                // La fecha llega sin milisegundos (20 caracteres) o con ellos
                String strFecha = objVali.mtdString(objeto, "Fecha");
                // A value ending in whole seconds and Z is 20 characters long and takes the first
                // pattern; every other length, including an empty string, takes the millisecond
                // pattern.
                SimpleDateFormat sdfFormat = new SimpleDateFormat(strFecha.length() == 20 ? "yyyy-MM-dd'T'HH:mm:ss'Z'" : "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", new Locale("es", "MX"));
                try {
                    // On a parse failure the stack trace is printed and strFecha keeps the raw
                    // server text, so the rows still show a date string.
                    strFecha = new SimpleDateFormat("dd/MM/yyyy", new Locale("es", "MX")).format(sdfFormat.parse(strFecha));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Each concept becomes one row, and all rows carry the receipt's date.
                JSONArray conceptos = objVali.mtdJsonArray(objeto, "Conceptos");
                for (int c = 0; c < conceptos.length(); c++) {
                    JSONObject concepto = objVali.mtdOptJsonArray(conceptos, c);
                    listRenglones.add(mtdRenglon(objVali.mtdString(concepto, "Descripcion"), objVali.mtdFloat(concepto, "Monto"), objVali.mtdInt(concepto, "Tipo"), strFecha));
                }
                // Sin renglones, el recibo completo es un renglón.
                if (conceptos.length() == 0) {
                    // The fallback title puts TotalConceptos in parentheses ahead of
                    // ConceptoDescripcion; the amount is the receipt Total and the type is 0.
                    listRenglones.add(mtdRenglon("(" + objVali.mtdString(objeto, "TotalConceptos") + ") " + objVali.mtdString(objeto, "ConceptoDescripcion"), objVali.mtdFloat(objeto, "Total"), 0, strFecha));
                }
            }
        }
        // The adapter is set even when nothing matched, which leaves the list empty.
        binding.recyclerEdoRecibosDetalles.setLayoutManager(new LinearLayoutManager(this));
        binding.recyclerEdoRecibosDetalles.setAdapter(new FacturaElectronicaRecibosDetallesAdapter(listRenglones, this));
    }

    private EdoCuenta mtdRenglon(String strTitulo, float fltMonto, int intTipo, String strFecha) {
        EdoCuenta edoCuenta = new EdoCuenta();
        edoCuenta.setTitulo(strTitulo);
        // Formats with grouping and two decimals in the default locale, then removes plain spaces;
        // with comma grouping, 1234.5 becomes "$1,234.50".
        edoCuenta.setMonto("$" + String.format("%,.2f", fltMonto).replace(" ", ""));
        edoCuenta.setTipo(intTipo);
        edoCuenta.setFecha(strFecha);
        return edoCuenta;
    }
}
