/*
 * Shows a screen for editing one student's billing data: name, RFC, email and a CFDI use picked
 * from a spinner. onCreate fills the fields from intent extras, paints the views with the stored
 * primary color and starts a background fetch of the CFDI uses. When that fetch succeeds,
 * Cargar_usos_cfdi builds the spinner list, filtered by RFC length, and preselects the use passed
 * in. Saving writes the endpoint path into the shared api field, then a second task sends a
 * FacturaElectronica whose CFDI key is looked up from the selected description; a reply starting
 * with 200 returns RESULT_OK and closes the screen.
 */
package jaldedor.alumnos.muralweb.gaia.gmuralweb.Activities;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import de.hdodenhof.circleimageview.CircleImageView;

import jaldedor.alumnos.muralweb.gaia.gmuralweb.R;
import jaldedor.alumnos.muralweb.gaia.gmuralweb.models.Conexion;
import jaldedor.alumnos.muralweb.gaia.gmuralweb.models.FacturaElectronica;
import jaldedor.alumnos.muralweb.gaia.gmuralweb.models.Familia;
import jaldedor.alumnos.muralweb.gaia.gmuralweb.utilidades.Utilidades;
import jaldedor.alumnos.muralweb.gaia.gmuralweb.utilidades.dowloadingImg;

import org.json.JSONArray;

public class FacturaEditarDatosActivity extends AppCompatActivity {
    CircleImageView img_alumno;
    EditText nombre;
    EditText rfc;
    EditText email;
    ImageView regresar;
    TextView btn_guardardatos;
    Toolbar toolbar;
    SharedPreferences preferences;
    TextView txt_escuela,txt_nombre_alumno;
    LinearLayout layout;
    TextView txt_aux1,txt_aux2;
    Familia familia;

    Spinner spn_uso_cfdi;
    /**
     * The full list of uses as the server sent it, kept so spinner descriptions can be mapped to
     * their Llave and back; it stays null until the fetch succeeds.
     */
    JSONArray JA_datos_usoCFDI;
    /**
     * The Llave of the CFDI use from the "uso_cfdi" extra, used to preselect the spinner once the
     * list arrives.
     */
    String intentExtraUsoCFDI;


    /**
     * The save click handler sets this path and putEditarDatosRequest reads it, so it must be
     * assigned before that task starts.
     */
    String api="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        preferences = getSharedPreferences("guardar_datos", Context.MODE_PRIVATE);
        getWindow().setStatusBarColor(Utilidades.mtdDarkenColor(Color.parseColor(preferences.getString("ColorPrimary", "#4D466C"))));
        getWindow().setNavigationBarColor(Utilidades.mtdDarkenColor(Color.parseColor(preferences.getString("ColorPrimary", "#4D466C"))));
        setContentView(R.layout.activity_factura_editar_datos);
        img_alumno=findViewById(R.id.img_editar_datos);
        nombre=findViewById(R.id.TIL_nombre);
        rfc=findViewById(R.id.TIL_rfc);
        email=findViewById(R.id.TIL_email);
        regresar=findViewById(R.id.egresar_editar_datos);
        btn_guardardatos=findViewById(R.id.txt_guardar);
        toolbar=findViewById(R.id.toolbarfa);
        txt_escuela=findViewById(R.id.txt_nombre_escuela_editar_datos);
        txt_nombre_alumno=findViewById(R.id.txt_nombre_alumno_editar_datos);
        layout=findViewById(R.id.lyt_alumno);
        txt_aux1=findViewById(R.id.txt_aux1);
        txt_aux2=findViewById(R.id.txt_aux2);

        familia=new Familia();

        // Only TipoUsuario 2 shows the student header with name, code, level/group and photo; any
        // other value, including the default 0, hides the whole layout.
        if(preferences.getInt("TipoUsuario",0)==2){
            img_alumno.setBorderWidth(4);
            img_alumno.setBorderColor(Color.parseColor(preferences.getString("ColorAsent","#4D466C")));
            // The student key arrives as a string extra and is parsed to int for the Familia
            // lookups.
            int intLLaveAlumno=Integer.parseInt(getIntent().getExtras().getString("llave_alumno"));
            txt_nombre_alumno.setText(familia.mtdBuscarNombre(intLLaveAlumno));
            txt_escuela.setText(familia.mtdBuscarCodigo(intLLaveAlumno)+" "+familia.mtdBuscarNivelGrupo(intLLaveAlumno));
            new dowloadingImg(FacturaEditarDatosActivity.this,familia.mtdBuscarRutaLogo(intLLaveAlumno),img_alumno).pintarimg(1);

        }else{
            layout.setVisibility(View.GONE);
        }


        nombre.setText(getIntent().getExtras().getString("nombre"));
        email.setText(getIntent().getExtras().getString("email"));
        rfc.setText(getIntent().getExtras().getString("rfc"));
        intentExtraUsoCFDI=getIntent().getExtras().getString("uso_cfdi");

        txt_aux1.setBackgroundColor(Color.parseColor(preferences.getString("ColorPrimary","#4D466C")));
        txt_aux2.setBackgroundColor(Color.parseColor(preferences.getString("ColorPrimary","#4D466C")));
        txt_aux1.setTextColor(Color.parseColor(preferences.getString("ColorPrimary","#4D466C")));
        txt_aux2.setTextColor(Color.parseColor(preferences.getString("ColorPrimary","#4D466C")));
        toolbar.setBackground(new ColorDrawable(Color.parseColor(preferences.getString("ColorPrimary","#4D466C"))));
        btn_guardardatos.setBackground(new ColorDrawable(Color.parseColor(preferences.getString("ColorPrimary","#4D466C"))));

        spn_uso_cfdi = findViewById(R.id.spin_uso_cfdi);
        // The spinner has no adapter until this task finishes and calls Cargar_usos_cfdi on the UI
        // thread.
        new CargaUsoCFDIRequest().execute();
        regresar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
              onBackPressed();
            }
        });

        btn_guardardatos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            try{
                // For a "llave_alumno" extra of "5" this gives
                // "api/v0.1/alumnos/5/datosfacturacion".
                api="api/v0.1/alumnos/"+getIntent().getExtras().getString("llave_alumno")+"/datosfacturacion";
                new putEditarDatosRequest().execute();

            }catch (Exception e){
                e.printStackTrace();
            }

            }
        });



    }


    /**
     * Builds the spinner items from the uses JSON in two passes. The first pass counts the items
     * that will be shown, and the second copies their descriptions after a placeholder at index 0.
     * It then preselects the incoming use. A parse failure is caught and only logged, so the
     * spinner stays empty.
     */
    private void Cargar_usos_cfdi(String strUsosCFDI){

        try {
            JSONArray ja = new JSONArray(strUsosCFDI);
            JA_datos_usoCFDI = ja;
            int tamaño_axu = ja.length();//Tamaño del JSONARRAY
            String moral;
            int m = 0;
            boolean persona_moral = false;
            // A 12-character RFC is treated as a persona moral, and then only uses whose Moral
            // field is the string "true" are listed; any other length lists every use.
            if (rfc.getText().toString().length() == 12) {

                persona_moral = true;
            } else {
                persona_moral = false;

            }

            if (persona_moral) {
                m = 0;
                for (int k = 0; k < tamaño_axu; k++) {
                    moral = ja.getJSONObject(k).getString("Moral");
                    if (moral.equals("true")) {
                        m = m + 1;
                    }

                }
            } else {
                m = tamaño_axu;
            }
            

            // Example: the server sends 5 uses, 2 of them with Moral "true", and the RFC has 12
            // characters, so m is 2 and the array holds 3 items: the placeholder and then the two
            // descriptions in server order.
            String[] arrUsosCFDI = new String[m + 1];
            arrUsosCFDI[0] = "Seleccione Uso CFDI";
            int i = 1;
            // k starts at 1 so slot 0 keeps the placeholder, and the JSON index is k-1. In the
            // unfiltered branch slot k lines up because nothing is skipped, while the filtered
            // branch uses its own counter i.
            for (int k = 1; k <= tamaño_axu; k++) {

                if (persona_moral) {
                    moral = ja.getJSONObject(k - 1).getString("Moral");
                    if (moral.equals("true")) {

                        arrUsosCFDI[i] = ja.getJSONObject(k - 1).getString("Descripcion");
                        i = i + 1;

                    }

                } else {
                    arrUsosCFDI[k] = ja.getJSONObject(k - 1).getString("Descripcion");
                }
            }

            ArrayAdapter<CharSequence> adapter2 = new ArrayAdapter(FacturaEditarDatosActivity.this, android.R.layout.simple_spinner_dropdown_item, arrUsosCFDI);
            spn_uso_cfdi.setAdapter(adapter2);
                if (intentExtraUsoCFDI != ""){
                    inicializarSpinner();
                }


        } catch (Exception e) {
            e.printStackTrace();
        }
    }//fin de CargarUsoCFDI

    /**
     * Maps the selected description back to its Llave, taking the first entry whose Descripcion
     * matches. The placeholder matches nothing and yields "". It runs from putEditarDatosRequest's
     * background thread.
     */
    private String obtenerClaveUsoCFDI() {
        String clave = "";
        String aux = spn_uso_cfdi.getSelectedItem().toString(); //Obtiene la descipcion del Uso CFDI selecciopnado
        try {
            for (int i = 0; i < JA_datos_usoCFDI.length(); i++) {
                if (JA_datos_usoCFDI.getJSONObject(i).getString("Descripcion").equals(aux)) {
                    clave = JA_datos_usoCFDI.getJSONObject(i).getString("Llave");
                    return clave;
                }

            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return clave;
    }//Fin de buscarClave UsoCFDI


    /**
     * Works in two steps: it finds the description for the incoming key in the full list, then
     * finds that description's position among the spinner items. If the key is not found, or its
     * use was filtered out for a 12-character RFC, position stays 0 and the placeholder is
     * selected.
     */
    private void  inicializarSpinner(){
        String aux = intentExtraUsoCFDI;
        String uso_cfdi = "";
        int position = 0;
        try{
                  for(int i = 0; i < JA_datos_usoCFDI.length(); i++){
                      if(JA_datos_usoCFDI.getJSONObject(i).getString("Llave").equals(aux)){
                          uso_cfdi = JA_datos_usoCFDI.getJSONObject(i).getString("Descripcion");
                          break;
                      }
                  }

                  for(int i = 0; i < spn_uso_cfdi.getCount(); i ++){
                      if(spn_uso_cfdi.getItemAtPosition(i).toString().equals(uso_cfdi)){
                          position = i;
                          break;
                      }
                  }

            spn_uso_cfdi.setSelection(position);

        }catch(Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Signals success with the strings "true" or "false". On failure nothing is shown to the user
     * and the spinner stays without items.
     */
    private class CargaUsoCFDIRequest extends AsyncTask<Void, Void, String> {
        String _datos_uso_CFDI="";
        String resul = "";

        @Override
        protected String doInBackground(Void... voids) {
            try {

                _datos_uso_CFDI=new Conexion().mtdGetApis("api/v0.1/cfd/usos", FacturaEditarDatosActivity.this);
                resul = "true";

            } catch (Exception e) {

                resul = "false";
            }
            return resul;
        }


        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            if (result.equals("true")) {
                Cargar_usos_cfdi(_datos_uso_CFDI);

            }
        }
    }

     /**
      * Reads the edit fields and the spinner selection inside doInBackground. If an exception is
      * thrown, resu stays "", and onPostExecute then skips all handling with no message.
      */
     class putEditarDatosRequest extends AsyncTask<Void,Void,String> {
        String resu="";
        @Override
        protected String doInBackground(Void... voids) {
            try{
                FacturaElectronica facturaElectronica=new FacturaElectronica();
                facturaElectronica.setNombre(nombre.getText().toString());
                facturaElectronica.setRfc(rfc.getText().toString());
                facturaElectronica.setEmail(email.getText().toString());
                facturaElectronica.setCdfi(obtenerClaveUsoCFDI());
                Conexion conexion=new Conexion();
                resu=conexion.mtdPutEditarDatos(api,facturaElectronica,FacturaEditarDatosActivity.this);

            }catch (Exception e){
                e.printStackTrace();
            }

            return resu;
        }
        @Override
        protected void onPostExecute(String result) {

            String resulPut = result;

            if (!resulPut.equals("")) {
                // The first three characters are read as a status code. For "400" the rest of the
                // string is shown as the message, so a reply of "400" followed by text shows just
                // that text.
                String res = resulPut.substring(0, 3);
                if (res.equals("200")) {
                    // The caller receives estado 1 in the result extras together with RESULT_OK.
                    Bundle bundle = new Bundle();
                    bundle.putInt("estado", 1);
                    Toast.makeText(getApplicationContext(),"Editado correctamente",Toast.LENGTH_SHORT).show();
                    Intent intent=new Intent();
                    intent.putExtras(bundle);
                    setResult(RESULT_OK,intent);
                    finish();

                }else if(res.equals("400")){
                    res = resulPut.substring(3, resulPut.length());
                    Toast.makeText(getApplicationContext(),res,Toast.LENGTH_SHORT).show();

                }
                else{
                    Toast.makeText(getApplicationContext(),"Verifique muy bien sus datos",Toast.LENGTH_SHORT).show();

                }
            }

        }
    }

}
