/*
 * Shows one student's account statement as collapsible sections in a RecyclerView, and can add
 * that student's payment slips to the options menu. onCreateView reads the student key from the
 * arguments and starts two background requests. One fetches the statement JSON, and
 * CargarEdoCuenta turns each array entry into a Namesection. The other fills listFichas, whose
 * names onPrepareOptionsMenu adds as menu items once, while bolInicio is true. Both requests share
 * the one progress bar and leave their raw responses in fragment fields that their onPostExecute
 * reads.
 */
package jaldedor.alumnos.muralweb.gaia.gmuralweb.fragments;

import android.content.Context;
import android.content.SharedPreferences;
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
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import jaldedor.alumnos.muralweb.gaia.gmuralweb.R;
import jaldedor.alumnos.muralweb.gaia.gmuralweb.adapters.EdoCuentaFamiliaAdapter;
import jaldedor.alumnos.muralweb.gaia.gmuralweb.models.Conexion;
import jaldedor.alumnos.muralweb.gaia.gmuralweb.models.EdoCuenta;
import jaldedor.alumnos.muralweb.gaia.gmuralweb.models.Familia;
import jaldedor.alumnos.muralweb.gaia.gmuralweb.models.Fichas;
import jaldedor.alumnos.muralweb.gaia.gmuralweb.utilidades.LogoutRequest;
import jaldedor.alumnos.muralweb.gaia.gmuralweb.utilidades.Utilidades;
import jaldedor.alumnos.muralweb.gaia.gmuralweb.utilidades.ValidacionObject;
import jaldedor.alumnos.muralweb.gaia.gmuralweb.utilidades.dowloadingImg;

import io.github.luizgrp.sectionedrecyclerviewadapter.SectionParameters;
import io.github.luizgrp.sectionedrecyclerviewadapter.SectionedRecyclerViewAdapter;
import io.github.luizgrp.sectionedrecyclerviewadapter.StatelessSection;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EdoCuentaAlumnoFragment extends Fragment{
    private ValidacionObject objVali = new ValidacionObject();
    private RecyclerView recyclerView;
    ProgressBar progressBar;
    SectionedRecyclerViewAdapter sectionAdapter;
    private SharedPreferences preferences;
    private String _EdoCuenta,_Fichas, llave_alumnos;
    private boolean bolInicio;
    private List<Fichas> listFichas;
    /**
     * The trailing 'Z' is quoted, so it is matched as a literal letter rather than a zone; parsed
     * times are taken in the device's default time zone.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'",new Locale("es", "MX"));
    /**
     * Formats parsed dates for display as day, full Spanish month name and year, separated by
     * slashes.
     */
    private SimpleDateFormat date3 = new SimpleDateFormat("dd/MMMM/yyyy",new Locale("es", "MX"));

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // This preference file supplies AlumnoLlave here and TipoUsuario, which Namesection reads
        // both when parsing rows and when binding them.
        preferences =  getContext().getSharedPreferences("guardar_datos", Context.MODE_PRIVATE);

        // Only when no student key is stored (the default 0) does the fragment take part in the
        // options menu. Otherwise bolInicio stays false and slip names are never added.
        if(preferences.getInt("AlumnoLlave",0) == 0){
            bolInicio =true;
            setHasOptionsMenu(true);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_edo_cuenta_familia_alumno, container, false);

        sectionAdapter = new SectionedRecyclerViewAdapter();
        recyclerView = view.findViewById(R.id.recyclerEdoCuenta);

        progressBar = view.findViewById(R.id.progress_bar);
        // The arguments must be present and carry "Llave_alumno"; the key is built into both
        // request paths below and passed on when a slip is chosen.
        llave_alumnos =getArguments().getString("Llave_alumno");

        // Both tasks make the progress bar visible in onPreExecute, and each one hides it again in
        // its own onPostExecute.
        CargaEdoCuentaRequest EdoCuenta = new CargaEdoCuentaRequest();
        EdoCuenta.execute();

        CargaFichasRequest fichas = new CargaFichasRequest();
        fichas.execute();

        // The adapter starts out empty; sections arrive later through addNewSectionToAdapter,
        // which notifies the adapter itself.
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(sectionAdapter);

        return view;
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        // Clearing first removes items that the activity or other fragments already put in the
        // menu, so only this screen's menu file is shown.
        menu.clear();
        inflater.inflate(R.menu.menu_opciones_pantalla,menu);
    }

    @Override
    public void onPrepareOptionsMenu(@NonNull Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // listFichas stays null until the slips response is parsed. If the menu is prepared before
        // then, nothing is added and bolInicio stays true, so a later prepare can still add the
        // names.
        if(listFichas!= null){
            // Items added here stay in the menu, so the flag keeps later prepares from adding the
            // same slip names again.
            if(bolInicio){
                if(listFichas.size()>0){
                    for(int i =0; i< listFichas.size(); i++){
                        // These items are added with no id, so onOptionsItemSelected can only
                        // recognise them by their title.
                        menu.add(listFichas.get(i).getNombre());
                    }
                }
                bolInicio =false;
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        switch (item.getItemId()) {
            case R.id.opc_cerrar_sesion: new LogoutRequest(getActivity()).execute();
                                          return true;
            // Any item that is not logout is compared by title against the slip names. With
            // duplicate names, the first matching slip in the list is the one used.
            default: if(listFichas.size()>0){
                        for(int i=0; i< listFichas.size(); i++){
                            if(listFichas.get(i).getNombre().equals(item.getTitle())){
                                Toast.makeText(getContext(), "Cargando...", Toast.LENGTH_LONG).show();
                                // Passes the student key, the slip's cycle key and the slip's own
                                // key, all as strings.
                                new Utilidades().mtdDescargaFicha(getActivity(),String.valueOf(llave_alumnos), String.valueOf(listFichas.get(i).getCicLlave()), String.valueOf(listFichas.get(i).getLlave()));
                                return true;
                            }
                        }
                     }
                    // Titles that match no slip fall through to the default handling.
                    return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Fetches the statement from the mobile API path. It returns "true" on success or an empty
     * string on any exception, and keeps the response body in _EdoCuenta rather than returning it.
     */
    private class CargaEdoCuentaRequest extends AsyncTask<Void, Void, String> {
        String resu ="";

        @Override
        protected void onPreExecute(){
            progressBar.setVisibility(View.VISIBLE);
        }
        @Override
        protected String doInBackground(Void... voids) {
            try{
                String apiEdoCuenta ="";
                Conexion conexion = new Conexion();

                apiEdoCuenta = conexion.mtdGetApis("api/movil/v0.1/alumnos/"+ llave_alumnos +"/estadocuenta",getActivity());
                _EdoCuenta = apiEdoCuenta;

                resu ="true";
            }catch (Exception ex){
                resu ="";
            }
            return resu;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // Any result other than "true" only hides the progress bar, leaving the list empty
            // with no message.
            if(s.equals("true")){
                progressBar.setVisibility(View.GONE);
                CargarEdoCuenta(_EdoCuenta);
            }else{
                progressBar.setVisibility(View.GONE);
            }
        }
    }


    /**
     * Same pattern as the statement request but on a different API path; it yields "false" on any
     * exception and stores the body in _Fichas.
     */
    private class CargaFichasRequest extends AsyncTask<Void, Void, String> {
        String result = "";

        @Override
        protected void onPreExecute() {
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        protected String doInBackground(Void... voids) {
            try{
                Conexion conexion = new Conexion();

                _Fichas = conexion.mtdGetApis("api/v0.1/alumnos/"+ llave_alumnos +"/fichas",getActivity());

                result ="true";
            }catch (Exception ex){
                result ="false";
            }
            return result;
        }
        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // The bar is hidden whatever the outcome; only a "true" result goes on to parse the
            // slips.
            progressBar.setVisibility(View.GONE);
            if(s.equals("true")){
                mtdCargarFichas(_Fichas);
            }
        }
    }

    /**
     * Each element of the top-level array becomes one section built from its Titulo, StrTotal and
     * Vencido values, with its Cuentas array as the rows. A response that is not a JSON array
     * throws at construction, and no section is added.
     */
    void CargarEdoCuenta(String _EdoCuenta) {
        try {
            JSONArray jarray = new JSONArray(_EdoCuenta);
            for (int i = 0; i < jarray.length(); i++) {
                Familia familia = new Familia();
                JSONObject jsonObject = jarray.optJSONObject(i);

                JSONArray jCuentas = objVali.mtdJsonArray(jsonObject,"Cuentas");

                addNewSectionToAdapter(objVali.mtdString(jsonObject,"Titulo"),
                                                objVali.mtdString(jsonObject,"StrTotal"),
                                                objVali.mtdboolean(jsonObject,"Vencido"),
                                                jCuentas);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void addNewSectionToAdapter(String title, String total, boolean vencido, JSONArray jsonArray) {
        // Sections are keyed by this tag, so two entries with the same title produce the same key
        // in the adapter.
        String sectionTag = String.format("section%sTag",title);
        Namesection namesection = new Namesection(sectionTag,title,total,vencido,jsonArray);
        sectionAdapter.addSection(sectionTag,namesection);
        sectionAdapter.notifyDataSetChanged();
    }

    /**
     * Parses all of its rows into list when constructed. The expanded flag controls whether those
     * rows are reported, and vencido picks both the amount field and the amount colour.
     */
    private class Namesection extends StatelessSection {
        final String TAG;
        String title;
        String total;
        List<EdoCuenta> list;
        boolean expanded = true;
        boolean vencido;


        Namesection(String tag,String title,String total,boolean vencido,JSONArray jsonArray) {
            super(new SectionParameters.Builder(R.layout.list_edo_cuenta_alumno)
                    .headerResourceId(R.layout.list_edo_cuenta_alumno_header)
                    .build());

            TAG = tag;
            this.title = title;
            this.total = total;
            list = new ArrayList<>();
            this.vencido = vencido;

            for(int i=0; i< jsonArray.length(); i++){

                // expanded is still true during construction, so this equals list.size(). The add
                // at the end of the loop therefore appends, for example at index 2 when two rows
                // were already kept.
                int section = getContentItemsTotal();

                try {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    // A row without a "Concepto" object throws JSONException here, which the catch
                    // below turns into skipping that row.
                    JSONObject jsonConcepto = jsonObject.getJSONObject("Concepto");

                    int tipo = objVali.mtdInt(jsonConcepto,"Tipo");

                    EdoCuenta item = new EdoCuenta();

                    item.setTitulo(objVali.mtdString(jsonConcepto,"Descripcion"));

                    // For user type 2, each row keeps its student key so that binding can load
                    // that student's image. A missing "AluLlave" throws, and the row is skipped.
                    if(preferences.getInt("TipoUsuario",0) == 2){
                        item.setLlaveAlumno(jsonObject.getInt("AluLlave"));
                    }

                    // Rows in overdue sections show the outstanding balance (ImporteSaldo), and
                    // all other sections show the amount collected (ImporteCobrado).
                    if(vencido){
                        // The "f" suffix is accepted by Float.parseFloat, so "1234.5" becomes
                        // 1234.5 and is shown as "$1,234.50"; spaces from the locale's grouping
                        // are removed. A missing or non-numeric amount throws
                        // NumberFormatException, and the row is skipped.
                        item.setMonto("$"+String.format("%,.2f", Float.parseFloat(objVali.mtdString(jsonObject,"ImporteSaldo")+"f")).replace(" ",""));
                    }else {
                        item.setMonto("$" + String.format("%,.2f", Float.parseFloat(objVali.mtdString(jsonObject, "ImporteCobrado") + "f")).replace(" ", ""));
                    }

                    // The concept type chooses where the date comes from: ColFechaInicio for 1,
                    // RcgFechaInicio for 2, and the row's own Asignacion for 3. Any other type, or
                    // a date that fails to parse, leaves the date and type unset, but the row is
                    // still added.
                    if(tipo ==1){
                        String fecha = objVali.mtdString(jsonConcepto,"ColFechaInicio");
                        try {
                            Date date = dateFormat.parse(fecha);
                            item.setFecha(date3.format(date).toString());
                            item.setTipo(tipo);
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                    }else if(tipo==2){
                        String fecha = objVali.mtdString(jsonConcepto,"RcgFechaInicio");
                        try {
                            Date date = dateFormat.parse(fecha);
                            item.setFecha(date3.format(date).toString());
                            item.setTipo(tipo);
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                    }else if(tipo==3){
                        String fecha = objVali.mtdString(jsonObject,"Asignacion");

                        // Assignment times are expected with fractional seconds by default. A
                        // value whose time is exactly 00:00:00 is parsed with the plain pattern
                        // instead.
                        SimpleDateFormat dateFormat2 = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SS'Z'",new Locale("es", "MX"));
                        if(fecha.contains("00:00:00")){
                            dateFormat2 = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'",new Locale("es", "MX"));
                        }
                        try {
                            Date date = dateFormat2.parse(fecha);
                            item.setFecha(date3.format(date).toString());
                            item.setTipo(tipo);
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                    }

                    list.add(section, item);
                }catch (JSONException | NumberFormatException e) {
                    e.printStackTrace();
                }
            }
        }

        /**
         * A collapsed section reports zero items, so its rows disappear from the list while list
         * itself is kept intact.
         */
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
            // The section titled "Pagado" shows an empty header title and total.
            headerViewHolder.txt_titulo.setText(title.equals("Pagado") ? "" :title+":");
            headerViewHolder.txt_total.setText(title.equals("Pagado") ? "" : total);
            headerViewHolder.rootVview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Toggling only flips the flag and the arrow icon. notifyDataSetChanged then
                    // makes the adapter read getContentItemsTotal again, which shows or hides the
                    // rows.
                    expanded = !expanded;
                    headerViewHolder.imgArrow.setImageResource(
                            expanded ? R.drawable.ic_keyboard_arrow_up_black_18dp : R.drawable.ic_keyboard_arrow_down_black_18dp
                    );
                    sectionAdapter.notifyDataSetChanged();
                }
            });
        }

        /**
         * position is the index within this section's own rows, which matches the order of list.
         */
        @Override
        public void onBindItemViewHolder(final RecyclerView.ViewHolder holder, int position) {
            EdoCuentaFamiliaAdapter.ItemViewHolder itemViewHolder = (EdoCuentaFamiliaAdapter.ItemViewHolder) holder;
            EdoCuenta name = list.get(position);

            itemViewHolder.txt_titulo_edo.setText(name.getTitulo());
            itemViewHolder.txt_fecha_edo.setText(name.getFecha());
            itemViewHolder.txt_monto_edo.setText(name.getMonto());

            // The icon and its tint are set only for types 1 to 3. Rows whose date failed to parse
            // have no type, so they get neither.
            if(name.getTipo() ==1){
                itemViewHolder.img_tipo.setImageDrawable(ContextCompat.getDrawable(getContext(),R.mipmap.ic_calendar_clock));
                itemViewHolder.img_tipo.setColorFilter(Color.parseColor("#2196f3"));
            }else if(name.getTipo() ==2){
                itemViewHolder.img_tipo.setImageDrawable(ContextCompat.getDrawable(getContext(),R.mipmap.ic_recargo));
                itemViewHolder.img_tipo.setColorFilter(Color.parseColor("#e53935"));
            }else if(name.getTipo() ==3){
                itemViewHolder.img_tipo.setImageDrawable(ContextCompat.getDrawable(getContext(),R.mipmap.ic_unitario));
                itemViewHolder.img_tipo.setColorFilter(Color.parseColor("#ffa000"));
            }

            // Overdue amounts are drawn in a reddish colour and all others in green.
            if(vencido){
                itemViewHolder.txt_monto_edo.setTextColor(Color.parseColor("#FF9895"));
            }else{
                itemViewHolder.txt_monto_edo.setTextColor(Color.parseColor("#2FA449"));
            }

            // For user type 2, the row's stored student key is turned into a logo path, and that
            // image is loaded into the row's student image view.
            if(preferences.getInt("TipoUsuario",0) == 2){
                new dowloadingImg(getActivity(), new Familia().mtdBuscarRutaLogo(name.getLlaveAlumno()), itemViewHolder.img_alumno).pintarimg(0);
            }
        }
    }

    private void mtdCargarFichas(String _Fichas) {
        try {
            // The list is created before parsing, so a response that is not a JSON array leaves it
            // empty rather than null. The menu then adds no slip items, and bolInicio is still
            // cleared.
            listFichas = new ArrayList<>();
            JSONArray JaFichas = new JSONArray(_Fichas);
            for (int i = 0; i < JaFichas.length(); i++) {
                JSONObject jsonObject = JaFichas.optJSONObject(i);
                listFichas.add(new Fichas().mtdItemFicha(jsonObject));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
