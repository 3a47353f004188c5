/*
 * Shows one student's active billing data and the list of receipts still to be invoiced, fetched
 * from two API calls on a background task. The student key comes from the "llavealumno" argument
 * or, without arguments, from the first entry of Familia.familiaList, and strBundel records which
 * source was used. cargardatosRequest fills strDatos and strConceptos off the UI thread, then its
 * onPostExecute hands both JSON strings to mtdCargarDatos, which fills the header views and
 * rebuilds the receipt list and its click handlers. Pull-to-refresh and a result carrying estado 1
 * from either child activity both clear the views and run the same request again.
 */
package jaldedor.alumnos.muralweb.gaia.gmuralweb.fragments;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import jaldedor.alumnos.muralweb.gaia.gmuralweb.Activities.FacturaEditarDatosDosActivity;
import jaldedor.alumnos.muralweb.gaia.gmuralweb.Activities.FacturaElectronicaDetalleReciboActivity;
import jaldedor.alumnos.muralweb.gaia.gmuralweb.R;
import jaldedor.alumnos.muralweb.gaia.gmuralweb.adapters.FacturaElectronicaRecibosAdapter;
import jaldedor.alumnos.muralweb.gaia.gmuralweb.models.Conexion;
import jaldedor.alumnos.muralweb.gaia.gmuralweb.models.FacturaElectronica;
import jaldedor.alumnos.muralweb.gaia.gmuralweb.models.Familia;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FacturaElectronicaAlumnosPorFacFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {

    private TextView txtNombre,txtRfc,txtEmail,txtTitulo,txtUsoCFDI,txt_msj;
    private RecyclerView rcvRecibos;
    private SwipeRefreshLayout srlContentPorFact;
    /**
     * Only strPrimerAlumno starts as ""; the others stay null until onCreateView or the background
     * task assigns them. strBundel is "si" when the key came from arguments and "no" when the
     * first family member is used.
     */
    private String strLlaveAlumno,strDatos,strConceptos,strBundel,strPrimerAlumno = "";
    private ProgressBar progressBar,progressBar1;
    private FacturaElectronicaRecibosAdapter facturaElectronicaRecibosAdapter;
    private LinearLayout lytDatos;
    private List<FacturaElectronica> listFacturaElectronica;
    /**
     * The API date arrives in one of two shapes: without milliseconds it is 20 characters long,
     * and with ".SSS" it is 24.
     */
    private SimpleDateFormat sdfFormat20 = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", new Locale("es", "MX"));
    private SimpleDateFormat sdfFormat24 = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", new Locale("es", "MX"));
    private SimpleDateFormat sdfFormatFecha = new SimpleDateFormat("dd/MM/yyyy", new Locale("es", "MX"));
    /**
     * Reused across loop iterations, so after a load it holds the last date that parsed, not the
     * date of any particular receipt.
     */
    private Date dateFecha = null;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View vista=inflater.inflate(R.layout.fragment_factuta_electronica_alumno, container, false);
        ((AppCompatActivity)getActivity()).getSupportActionBar().show();
        txtNombre=(TextView)vista.findViewById(R.id.txt_nombre_facturacion);
        txtRfc=(TextView)vista.findViewById(R.id.txt_rfc_facturacion);
        txtTitulo=(TextView)vista.findViewById(R.id.txt_pago_titulo);
        txtEmail=(TextView)vista.findViewById(R.id.txt_email_facturacion);
        lytDatos=(LinearLayout)vista.findViewById(R.id.lyt_datos);
        rcvRecibos=(RecyclerView) vista.findViewById(R.id.rcv_fa_recibos);
        progressBar=(ProgressBar)vista.findViewById(R.id.progressBar_fa);
        progressBar1=(ProgressBar)vista.findViewById(R.id.progressBar_fa2);
        txt_msj=(TextView)vista.findViewById(R.id.txt_msj_factura);
        txtUsoCFDI=(TextView)vista.findViewById(R.id.txt_uso_cfdi_facturacion);
        srlContentPorFact=(SwipeRefreshLayout)vista.findViewById(R.id.srlContentPorFact);
        // This choice drives every later branch: the URLs, the key sent to the edit screen and the
        // key stored in each receipt.
        if(getArguments()==null){
            strBundel="no";
        } else {
            strLlaveAlumno=getArguments().getString("llavealumno");
            strBundel="si";
        }

        // A fresh load starts each time the view is created, so recreating the view always
        // refetches.
        new cargardatosRequest().execute();
        return vista;
    }

    @Override
    public void onRefresh() {
        // The reload waits 300 ms. setRefreshing(false) is called right after the task starts, so
        // the spinner stops before the new data arrives.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                listFacturaElectronica = new ArrayList<FacturaElectronica>();
                txt_msj.setText("");
                txtNombre.setText("");
                txtRfc.setText("");
                txtTitulo.setText("");
                txtEmail.setText("");
                txtUsoCFDI.setText("");

                // An empty adapter replaces the old one so that stale receipts disappear while the
                // new request runs.
                facturaElectronicaRecibosAdapter = new FacturaElectronicaRecibosAdapter(listFacturaElectronica,getActivity());
                rcvRecibos.setAdapter(facturaElectronicaRecibosAdapter);

                new cargardatosRequest().execute();
                srlContentPorFact.setRefreshing(false);
            }
        },300);
    }

    /**
     * A reload happens only when an intent came back with "estado" set to 1. A missing extra reads
     * as 0, and a null intent skips the reload too. The header and list are cleared first so the
     * old values do not stay visible.
     */
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(data!= null) {
            int resultado = data.getIntExtra("estado", 0);
            if (resultado == 1) {
                txtNombre.setText("");
                txtRfc.setText("");
                txtEmail.setText("");
                txtUsoCFDI.setText("");
                listFacturaElectronica = new ArrayList<FacturaElectronica>();
                facturaElectronicaRecibosAdapter = new FacturaElectronicaRecibosAdapter(listFacturaElectronica,getActivity());
                rcvRecibos.setAdapter(facturaElectronicaRecibosAdapter);
                new cargardatosRequest().execute();
            }
        }
        // The result is passed on to every child fragment, whether or not a reload happened.
        for (final Fragment fragment : getChildFragmentManager().getFragments()) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Reports success as the string "true" or "false" instead of a boolean. onPostExecute compares
     * it with "true".
     */
    private class cargardatosRequest  extends AsyncTask<Void,Void,String> {
        String resu = "";
        @Override
        protected void onPreExecute() {
            progressBar.setVisibility(View.VISIBLE);
            progressBar1.setVisibility(View.VISIBLE);
        }


        @Override
        protected String doInBackground(Void... voids) {

            try {
                Conexion con = new Conexion();
                    // Without arguments the first family member is used. If familiaList is empty,
                    // get(0) throws inside the inner try, and the task ends with "false".
                    if(strBundel.equals("no")){
                        try {
                            strPrimerAlumno = Familia.familiaList.get(0).getIntLlaveAlumno()+"";
                            // Billing data is requested from the v0.2 path and receipts from the
                            // v0.1 path, one after the other. If the second call throws, strDatos
                            // may already hold new data, but the result is still "false".
                            String stringURLDatos="api/v0.2/alumnos/"+strPrimerAlumno+"/datosfacturacion";
                            String stringURLConceptos="api/v0.1/alumnos/"+strPrimerAlumno+"/recibos/facturar";
                            strDatos=con.mtdGetApis(stringURLDatos,getActivity());
                            strConceptos=con.mtdGetApis(stringURLConceptos,getActivity());
                            resu = "true";
                        } catch (Exception e) {
                            resu = "false";
                        }

                    } else if(strBundel.equals("si")){
                        try {
                            String stringURLDatos="api/v0.2/alumnos/"+strLlaveAlumno+"/datosfacturacion";
                            String stringURLConceptos="api/v0.1/alumnos/"+strLlaveAlumno+"/recibos/facturar";
                            strDatos=con.mtdGetApis(stringURLDatos,getActivity());
                            strConceptos=con.mtdGetApis(stringURLConceptos,getActivity());
                            resu = "true";
                        } catch (Exception e) {
                            resu = "false";
                        }
                    } else {
                        // Reached only if strBundel is neither "si" nor "no", which onCreateView
                        // never produces.
                        resu = "false";
                    }


            } catch (Exception e) {
                e.printStackTrace();
                resu = "false";
            }
            return resu;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // The progress bars are hidden on both outcomes. On failure nothing is parsed, so the
            // views keep whatever they showed before, which is blank after a refresh.
            if(s.equals("true")){
                progressBar.setVisibility(View.GONE);
                progressBar1.setVisibility(View.GONE);
                mtdCargarDatos(strDatos,strConceptos);

                // The empty-receipts message appears only when the response text is exactly "[]".
                if (strConceptos.equals("[]") ){
                    txt_msj.setVisibility(View.VISIBLE);
                    txt_msj.setText("No tiene recibos por facturar");
                }
            } else {
                progressBar.setVisibility(View.GONE);
                progressBar1.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Runs on the UI thread. A JSONException from either top-level array aborts everything after
     * it. For example, a bad strConceptos leaves the header filled but the list and the refresh
     * listener unset.
     */
    private void mtdCargarDatos(String strDatos, String strConceptos) {
        try {
            JSONArray jsonArray=new JSONArray(strDatos);
            for (int i=0;i<jsonArray.length(); i++) {
                // Each element is copied by serializing it to text and parsing it again before its
                // fields are read.
                JSONObject jsonObject = new JSONObject(jsonArray.getJSONObject(i).toString());
                // The first record whose RecActivo is the string "true" fills the header, and the
                // loop stops there. If no record is active, the header stays blank.
                if(jsonObject.getString("RecActivo").equals("true")) {
                    txtNombre.setText(jsonObject.getString("RecNombre"));
                    txtRfc.setText(jsonObject.getString("RecRFC"));
                    txtEmail.setText(jsonObject.getString("RecEmail"));
                    // RecUsoCFDI is optional and shows as empty when absent. A missing RecNombre,
                    // RecRFC or RecEmail throws and aborts the method.
                    txtUsoCFDI.setText(jsonObject.has("RecUsoCFDI")?jsonObject.getString("RecUsoCFDI"):"");
                    break;
                }
            }
            txtTitulo.setText("D10 - Pago por servicios educativos");
            // The header click sends the same key that was used for the request, so the edit
            // screen works on the student shown.
            lytDatos.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle objeto =new Bundle();
                    if(strBundel.equals("no")) {
                        objeto.putString("llave_alumno", strPrimerAlumno);
                    } else {
                        objeto.putString("llave_alumno",strLlaveAlumno);
                    }

                    Intent intent=new Intent(getActivity(), FacturaEditarDatosDosActivity.class);
                    intent.putExtras(objeto);
                    // Request code 1 is shared with the receipt detail screen. Either one can
                    // trigger the reload in onActivityResult.
                    startActivityForResult(intent,1);
                }
            });

            // A new list is built on each load. The item click handler below reads this field when
            // the click happens.
            listFacturaElectronica = new ArrayList<FacturaElectronica>();

            JSONArray arreglo = new JSONArray(strConceptos);
            for (int i = 0; i < arreglo.length(); i++) {

                // Each receipt is parsed in its own try block, so a receipt missing a required
                // field is skipped silently while the rest are still added.
                try{
                    FacturaElectronica facturaElectronica= new FacturaElectronica();
                    JSONObject objeto = arreglo.getJSONObject(i);

                    if(strBundel.equals("no")) {
                        facturaElectronica.setLlaveAlumno(strPrimerAlumno);
                    } else {
                        facturaElectronica.setLlaveAlumno(strLlaveAlumno);
                    }
                    // The receipt detail shows the active billing data read above.
                    facturaElectronica.setNombreRec(txtNombre.getText().toString());
                    // These values are read back from the header views, so each receipt carries
                    // the active record found above, or empty strings if none was found.
                    facturaElectronica.setEmail(txtEmail.getText().toString());
                    facturaElectronica.setRfc(txtRfc.getText().toString());

                    // For example, a TotalConceptos of "2" with a ConceptoDescripcion of "X"
                    // becomes "(2) X".
                    facturaElectronica.setNombre("("+objeto.getString("TotalConceptos")+") "+ objeto.getString("ConceptoDescripcion"));
                    // The "f" suffix is accepted by Float.parseFloat. For example, "1234.5"
                    // becomes "1234.5f", then 1234.5, then "1,234.50" under the default locale,
                    // and finally "$1,234.50". Any plain spaces in the formatted text are removed
                    // on the next line.
                    String resultado_monto =  "$"+String.format("%,.2f", Float.parseFloat(objeto.getString("Total")+"f"));
                    facturaElectronica.setTotal(resultado_monto.replace(" ",""));
                    facturaElectronica.setFolio("Folio: "+objeto.getString("RecCodigo"));
                    facturaElectronica.setLlaveSerie(objeto.getString("SerLlave"));
                    facturaElectronica.setLlaveRecibo(objeto.getString("Llave"));

                    // La fecha llega sin milisegundos (20 caracteres) o con ellos
                    if(objeto.getString("Fecha").length()==20) {
                        // Any length other than 20 falls to the millisecond format. If parsing
                        // fails, the stack trace is printed, no date is set, and the receipt is
                        // still added.
                        try {
                            dateFecha = sdfFormat20.parse(objeto.getString("Fecha"));
                            facturaElectronica.setFecha(sdfFormatFecha.format(dateFecha).toString());
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                    } else {
                        try {
                            dateFecha = sdfFormat24.parse(objeto.getString("Fecha"));
                            facturaElectronica.setFecha(sdfFormatFecha.format(dateFecha).toString());
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                    }

                    listFacturaElectronica.add(facturaElectronica);
                }catch (JSONException e) {
                }
            }

            // The layout manager and adapter are recreated on every load, replacing the ones set
            // by onRefresh or onActivityResult.
            LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL,false);
            rcvRecibos.setLayoutManager(layoutManager);
            rcvRecibos.setHasFixedSize(true);
            facturaElectronicaRecibosAdapter = new FacturaElectronicaRecibosAdapter(listFacturaElectronica,getActivity());
            rcvRecibos.setAdapter(facturaElectronicaRecibosAdapter);

            facturaElectronicaRecibosAdapter.setOnItemClickLister(new FacturaElectronicaRecibosAdapter.OnItemSelecteListener() {
                @Override
                public void onItemSelected(View v, int pos) {
                    // pos indexes the list this adapter was built with, which is the field's value
                    // at the moment of the click.
                    FacturaElectronica facturaElectronica = listFacturaElectronica.get(pos);
                    Bundle objeto =new Bundle();

                    try {
                        // The detail screen receives the keys and the billing name, email and RFC
                        // copied when the list was built.
                        objeto.putString("llave_alumno",facturaElectronica.getLlaveAlumno());
                        objeto.putString("llave_recibo",facturaElectronica.getLlaveRecibo());
                        objeto.putString("llave_serie",facturaElectronica.getLlaveSerie());
                        objeto.putString("nombrerec",facturaElectronica.getNombreRec());
                        objeto.putString("email",facturaElectronica.getEmail());
                        objeto.putString("rfc",facturaElectronica.getRfc());

                        Intent intent=new Intent(getActivity(), FacturaElectronicaDetalleReciboActivity.class);
                        intent.putExtras(objeto);
                        startActivityForResult(intent,1);
                    } catch (Exception e){

                    }
                }
            });

            // The refresh listener is registered only after a load parses without error, so
            // onRefresh is never called before that.
            srlContentPorFact.setOnRefreshListener(this);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
