package jaldedor.alumnos.muralweb.gaia.gmuralweb.fragments;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import jaldedor.alumnos.muralweb.gaia.gmuralweb.R;
import jaldedor.alumnos.muralweb.gaia.gmuralweb.models.Conexion;
import jaldedor.alumnos.muralweb.gaia.gmuralweb.models.Familia;

import io.github.luizgrp.sectionedrecyclerviewadapter.SectionedRecyclerViewAdapter;

import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Estado de cuenta "Todos" de la familia: el estado de cuenta de cada alumno, juntando en una
 * sección las cuentas con el mismo título, leído y mostrado como en EdoCuentaAlumnoFragment (cada
 * renglón lleva el logo de su alumno, por su AluLlave). Sin fichas: son de cada alumno.
 */
public class EdoCuentaFamiliaPrimeroFragment extends EdoCuentaAlumnoFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_edo_cuenta_familia_alumno, container, false);

        sectionAdapter = new SectionedRecyclerViewAdapter();
        RecyclerView recyclerView = view.findViewById(R.id.recyclerEdoCuenta);
        progressBar = view.findViewById(R.id.progress_bar);

        new CargaEdoCuentaFamiliaRequest().execute();

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(sectionAdapter);
        return view;
    }

    private class CargaEdoCuentaFamiliaRequest extends AsyncTask<Void, Void, String> {

        @Override
        protected void onPreExecute() {
            progressBar.setVisibility(View.VISIBLE);
        }

        /**
         * Junta las secciones de los alumnos por título, en orden de llegada; el total de cada una
         * se vuelve a sumar con los montos que muestran sus renglones. null si algo falla.
         */
        @Override
        protected String doInBackground(Void... voids) {
            try {
                Conexion conexion = new Conexion();
                Map<String, JSONObject> mapSecciones = new LinkedHashMap<>();
                for (int i = 0; i < Familia.familiaList.size(); i++) {
                    JSONArray jarray = new JSONArray(conexion.mtdGetApis("api/movil/v0.1/alumnos/" + Familia.familiaList.get(i).getIntLlaveAlumno() + "/estadocuenta", getActivity()));
                    for (int j = 0; j < jarray.length(); j++) {
                        JSONObject seccion = jarray.getJSONObject(j);
                        JSONObject todos = mapSecciones.get(seccion.optString("Titulo"));
                        if (todos == null) {
                            mapSecciones.put(seccion.optString("Titulo"), seccion);
                        } else {
                            JSONArray cuentas = seccion.getJSONArray("Cuentas");
                            for (int k = 0; k < cuentas.length(); k++) {
                                todos.getJSONArray("Cuentas").put(cuentas.get(k));
                            }
                        }
                    }
                }
                for (JSONObject seccion : mapSecciones.values()) {
                    JSONArray cuentas = seccion.getJSONArray("Cuentas");
                    double total = 0;
                    for (int k = 0; k < cuentas.length(); k++) {
                        total += Double.parseDouble(cuentas.getJSONObject(k).optString(seccion.optBoolean("Vencido") ? "ImporteSaldo" : "ImporteCobrado"));
                    }
                    seccion.put("StrTotal", "$" + String.format("%,.2f", total).replace(" ", ""));
                }
                return new JSONArray(mapSecciones.values()).toString();
            } catch (Exception ex) {
                return null;
            }
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            progressBar.setVisibility(View.GONE);
            if (s != null) {
                CargarEdoCuenta(s);
            }
        }
    }
}
