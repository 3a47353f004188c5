package jaldedor.alumnos.muralweb.gaia.gmuralweb.fragments;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import jaldedor.alumnos.muralweb.gaia.gmuralweb.R;
import jaldedor.alumnos.muralweb.gaia.gmuralweb.adapters.PaymentConceptsStpAdapter;
import jaldedor.alumnos.muralweb.gaia.gmuralweb.models.Conexion;
import jaldedor.alumnos.muralweb.gaia.gmuralweb.models.VmPaymentConcept;
import jaldedor.alumnos.muralweb.gaia.gmuralweb.utilidades.ValidacionObject;

import java.util.ArrayList;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Shows the STP payment details for one transaction and lets the student request a CLABE when none
 * exists. Data loads in a fixed chain: STP config, then transaction, then (only with no CLABE) the
 * email list; each step needs ids set by the one before.
 */
public class StpDetailsFragment extends Fragment {

    // Variables locales
    private Conexion connection;
    private ValidacionObject validation = new ValidacionObject();
    private SharedPreferences sharedPreferences;
    // Variables de la vista
    private Toolbar toolbar;
    private ImageView imgRegresar, imgCopyClabe, imgCopyReference, imgEditEmail;
    private CircleImageView imgAlum;
    private TextView txtStudentName, txtStudentId, txtStudentGroup, txtBeneficiary, txtBank, txtClabe, txtNumericalReference, txtEmail, txtTotal;
    private RecyclerView rvConceptsList;
    private ProgressBar progressBar;
    private Button btnGenerateClabe;
    private Spinner spEmails;
    private EditText etEmail;
    // Objetos para llenar el RecyclerView
    private PaymentConceptsStpAdapter paymentConceptsStpAdapter;
    // Variables de argumentos
    private Integer stpId;
    /**
     * Raw response bodies written by the background tasks and parsed later on the main thread in
     * the matching load method.
     */
    private String stpData, emailsData, transactionData, assignmentData, email;
    // Objetos JSON
    private JSONObject objStpData, objTransactionData;
    /**
     * Ids pulled from the responses; all four must be set before assignClabe builds its URL, or
     * the URL holds "null".
     */
    private Integer transactionId, stpCecId, studentId, cfpId;

    public StpDetailsFragment() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // crear un objeto Conexión
        connection = new Conexion(getActivity());
        // Compartir datos
        // 1.- inicializamos el obj compartido
        sharedPreferences = Objects.requireNonNull(getContext()).getSharedPreferences("guardar_datos", Context.MODE_PRIVATE);
        // Ocultar el ActionBar correspondiente
        Objects.requireNonNull(((AppCompatActivity) getActivity()).getSupportActionBar()).hide();
        // Preguntar por Internet
        if (connection.mtdIsConnect()) {
            // Cargar la vista correspondiente
            View view = inflater.inflate(R.layout.fragment_stp_details, container, false);
            // Asignar el valor del Toolbar
            toolbar = view.findViewById(R.id.id_toolbar_stp);
            // Compartir colores
            toolbar.setBackgroundColor(Color.parseColor(sharedPreferences.getString("ColorPrimary", "#4D466C")));
            // Botones del Toolbar
            imgRegresar = view.findViewById(R.id.img_regresar_stp);
            imgRegresar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Volver
                    FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
                    PaymentsFragment fragment = new PaymentsFragment();
                    transaction.replace(R.id.content_main, fragment);
                    transaction.commit();
                }
            });
            // Layout superior
            imgAlum = view.findViewById(R.id.img_student_stp);
            txtStudentName = view.findViewById(R.id.txt_student_name_stp);
            txtStudentId = view.findViewById(R.id.txt_student_id_stp);
            txtStudentGroup = view.findViewById(R.id.txt_student_group_stp);
            // Layout de STP
            txtBeneficiary = view.findViewById(R.id.txt_beneficiary_stp);
            txtBank = view.findViewById(R.id.txt_bank_stp);
            txtClabe = view.findViewById(R.id.txt_clabe_stp);
            imgCopyClabe = view.findViewById(R.id.img_copy_clabe_stp);
            txtNumericalReference = view.findViewById(R.id.txt_numerical_reference_stp);
            txtEmail = view.findViewById(R.id.txt_email_stp);
            imgEditEmail = view.findViewById(R.id.img_edit_email_stp);
            // RecyclerView de conceptos
            rvConceptsList = view.findViewById(R.id.rv_concepts_list_stp);
            // ProgressBar
            progressBar = view.findViewById(R.id.pb_details_stp);
            // Total
            txtTotal = view.findViewById(R.id.txt_total_stp);
            // Copiar referencia numerica
            imgCopyReference = view.findViewById(R.id.img_copy_reference_stp);
            // Generar clabe
            btnGenerateClabe = view.findViewById(R.id.btn_generate_clabe);
            spEmails = view.findViewById(R.id.sp_email_list);
            etEmail = view.findViewById(R.id.et_email);
            // Estilos
            btnGenerateClabe.setBackgroundColor(Color.parseColor(sharedPreferences.getString("ColorAsent", "#4D466C")));
            btnGenerateClabe.setTextColor(Color.parseColor("#FFFFFF"));
            // Existen argumentos?
            if (getArguments() != null) {
                // Obtener el ID del STP
                stpId = getArguments().getInt("stpId");
                // Obtener los datos de la transaccion
                String strTransactionData = getArguments().getString("transactionData");
                // Guardar los datos como JSON
                try {
                    // Convertir a objeto JSON
                    objStpData = new JSONObject(strTransactionData);
                    // "Llave" becomes the transaction id used in the transaction URL and shown as
                    // the numeric reference. On a parse failure it stays null, yet the STP query
                    // below still runs.
                    transactionId = objStpData.getInt("Llave");
                } catch (Exception e) {
                    showMessage("Carga incompleta de los datos de la transacción.");
                }
                // Consultar por los datos de STP
                new getStpData().execute();
            }
            // Retornar la vista
            return view;
        } else {
            View view = inflater.inflate(R.layout.utils_error_internet, container, false);
            Button btnRetry = (Button) view.findViewById(R.id.btn_reintentar);
            btnRetry.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        PaymentsFragment fragment = new PaymentsFragment();
                        Objects.requireNonNull(getActivity()).getSupportFragmentManager().beginTransaction().replace(R.id.content_main, fragment).commit();
                    } catch (Exception p) {
                        p.printStackTrace();
                    }
                }
            });
            return view;
        }
    }

    // Mostrar mensajes Toast
    private void showMessage(String mensaje) {
        Toast.makeText(getContext(), mensaje, Toast.LENGTH_SHORT).show();
    }

    // Cargar los datos de Stp
    private void loadStpData() {
        try {
            // Convertir a objeto JSON
            objStpData = new JSONObject(stpData);
            // Beneficiario
            txtBeneficiary.setText(Html.fromHtml("<b>" + objStpData.getString("StpBeneficiario") + "</b>"));
            // CecId
            stpCecId = objStpData.getInt("StpCeCLlave");
            // Establecer el banco el de stp
            txtBank.setText(Html.fromHtml("<b>STP</b>"));
            // Consultar los datos de la transaccion
            new getTransactionData().execute();
        } catch (Exception e) {
            showMessage("Lectura incompleta de los datos de STP.");
        }
    }

    // Cargar los datos de transaccion
    private void loadTransactionData() {
        try {
            // Convertir a objeto JSON
            objTransactionData = new JSONObject(transactionData);
            // Guardar los datos del alumno
            JSONObject objAlum = objTransactionData.getJSONObject("Alumno");
            // Guardar los datos de la Clabe STP
            JSONObject objClabeStp = objTransactionData.getJSONObject("clabeSTP");
            // Obtener el id del alumno
            studentId = objAlum.getInt("Llave");
            // Obtener el id del CFP
            cfpId = objTransactionData.getInt("CfpLlave");
            // Array de Conceptos
            JSONArray arrConceptos = objTransactionData.getJSONArray("Conceptos");
            // Recorridos
            int totalItems = arrConceptos.length();
            // Lista de conceptos
            ArrayList<VmPaymentConcept> conceptos = new ArrayList<>(totalItems);
            // Recorrer el Array
            for (int i = 0; i < totalItems; i++) {
                // Guardar el objeto
                JSONObject objItem = validation.mtdOptJsonArray(arrConceptos, i);
                // Crear un objeto de VM para los conceptos de STP
                VmPaymentConcept strIte = new VmPaymentConcept().itemStp(objItem);
                // Agregar el concepto a la lista
                conceptos.add(strIte);
            }
            // Pasar los conceptos al adapter
            paymentConceptsStpAdapter = new PaymentConceptsStpAdapter(getActivity(), conceptos);
            // Layout Manager
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
            // Establecer el Layout Manager
            rvConceptsList.setLayoutManager(linearLayoutManager);
            // Asignar el Adapter al RecyclerView
            rvConceptsList.setAdapter(paymentConceptsStpAdapter);
            // Cargar la imagen del alumno
            String url = objAlum.getString("RutaLogo");
            // saber si hay que cargar la imagen por default o la fotografia del alumno
            if (url.equals("")) {
                Picasso.with(getContext()).load(R.drawable.ic_person_holo_light).error(R.drawable.ic_person_holo_light).into(imgAlum);
            } else {
                Picasso.with(getContext())
                        .load(url)
                        .centerInside()
                        .error(R.drawable.ic_person_holo_light)
                        .fit()
                        .into(imgAlum);
            }
            // Establecer los datos del alumno
            txtStudentName.setText("Nombre: " + objAlum.getString("Nombre") + " " + objAlum.getString("ApPaterno") + " " + objAlum.getString("ApMaterno"));
            txtStudentId.setText("Matricula: " + objAlum.getString("Llave"));
            txtStudentGroup.setText("Grupo: ");
            // Establecer la Clabe STP
            String email = objClabeStp.getString("Email");
            String clabe = objClabeStp.getString("Clabe");
            // Saber si se debe consultar el email
            if (clabe.equals("")) {
                // Ocultar botones
                imgCopyClabe.setVisibility(View.GONE);
                imgCopyReference.setVisibility(View.GONE);
                // Escuchadores del boton
                btnGenerateClabe.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        generateClabe();
                    }
                });
                // Consultar por los emails
                new getEmails().execute();
                // Mostrar la seccion
                btnGenerateClabe.setVisibility(View.VISIBLE);
                spEmails.setVisibility(View.VISIBLE);
            } else {
                // Establecer los valores
                txtClabe.setText(Html.fromHtml("<b>" + clabe + "</b>"));
                // The numeric reference shown is the transaction id, not a value from the CLABE
                // object.
                txtNumericalReference.setText(Html.fromHtml("<b>" + transactionId + "</b>"));
                txtEmail.setText(Html.fromHtml("<b>" + email + "</b>"));
                // Mostrar los botones
                imgCopyClabe.setVisibility(View.VISIBLE);
                imgCopyReference.setVisibility(View.VISIBLE);
            }
            // Instancias del manejador del portapapeles
            imgCopyClabe.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Mostrar mensaje
                    showMessage("Clabe STP copiada al portapapeles");
                    // Instancias del manejador del portapapeles
                    ClipboardManager myClipboard = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                    // Guardar los datos de la clabe STP
                    ClipData myClip = ClipData.newPlainText("Clabe STP", txtClabe.getText().toString());
                    // Pasar el dato al portapapeles
                    myClipboard.setPrimaryClip(myClip);
                }
            });
            imgCopyReference.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Mostrar mensaje
                    showMessage("Referencia copiada al portapapeles");
                    // Instancias del manejador del portapapeles
                    ClipboardManager myClipboard = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                    // Guardar los datos de la referencia numerica
                    ClipData myClip = ClipData.newPlainText("Clabe STP", txtNumericalReference.getText().toString());
                    // Pasar el dato al portapapeles
                    myClipboard.setPrimaryClip(myClip);
                }
            });
            // Obtener el total como double
            double monto = objTransactionData.getDouble("Monto");
            // Establecer el formato a los datos
            String numberAsString = "$" + String.format("%,.2f", monto);
            // Mostrar el total
            txtTotal.setText(Html.fromHtml("<b>Total MXN: " + numberAsString + "</b>"));

        } catch (Exception e) {
            showMessage("Lectura incompleta de los datos de la transacción.");
        }
    }

    // Cargar emails en caso necesario
    private void loadEmails() {
        try {
            // Arreglo de los emails
            JSONArray arrEmails = new JSONArray(emailsData);
            // Guardar el total de elementos
            int totalItems = arrEmails.length();
            // Pasar los datos a mostrar
            String[] emails = new String[totalItems + 1];
            emails[0] = "Seleccione un correo";
            // Recorrer el Array
            for (int i = 0; i < totalItems; i++) {
                // Obtener el correo
                String email = arrEmails.getJSONObject(i).getString("Correo");
                // Guardar el email
                emails[i + 1] = email;
            }
            // Asignarle los datos al objeto Spinner
            ArrayAdapter<String> adapter = new ArrayAdapter<>(Objects.requireNonNull(getContext()), android.R.layout.simple_spinner_dropdown_item, emails);
            // Enlazar el adapter para el Spinner
            spEmails.setAdapter(adapter);
            // Agregar el listener para el EditText de agregar correo
            spEmails.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // Obtener el valor seleccionado
                    String selectedEmail = parent.getItemAtPosition(position).toString();
                    // Selecting the "Otro" entry reveals the free-text field. Any other choice
                    // hides and clears it, so a stale typed address is never sent.
                    if (selectedEmail.equals("Otro")) {
                        // Mostrar el EditText
                        etEmail.setVisibility(View.VISIBLE);
                        // Crear el foco en el campo
                        etEmail.requestFocus();
                    } else {
                        // Ocultar el EditText
                        etEmail.setVisibility(View.GONE);
                        // Limpiar el campo
                        etEmail.setText("");
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });
        } catch (Exception e) {
            showMessage("lectura incompleta de los correos");
        }
    }

    // Generar Clabe
    private void generateClabe(){
        // Obtener el correo seleccionado
        if (spEmails.getSelectedItem() == null) {
            showMessage("Debe seleccionar o agregar un correo electrónico");
            return;
        }
        String selectedEmail = spEmails.getSelectedItem().toString();
        // Saber si seleccionaron el default
        if (selectedEmail.equals("Seleccione un correo")) {
            showMessage("Debe seleccionar o agregar un correo electrónico");
        } else {
            // Saber si se cargara el correo
            if (selectedEmail.equals("Otro")) {
                // Revisar que exista el correo
                if (etEmail.getText().toString().equals("")) {
                    showMessage("Debe escribir el correo electrónico");
                } else {
                    // Typed text is sent as is, with no format check beyond not being empty.
                    selectedEmail = etEmail.getText().toString();
                    // Guardar el correo
                    email = selectedEmail;
                    // Asignar la clabe stp
                    new assignClabe().execute();
                }

            } else {
                // Guardar el correo
                email = selectedEmail;
                // Asignar la clabe stp
                new assignClabe().execute();
            }
        }
    }

    // Cargar la asignacion de la clabe
    private void loadClabe(){
        try {
            // Pasar los datos a un objeto JSON
            JSONObject objClabe = new JSONObject(assignmentData);
            // Establecer los valores
            txtClabe.setText(Html.fromHtml("<b>" + objClabe.getString("Clabe") + "</b>"));
            // The reference still comes from transactionId, which stays the same after assignment.
            txtNumericalReference.setText(Html.fromHtml("<b>" + transactionId + "</b>"));
            txtEmail.setText(Html.fromHtml("<b>" + objClabe.getString("Email") + "</b>"));
            // Mostrar los botones
            imgCopyClabe.setVisibility(View.VISIBLE);
            imgCopyReference.setVisibility(View.VISIBLE);
            // Ocultar la seccion de clabe STP
            btnGenerateClabe.setVisibility(View.GONE);
            spEmails.setVisibility(View.GONE);
            etEmail.setText("");
            etEmail.setVisibility(View.GONE);
            // The progress bar is hidden here rather than in onPostExecute, because assignClabe
            // hides it only on failure.
            progressBar.setVisibility(View.GONE);
            // Ocultar el teclado
            InputMethodManager inputManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            // The keyboard may still be open from typing a custom email, since the field had
            // focus.
            inputManager.hideSoftInputFromWindow(etEmail.getWindowToken(), 0);
        } catch (Exception e) {
            showMessage("Debe escribir el correo electrónico.");
        }
    }

    // Clase para obtener los datos de Stp
    @SuppressLint("StaticFieldLeak")
    private class getStpData extends AsyncTask<Void, Void, String> {
        // Variables locales
        String result;
        String urlApi;


        @Override
        protected void onPreExecute() {
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        protected String doInBackground(Void... params) {
            try {
                // Crear el objeto de conexión
                connection = new Conexion();
                // Establecer la URL
                urlApi = "api/movil/v0.1/cfgformasdepago/" + String.valueOf(stpId);
                // Obtener los datos de STP
                stpData = connection.mtdGetApis(urlApi, getActivity());
                result = "true";
            } catch (Exception e) {
                result = "false";
            }
            return result;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // The flag is a string, so only the exact value "true" counts as success.
            if (result.equals("true")) {
                loadStpData();
            } else {
                showMessage("Carga incompleta de los datos de STP.");
            }
            progressBar.setVisibility(View.GONE);
        }
    }

    // Clase para obtener los datos de la transaccion
    @SuppressLint("StaticFieldLeak")
    private class getTransactionData extends AsyncTask<Void, Void, String> {
        // Variables locales
        String result;
        String urlApi;


        @Override
        protected void onPreExecute() {
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        protected String doInBackground(Void... params) {
            try {
                // Crear el objeto de conexión
                connection = new Conexion();
                // Establecer la URL
                urlApi = "api/v0.1/transacciones/" + String.valueOf(transactionId);
                // Obtener los datos de la transaccion
                transactionData = connection.mtdGetApis(urlApi, getActivity());
                result = "true";
            } catch (Exception e) {
                result = "false";
            }
            return result;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            if (result.equals("true")) {
                loadTransactionData();
            } else {
                // Mostrar el mensaje
                showMessage("Carga incompleta de los datos de STP.");
            }
            progressBar.setVisibility(View.GONE);
        }
    }

    // Clase para obtener los emails de un alumno
    @SuppressLint("StaticFieldLeak")
    private class getEmails extends AsyncTask<Void, Void, String> {
        // Variables locales
        String result;
        String urlApi;


        @Override
        protected void onPreExecute() {
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        protected String doInBackground(Void... params) {
            try {
                // Crear el objeto de conexión
                connection = new Conexion();
                // Establecer la URL
                urlApi = "api/v0.1/alumnos/" + String.valueOf(studentId) + "/CorreosAlumnoSTP";
                // Obtener los correos del alumno
                emailsData = connection.mtdGetApis(urlApi, getActivity());
                result = "true";
            } catch (Exception e) {
                result = "false";
            }
            return result;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            if (result.equals("true")) {
                loadEmails();
            } else {
                // Mostrar el mensaje
                showMessage("Carga incompleta de los datos de correos.");
            }
            progressBar.setVisibility(View.GONE);
        }
    }

    // Clase para asignar la clabe STP al alumno
    @SuppressLint("StaticFieldLeak")
    private class assignClabe extends AsyncTask<Void, Void, String> {
        // Variables locales
        String result;
        String urlApi;


        @Override
        protected void onPreExecute() {
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        protected String doInBackground(Void... params) {
            try {
                // Crear el objeto de conexión
                connection = new Conexion();
                // Establecer la URL
                urlApi = "api/movil/v0.1/cfgformasdepago/" + String.valueOf(cfpId) + "/alumnos/" + String.valueOf(studentId)
                        + "/centroCosto/" + String.valueOf(stpCecId) + "/clabeSTP";
                // Solicitar la asignacion de la clabe STP
                assignmentData = connection.mtdPostAssignClabeSTP(urlApi, email, getActivity());
                result = "true";
            } catch (Exception e) {
                result = "false";
            }
            return result;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // On success the progress bar is left visible for loadClabe to hide.
            if (result.equals("true")) {
                loadClabe();
            } else {
                // Mostrar el mensaje
                showMessage("Carga incompleta de la asignación.");
                progressBar.setVisibility(View.GONE);
            }

        }
    }
}
