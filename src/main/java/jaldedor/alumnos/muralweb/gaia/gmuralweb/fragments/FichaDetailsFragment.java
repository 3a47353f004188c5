/*
 * Shows the deposit slip generated just before. The arguments hold the POST response, and its
 * Llave names the transaction. A background GET fetches that transaction, then loadTransactionData
 * fills in the student, concepts and total and sets studentId and cycleId. The print button needs
 * those two together with transactionId to request the PDF, so it only shows an error until the
 * load succeeds. The activity's action bar is hidden in favor of the fragment's own toolbar, whose
 * back arrow puts PaymentsFragment in content_main.
 */
package jaldedor.alumnos.muralweb.gaia.gmuralweb.fragments;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.squareup.picasso.Picasso;

import jaldedor.alumnos.muralweb.gaia.gmuralweb.R;
import jaldedor.alumnos.muralweb.gaia.gmuralweb.adapters.PaymentConceptsStpAdapter;
import jaldedor.alumnos.muralweb.gaia.gmuralweb.databinding.FragmentFichaDetailsBinding;
import jaldedor.alumnos.muralweb.gaia.gmuralweb.models.Conexion;
import jaldedor.alumnos.muralweb.gaia.gmuralweb.models.VmPaymentConcept;
import jaldedor.alumnos.muralweb.gaia.gmuralweb.utilidades.Utilidades;
import jaldedor.alumnos.muralweb.gaia.gmuralweb.utilidades.ValidacionObject;

import java.util.ArrayList;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Detalle de la ficha de depósito recién generada: alumno, conceptos y total de la transacción, y
 * el botón que descarga la ficha en PDF. Sigue a StpDetailsFragment.
 */
public class FichaDetailsFragment extends Fragment {

    private ValidacionObject validation = new ValidacionObject();
    private FragmentFichaDetailsBinding binding;
    /**
     * Raw JSON of the GET response. It is written on the background thread and read only after
     * onPostExecute reaches the main thread.
     */
    private String transactionData;
    /**
     * Llave de la transacción (la ficha), alumno y ciclo; los tres forman la ruta del PDF.
     */
    private Integer transactionId, studentId, cycleId;

    public FichaDetailsFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        SharedPreferences sharedPreferences = Objects.requireNonNull(getContext()).getSharedPreferences("guardar_datos", Context.MODE_PRIVATE);
        // Hides the activity's bar; MainFragment shows it again when it creates its view.
        Objects.requireNonNull(((AppCompatActivity) getActivity()).getSupportActionBar()).hide();
        binding = FragmentFichaDetailsBinding.inflate(inflater, container, false);

        binding.idToolbarFicha.setBackgroundColor(Color.parseColor(sharedPreferences.getString("ColorPrimary", "#4D466C")));
        binding.imgRegresarFicha.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
                // Replaces rather than pops the back stack, so the payments screen is built anew.
                transaction.replace(R.id.content_main, new PaymentsFragment());
                transaction.commit();
            }
        });

        binding.btnImprimirFicha.setBackgroundColor(Color.parseColor(sharedPreferences.getString("ColorAsent", "#4D466C")));
        binding.btnImprimirFicha.setTextColor(Color.parseColor("#FFFFFF"));
        binding.btnImprimirFicha.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // studentId is assigned last in loadTransactionData, so a non-null value also
                // means cycleId was set; during loading or after a failed read the button only
                // shows the error.
                if (studentId == null) {
                    showMessage("No fue posible obtener la ficha.");
                } else {
                    showMessage("Cargando...");
                    new Utilidades().mtdDescargaFicha(getActivity(), String.valueOf(studentId), String.valueOf(cycleId), String.valueOf(transactionId));
                }
            }
        });

        // La respuesta del POST de la ficha trae la llave de la transacción.
        try {
            // Missing arguments, an unparsable string or a missing Llave all land in the catch,
            // and then no GET is started.
            transactionId = new JSONObject(getArguments().getString("transactionData")).getInt("Llave");
            new getTransactionData().execute();
        } catch (Exception e) {
            showMessage("Carga incompleta de los datos de la transacción.");
        }
        return binding.getRoot();
    }

    private void showMessage(String mensaje) {
        Toast.makeText(getContext(), mensaje, Toast.LENGTH_SHORT).show();
    }

    // Cargar los datos de la transaccion, igual que en StpDetailsFragment
    private void loadTransactionData() {
        try {
            JSONObject objTransactionData = new JSONObject(transactionData);
            JSONObject objAlum = objTransactionData.getJSONObject("Alumno");
            JSONArray arrConceptos = objTransactionData.getJSONArray("Conceptos");
            ArrayList<VmPaymentConcept> conceptos = new ArrayList<>();
            for (int i = 0; i < arrConceptos.length(); i++) {
                conceptos.add(new VmPaymentConcept().itemStp(validation.mtdOptJsonArray(arrConceptos, i)));
            }
            binding.rvConceptsListFicha.setLayoutManager(new LinearLayoutManager(getContext()));
            binding.rvConceptsListFicha.setAdapter(new PaymentConceptsStpAdapter(getActivity(), conceptos));

            String url = objAlum.getString("RutaLogo");
            // An empty RutaLogo shows the person icon; a URL that fails to load falls back to the
            // same icon through error().
            if (url.equals("")) {
                Picasso.with(getContext()).load(R.drawable.ic_person_holo_light).error(R.drawable.ic_person_holo_light).into(binding.imgStudentFicha);
            } else {
                Picasso.with(getContext()).load(url).centerInside().error(R.drawable.ic_person_holo_light).fit().into(binding.imgStudentFicha);
            }
            binding.txtStudentNameFicha.setText("Nombre: " + objAlum.getString("Nombre") + " " + objAlum.getString("ApPaterno") + " " + objAlum.getString("ApMaterno"));
            binding.txtStudentIdFicha.setText("Matricula: " + objAlum.getString("Llave"));
            // The group label is shown with no value after it.
            binding.txtStudentGroupFicha.setText("Grupo: ");

            // Example: a Monto of 1234.5 becomes $1,234.50; String.format uses the device locale,
            // so separators can differ.
            String numberAsString = "$" + String.format("%,.2f", objTransactionData.getDouble("Monto"));
            binding.txtTotalFicha.setText(Html.fromHtml("<b>Total MXN: " + numberAsString + "</b>"));

            // El ciclo de la ficha es el de sus conceptos.
            cycleId = conceptos.isEmpty() ? 0 : conceptos.get(0).getCicLlave();
            studentId = objAlum.getInt("Llave");
        } catch (Exception e) {
            showMessage("Lectura incompleta de los datos de la transacción.");
        }
    }

    /**
     * Loads the transaction off the main thread and hands the outcome to onPostExecute as the text
     * "true" or "false".
     */
    private class getTransactionData extends AsyncTask<Void, Void, String> {
        String result;

        @Override
        protected void onPreExecute() {
            binding.pbDetailsFicha.setVisibility(View.VISIBLE);
        }

        @Override
        protected String doInBackground(Void... params) {
            // Any failure in the request becomes "false", which shows the load error instead of
            // reading transactionData.
            try {
                transactionData = new Conexion().mtdGetApis("api/v0.1/transacciones/" + transactionId, getActivity());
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
                showMessage("Carga incompleta de los datos de la transacción.");
            }
            binding.pbDetailsFicha.setVisibility(View.GONE);
        }
    }
}
