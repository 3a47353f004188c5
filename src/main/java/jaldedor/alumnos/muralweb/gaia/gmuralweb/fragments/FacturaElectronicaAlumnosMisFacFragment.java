/*
 * Shows one student's electronic invoices as a vertical list. When the view is created, the
 * fragment picks a student key, either from its arguments or, when it has none, from the first
 * entry of the family list. It then starts a background request to that student's invoices
 * endpoint, and the JSON text returned is stored in _fact. After a successful request,
 * mtdMisFacturas turns that text into FacturaElectronica items and installs a new
 * MisFacturasAdapter. A swipe to refresh empties the list, waits 300 ms and runs the same request
 * again.
 */
package jaldedor.alumnos.muralweb.gaia.gmuralweb.fragments;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import jaldedor.alumnos.muralweb.gaia.gmuralweb.R;
import jaldedor.alumnos.muralweb.gaia.gmuralweb.adapters.MisFacturasAdapter;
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

public class FacturaElectronicaAlumnosMisFacFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener{

    private RecyclerView rcvAluMisFact;
    private List<FacturaElectronica> listMisFacturas;
    private MisFacturasAdapter objMisFacturasAdapter;
    private ProgressBar progressBar;
    /**
     * _bundel is "si" when arguments were passed and "no" otherwise; doInBackground branches on
     * it, so onCreateView must set it before the task starts.
     */
    private String primeralumno= "",llavealumno,_bundel;
    /**
     * Raw response text written by the background task and read in onPostExecute, which passes it
     * to mtdMisFacturas.
     */
    private String _fact;
    /**
     * Two parse patterns for server timestamps, with and without milliseconds; dateFormatFecha
     * turns the parsed date into the dd/MM/yyyy text the list shows.
     */
    private SimpleDateFormat dateFormat_20 = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", new Locale("es","MX"));
    private SimpleDateFormat dateFormat_24 = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'",new Locale("es","MX"));
    private SimpleDateFormat dateFormatFecha = new SimpleDateFormat("dd/MM/yyyy",new Locale("es","MX"));
    private Date date = null;
    private SwipeRefreshLayout srlContentMisFact;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_factura_electronica_alumnos_mis_fac, container, false);

        progressBar = (ProgressBar)rootView.findViewById(R.id.progress_barMisFact);
        rcvAluMisFact = (RecyclerView) rootView.findViewById(R.id.rcvAluMisFact);
        srlContentMisFact = (SwipeRefreshLayout) rootView.findViewById(R.id.srlContentMisFact);
        srlContentMisFact.setOnRefreshListener(this);
        if(getArguments()==null){
            _bundel = "no";
        }else{
            llavealumno = getArguments().getString("llavealumno");
            _bundel="si";
        }
        // The request runs every time the view is created, so rebuilding the view downloads the
        // invoices again.
        new FacturaElectronicaAlumnosMisFacFragment.CargarDatosMisFactRequest().execute();
        return rootView;

    }

    @Override
    public void onRefresh() {
        // The Runnable runs after 300 ms on the thread that created the Handler. It first installs
        // an empty adapter so old invoices vanish, then starts a new request, and hides the swipe
        // spinner right away rather than when the request finishes.
        new Handler().postDelayed(new Runnable() {
            @Override public void run() {
                listMisFacturas = new ArrayList<>();
                objMisFacturasAdapter = new MisFacturasAdapter (listMisFacturas, getActivity());
                rcvAluMisFact.setAdapter(objMisFacturasAdapter);
                new FacturaElectronicaAlumnosMisFacFragment.CargarDatosMisFactRequest().execute();
                srlContentMisFact.setRefreshing(false);
            } }, 300);
    }

    /**
     * The parameter hides the _fact field; each element of the JSON array becomes one
     * FacturaElectronica, in array order.
     */
    private void mtdMisFacturas(String _fact){

        listMisFacturas = new ArrayList<>();
        try{
            /*Para obtener los datos de la cabecera*/
            JSONArray mArrayFac = new JSONArray(_fact);
            // These are declared outside the loop, so a field missing from one object keeps the
            // value read for the previous object. For example, if the second invoice has no
            // "Codigo", it reuses the first invoice's code.
            String fecha="", codigo = "", llave="", rfc ="", llaveAlumno="", llaveSerie="", llaveFactura="";
            for(int i=0; i<mArrayFac.length(); i++){
                FacturaElectronica oMisFacturas = new FacturaElectronica();
                JSONObject result = mArrayFac.optJSONObject(i);
                try{
                    // The millisecond pattern is tried first, then the plain one; a date in neither
                    // format fails here, and fecha keeps the previous invoice's value, or "" for the first.
                    String textoFecha = result.getString("Fecha");
                    try{
                        date = dateFormat_24.parse(textoFecha);
                    }catch (ParseException pe){
                        date = dateFormat_20.parse(textoFecha);
                    }
                    fecha = dateFormatFecha.format(date).toString();
                }catch (Exception e){
                    e.printStackTrace();
                }
                try {
                    rfc=result.getString("ReceptorRFC");
                }catch (Exception e){

                }
                try {
                    codigo = result.getString("Codigo");
                }catch (Exception e){

                }
                try {
                    llave = result.getString("Llave");
                }catch (Exception e){

                }
                try {
                    llaveAlumno = result.getString("AluLlave");
                }catch (Exception e){

                }
                try {
                    llaveSerie = result.getString("ScfLlave");
                }catch (Exception e){

                }
                try {
                    llaveFactura = result.getString("Llave");
                }catch (Exception e){

                }
                // The shown name joins Codigo and Llave with no separator, so "A" and "15" give
                // "A15". Llave is read again below as the invoice key.
                oMisFacturas.setNombre(codigo+""+llave);
                oMisFacturas.setCdfi(rfc);
                oMisFacturas.setFecha(fecha);
                oMisFacturas.setLlaveAlumno(llaveAlumno);
                oMisFacturas.setLlaveSerie(llaveSerie);
                oMisFacturas.setLlaveFactura(llaveFactura);
                listMisFacturas.add(oMisFacturas);

            }

            // The layout manager and adapter are set only after the whole array parses; if the
            // outer text is not a JSON array, the RecyclerView keeps whatever adapter it had.
            LinearLayoutManager llm = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
            rcvAluMisFact.setLayoutManager(llm);
            rcvAluMisFact.setHasFixedSize(true);
            objMisFacturasAdapter = new MisFacturasAdapter(listMisFacturas,getActivity());
            rcvAluMisFact.setAdapter(objMisFacturasAdapter);
        }catch (JSONException e){
            e.printStackTrace();
        }

    }
    /**
     * onPreExecute shows the progress bar on the UI thread, doInBackground fetches the invoice
     * JSON off that thread, and onPostExecute hides the bar and, on success, fills the list.
     */
    public class CargarDatosMisFactRequest extends AsyncTask<Void, Void, String> {
        String resu = "";

        @Override
        protected void onPreExecute() {
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        protected String doInBackground(Void... params) {
            try{
                Conexion conexion = new Conexion();
                // Without arguments the first family member is used. If that list is empty, get(0)
                // throws, and the result becomes "false".
                if(_bundel.equals("no")) {
                    try { //obtenemos el primer alumno del usuario y ese es el que muestra informacion
                        Familia _hijos = new Familia();
                        primeralumno = ""+Familia.familiaList.get(0).getIntLlaveAlumno();

                        // For student key 42 this builds "api/v0.1/alumnos/42/facturas".
                        String uriMisFact = "api/v0.1/alumnos/" + primeralumno + "/facturas";
                        _fact = conexion.mtdGetApis(uriMisFact,getActivity());
                        resu="true";
                    }catch (Exception e){
                        resu = "false";
                    }
                }else if(_bundel.equals("si")){
                    try { //obtenemos el alumno y ese es enviado por medio de un fragment
                        String uriMisFact = "api/v0.1/alumnos/" + llavealumno + "/facturas";
                        _fact = conexion.mtdGetApis(uriMisFact,getActivity());
                        resu="true";
                    }catch (Exception e){
                        resu = "false";
                    }
                }else{
                    resu = "false";
                }


            }catch (Exception e){
                e.printStackTrace();
                resu = "false";
            }
            // Only "true" or "false" is returned; the payload itself travels through the _fact
            // field.
            return resu;
        }

        @Override
        protected void onPostExecute(String resu) {
            super.onPostExecute(resu);
            rcvAluMisFact.removeAllViews();
            // On "false" the bar is hidden and no list is built, so the screen stays empty with no
            // message.
            if(resu.equals("true")){
                progressBar.setVisibility(View.GONE);
                mtdMisFacturas(_fact);
            }else{
                progressBar.setVisibility(View.GONE);
            }
        }
    }
}
