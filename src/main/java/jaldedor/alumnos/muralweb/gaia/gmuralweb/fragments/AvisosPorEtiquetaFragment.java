/*
 * Shows one student's notices that carry one tag, fetched from the server in pages. onCreateView
 * reads the student key, tag key, tag name and tag color from the arguments. When a connection
 * exists, it colors the toolbar and starts CargarAvisosPorEtiquetaRequest, whose result
 * mtdCargarAvisos turns into the RecyclerView's list. If that first load returns more than 15
 * items, mtdMoreAvisos hooks the adapter's load-more callback, which after a delay fetches the
 * next 20-item page through CargarAvisosPorEtiquetaPaginationRequest and appends it, sharing
 * listAvisos, strApi2, strAuxPagination, blnSearchActive and intLoad with the tasks. Without a
 * connection, a retry screen is shown instead of the list.
 */
package jaldedor.alumnos.muralweb.gaia.gmuralweb.fragments;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import jaldedor.alumnos.muralweb.gaia.gmuralweb.Activities.InicioActivity;
import jaldedor.alumnos.muralweb.gaia.gmuralweb.R;
import jaldedor.alumnos.muralweb.gaia.gmuralweb.adapters.AvisosAlumnoAdapter;
import jaldedor.alumnos.muralweb.gaia.gmuralweb.interfaces.BaseBackPressedListener;
import jaldedor.alumnos.muralweb.gaia.gmuralweb.interfaces.OnLoadMoreListener;
import jaldedor.alumnos.muralweb.gaia.gmuralweb.models.Avisos;
import jaldedor.alumnos.muralweb.gaia.gmuralweb.models.Conexion;
import jaldedor.alumnos.muralweb.gaia.gmuralweb.utilidades.LogoutRequest;
import jaldedor.alumnos.muralweb.gaia.gmuralweb.utilidades.ValidacionObject;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class AvisosPorEtiquetaFragment extends Fragment implements AvisosAlumnoAdapter.AvisosAdapterListener{

    private RecyclerView rcvAvisos;
    private ImageView imgRegresar;
    private TextView txtNombreEtiqueta;

    private Toolbar toolbar;

    private Conexion objConexion;
    private ValidacionObject objValidacion = new ValidacionObject();
    /**
     * Initial load task, created and started once per onCreateView when a connection exists.
     */
    private CargarAvisosPorEtiquetaRequest objTask;
    private ProgressBar pgbProgressbar;
    private SearchView svwSearchView;
    private List <Avisos> listAvisos;
    private AvisosAlumnoAdapter objAvisosAlumnoAdapter;

    private SharedPreferences pfrPreferences;

    /**
     * Raw response of the first request, written in the background task and read in its
     * onPostExecute.
     */
    private String strAvisosAlumnos = null;

    /**
     * Read by CargarAvisosPorEtiquetaPaginationRequest: only the value "si", set in mtdMoreAvisos,
     * lets it contact the server.
     */
    private String strAuxPagination;
    /**
     * True while more pages may exist; onLoadMore does nothing once it becomes false.
     */
    private boolean blnSearchActive;
    /**
     * One-element array so the callback's Runnable can lower it; holds the milliseconds onLoadMore
     * waits before requesting a page.
     */
    private int [] intLoad;

    /**
     * The keys stay "0" and the name and color stay "" only when no arguments were given; AluLlave
     * is later passed to Integer.parseInt, so it must be a decimal integer.
     */
    private String AluLlave = "0";
    private String EtqLlave = "0";
    private String EtqNombre = "";
    private String EtqColor = "";
    /**
     * URL of the next page, built in the load-more Runnable just before the pagination task reads
     * it in doInBackground.
     */
    private String strApi2 = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
     pfrPreferences = getContext().getSharedPreferences("guardar_datos", Context.MODE_PRIVATE);

     if (getArguments() != null){
         AluLlave = getArguments().getString("AluLlave");
         EtqLlave = getArguments().getString("EtqLlave");
         EtqNombre = getArguments().getString("EtqNombre");
         EtqColor = getArguments().getString("EtqColor");
     }

        ((AppCompatActivity)getActivity()).getSupportActionBar().hide();

        //Se sobreescribe el onbackpressed con la interfaz creada(BaseBackPressedListener)
        ((InicioActivity)getActivity()).setOnBackPressedListener(new BaseBackPressedListener(getActivity()));

        View intemView;

        // A local Conexion, separate from the objConexion field, used only for this connectivity
        // check.
        Conexion objConexion = new Conexion(getActivity());
        if (objConexion.mtdIsConnect()) {

            intemView = inflater.inflate(R.layout.fragment_alum_lista, container, false);
            toolbar = (Toolbar)intemView.findViewById(R.id.id_toolbar_avisos);

            txtNombreEtiqueta = (TextView)intemView.findViewById(R.id.txt_nombre_etiqueta);

            txtNombreEtiqueta.setText(EtqNombre);

            toolbar.setVisibility(View.VISIBLE);
            // EtqColor must be a string Color.parseColor accepts, such as "#RRGGBB"; any other
            // value makes it throw IllegalArgumentException.
            toolbar.setBackgroundColor(Color.parseColor(EtqColor));

            imgRegresar = (ImageView)intemView.findViewById(R.id.img_avisos_regresar);
            imgRegresar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Delegates to the activity, whose back handling was replaced by the
                    // BaseBackPressedListener set above.
                    getActivity().onBackPressed();
                }
            });

            LinearLayoutManager lm = new LinearLayoutManager(getContext());

            rcvAvisos = (RecyclerView)intemView.findViewById(R.id.alum_recycler_lista);
            rcvAvisos.setLayoutManager(lm);
            pgbProgressbar = (ProgressBar)intemView.findViewById(R.id.progress_bar);

            // The list is filled asynchronously; the view is returned at once while onPreExecute
            // shows the progress bar.
            objTask = new CargarAvisosPorEtiquetaRequest();
            objTask.execute();

        }
        else{
            intemView = inflater.inflate(R.layout.utils_error_internet, container, false);
            Button objbtnReintentar = (Button) intemView.findViewById(R.id.btn_reintentar);
            objbtnReintentar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try{
                        // Retrying builds a fresh instance with the same arguments and swaps it
                        // into content_main, so onCreateView runs again and rechecks the
                        // connection.
                        AvisosPorEtiquetaFragment objFragment = new AvisosPorEtiquetaFragment();
                        objFragment.setArguments(getArguments());
                        FragmentManager objManager = getActivity().getSupportFragmentManager();
                        FragmentTransaction objTransaction = objManager.beginTransaction();
                        objTransaction.replace(R.id.content_main, objFragment).commit();
                    }catch (Exception x){}
                }
            });
        }
        return intemView;
    }



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Required for onCreateOptionsMenu and onOptionsItemSelected to be called for this
        // fragment.
        setHasOptionsMenu(true);
    }


    @Override
    public void onResume() {
        super.onResume();
    }


    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater){
        // Clearing first drops any items already in the menu, so only this menu's items remain;
        // the search view is then hidden, and a tap on its item is consumed below without action.
        menu.clear();
        inflater.inflate(R.menu.avisos_toolbart, menu);
        MenuItem searchItem = menu.findItem(R.id.action_search);
        svwSearchView = (SearchView)searchItem.getActionView();
        svwSearchView.setVisibility(View.GONE);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item){
        int id = item.getItemId();
        if (id == R.id.action_search){
            return true;
        }
        if (id == R.id.opc_cerrar_sesion){
            // Logging out is handed to LogoutRequest, which runs with the activity as its context.
            LogoutRequest objlogout = new LogoutRequest(getActivity());
            objlogout.execute();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }


    /**
     * Builds listAvisos from the JSON text, one Avisos per array element, each given the student
     * key as an int, then installs a new adapter. Only JSONException is caught here, so a
     * non-numeric AluLlave throws NumberFormatException out of this method.
     */
    public void mtdCargarAvisos(String strApis){
        try{
            JSONArray jsoArray = objValidacion.mtdJsonArrayIsNull(strApis);
            listAvisos = new ArrayList<>(jsoArray.length());
            for (int i = 0; i < jsoArray.length(); i++) {
                listAvisos.add(new Avisos().mtdItemAvisos(objValidacion.mtdOptJsonArray(jsoArray, i), Integer.parseInt(AluLlave)));
            }

            objAvisosAlumnoAdapter = new AvisosAlumnoAdapter(getContext(), getActivity(), listAvisos, rcvAvisos, this);
            rcvAvisos.setAdapter(objAvisosAlumnoAdapter);

            // Example: a first response of 20 items turns pagination on; one of 12 leaves the list
            // without a load-more listener.
            if(listAvisos.size() > 15){
                mtdMoreAvisos();
            }
        }
        catch (JSONException x){x.printStackTrace();}
    }


    public void mtdMoreAvisos(){
        // One-element array so the anonymous classes can increment the page counter; starting at 2
        // makes the first scroll ask for PageNumber=2.
        final int [] finalContadorAlumnos = new int[1];

        intLoad = new int[]{4000};
        finalContadorAlumnos[0] = 2;
        strAuxPagination = "si";
        blnSearchActive = true;

        objAvisosAlumnoAdapter.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                if (blnSearchActive){
                    // A null entry is appended and announced to the adapter while the delay runs;
                    // it is removed before the request, and notifyItemRemoved gets size() after
                    // the removal, which is the removed entry's index.
                    listAvisos.add(null);
                    objAvisosAlumnoAdapter.notifyItemInserted(listAvisos.size()-1);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            listAvisos.remove(listAvisos.size()-1);
                            objAvisosAlumnoAdapter.notifyItemRemoved(listAvisos.size());
                            // List size before the new page arrives; appended items start at this
                            // index.
                            final int intActualSize = listAvisos.size();
                            CargarAvisosPorEtiquetaPaginationRequest objTask2;

                            // Example: with 20 items loaded and the counter at 2, this asks for
                            // PageNumber=2 with PageSize=20; a full reply grows the list to 40 and
                            // moves the counter to 3.
                            strApi2 ="api/v0.1/alumnos/" + AluLlave + "/etiquetas/" + EtqLlave + "/avisos/?PageSize=20&PageNumber=" + finalContadorAlumnos[0];
                            try{
                                objTask2 = new CargarAvisosPorEtiquetaPaginationRequest(){
                                    @Override
                                    protected void onPostExecute(String strApis) {
                                        super.onPostExecute(strApis);
                                        try{
                                            int intAuxUpdate;
                                            JSONArray jsoArray = objValidacion.mtdJsonArrayIsNull(strApis);

                                            // An empty page means the last page has been passed. Later scrolls
                                            // then do nothing, because onLoadMore checks blnSearchActive, and
                                            // the delay drops to zero. A failed request ("") is no page: the
                                            // next scroll asks for the same page again.
                                            if (jsoArray.length() == 0 && !strApis.equals("")){
                                                intLoad[0] = 0;
                                                strAuxPagination = "hehenosbryae";
                                                blnSearchActive = false;
                                            }else if (jsoArray.length() > 0){
                                                intAuxUpdate= jsoArray.length()+intActualSize;
                                                // i1 runs from intActualSize up to intActualSize
                                                // plus the page length, and i1-intActualSize maps it
                                                // back to positions 0 onward in the page, so the
                                                // page is appended in order.
                                                for (int i1 = intActualSize; i1 < intAuxUpdate; i1++) {
                                                    listAvisos.add(new Avisos().mtdItemAvisos(objValidacion.mtdOptJsonArray(jsoArray, i1-intActualSize), Integer.parseInt(AluLlave)));
                                                }
                                                // Only a non-empty page advances the counter.
                                                finalContadorAlumnos[0]++;
                                            }
                                            objAvisosAlumnoAdapter.notifyDataSetChanged();
                                            // Called after every response, whatever its length,
                                            // together with the full data-set refresh above.
                                            objAvisosAlumnoAdapter.setLoaded(false);
                                        }
                                        catch (Exception x){
                                            x.printStackTrace();
                                        }
                                    }
                                };
                                // The result is handled in onPostExecute once the background
                                // request returns, without blocking this Runnable.
                                objTask2.execute();
                            }
                            catch (Exception x){
                                x.printStackTrace();
                            }
                        }
                    }, intLoad[0]);
                }
            }
        });
    }

    @Override
    public void onAvisostSelected(Avisos item) {

    }

    /**
     * Fetches the notices for the student and tag without page parameters. The result "true" or
     * "false" only signals success; the data itself travels through the outer field
     * strAvisosAlumnos.
     */
    private class CargarAvisosPorEtiquetaRequest extends AsyncTask <Void, Void, String> {

        String resu="";
        String api_avisos = "";

        //MUESTRA EL PROGRESSBAR ANTES DE HACER LA PETICION
        @Override
        protected void onPreExecute(){
            pgbProgressbar.setVisibility(View.VISIBLE);
        }

        //REALIZA LA PETICION
        @Override
        protected String doInBackground(Void... voids) {

            try {
                // Assigns the fragment's objConexion field, which the pagination task also
                // overwrites.
                objConexion = new Conexion();

                api_avisos = "api/v0.1/alumnos/" + AluLlave + "/etiquetas/" + EtqLlave + "/avisos";

                strAvisosAlumnos = objConexion.mtdGetApis(api_avisos, getActivity());

                resu = "true";
            }
            catch (Exception x1)
            {
                // After an exception the list is never built; onPostExecute only hides the
                // progress bar.
                resu = "false";
            }
            return resu;
        }

        //CARGA LOS AVISOS EN LA LISTA
        @Override
        protected void onPostExecute(String resu) {
            super.onPostExecute(resu);
            // The progress bar is hidden in both branches; only a successful request reaches
            // mtdCargarAvisos.
            if (resu.equals("true")){
                pgbProgressbar.setVisibility(View.GONE);
                mtdCargarAvisos(strAvisosAlumnos);

            }else{
                pgbProgressbar.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Returns the raw response for strApi2 as its result. Its own onPostExecute does nothing; the
     * anonymous subclass in mtdMoreAvisos overrides it to append the page.
     */
    private class CargarAvisosPorEtiquetaPaginationRequest extends AsyncTask <Void, Void, String> {

        String resu = "";

        //REALIZA LA PETICION
        @Override
        protected String doInBackground(Void... voids) {
            try{
                // When strAuxPagination is not "si", no request is made and a fixed non-empty
                // string is returned instead.
                if (strAuxPagination.equals("si")){
                    objConexion = new Conexion();

                    resu = objConexion.mtdGetApis(strApi2, getActivity());
                }else {
                    resu = "exexexe";
                }
            }
            catch (Exception x2){}
            // If mtdGetApis throws, resu is still "", which the onPostExecute in mtdMoreAvisos
            // handles as a failed request.
            return resu;
        }


        @Override
        protected void onPostExecute(String resu) {
            super.onPostExecute(resu);

        }
    }
}
