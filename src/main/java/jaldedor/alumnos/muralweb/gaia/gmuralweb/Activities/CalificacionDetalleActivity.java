/*
 * Shows one student's grade breakdown for a single subject and period. onCreate fills the header
 * from the launching intent's extras and starts CargaRubrosRequest, which builds an API path from
 * four key extras and fetches it off the main thread into strDatosRubros. When the fetch succeeds,
 * onPostExecute hands that text to mtdCargarDatos, which parses the "Calificaciones" array into
 * Calificaciones objects and binds them to a vertical RecyclerView. Tapping a row that is a task
 * rubric opens RubroDetallesActivity.
 */
package jaldedor.alumnos.muralweb.gaia.gmuralweb.Activities;

import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import jaldedor.alumnos.muralweb.gaia.gmuralweb.R;
import jaldedor.alumnos.muralweb.gaia.gmuralweb.adapters.CalificacionesDetallesAdapter;
import jaldedor.alumnos.muralweb.gaia.gmuralweb.models.Calificaciones;
import jaldedor.alumnos.muralweb.gaia.gmuralweb.models.Conexion;
import jaldedor.alumnos.muralweb.gaia.gmuralweb.utilidades.RecyclerClickListener;
import jaldedor.alumnos.muralweb.gaia.gmuralweb.utilidades.ValidacionObject;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class CalificacionDetalleActivity extends AppCompatActivity {
    private TextView txtCalifMaper, txtCodigoPe;
    /**
     * Written by the background task and read only in onPostExecute, which AsyncTask runs after
     * doInBackground returns, so the parser sees the finished response.
     */
    private String strDatosRubros = "";
    private RecyclerView rcvDetalleCalificion;
    private List<Calificaciones> listCali;
    private ValidacionObject objValida = new ValidacionObject();
    private ImageView imgRegresar;
    private ProgressBar pgbProgressBar;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setStatusBarColor(Color.BLACK);
        getWindow().setNavigationBarColor(Color.BLACK);
        setContentView(R.layout.activity_calificacion_detalle);
        txtCalifMaper = (TextView) findViewById(R.id.txtcaliftitulo);
        txtCodigoPe = (TextView) findViewById(R.id.txt_codigoPeriodo);
        pgbProgressBar = (ProgressBar)findViewById(R.id.progressBarRubros);
        rcvDetalleCalificion = (RecyclerView) findViewById(R.id.rcv_detallesCalif);
        imgRegresar = (ImageView) findViewById(R.id.regresar_calificacion_detalles);
        // Relies on the intent carrying extras; the header reads as "subject - period", for
        // example "Matemáticas - Primer parcial".
        txtCalifMaper.setText(getIntent().getExtras().getString("DescripcionMateria")+" - "+getIntent().getExtras().getString("DescripcionPeriodo"));
        txtCodigoPe.setText(getIntent().getExtras().getString("CodigoPeriodo"));
        imgRegresar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        new CargaRubrosRequest().execute();
    }
    /**
     * Reports success as the string "true" or "false" rather than a boolean, and onPostExecute
     * compares against that literal.
     */
    private class CargaRubrosRequest extends AsyncTask<Void, Void, String> {
        String strResu = "";

        @Override
        protected void onPreExecute() {
            pgbProgressBar.setVisibility(View.VISIBLE);
        }

        @Override
        protected String doInBackground(Void... voids) {
            try{
                Conexion objConexion = new Conexion();
                // With CicloLlave "5", AlumnoLlave "12", MateriaLlave "3" and PeriodoLlave "1",
                // this gives "api/v0.1/ciclos/5/alumnos/12/materias/3/periodos/1/calificaciones".
                // A missing extra is concatenated as the text "null".
                String strRuta = "api/v0.1/ciclos/" + getIntent().getExtras().getString("CicloLlave") + "/alumnos/" +
                        getIntent().getExtras().getString("AlumnoLlave") + "/materias/" +
                        getIntent().getExtras().getString("MateriaLlave") + "/periodos/" +
                        getIntent().getExtras().getString("PeriodoLlave") + "/calificaciones";
                strDatosRubros = objConexion.mtdGetApis(strRuta, CalificacionDetalleActivity.this);
                strResu = "true";
            }catch (Exception e){ strResu = "false"; }
            return strResu;
        }
        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // Both branches hide the progress bar; on failure the list is simply never built and
            // nothing is shown.
            if(s.equals("true")){
                pgbProgressBar.setVisibility(View.GONE);
                mtdCargarDatos(strDatosRubros);
            }else{ pgbProgressBar.setVisibility(View.GONE); }
        }
    }
    void mtdCargarDatos(String strDatosRubros){
        // A fresh list is created on each call, and the click listener reads the listCali field,
        // so taps always index into the latest list.
        listCali = new ArrayList<>();
        // The array is looked up by the key "Calificaciones" after the raw text passes through the
        // ValidacionObject helpers.
        JSONArray jsonJAListCalificaciones = objValida.mtdJsonArray(objValida.mtdExistObject(strDatosRubros), "Calificaciones");
        for(int i = 0; i < jsonJAListCalificaciones.length(); i++)
            listCali.add(new Calificaciones().mtdCalifDetalle(objValida.mtdOptJsonArray(jsonJAListCalificaciones, i)));
        rcvDetalleCalificion.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        rcvDetalleCalificion.setHasFixedSize(true);
        CalificacionesDetallesAdapter adpCalificcionesDetalles = new CalificacionesDetallesAdapter(listCali, this);
        rcvDetalleCalificion.setAdapter(adpCalificcionesDetalles);
        rcvDetalleCalificion.addOnItemTouchListener(new RecyclerClickListener(getApplicationContext(), new RecyclerClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Rows that are not task rubrics ignore the tap.
                if(listCali.get(position).isRubroTarea()){
                    try {
                        Intent intnDetallesRubros = new Intent(getApplicationContext(), RubroDetallesActivity.class);
                        Bundle bndDatosRubros = new Bundle();
                        bndDatosRubros.putString("LlaveAlumno", listCali.get(position).getLlaveAlumno());
                        // Appending "" turns the rubric key into a String whatever its declared
                        // type.
                        bndDatosRubros.putString("LlaveRubroTarea", listCali.get(position).getRubroTareaLlave()+"");
                        bndDatosRubros.putString("DescripcionMateria", getIntent().getExtras().getString("DescripcionMateria"));
                        intnDetallesRubros.putExtras(bndDatosRubros);
                        startActivity(intnDetallesRubros);
                        // Called right after startActivity so the custom enter/exit animations
                        // replace the default transition.
                        overridePendingTransition(R.anim.enter, R.anim.exit);
                    }catch (Exception e){ }
                }
            }
        }));
    }
}
