/*
 * Loads calendar events for the logged-in student or family and groups them into one list section
 * per month. It then scrolls to today's item or, when opened from a notification, to the notified
 * event and opens that event's detail screen. onCreateView starts CargarEventosRequest, which
 * picks the endpoint by the stored user type and keeps the raw JSON in strEventosApiResu. Its
 * onPostExecute then calls mtdCargarEventos. Each Section_mes constructor calls mtdPositionEvento,
 * which writes the matched index, section tag and event details into fragment fields.
 * mtdCargarEventos reads those fields right after building the sections. The toolbar calendar
 * action rebuilds the list from the stored JSON without another request.
 */
package jaldedor.alumnos.muralweb.gaia.gmuralweb.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import jaldedor.alumnos.muralweb.gaia.gmuralweb.Activities.CalendarioDetalleActivity;
import jaldedor.alumnos.muralweb.gaia.gmuralweb.R;
import jaldedor.alumnos.muralweb.gaia.gmuralweb.adapters.CalendarioEventosAlumnosAdapter;
import jaldedor.alumnos.muralweb.gaia.gmuralweb.adapters.CalendarioFamiliaAdapter;
import jaldedor.alumnos.muralweb.gaia.gmuralweb.models.Calendario;
import jaldedor.alumnos.muralweb.gaia.gmuralweb.models.Conexion;
import jaldedor.alumnos.muralweb.gaia.gmuralweb.utilidades.LogoutRequest;
import jaldedor.alumnos.muralweb.gaia.gmuralweb.utilidades.ValidacionObject;

import io.github.luizgrp.sectionedrecyclerviewadapter.SectionParameters;
import io.github.luizgrp.sectionedrecyclerviewadapter.SectionedRecyclerViewAdapter;
import io.github.luizgrp.sectionedrecyclerviewadapter.StatelessSection;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CalendarioFragment extends Fragment {

    private RecyclerView rcvCalendario;
    private SectionedRecyclerViewAdapter objSectionAdapter;
    private ProgressBar pgbCalendario;
    private Conexion objConexion;
    /**
     * The raw JSON is kept so the toolbar action can rebuild the list without fetching again. It
     * stays null when the user type is neither 1 nor 2.
     */
    private String strEventosApiResu = null;
    private SharedPreferences spfPreferences;
    private View view;
    /**
     * These event fields, strTagMesPosition and listLlaves are written by mtdPositionEvento in
     * notification mode and read when mtdCargarEventos opens the detail screen.
     */
    private String strLlaveEvento = "";
    private String strTituloEvento = "";
    private String strHoraEvento = "";
    private String strColorEvento = "";
    private String strFechaDetalleEvento = "";
    /**
     * Tag of the section holding the notified event. It stays null when no event key matches, and
     * then the detail screen is not opened.
     */
    private String strTagMesPosition;
    /**
     * Item index within a section. Every Section_mes can overwrite it, so the last match across
     * sections wins.
     */
    private int intPositionitem = 0;
    private ArrayList<String> listLlaves;

    /**
     * With the Spanish (Mexico) locale, month names come out lowercase, which is why callers
     * capitalise the first letter. sdfFechaReal must match the format of getFecha_position for
     * today's item to be found.
     */
    private SimpleDateFormat sdfFechaReal = new SimpleDateFormat("dd/MMMM/yyyy", new Locale("es","MX"));
    private SimpleDateFormat sdfAño = new SimpleDateFormat("yyyy", new Locale("es","MX"));
    private SimpleDateFormat sdfFormatMesNombre = new SimpleDateFormat("MMMM", new Locale("es","MX"));


    private ValidacionObject objValida = new ValidacionObject();

    public CalendarioFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Conexion conexion = new Conexion(getActivity());
        spfPreferences = getContext().getSharedPreferences("guardar_datos", Context.MODE_PRIVATE);

        if(conexion.mtdIsConnect()) {
            view = inflater.inflate(R.layout.fragment_calendario, container, false);
            objSectionAdapter = new SectionedRecyclerViewAdapter();
            rcvCalendario = view.findViewById(R.id.recyclerCalendario);
            pgbCalendario = view.findViewById(R.id.progress_bar);

            // The task runs only in the connected branch, where the list, adapter and progress bar
            // it uses have just been set.
            new CargarEventosRequest().execute();


        } else {
            view =  inflater.inflate(R.layout.utils_error_internet, container, false);
            Button btn_reintentar =  (Button)view.findViewById(R.id.btn_reintentar);
            btn_reintentar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Fragment fragment = new CalendarioFragment();
                    getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.content_main,fragment).commit();
                }
            });
        }

        return view;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this call onCreateOptionsMenu is never invoked for this fragment.
        setHasOptionsMenu(true);
    }

    @Override
    public void onResume() {
        super.onResume();

        Date objfecha = new Date();
        String nomMes = sdfFormatMesNombre.format(objfecha);
        // Capitalises the first letter, so "marzo" becomes "Marzo".
        String nom_mes = Character.toUpperCase(nomMes.charAt(0)) + nomMes.substring(1, nomMes.length());

        if(getActivity() instanceof AppCompatActivity) {
            AppCompatActivity activity = (AppCompatActivity) getActivity();

            if (activity.getSupportActionBar() != null){
                activity.getSupportActionBar().setTitle(nom_mes);
            }
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clearing first drops items that other menus added, so only this fragment's toolbar items
        // show.
        menu.clear();
        inflater.inflate(R.menu.calendario_toolbart, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case R.id.opc_cerrar_sesion:
                new LogoutRequest(getActivity()).execute();
                return true;
            case R.id.action_calendario:
                try{
                    // Sections are removed before rebuilding so they are not added a second time.
                    // Passing reference 0 scrolls to today instead of reopening a notified event.
                    // On the offline layout objSectionAdapter is null, and the resulting exception
                    // is only printed.
                    objSectionAdapter.removeAllSections();
                    objSectionAdapter.notifyDataSetChanged();
                    mtdCargarEventos(strEventosApiResu, 0, "");
                }catch(Exception ex){
                    ex.printStackTrace();
                }
                return true;
        }
        return false;
    }


    private class CargarEventosRequest extends AsyncTask<Void,Void, String> {
        String strResu = "";

        @Override
        protected void onPreExecute() {
            // onPreExecute runs on the UI thread, so the progress bar can be shown here before the
            // background work starts.
            pgbCalendario.setVisibility(View.VISIBLE);
        }

        @Override
        protected String doInBackground(Void... voids) {
            try {
                objConexion = new Conexion();
                String strApi = "";

                //Rol 1 -> Alumno 2 -> Familia
                if (spfPreferences.getInt("TipoUsuario", 0) == 1) {
                    strApi = "api/movil/v0.1/alumnos/" + spfPreferences.getInt("AlumnoLlave", 0) + "/eventos";
                    strEventosApiResu = objConexion.mtdGetApis(strApi, getActivity());
                }else if(spfPreferences.getInt("TipoUsuario", 0) == 2){
                    strApi = "api/movil/v0.2/familias/" + spfPreferences.getInt("Llave_familia", 0) + "/eventos";
                    strEventosApiResu = objConexion.mtdGetApis(strApi, getActivity());
                }

                // "true" means only that nothing threw, including when the user type matched
                // neither branch and nothing was fetched.
                strResu = "true";
            } catch (Exception e) {
                strResu = "false";
            }
            return strResu;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);

            if(s.equals("true")){
                pgbCalendario.setVisibility(View.GONE);

                // The notification path is taken only when the arguments carry Notificacion true
                // and a non-empty EveLlave. Every other case loads with reference 0.
                if(getArguments() != null) {//Si viene por notificacion

                    if (getArguments().getBoolean("Notificacion")) {
                        String strLLaveEvento = getArguments().getString("EveLlave");

                        if (strLLaveEvento != null) {
                            if (!TextUtils.isEmpty(strLLaveEvento)) {
                                mtdCargarEventos(strEventosApiResu, 1, strLLaveEvento);
                            } else {
                                mtdCargarEventos(strEventosApiResu, 0, "");
                            }
                        } else {
                            mtdCargarEventos(strEventosApiResu, 0, "");
                        }
                    } else {
                        mtdCargarEventos(strEventosApiResu, 0, "");
                    }
                }else{
                    mtdCargarEventos(strEventosApiResu, 0, "");//Si no viene por notificacion
                }


            } else {
                pgbCalendario.setVisibility(View.GONE);
            }
        }
    }

    private void mtdCargarEventos(String strEventosApiResu, int intTipoReferencia, String strLLaveEvento){//Si la referencia entra con un 1 es porque se abre desde una notificacion y trae llave
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        rcvCalendario.setLayoutManager(manager);
        rcvCalendario.setAdapter(objSectionAdapter);
        Section_mes section_mes;
        // Both fields are reset before the sections are built, because the Section_mes
        // constructors below write them. A stale tag would otherwise reopen an earlier event.
        strTagMesPosition = null;
        intPositionitem = 0;
        try {
            JSONArray jsonArray = new JSONArray(strEventosApiResu);

            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject eventosSeriesJSONObject = jsonArray.optJSONObject(i);

                String strMes = objValida.mtdString(eventosSeriesJSONObject,"Fecha");

                try {
                    // The exception is swallowed, for example when "Fecha" is empty and charAt(0)
                    // throws, and the month text is then left as it came.
                    strMes = Character.toUpperCase(strMes.charAt(0)) + strMes.substring(1, strMes.length());
                } catch (Exception ex){}


                // The tag is "section" plus the month text plus "Tag". The else branch below
                // rebuilds this format from today's month name, " de " and the year, so today's
                // section is found only if "Fecha" is written that way.
                section_mes = new Section_mes(String.format("section%sTag", strMes), strMes, objValida.mtdJsonArray(eventosSeriesJSONObject,"Eventos"), intTipoReferencia, strLLaveEvento);
                objSectionAdapter.addSection(String.format("section%sTag", strMes), section_mes);
            }



            // Only in notification mode with a matched event does the list scroll to that event
            // and then start the detail activity with the copied values.
            if(intTipoReferencia == 1 && strTagMesPosition != null){
                // strTagMesPosition and intPositionitem were set by mtdPositionEvento while the
                // Section_mes constructors ran above; if no event matched, the tag stays null.
                int scrollPosition = objSectionAdapter.getPositionInAdapter(strTagMesPosition, intPositionitem);
                objSectionAdapter.notifyDataSetChanged();
                rcvCalendario.scrollToPosition(scrollPosition);

                //Vamos al detalle
                Activity activity = getActivity();
                Intent intent = new Intent(activity, CalendarioDetalleActivity.class);
                Bundle extras = new Bundle();
                extras.putString("Llave_evento", "" + strLLaveEvento);
                extras.putString("Titulo_evento", "" + strTituloEvento);
                extras.putString("Hora_evento", "" + strHoraEvento);
                extras.putString("Color_evento", "" + strColorEvento);
                extras.putString("FechaDetalle_evento", "" + strFechaDetalleEvento);
                // The key list is sent only for families (type 2), as in mtdAbrirDetalle.
                if (spfPreferences.getInt("TipoUsuario", 0) == 2) {
                    extras.putStringArrayList("list_llaves", listLlaves);
                }
                intent.putExtras(extras);
                activity.startActivity(intent);

            }else{
                Date objfecha = new Date();
                // For example "marzo" plus " de " plus the year becomes "Marzo de …", giving the
                // same tag shape as the sections.
                String nomMes = sdfFormatMesNombre.format(objfecha) + " de " + sdfAño.format(objfecha);
                String nom_mes = Character.toUpperCase(nomMes.charAt(0)) + nomMes.substring(1, nomMes.length());
                String strTagMes = String.format("section%sTag", nom_mes);
                objSectionAdapter.notifyDataSetChanged();
                if (objSectionAdapter.getSection(strTagMes) != null) {
                    // intPositionitem is today's index from mtdPositionEvento. If no item has
                    // today's date it stays 0, and the list scrolls to the first item of the
                    // current month.
                    int scrollPosition = objSectionAdapter.getPositionInAdapter(strTagMes, intPositionitem);
                    rcvCalendario.scrollToPosition(scrollPosition);
                }
            }

        } catch (JSONException e1) {
            // A parse error is only printed. Sections added before the failing element stay in the
            // adapter.
            e1.printStackTrace();
        }
    }

    /**
     * One month of events. The items are parsed once in the constructor, and the header shows
     * strMes.
     */
    private class Section_mes extends StatelessSection {
        String strMes;
        final String strTAG;
        List<Calendario> listCalendario = new ArrayList<>();

        Section_mes(final String strTAG, String strMes, JSONArray jsonArray, int intTipoReferencia, String strLLaveEvento) throws JSONException {
            super(new SectionParameters.Builder(R.layout.list_calendario)
                    .headerResourceId(R.layout.list_calendario_header)
                    .build());

            this.strMes = strMes;
            this.strTAG = strTAG;


            for (int x = 0; x < jsonArray.length(); x++) {
                JSONObject calendarioSeriesJSONObject = jsonArray.getJSONObject(x);
                Calendario objCalendario = new Calendario();
                // mtdItemEventos receives the items built so far in this section along with the
                // preferences, and its result is the item stored.
                objCalendario = objCalendario.mtdItemEventos(calendarioSeriesJSONObject, spfPreferences, listCalendario);

                // Inserting at getContentItemsTotal(), which is the current size, appends the item
                // to the end.
                listCalendario.add(getContentItemsTotal(), objCalendario);
            }

            // Runs after the section's list is complete. It writes fragment fields that
            // mtdCargarEventos reads once every section is built.
            mtdPositionEvento(intTipoReferencia, listCalendario, strLLaveEvento, strTAG);
        }

        @Override
        public int getContentItemsTotal() {
            return listCalendario.size();
        }

        @Override
        public RecyclerView.ViewHolder getItemViewHolder(View view) {
            return new CalendarioFamiliaAdapter.ItemViewHolder(view);
        }

        @Override
        public RecyclerView.ViewHolder getHeaderViewHolder(View view) {
            return new CalendarioFamiliaAdapter.HeaderViewHolder(view);
        }

        @Override
        public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
            final CalendarioFamiliaAdapter.ItemViewHolder itemHolder = (CalendarioFamiliaAdapter.ItemViewHolder) holder;
            final Calendario objCalendario = listCalendario.get(position);

            itemHolder.txt_contenido_evento.setText(objCalendario.getContenido_evento());
            // Color.parseColor throws IllegalArgumentException if the colour string is not a valid
            // colour such as "#RRGGBB".
            itemHolder.txt_contenido_evento.setTextColor(Color.parseColor(objCalendario.getColor_contenido()));
            itemHolder.txt_fecha_evento.setText(objCalendario.getFecha_evento());
            itemHolder.txt_nombre_fecha.setText(objCalendario.getNombre_fecfha());
            itemHolder.txt_num_fecha.setText(objCalendario.getNum_fecha());
            itemHolder.cv.setCardBackgroundColor(Color.parseColor(objCalendario.getColor()));
            itemHolder.recyclerView.setBackgroundColor(Color.parseColor(objCalendario.getColor()));
            itemHolder.rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mtdAbrirDetalle(objCalendario);
                }
            });

            if (spfPreferences.getInt("TipoUsuario", 0) == 1) {

                // Students get a fixed nested-list height of 120 pixels. Families keep the
                // layout's height.
                itemHolder.recyclerView.getLayoutParams().height = 120;
            }

            RecyclerView rvAlumnosList = itemHolder.recyclerView;
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
            rvAlumnosList.setLayoutManager(linearLayoutManager);
            rvAlumnosList.setHasFixedSize(true);

            // The nested horizontal list shows the students linked to this event.
            CalendarioEventosAlumnosAdapter alumnosEventoAdapter = new CalendarioEventosAlumnosAdapter(listCalendario.get(position).getList_alumnos(), getActivity());
            rvAlumnosList.setAdapter(alumnosEventoAdapter);

        }

        @Override
        public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder) {
            final CalendarioFamiliaAdapter.HeaderViewHolder headerHolder = (CalendarioFamiliaAdapter.HeaderViewHolder) holder;
            headerHolder.txt_mes_evento.setText(strMes);
        }

        void mtdAbrirDetalle(Calendario objCalendario){
            try {
                // Only positive keys open the detail screen. A non-numeric key throws
                // NumberFormatException, which is caught, so the click does nothing.
                if (Integer.parseInt(objCalendario.getLlave_evento()) > 0) {
                    Activity activity = getActivity();
                    Intent intent = new Intent(activity, CalendarioDetalleActivity.class);
                    Bundle extras = new Bundle();
                    extras.putString("Llave_evento", "" + objCalendario.getLlave_evento());
                    extras.putString("Titulo_evento", "" + objCalendario.getContenido_evento());
                    extras.putString("Hora_evento", "" + objCalendario.getFecha_evento());
                    extras.putString("Color_evento", "" + objCalendario.getColor());
                    extras.putString("FechaDetalle_evento", "" + objCalendario.getFecha_evento_detalle());

                    if (spfPreferences.getInt("TipoUsuario", 0) == 2) {
                        extras.putStringArrayList("list_llaves", objCalendario.getList_llaves());
                    }

                    intent.putExtras(extras);
                    activity.startActivity(intent);
                }
            }catch (Exception ex){ex.printStackTrace();}
        }


    }

    /**
     * In mode 0 it records the index of the item whose getFecha_position equals today formatted as
     * "dd/MMMM/yyyy". In mode 1 it finds the item with the given event key and copies its details,
     * section tag and, for families, key list into fields. Later matches overwrite earlier ones.
     * The parameter strTagMesPosition shadows the field, hence the this qualifier.
     */
    private void mtdPositionEvento(int intTipoReferencia, List<Calendario> listCalendario, String strLLaveEvento, String strTagMesPosition){
        Date objfecha = new Date();
        String strFecha = sdfFechaReal.format(objfecha).toString();

        for (int x = 0; x < listCalendario.size(); x++){

            if(intTipoReferencia == 0){
                Calendario objCalendario = listCalendario.get(x);
                if(objCalendario.getFecha_position().equals(strFecha)){
                    intPositionitem = x;
                }

            }else {//1
                // getLlave_evento() is compared as a string, so the key must match the
                // notification's EveLlave text exactly.
                if(listCalendario.get(x).getLlave_evento().equals(strLLaveEvento)){
                    intPositionitem = x;//Para saber su posicion en el calendario

                    strLlaveEvento = listCalendario.get(x).getLlave_evento();
                    strTituloEvento = listCalendario.get(x).getContenido_evento();
                    strHoraEvento = listCalendario.get(x).getFecha_evento();
                    strColorEvento = listCalendario.get(x).getColor();
                    strFechaDetalleEvento = listCalendario.get(x).getFecha_evento_detalle();
                    this.strTagMesPosition = strTagMesPosition;

                    if (spfPreferences.getInt("TipoUsuario", 0) == 2) {
                        listLlaves = listCalendario.get(x).getList_llaves();
                    }
                }
            }
        }
    }
}
