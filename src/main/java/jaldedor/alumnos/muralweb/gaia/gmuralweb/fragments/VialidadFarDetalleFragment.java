/*
 * Shows a form for adding or editing one family member: a name, a relationship chosen from a
 * spinner, and a photo. On view creation it reads the relationship list from the "DatosVialidad"
 * argument and checks connectivity. When online it wires the form and runs CargarDatosFarRequest,
 * which leaves the form blank when FarLlave is 0 or fetches the member and fills it; offline it
 * shows an error layout with a retry button. Saving runs GuardarFamiliarRequest (POST when
 * FarLlave is 0, PUT otherwise). After a 200 or 201, and only if a photo was picked, it chains
 * GuardarFotoFamiliarRequest, which reads FarLlave (possibly updated from the POST response) and
 * the filePath_Far that onActivityResult stored.
 */
package jaldedor.alumnos.muralweb.gaia.gmuralweb.fragments;

import android.Manifest;
import android.app.Activity;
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
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import jaldedor.alumnos.muralweb.gaia.gmuralweb.Activities.InicioActivity;
import jaldedor.alumnos.muralweb.gaia.gmuralweb.R;
import jaldedor.alumnos.muralweb.gaia.gmuralweb.interfaces.BaseBackPressedListener;
import jaldedor.alumnos.muralweb.gaia.gmuralweb.models.Conexion;
import jaldedor.alumnos.muralweb.gaia.gmuralweb.models.Familiares;
import jaldedor.alumnos.muralweb.gaia.gmuralweb.models.Parentescos;
import jaldedor.alumnos.muralweb.gaia.gmuralweb.utilidades.Utilidades;
import jaldedor.alumnos.muralweb.gaia.gmuralweb.utilidades.ValidacionObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONObject;

public class VialidadFarDetalleFragment extends Fragment {

    private TextView txtGuardar,txtTitulo;
    private EditText etxtNom;
    private Spinner spinParentesco;
    private CircleImageView imgFar;
    private ImageView imgRegresar;
    /**
     * FarLlave is the key of the member being edited; 0 means add mode, and a successful POST may
     * overwrite it with the key the server returns.
     */
    private int FarLlave = 0, AutLlave = 0;
    /**
     * filePath_Far is written by onActivityResult and read by the photo upload; strDatosFamiliar
     * is filled in the background by CargarDatosFarRequest and parsed in its onPostExecute.
     */
    private String filePath_Far,strDatosFamiliar;
    private ValidacionObject objValidacion = new ValidacionObject();
    private SharedPreferences preferences;
    private CargarDatosFarRequest objTask;
    private GuardarFamiliarRequest objTaskGuardarFar;
    private GuardarFotoFamiliarRequest objTaskFotoFar;
    /**
     * Built in the same order as the spinner adapter, so spinner position t and list index t
     * describe the same relationship; used to map key to description and back.
     */
    private List<Parentescos> parentescosList;
    private Conexion objConexion;
    /**
     * Set true only when a request-100 pick returns RESULT_OK and false when it is cancelled; it
     * makes the photo mandatory when adding and decides whether the photo upload runs after
     * saving.
     */
    private boolean isSeleccionFotoFar = false;
    private ProgressBar progressBar;

    public VialidadFarDetalleFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The same preferences supply "Llave_familia" when the member is saved.
        preferences = getContext().getSharedPreferences("guardar_datos", Context.MODE_PRIVATE);
        // A missing argument defaults to 0, which puts the form in add mode.
        FarLlave = getArguments().getInt("FarLlave", 0);
        JSONObject objInformacion;
        JSONArray arrParentescosJSON;
        List<String> lista_parentescos= new ArrayList<>();

        // If parsing throws, the error is only logged, and the spinner gets just the entries added
        // before the failure.
        try {
            objInformacion = new JSONObject(getArguments().getString("DatosVialidad"));
            arrParentescosJSON = objValidacion.mtdJsonArray(objInformacion,"Parentescos");
            parentescosList = new ArrayList<Parentescos>(arrParentescosJSON.length());
            for (int j = 0; j < arrParentescosJSON.length(); j++) {
                // Each parsed item and its description are added at the same index j, which keeps
                // the list aligned with the adapter built below.
                parentescosList.add(new Parentescos().mtdItemParentesco(objValidacion.mtdOptJsonArray(arrParentescosJSON,j)));
                lista_parentescos.add(parentescosList.get(j).getDescripcion());
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        View viewChecado;
        Conexion objConexionDetectar = new Conexion(this.getActivity());
        // The form and the background load only happen when a connection is detected at view
        // creation.
        if (objConexionDetectar.mtdIsConnect()) {
            viewChecado = inflater.inflate(R.layout.fragment_vialidad_far_detalle, container, false);
            try {
                // Wrapped in try so a host that is not an AppCompatActivity or InicioActivity only
                // logs the cast failure instead of aborting the view.
                AppCompatActivity activity = (AppCompatActivity) getActivity();
                activity.getSupportActionBar().hide();
                ((InicioActivity) getActivity()).setOnBackPressedListener(new BaseBackPressedListener(getActivity()));
            } catch (Exception exc) {
                exc.printStackTrace();
            }

            imgRegresar = (ImageView) viewChecado.findViewById(R.id.img_regresar_far_dtll);
            txtTitulo = (TextView) viewChecado.findViewById(R.id.txt_titulo_far_dtll);
            txtGuardar = (TextView) viewChecado.findViewById(R.id.txt_guardar_far_dtll);
            imgFar = (CircleImageView) viewChecado.findViewById(R.id.imgFarDetalleVld);
            etxtNom = (EditText) viewChecado.findViewById(R.id.etxt_nom_far);
            spinParentesco = (Spinner) viewChecado.findViewById(R.id.spin_parentesco);
            progressBar = viewChecado.findViewById(R.id.pbr_far_vialidad);

            ArrayAdapter<String> adpParentesco = new ArrayAdapter<>(getContext(), android.R.layout.simple_spinner_dropdown_item, lista_parentescos);
            spinParentesco.setAdapter(adpParentesco);

            imgRegresar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    getActivity().onBackPressed();
                }
            });

            txtGuardar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String nombre = etxtNom.getText().toString();
                    // A name shorter than 4 characters is rejected, so "Ana" (3) stops here and
                    // "Luis" (4) passes.
                    if (nombre.equals("") || nombre == null || nombre.length() < 4) {
                        Toast.makeText(getContext(), "Verificar Nombre (Mínimo 5 caracteres).", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // A photo is required only in add mode; an existing member can be saved
                    // without picking a new one.
                    if (isSeleccionFotoFar == false && FarLlave == 0) {
                        Toast.makeText(getContext(), "Imagen del familiar requerido.", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    objTaskGuardarFar = new GuardarFamiliarRequest();
                    objTaskGuardarFar.execute();
                }
            });

            imgFar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    cargarImagenGaleria("Familiar");
                }
            });

            // Starts the load right after the views exist, because its callbacks write into
            // txtTitulo, etxtNom, imgFar and the spinner.
            objTask = new CargarDatosFarRequest();
            objTask.execute();
        } else {
            viewChecado = inflater.inflate(R.layout.utils_error_internet, container, false);
            Button btnReintar = viewChecado.findViewById(R.id.btn_reintentar);
            btnReintar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        // Retry replaces this fragment in content_main with a fresh instance
                        // carrying the same arguments, so onCreateView runs the connectivity check
                        // again.
                        VialidadFarDetalleFragment reiniciarFragment = new VialidadFarDetalleFragment();
                        reiniciarFragment.setArguments(getArguments());
                        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                        fragmentManager.beginTransaction().replace(R.id.content_main,reiniciarFragment).commit();
                    } catch (Exception exc) {
                        exc.printStackTrace();
                    }
                }
            });
        }

        return viewChecado;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent resultData) {
        super.onActivityResult(requestCode, resultCode, resultData);
        File fleOriginal;
        // Only RESULT_OK processes the picked image; any other result clears the photo flag for
        // request 100 in the else branch.
        if (resultCode == Activity.RESULT_OK) {
            Uri imageUri = resultData.getData();
            File imagen;
            // For the member photo the preview is shown at once, with layout params of 260 by 260
            // pixels.
            if (requestCode == 100) {
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(260, 260);
                imgFar.setLayoutParams(layoutParams);
                imgFar.setImageURI(imageUri);
            }

            // Asks MediaStore for the DATA column to get a file path, which is the source below
            // Android Q and the fallback on Q and above.
            Uri selectedImage = resultData.getData();
            String[] filePathColumnFull = {
                    MediaStore.Images.Media.DATA
            };
            ContextWrapper contextWrapper = new ContextWrapper(getContext());
            ContentResolver contentResolver = contextWrapper.getContentResolver();
            Cursor cursor = contentResolver.query(selectedImage,
                    filePathColumnFull, null, null, null);
            cursor.moveToFirst();
            int columnIndex = cursor.getColumnIndex(filePathColumnFull[0]);
            String picturePath = cursor.getString(columnIndex);
            cursor.close();

            // requestPermissions is asynchronous, so this method goes on reading the image without
            // waiting for the user's answer.
            if (Build.VERSION.SDK_INT  >= 24) {
                boolean mstPermiso_Escribir = (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED);
                if (!mstPermiso_Escribir) {
                    ActivityCompat.requestPermissions(getActivity(),new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 112);
                }
                boolean mstPermiso_Leer = (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED);
                if (!mstPermiso_Leer ){
                    ActivityCompat.requestPermissions(getActivity(),new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 112);
                }
            }

            // On API 29+ the image is read through the content resolver, re-encoded as JPEG at
            // quality 90 and written to the app's files directory before
            // Utilidades.saveBitmapToFile processes it; an IOException while writing falls back to
            // the DATA path.
            if(Build.VERSION.SDK_INT  >= Build.VERSION_CODES.Q) {      //VERSION_CODES.Q -> 29
                Bitmap bmpArchivo = null;
                try (InputStream stmEntrada = contentResolver.openInputStream(selectedImage)) {
                    bmpArchivo = BitmapFactory.decodeStream(stmEntrada);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                ByteArrayOutputStream stmByte = new ByteArrayOutputStream();
                bmpArchivo.compress(Bitmap.CompressFormat.JPEG, 90, stmByte); //Ojo puedes hacer otras extensiones
                byte[] byteArray = stmByte.toByteArray();

                // A random UUID name keeps repeated picks from overwriting each other's files.
                File fleArchivo_Comprimido = new File(Objects.requireNonNull(getContext()).getFilesDir() + "/" + UUID.randomUUID().toString() + ".jpg");

                try (OutputStream outputStream = new FileOutputStream(fleArchivo_Comprimido)) {
                    outputStream.write(byteArray);
                    outputStream.close();
                    imagen = fleArchivo_Comprimido;
                    imagen = Utilidades.saveBitmapToFile(imagen);
                } catch (IOException e) {
                    imagen = new File(picturePath);
                }
            } else {
                // Below Q the DATA path is handed to Utilidades.saveBitmapToFile directly.
                fleOriginal = new File(picturePath);
                imagen = Utilidades.saveBitmapToFile(fleOriginal);
            }

            // Only request 100 stores the resulting path and marks a photo as selected.
            switch (requestCode) {
                case 100:
                    filePath_Far = imagen.getAbsolutePath();
                    isSeleccionFotoFar = true;
            }
        }else {
            switch (requestCode) {
                case 100:
                    isSeleccionFotoFar = false;
            }
        }
    }

    /**
     * Fills the edit form from the fetched JSON: the name, the title "Editar Datos", the photo and
     * the spinner selection; an exception is only logged and leaves the form as far as it got.
     */
    private void mtdCargarDatosFar(String strDatos) {
        JSONObject objDashboardFamiliar;
        try {
            objDashboardFamiliar = new JSONObject(strDatos);
            etxtNom.setText((objValidacion.mtdString(objDashboardFamiliar, "Nombre")));
            txtTitulo.setText("Editar Datos");

            // A null RutaFoto is treated as empty, which loads the ic_person placeholder instead
            // of a URL.
            String strRutaImgVld = "";
            if (objValidacion.mtdString(objDashboardFamiliar, "RutaFoto") != null) {
                strRutaImgVld = objValidacion.mtdString(objDashboardFamiliar, "RutaFoto");
            }

            if (!strRutaImgVld.equals("")) {
                Picasso.with(getContext()).load(strRutaImgVld).centerInside().error(R.drawable.ic_person).fit().into(imgFar);
            } else {
                Picasso.with(getContext()).load(R.drawable.ic_person).error(R.drawable.ic_person).into(imgFar);
            }
            inicializarSpinner(objDashboardFamiliar);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only "Familiar" launches the picker, with request code 100, which onActivityResult matches
     * to fill the photo.
     */
    private void cargarImagenGaleria(String strTipo) {
        Toast.makeText(getContext(), "Cargar Imagen", Toast.LENGTH_SHORT).show();
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/");
        if("Familiar".equals(strTipo)) {
            startActivityForResult(Intent.createChooser(intent, "Seleccione imagen"), 100);
        }
    }

    //#####################################    SPINNER    ##################################
    private void inicializarSpinner(JSONObject objFamiliar) {
        // Two lookups: the "Tipo" key is turned into a description through parentescosList, then
        // that text is searched among the spinner items. For example, Tipo 3 whose description
        // sits at position 2 selects 2; with no match intId stays 0 and the first entry is
        // selected.
        int intTipoParentesco = objValidacion.mtdInt(objFamiliar, "Tipo");
        String spinnerSeleccion = "";

        for (int t = 0; t < parentescosList.size(); t++) {
            if (parentescosList.get(t).getLlave() == intTipoParentesco) {
                spinnerSeleccion = parentescosList.get(t).getDescripcion();
                break;
            }
        }

        int intId = 0;
        for (int t = 0; t < spinParentesco.getCount(); t++) {
            if (spinParentesco.getItemAtPosition(t).toString().equals(spinnerSeleccion)) {
                intId = t;
                break;
            }
        }

        spinParentesco.setSelection(intId);
    }


    //#######################################    APIS    ###################################
    private class CargarDatosFarRequest extends AsyncTask<Void, Void, String> {
        /**
         * The result is passed as the string "true" or "false" and compared as text in
         * onPostExecute.
         */
        String apiResponse = "";

        @Override
        protected void onPreExecute() {
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        protected String doInBackground(Void... params) {
            try {
                // Add mode does no network call, sets the photo view to 120 by 120 pixels, and
                // returns "false" so the title reads "Agregar Familiar".
                if (FarLlave == 0) {
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(120, 120);
                    imgFar.setLayoutParams(layoutParams);
                    return "false";
                } else {
                    objConexion = new Conexion();
                    // Built from the FarLlave argument, so key 15 gives "api/v0.1/familiar/15".
                    String endpoint = "api/v0.1/familiar/" + getArguments().getInt("FarLlave", 0);
                    strDatosFamiliar = objConexion.mtdGetApis(endpoint,getActivity());
                    apiResponse = "true";
                }
            } catch (Exception e) {
                // A failed fetch also yields "false", so in edit mode the form then shows the add
                // title with empty fields.
                apiResponse = "false";
                return apiResponse;
            }
            return apiResponse;
        }

        protected void onPostExecute(String apiRespuesta) {
            super.onPostExecute(apiRespuesta);
            if (apiRespuesta.equals("true")) {
                mtdCargarDatosFar(strDatosFamiliar);
            } else {
                txtTitulo.setText("Agregar Familiar");
            }
            progressBar.setVisibility(View.GONE);
        }
    }

    private class GuardarFamiliarRequest extends AsyncTask<Void, Void, String> {
        String apiResponse = "";
        @Override
        protected void onPreExecute() {
            progressBar.setVisibility(View.VISIBLE);
        }
        @Override
        protected String doInBackground(Void... params) {
            try {
                objConexion = new Conexion();
                String endpoint="";
                Familiares objFamiliar = new Familiares();
                objFamiliar.setNombre(etxtNom.getText().toString());
                // The family key comes from the saved preferences and is 0 if it was never stored.
                objFamiliar.setFamLlave(preferences.getInt("Llave_familia", 0));
                // The selected description is mapped back to its key by linear search, taking the
                // first match; if nothing matches, Tipo is left unset.
                String mstParentescoDescr = spinParentesco.getSelectedItem().toString();
                for (int i = 0; i < parentescosList.size(); i++) {
                    if (parentescosList.get(i).getDescripcion().equals(mstParentescoDescr)) {
                        objFamiliar.setTipo(parentescosList.get(i).getLlave());
                        break;
                    }
                }
                // FarLlave selects the call: 0 posts a new member, any other value sends a PUT to
                // that member's endpoint with the key set on the object.
                if (FarLlave == 0) {
                    endpoint = "api/v0.1/familiar";
                    apiResponse = objConexion.mtdPostAgregarFar(endpoint,objFamiliar,getActivity());
                }else{
                    objFamiliar.setLlave(FarLlave);
                    endpoint = "api/v0.1/familiar/" + FarLlave;
                    apiResponse = objConexion.mtdPutActualizarFar(endpoint,objFamiliar,getActivity());
                }
            } catch (Exception e) {
                // After an exception apiResponse stays "", split yields [""], and onPostExecute
                // falls to the failure toast.
                e.printStackTrace();
            }

            // The response may carry the new key after a dash, e.g. "201-<llave>"
            String[] separatedResponse = apiResponse.split("-");

            // For "201-57" FarLlave becomes 57 and "201" is returned; a plain "200" has one part,
            // so the key is unchanged.
            if (separatedResponse.length > 1){
                FarLlave = Integer.parseInt(separatedResponse[1]);
            }
            return separatedResponse[0];
        }

        protected void onPostExecute(String apiRespuesta) {
            super.onPostExecute(apiRespuesta);
            switch (apiRespuesta){
                case "201":
                    Toast.makeText(getContext(), "Datos del familiar guardado correctamente", Toast.LENGTH_SHORT).show();
                    break;
                case "200":
                    Toast.makeText(getContext(), "Datos del familiar modificados correctamente", Toast.LENGTH_SHORT).show();
                    break;
                default:
                    Toast.makeText(getContext(),"No fue posible registrar el familiar.", Toast.LENGTH_SHORT).show();
                    break;
            }

            // Both branches close the screen; on success the photo upload starts just before,
            // using the FarLlave that may have been updated above.
            if (apiRespuesta.equals("201") || apiRespuesta.equals("200")) {
                if (isSeleccionFotoFar) {
                    objTaskFotoFar = new GuardarFotoFamiliarRequest();
                    objTaskFotoFar.execute();
                }
                progressBar.setVisibility(View.GONE);
                Objects.requireNonNull(getActivity()).onBackPressed();
            }else{
                progressBar.setVisibility(View.GONE);
                Objects.requireNonNull(getActivity()).onBackPressed();
            }
        }
    }

    private class GuardarFotoFamiliarRequest extends AsyncTask<Void, Void, String> {
        String resul = "";
        /**
         * The activity is captured when the task is created, so the failure toast still has a
         * context after the fragment has been popped.
         */
        private final FragmentActivity actividad = getActivity();
        @Override
        protected void onPreExecute() {
            progressBar.setVisibility(View.VISIBLE);
        }
        @Override
        protected String doInBackground(Void... params) {
            // With key 57 this becomes "api/v0.1/familiar/57/imagen".
            String endpoint = "api/v0.1/familiar/" + FarLlave + "/imagen";
            try {
                objConexion = new Conexion();
                // If the upload throws, resul stays "" and onPostExecute shows the failure toast.
                resul = objConexion.mtdPostImagen(endpoint, filePath_Far,actividad);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return resul;
        }

        protected void onPostExecute(String apiRespuesta) {
            super.onPostExecute(apiRespuesta);
            // 200 and 201 count as success and show nothing; any other reply shows the failure
            // toast.
            switch (apiRespuesta){
                case "201":
                case "200":
                    break;
                default:
                    Toast.makeText(actividad,"No fue posible realizar acción.", Toast.LENGTH_SHORT).show();
                    break;
            }
            progressBar.setVisibility(View.GONE);
        }
    }

}
