/*
 * Shows a form for one car of a family: it loads the car from the web API when the "AutLlave"
 * argument is nonzero, or starts empty to add a new one. On save it POSTs or PUTs the form, then
 * uploads a gallery picture if one was chosen, then returns to the previous screen. The family key
 * comes from shared preferences and the car key from the fragment arguments. The car key is
 * replaced by the loaded JSON and by the save response. onActivityResult fills the picture path
 * and flag that the save task reads, and the upload runs only after a successful save, so it uses
 * the key that save produced.
 */
package jaldedor.alumnos.muralweb.gaia.gmuralweb.fragments;

import static android.app.Activity.RESULT_OK;

import android.Manifest;
import android.content.ContentResolver;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.squareup.picasso.Picasso;

import jaldedor.alumnos.muralweb.gaia.gmuralweb.Activities.InicioActivity;
import jaldedor.alumnos.muralweb.gaia.gmuralweb.R;
import jaldedor.alumnos.muralweb.gaia.gmuralweb.interfaces.BaseBackPressedListener;
import jaldedor.alumnos.muralweb.gaia.gmuralweb.models.Autos;
import jaldedor.alumnos.muralweb.gaia.gmuralweb.models.Conexion;
import jaldedor.alumnos.muralweb.gaia.gmuralweb.utilidades.Utilidades;
import jaldedor.alumnos.muralweb.gaia.gmuralweb.utilidades.ValidacionObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Objects;
import java.util.UUID;

import org.json.JSONObject;

//----------------------------------Se implementa y se llama a la interface de BaseBackPressedListener---------------------------//

public class VialidadAutoDetalleFragment extends Fragment{

    //----------------Declaracion de variables globales---------------//
    private ImageView imgRegresar;
    /**
     * Shows the loaded or picked picture; tapping it opens the gallery with request code 200.
     */
    private ImageView img1Auto;
    private EditText etxtDesAuto;
    private EditText etxtColAuto;
    private EditText etxtPlaAuto;
    private EditText etxtModAuto;
    /**
     * Reads typed fields out of the car JSON in mtdCargarDatosAuto.
     */
    private ValidacionObject objValidacion = new ValidacionObject();
    //-------Sesion
    private SharedPreferences sPreferences;
    /**
     * FamLlave defaults to 0 when the preference is absent; AutLlave 0 means a new car, and it is
     * overwritten by the loaded "Llave" and by the key returned when saving.
     */
    private int FamLlave,AutLlave;
    //-------
    private ProgressBar progressBar;
    //--------Conexion WS---//
    private Conexion objConexion;
    //------AsyncTask-------//
    private GuardarAutoFamiliaRequest objTaskGuardarAuto;
    private GuardarFotoAutoRequest objTaskFotoAutoFar;
    private CargarDatosAutoRequest objTaskAuto;
    /**
     * Raw JSON written by the load task in the background and parsed in its onPostExecute.
     */
    private String strDatosAuto;
    //-------Append de informacion de forma dinamica-------//
    private TextView txtTitulo;
    private TextView txtGuardar;
    //------Variable de decision de foto del auto----------------------//
    private boolean isSeleccionFotoAuto = false;
    //-------Ruta del archivo de imagen del auto-----------//
    private String filePath_AutoImg1;

    public VialidadAutoDetalleFragment() {

    }

    /**
     * Returns an instance without arguments, while onCreateView reads getArguments() with no null
     * check, so callers must set a bundle first.
     */
    public static VialidadAutoDetalleFragment newInstance(){
        return new VialidadAutoDetalleFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view;
        // Session values saved elsewhere in the app are read from the "guardar_datos" preferences
        // file.
        sPreferences = getContext().getSharedPreferences("guardar_datos", Context.MODE_PRIVATE);
        FamLlave = sPreferences.getInt("Llave_familia",0);
        AutLlave = getArguments().getInt("AutLlave",0);
        objConexion = new Conexion(getActivity());

        // Offline, only the retry layout is inflated and no task is started.
        if(objConexion.mtdIsConnect()) {
            view = inflater.inflate(R.layout.fragment_vialidad_auto_detalle,container,false);
            // The casts assume an AppCompatActivity host that is an InicioActivity; a failure is
            // only printed and the form is still built.
            try {
                ((AppCompatActivity) getActivity()).getSupportActionBar().hide();
                ((InicioActivity)getActivity()).setOnBackPressedListener(new BaseBackPressedListener(getActivity()));
            }catch (Exception ex){
                ex.printStackTrace();
            }

            imgRegresar = (ImageView) view.findViewById(R.id.img_regresar_auto_dtll);
            etxtDesAuto = (EditText) view.findViewById(R.id.etxt_desc_auto);
            etxtColAuto = (EditText) view.findViewById(R.id.etxt_color_auto);
            etxtPlaAuto = (EditText) view.findViewById(R.id.etxt_placas_auto);
            etxtModAuto = (EditText) view.findViewById(R.id.etxt_modelo_auto);
            img1Auto = (ImageView) view.findViewById(R.id.img_1_auto);
            progressBar = (ProgressBar) view.findViewById(R.id.pbr_auto_vialidad);
            //-------------------------Titulo que cambia------------------------//
            txtTitulo = (TextView) view.findViewById(R.id.txt_titulo_auto_dtll);
            txtGuardar = (TextView) view.findViewById(R.id.txt_guardar_auto_dtll);
            //----------Eventos-----------//
            imgRegresar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getActivity().onBackPressed();
                }
            });
            // Saving always goes through the background task; navigation happens in its
            // onPostExecute.
            txtGuardar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    objTaskGuardarAuto = new GuardarAutoFamiliaRequest();
                    objTaskGuardarAuto.execute();
                }
            });
            img1Auto.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The "AutoImg1" tag maps to request code 200 in cargarImagenGaleria.
                    cargarImagenGaleria("AutoImg1");
                }
            });
            //--------------------Instanciacion y ejecuto de requerimietno de carga de info--------------------//
            objTaskAuto = new CargarDatosAutoRequest();
            objTaskAuto.execute();

        }else{
            view = inflater.inflate(R.layout.utils_error_internet,container,false);
            Button btnTryAgain = (Button) view.findViewById(R.id.btn_reintentar);
            btnTryAgain.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try{
                        // The retry replaces this fragment in content_main with a fresh one
                        // carrying the same arguments, so the connectivity check and load run
                        // again.
                        VialidadAutoDetalleFragment fragmentAuto = new VialidadAutoDetalleFragment();
                        fragmentAuto.setArguments(getArguments());
                        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
                        transaction.replace(R.id.content_main,fragmentAuto).commit();
                    }catch (Exception ex){
                        ex.printStackTrace();
                    }
                }
            });
        }
        return view;
    }

    //---------Funcion utilizada con el objetivo de cargar fotografia de galeria---//
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful pick reads data; any other result clears the selection flag for code
        // 200.
        if(resultCode == RESULT_OK){
            //----En caso de que resultCode sea RESULT_OK
            Uri path = data.getData();
            //---Validacion de que imagen se selecciono
            switch (requestCode){
                case 200:
                    // The preview becomes 200 by 200 pixels, while the load task sizes it 120 by
                    // 120 for a new car.
                    LinearLayout.LayoutParams lp200 = new LinearLayout.LayoutParams(200, 200);
                    img1Auto.setLayoutParams(lp200);
                    img1Auto.setImageURI(path);
                    break;
            }
            //------obtener ruta de la imagen seleccionada -------------//
            Uri selectedVideoUri = data.getData();
            String[] pathProyeccion = {MediaStore.Video.Media.DATA};
            ContextWrapper cw = new ContextWrapper(getContext());
            ContentResolver cr = cw.getContentResolver();
            // The DATA column gives a file system path for the chosen content URI, which the
            // decoding before Q needs.
            Cursor cursor = cr.query(selectedVideoUri,pathProyeccion,null,null,null);
            // The first row's DATA value is used directly before Q and as the fallback when
            // writing the copy fails on Q and later.
            cursor.moveToFirst();
            String selectedVideoPath = cursor.getString(cursor.getColumnIndex(pathProyeccion[0]));
            cursor.close();
            //---------Extraccion del path del archivo-------------//
            boolean tienePermisoExternalStorage = false;
            //-----------------Comprobar que SDK Build VERSION------------------------//
            if(android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
                //---Obtengo el permiso para escribir el archivo-----------//
                if(ContextCompat.checkSelfPermission(this.getContext(),Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED){
                    tienePermisoExternalStorage = true;
                }
                //----En caso que la respuesta sea falsa pedir de forma programada------------//
                if(!tienePermisoExternalStorage){
                    ActivityCompat.requestPermissions(this.getActivity(),new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},112);
                }
                //--Permiso de lectura del storage, en caso de no tenerlo se solicita-------//
                boolean boleanPermisoReadLeectura = false;
                if(ContextCompat.checkSelfPermission(this.getContext(),Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED){
                    boleanPermisoReadLeectura = true;
                }
                if(!boleanPermisoReadLeectura){
                    ActivityCompat.requestPermissions(this.getActivity(),new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},112);

                }

            }
            //-----------------------Adecuacion para versiones anteriores----------------------------------//
            File myFile = null;
            // On Q and later the picture is read through the content resolver and re-encoded to a
            // private file instead of being opened by its path.
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                Bitmap image = null;
                try (InputStream is = cr.openInputStream(selectedVideoUri)) {
                    image = BitmapFactory.decodeStream(is);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // A picture that can't be read or decoded is not taken; the storage permission
                // asked for above is only answered later.
                if (image == null) return;
                ByteArrayOutputStream stream = new ByteArrayOutputStream();
                //Se comprime la imagen en JPEG
                image.compress(Bitmap.CompressFormat.JPEG, 90, stream);
                byte[] byteArray = stream.toByteArray();
                // A random UUID name under the app's files directory gives each pick its own file,
                // so earlier copies are not overwritten.
                File file = new File(Objects.requireNonNull(getContext()).getFilesDir() + "/" + UUID.randomUUID().toString() + ".jpg");
                try (OutputStream os = new FileOutputStream(file)) {
                    os.write(byteArray);
                    os.close();
                    //extraemos de otro modo
                    myFile = Utilidades.saveBitmapToFile(file);
                } catch (IOException e) {
                    myFile = new File(selectedVideoPath);
                }
            } else {
                //extraemos de otro modo
                myFile = Utilidades.saveBitmapToFile(new File(selectedVideoPath));
            }
            //-------------------------------------------------------------------------//
            //--------Se  almacena path en variable global
            if (myFile == null) return;
            // Only request code 200 stores the path and marks a picture as chosen.
            final int idView = requestCode;
            switch (idView){
                case 200:
                    filePath_AutoImg1 = myFile.getAbsolutePath();
                    isSeleccionFotoAuto = true;
                    break;
            }
        }else{
            //--------Se  marca que no se selecciono foto

            switch (requestCode){
                case 200:
                    isSeleccionFotoAuto = false;
                    break;
            }
        }
    }

    //----Function--interna  para resolver tareas que tengan que ver con la carga de la imagen----//
    private void cargarImagenGaleria(String sRequest){
        Toast.makeText(getContext(), "Cargar Imagen", Toast.LENGTH_SHORT).show();
        // The pick targets external images and is wrapped in a chooser; any tag other than
        // "AutoImg1" starts nothing.
        Intent intent1 = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent1.setType("image/");
        switch (sRequest){
            case "AutoImg1":
                // The result comes back to onActivityResult with request code 200.
                startActivityForResult(Intent.createChooser(intent1,"Seleccione imagen"),200);
                break;
        }
    }

    //---Function Cargar Información--//
    private void mtdCargarDatosAuto(String strJson){
        try{
            JSONObject objJson = new JSONObject(strJson);
            txtTitulo.setText("Editar Datos");
            //----------------------Asignacion de la informacion----------------//
            AutLlave = this.objValidacion.mtdInt(objJson,"Llave");
            etxtDesAuto.setText(this.objValidacion.mtdString(objJson,"Marca"));
            etxtColAuto.setText(this.objValidacion.mtdString(objJson,"Color"));
            etxtPlaAuto.setText(this.objValidacion.mtdString(objJson,"Placas"));
            etxtModAuto.setText(this.objValidacion.mtdString(objJson,"Modelo"));
            String rutaAutImg1 = this.objValidacion.mtdString(objJson,"RutaImagen1");
            // A non-empty image path is loaded by Picasso fitted into the view with the car
            // drawable on error; otherwise the drawable itself is shown.
            if(!rutaAutImg1.equals("")){
                Picasso.with(getContext())
                        .load(rutaAutImg1)
                        .centerInside()
                        .error(R.drawable.ic_car)
                        .fit()
                        .into(img1Auto);
            }else{
                Picasso.with(getContext())
                        .load(R.drawable.ic_car)
                        .error(R.drawable.ic_car)
                        .into(img1Auto);
            }
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }

    //-------Tarea Asincrona con el objetivo de solicitar en segundo plano la informacion del auto----//
    private class CargarDatosAutoRequest extends AsyncTask<Void,Void,String>{

        String resul = "";
        @Override
        protected void onPreExecute() {
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        protected String doInBackground(Void... voids) {
            try{
                //--------En caso de ser agregar auto envio de vista----------------//
                if(AutLlave==0) {
                    LinearLayout.LayoutParams lp120 = new LinearLayout.LayoutParams(120, 120);
                    img1Auto.setLayoutParams(lp120);
                    resul = "false";
                }else{
                    // A new Conexion built without the activity replaces the one created in
                    // onCreateView.
                    objConexion = new Conexion();
                    // With FamLlave 5 and AutLlave 12 the path is "api/v0.1/familia/5/autos/12".
                    String sPath = "api/v0.1/familia/" + FamLlave + "/autos/" + AutLlave;
                    // "true" is returned whenever the call does not throw, whatever the body
                    // holds; parsing problems are handled in mtdCargarDatosAuto.
                    strDatosAuto = objConexion.mtdGetApis(sPath, getActivity());
                    resul = "true";
                }
            }catch (Exception ex){
                resul = "false";
            }
            return resul;
        }

        @Override
        protected void onPostExecute(String resultado) {
            super.onPostExecute(resultado);
            if(resultado.equals("true")){
                mtdCargarDatosAuto(strDatosAuto);
            }else{
                //-----------------Accion en peticion fallida-----------------//
                txtTitulo.setText("Agregar Auto");
            }
            // The spinner is hidden on both outcomes.
            progressBar.setVisibility(View.GONE);
        }
    }

    //----------------------------------Tarea Asincrona al momento de guardar auto---------------------------//
    private class GuardarAutoFamiliaRequest extends AsyncTask<Void,Void,String>{

        String resul = "";
        @Override
        protected void onPreExecute() {
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        protected String doInBackground(Void... voids) {
            String sPath;
            try{
                objConexion = new Conexion();
                Autos objAutos = new Autos();
                objAutos.setMarca(etxtDesAuto.getText().toString());
                objAutos.setColor(etxtColAuto.getText().toString());
                objAutos.setPlacas(etxtPlaAuto.getText().toString());
                objAutos.setModelo(etxtModAuto.getText().toString());
                objAutos.setFamLlave(FamLlave);
                //--------En caso de nuevo
                if(AutLlave==0) {
                    sPath = "api/v0.1/familia/" + FamLlave + "/autos";
                    resul = objConexion.mtdPostAgregarAuto(sPath,objAutos,getActivity());
                }else{
                    objAutos.setLlave(AutLlave);
                    sPath = "api/v0.1/familia/" + FamLlave + "/autos/" + AutLlave;
                    resul = objConexion.mtdPutActualizarAuto(sPath,objAutos,getActivity());
                }
            }catch (Exception ex){
                ex.printStackTrace();
            }
            // The reply is read as "status" or "status-key": "201-34" sets AutLlave to 34 and
            // returns "201", while "200" returns "200" unchanged; if the call threw, resul stays
            // "" and the empty status falls to the failure toast.
            String[] separacion = resul.split("-");
            if(separacion.length > 1){
                // The new key lets the following picture upload target the car just created.
                AutLlave = Integer.parseInt(separacion[1]);
            }
            return separacion[0];
        }

        @Override
        protected void onPostExecute(String resultado) {
            super.onPostExecute(resultado);
            // Statuses 200 and 201 count as success and show nothing; every other value shows the
            // failure toast.
            switch (resultado){
                case "200":
                    break;
                case "201":
                    break;
                default:
                    Toast.makeText(getContext(), "No fue posible registrar el auto.", Toast.LENGTH_SHORT).show();
                    break;
            }
            // On success with a picture chosen, the upload task is chained and navigation is left
            // to it; otherwise, and after a failure, the fragment goes back right away.
            if(resultado.equals("201") || resultado.equals("200")){
                progressBar.setVisibility(View.GONE);
                //------Opcion de tarea asincrona de Guardar foto Auto en caso de que si tenga foto-----//
                if(isSeleccionFotoAuto){
                    objTaskFotoAutoFar = new GuardarFotoAutoRequest();
                    objTaskFotoAutoFar.execute();
                }else{
                    getActivity().onBackPressed();
                }
            }else{
                progressBar.setVisibility(View.GONE);
                getActivity().onBackPressed();
            }
        }
    }

    //--------------------------------Tarea Asincrona para la carga de fotografia de auto --------------------------------//

    private class GuardarFotoAutoRequest extends AsyncTask<Void,Void,String>{

        String resul = "";

        @Override
        protected void onPreExecute() {
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        protected String doInBackground(Void... voids) {
            String sPath;
            try{
                objConexion = new Conexion();
                // With FamLlave 5 and AutLlave 34 the path is
                // "api/v0.1/familia/5/autos/34/imagen".
                sPath = "api/v0.1/familia/" + FamLlave + "/autos/" + AutLlave + "/imagen";
                resul = objConexion.mtdPostImagen(sPath,filePath_AutoImg1,getActivity());
            }catch (Exception ex){
                ex.printStackTrace();
            }
            // If the upload throws, the empty string is returned and onPostExecute shows the
            // failure toast.
            return resul;
        }

        @Override
        protected void onPostExecute(String resultado) {
            super.onPostExecute(resultado);
            switch (resultado){
                case "200":
                    break;
                case "201":
                    break;
                default:
                    Toast.makeText(getContext(), "No fue posible subir imagen 1 auto.", Toast.LENGTH_SHORT).show();
                    break;
            }
            progressBar.setVisibility(View.GONE);
            // The fragment goes back after every upload attempt, whether it succeeded or not.
            getActivity().onBackPressed();
        }
    }
}
