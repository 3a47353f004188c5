/*
 * Lists electronic invoices and lets each row download that invoice's XML or PDF on a background
 * task. Tapping an icon starts a DescargarXmlPdfRequest with the invoice's three keys and a type
 * flag. doInBackground stores the reply from Conexion.mtdPostDescargarPdf in the adapter field
 * strResuDescargaXmlPdf, which every task shares. onPostExecute reads that field back. When the
 * reply starts with "200", the rest is treated as a local file path: PDFs open in PdfVerActivity,
 * and other files go to intent_type_file for any app that can view them.
 */
package jaldedor.alumnos.muralweb.gaia.gmuralweb.adapters;

import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ShareCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import jaldedor.alumnos.muralweb.gaia.gmuralweb.Activities.PdfVerActivity;
import jaldedor.alumnos.muralweb.gaia.gmuralweb.R;
import jaldedor.alumnos.muralweb.gaia.gmuralweb.models.Conexion;
import jaldedor.alumnos.muralweb.gaia.gmuralweb.models.FacturaElectronica;

import java.io.File;
import java.util.List;

public class MisFacturasAdapter extends RecyclerView.Adapter<MisFacturasAdapter.ItemHolderMisFacturas>{

    // lista de facturas
    List<FacturaElectronica> list;
    // Contexto
    FragmentActivity frgContext;
    // Descarga XML PDF
    String strResuDescargaXmlPdf = "";

    /**
     * Stores the given list itself, not a copy, so later changes to it appear once the caller
     * notifies the adapter.
     */
    public MisFacturasAdapter(List<FacturaElectronica> list, FragmentActivity frgContext) {
        this.list = list;
        this.frgContext = frgContext;
    }

    @Override
    public MisFacturasAdapter.ItemHolderMisFacturas onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_mis_facturas, parent, false);

        MisFacturasAdapter.ItemHolderMisFacturas itemHolderProducto = new MisFacturasAdapter.ItemHolderMisFacturas(view);
        return itemHolderProducto;
    }

    @Override
    public void onBindViewHolder(MisFacturasAdapter.ItemHolderMisFacturas holder, int position) {
        // Declared final so both anonymous click listeners can capture this row's invoice and use
        // its keys when tapped.
        final FacturaElectronica facturaElectronica = list.get(position);
        // titulo - fecha - cfi
        holder.txtTituloMisFa.setText(facturaElectronica.getNombre());
        holder.txtFechaMisFa.setText(facturaElectronica.getFecha());
        holder.txtCfiMisFa.setText(facturaElectronica.getCdfi());
        // XML - PDF
        // XML.
        holder.imgXmlMisFact.setOnClickListener(new View.OnClickListener() {

            // Each tap builds a new task because an AsyncTask instance can be executed only once;
            // type 0 selects the XML endpoint.
            @Override
            public void onClick(View view) {
                // Request
                new DescargarXmlPdfRequest(facturaElectronica.getLlaveAlumno(),
                        facturaElectronica.getLlaveSerie(),
                        facturaElectronica.getLlaveFactura(), 0).execute();
            }
        });
        // PDF
        holder.imgPdfMisFact.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Request
                new DescargarXmlPdfRequest(facturaElectronica.getLlaveAlumno(),
                        facturaElectronica.getLlaveSerie(),
                        facturaElectronica.getLlaveFactura(), 1).execute();
            }
        });

    }

    @Override
    public int getItemCount() {
        // A null list shows zero rows instead of failing.
        return list != null ? list.size() : 0;
    }

    class ItemHolderMisFacturas extends RecyclerView.ViewHolder {

        ImageView imgXmlMisFact;
        ImageView imgPdfMisFact;
        TextView txtTituloMisFa;
        TextView txtFechaMisFa;
        TextView txtCfiMisFa;

        public ItemHolderMisFacturas(View view) {
            super(view);

            imgXmlMisFact = (ImageView) view.findViewById(R.id.imgXmlMisFact);
            imgPdfMisFact = (ImageView) view.findViewById(R.id.imgPdfMisFact);
            txtTituloMisFa = (TextView) view.findViewById(R.id.txt_Mis_fa_titulo);
            txtCfiMisFa = (TextView) view.findViewById(R.id.txtCfiMisFa);
            txtFechaMisFa = (TextView) view.findViewById(R.id.txt_Mis_fa_fecha_folio);
        }

    }

    // ====================================
    // ======== PRIVATE FUNCTIONS =========
    // ====================================
    void intent_type_file(Uri uri, String type) {

        // A null uri reaches this method when FileProvider could not map the file; in that case
        // only a toast is shown and no viewer is opened.
        try {
            // Intent.
            if (uri != null) {
                // ACTION_VIEW with the content URI and MIME type, plus the read grant, lets the
                // receiving app open a file it could not otherwise read.
                Intent intent = ShareCompat.IntentBuilder.from(frgContext)
                        .setStream(uri) // uri from FileProvider
                        .getIntent()
                        .setAction(Intent.ACTION_VIEW)
                        .setDataAndType(uri, type)
                        .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                // start activity.
                frgContext.startActivity(intent);
            } else {
                // archivo descargado.
                Toast.makeText(frgContext, "Archivo descargado", Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            // no app available to open the file; ignored
        }
    }

    // ======================================
    // ======== DESCARGAR XML / PDF =========
    // ======================================
    class DescargarXmlPdfRequest extends AsyncTask<Void, Void, String> {

        // Atributos
        String strAluLlave;
        String strScfSerie;
        String strCfdFolio;
        /**
         * 0 selects the XML download; any other value selects the PDF download.
         */
        int intTipo;
        /**
         * Holds "true" or "false" and is handed to onPostExecute as the task's result.
         */
        String strResu = "";

        // Constructor.
        public DescargarXmlPdfRequest(String strAluLlave, String strScfSerie, String strCfdFolio, int intTipo)
        {

            this.strAluLlave = strAluLlave;
            this.strScfSerie = strScfSerie;
            this.strCfdFolio = strCfdFolio;
            this.intTipo = intTipo;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(Void... voids) {

            try{

                // Conexion.
                Conexion objConexion = new Conexion();

                // Example: keys "A1", "S2", "F3" with type 0 build
                // "api/v0.1/alumnos/A1/seriescfd/S2/facturas/F3/xml"; type 1 ends in "/pdf"
                // instead.
                if(this.intTipo == 0)
                {
                    // Request
                    strResuDescargaXmlPdf =
                            objConexion.mtdPostDescargarPdf("api/v0.1/alumnos/" + strAluLlave +
                                    "/seriescfd/" + strScfSerie +
                                    "/facturas/" + strCfdFolio +
                                    "/xml", frgContext);
                }
                else
                {
                    // Request
                    strResuDescargaXmlPdf =
                            objConexion.mtdPostDescargarPdf("api/v0.1/alumnos/" + strAluLlave +
                                    "/seriescfd/" + strScfSerie +
                                    "/facturas/" + strCfdFolio +
                                    "/pdf", frgContext);

                }

                // ok.
                strResu = "true";

            }catch (Exception excepcion){
                // Any exception from the request yields "false", so onPostExecute skips all
                // handling and shows nothing to the user.
                strResu = "false";
            }

            return strResu;

        }

        @Override
        protected void onPostExecute(String strResu) {
            super.onPostExecute(strResu);

            // Only a successful request continues. The reply must then start with "200", and
            // everything after those three characters is the file path; for example,
            // "200ruta/f.pdf" gives "ruta/f.pdf".
            if(strResu.equals("true")) {

                // Request.
                if (strResuDescargaXmlPdf.substring(0, 3).equals("200")) {

                    // Obtener file.
                    String archivo = strResuDescargaXmlPdf.substring(3, strResuDescargaXmlPdf.length());

                    if (archivo != null) {

                        // Archivo.
                        File file = new File(archivo);
                        Uri fileUri = null;
                        // Obtener url de archivo.
                        try {
                            // If mapping fails, fileUri stays null and intent_type_file falls back
                            // to the toast; the PDF branch does not use fileUri.
                            fileUri = FileProvider.getUriForFile(frgContext, frgContext.getPackageName() + ".provider", file);
                        } catch (Exception ex) {
                        }

                        // Extraccion.
                        if (archivo.toString().toLowerCase().contains(".pdf")) {
                            // tipo - archivo - ruta.
                            try {

                                // Enviar a un lector de PDF en la app.
                                Bundle objMybundle = new Bundle();
                                // The display name comes from the static Conexion.NombrePdf, not
                                // from this invoice, and the viewer receives the raw file path
                                // rather than a content URI.
                                objMybundle.putString("nombre_pdf", Conexion.NombrePdf);
                                objMybundle.putString("ruta_pdf", archivo);

                                Intent objIntent = new Intent(frgContext, PdfVerActivity.class);
                                objIntent.putExtras(objMybundle);
                                frgContext.startActivity(objIntent);
                            } catch (Exception ex) {
                            }
                        } else {
                            intent_type_file(fileUri, "*/*");
                        }


                    }
                }
            }
        }
    }
}
