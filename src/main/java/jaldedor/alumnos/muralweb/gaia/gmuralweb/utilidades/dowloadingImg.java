/*
 * Shows a user's image in a circular view, taking it from the app cache when a copy exists,
 * otherwise showing a default image or fetching it in the background. pintarimg builds the cache
 * path from the image URL's file name and stores it in fileImg. The inner task reads that same
 * field once its work ends, so pintarimg must set it before the task starts.
 */
package jaldedor.alumnos.muralweb.gaia.gmuralweb.utilidades;

import android.os.AsyncTask;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import jaldedor.alumnos.muralweb.gaia.gmuralweb.R;
import jaldedor.alumnos.muralweb.gaia.gmuralweb.models.Conexion;

import java.io.File;

public class dowloadingImg {

    FragmentActivity actContext;
    CircleImageView imgImageView;
    String strRutaUrlImg;
    String strPathImg;
    /**
     * Set by pintarimg; onPostExecute reads it later.
     */
    File fileImg;


    public dowloadingImg (FragmentActivity actContext, String srt, CircleImageView img){

        this.actContext = actContext;
        this.strRutaUrlImg = srt;
        this.imgImageView = img;
    }

    //Metodo para verificar la ruta de la imagen del usuario
    public void pintarimg(int intModo){

        if (!TextUtils.isEmpty(this.strRutaUrlImg)) {
            String strNombreArchivo = Utilidades.MtdGetFileName(strRutaUrlImg);
            // The cache file is named after the last part of the URL, so two URLs with the same
            // file name share one cached file.
            strPathImg = actContext.getApplicationContext().getCacheDir().toString() + "/" + strNombreArchivo;
            fileImg = new File(strPathImg);

            // A cached copy is loaded from disk with no network call.
            if (fileImg.exists()){
                //Picasso para cargar la imagen
                Picasso.with(actContext)
                        .load(fileImg)
                        .placeholder(R.drawable.placeholder)
                        .error(R.drawable.placeholder)
                        .into(imgImageView);
            } else {

                // Mode 0 never downloads and shows the default image; any other value starts the
                // download.
                if (intModo == 0){
                    Picasso.with(actContext)
                            .load(R.drawable.defaultuserimage)
                            .placeholder(R.drawable.placeholder)
                            .into(imgImageView);

                } else {
                    //Descargar imagen
                    dowloadingRequest objdowload = new dowloadingRequest();
                    // doInBackground runs off the main thread, then onPostExecute runs on it.
                    objdowload.execute();
                }

            }
        } else {
            // A null or empty URL also gets the default image.
            Picasso.with(actContext)
                    .load(R.drawable.defaultuserimage)
                    .placeholder(R.drawable.placeholder)
                    .into(imgImageView);
        }
    }



    class dowloadingRequest extends AsyncTask<Void, Void, String> {


        @Override
        protected String doInBackground(Void... voids) {
            Conexion conexion = new Conexion();
            String strUrlApi = "api/v0.1/image_donwloading/?url=" + strRutaUrlImg;
            return conexion.mtdGetDowloading(strRutaUrlImg, strUrlApi, actContext, 1, "");
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);

            // The returned string is not read; the view is loaded from fileImg, and the
            // placeholder shows if that file is still missing.
            Picasso.with(actContext)
                    .load(fileImg)
                    .placeholder(R.drawable.placeholder)
                    .error(R.drawable.placeholder)
                    .into(imgImageView);

        }
    }

}
