/*
 * Displays one file inside a WebView and offers sharing of its local copy. The file type from the
 * intent chooses how the URL is opened: a GIF is loaded directly, a pdf goes through an online
 * document viewer, and anything else goes through an online office viewer, with the remote URL
 * appended to the viewer address. The header and system bars take the colour saved under
 * ColorPrimary in the guardar_datos preferences, or a fixed default.
 */
package jaldedor.alumnos.muralweb.gaia.gmuralweb.Activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import jaldedor.alumnos.muralweb.gaia.gmuralweb.R;
import jaldedor.alumnos.muralweb.gaia.gmuralweb.utilidades.Utilidades;

import java.io.File;

public class VerDocActivity extends Activity {
    private WebView webDoc;
    private TextView txtNav;
    private FloatingActionButton fabDoc;
    private SharedPreferences pfrPreferences;
    private String strNombre = "";
    private String strUrlArchivo = "";
    private String strRutaArchivo = "";
    private String strTipo = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        pfrPreferences =  getSharedPreferences("guardar_datos", Context.MODE_PRIVATE);
        getWindow().setStatusBarColor(Utilidades.mtdDarkenColor(Color.parseColor( pfrPreferences.getString("ColorPrimary","#4D466C"))));
        getWindow().setNavigationBarColor(Utilidades.mtdDarkenColor(Color.parseColor( pfrPreferences.getString("ColorPrimary","#4D466C"))));
        setContentView(R.layout.activity_ver_doc);


        webDoc          = (WebView) findViewById(R.id.webViewDoc);
        txtNav          = (TextView) findViewById(R.id.tv_header_doc);
        fabDoc          = (FloatingActionButton) findViewById(R.id.fab_doc);

        // Four extras are read, and Tipo_archivo must be present because equals is called on it
        // below. Url_archivo is what the WebView loads, while Ruta_archivo is the local file used
        // only for sharing.
        strNombre = getIntent().getExtras().getString("Nombre");
        strUrlArchivo = getIntent().getExtras().getString("Url_archivo");
        strRutaArchivo = getIntent().getExtras().getString("Ruta_archivo");
        strTipo = getIntent().getExtras().getString("Tipo_archivo");

        webDoc.setWebViewClient(new CustomWebViewClient());
        webDoc.getSettings().setJavaScriptEnabled(true);
        if (strTipo.equals("image/gif")) {
            webDoc.loadUrl(strUrlArchivo);
        }else {
            if (strTipo.equals("pdf")) {
                webDoc.loadUrl("https://docs.google.com/gview?embedded=true&url=" + strUrlArchivo);
            } else {
                webDoc.loadUrl("https://view.officeapps.live.com/op/view.aspx?src=" + strUrlArchivo);
            }
        }

        txtNav.setText(strNombre);
        txtNav.setBackgroundColor(Color.parseColor(pfrPreferences.getString("ColorPrimary", "#4D466C")));


        // Shares the file at Ruta_archivo through the app's FileProvider, whose authority is the
        // package name plus .provider. The intent's MIME type is the Tipo_archivo value as given.
        // Any failure, such as a path outside the provider's configured folders, is only logged.
        fabDoc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                try {
                    Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                    sharingIntent.setType(strTipo);
                    File fileWithinMyDir = new File(strRutaArchivo);
                    Uri uri = FileProvider.getUriForFile(VerDocActivity.this,getPackageName() + ".provider",fileWithinMyDir);
                    sharingIntent.putExtra(Intent.EXTRA_STREAM, uri);

                    startActivity(Intent.createChooser(sharingIntent, "Compartir Archivo"));
                } catch (Exception e) {
                    e.printStackTrace();

                }

                }
            });


    }

    /**
     * Keeps navigation inside this WebView by loading every clicked URL itself and reporting it as
     * handled. onPageFinished adds nothing to the default behaviour.
     */
    private class CustomWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }
    }
    @Override
    public void onBackPressed() {
        // Finishes the activity before the default back handling runs.
        this.finish();
        super.onBackPressed();
    }
}
