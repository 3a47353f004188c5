package jaldedor.alumnos.muralweb.gaia.gmuralweb.fragments;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import jaldedor.alumnos.muralweb.gaia.gmuralweb.R;
import jaldedor.alumnos.muralweb.gaia.gmuralweb.adapters.PaymentConceptsAdapter;
import jaldedor.alumnos.muralweb.gaia.gmuralweb.models.Ciclos;
import jaldedor.alumnos.muralweb.gaia.gmuralweb.models.Conexion;
import jaldedor.alumnos.muralweb.gaia.gmuralweb.models.Familia;
import jaldedor.alumnos.muralweb.gaia.gmuralweb.models.Transaction;
import jaldedor.alumnos.muralweb.gaia.gmuralweb.models.VmPaymentConcept;
import jaldedor.alumnos.muralweb.gaia.gmuralweb.models.VmTranCuentasCobrar;
import jaldedor.alumnos.muralweb.gaia.gmuralweb.utilidades.LogoutRequest;
import jaldedor.alumnos.muralweb.gaia.gmuralweb.utilidades.ValidacionObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONObject;

public class PaymentsFragment extends Fragment {

    private SharedPreferences sharedPreferences;
    private Conexion connection;
    private Spinner sp_students, sp_cycles;
    private RecyclerView rv_concepts;
    private ProgressBar progressBar;
    private Button btnFichaDeposito, btSpeiTransfer;
    private TextView tvTotaltoPay;
    private JSONArray jArraySeriesStp;
    private JSONArray jArraySeriesFichaDeposito;
    private JSONObject jObjectOnlinePaymentConfiguration;
    private String onlinePaymentConfigurationData = "", paymentMethodsData = "", studentConceptsData = "",
            transactionStpData = "", transactionFichaData = "";
    private int userType, studentId, cycleId;
    private JSONObject objOnlinePaymentConfigurationData;
    private List<Familia> studentsList;
    private PaymentConceptsAdapter paymentConceptsAdapter;
    private Transaction postTransaction;
    private ValidacionObject validation = new ValidacionObject();
    /**
     * Comes from "OrdenSeleccion": 0 is sequential, 1 is free order within one series, and 2 is
     * sequential with type 3 concepts always free.
     */
    private int selectionOrder = 0;
    /**
     * The running total of the ImporteSaldo of concepts that are checked and enabled. It is reset
     * to 0 on a cycle change and whenever no series is active.
     */
    private float totalToPay = 0;
    /**
     * The Llave values of the STP and deposit slip forms. They stay 0 when the cycle does not
     * offer that form.
     */
    private int stpId = 0, fichaDepositoId = 0;


    public PaymentsFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View vPayments;
        connection = new Conexion(getActivity());
        sharedPreferences = Objects.requireNonNull(getContext()).getSharedPreferences("guardar_datos", Context.MODE_PRIVATE);
        AppCompatActivity appCompatActivity = ((AppCompatActivity) Objects.requireNonNull(getActivity()));
        Objects.requireNonNull(appCompatActivity.getSupportActionBar()).show();
        appCompatActivity.getSupportActionBar().setTitle(R.string.payments);
        userType = sharedPreferences.getInt("TipoUsuario", 0);

        /*Verificación de conexión a internet, si no existe conexión se debe de mostrar un mensaje con las opciones
         * de reintentar
         * */
        if (connection.mtdIsConnect()) {
            vPayments = inflater.inflate(R.layout.fragment_pagos, container, false);
            sp_students = vPayments.findViewById(R.id.sp_payments_students_list);
            sp_cycles = vPayments.findViewById(R.id.sp_payments_cycles_list);
            progressBar = vPayments.findViewById(R.id.pb_payments);
            btSpeiTransfer = vPayments.findViewById(R.id.bt_spei_transfer);
            btnFichaDeposito = vPayments.findViewById(R.id.bt_ficha_deposito);
            tvTotaltoPay = vPayments.findViewById(R.id.txt_total_to_pay);
            rv_concepts = vPayments.findViewById(R.id.rv_payments_concepts_list);
            // The accent color comes from preferences, with "#4D466C" as the fallback. A stored
            // value that Color.parseColor cannot read throws here.
            btSpeiTransfer.setBackgroundColor(Color.parseColor(sharedPreferences.getString("ColorAsent", "#4D466C")));
            btSpeiTransfer.setTextColor(Color.parseColor("#FFFFFF"));
            btnFichaDeposito.setBackgroundColor(Color.parseColor(sharedPreferences.getString("ColorAsent", "#4D466C")));
            btnFichaDeposito.setTextColor(Color.parseColor("#FFFFFF"));

            /*Se verifica si el usuario es estudiante o familia
             * En el caso de ser estudiante se oculta la lista de estudiantes y se da valor a la variable studentId con el id del alumno que
             * es guardado en las preferencias (AlumnoLlave).
             * Caso contrario si es un familiar se cargan los alumnos
             * */
            if (userType == 1) {
                // A student user (TipoUsuario 1) pays only for themselves, so the key stored in
                // preferences is used and the student spinner is hidden.
                studentId = sharedPreferences.getInt("AlumnoLlave", 0);
                sp_students.setVisibility(View.GONE);
                //Se llama el servicio de los datos de pago
                new getPaymentData().execute();
            } else {
                //Se llama al método que carga los alumnos
                loadStudents();
            }
        } else {
            vPayments = inflater.inflate(R.layout.utils_error_internet, container, false);
            //Se define el botón de reintentar
            Button btn_retry = vPayments.findViewById(R.id.btn_reintentar);

            //Evento click del botón reintentar
            btn_retry.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // Retrying replaces this fragment with a new instance, so the connection
                        // check in onCreateView runs again.
                        PaymentsFragment paymentsFragment = new PaymentsFragment();
                        //Se abre el fragmento
                        Objects.requireNonNull(getActivity()).getSupportFragmentManager().beginTransaction()
                                .replace(R.id.content_main, paymentsFragment).commit();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            });
        }
        return vPayments;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    // Menu de opciones
    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        // Clearing first stops the options menu from holding items from other screens alongside
        // this one.
        menu.clear();
        inflater.inflate(R.menu.menu_opciones_pantalla, menu);
    }

    // Método para ejecutar las acciones de las opciones
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.opc_cerrar_sesion) {
            new LogoutRequest(getActivity()).execute();
            return true;
        }
        return false;
    }

    //Clase AsyncTask que obtiene los datos de la api de pagos
    private class getPaymentData extends AsyncTask<Void, Void, String> {

        String urlApi;
        String result;

        @Override
        protected void onPreExecute() {
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        protected String doInBackground(Void... voids) {
            try {
                //Se crea la conexión
                connection = new Conexion();
                //Se genera la url
                urlApi = "api/movil/v0.1/alumnos/" + studentId + "/cfgpagoenlinea";
                //Se obtienen los datos generales de pagos
                onlinePaymentConfigurationData = connection.mtdGetApis(urlApi, getActivity());
                result = "true";
            } catch (Exception ex) {
                result = "false";
            }
            return result;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // The result is a "true" or "false" string and is never null, because doInBackground
            // sets it on both paths.
            if (s.equals("true")) {
                loadPaymentData();
            } else {
                //Mensaje de carga incompleta
                showMessage("Carga incompleta de los datos de pago.");
                progressBar.setVisibility(View.GONE);
            }
        }
    }

    //Clase AsyncTask que obtiene los métodos de pago
    private class getPaymentMethods extends AsyncTask<Void, Void, String> {

        String urlApi;
        String result;

        @Override
        protected void onPreExecute() {
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        protected String doInBackground(Void... voids) {
            try {
                //Se crea la conexión
                connection = new Conexion();
                //Se genera la url
                urlApi = "api/movil/v0.1/ciclos/" + cycleId + "/cfgformasdepago";
                //Se obtienen los métodos de pago del ciclo
                paymentMethodsData = connection.mtdGetApis(urlApi, getActivity());
                result = "true";
            } catch (Exception ex) {
                result = "false";
            }
            return result;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            if (s.equals("true")) {
                loadPaymentMethods();
            } else {
                //Mensaje de carga incompleta
                showMessage("Carga incompleta de los métodos de pago.");
                progressBar.setVisibility(View.GONE);
            }
        }
    }

    //Clase AsyncTask que obtiene los conceptos por cobrar del alumno
    private class getStudentsConcepts extends AsyncTask<Void, Void, String> {

        String urlApi;
        String result;

        @Override
        protected void onPreExecute() {
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        protected String doInBackground(Void... voids) {
            try {
                //Se crea la conexión
                connection = new Conexion();
                //Se genera la url
                urlApi = "api/v0.1/ciclos/" + cycleId + "/alumnos/" + studentId + "/estadocuenta/porcobrar";
                //Se obtienen los conceptos por cobrar del alumno
                studentConceptsData = connection.mtdGetApis(urlApi, getActivity());
                result = "true";
            } catch (Exception ex) {
                result = "false";
            }
            return result;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            if (s.equals("true")) {
                loadConcepts();
            } else {
                //Mensaje de carga incompleta
                showMessage("Carga incompleta de los conceptos de pago.");
                progressBar.setVisibility(View.GONE);
            }
        }
    }

    //Clase AsyncTask que envia la transacción general obtenida del objeto postTransaction
    private class studentGenerateStpTask extends AsyncTask<Void, Void, String> {

        String urlApi;
        String result;

        @Override
        protected void onPreExecute() {
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        protected String doInBackground(Void... voids) {
            try {
                //Se crea la conexión
                connection = new Conexion();
                //Se genera la url
                urlApi = "api/v0.1/ciclos/" + cycleId + "/alumnos/" + studentId + "/stp";
                //Se genera la transacción STP
                transactionStpData = connection.mtdPostGenerarTransaccion(urlApi, postTransaction, getActivity());
                result = "true";
            } catch (Exception ex) {
                result = "false";
            }
            return result;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            if (s.equals("true")) {
                openStpDetails();
            } else {
                //Mensaje de carga incompleta
                showMessage("Carga incompleta de los datos de STP.");
            }
            progressBar.setVisibility(View.GONE);
        }
    }

    //Clase AsyncTask que envia la transacción general obtenida del objeto postTransaction
    private class studentGenerateFichaTask extends AsyncTask<Void, Void, String> {

        String urlApi;
        String result;

        @Override
        protected void onPreExecute() {
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        protected String doInBackground(Void... voids) {
            try {
                //Se crea la conexión
                connection = new Conexion();
                //Se genera la url
                urlApi = "api/v0.1/ciclos/" + cycleId + "/alumnos/" + studentId + "/fichas";
                //Se genera la transacción de la ficha de depósito
                transactionFichaData = connection.mtdPostGenerarTransaccion(urlApi, postTransaction, getActivity());
                result = "true";
            } catch (Exception ex) {
                result = "false";
            }
            return result;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            if (s.equals("true")) {
                openFichaDetails();
            } else {
                //Mensaje de carga incompleta
                showMessage("Carga incompleta de los datos para la ficha de depósito.");
            }
            progressBar.setVisibility(View.GONE);
        }
    }

    //Método que sirve para crear el objeto y llenarlo con los datos del json
    private void loadPaymentData() {
        try {
            objOnlinePaymentConfigurationData = new JSONObject(onlinePaymentConfigurationData);
            JSONArray cicles = objOnlinePaymentConfigurationData.getJSONArray("Ciclos");
            jObjectOnlinePaymentConfiguration = new JSONObject(objOnlinePaymentConfigurationData.getJSONObject("CfgPagoEnLinea").toString());
            tvTotaltoPay.setVisibility(View.GONE);
            tvTotaltoPay.setText("Total MXN: $0");

            // Filling the cycles selects item 0, which starts the rest of the loading chain:
            // payment methods, then concepts.
            loadCycles(cicles);
        } catch (Exception ex) {
            showMessage("No fue posible cargar los datos de pago.");
        }
    }

    //Método que sirve para crear el objeto y llenarlo con los datos del json
    private void loadConcepts() {
        // Builds the concept list for the current cycle and student. It must run after
        // loadPaymentData, because it reads objOnlinePaymentConfigurationData, and after
        // loadPaymentMethods, which starts it.
        try {
            JSONObject cfgPagoEnLinea = objOnlinePaymentConfigurationData.getJSONObject("CfgPagoEnLinea");
            //Se obtiene el orden de selección de conceptos
            selectionOrder = cfgPagoEnLinea.getInt("OrdenSeleccion");
            //Se evalua si el json es nulo.
            JSONArray conceptos = validation.mtdJsonArrayIsNull(studentConceptsData);
            int totalConceptos = conceptos.length();
            //Se hace el llenado de la lista de conceptos.
            List<VmPaymentConcept> vmConceptosLista = new ArrayList<>(totalConceptos);
            for (int i = 0; i < totalConceptos; i++) {
                // Each concept is read with the opt variant, so a bad entry at position i is left
                // to VmPaymentConcept.item to handle rather than throwing here.
                vmConceptosLista.add(new VmPaymentConcept().item(validation.mtdOptJsonArray(conceptos, i)));
            }
            //Se revisan los items y se realizan cambios importantes
            for (int i = 0; i < totalConceptos; i++) {
                //Por default se asigna el valor de abono igual al importe y se ponen como desmarcados
                vmConceptosLista.get(i).setPagar(false);
                // The amount sent (Abono) is always the full pending balance. prepareTransaction
                // sends Abono, while the total shown is built from ImporteSaldo.
                vmConceptosLista.get(i).setAbono(vmConceptosLista.get(i).getImporteSaldo());
                vmConceptosLista.get(i).setCheckStatus(-1);
                //Se habilitan los conceptos según el orden de selección
                switch (selectionOrder) {
                    case 0:
                        vmConceptosLista.get(i).setHabilitado(false);
                        //En el caso de que sea el primer item se habilita
                        if (i == 0) {
                            vmConceptosLista.get(i).setHabilitado(true);
                        }
                        break;
                    case 1:
                        vmConceptosLista.get(i).setHabilitado(true);
                        break;
                    case 2:
                        vmConceptosLista.get(i).setHabilitado(false);
                        //Los conceptos de tipo 3 siempre se habilitan
                        if (vmConceptosLista.get(i).getConcepto().getTipo() == 3) {
                            vmConceptosLista.get(i).setHabilitado(true);
                        } else if (i == 0) {
                            //En el caso de que sea el primer item se habilita
                            vmConceptosLista.get(i).setHabilitado(true);
                        }
                        break;
                }
            }
            //Se llena el adaptador con los conceptos
            paymentConceptsAdapter = new PaymentConceptsAdapter(getActivity(), vmConceptosLista);
            LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
            rv_concepts.setLayoutManager(layoutManager);
            rv_concepts.setAdapter(paymentConceptsAdapter);
            progressBar.setVisibility(View.GONE);

            //Se asigna el evento click al item de los conceptos
            paymentConceptsAdapter.setOnItemClickListener(new PaymentConceptsAdapter.OnItemSelectedListener() {
                @Override
                public void onItemSelected(View v, int pos) {
                    //Se llama el método encargado de desmarcar o no los conceptos del item seleccionado
                    checkComceptItem(pos);
                }
            });
        } catch (Exception ex) {
            //Se apaga la barra de progreso y se muestra un mensaje
            progressBar.setVisibility(View.GONE);
            showMessage("No fue posible cargar los conceptos.");
        }
    }

    /*Método para cargar los estudiantes al spinner*/
    private void loadStudents() {
        try {
            //Carga lista de Alumnos
            studentsList = Familia.familiaList;
            int totalAlumnos = studentsList.size();
            ArrayList<Familia> familias = new ArrayList<>();
            //Recorre todos los alumnos y los añade en una ArrayList
            for (int i = 0; i < totalAlumnos; i++) {
                familias.add(studentsList.get(i));
            }

            ArrayAdapter<Familia> dataAdapter = new ArrayAdapter<>(Objects.requireNonNull(this.getContext()),
                    android.R.layout.simple_spinner_dropdown_item, familias);

            sp_students.setAdapter(dataAdapter);
            sp_students.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View v, int i, long l) {
                    //Se consulta cual fue el alumno seleccionado
                    Familia itemFamily = (Familia) parent.getItemAtPosition(i);
                    studentId = itemFamily.getIntLlaveAlumno();
                    //Se llama al servicio de los pagos del alumno
                    new getPaymentData().execute();
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });
            //Se selecciona el item por default
            sp_students.setSelection(0);
        } catch (Exception ex) {
            showMessage("No fue posible cargar los datos de los alumnos.");
        }
    }

    /*Método para cargar los ciclos al spinner*/
    private void loadCycles(JSONArray cicles) {
        try {
            int cycleLenght = cicles.length();
            ArrayList<Ciclos> ciclosList = new ArrayList<>();
            //Recorre todos los ciclos y los añade en una ArrayList
            for (int i = 0; i < cycleLenght; i++) {
                //Obtenemos el registro del JSON mediante una llamada simple, indicando el número de posición a consultar
                ciclosList.add(new Ciclos().mtdItemCiclos(cicles.getJSONObject(i)));
            }

            ArrayAdapter<Ciclos> dataAdapter = new ArrayAdapter<>(Objects.requireNonNull(this.getContext()),
                    android.R.layout.simple_spinner_dropdown_item, ciclosList);

            sp_cycles.setAdapter(dataAdapter);
            sp_cycles.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View v, int i, long l) {
                    //Se consulta cual fue el ciclo seleccionado
                    Ciclos itemCicle = (Ciclos) parent.getItemAtPosition(i);
                    paymentConceptsAdapter = null;
                    tvTotaltoPay.setVisibility(View.GONE);
                    btSpeiTransfer.setVisibility(View.GONE);
                    btnFichaDeposito.setVisibility(View.GONE);
                    tvTotaltoPay.setText("Total MXN: $0");
                    totalToPay = 0;
                    cycleId = itemCicle.getLlave();
                    //Se llama al servicio para obtener los métodos de pago
                    new getPaymentMethods().execute();
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });
            //Se selecciona el item por default
            sp_cycles.setSelection(0);
        } catch (Exception ex) {
            showMessage("No fue posible cargar los datos de los ciclos.");
        }
    }

    //Método donde se obtienen los métodos de pago y se cargan a una lista
    private void loadPaymentMethods() {
        try {
            //Se evalua si el json es nulo.
            JSONArray mPagos = validation.mtdJsonArrayIsNull(paymentMethodsData);
            // Forms and series are per cycle: a form this cycle lacks must not stay from the last one.
            stpId = fichaDepositoId = 0;
            jArraySeriesStp = jArraySeriesFichaDeposito = new JSONArray();
            int totalMPagos = mPagos.length();
            for (int i = 0; i < totalMPagos; i++) {
                // FdpLlave and Llave arrive as strings and are parsed as integers. A non-numeric
                // value ends the loop in the catch, and the concepts are then never requested.
                int fdpLlave = Integer.parseInt(mPagos.getJSONObject(i).getString("FdpLlave"));
                switch (fdpLlave) {
                    case 1: //Ficha de depósito
                        fichaDepositoId = Integer.parseInt(mPagos.getJSONObject(i).getString("Llave"));
                        jArraySeriesFichaDeposito = mPagos.getJSONObject(i).getJSONArray("Series");
                        btnFichaDeposito.setText(jObjectOnlinePaymentConfiguration.getString("BtnFichas"));
                        btnFichaDeposito.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                prepareTransaction("FICHA");
                            }
                        });
                        break;
                    case 12: //STP
                        stpId = Integer.parseInt(mPagos.getJSONObject(i).getString("Llave"));
                        jArraySeriesStp = mPagos.getJSONObject(i).getJSONArray("Series");
                        btSpeiTransfer.setText(jObjectOnlinePaymentConfiguration.getString("BtnSTP"));
                        btSpeiTransfer.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                prepareTransaction("STP");
                            }
                        });
                        break;
                }
            }

            //Luego de tener los métodos de pago procedemos a cargar los conceptos de los estudiantes
            new getStudentsConcepts().execute();

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    //Método encargado evaluar si se desmarca o no los conceptos de acuerdo a la configuración definida
    private void checkComceptItem(int posItem) {
        //Se obtiene el item en el cual se ha dado clic
        VmPaymentConcept itemConcepto = paymentConceptsAdapter.getList().get(posItem);
        //Se obtiene el total de items en el recilerView
        int itemsCount = paymentConceptsAdapter.getList().size();
        // The new state is the inverse of the stored one. It is written to the list before any
        // rule runs, so later loops already see this item as checked or unchecked.
        boolean isChecked = !itemConcepto.getPagar();
        int idService = 0;
        //Se cambia la propiedad de seleccione (Si lo selecciono o no)
        paymentConceptsAdapter.getList().get(posItem).setPagar(isChecked);
        //Primero evaluamos si el concepto fue seleccionado o no
        if (isChecked) { //Caso en el que si fue selccionado

            //Se evalua que el porcision del item este en el rango
            if (posItem >= 0) {
                //Segundo pasó, se identifica que el item previo este marcado
                if (posItem > 0 && !paymentConceptsAdapter.getList().get(posItem - 1).getPagar() && selectionOrder == 0) {
                    itemConcepto.setPagar(false);
                    totalToPay = 0;
                    tvTotaltoPay.setText("Total MXN: $0");
                }
                //Se evalua que el concepto este habilitado para sumarle al total el importe
                if (itemConcepto.getHabilitado()) {
                    //Tercero pasó, se suma el total del concepto seleccionado
                    totalToPay = totalToPay + itemConcepto.getImporteSaldo();
                    idService = itemConcepto.getConcepto().getSerLlave();
                    //Cuarto pasó, dependiendo del orden de selección habilitamos los demás conceptos.
                    switch (selectionOrder) {
                        case 0: //Se habilita el siguiente concepto de la misma serie
                            // The next item is unlocked only if it belongs to the same series. A
                            // concept from a different series stays disabled until the chain above
                            // it is complete.
                            if (posItem < itemsCount - 1) {
                                if (idService == paymentConceptsAdapter.getList().get(posItem + 1).getConcepto().getSerLlave()) {
                                    paymentConceptsAdapter.getList().get(posItem + 1).setHabilitado(true);
                                    paymentConceptsAdapter.notifyItemChanged(posItem + 1);
                                }
                            }
                            break;
                        case 1: //Orden libre
                            //Recorrer el arreglo y desmarcar los de otra serie
                            for (int i = 0; i < itemsCount; i++) {
                                if (paymentConceptsAdapter.getList().get(i).getConcepto().getSerLlave() != idService) {
                                    paymentConceptsAdapter.getList().get(i).setPagar(false);
                                    paymentConceptsAdapter.getList().get(i).setHabilitado(false);
                                    paymentConceptsAdapter.notifyItemChanged(i);
                                }
                            }
                            break;
                        case 2:
                            //Primero se habilita el siguiente concepto de la misma serie
                            if (posItem < itemsCount - 1) {
                                if (idService == paymentConceptsAdapter.getList().get(posItem + 1).getConcepto().getSerLlave()) {
                                    paymentConceptsAdapter.getList().get(posItem + 1).setHabilitado(true);
                                    paymentConceptsAdapter.notifyItemChanged(posItem + 1);
                                }
                            }
                            //Recorrer el arreglo y desmarcar los de otra serie
                            for (int i = 0; i < itemsCount; i++) {
                                if (paymentConceptsAdapter.getList().get(i).getConcepto().getSerLlave() != idService) {
                                    paymentConceptsAdapter.getList().get(i).setPagar(false);
                                    paymentConceptsAdapter.getList().get(i).setHabilitado(false);
                                    paymentConceptsAdapter.notifyItemChanged(i);
                                }
                            }
                            break;
                        default:
                            idService = 0;
                    }
                }
            }
        } else { //Caso en el que el concepto fue des seleccionado
            //Se evalua que el porcision del item este en el rango
            if (posItem >= 0) {
                //Primero se evalua si el ítem esta deshabilitado para no restar el importe
                if (itemConcepto.getHabilitado()) {
                    //Segundo pasó, se resta el importe de seleccionado.
                    totalToPay = totalToPay - itemConcepto.getImporteSaldo();
                    //Tercero pasó, dependiendo del orden de selección se procede a deshabilitar o no los siguientes conceptos
                    switch (selectionOrder) {
                        case 0: //Se deshabilitan todos los conceptos siguientes
                            // Unchecking a concept in a sequence also unchecks and disables
                            // everything after it. Only items that were both enabled and checked
                            // are subtracted, so disabled items never reduce the total twice.
                            for (int i = posItem + 1; i < itemsCount; i++) {
                                //Se apaga el check y se resta el importe
                                if (paymentConceptsAdapter.getList().get(i).getHabilitado() && paymentConceptsAdapter.getList().get(i).getPagar()) {
                                    totalToPay = totalToPay - paymentConceptsAdapter.getList().get(i).getImporteSaldo();
                                }
                                paymentConceptsAdapter.getList().get(i).setPagar(false);
                                paymentConceptsAdapter.getList().get(i).setHabilitado(false);
                                paymentConceptsAdapter.notifyItemChanged(i);//Se refresca el adaptador
                            }
                            //Identificación de si es la primera posición o no
                            idService = posItem == 0 ? 0 : paymentConceptsAdapter.getList().get(posItem - 1).getConcepto().getSerLlave();
                            break;
                        case 1: //Orden libre
                            boolean habilitarTodos = false;
                            idService = itemConcepto.getConcepto().getSerLlave();
                            //Se evalua si aun quedan checks marcados
                            for (int i = 0; i < itemsCount; i++) {
                                if (paymentConceptsAdapter.getList().get(i).getPagar() &&
                                        paymentConceptsAdapter.getList().get(i).getHabilitado()) {
                                    habilitarTodos = true;
                                    break;
                                }
                            }
                            //En el caso de que no queden seleccionados habilitamos todos
                            if (!habilitarTodos) {
                                idService = 0;//Sin conceptos marcados no hay serie seleccionada
                                //Habilitar todos los conceptos
                                for (int i = 0; i < itemsCount; i++) {
                                    paymentConceptsAdapter.getList().get(i).setHabilitado(true);
                                    paymentConceptsAdapter.notifyItemChanged(i);
                                }
                            }
                            break;
                        case 2:
                            boolean alreadyChecked = false;
                            //Se desmarcan los conceptos siguientes que no sean de tipo "Otro"
                            for (int i = posItem + 1; i < itemsCount; i++) {
                                if (paymentConceptsAdapter.getList().get(i).getConcepto().getTipo() != 3) {
                                    if (paymentConceptsAdapter.getList().get(i).getHabilitado() && paymentConceptsAdapter.getList().get(i).getPagar()) {
                                        totalToPay = totalToPay - paymentConceptsAdapter.getList().get(i).getImporteSaldo();
                                    }
                                    paymentConceptsAdapter.getList().get(i).setPagar(false);
                                    paymentConceptsAdapter.getList().get(i).setHabilitado(false);
                                    paymentConceptsAdapter.notifyItemChanged(i);
                                }
                            }
                            //Se evalua si aun quedan checks marcados
                            for (int i = 0; i < itemsCount; i++) {
                                if (paymentConceptsAdapter.getList().get(i).getPagar() &&
                                        paymentConceptsAdapter.getList().get(i).getHabilitado()) {
                                    alreadyChecked = true;
                                    break;
                                }
                            }
                            if (alreadyChecked) {
                                // The lock stays on the clicked concept's series while other
                                // concepts remain checked.
                                idService = itemConcepto.getConcepto().getSerLlave();
                            } else {
                                //En el caso de que no queden seleccionados habilitamos solo los conceptos de tipo otras
                                //Habilitar todos los conceptos que sean de tipo "Otro"
                                for (int i = 0; i < itemsCount; i++) {
                                    if (paymentConceptsAdapter.getList().get(i).getConcepto().getTipo() == 3) {
                                        paymentConceptsAdapter.getList().get(i).setHabilitado(true);
                                        paymentConceptsAdapter.notifyItemChanged(i);
                                    } else if (i == 0) { //Excepción para el primer item que siguien habilitado
                                        paymentConceptsAdapter.getList().get(i).setHabilitado(true);
                                        paymentConceptsAdapter.notifyItemChanged(i);
                                    }
                                }
                            }
                            break;
                    }
                }
            }
        }

        // idService is the series (SerLlave) the selection is currently tied to. It stays 0 when
        // nothing is selected, when the clicked concept is disabled, and when the first concept of
        // a sequence (order 0) is unchecked. In all of these the total is reset to 0 and both
        // buttons are hidden.
        if (idService == 0) {
            tvTotaltoPay.setVisibility(View.GONE);
            btSpeiTransfer.setVisibility(View.GONE);
            // Hiding the panel and zeroing the total whenever no series is left active keeps the
            // shown amount and the payment buttons from pointing at a series the user no longer
            // has selected.
            btnFichaDeposito.setVisibility(View.GONE);
            tvTotaltoPay.setText("Total MXN: $0");
            totalToPay = 0;
        } else {
            tvTotaltoPay.setVisibility(View.VISIBLE);
            btSpeiTransfer.setVisibility(View.GONE);
            btnFichaDeposito.setVisibility(View.GONE);
            //Se evalua si puede mostrar los botones STP
            try {
                for (int i = 0; i < jArraySeriesStp.length(); i++) {
                    int idSeriesConfig = Integer.parseInt(jArraySeriesStp.getJSONObject(i).getString("Llave"));
                    if (idSeriesConfig == idService) {
                        btSpeiTransfer.setVisibility(View.VISIBLE);
                        break;
                    }
                }
            } catch (Exception ex) {
                showMessage("Ocurrio un error con la lista de series para STP");
            }
            //Se evalua si puede mostrar los botones Ficha de depósito
            try {
                for (int j = 0; j < jArraySeriesFichaDeposito.length(); j++) {
                    int idSeriesConfig = Integer.parseInt(jArraySeriesFichaDeposito.getJSONObject(j).getString("Llave"));
                    if (idSeriesConfig == idService) {
                        btnFichaDeposito.setVisibility(View.VISIBLE);
                        break;
                    }
                }
            } catch (Exception ex) {
                showMessage("Ocurrio un error con la lista de series para Ficha de depósito");
            }
            //Se cambia el texto del total a pagar
            String formatedTotal = "$" + String.format("%,.2f", totalToPay);
            tvTotaltoPay.setText(Html.fromHtml("<b>" + "Total MXN: " + formatedTotal + "</b>"));
        }
    }

    //Método que prepara la transacción con los conceptos marcados y la envía según la forma de pago
    private void prepareTransaction(String cfgPayment) {
        //Se prepara el Array del VmTranCuentasCobrar
        ArrayList<VmTranCuentasCobrar> tCuentasCobrar = new ArrayList<>();
        //Se prepara el Array de conceptos del recilerView
        ArrayList<VmPaymentConcept> vmPaymentConcepts = (ArrayList<VmPaymentConcept>) paymentConceptsAdapter.getList();

        //Recorremos la lista de conceptos y agregamos los que solo tengan marcados con un check
        for (int i = 0; i < paymentConceptsAdapter.getItemCount(); i++) {
            if (vmPaymentConcepts.get(i).getPagar()) {
                tCuentasCobrar.add(new VmTranCuentasCobrar(cycleId, studentId, vmPaymentConcepts.get(i).getConcepto().getLlave(),
                        vmPaymentConcepts.get(i).getConsecutivo(), vmPaymentConcepts.get(i).getAbono()));
            }
        }

        //Seteamos la transacción y se envia al objeto Transaction para llamar al servicio web
        postTransaction = new Transaction();
        postTransaction.setCicLlave(cycleId);
        postTransaction.setConceptos(tCuentasCobrar);

        if (Objects.equals(cfgPayment, "STP")) {
            postTransaction.setCfpLlave(stpId);
            new studentGenerateStpTask().execute();
        } else if (Objects.equals(cfgPayment, "FICHA")) {
            postTransaction.setCfpLlave(fichaDepositoId);
            new studentGenerateFichaTask().execute();
        }
    }

    //Método para abrir la vista de STP
    private void openStpDetails() {
        // Replaces this screen with the STP details, passing stpId and the raw JSON response as a
        // string.
        StpDetailsFragment stpDetailsFragment = new StpDetailsFragment();
        //Preparamos el Bundle para enviar los argumentos al fragment
        Bundle bundle = new Bundle();
        //Se añade el valor de stpId al bundle
        bundle.putInt("stpId", stpId);
        //Se añade la transacción json a nivel de string
        bundle.putString("transactionData", transactionStpData);
        stpDetailsFragment.setArguments(bundle);

        //Abrir el fragmento de detalles de STP
        FragmentTransaction transaction = Objects.requireNonNull(getActivity()).getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.content_main, stpDetailsFragment);
        transaction.commit();
    }

    //Método para abrir la vista de Ficha deposito
    private void openFichaDetails() {
        // Replaces this screen with the deposit slip details, passing fichaDepositoId and the raw
        // JSON response as a string.
        FichaDetailsFragment fichaDetailsFragment = new FichaDetailsFragment();
        //Preparamos el Bundle para enviar los argumentos al fragment
        Bundle bundle = new Bundle();
        //Se añade el valor de fichaDepositoId al bundle
        bundle.putInt("fichaDepositoId", fichaDepositoId);
        //Se añade la transacción json a nivel de string
        bundle.putString("transactionData", transactionFichaData);
        fichaDetailsFragment.setArguments(bundle);

        //Abrir el fragmento de detalles de la ficha de depósito
        FragmentTransaction transaction = Objects.requireNonNull(getActivity()).getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.content_main, fichaDetailsFragment);
        transaction.commit();
    }

    private void showMessage(String message) {
        Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
    }
}
