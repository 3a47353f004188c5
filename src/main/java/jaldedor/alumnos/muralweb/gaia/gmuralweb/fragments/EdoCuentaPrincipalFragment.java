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
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import jaldedor.alumnos.muralweb.gaia.gmuralweb.R;
import jaldedor.alumnos.muralweb.gaia.gmuralweb.adapters.EdoCuentaFamiliaAdapter;
import jaldedor.alumnos.muralweb.gaia.gmuralweb.adapters.EdoCuentaFamiliaAlumnosHeaderAdapter;
import jaldedor.alumnos.muralweb.gaia.gmuralweb.models.Conexion;
import jaldedor.alumnos.muralweb.gaia.gmuralweb.models.EdoCuenta;
import jaldedor.alumnos.muralweb.gaia.gmuralweb.models.Familia;
import jaldedor.alumnos.muralweb.gaia.gmuralweb.models.Fichas;
import jaldedor.alumnos.muralweb.gaia.gmuralweb.utilidades.LogoutRequest;
import jaldedor.alumnos.muralweb.gaia.gmuralweb.utilidades.Utilidades;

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

public class EdoCuentaPrincipalFragment extends Fragment {

    /**
     * Header entries for the family view, built only by cargar_edo_cuenta_familia.
     */
    List<EdoCuenta> list;
    private RecyclerView recyclerView;
    private SectionedRecyclerViewAdapter sectionAdapter;

    /**
     * Stays null until the slip request succeeds, and the menu callbacks read it.
     */
    private List<Fichas> listFichas;

    private ProgressBar progressBar;
    /**
     * Raw JSON response bodies, written in doInBackground and read back in the matching
     * onPostExecute.
     */
    private String _EdoCuenta, _Fichas;

    private SharedPreferences preferences;

    /**
     * Set in onCreate only when a student key is stored, and cleared after the slip names are
     * added to the menu, so they are added at most once per fragment instance.
     */
    private boolean bolInicio;

    /**
     * The 'T' and 'Z' are quoted literals, so 'Z' is matched as text rather than read as a zone,
     * and the parsed time uses the device's default time zone.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", new Locale("es", "MX"));
    /**
     * Output format that puts the full Spanish month name between the day and year, separated by
     * slashes.
     */
    private SimpleDateFormat date3 = new SimpleDateFormat("dd/MMMM/yyyy", new Locale("es", "MX"));

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clearing first drops items added earlier by other menu owners, leaving only this
        // screen's options.
        menu.clear();
        inflater.inflate(R.menu.menu_opciones_pantalla, menu);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // Before the slips arrive, listFichas is null and bolInicio stays true, so the
        // invalidateOptionsMenu call after loading is what adds the slip names.
        if(listFichas!=null && bolInicio==true){
            if (listFichas.size()>0){
                for (int i=0; i <listFichas.size(); i++) {
                    menu.add(listFichas.get(i).getNombre());
                }
            }
            bolInicio=false;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if (item.getItemId() == R.id.opc_cerrar_sesion) {
            new LogoutRequest(getActivity()).execute();

            return true;
        } else {
            // Any other item is matched to a slip by its title, and the first slip whose name
            // equals it is downloaded using the stored student key (0 if absent), its cycle key
            // and its own key.
            if (listFichas.size()>0){
                for (int i=0; i <listFichas.size(); i++) {
                    if (listFichas.get(i).getNombre().equals(item.getTitle())){

                        Toast.makeText(getContext(), "Cargando...", Toast.LENGTH_LONG).show();

                        Utilidades mtd_fichas = new Utilidades();
                        mtd_fichas.mtdDescargaFicha(getActivity(), String.valueOf(preferences.getInt("AlumnoLlave", 0)), String.valueOf(listFichas.get(i).getCicLlave()), String.valueOf(listFichas.get(i).getLlave()));

                        return true;
                    }
                }
            }
        }

        // Items that match nothing fall through to the default handling.
        return  super.onOptionsItemSelected(item);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Loaded here because onCreateView, the options menu and both background tasks all read
        // these preferences.
        preferences = getContext().getSharedPreferences("guardar_datos", Context.MODE_PRIVATE);
        int llaveAlumno = preferences.getInt("AlumnoLlave", 0);
        // 0 is the default returned when no student key was saved, and in that case the fragment
        // adds no options menu.
        if (llaveAlumno!=0){
            bolInicio=true;
            setHasOptionsMenu(true);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootview;

        // The connectivity check runs once, when the view is built, so regaining a connection
        // needs the retry button below.
        if (new Conexion(getActivity()).mtdIsConnect()) {
            if (preferences.getInt("TipoUsuario", 0) == 1) {
                rootview = inflater.inflate(R.layout.fragment_edo_cuenta,container, false);

                sectionAdapter = new SectionedRecyclerViewAdapter();
                recyclerView = (RecyclerView) rootview.findViewById(R.id.recyclerEdoCuenta);
                progressBar = (ProgressBar)rootview.findViewById(R.id.progress_edo_cuenta);
                // Both requests run at the same time and share one progress bar, so the bar hides
                // as soon as the first of them finishes.
                new CargaEdoCuentaRequest().execute();
                new CargaFichasRequest().execute();

                // The adapter is attached while it is still empty, and sections are added later on
                // the UI thread as the statement arrives.
                LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
                recyclerView.setLayoutManager(layoutManager);
                recyclerView.setAdapter(sectionAdapter);
            } else if (preferences.getInt("TipoUsuario", 0) == 2) {
                rootview = inflater.inflate(R.layout.fragment_edo_cuenta_familia_principal, container, false);

                recyclerView = rootview.findViewById(R.id.rcv_edo_cuenta_alumnos);

                cargar_edo_cuenta_familia();
            } else {
                // Any user type other than 1 or 2 leaves the fragment with no view.
                rootview = null;
            }
        }else{
            rootview = inflater.inflate(R.layout.utils_error_internet, container, false);

            Button btnReintentar = rootview.findViewById(R.id.btn_reintentar);

            btnReintentar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Retry swaps in a fresh instance of this fragment, which repeats the
                    // connectivity check in onCreateView.
                    Fragment fragment = new EdoCuentaPrincipalFragment();
                    getActivity().getSupportFragmentManager().beginTransaction()
                            .replace(R.id.content_main, fragment)
                            .commit();
                }
            });
        }

        return rootview;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getActivity() instanceof AppCompatActivity) {
            AppCompatActivity appCompatActivity = (AppCompatActivity) getActivity();
            if (appCompatActivity.getSupportActionBar() != null) {
                appCompatActivity.getSupportActionBar().setTitle("Estado de cuenta");
            }
        }
    }

    /**
     * Expects a JSON array of objects that each hold Titulo, StrTotal, Vencido and a Cuentas
     * array, and adds one section per object in array order. A JSONException stops the loop, but
     * sections that were already added stay in place.
     */
    public void CargarEdoCuenta(String edoCuenta) {
        try {
            JSONArray array = new JSONArray(edoCuenta);

            int sectionSize = array.length();

            for (int i = 0; i < sectionSize; i++) {
                JSONObject ob = array.optJSONObject(i);
                JSONArray jsonArray = ob.getJSONArray("Cuentas");
                addNewSectionToAdapter(ob.getString("Titulo"), ob.getString("StrTotal"), ob.getBoolean("Vencido"), jsonArray);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void addNewSectionToAdapter(String title, String total, boolean vencido, JSONArray cuentas) {
        // The section key is built from the title, so a title of "Pagado" becomes
        // "sectionPagadoTag".
        String newSectionTag = String.format("section%sTag", title);
        Namesection newSection = new Namesection(newSectionTag, title, total, vencido, cuentas);
        sectionAdapter.addSection(newSectionTag, newSection);
        sectionAdapter.notifyDataSetChanged();
    }

    /**
     * Replaces the slip list with a new one. If parsing fails partway, the entries read before the
     * error are kept.
     */
    private void mtdCargarFichas(String fichas){

        try {
            listFichas=new ArrayList<>();

            JSONArray arregloFichas=new JSONArray(fichas);

            for (int i=0; i<arregloFichas.length(); i++) {
                JSONObject itemFicha = arregloFichas.optJSONObject(i);
                listFichas.add(new Fichas().mtdItemFicha(itemFicha));
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void cargar_edo_cuenta_familia(){
        list = new ArrayList<>();

        EdoCuenta edoTodos = new EdoCuenta();
        edoTodos.setNombre_alumnos("Todos");
        edoTodos.setFamilia(true);
        list.add(edoTodos);

        for (int i = 0; i < Familia.familiaList.size(); i++ ){
            EdoCuenta edoCuenta = new EdoCuenta();
            edoCuenta.setNombre_alumnos(Familia.familiaList.get(i).getStrNombre());
            edoCuenta.setRuta_logo(Familia.familiaList.get(i).getRutaLogo());
            edoCuenta.setLlave_alumno(Familia.familiaList.get(i).getIntLlaveAlumno()+"");
            edoCuenta.setFamilia(false);
            list.add(edoCuenta);
        }

        LinearLayoutManager lManager = new LinearLayoutManager(getContext(), OrientationHelper.HORIZONTAL, false);
        recyclerView.setLayoutManager(lManager);
        recyclerView.setHasFixedSize(true);

        EdoCuentaFamiliaAlumnosHeaderAdapter mAdapter = new EdoCuentaFamiliaAlumnosHeaderAdapter(list, getActivity(), this);
        recyclerView.setAdapter(mAdapter);

        // The first child fragment is shown only when at least one family member exists. Otherwise
        // only the header row is shown.
        if (Familia.familiaList.size() > 0){
            EdoCuentaFamiliaPrimeroFragment primerFragment = new EdoCuentaFamiliaPrimeroFragment();
            FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
            transaction.replace(R.id.fragment_switch, primerFragment);
            transaction.commit();
        }
    }

    /**
     * One collapsible group of statement rows. Its constructor turns each JSON account into an
     * EdoCuenta with a description, a formatted amount and a date chosen by concept type.
     */
    private class Namesection extends StatelessSection {
        final String TAG;
        String title, total;
        List<EdoCuenta> list;
        /**
         * Sections start expanded. While collapsed, getContentItemsTotal reports 0 rows even
         * though list still holds all of them.
         */
        boolean expanded = true, vencido;

        Namesection(String tag, String title, String total, boolean vencido, final JSONArray cuentas) {
            super(new SectionParameters.Builder(R.layout.list_edo_cuenta_alumno)
                    .headerResourceId(R.layout.list_edo_cuenta_alumno_header)
                    .build());
            TAG = tag;
            this.title = title;
            this.total = total;
            list = new ArrayList<>();
            this.vencido = vencido;

            Exception error;
            JSONObject obCuenta,obConcepto;
            int lenghtCuenta,tipoCuenta;

            lenghtCuenta = cuentas.length();

            for (int i = 0; i < lenghtCuenta; i++) {
                // During construction expanded is always true, so pos equals list.size() and each
                // add at pos appends. For example, the third account goes in at index 2.
                int pos = getContentItemsTotal();
                try {
                    obCuenta = cuentas.getJSONObject(i);
                    obConcepto = obCuenta.getJSONObject("Concepto");
                    tipoCuenta = obConcepto.getInt("Tipo");

                    EdoCuenta edoCuenta = new EdoCuenta();

                    edoCuenta.setTitulo(obConcepto.getString("Descripcion"));

                    // Only family users read AluLlave, which the row binding later uses for the
                    // logo lookup.
                    if (preferences.getInt("TipoUsuario", 0) == 2){
                        edoCuenta.setLlaveAlumno(obCuenta.getInt("AluLlave"));
                    }

                    // Overdue sections show the unpaid balance (ImporteSaldo) and the rest show
                    // the amount charged (ImporteCobrado). For example, "1234.5" plus "f" parses
                    // to 1234.5 and is formatted with grouping and two decimals in the default
                    // locale, giving "$1,234.50" where commas group digits. Ordinary spaces are
                    // then removed.
                    if (vencido) {
                        String strMonto = "$" + String.format("%,.2f", Float.parseFloat(obCuenta.getString("ImporteSaldo") + "f"));
                        edoCuenta.setMonto(strMonto.replace(" ", ""));
                    } else {
                        String strMonto = "$" + String.format("%,.2f", Float.parseFloat(obCuenta.getString("ImporteCobrado") + "f"));
                        edoCuenta.setMonto(strMonto.replace(" ", ""));
                    }

                    // Type 1 takes its date from the concept's ColFechaInicio, type 2 from
                    // RcgFechaInicio, and type 3 from the account's Asignacion. A row whose date
                    // fails to parse, or whose type is any other value, is still added, but its
                    // date and type are never set.
                    if (tipoCuenta == 1) {
                        String strFechaCol = obConcepto.getString("ColFechaInicio");

                        try {
                            Date dateCol = dateFormat.parse(strFechaCol);
                            edoCuenta.setFecha(date3.format(dateCol).toString());

                            edoCuenta.setTipo(tipoCuenta);
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                    } else if (tipoCuenta == 2) {
                        String strFechaRec = obConcepto.getString("RcgFechaInicio");

                        try {
                            Date dateRec = dateFormat.parse(strFechaRec);
                            edoCuenta.setFecha(date3.format(dateRec).toString());

                            edoCuenta.setTipo(tipoCuenta);
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                    } else if (tipoCuenta == 3) {
                        String strFechaAsig = obCuenta.getString("Asignacion");

                        // This local format shadows the field and expects two fraction digits
                        // before 'Z'. Values that contain "00:00:00" switch to the pattern without
                        // a fraction.
                        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SS'Z'",new Locale("es", "MX"));

                        if (strFechaAsig.contains("00:00:00")) {
                            dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", new Locale("es", "MX"));
                        }

                        try {
                            Date dateUni = dateFormat.parse(strFechaAsig);
                            edoCuenta.setFecha(date3.format(dateUni).toString());

                            edoCuenta.setTipo(tipoCuenta);
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                    }
                    list.add(pos, edoCuenta);
                } catch (JSONException | NumberFormatException e) {
                    error = e;
                    error.printStackTrace();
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
            // The "Pagado" section shows a blank header. Every other section shows its title
            // followed by a colon, and its total.
            headerViewHolder.txt_titulo.setText(!title.equals("Pagado") ? title + ":" : "");
            headerViewHolder.txt_total.setText(!title.equals("Pagado") ? total : "");

            headerViewHolder.rootVview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Toggling expanded changes what getContentItemsTotal reports, and the full
                    // refresh below makes the adapter read the new row count.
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
            final EdoCuentaFamiliaAdapter.ItemViewHolder itemViewHolder = (EdoCuentaFamiliaAdapter.ItemViewHolder) holder;
            // position is the row index within this section, so it indexes list directly.
            EdoCuenta edoCuenta = list.get(position);
            itemViewHolder.txt_titulo_edo.setText(edoCuenta.getTitulo());
            itemViewHolder.txt_fecha_edo.setText(edoCuenta.getFecha());
            itemViewHolder.txt_monto_edo.setText(edoCuenta.getMonto());

            // Each concept type gets its own icon and tint: calendar in blue for 1, surcharge in
            // red for 2, unit in amber for 3.
            if (edoCuenta.getTipo() == 1) {
                itemViewHolder.img_tipo.setImageDrawable(ContextCompat.getDrawable(getContext(), R.mipmap.ic_calendar_clock));
                itemViewHolder.img_tipo.setColorFilter(Color.parseColor("#2196f3"));
            } else if (edoCuenta.getTipo() == 2) {
                itemViewHolder.img_tipo.setImageDrawable(ContextCompat.getDrawable(getContext(), R.mipmap.ic_recargo));
                itemViewHolder.img_tipo.setColorFilter(Color.parseColor("#e53935"));
            } else if (edoCuenta.getTipo() == 3) {
                itemViewHolder.img_tipo.setImageDrawable(ContextCompat.getDrawable(getContext(), R.mipmap.ic_unitario));
                itemViewHolder.img_tipo.setColorFilter(Color.parseColor("#ffa000"));
            }

            // Amounts are tinted light red for overdue sections and green for all others.
            if (vencido) {
                itemViewHolder.txt_monto_edo.setTextColor(Color.parseColor("#FF9895"));
            } else {
                itemViewHolder.txt_monto_edo.setTextColor(Color.parseColor("#2FA449"));
            }

            if (preferences.getInt("TipoUsuario", 0) == 2){
                Familia family = new Familia();
                family.mtdBuscarRutaLogo(edoCuenta.getLlaveAlumno());
            }
        }
    }

    /**
     * Fetches the stored student's payment slips. On success it parses them and invalidates the
     * options menu, so onPrepareOptionsMenu adds one item per slip name.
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
                Conexion obConexion = new Conexion();

                // Any exception from the request makes the result "false", and then no slips are
                // parsed.
                _Fichas = obConexion.mtdGetApis("api/v0.1/alumnos/" + preferences.getInt("AlumnoLlave", 0) + "/fichas", getActivity());

                result="true";

            }catch (Exception ex){
                result="false";
            }

            return result;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            // The bar is hidden whatever the outcome, even if the statement request is still
            // running.
            progressBar.setVisibility(View.GONE);

            if(result.equals("true")){
                mtdCargarFichas(_Fichas);
                // The fragment may have been detached before the request finished, so the activity
                // is checked first.
                if (getActivity() != null) {
                    getActivity().invalidateOptionsMenu();
                }
            }

        }
    }

    /**
     * Fetches the stored student's statement and builds its sections. On failure it returns an
     * empty string and only hides the progress bar.
     */
    private class CargaEdoCuentaRequest extends AsyncTask<Void, Void, String> {

        String resu = "";

        @Override
        protected void onPreExecute() {
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        protected String doInBackground(Void... voids) {

            try{
                Conexion obConexion = new Conexion();

                _EdoCuenta = obConexion.mtdGetApis("api/movil/v0.1/alumnos/" + preferences.getInt("AlumnoLlave", 0) + "/estadocuenta", getActivity());
                resu="true";

            }catch (Exception ex){
                resu="";
            }

            return resu;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            if (result.equals("true")){
                progressBar.setVisibility(View.GONE);

                CargarEdoCuenta(_EdoCuenta);
            } else {
                progressBar.setVisibility(View.GONE);

            }
        }
    }
}
