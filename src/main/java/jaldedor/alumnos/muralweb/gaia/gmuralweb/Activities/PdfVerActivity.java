/*
 * Shows a PDF read from the file path in the "ruta_pdf" extra and lets the user share that same
 * file. The header title is the "nombre_pdf" extra, or Conexion.NombrePdf when it is absent, and
 * the colors come from the "ColorPrimary" preference with a fixed default. onCreate reads the
 * extras and calls displayFromAsset, which loads the file into PDFView with this activity as
 * page-change and load listener. onPageChanged then tracks the current page and updates the window
 * title.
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
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;
import com.github.barteksc.pdfviewer.scroll.DefaultScrollHandle;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import jaldedor.alumnos.muralweb.gaia.gmuralweb.R;
import jaldedor.alumnos.muralweb.gaia.gmuralweb.models.Conexion;
import jaldedor.alumnos.muralweb.gaia.gmuralweb.utilidades.Utilidades;

import java.io.File;

public class PdfVerActivity extends Activity implements OnPageChangeListener, OnLoadCompleteListener {

    /**
     * Set in displayFromAsset and used by onPageChanged to build the title.
     */
    String pdfFileName;
    PDFView pdfView;
    /**
     * Page index used as defaultPage when loading; onPageChanged keeps it current.
     */
    Integer pageNumber = 0;
    TextView txnav;
    private FloatingActionButton fab;
    SharedPreferences preferences;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        preferences = getSharedPreferences("guardar_datos", Context.MODE_PRIVATE);
        // The stored "ColorPrimary" must be a string Color.parseColor accepts, such as "#4D466C";
        // otherwise parseColor throws and onCreate fails.
        this.getWindow().setStatusBarColor(Utilidades.mtdDarkenColor(Color.parseColor(preferences.getString("ColorPrimary","#4D466C"))));
        this.getWindow().setNavigationBarColor( Utilidades.mtdDarkenColor(Color.parseColor(preferences.getString("ColorPrimary","#4D466C"))));
        setContentView(R.layout.activity_pdf_ver);

        pdfView= (PDFView)findViewById(R.id.pdfView);
        txnav=(TextView)findViewById(R.id.tv_header);
        fab = findViewById(R.id.fab);




        //Obtener el nombre del PDF
        String namePdf;

        // The extra names this file; Conexion.NombrePdf starts as "" and keeps the last server PDF's name.
        if(getIntent().getExtras().getString("nombre_pdf") != null){
            namePdf =  getIntent().getExtras().getString("nombre_pdf");
        }else{
            namePdf =Conexion.NombrePdf;
        }


        // Final so the share listener can capture it; the same path feeds both the viewer and the
        // shared file.
        final String rutaPdf =  getIntent().getExtras().getString("ruta_pdf");

        txnav.setText(namePdf);

        txnav.setBackgroundColor(Color.parseColor(preferences.getString("ColorPrimary","#4D466C")));

        displayFromAsset(namePdf,rutaPdf);

        fab.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                try {

                    Intent shareIntent = new Intent(Intent.ACTION_SEND);
                    shareIntent.setType("application/pdf");

                    File file = new File(rutaPdf);

                    // The authority is the package name plus ".provider" and must match a
                    // FileProvider whose configured paths cover rutaPdf. Otherwise getUriForFile
                    // throws, and the catch below only logs the error.
                    Uri archiveUri = FileProvider.getUriForFile(PdfVerActivity.this, PdfVerActivity.this.getPackageName() + ".provider", file);

                    shareIntent.putExtra(Intent.EXTRA_STREAM, archiveUri);
                    // Opens a chooser so the user can pick which app receives the PDF.
                    startActivity(Intent.createChooser(shareIntent, "Compartir Archivo"));
                }catch(Exception e){
                    e.printStackTrace();
                }
             }
        });
    }

    @Override
    public void onPageChanged(int page, int pageCount) {
        pageNumber = page;
        // PDFView reports zero-based pages, hence the +1; page 0 of 5 shows "name 1 / 5".
        setTitle(String.format("%s %s / %s", pdfFileName, page + 1, pageCount));
    }

    /**
     * Loads from the file-system path, not from assets; pdfFileName must be set before load() so
     * page callbacks use the new name.
     */
    public void displayFromAsset(String namePdf,String rutaPdf) {
            File destino = new File(rutaPdf);

                    pdfFileName = namePdf;
                    pdfView.fromFile(destino)
                            .defaultPage(pageNumber)
                            .enableSwipe(true)
                            .swipeHorizontal(false)
                            .onPageChange(this)
                            .enableAnnotationRendering(true)
                            .onLoad(this)
                            .scrollHandle(new DefaultScrollHandle(this))
                            .load();

                }

   /**
    * Required by OnLoadCompleteListener and registered through onLoad; it takes no action once
    * loading finishes.
    */
   @Override
   public void loadComplete(int nbPages){
   }

        }
