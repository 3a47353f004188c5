/*
 * Provides static helpers (a file name from a URL, a darker color, a distance in meters, in-place
 * image shrinking) and dialogs that run AsyncTask calls to the server through Conexion. The
 * invoice dialog stores its views in instance fields. FacturarRequest, and on success
 * EnviarCorreoRequest and DescargarPdfRequest, then update those views from onPostExecute. Each
 * task writes the raw reply into an outer string field in doInBackground and parses it in
 * onPostExecute. Replies read by substring start with a three-character status code followed by a
 * body such as JSON or a local file path. Downloaded .pdf paths open in PdfVerActivity, other
 * files in an external viewer.
 */
package jaldedor.alumnos.muralweb.gaia.gmuralweb.utilidades;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.app.ShareCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.FragmentActivity;

import jaldedor.alumnos.muralweb.gaia.gmuralweb.Activities.InicioActivity;
import jaldedor.alumnos.muralweb.gaia.gmuralweb.Activities.LoginActivity;
import jaldedor.alumnos.muralweb.gaia.gmuralweb.Activities.PdfVerActivity;
import jaldedor.alumnos.muralweb.gaia.gmuralweb.R;
import jaldedor.alumnos.muralweb.gaia.gmuralweb.models.Conexion;
import jaldedor.alumnos.muralweb.gaia.gmuralweb.models.dtoAvisoPrivacidad;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Instances carry per-dialog state: the invoice dialog's view references and the last reply of
 * each request type. A second mtdDialogFacturaLoading call on the same instance overwrites the
 * view fields that tasks still pending from the first call will update.
 */
public class Utilidades {
    /**
     * Views of the invoice dialog. They stay null until mtdDialogFacturaLoading assigns them,
     * which it does before starting FacturarRequest, so every invoice task's onPostExecute finds
     * them set.
     */
    private ImageView imgFaCorreo;
    private ImageView imgFaDescargar_;
    private ImageView imgFaFacturado;
    private Button btnFaAceptar;
    private ProgressBar progressBar;

    /**
     * Returns the last path segment of a URL when it contains a dot; otherwise, or when the URL
     * cannot be parsed, it returns an empty string. Only getPath is split, so query and fragment
     * are dropped. Example: a URL with path /dir/report.final.pdf gives last segment
     * report.final.pdf and pieces report, final, pdf. The loop rebuilds report.final, then the
     * extension is appended, returning report.final.pdf.
     */
    public static String MtdGetFileName(String path) {
        String NomFi = "";

        try {
            URL url = new URL(path);
            // Splits on both slash and backslash. String.split drops trailing empty pieces, so for
            // a path ending in a slash the last piece is the directory name.
            String[] NameFile = url.getPath().split("[\\\\/]");
            // A name such as file. splits into a single piece because the trailing empty piece is
            // dropped, so it returns an empty string, just like a name with no dot.
            String[] Extension = NameFile[NameFile.length - 1].split("\\.");

            if (Extension != null && Extension.length > 1) {
                String ini = "";
                int len = Extension.length;

                // Joins every piece but the last, with dots between them. The i < len - 2 check
                // keeps a dot from being added after the final name piece, since the extension's
                // dot is added separately below.
                for (int i = 0; i < len; i++) {
                    if (i < Extension.length - 1) {
                        ini += Extension[i];
                        if (i < len - 2) {
                            ini += ".";
                        }
                    }
                }

                NomFi = ini + "." + Extension[len - 1];
            }

        } catch (Exception e) {

        }
        return NomFi;
    }

    /**
     * Scales the HSV value (brightness) to 80% and keeps hue and saturation; for example, value
     * 1.0 becomes 0.8. The one-argument HSVToColor returns a fully opaque color, so any alpha in
     * the input is lost.
     */
    public static int mtdDarkenColor(int color) {
        float[] hsv = new float[3];

        Color.colorToHSV(color, hsv); //convierte el color a HSV

        hsv[2] *= 0.8f; // oscurecer el color en un 20%
        return Color.HSVToColor(hsv); //convierte el HSV a color
    }

    /**
     * Haversine great-circle distance in meters on a sphere of radius 6371000 m, with inputs in
     * degrees. Example: two points on the equator one degree of longitude apart give lon_dis
     * 0.008727 rad and aa about 7.615e-5. That gives cc about 0.017453 and a result near 111195 m.
     */
    public static double mtdCalculaDistancia1(double lat1, double lon1, double lat2, double lon2) {
        double dlat1, dlon1, dlat2, dlon2;
        double R;

        R = 6371000; // radio de la tierra
        dlat1 = Math.toRadians(lat1);
        dlon1 = Math.toRadians(lon1);
        dlat2 = Math.toRadians(lat2);
        dlon2 = Math.toRadians(lon2);

        // Both differences are halved here, so the squared sines below are already the half-angle
        // terms of the haversine formula.
        double dLat = (dlat2 - dlat1) / 2;
        double lon_dis = (dlon2 - dlon1) / 2;
        double aa = Math.sin(dLat) * Math.sin(dLat) +
                Math.cos(dlat1) * Math.cos(dlat2) *
                        Math.sin(lon_dis) * Math.sin(lon_dis);
        // Taking atan2 of sqrt(aa) and sqrt(1 - aa) gives the central angle in radians. It stays
        // well conditioned for points very close together.
        double cc = 2 * Math.atan2(Math.sqrt(aa), Math.sqrt(1 - aa));
        double d1 = R * cc;//metros

        return d1;
    }

    /**
     * Overwrites the given image file with a JPEG re-encoded at quality 90 after decoding with a
     * power-of-two sample size, and returns the same file. Any exception along the way makes it
     * return null, so callers must handle a null result.
     */
    public static File saveBitmapToFile(File file) {
        try {
            // BitmapFactory options to downsize the image
            BitmapFactory.Options o = new BitmapFactory.Options();
            // With bounds-only decoding no pixel memory is allocated; decodeStream only fills
            // outWidth and outHeight, which the scale loop below reads.
            o.inJustDecodeBounds = true;
            o.inSampleSize = 6;
            // factor of downsizing the image

            FileInputStream inputStream = new FileInputStream(file);
            BitmapFactory.decodeStream(inputStream, null, o);
            inputStream.close();

            // The new size we want to scale to
            final int REQUIRED_SIZE = 40;

            // Find the correct scale value. It should be the power of 2.
            int scale = 1;
            // Doubles the scale while half of each scaled side is still at least 40 px. Example: a
            // 4000x3000 image passes at 32 (4000/32/2 is 62, 3000/32/2 is 46) and stops at 64,
            // since 4000/64/2 is 31. The decoded bitmap is then about 62x46 px.
            while (o.outWidth / scale / 2 >= REQUIRED_SIZE
                    && o.outHeight / scale / 2 >= REQUIRED_SIZE) {
                scale *= 2;
            }

            BitmapFactory.Options o2 = new BitmapFactory.Options();
            o2.inSampleSize = scale;
            // A fresh stream is opened because the first one was consumed and closed by the bounds
            // pass.
            inputStream = new FileInputStream(file);

            Bitmap selectedBitmap = null;
            selectedBitmap = BitmapFactory.decodeStream(inputStream, null, o2);
            inputStream.close();


            // here i override the original image file
            file.createNewFile();
            FileOutputStream outputStream = new FileOutputStream(file);

            // The output is always JPEG, even for a PNG source, while the file keeps its name.
            selectedBitmap.compress(Bitmap.CompressFormat.JPEG, 90, outputStream);

            // The size is in KB after this division. One megabyte or more, or more than 200 KB,
            // triggers another pass on the same file. Both checks can fire, so a large file can be
            // processed twice more, each pass possibly recursing again.
            long length = file.length();
            length = length / 1024;
            if (length / 1024 >= 1) {
                file = Utilidades.saveBitmapToFile(file);
            }
            if (length > 200) {
                file = Utilidades.saveBitmapToFile(file);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return file;
    }

    /**
     * Shows a non-cancelable privacy notice dialog with the given content in a WebView. The three
     * booleans show or hide the two checkbox rows and the name row. Accepting posts the answers
     * through PostAvisoPrivacidad, which opens InicioActivity on success. The close icon clears
     * the stored preferences and sends the user to a login screen.
     */
    public void mtdDialogModalAvisoPrivacidad(final Activity actContext, String strTitulo, String strContenido, String afirmacion1Texto, String afirmacion2Texto
            , boolean blnAfirmacion1, boolean blnAfirmacion2, boolean blnNombre) {

        String tableoftext = "<?xml version=\"1.0\" encoding=\"UTF-8\" ?>\"+\n" +
                "                              \"<html><head>\"+\n" +
                "                              \"<meta http-equiv=\\\"content-type\\\" content=\\\"text/html; charset=utf-8\\\" />\"+\n" +
                "                              \"</head>" +
                "<body>";

        // The caller's content is appended as-is after the fixed header, so it has to be HTML
        // markup already; no closing body or html tags are added.
        tableoftext += strContenido;
        final Dialog dlgDialog = new Dialog(actContext);
        dlgDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Back presses and outside taps cannot dismiss the dialog. Only the close icon or a
        // successful post removes it.
        dlgDialog.setCancelable(false);
        dlgDialog.setContentView(R.layout.utils_dialog_aviso_privacidad);

        final CheckBox CbxAfirmacion1 = (CheckBox) dlgDialog.findViewById(R.id.bAfirmacion1);
        final CheckBox CbxAfirmacion2 = (CheckBox) dlgDialog.findViewById(R.id.bAfirmacion2);
        Button btnAceptar = (Button) dlgDialog.findViewById(R.id.btn_aceptar);
        final EditText edtNombre = (EditText) dlgDialog.findViewById(R.id.edi_nombre);
        final LinearLayout lytAfirmacion1 = (LinearLayout) dlgDialog.findViewById(R.id.lyt_afirmacion1);
        final LinearLayout lytAfirmacion2 = (LinearLayout) dlgDialog.findViewById(R.id.lyt_afirmacion2);
        final LinearLayout lytNombre= (LinearLayout) dlgDialog.findViewById(R.id.lyt_nombre);

        TextView txtTitulo = (TextView) dlgDialog.findViewById(R.id.txt_titulo_aviso_privacidad);
        TextView txtAfirmacion1 = (TextView) dlgDialog.findViewById(R.id.Afirmacion1);
        TextView txtAfirmacion2 = (TextView) dlgDialog.findViewById(R.id.Afirmacion2);
        ImageView imgCerrar = (ImageView) dlgDialog.findViewById(R.id.img_cerrar_evento);
        WebView txtContenido = (WebView) dlgDialog.findViewById(R.id.txt_contenido_aviso_privacidad);
        txtTitulo.setText(strTitulo);
        txtAfirmacion1.setText(afirmacion1Texto);
        txtAfirmacion2.setText(afirmacion2Texto);

        String mime = "text/html; charset=utf-8";
        String encoding = "utf-8";


        txtContenido.loadData(tableoftext, mime, encoding);

        // Rows hidden with GONE take no layout space, but their views still exist; the accept
        // handler and the task read them regardless.
        lytAfirmacion1.setVisibility(blnAfirmacion1 ? View.VISIBLE : View.GONE);
        lytAfirmacion2.setVisibility(blnAfirmacion2 ? View.VISIBLE : View.GONE);
        lytNombre.setVisibility(blnNombre ? View.VISIBLE : View.GONE);

        imgCerrar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dlgDialog.dismiss();

                // Both values are read before clear() runs, because clearing the guardar_datos
                // preferences would erase them.
                SharedPreferences sharedPref = actContext.getSharedPreferences("guardar_datos", Context.MODE_PRIVATE);
                boolean iconoModificado = sharedPref.getBoolean("blnIconoModificado", false);
                // The school name becomes a class name: spaces are removed, then it is trimmed and
                // lowercased. A stored value Colegio Norte maps to the class
                // Activities.colegionorte under the app package.
                String escuela = sharedPref.getString("escuela", "").replace(" ", "").trim().toLowerCase();
                //Limpiamos los datos de nuestro xml.
                sharedPref.edit().clear().apply();

                Intent intent;

                //Si fue modificado nos manda directamente al login de la escuela.
                if (iconoModificado) {
                    final String PACKAGE_NAME;
                    PACKAGE_NAME = actContext.getPackageName();
                    // The component is resolved only at startActivity, where a class name that is
                    // not a declared activity throws ActivityNotFoundException.
                    final ComponentName componentName = new ComponentName(PACKAGE_NAME, PACKAGE_NAME + ".Activities." + escuela);

                    intent = new Intent();
                    intent.setComponent(componentName);
                } else {
                    //Si no ha sido modificado el icono nos manda al LoginActivity
                    intent = new Intent(actContext, LoginActivity.class);
                }
                actContext.startActivity(intent);
                // Finishing the host activity after starting the login screen means back does not
                // return to the notice.
                actContext.finish();
            }
        });

        btnAceptar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Validation runs only when all three rows are shown: both boxes must be checked
                // and the name must be non-empty. If any row is hidden, the answers are posted
                // with no check, including unchecked boxes and an empty name.
                if(blnAfirmacion1 && blnAfirmacion2 && blnNombre)
                {
                    if(CbxAfirmacion1.isChecked() && CbxAfirmacion2.isChecked() && (!edtNombre.getText().toString().equals("")))
                    {
                        try
                        {
                            PostAvisoPrivacidad ppAvisoPrivacidad = new PostAvisoPrivacidad(CbxAfirmacion1, CbxAfirmacion2,edtNombre, dlgDialog, actContext);
                            ppAvisoPrivacidad.execute();
                        }

                        catch (Exception ex)
                        {
                            Toast.makeText(actContext, "favor de marcar todas las casillas", Toast.LENGTH_LONG).show();

                        }
                    }
                    else
                    {
                        Toast.makeText(actContext, "favor de marcar todas las casillas", Toast.LENGTH_LONG).show();
                    }
                }
                else
                {
                    try
                    {
                        PostAvisoPrivacidad ppAvisoPrivacidad = new PostAvisoPrivacidad(CbxAfirmacion1, CbxAfirmacion2,edtNombre, dlgDialog, actContext);
                        ppAvisoPrivacidad.execute();
                    }

                    catch (Exception ex)
                    {
                        ex.printStackTrace();
                    }
                }
            }
        });

        dlgDialog.show();
    }

    /**
     * Shows the non-cancelable invoice progress dialog, stores its icons, accept button and
     * progress bar in the instance fields, and starts FacturarRequest. The tasks make the accept
     * button visible when they end. Pressing it finishes the calling activity with RESULT_OK.
     */
    public void mtdDialogFacturaLoading(final FragmentActivity frgContext, String strLlavealumno, String strYRecibo, String strLlaveRecibo) {

        final Dialog dlgDialog = new Dialog(frgContext);
        dlgDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dlgDialog.setCancelable(false);
        dlgDialog.setContentView(R.layout.utils_dialog_facturar_loading);
        imgFaDescargar_ = (ImageView) dlgDialog.findViewById(R.id.img_fa_descargar_pdf);
        imgFaFacturado = (ImageView) dlgDialog.findViewById(R.id.img_fa_ele);
        imgFaCorreo = (ImageView) dlgDialog.findViewById(R.id.img_fa_correo);

        TextView txtFactura = (TextView) dlgDialog.findViewById(R.id.textView18);
        btnFaAceptar = (Button) dlgDialog.findViewById(R.id.btn_aceptar_fa);
        progressBar = (ProgressBar) dlgDialog.findViewById(R.id.progress_bar_loading_fa);

        // strYRecibo is passed as the task's series key, used in the series segment of the invoice
        // URL.
        FacturarRequest ppFacturarRequest = new FacturarRequest(frgContext, strLlavealumno, strYRecibo, strLlaveRecibo);
        ppFacturarRequest.execute();

        btnFaAceptar.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                dlgDialog.hide();

                Bundle conData = new Bundle();
                conData.putInt("estado", 1);
                Intent intent = new Intent();
                intent.putExtras(conData);
                // The caller receives estado 1 in the result extras whatever the outcome of the
                // invoice, email and download steps.
                frgContext.setResult(Activity.RESULT_OK, intent);
                frgContext.finish();

            }
        });

        dlgDialog.show();
    }

    /**
     * Starts DescargarBoletaPdfRequest with the arguments in cycle, student, report card order.
     * The outcome is shown later by the task; only a failure to create or start it is caught here.
     */
    public void mtdDescargaBoleta(Activity activity, String Cicllave, String AluLlave, String Cbollave) {
        try
        {
            DescargarBoletaPdfRequest ppDescargarPdfRequest = new DescargarBoletaPdfRequest(activity, Cicllave, AluLlave, Cbollave);
            ppDescargarPdfRequest.execute();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The argument order differs from mtdDescargaBoleta: student key first, then cycle key, then
     * ficha key, matching the DescargarFichaPdfRequest constructor.
     */
    public void mtdDescargaFicha(Activity activity, String AluLlave, String strCicllave, String strFdellave) {
        try
        {
            DescargarFichaPdfRequest ppDescargarPdfRequest = new DescargarFichaPdfRequest(activity, AluLlave, strCicllave, strFdellave);
            ppDescargarPdfRequest.execute();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens a file in an app that handles ACTION_VIEW for the given MIME type and grants it
     * temporary read access to the content URI. A null URI only shows the Archivo descargado
     * toast; the download tasks pass null when FileProvider could not map the path.
     */
    void intent_type_file(Uri path, String type, Activity activity) {
        try {
            if (path != null) {
                try {
                    Intent i = ShareCompat.IntentBuilder.from(activity)
                            .setStream(path) // uri from FileProvider
                            .getIntent()
                            .setAction(Intent.ACTION_VIEW) //Change if needed
                            .setDataAndType(path, type)
                            .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION); //Change if needed
                    activity.startActivity(i);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                Toast.makeText(activity, "Archivo descargado",
                        Toast.LENGTH_LONG).show();
            }
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Hands the URL to whatever app handles ACTION_VIEW for it. A URL no app can open only prints
     * a stack trace; the user gets no message.
     */
    public void intenOpenUrl(Context actContext, String strUrl) {
        Intent intForo;

        try {
            intForo = new Intent(Intent.ACTION_VIEW);
            intForo.setData(Uri.parse(strUrl));
            actContext.startActivity(intForo);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Raw replies from Conexion, one field per request type. Each is written in its task's
     * doInBackground and read in the matching onPostExecute; AsyncTask runs those two calls in
     * order, so the read sees the write.
     */
    private String strEnviarCorreoRequest = "";
    private String strDescargaPdfRequest = "";
    private String strFacturarRequest = "";
    private String strDescargaPdfBoletaRequest = "";
    private String strDescargaPdfFichaRequest = "";

    /**
     * Posts the privacy answers read from the dialog's views. Only on success does it close the
     * dialog and open InicioActivity; on failure the dialog stays open and no message is shown.
     */
    class PostAvisoPrivacidad extends AsyncTask<Void, Void, String> {
        CheckBox ckbAfirmacion1;
        CheckBox ckbAfirmacion2;
        EditText txtNombre;
        String strResu = "";
        Dialog dlgDialog;
        Activity actContext;

        PostAvisoPrivacidad(CheckBox cbkAfirmacion1, CheckBox cbkAfirmacion2, EditText txtNombre, Dialog dlgDialog,
                            Activity actContext) {
            this.ckbAfirmacion1 = cbkAfirmacion1;
            this.ckbAfirmacion2 = cbkAfirmacion2;
            this.txtNombre = txtNombre;
            this.dlgDialog = dlgDialog;
            this.actContext = actContext;
        }

        @Override
        protected String doInBackground(Void... params) {
            String strAPI;

            try {
                Conexion objConexion = new Conexion();
                strAPI = "api/v0.1/avisoprivacidad";
                dtoAvisoPrivacidad ppAviso = new dtoAvisoPrivacidad();
                ppAviso.setAfirmacion1(ckbAfirmacion1.isChecked());
                ppAviso.setAfirmacion2(ckbAfirmacion2.isChecked());
                ppAviso.setNombre(txtNombre.getText().toString());
                objConexion.mtdPostAvisosPrivacidad(strAPI, ppAviso, actContext);
                // Success here only means mtdPostAvisosPrivacidad returned without throwing; no
                // reply from the server is inspected.
                strResu = "true";
            } catch (Exception e) {
                strResu = "false";
            }
            return strResu;
        }

        protected void onPostExecute(String strResult) {

            if (strResult.equals("true")) {
                dlgDialog.dismiss();
                Intent intent = new Intent(actContext, InicioActivity.class);
                // The extras of the activity that showed the notice are copied, so data it
                // received is forwarded to InicioActivity.
                intent.putExtras(actContext.getIntent());
                actContext.startActivity(intent);
                actContext.finish();
            }
        }
    }

    /**
     * POSTs the invoice request for a student, series and receipt. On status 200 it marks the
     * invoice icon, reads the invoice key from Llave and the CFD series from ScfLlave, then starts
     * the email and PDF tasks with them. Any other outcome marks all three icons as errors, shows
     * the accept button and hides the progress bar.
     */
    class FacturarRequest extends AsyncTask<Void, Void, String> {
        String strResu = "";
        Activity actContext;
        String strLlavealumno;
        String strLlaveSerie;
        String strLlaveRecibo;

        FacturarRequest(Activity actContext,
                        String strLlavealumno,
                        String strLlaveSerie,
                        String strLlaveRecibo
        ) {
            this.actContext = actContext;
            this.strLlavealumno = strLlavealumno;
            this.strLlaveSerie = strLlaveSerie;
            this.strLlaveRecibo = strLlaveRecibo;

        }

        @Override
        protected String doInBackground(Void... params) {
            String strAPI = "";
            try {
                Conexion objConexion = new Conexion();
                strAPI = "api/v0.1/alumnos/" + strLlavealumno + "/series/"
                        + strLlaveSerie + "/recibos/" + strLlaveRecibo + "/facturar";
                strFacturarRequest = objConexion.mtdPostFacturar(strAPI, actContext);
                strResu = "true";
            } catch (Exception e) {
                strResu = "false";
            }
            return strResu;
        }

        protected void onPostExecute(String strResult) {
            super.onPostExecute(strResult);
            if (strResult.equals("true")) { //Verifico que me regresó la API
                // The first three characters are the HTTP-style status and the rest is the body.
                // For example, 200 followed by a JSON object with Llave and ScfLlave.
                String p = strFacturarRequest.substring(0, 3);
                if (p.equals("200")) {
                    imgFaFacturado.setImageResource(R.drawable.ic_check);
                    p = strFacturarRequest.substring(3, strFacturarRequest.length());
                    JSONObject dataJsonObj;
                    String strLlaveFactura, strSeriescsd;
                    try {
                        dataJsonObj = new JSONObject(p);

                        strLlaveFactura = dataJsonObj.getString("Llave");
                        strSeriescsd = dataJsonObj.getString("ScfLlave");


                        // On this path the accept button and progress bar are left to the later
                        // tasks; EnviarCorreoRequest's onPostExecute is the one that reveals the
                        // button and hides the bar.
                        EnviarCorreoRequest ppEnviarCorreoRequest = new EnviarCorreoRequest(actContext, strLlavealumno, strSeriescsd, strLlaveFactura);
                        ppEnviarCorreoRequest.execute();
                        DescargarPdfRequest ppDescargarPdfRequest = new DescargarPdfRequest(actContext, strLlavealumno, strSeriescsd, strLlaveFactura);
                        ppDescargarPdfRequest.execute();


                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    // Status 409 gets the same error display as other statuses, plus a toast
                    // telling the user to contact the school.
                    if (p.equals("409")) {
                        imgFaFacturado.setImageResource(R.drawable.ic_error);
                        imgFaCorreo.setImageResource(R.drawable.ic_error);
                        imgFaDescargar_.setImageResource(R.drawable.ic_error);
                        btnFaAceptar.setVisibility(View.VISIBLE);
                        progressBar.setVisibility(View.GONE);
                        Toast.makeText(actContext, "Ocurrió un error al generar su Factura Electrónica, contacte a la institución para solucionar el error.", Toast.LENGTH_LONG).show();
                    } else {
                        imgFaFacturado.setImageResource(R.drawable.ic_error);
                        imgFaCorreo.setImageResource(R.drawable.ic_error);
                        imgFaDescargar_.setImageResource(R.drawable.ic_error);
                        btnFaAceptar.setVisibility(View.VISIBLE);
                        progressBar.setVisibility(View.GONE);

                    }

                }
            } else {
                imgFaFacturado.setImageResource(R.drawable.ic_error);
                imgFaCorreo.setImageResource(R.drawable.ic_error);
                imgFaDescargar_.setImageResource(R.drawable.ic_error);
                btnFaAceptar.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);

            }
        }
    }

    /**
     * Asks the server to email the invoice identified by student, CFD series and invoice key, then
     * updates the email icon and ends the progress display.
     */
    class EnviarCorreoRequest extends AsyncTask<Void, Void, String> {
        String strResu = "";
        Activity actContext;
        String strLlaveAlumno;
        String strLLaveFactura;
        String strSeriescsd;

        EnviarCorreoRequest(Activity actContext,
                            String strLlaveAlumno,
                            String strSeriescsd,
                            String strLLaveFactura
        ) {
            this.actContext = actContext;
            this.strLlaveAlumno = strLlaveAlumno;
            this.strSeriescsd = strSeriescsd;
            this.strLLaveFactura = strLLaveFactura;
        }

        @Override
        protected String doInBackground(Void... params) {
            String strAPI = "";
            try {
                Conexion objConexion = new Conexion();
                strAPI = "api/v0.1/alumnos/" + strLlaveAlumno + "/seriescfd/" + strSeriescsd + "/facturas/" + strLLaveFactura + "/email";
                strEnviarCorreoRequest = objConexion.mtdPostEnviarCorreo(strAPI, actContext);
                strResu = "true";
            } catch (Exception e) {
                strResu = "false";
            }
            return strResu;
        }

        protected void onPostExecute(String strResult) {
            super.onPostExecute(strResult);
            if (strResult.equals("true")) { //Verifico que me regresó la API
                // Success requires the whole reply to be exactly 204, not just a three-character
                // prefix as in the other tasks. Both branches show the accept button and hide the
                // progress bar.
                if (strEnviarCorreoRequest.equals("204")) {
                    imgFaCorreo.setImageResource(R.drawable.ic_check);
                    btnFaAceptar.setVisibility(View.VISIBLE);
                    progressBar.setVisibility(View.GONE);
                } else {
                    imgFaCorreo.setImageResource(R.drawable.ic_error);
                    btnFaAceptar.setVisibility(View.VISIBLE);
                    progressBar.setVisibility(View.GONE);
                }
            } else {
                imgFaCorreo.setImageResource(R.drawable.ic_error);
                btnFaAceptar.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Downloads the invoice file. On success the reply is 200 followed by the path where it was
     * saved, and the file is then opened.
     */
    class DescargarPdfRequest extends AsyncTask<Void, Void, String> {
        String strResu = "";
        Activity actContext;
        String strLlaveAlumno;
        String strLLaveSerie;
        String strLlaveFactura;


        DescargarPdfRequest(Activity actContext, String strLlaveAlumno, String strLLaveSerie, String strLlaveFactura) {
            this.actContext = actContext;
            this.strLlaveAlumno = strLlaveAlumno;
            this.strLLaveSerie = strLLaveSerie;
            this.strLlaveFactura = strLlaveFactura;
        }

        @Override
        protected String doInBackground(Void... params) {
            String strAPI = "";
            try {
                Conexion objConexion = new Conexion();
                strAPI = "api/v0.1/alumnos/" + strLlaveAlumno + "/seriescfd/" + strLLaveSerie + "/facturas/" + strLlaveFactura + "/pdf";
                strDescargaPdfRequest = objConexion.mtdPostDescargarPdf(strAPI, actContext);
                strResu = "true";
            } catch (Exception e) {
                strResu = "false";
            }
            return strResu;
        }

        protected void onPostExecute(String strResult) {
            super.onPostExecute(strResult);
            if (strResult.equals("true")) { //Verifico que me regresó la API
                // Same status-then-body layout as the invoice reply, with the body being the saved
                // file path.
                String p = strDescargaPdfRequest.substring(0, 3);
                if (p.equals("200")) {
                    p = strDescargaPdfRequest.substring(3, strDescargaPdfRequest.length());
                    imgFaDescargar_.setImageResource(R.drawable.ic_check);
                    if (p != null) {
                        File file = new File(p);
                        Uri uri = null;
                        try {
                            // The authority is the package name plus .provider. A path outside the
                            // provider's configured directories throws here and leaves uri null,
                            // which intent_type_file turns into a toast.
                            uri = FileProvider.getUriForFile(actContext, actContext.getPackageName() + ".provider", file);
                        } catch (Exception ex) {

                        }
                        // A path containing .pdf in any letter case opens in the in-app viewer
                        // with the name held in the static Conexion.NombrePdf and the path. Other
                        // files go to the external viewer with the wildcard MIME type.
                        if (p.toString().toLowerCase().contains(".pdf")) {
                            try {
                                Bundle conData = new Bundle();
                                conData.putString("nombre_pdf", Conexion.NombrePdf);
                                conData.putString("ruta_pdf", p);
                                Intent intent = new Intent(actContext, PdfVerActivity.class);
                                intent.putExtras(conData);
                                actContext.startActivity(intent);
                            } catch (Exception ex) {

                            }
                        } else {
                            intent_type_file(uri, "*/*", actContext);
                        }
                    }
                } else
                    imgFaDescargar_.setImageResource(R.drawable.ic_error);
            } else
                imgFaDescargar_.setImageResource(R.drawable.ic_error);
        }
    }

    /**
     * Downloads a report card by GET for a cycle, student and report card key, then opens it the
     * same way as the invoice PDF. A non-200 status shows a toast, and an empty path after a 200
     * status is ignored.
     */
    class DescargarBoletaPdfRequest extends AsyncTask<Void, Void, String> {

        String strCbollave;
        String strCicllave;
        String strAluLlave;
        String strResult;
        String strAPI;
        Activity actContext;

        DescargarBoletaPdfRequest(Activity actContext, String strCicllave, String strAluLlave, String strCbollave) {
            this.actContext = actContext;
            this.strCicllave = strCicllave;
            this.strAluLlave = strAluLlave;
            this.strCbollave = strCbollave;
        }

        @Override
        protected String doInBackground(Void... params) {
            try {
                Conexion objConexion = new Conexion();
                strAPI = "api/v0.1/ciclos/" + strCicllave + "/alumnos/" + strAluLlave + "/boletas/" + strCbollave;
                strDescargaPdfBoletaRequest = objConexion.mtdGetDescargarPdf(strAPI, actContext);
                strResult = "true";
            } catch (Exception e) {
                e.printStackTrace();
                strResult = "false";
            }

            return strResult;
        }

        @Override
        protected void onPostExecute(String strResult) {
            super.onPostExecute(strResult);
            // A false result from an exception in the request is dropped without any message,
            // unlike the invoice tasks, which mark an error icon.
            if (strResult.equals("true")) {

                String p = strDescargaPdfBoletaRequest.substring(0, 3);
                if (p.equals("200")) {

                    // substring(3) keeps everything after the status code, which is the saved file
                    // path.
                    p = strDescargaPdfBoletaRequest.substring(3);

                    if (!p.equals("")) {

                        File file = new File(p);
                        Uri uri = null;

                        try {
                            uri = FileProvider.getUriForFile(actContext, actContext.getPackageName() + ".provider", file);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }

                        if (p.toLowerCase().contains(".pdf")) {
                            try {
                                Bundle conData = new Bundle();
                                conData.putString("nombre_pdf", Conexion.NombrePdf);
                                conData.putString("ruta_pdf", p);
                                Intent intent = new Intent(actContext, PdfVerActivity.class);
                                intent.putExtras(conData);
                                actContext.startActivity(intent);
                            } catch (Exception exception) {
                                exception.printStackTrace();
                            }
                        } else {
                            intent_type_file(uri, "*/*", actContext);
                        }
                    }
                } else {
                    Toast.makeText(actContext, "No fue posible obtener la boleta.", Toast.LENGTH_LONG).show();
                }
            }

        }
    }

    /**
     * Downloads a ficha report for a student, cycle and ficha key through the POST download
     * method, then opens it like the report card. A non-200 status shows its own toast.
     */
    class DescargarFichaPdfRequest extends AsyncTask<Void, Void, String> {

        String strCicllave;
        String strAluLlave;
        String strFdellave;
        String strResult;
        String strAPI;
        Activity actContext;

        DescargarFichaPdfRequest(Activity actContext, String strAluLlave, String strCicllave, String strFdellave) {
            this.actContext = actContext;
            this.strAluLlave = strAluLlave;
            this.strCicllave = strCicllave;
            this.strFdellave = strFdellave;
        }

        @Override
        protected String doInBackground(Void... params) {
            try {
                Conexion objConexion = new Conexion();
                strAPI = "api/v0.1/reportes/alumnos/" + strAluLlave + "/ciclos/" + strCicllave + "/fichas/" + strFdellave;

                String[] PERMISSIONS = {Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE};
                // External storage read and write permissions are requested with request code 1
                // before the download call is made.
                ActivityCompat.requestPermissions(actContext, PERMISSIONS, 1);
                strDescargaPdfFichaRequest = objConexion.mtdPostDescargarPdf(strAPI, actContext);
                strResult = "true";
            } catch (Exception e) {
                e.printStackTrace();
                strResult = "false";
            }
            return strResult;
        }

        @Override
        protected void onPostExecute(String strResult) {
            super.onPostExecute(strResult);
            if (strResult.equals("true")) {
                String p = strDescargaPdfFichaRequest.substring(0, 3);
                if (p.equals("200")) {

                    p = strDescargaPdfFichaRequest.substring(3);

                    if (!p.equals("")) {

                        File file = new File(p);
                        Uri uri = null;

                        try {
                            uri = FileProvider.getUriForFile(actContext, actContext.getPackageName() + ".provider", file);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }

                        if (p.toLowerCase().contains(".pdf")) {
                            try {
                                Bundle conData = new Bundle();
                                conData.putString("nombre_pdf", Conexion.NombrePdf);
                                conData.putString("ruta_pdf", p);
                                Intent intent = new Intent(actContext, PdfVerActivity.class);
                                intent.putExtras(conData);
                                actContext.startActivity(intent);
                            } catch (Exception exception) {
                                exception.printStackTrace();
                            }
                        } else {
                            intent_type_file(uri, "*/*", actContext);
                        }
                    }
                } else {
                    Toast.makeText(actContext, "No fue posible obtener la ficha.", Toast.LENGTH_LONG).show();
                }
            }
        }
    }

}
