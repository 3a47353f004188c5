/*
 * Loads a student's billing data from the v0.2 endpoint and shows two records in a tabbed
 * ViewPager. onCreate colors the app bar, reads the "llave_alumno" extra and starts
 * CargardatosRequest, which keeps the progress bar visible while it runs. Its background step
 * fetches the JSON array; when no key was passed it uses the first student in Familia.familiaList.
 * On the UI thread, mtdCargarDatos turns the array into two dtoDatosFacturacionV2 objects and
 * hands them to SectionsPagerAdapter.
 */
package jaldedor.alumnos.muralweb.gaia.gmuralweb.Activities;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;

import jaldedor.alumnos.muralweb.gaia.gmuralweb.Activities.ui.main.SectionsPagerAdapter;
import jaldedor.alumnos.muralweb.gaia.gmuralweb.R;
import jaldedor.alumnos.muralweb.gaia.gmuralweb.databinding.ActivityFacturaEditarDatosDosBinding;
import jaldedor.alumnos.muralweb.gaia.gmuralweb.models.Conexion;
import jaldedor.alumnos.muralweb.gaia.gmuralweb.models.Familia;
import jaldedor.alumnos.muralweb.gaia.gmuralweb.models.dtoDatosFacturacionV2;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FacturaEditarDatosDosActivity extends AppCompatActivity {
    private ActivityFacturaEditarDatosDosBinding binding;
    private SectionsPagerAdapter sectionsPagerAdapter;
    private ImageView regresar;
    private SharedPreferences preferences;

    private ProgressBar progressBar;

    /**
     * Written on the background thread and read in onPostExecute, after doInBackground has
     * finished.
     */
    private String strDatos;
    private int tipoUsuario=0;
    private String strLlaveAlumno="";
    /**
     * Set only in the branch without a key, so that mtdLlaveAlumno can later return the same
     * student that was requested.
     */
    private String strPrimerAlumno="";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = ActivityFacturaEditarDatosDosBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());


        AppBarLayout appBarLayout=findViewById(R.id.appBar_editFac2);
        Toolbar toolbar=findViewById(R.id.tb_edi_fac_2);
        progressBar=findViewById(R.id.pgb_tab_edit_datos);
        regresar=findViewById(R.id.iv_edi_fac_2_regresar);
        preferences=getSharedPreferences("guardar_datos", Context.MODE_PRIVATE);

        appBarLayout.setBackgroundColor(Color.parseColor(preferences.getString("ColorPrimary","#4D466C")));
        toolbar.setBackground(new ColorDrawable(Color.parseColor(preferences.getString("ColorPrimary","#4D466C"))));

        tipoUsuario=preferences.getInt("TipoUsuario", 0);

        strLlaveAlumno= getIntent().getExtras().getString("llave_alumno");

        regresar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            onBackPressed();
            }
        });
       new CargardatosRequest().execute();

    }


    /**
     * Returns "true" or "false". Any exception in the request, including an empty
     * Familia.familiaList, ends in "false" and a toast, and the pager is never set up in that
     * case.
     */
    private class CargardatosRequest extends AsyncTask<Void,Void,String>{
        String resu = "";
        @Override
        protected void onPreExecute() {

            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        protected String doInBackground(Void... voids) {

            try{
             Conexion conexion=new Conexion();

               // An empty or missing key takes the first-family-student branch.
               if(strLlaveAlumno==null || strLlaveAlumno.isEmpty()) {
                   strPrimerAlumno=""+Familia.familiaList.get(0).getIntLlaveAlumno();
                   String api = "api/v0.2/alumnos/"+strPrimerAlumno+"/datosfacturacion";
                   strDatos=conexion.mtdGetApis(api,FacturaEditarDatosDosActivity.this);
                   resu="true";
               }else{
                   String api = "api/v0.2/alumnos/"+strLlaveAlumno+"/datosfacturacion";
                   strDatos=conexion.mtdGetApis(api,FacturaEditarDatosDosActivity.this);
                   resu="true";
               }

            }catch (Exception e){
                e.printStackTrace();
                resu="false";
            }
            return resu;
        }

        @Override
        protected void onPostExecute(String resultado) {
            super.onPostExecute(resultado);
            if (resultado.equals("true")){
                mtdCargarDatos(strDatos);
            }else{
                Toast.makeText(FacturaEditarDatosDosActivity.this,"No fue posible obtener los datos de facturación",Toast.LENGTH_LONG).show();
            }
            progressBar.setVisibility(View.GONE);
        }
    }


    /**
     * Repeats the key choice made in doInBackground so that blank records carry the student that
     * was actually queried. Example: with no extra and a first family student of 17, it returns
     * 17.
     */
    private int mtdLlaveAlumno(){
        if(strLlaveAlumno==null || strLlaveAlumno.isEmpty()){
            return Integer.parseInt(strPrimerAlumno);
        }
        return Integer.parseInt(strLlaveAlumno);
    }

    /**
     * Always adds exactly two records to the list, one per tab. A record whose Llave is 0 becomes
     * a blank dto holding only Llave 0 and the student key. A JSONException partway through is
     * logged, and the partly filled dtos are still shown.
     */
    private void mtdCargarDatos(String strDatos){
        dtoDatosFacturacionV2 datosFacturacionV2=new dtoDatosFacturacionV2();
        dtoDatosFacturacionV2 datosFacturacionV2_2=new dtoDatosFacturacionV2();
        try {
            JSONArray jsonArray=new JSONArray(strDatos);
            // Reparses the first element into a separate JSONObject; a JSONException is thrown
            // here if the array is empty.
            JSONObject jsonObject=new JSONObject(jsonArray.getJSONObject(0).toString());

            if(jsonObject.getInt("Llave")==0){
                datosFacturacionV2.setLlave(0);
                // Integer.parseInt on the student key (the first family student's when none was
                // passed). This is not JSONException, so a non-numeric key escapes the catch.
                datosFacturacionV2.setAluLlave(mtdLlaveAlumno());


            }else{

                datosFacturacionV2.setLlave(jsonObject.getInt("Llave"));
                datosFacturacionV2.setAluLlave(jsonObject.getInt("AluLlave"));
                datosFacturacionV2.setRecRFC(jsonObject.getString("RecRFC"));
                datosFacturacionV2.setRecNombre(jsonObject.getString("RecNombre"));
                datosFacturacionV2.setRecCP(jsonObject.getString("RecCP"));
                datosFacturacionV2.setRecEmail(jsonObject.getString("RecEmail"));
                datosFacturacionV2.setRecUsoCFDI(jsonObject.getString("RecUsoCFDI"));
                datosFacturacionV2.setRecRegimenFiscal(jsonObject.getString("RecRegimenFiscal"));
                datosFacturacionV2.setRecActivo(jsonObject.getBoolean("RecActivo"));

            }

                 // The second record is read only when the array has exactly two entries; with one
                 // entry, or with three or more, the second tab gets a blank record.
                 if (jsonArray.length()==2) {
                     JSONObject jsonObject2 = new JSONObject(jsonArray.getJSONObject(1).toString());
                     if (jsonObject2.getInt("Llave")==0){
                         datosFacturacionV2_2.setLlave(0);
                         datosFacturacionV2_2.setAluLlave(mtdLlaveAlumno());

                     }else{
                         datosFacturacionV2_2.setLlave(jsonObject2.getInt("Llave"));
                         datosFacturacionV2_2.setAluLlave(jsonObject2.getInt("AluLlave"));
                         datosFacturacionV2_2.setRecRFC(jsonObject2.getString("RecRFC"));
                         datosFacturacionV2_2.setRecNombre(jsonObject2.getString("RecNombre"));
                         datosFacturacionV2_2.setRecCP(jsonObject2.getString("RecCP"));
                         datosFacturacionV2_2.setRecEmail(jsonObject2.getString("RecEmail"));
                         datosFacturacionV2_2.setRecUsoCFDI(jsonObject2.getString("RecUsoCFDI"));
                         datosFacturacionV2_2.setRecRegimenFiscal(jsonObject2.getString("RecRegimenFiscal"));
                         datosFacturacionV2_2.setRecActivo(jsonObject2.getBoolean("RecActivo"));

                     }

                 }else {
                         datosFacturacionV2_2.setLlave(0);
                         datosFacturacionV2_2.setAluLlave(mtdLlaveAlumno());
                 }

        }catch (JSONException j){
            j.printStackTrace();
        }

        // The order decides the tabs: element 0 feeds the first tab and element 1 feeds the
        // second.
        List<dtoDatosFacturacionV2> datosFacturacionV2List=new ArrayList<>();
        datosFacturacionV2List.add(datosFacturacionV2);
        datosFacturacionV2List.add(datosFacturacionV2_2);


        sectionsPagerAdapter = new SectionsPagerAdapter(this,getSupportFragmentManager(),datosFacturacionV2List);

        ViewPager viewPager =binding.vpTabEditDatos;
        viewPager.setAdapter(sectionsPagerAdapter);
        TabLayout tabs = binding.tabs;
        // Ties the tabs to the pager, so the tab count and titles come from SectionsPagerAdapter.
        tabs.setupWithViewPager(viewPager);

    }

}
