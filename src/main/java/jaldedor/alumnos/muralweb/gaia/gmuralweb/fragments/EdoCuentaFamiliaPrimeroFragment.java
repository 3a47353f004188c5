package jaldedor.alumnos.muralweb.gaia.gmuralweb.fragments;

import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import jaldedor.alumnos.muralweb.gaia.gmuralweb.R;
import jaldedor.alumnos.muralweb.gaia.gmuralweb.adapters.EdoCuentaFamiliaAdapter;
import jaldedor.alumnos.muralweb.gaia.gmuralweb.models.Conexion;
import jaldedor.alumnos.muralweb.gaia.gmuralweb.models.EdoCuenta;
import jaldedor.alumnos.muralweb.gaia.gmuralweb.models.Familia;
import jaldedor.alumnos.muralweb.gaia.gmuralweb.utilidades.LogoutRequest;
import jaldedor.alumnos.muralweb.gaia.gmuralweb.utilidades.ValidacionObject;
import jaldedor.alumnos.muralweb.gaia.gmuralweb.utilidades.dowloadingImg;

import io.github.luizgrp.sectionedrecyclerviewadapter.SectionParameters;
import io.github.luizgrp.sectionedrecyclerviewadapter.SectionedRecyclerViewAdapter;
import io.github.luizgrp.sectionedrecyclerviewadapter.StatelessSection;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Estado de cuenta "Todos" de la familia: el estado de cuenta de cada alumno, juntando en una
 * sección las cuentas con el mismo título; cada renglón lleva el logo de su alumno.
 */
public class EdoCuentaFamiliaPrimeroFragment extends Fragment {
    private ValidacionObject objVali = new ValidacionObject();
    private ProgressBar progressBar;
    private SectionedRecyclerViewAdapter sectionAdapter;
    /**
     * Respuesta de cada alumno, en el orden de Familia.familiaList.
     */
    private List<String> listEdoCuenta;
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", new Locale("es", "MX"));
    private SimpleDateFormat date3 = new SimpleDateFormat("dd/MMMM/yyyy", new Locale("es", "MX"));

    public EdoCuentaFamiliaPrimeroFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        menu.clear();
        inflater.inflate(R.menu.menu_opciones_pantalla, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.opc_cerrar_sesion) {
            new LogoutRequest(getActivity()).execute();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_edo_cuenta_familia_alumno, container, false);

        sectionAdapter = new SectionedRecyclerViewAdapter();
        RecyclerView recyclerView = view.findViewById(R.id.recyclerEdoCuenta);
        progressBar = view.findViewById(R.id.progress_bar);

        new CargaEdoCuentaRequest().execute();

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(sectionAdapter);
        return view;
    }

    private class CargaEdoCuentaRequest extends AsyncTask<Void, Void, String> {
        String resu = "";

        @Override
        protected void onPreExecute() {
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        protected String doInBackground(Void... voids) {
            try {
                Conexion conexion = new Conexion();
                listEdoCuenta = new ArrayList<>();
                for (int i = 0; i < Familia.familiaList.size(); i++) {
                    listEdoCuenta.add(conexion.mtdGetApis("api/movil/v0.1/alumnos/" + Familia.familiaList.get(i).getIntLlaveAlumno() + "/estadocuenta", getActivity()));
                }
                resu = "true";
            } catch (Exception ex) {
                resu = "";
            }
            return resu;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            progressBar.setVisibility(View.GONE);
            if (s.equals("true")) {
                CargarEdoCuenta();
            }
        }
    }

    /**
     * Cada sección de cada alumno se agrega a la sección de la familia con el mismo título; el
     * total se recalcula con los montos de los renglones.
     */
    private void CargarEdoCuenta() {
        Map<String, Namesection> mapSecciones = new LinkedHashMap<>();
        for (int i = 0; i < listEdoCuenta.size(); i++) {
            try {
                JSONArray jarray = new JSONArray(listEdoCuenta.get(i));
                for (int j = 0; j < jarray.length(); j++) {
                    JSONObject jsonObject = jarray.optJSONObject(j);
                    String strTitulo = objVali.mtdString(jsonObject, "Titulo");
                    if (!mapSecciones.containsKey(strTitulo)) {
                        mapSecciones.put(strTitulo, new Namesection(strTitulo, objVali.mtdboolean(jsonObject, "Vencido")));
                    }
                    mapSecciones.get(strTitulo).mtdAgregarCuentas(objVali.mtdJsonArray(jsonObject, "Cuentas"),
                            Familia.familiaList.get(i).getIntLlaveAlumno());
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        for (Map.Entry<String, Namesection> seccion : mapSecciones.entrySet()) {
            sectionAdapter.addSection(String.format("section%sTag", seccion.getKey()), seccion.getValue());
        }
        sectionAdapter.notifyDataSetChanged();
    }

    /**
     * Sección plegable con las cuentas de todos los alumnos que tienen el mismo título.
     */
    private class Namesection extends StatelessSection {
        String title;
        List<EdoCuenta> list = new ArrayList<>();
        boolean expanded = true;
        boolean vencido;
        float total = 0;

        Namesection(String title, boolean vencido) {
            super(new SectionParameters.Builder(R.layout.list_edo_cuenta_alumno)
                    .headerResourceId(R.layout.list_edo_cuenta_alumno_header)
                    .build());
            this.title = title;
            this.vencido = vencido;
        }

        /**
         * Mismo formato que EdoCuentaAlumnoFragment: saldo si está vencido, cobrado si no, y la
         * fecha según el tipo de concepto. Un renglón que no se puede leer se omite.
         */
        void mtdAgregarCuentas(JSONArray jsonArray, int intLlaveAlumno) {
            for (int i = 0; i < jsonArray.length(); i++) {
                try {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    JSONObject jsonConcepto = jsonObject.getJSONObject("Concepto");
                    int tipo = objVali.mtdInt(jsonConcepto, "Tipo");

                    EdoCuenta item = new EdoCuenta();
                    item.setTitulo(objVali.mtdString(jsonConcepto, "Descripcion"));
                    item.setLlaveAlumno(intLlaveAlumno);

                    float monto = Float.parseFloat(objVali.mtdString(jsonObject, vencido ? "ImporteSaldo" : "ImporteCobrado") + "f");
                    item.setMonto("$" + String.format("%,.2f", monto).replace(" ", ""));

                    String fecha = "";
                    SimpleDateFormat dateFormatTipo = dateFormat;
                    if (tipo == 1) {
                        fecha = objVali.mtdString(jsonConcepto, "ColFechaInicio");
                    } else if (tipo == 2) {
                        fecha = objVali.mtdString(jsonConcepto, "RcgFechaInicio");
                    } else if (tipo == 3) {
                        fecha = objVali.mtdString(jsonObject, "Asignacion");
                        if (!fecha.contains("00:00:00")) {
                            dateFormatTipo = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SS'Z'", new Locale("es", "MX"));
                        }
                    }
                    try {
                        item.setFecha(date3.format(dateFormatTipo.parse(fecha)));
                        item.setTipo(tipo);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    list.add(item);
                    total += monto;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public int getContentItemsTotal() {
            return expanded ? list.size() : 0;
        }

        @Override
        public RecyclerView.ViewHolder getHeaderViewHolder(View view) {
            return new EdoCuentaFamiliaAdapter.HeaderViewHolder(view);
        }

        @Override
        public RecyclerView.ViewHolder getItemViewHolder(View view) {
            return new EdoCuentaFamiliaAdapter.ItemViewHolder(view);
        }

        @Override
        public void onBindHeaderViewHolder(final RecyclerView.ViewHolder holder) {
            final EdoCuentaFamiliaAdapter.HeaderViewHolder headerViewHolder = (EdoCuentaFamiliaAdapter.HeaderViewHolder) holder;
            headerViewHolder.txt_titulo.setText(title.equals("Pagado") ? "" : title + ":");
            headerViewHolder.txt_total.setText(title.equals("Pagado") ? "" : "$" + String.format("%,.2f", total).replace(" ", ""));
            headerViewHolder.rootVview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    expanded = !expanded;
                    headerViewHolder.imgArrow.setImageResource(
                            expanded ? R.drawable.ic_keyboard_arrow_up_black_18dp : R.drawable.ic_keyboard_arrow_down_black_18dp
                    );
                    sectionAdapter.notifyDataSetChanged();
                }
            });
        }

        @Override
        public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
            EdoCuentaFamiliaAdapter.ItemViewHolder itemViewHolder = (EdoCuentaFamiliaAdapter.ItemViewHolder) holder;
            EdoCuenta name = list.get(position);

            itemViewHolder.txt_titulo_edo.setText(name.getTitulo());
            itemViewHolder.txt_fecha_edo.setText(name.getFecha());
            itemViewHolder.txt_monto_edo.setText(name.getMonto());

            if (name.getTipo() == 1) {
                itemViewHolder.img_tipo.setImageDrawable(ContextCompat.getDrawable(getContext(), R.mipmap.ic_calendar_clock));
                itemViewHolder.img_tipo.setColorFilter(Color.parseColor("#2196f3"));
            } else if (name.getTipo() == 2) {
                itemViewHolder.img_tipo.setImageDrawable(ContextCompat.getDrawable(getContext(), R.mipmap.ic_recargo));
                itemViewHolder.img_tipo.setColorFilter(Color.parseColor("#e53935"));
            } else if (name.getTipo() == 3) {
                itemViewHolder.img_tipo.setImageDrawable(ContextCompat.getDrawable(getContext(), R.mipmap.ic_unitario));
                itemViewHolder.img_tipo.setColorFilter(Color.parseColor("#ffa000"));
            }

            itemViewHolder.txt_monto_edo.setTextColor(Color.parseColor(vencido ? "#FF9895" : "#2FA449"));

            new dowloadingImg(getActivity(), new Familia().mtdBuscarRutaLogo(name.getLlaveAlumno()), itemViewHolder.img_alumno).pintarimg(0);
        }
    }
}
