/*
 * Shows one billing record for editing and sends the edits to the server. newInstance packs the
 * record into arguments, onCreate unpacks them into datos, and onCreateView fills the form and
 * starts two background loads. The JSON lists those loads return fill the CFDI-use and
 * fiscal-regime spinners, which then preselect the stored keys. The spinners show descriptions
 * while the record stores keys, so the Cargar and inicializar methods map keys to descriptions and
 * the obtenerClave methods map the chosen description back to a key. Saving copies the form into
 * datos on a background task, sends it, and reads a three-character status prefix from the reply.
 */
package jaldedor.alumnos.muralweb.gaia.gmuralweb.Activities.ui.main;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import de.hdodenhof.circleimageview.CircleImageView;

import jaldedor.alumnos.muralweb.gaia.gmuralweb.databinding.FragmentFacturaEditarDatosDosBinding;
import jaldedor.alumnos.muralweb.gaia.gmuralweb.models.Conexion;
import jaldedor.alumnos.muralweb.gaia.gmuralweb.models.Familia;
import jaldedor.alumnos.muralweb.gaia.gmuralweb.models.dtoDatosFacturacionV2;
import jaldedor.alumnos.muralweb.gaia.gmuralweb.utilidades.dowloadingImg;

import java.util.Objects;

import org.json.JSONArray;

/**
 * Fragment that shows and edits one set of billing data.
 */
public class PlaceholderFragment extends Fragment {

    /**
     * Scoped to this fragment by ViewModelProvider(this) in onCreate, so it survives configuration
     * changes of this page only.
     */
    public PageViewModel pageViewModel;
    private static final String ARG_SECTION_NUMBER = "section_number";
    /**
     * Parsed server lists. They stay null until the matching load task succeeds, and every
     * key/description lookup below iterates them.
     */
    private JSONArray JA_datos_usoCFDI, JA_datos_regimenes;
    private EditText etRecRFC,etRecNombre,etRecCP,etRecEmail;
    private Spinner spn_uso_cfdi,spn_regimen;
    private Switch swtActivo;
    private SharedPreferences preferences;
    private FragmentFacturaEditarDatosDosBinding binding;
    /**
     * The record being edited: filled from the arguments in onCreate, read to fill the form, and
     * overwritten from the form just before saving.
     */
    private dtoDatosFacturacionV2 datos = new dtoDatosFacturacionV2();

    public PlaceholderFragment() {}

    /**
     * Copies every field of the record into the arguments bundle so the fragment can rebuild it
     * after recreation; datosFacturacion must not be null, and an unboxed null key would throw here.
     */
    public static PlaceholderFragment newInstance(int index, dtoDatosFacturacionV2 datosFacturacion) {
        PlaceholderFragment fragment = new PlaceholderFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(ARG_SECTION_NUMBER, index);
        bundle.putInt("Llave",datosFacturacion.getLlave());
        bundle.putInt("AluLlave",datosFacturacion.getAluLlave());
        bundle.putString("RecRFC",datosFacturacion.getRecRFC());
        bundle.putString("RecNombre",datosFacturacion.getRecNombre());
        bundle.putString("RecCP",datosFacturacion.getRecCP());
        bundle.putString("RecEmail",datosFacturacion.getRecEmail());
        bundle.putString("RecUsoCFDI",datosFacturacion.getRecUsoCFDI());
        bundle.putString("RecRegimenFiscal",datosFacturacion.getRecRegimenFiscal());
        bundle.putBoolean("RecActivo",datosFacturacion.isRecActivo());
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        pageViewModel = new ViewModelProvider(this).get(PageViewModel.class);
        // onCreateView reads TipoUsuario and ColorAsent from these preferences, so they must be
        // loaded here, before the view is built.
        preferences = getActivity().getSharedPreferences("guardar_datos", Context.MODE_PRIVATE);
        // Each key mirrors one put in newInstance; a renamed key on either side would silently
        // yield 0, false or null here.
        if (getArguments() != null) {
            datos.setLlave(getArguments().getInt("Llave"));
            datos.setAluLlave(getArguments().getInt("AluLlave"));
            datos.setRecRFC(getArguments().getString("RecRFC"));
            datos.setRecNombre(getArguments().getString("RecNombre"));
            datos.setRecCP(getArguments().getString("RecCP"));
            datos.setRecEmail(getArguments().getString("RecEmail"));
            datos.setRecUsoCFDI(getArguments().getString("RecUsoCFDI"));
            datos.setRecRegimenFiscal(getArguments().getString("RecRegimenFiscal"));
            datos.setRecActivo(getArguments().getBoolean("RecActivo"));
        }
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // Inflated without attaching to the container; the pager attaches the returned root
        // itself.
        binding = FragmentFacturaEditarDatosDosBinding.inflate(inflater, container, false);
        Familia familia = new Familia();

        LinearLayout lytDatFacAlumno = binding.lytDatFacAlumno;
        CircleImageView imgDatFacAlumno = binding.imgDatFacAlumno;
        TextView tvDatFacAlumnoNombre = binding.tvDatFacAlumnoNombre;
        TextView tvDatFacAlumnoEscuela = binding.tvDatFacAlumnoEscuela;

        // Only user type 2 gets the student header, built from Familia lookups keyed by the
        // record's AluLlave; any other type, including the default 0 when unset, hides it.
        if(preferences.getInt("TipoUsuario", 0) == 2){
            imgDatFacAlumno.setBorderWidth(4);
            // The accent color falls back to the given hex when ColorAsent is missing; a stored
            // value that Color.parseColor cannot read would throw here.
            imgDatFacAlumno.setBorderColor(Color.parseColor(preferences.getString("ColorAsent", "#4D466C")));

            int id = datos.getAluLlave();
            tvDatFacAlumnoNombre.setText(familia.mtdBuscarNombre(id));
            tvDatFacAlumnoEscuela.setText(familia.mtdBuscarCodigo(id) +" "+ familia.mtdBuscarNivelGrupo(id));
            new dowloadingImg(getActivity(), familia.mtdBuscarRutaLogo(id), imgDatFacAlumno).pintarimg(1);
        }else{
            lytDatFacAlumno.setVisibility(View.GONE);
        }

        ConstraintLayout root = binding.getRoot();

        etRecRFC = binding.etDatFacRfc;
        etRecRFC.setText(datos.getRecRFC());
        etRecRFC.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) { }

            @Override
            public void afterTextChanged(Editable s) { }
        });

        etRecNombre = binding.etDatFacRazonSocial;
        etRecNombre.setText(datos.getRecNombre());
        etRecCP = binding.etDatFacCodigoPostal;
        etRecCP.setText(datos.getRecCP());
        etRecEmail = binding.etDatFacEmail;
        etRecEmail.setText(datos.getRecEmail());
        spn_uso_cfdi = binding.spDatFacUsoCfdi;
        spn_regimen = binding.spDatFacRegimenFiscal;
        swtActivo = binding.swtDatFacActivo;
        swtActivo.setChecked(datos.isRecActivo());
        Button btnGuardar = binding.btnDatFacGuardar;
        // The button uses the same accent color as the avatar border.
        btnGuardar.setBackground(new ColorDrawable(Color.parseColor(preferences.getString("ColorAsent", "#4D466C"))));
        btnGuardar.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view){
                // Saving runs off the main thread; only the reply decides whether the activity
                // closes.
                new putEditarDatosRequest().execute();
            }
        });

        // Both loads run independently and may finish in either order; each one touches only its
        // own spinner and array.
        new CargaUsoCFDIRequest().execute();
        new CargaRegimenesFiscalesRequest().execute();
        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The binding holds views that belong to the destroyed view hierarchy, so it is dropped
        // here.
        binding = null;
    }

    //Proceso Asincrono para cargar usos CFDI
    private class CargaUsoCFDIRequest extends AsyncTask<Void, Void, String> {
        /**
         * The body is kept in the task so onPostExecute, on the main thread, can pass it to
         * Cargar_usos_cfdi. Any exception leaves resul "false", and the spinner then receives no
         * adapter.
         */
        String _datos_uso_CFDI = "";
        String resul = "";
        protected String doInBackground(Void... params) {
            try {
                Conexion dts = new Conexion();
                _datos_uso_CFDI = dts.mtdGetApis("api/v0.1/cfd/usos", getActivity());
                resul = "true";
            }catch (Exception e) {
                resul = "false";
            }
            return resul;
        }
        protected void onPostExecute(String resul) {
            super.onPostExecute(resul);
            if (resul.equals("true")) {
                Cargar_usos_cfdi(_datos_uso_CFDI);
            }
        }
    }

    //Proceso Asincrono para cargar regimenes fiscales
    private class CargaRegimenesFiscalesRequest extends AsyncTask<Void, Void, String> {
        /**
         * Same pattern as the CFDI-use task: a failed request leaves resul "false" and the regime
         * spinner without an adapter.
         */
        String _datos_regimenes = "";
        String resul = "";
        protected String doInBackground(Void... params) {
            try {
                Conexion dts = new Conexion();
                _datos_regimenes = dts.mtdGetApis("api/v0.1/cfd/regimenfiscal", getActivity());
                resul = "true";
            }catch (Exception e) {
                resul = "false";
            }
            return resul;
        }
        protected void onPostExecute(String resul) {
            super.onPostExecute(resul);
            if (resul.equals("true")) {
                Cargar_regimenes(_datos_regimenes);
            }
        }
    }

    /**
     * Builds the spinner items from the response and, when a use key is stored, preselects it. A
     * parse failure is caught and printed, so the spinner keeps its previous adapter.
     */
    private void Cargar_usos_cfdi(String resultado){
        try{

            //Carga json con uso de CFDI
            JA_datos_usoCFDI = new JSONArray(resultado);

            //Region Llenar spinner
            int longitud = JA_datos_usoCFDI.length();
            // The RFC is read when the response arrives. A 12-character RFC keeps only entries
            // whose Moral field is the string "true". Later edits to the RFC do not refilter the
            // list.
            boolean moral = etRecRFC.getText().toString().length() == 12;
            int total = longitud;
            if(moral){
                total = 0;
                for(int x=0;x<longitud;x++){
                    if(JA_datos_usoCFDI.getJSONObject(x).getString("Moral").equals("true")){total++;}
                }
            }

            // Slot 0 holds the prompt, so the array is one longer than the kept entries. Example:
            // with 5 entries of which 3 are marked Moral, a 12-character RFC gives 4 slots (the
            // prompt plus those 3 descriptions in order), and any other length gives 6.
            String[] arr = new String[total + 1];
            arr[0] = "Seleccione Uso CFDI";

            int z = 1;
            // s runs from 1 to longitud and reads entry s-1, so unfiltered entries land one slot
            // after the prompt. Filtered mode writes through z instead, so skipped entries leave
            // no gap.
            for(int s=1;s<=longitud;s++){
                if(moral){
                    if(JA_datos_usoCFDI.getJSONObject(s-1).getString("Moral").equals("true")){
                        arr[z] = JA_datos_usoCFDI.getJSONObject(s-1).getString("Descripcion");
                        z++;
                    }
                }else{
                    arr[s] = JA_datos_usoCFDI.getJSONObject(s-1).getString("Descripcion");
                }
            }

            ArrayAdapter<String> adapter = new ArrayAdapter<String> (Objects.requireNonNull(getActivity()),
                    android.R.layout.simple_spinner_dropdown_item, arr);
            spn_uso_cfdi.setAdapter(adapter);

            // Preselection must come after setAdapter because it searches the adapter's items.
            if(datos.getRecUsoCFDI() != ""){ inicializarSpinner(); }
            //FinRegion

        }catch (Exception ex) {ex.printStackTrace();}
    }

    /**
     * Same construction as Cargar_usos_cfdi, applied to the regime list, the regime prompt and
     * spn_regimen.
     */
    private void Cargar_regimenes(String resultado){
        try{

            //Carga json con regimenes fiscales
            JA_datos_regimenes = new JSONArray(resultado);

            //Region Llenar spinner
            int longitud = JA_datos_regimenes.length();
            // Same rule as for CFDI uses: a 12-character RFC keeps only entries whose Moral field
            // is "true", and the RFC is read once, when the regimes arrive.
            boolean moral = etRecRFC.getText().toString().length() == 12;
            int total = longitud;
            if(moral){
                total = 0;
                for(int x=0;x<longitud;x++){
                    if(JA_datos_regimenes.getJSONObject(x).getString("Moral").equals("true")){total++;}
                }
            }

            String[] arr = new String[total + 1];
            arr[0] = "Seleccione régimen fiscal";

            int z = 1;
            for(int s=1;s<=longitud;s++){
                if(moral){
                    if(JA_datos_regimenes.getJSONObject(s-1).getString("Moral").equals("true")){
                        arr[z] = JA_datos_regimenes.getJSONObject(s-1).getString("Descripcion");
                        z++;
                    }
                }else{
                    arr[s] = JA_datos_regimenes.getJSONObject(s-1).getString("Descripcion");
                }
            }

            ArrayAdapter<String> adapter = new ArrayAdapter<String> (Objects.requireNonNull(getActivity()),
                    android.R.layout.simple_spinner_dropdown_item, arr);
            spn_regimen.setAdapter(adapter);

            // Runs only after the regime adapter is set, so the description search below sees the
            // new items.
            if(datos.getRecRegimenFiscal() != ""){ inicializarSpinnerRegimen(); }
            //FinRegion

        }catch (Exception ex) {ex.printStackTrace();}
    }

    /**
     * Maps the stored regime key to its description through the Llave field, then finds that
     * description among the spinner's items. If either search fails, for example when a
     * 12-character RFC filtered the entry out, position 0 (the prompt) is selected.
     */
    private void inicializarSpinnerRegimen(){
        String recRegimenFiscal = datos.getRecRegimenFiscal();
        try{

            String a, cvDescregimen = "";
            for(int t=0;t<JA_datos_regimenes.length();t++){
                a = JA_datos_regimenes.getJSONObject(t).getString("Llave");
                if(a.equals(recRegimenFiscal)){
                    cvDescregimen = JA_datos_regimenes.getJSONObject(t).getString("Descripcion");
                    break;
                }
            }

            int index = 0;
            for (int i = 0; i < spn_regimen.getCount(); i++) {
                if (spn_regimen.getItemAtPosition(i).toString().equals(cvDescregimen)) {
                    index = i;
                    break;
                }
            }

            spn_regimen.setSelection(index);

        }catch (Exception ex){ex.printStackTrace();}
    }

    /**
     * Same two-step search as inicializarSpinnerRegimen, applied to CFDI uses. A key with no
     * matching entry leaves the prompt selected.
     */
    private void inicializarSpinner(){
        String recUsoCFDI = datos.getRecUsoCFDI();
        try{

            String a, cvDescUsocfdi = "";
            for(int t=0;t<JA_datos_usoCFDI.length();t++){
                a = JA_datos_usoCFDI.getJSONObject(t).getString("Llave");
                if(a.equals(recUsoCFDI)){
                    cvDescUsocfdi = JA_datos_usoCFDI.getJSONObject(t).getString("Descripcion");
                    break;
                }
            }

            int index = 0;
            for (int i = 0; i < spn_uso_cfdi.getCount(); i++) {
                if (spn_uso_cfdi.getItemAtPosition(i).toString().equals(cvDescUsocfdi)) {
                    index = i;
                    break;
                }
            }

            spn_uso_cfdi.setSelection(index);

        }catch (Exception ex){ex.printStackTrace();}
    }

    /**
     * Inverse of inicializarSpinner: returns the Llave of the first entry whose Descripcion equals
     * the selected text. It returns an empty string when nothing matches, as with the prompt row,
     * and duplicate descriptions resolve to the first entry.
     */
    private String obtenerClaveUsoCFDI(){
        String descripcion = spn_uso_cfdi.getSelectedItem().toString();
        String claveUsoCFDI = "";
        try{

            for(int t=0;t<JA_datos_usoCFDI.length();t++){
                String a = JA_datos_usoCFDI.getJSONObject(t).getString("Descripcion");
                if(a.equals(descripcion)){
                    claveUsoCFDI = JA_datos_usoCFDI.getJSONObject(t).getString("Llave");
                    break;
                }
            }

        }catch (Exception ex){ex.printStackTrace();}
        return claveUsoCFDI;
    }

    /**
     * Inverse of inicializarSpinnerRegimen, with the same first-match and empty-string rules as
     * obtenerClaveUsoCFDI.
     */
    private String obtenerClaveRegimen(){
        String descripcion = spn_regimen.getSelectedItem().toString();
        String claveRegimen = "";
        try{

            for(int t=0;t<JA_datos_regimenes.length();t++){
                String a = JA_datos_regimenes.getJSONObject(t).getString("Descripcion");
                if(a.equals(descripcion)){
                    claveRegimen = JA_datos_regimenes.getJSONObject(t).getString("Llave");
                    break;
                }
            }

        }catch (Exception ex){ex.printStackTrace();}
        return claveRegimen;
    }

    //Proceso Asincrono para Editar datos Facturacion
    private class putEditarDatosRequest extends AsyncTask<Void, Void, String> {
        protected String doInBackground(Void... params) {
            String result = "";
            try{

                // The form is copied into datos just before sending, so the request carries the
                // user's edits and the spinner keys come from the reverse lookups.
                datos.setRecRFC(etRecRFC.getText().toString());
                datos.setRecNombre(etRecNombre.getText().toString());
                datos.setRecCP(etRecCP.getText().toString());
                datos.setRecEmail(etRecEmail.getText().toString());
                datos.setRecUsoCFDI(obtenerClaveUsoCFDI());
                datos.setRecRegimenFiscal(obtenerClaveRegimen());
                datos.setRecActivo(swtActivo.isChecked());

                Conexion dts = new Conexion();
                // The path embeds the record's AluLlave, which the form cannot change.
                result = dts.mtdPutEditarDatosV2("api/v0.2/alumnos/"+datos.getAluLlave()+"/datosfacturacion",
                        datos, getActivity());

            }catch (Exception e) {e.printStackTrace();}
            return result;
        }

        protected void onPostExecute(String result) {
            // The fragment may be detached while the request runs; without an activity there is
            // nothing to show or finish.
            if (getActivity() == null) return;
            // An empty result, whether from a caught exception or from an empty reply, shows no
            // message.
            if(!result.equals("")){
                // The first three characters carry a status code and the rest a message. For
                // example, "400" followed by text shows only that text, while a reply starting
                // with "200" returns RESULT_OK with estado 1 and closes the activity.
                String sub = result.substring(0, 3);
                if(sub.equals("200")){
                    Bundle conBundle = new Bundle();
                    conBundle.putInt("estado", 1);
                    Toast.makeText(getActivity(),  "Editado correctamente", Toast.LENGTH_SHORT).show();
                    Intent intent = new Intent();
                    intent.putExtras(conBundle);
                    Objects.requireNonNull(getActivity()).setResult(Activity.RESULT_OK, intent);
                    Objects.requireNonNull(getActivity()).finish();
                }else if(sub.equals("400")) {
                    Toast.makeText(getActivity(), result.substring(3, result.length()), Toast.LENGTH_SHORT).show();
                }else{
                    Toast.makeText(getActivity(), "Verifique muy bien sus datos", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }
}
