/*
 * Shows the inbox of notices, in one of two shapes chosen by the saved user type: a flat list that
 * pages in more notices as the user scrolls (type 1), or one collapsible section per student of
 * the family (type 2). onCreateView checks the connection and starts an AsyncTask. The task stores
 * the raw JSON from Conexion.mtdGetApis in a field, then parses it on the UI thread into Avisos
 * objects and an adapter. The search menu either filters the student adapter locally or fetches
 * the family notices again with a query. The fields blnSearchActive, strAuxPagination and strApi2
 * are shared by the load-more listener, the search listener and the pagination task.
 */
package jaldedor.alumnos.muralweb.gaia.gmuralweb.fragments;

import android.app.SearchManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import jaldedor.alumnos.muralweb.gaia.gmuralweb.R;
import jaldedor.alumnos.muralweb.gaia.gmuralweb.adapters.AvisosAlumnoAdapter;
import jaldedor.alumnos.muralweb.gaia.gmuralweb.adapters.AvisosFamiliaAdapterSection;
import jaldedor.alumnos.muralweb.gaia.gmuralweb.interfaces.OnLoadMoreListener;
import jaldedor.alumnos.muralweb.gaia.gmuralweb.models.Avisos;
import jaldedor.alumnos.muralweb.gaia.gmuralweb.models.Conexion;
import jaldedor.alumnos.muralweb.gaia.gmuralweb.models.Familia;
import jaldedor.alumnos.muralweb.gaia.gmuralweb.models.Usuario;
import jaldedor.alumnos.muralweb.gaia.gmuralweb.utilidades.LogoutRequest;
import jaldedor.alumnos.muralweb.gaia.gmuralweb.utilidades.ValidacionObject;
import jaldedor.alumnos.muralweb.gaia.gmuralweb.utilidades.dowloadingImg;

import io.github.luizgrp.sectionedrecyclerviewadapter.SectionParameters;
import io.github.luizgrp.sectionedrecyclerviewadapter.SectionedRecyclerViewAdapter;
import io.github.luizgrp.sectionedrecyclerviewadapter.StatelessSection;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the adapter's listener so that mtdCargarAvisos can pass this fragment to
 * AvisosAlumnoAdapter.
 */
public class AvisosFragment extends Fragment implements AvisosAlumnoAdapter.AvisosAdapterListener {

    /**
     * Gates onLoadMore. It is true while paging may run, false while search text is typed, and
     * false again once an empty page ends paging.
     */
    private boolean blnSearchActive;
    private SearchView svwSearchView;
    private SharedPreferences pfrPreferences;
    private ProgressBar pgbProgressbar;
    private RecyclerView rcvAvisos, rcvAvisosFamilia;
    private List<Avisos> listAvisos;
    private AvisosAlumnoAdapter objAvisosAlumnoAdapter;
    /**
     * strApi2 holds the next page's path, built in onLoadMore and read later by
     * CargarAvisosPaginationRequest.doInBackground. strAuxPagination must equal "si" for that task
     * to call the API at all.
     */
    private String strApi2 = "", strAuxPagination;
    /**
     * Single-element array so the anonymous listener classes can change the delay, in
     * milliseconds, before a page request.
     */
    private int[] intLoad;
    /**
     * Written on the background thread by CargarAvisosAlumnosRequest and parsed in its
     * onPostExecute.
     */
    private String strAvisosAlumnos = null;
    private ValidacionObject objValidacion = new ValidacionObject();
    private CargarAvisosAlumnosRequest objTask;
    private Conexion objConexion;
    /**
     * Shared by CargarAvisosFamiliaRequest and BuscarAvisosFamiliaRequest; each overwrites it with
     * its own response before building the sections.
     */
    private String strAvisosFamilias = null;
    /**
     * A new instance is set for each student in mtdCargarAvisosFamilia and then read inside
     * mtdExisteAlu.
     */
    private Familia objFamilia;
    private SectionedRecyclerViewAdapter objSectionAdapter;
    /**
     * Latest search text, read by BuscarAvisosFamiliaRequest when its background step runs.
     */
    private String buscarAvisos = "";

    @Override
    public View onCreateView(LayoutInflater inflate, ViewGroup container, Bundle savedInstanceState) {
        View rootView = null;
        // Same preferences file read later for TipoUsuario, AlumnoLlave, Llave_familia and
        // ColorAsent. A missing int key reads as 0.
        pfrPreferences = this.getContext().getSharedPreferences("guardar_datos", Context.MODE_PRIVATE);
        ((AppCompatActivity)this.getActivity()).getSupportActionBar().show();
        ((AppCompatActivity)this.getActivity()).getSupportActionBar().setTitle("Bandeja de entrada");
        // Local variable used only for the connection check; the field of the same name is set by
        // the request tasks.
        Conexion objConexion = new Conexion(this.getActivity());
        boolean blnStatusInternet = objConexion.mtdIsConnect();
        int intTipoUsuario = pfrPreferences.getInt("TipoUsuario", 0);
        if (blnStatusInternet) {
            // Forwards to the notice detail only when opened from a notification and the static
            // Usuario.Notification flag is still set. Clearing the flag below stops later
            // onCreateView calls from forwarding again.
            if (getArguments() != null && getArguments().getBoolean("Notificacion") && Usuario.Notification) {
                String llave_alumno = getArguments().getString("AluLlave");
                if (llave_alumno != null && !TextUtils.isEmpty(llave_alumno)) {
                    Fragment objFragment = new AvisoDetalleFragment();
                    Bundle objBundle = new Bundle();
                    String alulLlave = getArguments().getString("AluLlave");
                    objBundle.putString("Llave_alumno", alulLlave + "");
                    objBundle.putString("Llave_aviso", getArguments().getString("AviLlave") + "");
                    objFragment.setArguments(objBundle);
                    String backStateName = AvisosFragment.class.getName();
                    FragmentManager objFragmentManager = getFragmentManager();
                    FragmentTransaction objFragmentTransaction = objFragmentManager.beginTransaction();
                    // The commit is scheduled, and this method still goes on to inflate and load
                    // its own list below.
                    objFragmentTransaction.replace(R.id.content_main, objFragment);
                    objFragmentTransaction.addToBackStack(backStateName);
                    objFragmentTransaction.commit();
                    Usuario.Notification = false;
                }
            }
            // For any user type other than 1 or 2, no layout is inflated and the method returns
            // null.
            if (intTipoUsuario == 1) {
                //Alumno
                rootView = inflate.inflate(R.layout.fragment_alum_lista, container, false);
                LinearLayoutManager mLayoutManager = new LinearLayoutManager(getContext());
                rcvAvisos = rootView.findViewById(R.id.alum_recycler_lista);
                rcvAvisos.setLayoutManager(mLayoutManager);
                pgbProgressbar = rootView.findViewById(R.id.progress_bar);
                //Run Tasks
                objTask = new CargarAvisosAlumnosRequest();
                objTask.execute();
            } else if (intTipoUsuario == 2) {
                //Familias
                rootView = inflate.inflate(R.layout.fragment_avisos_familia, container, false);
                // Set up Section Adapter App
                objSectionAdapter = new SectionedRecyclerViewAdapter();
                // Set up Recycler View
                rcvAvisosFamilia =  rootView.findViewById(R.id.recyclerAvisosfamilia);
                rcvAvisosFamilia.setLayoutManager(new LinearLayoutManager(getContext()));
                // The adapter is attached while empty; sections are added only when the family
                // request finishes.
                rcvAvisosFamilia.setAdapter(objSectionAdapter);
                pgbProgressbar = rootView.findViewById(R.id.progress_bar);
                //Run Tasks
                CargarAvisosFamiliaRequest objTask = new CargarAvisosFamiliaRequest();
                objTask.execute();
            }
        } else {
            // Offline. Instead of a list, an error screen is shown whose retry button builds a
            // fresh AvisosFragment so the connection check runs again.
            rootView = inflate.inflate(R.layout.utils_error_internet, container, false);
            Button intReintentar = rootView.findViewById(R.id.btn_reintentar);
            intReintentar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        Fragment fragment;
                        fragment = new AvisosFragment();
                        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                        // Replaced without adding to the back stack; any exception here is
                        // ignored.
                        fragmentTransaction.replace(R.id.content_main, fragment).commit();
                    } catch (Exception ex) {
                    }
                }
            });
        }
        return rootView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this, onCreateOptionsMenu and onOptionsItemSelected are not called for this
        // fragment.
        this.setHasOptionsMenu(true);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clears items already placed by the host before inflating this fragment's toolbar menu.
        menu.clear();
        inflater.inflate(R.menu.avisos_toolbart, menu);
        SearchManager objSearchManager = (SearchManager) getActivity().getSystemService(this.getActivity().SEARCH_SERVICE);
        MenuItem searchItem = menu.findItem(R.id.action_search);
        svwSearchView = (SearchView) searchItem.getActionView();
        svwSearchView.setSearchableInfo(objSearchManager.getSearchableInfo(getActivity().getComponentName()));
        svwSearchView.setMaxWidth(Integer.MAX_VALUE);
        if (pfrPreferences.getInt("TipoUsuario", 0) == 1) {
            //Search Alumnos
            svwSearchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                @Override
                public boolean onQueryTextSubmit(String query) {
                    return false;
                }

                @Override
                public boolean onQueryTextChange(String newText) {
                    // Filters only the notices already loaded; nothing is fetched. The call needs
                    // objAvisosAlumnoAdapter, which exists only after the first student load
                    // finishes.
                    objAvisosAlumnoAdapter.getFilter().filter(newText);
                    // Typing turns paging off, so a scroll over filtered results fetches nothing.
                    // For example, "ex" gives false; clearing the box back to "" gives true and
                    // refreshes the full list.
                    if (newText.length() > 0) {
                        blnSearchActive = false;
                    } else {
                        blnSearchActive = true;
                        objAvisosAlumnoAdapter.notifyDataSetChanged();
                        // The same call the paging code makes after each page arrives.
                        objAvisosAlumnoAdapter.setLoaded(false);
                    }
                    return false;
                }
            });
        } else if (pfrPreferences.getInt("TipoUsuario", 0) == 2) {
            //Search Familias
            try {
                svwSearchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                    @Override
                    public boolean onQueryTextChange(String newText) {
                        // Each keystroke empties the sections and then fetches the matching
                        // notices from the server. The sections come back only when that response
                        // arrives.
                        objSectionAdapter.removeAllSections();
                        objSectionAdapter.notifyDataSetChanged();
                        buscarAvisos = newText;

                        // Earlier requests are not cancelled, so each request that finishes builds
                        // sections from its own response.
                        new BuscarAvisosFamiliaRequest().execute();

                        return false;
                    }

                    @Override
                    public boolean onQueryTextSubmit(String query) {
                        return false;
                    }
                });
            } catch (Exception e) {

            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Consumed here; the SearchView set up in onCreateOptionsMenu handles the input.
        if (id == R.id.action_search) {
            return true;
        }
        if (id == R.id.opc_cerrar_sesion) {
            LogoutRequest objLogoutRq = new LogoutRequest(getActivity());
            objLogoutRq.execute();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    // Cargar Lista Avisos
    public void mtdCargarAvisos(String strAvisosAlumnos) {
        try {
            // Parses the raw response through the validation helper rather than new JSONArray,
            // unlike the family path.
            JSONArray jsObjectAvisos = objValidacion.mtdJsonArrayIsNull(strAvisosAlumnos);
            listAvisos = new ArrayList<>(jsObjectAvisos.length());
            for (int i = 0; i < jsObjectAvisos.length(); i++) {
                JSONObject obj = objValidacion.mtdOptJsonArray(jsObjectAvisos, i);
                Avisos objAvisos = new Avisos();
                // Each notice is tagged with the logged-in student's key from preferences.
                objAvisos = objAvisos.mtdItemAvisos(obj, pfrPreferences.getInt("AlumnoLlave", 0));
                listAvisos.add(objAvisos);
            }
            objAvisosAlumnoAdapter = new AvisosAlumnoAdapter(getContext(), getActivity(), listAvisos, rcvAvisos, this);
            rcvAvisos.setAdapter(objAvisosAlumnoAdapter);
            // Paging is enabled only when the first response has more than 15 notices. For
            // example, 20 notices turn it on; 10 leave the adapter without a load-more listener.
            if (listAvisos.size() > 15) {
                mtdMoreAvisos();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    // Mostrar Mas Avisos en el RecyclerView
    public void mtdMoreAvisos() {
        intLoad = new int[1];
        // Milliseconds of delay before each page request. It is set to 0 once the server returns
        // an empty page.
        intLoad[0] = 4000;

        final int[] contador_alumno = new int[1];
        // Next page number to request. It starts at 2 and goes up by one after each non-empty
        // page.
        contador_alumno[0] = 2;
        strAuxPagination = "si";
        blnSearchActive = true;

        objAvisosAlumnoAdapter.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // After paging ended, clearing the search box sets this true again. onLoadMore can
                // then run with no delay, and the task skips the API because strAuxPagination is
                // no longer "si".
                if (blnSearchActive) {
                    //add null , so the adapter will check view_type and show progress bar at bottom
                    listAvisos.add((null));
                    // Notifies the insert so the placeholder row appears at the bottom.
                    objAvisosAlumnoAdapter.notifyItemInserted(listAvisos.size() - 1);

                    (new Handler()).postDelayed(new Runnable() {
                        // Runs after the delay intLoad[0] held when postDelayed was called: 4000
                        // ms while paging is on.
                        @Override
                        public void run() {
                            //remove progress item
                            listAvisos.remove(listAvisos.size() - 1);
                            // After the removal, size() equals the position the placeholder had.
                            objAvisosAlumnoAdapter.notifyItemRemoved(listAvisos.size());
                            // First position the new page will take. It is captured now because
                            // listAvisos grows later.
                            final int index = listAvisos.size();
                            // Example: with key 57 and counter 2, the path is
                            // api/v0.3/alumnos/57/avisos/?PageSize=20&PageNumber=2. The task reads
                            // it from the strApi2 field, so the field is set before execute.
                            strApi2 = "api/v0.3/alumnos/" + pfrPreferences.getInt("AlumnoLlave", 0) + "/avisos/?PageSize=20&PageNumber=" + contador_alumno[0];
                            // Anonymous subclass whose onPostExecute runs on the UI thread and
                            // merges the page into listAvisos.
                            CargarAvisosPaginationRequest objTask = new CargarAvisosPaginationRequest() {
                                @Override
                                protected void onPostExecute(String strAvisos) {
                            try {
                                JSONArray objArrayAvisos = objValidacion.mtdJsonArrayIsNull(strAvisos);
                                // An empty page ends paging. blnSearchActive goes false, so later
                                // onLoadMore calls do nothing. strAuxPagination stops the request
                                // task from calling the API. A failed request ("") is no page: the
                                // next scroll asks for the same page again.
                                if (objArrayAvisos.length() == 0 && !strAvisos.equals("")) {
                                    intLoad[0] = 0;
                                    strAuxPagination = "hehenosbryae";
                                    blnSearchActive = false;
                                } else if (objArrayAvisos.length() > 0) {
                                    // Example: index 20 and a page of 20 give positions 20 to 39.
                                    // Each reads element i - index, that is 0 to 19 of the page.
                                    int end = index + objArrayAvisos.length();
                                    for (int i = index; i < end; i++) {
                                        JSONObject jsonObject = objValidacion.mtdOptJsonArray(objArrayAvisos, i - index);
                                        Avisos objAvisis = new Avisos();
                                        objAvisis = objAvisis.mtdItemAvisos(jsonObject, pfrPreferences.getInt("AlumnoLlave", 0));
                                        listAvisos.add(objAvisis);
                                    }
                                    // The counter goes up only for a non-empty page, so a failed
                                    // request retries the same page number.
                                    contador_alumno[0]++;
                                }
                                // Refreshes the whole list for every outcome, including the empty
                                // and failed cases.
                                objAvisosAlumnoAdapter.notifyDataSetChanged();
                                objAvisosAlumnoAdapter.setLoaded(false);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                                }
                            };
                            objTask.execute();
                        }
                    }, intLoad[0]);
                }
            }
        });
    }

    // Configurar Avisos Familia
    public void mtdCargarAvisosFamilia(String strAvisosFamilia) throws JSONException {
        boolean blnExiste = false;
        // Throws JSONException on a malformed response; the calling task catches it and prints it,
        // leaving no sections.
        JSONArray jsAvisosFamilia = new JSONArray(strAvisosFamilia);
        int intCantidad = jsAvisosFamilia.length();
        // Every student in the static Familia.familiaList gets exactly one section, in list order,
        // whether or not the response mentions them.
        for (int i = 0; i < Familia.familiaList.size(); i++) {
            // Must be assigned before mtdExisteAlu, which looks up names and logos through this
            // field.
            objFamilia = new Familia();
            int intLlaveAlumno = Familia.familiaList.get(i).getIntLlaveAlumno();
            blnExiste = this.mtdExisteAlu(intCantidad, jsAvisosFamilia, intLlaveAlumno);
            if (blnExiste == false) {
                String nombre = objFamilia.mtdBuscarNombre(intLlaveAlumno);
                String strRutaLogoAlumno = objFamilia.mtdBuscarRutaLogo(intLlaveAlumno);
                String titleHeader = objFamilia.mtdBuscarCodigo(intLlaveAlumno) + " " + objFamilia.mtdBuscarNivelGrupo(intLlaveAlumno);
                // A student absent from the response still gets a header and footer, over zero
                // notices.
                JSONArray avisosvacios = new JSONArray();
                mtdAddSection(nombre, strRutaLogoAlumno, titleHeader, intLlaveAlumno, avisosvacios);
            }
        }
    }

    /**
     * Scans the first intCantidad entries for one whose "Llave" equals the student key. On the
     * first match it adds that student's section with the entry's "Avisos" array and returns true;
     * with no match it returns false and adds nothing.
     */
    public boolean mtdExisteAlu(int intCantidad, JSONArray jsAvisosFamilia, int intLlaveAlumno) throws JSONException {
        JSONObject jsObject;
        for (int i = 0; i < intCantidad; i++) {
            jsObject = jsAvisosFamilia.optJSONObject(i);
            int intLlaveAlumnoInterno = objValidacion.mtdInt(jsObject, "Llave");
            if (intLlaveAlumno == intLlaveAlumnoInterno) {
                //Existe
                String nombre = objFamilia.mtdBuscarNombre(intLlaveAlumnoInterno);
                String strRutaLogoAlumno = objFamilia.mtdBuscarRutaLogo(intLlaveAlumnoInterno);
                String titleHeader = objFamilia.mtdBuscarCodigo(intLlaveAlumnoInterno) + " " + objFamilia.mtdBuscarNivelGrupo(intLlaveAlumnoInterno);
                JSONArray avisosdos = objValidacion.mtdJsonArray(jsObject, "Avisos");
                mtdAddSection(nombre, strRutaLogoAlumno, titleHeader, intLlaveAlumnoInterno, avisosdos);
                // Later entries with the same key are not examined.
                return true;
            }
        }
        return false;
    }

    /**
     * Wraps one student's notices in a NameSection and registers it in the sectioned adapter.
     */
    private void mtdAddSection(String title, String strRutaLogo, String headertitle, int intLlaveAlumno, JSONArray json) throws JSONException {
        // Example: key 57 gives the tag "section57Tag".
        final String sectionTag = String.format("section%sTag", intLlaveAlumno + "");
        NameSection nameSection = new NameSection(sectionTag, title, strRutaLogo, headertitle, intLlaveAlumno, json);
        objSectionAdapter.addSection(sectionTag, nameSection);
    }

    /**
     * Required by AvisosAlumnoAdapter.AvisosAdapterListener; selecting a notice does nothing here.
     */
    @Override
    public void onAvisostSelected(Avisos avisos) {
    }

    // Tarea asincrona: cargar avisos del alumno
    private class CargarAvisosAlumnosRequest extends AsyncTask<Void, Void, String> {
        /**
         * Returned as "true" when the request threw nothing, else "false"; the response itself
         * goes to strAvisosAlumnos.
         */
        String resu = "";
        String api_avisos = "";

        @Override
        protected void onPreExecute() {
            pgbProgressbar.setVisibility(View.VISIBLE);
        }

        @Override
        protected String doInBackground(Void... arg0) {
            try {
                objConexion = new Conexion();
                // A missing AlumnoLlave preference puts 0 into the path.
                api_avisos = "api/v0.3/alumnos/" + pfrPreferences.getInt("AlumnoLlave", 0) + "/avisos";
                strAvisosAlumnos = objConexion.mtdGetApis(api_avisos, getActivity());
                resu = "true";
            } catch (Exception e) {
                resu = "false";
            }
            return resu;
        }

        @Override
        protected void onPostExecute(String resultado) {
            super.onPostExecute(resultado);
            // The progress bar is hidden either way; the list is built only on success.
            if (resultado.equals("true")) {
                pgbProgressbar.setVisibility(View.GONE);
                mtdCargarAvisos(strAvisosAlumnos);
            } else {
                pgbProgressbar.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Loads the whole family inbox once, when the fragment view is created, and turns it into
     * sections.
     */
    public class CargarAvisosFamiliaRequest extends AsyncTask<Void, Void, String> {
        String strResu = "";
        String strApiAvisoFamilia = "";

        @Override
        protected void onPreExecute() {
            pgbProgressbar.setVisibility(View.VISIBLE);
        }

        @Override
        protected String doInBackground(Void... arg0) {
            try {
                objConexion = new Conexion();
                // Uses the family key, not a student key; a missing preference gives 0.
                strApiAvisoFamilia = "api/movil/v0.3/familias/" + pfrPreferences.getInt("Llave_familia", 0) + "/avisos";
                strAvisosFamilias = objConexion.mtdGetApis(strApiAvisoFamilia, getActivity());
                strResu = "true";
            } catch (Exception e) {
                strResu = "false";
            }
            return strResu;
        }

        @Override
        protected void onPostExecute(String resultado) {
            super.onPostExecute(resultado);
            if (resultado.equals("true")) {
                pgbProgressbar.setVisibility(View.GONE);
                try {
                    mtdCargarAvisosFamilia(strAvisosFamilias);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                pgbProgressbar.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Fetches one page for the student list. The paging code overrides onPostExecute with an
     * anonymous subclass, which is where the result is used.
     */
    private class CargarAvisosPaginationRequest extends AsyncTask<Void, Void, String> {
        String resu = "";

        @Override
        protected String doInBackground(Void... arg0) {
            try {
                // Reads the shared field at run time, so an empty page ending paging blocks every
                // later request.
                if (strAuxPagination.equals("si")) {
                    objConexion = new Conexion();
                    resu = objConexion.mtdGetApis(strApi2, getActivity());
                } else {
                    // Any value other than "si" returns a fixed string without calling the server.
                    resu = "exexexe";
                }
            } catch (Exception e) {
            }
            // If mtdGetApis throws, resu stays "", which the paging handler treats as a failed
            // request.
            return resu;
        }

        @Override
        protected void onPostExecute(String resultado) {
            super.onPostExecute(resultado);
        }
    }

    /**
     * One collapsible section per student, with its own notice list, expand flag and key.
     */
    private class NameSection extends StatelessSection {
        String strTitle;
        String strRutaLogo;
        String strGrupoNombre;
        int intLlaveAlumno;
        List<Avisos> listAvisos;
        /**
         * Each section starts expanded; the flag is changed by clicking its header.
         */
        boolean blnExpanded = true;
        final String strTAG ;

        NameSection(final String strTAG, String strTitle, String strRutaLogo, String strGrupoNombre, int intLlaveAlumno, JSONArray jsAvisos) throws JSONException {
            super(new SectionParameters.Builder(R.layout.list_aviso)
                    .headerResourceId(R.layout.list_aviso_header)
                    .footerResourceId(R.layout.list_aviso_footer)
                    .build());

            this.strTAG = strTAG;
            this.strTitle = strTitle;
            this.strRutaLogo = strRutaLogo;
            this.strGrupoNombre = strGrupoNombre;
            this.intLlaveAlumno = intLlaveAlumno;
            // This field shadows the fragment's listAvisos; it holds only this student's notices.
            listAvisos = new ArrayList<>();

            for (int i = 0; i < jsAvisos.length(); i++) {
                JSONObject objAviso = jsAvisos.getJSONObject(i);
                int pos = listAvisos.size();
                // pos equals the current size, so each notice is appended in the JSON order.
                listAvisos.add(pos, new Avisos().mtdItemAvisos(objAviso, intLlaveAlumno));
            }

            // Runs before mtdAddSection adds this section to the adapter.
            objSectionAdapter.notifyDataSetChanged();
        }

        @Override
        public int getContentItemsTotal() {
            // A collapsed section reports zero items, so only its header and footer rows stay.
            if (blnExpanded)
                return listAvisos.size();
            else
                return 0;
        }

        @Override
        public RecyclerView.ViewHolder getItemViewHolder(View view) {
            return new AvisosFamiliaAdapterSection.ItemViewHolder(view);
        }

        @Override
        public RecyclerView.ViewHolder getHeaderViewHolder(View view) {
            return new AvisosFamiliaAdapterSection.HeaderViewHolder(view);
        }

        @Override
        public RecyclerView.ViewHolder getFooterViewHolder(View view) {
            return new AvisosFamiliaAdapterSection.FooterViewHolder(view);
        }

        @Override
        public void onBindItemViewHolder(final RecyclerView.ViewHolder holder, int position) {
            // position is relative to this section, not to the whole RecyclerView.
            final Avisos objAvisos = listAvisos.get(position);
            final AvisosFamiliaAdapterSection.ItemViewHolder itemHolder = (AvisosFamiliaAdapterSection.ItemViewHolder) holder;

            itemHolder.txt_titulo.setText(objAvisos.getTitulo());
            // The content is rendered as HTML.
            itemHolder.txt_contenido.setText(Html.fromHtml(objAvisos.getContenido()));
            itemHolder.cv_etiqueta.setVisibility(objAvisos.getCant_Etiquetas() == 0 ? View.GONE : View.VISIBLE);
            // INVISIBLE keeps the attachment layout's space in the row, while the tag card above
            // uses GONE and takes none.
            itemHolder.lyt_file.setVisibility(objAvisos.getCant_archivos() == 0 ? View.INVISIBLE : View.VISIBLE);

            // getColorEtiqueta must hold a color string Color.parseColor accepts, such as
            // "#RRGGBB"; otherwise it throws IllegalArgumentException.
            itemHolder.text_etiqueta.setBackgroundColor(Color.parseColor(objAvisos.getColorEtiqueta()));
            itemHolder.text_etiqueta.setText(objAvisos.getNombreEtiqueta());
            itemHolder.cv_etiqueta.setCardBackgroundColor(Color.parseColor(objAvisos.getColorEtiqueta()));
            // Comparing from the literal means a null getLeido value is treated as unread and gets
            // black text.
            itemHolder.txt_titulo.setTextColor(Color.parseColor("true".equals(objAvisos.getLeido()) ? "#403e3e" : "#000000"));

            itemHolder.iconImp.setImageDrawable(objAvisos.isFavorito() ?
                    ContextCompat.getDrawable(getContext(), R.mipmap.ic_star_black_24dp) :
                    ContextCompat.getDrawable(getContext(), R.mipmap.ic_star_border_black_24dp));

            itemHolder.iconImp.setColorFilter(objAvisos.isFavorito() ?
                    ContextCompat.getColor(getContext(), R.color.icon_tint_selected) :
                    ContextCompat.getColor(getContext(), R.color.icon_tint_normal));

            itemHolder.imgAvisoFijo.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_message_alert));
            // The pinned-notice icon shows only for notices where isFijo is true.
            itemHolder.imgAvisoFijo.setVisibility(objAvisos.isFijo() ? View.VISIBLE : View.GONE);

            itemHolder.rootview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        Fragment fragment = new AvisoDetalleFragment();
                        Bundle arguments = new Bundle();
                        arguments.putString("Llave_alumno", objAvisos.getAluLlave() + "");
                        arguments.putString("Llave_aviso", objAvisos.getLlave() + "");
                        fragment.setArguments(arguments);

                        // Opens the detail on the back stack under this class's name, so Back
                        // returns to the inbox.
                        String backStateName = AvisosFragment.class.getName();
                        FragmentManager objFragmentManager = getFragmentManager();
                        FragmentTransaction objFragmentTransaction = objFragmentManager.beginTransaction();
                        objFragmentTransaction.replace(R.id.content_main, fragment);
                        objFragmentTransaction.addToBackStack(backStateName);
                        objFragmentTransaction.commit();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }

        @Override
        public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder) {
            final AvisosFamiliaAdapterSection.HeaderViewHolder headerHolder = (AvisosFamiliaAdapterSection.HeaderViewHolder) holder;
            headerHolder.nombre.setText(strTitle);
            headerHolder.escuela.setText(strGrupoNombre);

            headerHolder.imageView.setBorderWidth(4);
            // A missing ColorAsent preference falls back to "#4D466C".
            headerHolder.imageView.setBorderColor(Color.parseColor(pfrPreferences.getString("ColorAsent", "#4D466C")));
            dowloadingImg objDowloadingImg = new dowloadingImg(getActivity(), strRutaLogo, headerHolder.imageView);
            objDowloadingImg.pintarimg(1);

            headerHolder.rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Toggles only this section, then refreshes the whole adapter so
                    // getContentItemsTotal is read again.
                    blnExpanded = !blnExpanded;
                    objSectionAdapter.notifyDataSetChanged();
                }
            });
        }

        @Override
        public void onBindFooterViewHolder(RecyclerView.ViewHolder holder) {
            AvisosFamiliaAdapterSection.FooterViewHolder footerHolder = (AvisosFamiliaAdapterSection.FooterViewHolder) holder;
            footerHolder.tvSeeMore.setText("Mensajes Anteriores");
            footerHolder.tvSeeMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle(); // Para mandar datos al siguiente fragmento
                    try {

                        Fragment fragment = new AvisosAnterioresFragment();
                        // Passes the student key as an int under "llave_alumno", unlike the detail
                        // screen, which gets keys as strings.
                        bundle.putInt("llave_alumno", intLlaveAlumno);
                        fragment.setArguments(bundle);

                        FragmentManager fragmentManager = getFragmentManager();
                        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                        fragmentTransaction.replace(R.id.content_main, fragment);
                        // Added without a name, so Back returns to this inbox.
                        fragmentTransaction.addToBackStack(null);
                        fragmentTransaction.commit();

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * Same flow as CargarAvisosFamiliaRequest, but the request path carries the search text as the
     * q parameter. The search listener clears the sections before each run.
     */
    public class BuscarAvisosFamiliaRequest extends AsyncTask<Void, Void, String> {
        String strResu = "";
        String api_avisos_familia = "";

        @Override
        protected void onPreExecute() {
            pgbProgressbar.setVisibility(View.VISIBLE);
        }

        @Override
        protected String doInBackground(Void... arg0) {
            try {
                objConexion = new Conexion();
                // The text is URL-encoded in UTF-8. For example, "tarea 1" becomes q=tarea+1.
                api_avisos_familia = "api/movil/v0.3/familias/" + pfrPreferences.getInt("Llave_familia", 0) + "/avisos/?q=" + URLEncoder.encode(buscarAvisos, "UTF-8");
                // Overwrites the same field the initial family load uses.
                strAvisosFamilias = objConexion.mtdGetApis(api_avisos_familia, getActivity());
                strResu = "true";
            } catch (Exception e) {
                strResu = "false";
            }
            return strResu;
        }

        @Override
        protected void onPostExecute(String resultado) {
            super.onPostExecute(resultado);
            if (resultado.equals("true")) {
                pgbProgressbar.setVisibility(View.GONE);
                try {
                    // Builds one section per student again, using only the matching notices.
                    mtdCargarAvisosFamilia(strAvisosFamilias);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                pgbProgressbar.setVisibility(View.GONE);
            }
        }
    }

}
