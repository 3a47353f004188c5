/*
 * Downloads a remote file into the public Downloads directory, or reuses a copy already there,
 * while a progress dialog shows the percentage, and then opens it. doInBackground uses direct HTTP
 * for most files and the Conexion image API for .jpg, .jpeg and .png. It records the name, remote
 * URL and local path in fields that the UI-thread methods read afterwards. onPostExecute chooses a
 * MIME type from the path and sends PDFs to PdfVerActivity. Everything else goes through
 * intent_type_file, which falls back to VerDocActivity via intentActivityNofound when there is no
 * content URI or no viewer.
 */
package jaldedor.alumnos.muralweb.gaia.gmuralweb.utilidades;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.widget.Toast;

import androidx.core.app.ShareCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.FragmentActivity;

import jaldedor.alumnos.muralweb.gaia.gmuralweb.Activities.PdfVerActivity;
import jaldedor.alumnos.muralweb.gaia.gmuralweb.Activities.VerDocActivity;
import jaldedor.alumnos.muralweb.gaia.gmuralweb.models.Conexion;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class DownLoadFileURL extends AsyncTask<String, String, String> {

    private ProgressDialog mProgress;
    private FragmentActivity activity;
    /**
     * ulr, nombre_Archivo and path_doc are set only when doInBackground finishes without an
     * IOException; after a failure they keep their empty-string defaults.
     */
    private String nombreFileAux, nombre_Archivo = "", rutaFile, ulr = "", path_doc = "";

    /**
     * nomfileaux is the file name inside Downloads and urlfileaux the remote address; the
     * arguments passed to execute are not read.
     */
    public DownLoadFileURL (FragmentActivity activity, String nomfileaux, String urlfileaux){
        this.activity = activity;
        nombreFileAux = nomfileaux;
        rutaFile = urlfileaux;
    }

    @Override
    protected String doInBackground(String... f_url) {
        int count;
        String path = "";
        String result = "";
        try {
            File dirDescargas = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
            path = dirDescargas + "/" + nombreFileAux;
            File filetoOpen = new File(path);       // El archivo
            // Rejects names that resolve outside Downloads: with a name such as "../x" the
            // canonical path no longer starts with the Downloads path plus a separator, so the
            // IOException leaves result empty and nothing is written.
            if (!filetoOpen.getCanonicalPath().startsWith(dirDescargas.getCanonicalPath() + File.separator)) {
                throw new IOException("Nombre de archivo no válido");
            }
            // An existing file is reused without downloading again; a failed download removes the
            // partial file so a later run downloads it again.
            if (!filetoOpen.exists()) {
                // Las imágenes se descargan a través de la api
                if(!path.toString().toLowerCase().contains(".jpg") && !path.toString().toLowerCase().contains(".jpeg") && !path.toString().toLowerCase().contains(".png")) {
                    URL url = new URL(rutaFile);
                    HttpURLConnection conection = (HttpURLConnection) url.openConnection();
                    conection.setRequestMethod("GET");
                    conection.setDoOutput(false);
                    conection.connect();
                    // Any status outside 200–299 fails before the output file is created; for
                    // example 404 / 100 is 4, so no empty file is left behind.
                    if (conection.getResponseCode() / 100 != 2) {
                        throw new IOException("Respuesta del servidor: " + conection.getResponseCode());
                    }
                    FileOutputStream fileoutput = new FileOutputStream(filetoOpen);       // El archivo
                    boolean completo = false;
                    try {
                        // Respuesta del servidor
                        InputStream input = conection.getInputStream();
                        int lenghtOfFile = conection.getContentLength();

                        byte data[] = new byte[1024];
                        long total = 0;
                        while ((count = input.read(data)) > 0) {
                            total += count;
                            fileoutput.write(data, 0, count);
                            // total is a long, so total * 100 cannot overflow on large files; for
                            // example 2048 of 8192 bytes gives 204800 / 8192 = 25 percent, sent as
                            // a string to onProgressUpdate.
                            publishProgress("" + (int) ((total * 100) / lenghtOfFile));
                        }
                        fileoutput.flush();
                        completo = true;
                    } finally {
                        // Closing in finally releases the file handle even when the read loop
                        // throws.
                        fileoutput.close();
                        if (!completo) {
                            filetoOpen.delete();
                        }
                    }
                    nombre_Archivo = nombreFileAux;
                } else {
                    Conexion conexion = new Conexion();
                    String urlApi = "api/v0.1/image_donwloading/?url="+rutaFile;
                    // The returned value replaces path, so whatever Conexion reports becomes the
                    // path returned to onPostExecute.
                    path = conexion.mtdGetDowloading(rutaFile, urlApi, activity,0,path);
                }
            }
            // Reached both after a fresh download and when the file already existed, so reopening
            // an existing file still fills these fields.
            ulr = rutaFile;
            nombre_Archivo = nombreFileAux;
            path_doc = path;
            result = path;
        } catch (MalformedURLException e) {
            // MalformedURLException is a subclass of IOException; either way result stays empty
            // and onPostExecute receives an empty string.
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return result;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

        // Built on the UI thread before doInBackground starts; setCancelable only lets the user
        // dismiss the dialog, it does not cancel the task.
        mProgress = new ProgressDialog(activity);
        mProgress.setTitle("Descargando...");
        mProgress.setMessage("Espere un momento");
        mProgress.setCancelable(true);
        mProgress.setIndeterminate(false);
        mProgress.show();
    }

    @Override
    protected void onProgressUpdate(String... progress) {
        mProgress.setProgress(Integer.parseInt(progress[0]));
    }

    @Override
    protected void onPostExecute(String file_url) {
        mProgress.dismiss();
        // When the download failed file_url is empty; if getUriForFile throws for this file, the
        // exception is swallowed and path stays null, which makes intent_type_file take the
        // fallback.
        File file = new File(file_url);
        Uri path = null;
        try {
            path = FileProvider.getUriForFile(activity, activity.getPackageName() + ".provider", file);
        } catch (Exception e){
        }

        // Branches are tried in order with substring matching on the whole lowercased path, so the
        // first extension found wins, and ".doc" already matches ".docx".
        if (file_url.toString().toLowerCase().contains(".doc") || file_url.toString().toLowerCase().contains(".docx")) {
            intent_type_file(path,"application/msword");
        } else if (file_url.toString().toLowerCase().contains(".pdf")) {
            // PDFs bypass the content URI and are opened by PdfVerActivity from the local path;
            // any failure to start it is ignored.
            try {
                Bundle todo = new Bundle();
                todo.putString("nombre_pdf",nombre_Archivo);
                todo.putString("ruta_pdf",file_url);

                Intent verpdf = new Intent(activity, PdfVerActivity.class);
                verpdf.putExtras(todo);
                activity.startActivity(verpdf);
            } catch (Exception e){

            }
        } else if (file_url.toString().toLowerCase().contains(".ppt") || file_url.toString().toLowerCase().contains(".pptx")) {
            intent_type_file(path,"application/vnd.ms-powerpoint");
        } else if (file_url.toString().toLowerCase().contains(".xls") || file_url.toString().toLowerCase().contains(".xlsx")) {
            intent_type_file(path,"application/vnd.ms-excel");
        } else if (file_url.toString().toLowerCase().contains(".zip") || file_url.toString().toLowerCase().contains(".rar")) {
            intent_type_file(path, file_url.toLowerCase().contains(".zip") ? "application/zip" : "application/x-rar-compressed");
        } else if (file_url.toString().toLowerCase().contains(".rtf")) {
            intent_type_file(path,"application/rtf");
        } else if (file_url.toString().toLowerCase().contains(".wav") || file_url.toString().toLowerCase().contains(".mp3")){
            // Both .wav and .mp3 are sent with the same audio/x-wav type.
            intent_type_file(path,"audio/x-wav");
        } else if (file_url.toString().toLowerCase().contains(".gif")) {
            intent_type_file(path,"image/gif");
        } else if (file_url.toString().toLowerCase().contains(".jpg") || file_url.toString().toLowerCase().contains(".jpeg") || file_url.toString().toLowerCase().contains(".png")) {
            intent_type_file(path,"image/*");
        } else if (file_url.toString().toLowerCase().contains(".txt")) {
            intent_type_file(path,"text/plain");
        } else if (file_url.toString().toLowerCase().contains(".3gp") || file_url.toString().toLowerCase().contains(".mpg") || file_url.toString().toLowerCase().contains(".mpeg") || file_url.toString().toLowerCase().contains(".mpe") || file_url.toString().toLowerCase().contains(".mp4") || file_url.toString().toLowerCase().contains(".avi")) {
            intent_type_file(path,"video/*");
        } else {
            // Unrecognised extensions are offered with the wildcard type so any viewer may
            // respond.
            intent_type_file(path,"*/*");
        }
    }

    /**
     * Fallback viewer: for the five Office-style and GIF types it passes the fields recorded by
     * doInBackground, otherwise the constructor values, turning the type into "pdf" when the
     * remote URL contains ".pdf". Any exception while starting VerDocActivity becomes a Toast.
     */
    void   intentActivityNofound(String type){
        try {
            if (type.equals("application/msword") || type.equals("application/vnd.ms-excel") || type.equals("application/vnd.ms-powerpoint") || type.equals("application/rtf") || type.equals("image/gif")) {
                Intent verdoc = new Intent(activity, VerDocActivity.class);
                verdoc.putExtra("Nombre", nombre_Archivo);
                verdoc.putExtra("Url_archivo", ulr);
                verdoc.putExtra("Ruta_archivo", path_doc);
                verdoc.putExtra("Tipo_archivo", type);
                activity.startActivity(verdoc);
            }
            else {
                if (rutaFile.toString().toLowerCase().contains(".pdf")){
                    type = "pdf";
                }

                Intent verdoc = new Intent(activity, VerDocActivity.class);
                verdoc.putExtra("Nombre", nombreFileAux);
                verdoc.putExtra("Url_archivo", rutaFile);
                verdoc.putExtra("Ruta_archivo", path_doc);
                verdoc.putExtra("Tipo_archivo", type);
                activity.startActivity(verdoc);

            }
        } catch (Exception e){
            Toast.makeText(activity, "Error al abrir el archivo", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Opens the content URI with ACTION_VIEW and a read grant so the receiving app can read the
     * file; a null URI or any exception from startActivity, including ActivityNotFoundException,
     * leads to intentActivityNofound with the same type.
     */
    void intent_type_file(Uri path, String type){
        try {
            try {
                if (path != null) {
                    // setStream adds the URI as a stream extra before the action is replaced with
                    // ACTION_VIEW and the data and type are set.
                    Intent newIntent = ShareCompat.IntentBuilder.from(activity)
                            .setStream(path) // uri from FileProvider
                            .getIntent()
                            .setAction(Intent.ACTION_VIEW)
                            .setDataAndType(path, type)
                            .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                            ;
                    activity.startActivity(newIntent);
                } else {
                    intentActivityNofound(type);
                }

            } catch (Exception e) {
                intentActivityNofound(type);
            }
        } catch (ActivityNotFoundException e) {
            intentActivityNofound(type);
        }
    }

}
