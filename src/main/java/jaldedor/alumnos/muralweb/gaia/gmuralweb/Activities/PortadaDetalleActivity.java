/*
 * Shows a cover detail screen with a text passed in the launching intent. When an image URL is
 * also passed, it shows that image as the background of a layout, reading it only from the app
 * cache directory. Nothing is downloaded here, so if the cached file is missing the layout keeps
 * its default background.
 */
package jaldedor.alumnos.muralweb.gaia.gmuralweb.Activities;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import jaldedor.alumnos.muralweb.gaia.gmuralweb.R;
import jaldedor.alumnos.muralweb.gaia.gmuralweb.utilidades.Utilidades;

import java.io.File;

public class PortadaDetalleActivity extends FragmentActivity {
    private TextView txtPortadaDetallee;
    private String strPortada;
    private String strImgPortada;
    private ImageView imgRegresar;
    private LinearLayout lytImgPortadaDetalle;
    private String strRutaLogo = "";
    private String strPathimg="";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_portadadetalle);
        // Both system bars get the same fixed colour, passed through Utilidades.mtdDarkenColor.
        getWindow().setStatusBarColor(Utilidades.mtdDarkenColor(Color.parseColor("#000000")));
        getWindow().setNavigationBarColor(Utilidades.mtdDarkenColor(Color.parseColor("#000000")));

        txtPortadaDetallee = (TextView) findViewById(R.id.txt_portada_detalle);
        imgRegresar = (ImageView) findViewById(R.id.img_regresar_portada_detalle);
        lytImgPortadaDetalle = (LinearLayout) findViewById(R.id.lyt_img_portada_detalle);

        imgRegresar.setOnClickListener(new View.OnClickListener() {
                                           @Override
                                           public void onClick(View view) {
                                               onBackPressed();
                                           }
                                       }
        );


        // Both values come from the launch extras, so the activity must be started with extras. A
        // missing key gives null, which TextUtils.isEmpty treats as empty.
        strImgPortada = getIntent().getExtras().getString("url_img");
        strPortada    = getIntent().getExtras().getString("txt_portada_detalle");

        txtPortadaDetallee.setText(strPortada);


        if ( ! TextUtils.isEmpty(strImgPortada)) {
                //Obtiene la ruta de la imagen en caché
                String Nombreimg = Utilidades.MtdGetFileName(strImgPortada);
                // The cached copy is found by file name alone in the cache directory. For example,
                // if Utilidades.MtdGetFileName returns a.jpg, the path is the cache directory
                // followed by /a.jpg.
                strPathimg  = this.getCacheDir().toString() + "/" + Nombreimg;
                File filesss = new File(strPathimg);
                if (filesss.exists()) {
                    Bitmap myBitmapImgp = BitmapFactory.decodeFile(filesss.getAbsolutePath());
                    // A throwaway ImageView is used only to turn the decoded bitmap into a
                    // Drawable that the layout can take as its background.
                    ImageView tempImg = new ImageView(this);
                    tempImg.setImageBitmap(myBitmapImgp);
                    Drawable dw = tempImg.getDrawable();
                    lytImgPortadaDetalle.setBackgroundDrawable(dw);
                }

        }

    }
}
