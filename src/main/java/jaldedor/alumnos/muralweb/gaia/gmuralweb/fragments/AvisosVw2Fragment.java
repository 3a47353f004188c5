package jaldedor.alumnos.muralweb.gaia.gmuralweb.fragments;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import jaldedor.alumnos.muralweb.gaia.gmuralweb.Activities.PreferenciasActivity;
import jaldedor.alumnos.muralweb.gaia.gmuralweb.R;
import jaldedor.alumnos.muralweb.gaia.gmuralweb.adapters.AvisosAlumnoAdapter;
import jaldedor.alumnos.muralweb.gaia.gmuralweb.adapters.AvisosVw2AlumnoAdapter;
import jaldedor.alumnos.muralweb.gaia.gmuralweb.adapters.AvisosVw2FamiliaAdapterSection;
import jaldedor.alumnos.muralweb.gaia.gmuralweb.adapters.EtiquetasAvisosAdapter;
import jaldedor.alumnos.muralweb.gaia.gmuralweb.models.Avisos;
import jaldedor.alumnos.muralweb.gaia.gmuralweb.models.Conexion;
import jaldedor.alumnos.muralweb.gaia.gmuralweb.models.Etiqueta;
import jaldedor.alumnos.muralweb.gaia.gmuralweb.models.Usuario;
import jaldedor.alumnos.muralweb.gaia.gmuralweb.models.vmAlumnoEtiqueta;
import jaldedor.alumnos.muralweb.gaia.gmuralweb.utilidades.LogoutRequest;
import jaldedor.alumnos.muralweb.gaia.gmuralweb.utilidades.ValidacionObject;
import jaldedor.alumnos.muralweb.gaia.gmuralweb.utilidades.dowloadingImg;

import io.github.luizgrp.sectionedrecyclerviewadapter.SectionParameters;
import io.github.luizgrp.sectionedrecyclerviewadapter.SectionedRecyclerViewAdapter;
import io.github.luizgrp.sectionedrecyclerviewadapter.StatelessSection;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Inbox screen for a logged-in user. The stored user type picks the layout: type 1 (alumno) gets a
 * flat list of avisos plus a list of etiquetas, and type 2 (familia) gets one collapsible section
 * per student. The data is loaded once per view creation by CargarAvisosVw2Request.
 */
public class AvisosVw2Fragment extends Fragment implements AvisosAlumnoAdapter.AvisosAdapterListener {

    private ValidacionObject objValidacion = new ValidacionObject();

    private CargarAvisosVw2Request objTask;
    private Conexion objConexion;

    private RecyclerView rcvAvisos,rcvEtiquetas,rcvAvisosFamilia;
    private ProgressBar pgbProgressbar;
    private SectionedRecyclerViewAdapter objSectionAdapter;

    private String strDatos;
    private SharedPreferences pfrPreferences;
    private Integer intTipoUsuario;
    private AppCompatActivity actContext;

    public AvisosVw2Fragment() {
        // Constructor vacio obligatorio
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {

        // Obtenemos las preferencias para datos privados
        pfrPreferences = requireContext().getSharedPreferences("guardar_datos", Context.MODE_PRIVATE);

        // Obtenemos el componente para trabajar con la ActionBar
        actContext = (AppCompatActivity) getActivity();
        // Throws if the activity has no support action bar. The title line below relies on this
        // check having passed.
        Objects.requireNonNull(actContext.getSupportActionBar()).show();
        actContext.getSupportActionBar().setTitle("Bandeja de entrada");

        // Verificamos si tiene conexión a internet
        Conexion objConexion = new Conexion(getActivity());

        // Obtenemos el tipo de usuario que inició sesión
        intTipoUsuario = pfrPreferences.getInt("TipoUsuario", 0);

        // Declaramos la vista que será infladad
        View vistaInflada = null;

        // Validamos que haya conexión
        if (objConexion.mtdIsConnect()) {
            // Opening from a notification pushes the detail screen on top of this one, while this
            // fragment still builds its own list underneath so that Back returns to it.
            if (getArguments() != null ) {
                // Validamos si se accede desde Notificación para abrir el detalle del aviso
                if (getArguments().getBoolean("Notificacion") && Usuario.Notification){
                    String aluLlave = getArguments().getString("AluLlave");
                    // Validamos que se haya ingresado con datos correctos
                    if (aluLlave != null && !TextUtils.isEmpty(aluLlave)) {
                        Fragment objFragmento = new AvisoDetalleFragment();
                        Bundle objParametros = new Bundle();
                        // Concatenating with "" turns a null extra into the text "null" rather
                        // than a null argument.
                        objParametros.putString("Llave_alumno", getArguments().getString("AluLlave") + "");
                        objParametros.putString("Llave_aviso", getArguments().getString("AviLlave") + "");
                        objFragmento.setArguments(objParametros);
                        String strTag = AvisosFragment.class.getName();
                        FragmentManager fmgFragmento = getFragmentManager();
                        FragmentTransaction ftrTransaccion = fmgFragmento.beginTransaction();
                        ftrTransaccion.replace(R.id.content_main, objFragmento);
                        ftrTransaccion.addToBackStack(strTag);
                        ftrTransaccion.commit();
                        // Reset so the same notification opens the detail only once. Later visits
                        // to this screen skip the jump even when the arguments are still present.
                        Usuario.Notification = false;
                    }
                }
            }
            // Validamos si es alumno
            if (intTipoUsuario == 1) {
                // Inflamos la vista del fragment con el diseño establecido
                vistaInflada = inflater.inflate(R.layout.fragment_avisos_vw2, container, false);
                pgbProgressbar = vistaInflada.findViewById(R.id.pgb_avisos_vw2);

                // Inicializamos y le asignamos el layout manager al RecycleView
                rcvAvisos = vistaInflada.findViewById(R.id.rcv_avisos_vw2_alum);
                rcvAvisos.setLayoutManager(new LinearLayoutManager(getContext()));

                //Inicializamos el RecyclerViw de Etiquetas
                rcvEtiquetas = vistaInflada.findViewById(R.id.rcv_avisos_vw2_etiquetas_alum);
                rcvEtiquetas.setLayoutManager(new LinearLayoutManager(getContext()));

            } else {
                // Inflamos la vista del fragment con el diseño establecido
                vistaInflada = inflater.inflate(R.layout.fragment_avisos_familia, container, false);

                // Inicializamos el gestor de secciones
                objSectionAdapter = new SectionedRecyclerViewAdapter();

                // Inicializamos el reciclyer view
                rcvAvisosFamilia = vistaInflada.findViewById(R.id.recyclerAvisosfamilia);
                // Definimos al gestor de secciones como adaptador del reciclyer view
                rcvAvisosFamilia.setLayoutManager(new LinearLayoutManager(getContext()));
                rcvAvisosFamilia.setAdapter(objSectionAdapter);
                pgbProgressbar = vistaInflada.findViewById(R.id.progress_bar);
            }

            // Instanciamos la tarea asíncrona
            objTask = new CargarAvisosVw2Request();
            // Mandamos llamar la tarea asincrona
            objTask.execute();

        }else {
            vistaInflada = inflater.inflate(R.layout.utils_error_internet, container, false);
            Button btnRetry = vistaInflada.findViewById(R.id.btn_reintentar);
            btnRetry.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Volvemos a intentar la conexión
                    try {
                        Fragment objFragment = new AvisosVw2Fragment();
                        // Retry rebuilds this screen. Any exception during the replace is
                        // ignored, so the tap then does nothing.
                        getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.content_main, objFragment).commit();
                    } catch (Exception e) {
                    }
                }
            });

        }

        // Regresamos el layout que será inflado
        return vistaInflada;

    }

    @Override
    public void onDestroyView() {
        if (objTask != null) {
            objTask.cancel(true);
        }
        super.onDestroyView();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clears items contributed earlier so this fragment's menu is the only one shown.
        menu.clear();
        inflater.inflate(R.menu.menu_cerrarsesion, menu);

        //Validamos que el colegio tenga un icono personalizado
        if (pfrPreferences.getBoolean("blnTieneIconoPersonalizado", false)) {
            // Relies on the custom-icon entry being the first item in menu_cerrarsesion.
            // Reordering that menu changes which item this reveals.
            menu.getItem(0).setVisible(true);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem objItem) {
        // Obtenemos el id de seleccionado
        int intId = objItem.getItemId();

        // Cerrramos sesion
        if (intId == R.id.menu_cerrar_sesion) {
            //Declaramos la tarea asincrona para cerrar sesion
            LogoutRequest objLogoutRequest = new LogoutRequest(getActivity());
            objLogoutRequest.execute();
            // Logout is consumed here. The config entry falls through to super after starting the
            // activity.
            return true;
        }else if (intId == R.id.menu_config){
            Intent objActivity = new Intent(getActivity().getApplicationContext(), PreferenciasActivity.class);
            startActivity(objActivity);
        }

        return super.onOptionsItemSelected(objItem);
    }

    /**
     * Parses the inbox payload for the current user type and fills the views. Any missing key or
     * wrong JSON type aborts the rest of the parse, shows a toast, and leaves the title without a
     * count.
     */
    public void mtdCargarAvisos(String strJson) {

        try {

            //Inicializamos las variables
            AvisosVw2AlumnoAdapter objAvisosVw2AlumnoAdapter;
            EtiquetasAvisosAdapter objEtiquetasAlumno2Adapter;
            List<Avisos> lstAvisos;
            List<Etiqueta> lstEtiquetas;
            int intTotalLeidos = 0;
            int intAlumnoLlave;

            // Convertimos la respuesta a JSON
            JSONObject objJsonObject = new JSONObject(strJson);
            // Validamos el tipo de usuario
            if (intTipoUsuario == 1) {
                JSONArray objAvisos = objJsonObject.getJSONArray("Avisos");

                //Obtenemos los datos de la información los objetos Etiquetas
                JSONArray objEtiquetas = objJsonObject.getJSONArray("Etiquetas");
                //Obtenemos el count no leidos
                intTotalLeidos = objJsonObject.getInt("TotalNoLeidos");

                //Obtenemos llave del alumno
                intAlumnoLlave = pfrPreferences.getInt("AlumnoLlave",0);

                // Obtenemos el número de los avisos para construir la lista
                int intNumReg = objAvisos.length();
                lstAvisos = new ArrayList<>(intNumReg);

                for (int x = 0; x < intNumReg; x++) {
                    // Each aviso is tagged with the logged-in student's key, which the detail
                    // screen later receives as Llave_alumno.
                    lstAvisos.add(new Avisos().mtdItemAvisos(objValidacion.mtdOptJsonArray(objAvisos, x),intAlumnoLlave));
                }

                // Obtenemos el número de las Etiquetas para construir la lista
                int intRegEtiqueta = objEtiquetas.length();
                lstEtiquetas = new ArrayList<>(intRegEtiqueta);

                for (int y = 0; y < intRegEtiqueta; y++) {
                    lstEtiquetas.add(new Etiqueta().mtdItemEtiquetas(objValidacion.mtdOptJsonArray(objEtiquetas,y)));
                }

                // Construimos al adaptador con los datos de la API y de para el recycler view
                objAvisosVw2AlumnoAdapter = new AvisosVw2AlumnoAdapter(getActivity(), lstAvisos);
                rcvAvisos.setAdapter(objAvisosVw2AlumnoAdapter);

                objEtiquetasAlumno2Adapter = new EtiquetasAvisosAdapter(getActivity(), lstEtiquetas, intAlumnoLlave);
                rcvEtiquetas.setAdapter(objEtiquetasAlumno2Adapter);

            } else if (intTipoUsuario == 2) {
                JSONArray objAlumnos = objJsonObject.getJSONArray("Alumnos");
                //Obtenemos la cantidad de mensajes no leidos
                intTotalLeidos = objJsonObject.getInt("TotalNoLeidos");

                // Objeto para cada uno de los Alumnos
                JSONObject objEtiquetaAlumno;
                vmAlumnoEtiqueta objAlumno;

                // Obtenemos todos los Alumnos y las etiquetas correspondientes a su información
                int intRegAlumno = objAlumnos.length();
                List<vmAlumnoEtiqueta> lstAlumnoEtiquetas = new ArrayList<>(intRegAlumno);

                // Sections are added as each student is parsed. If a later student fails to parse,
                // the students already added stay visible.
                for (int x = 0; x < intRegAlumno; x++) {
                    objEtiquetaAlumno = objAlumnos.getJSONObject(x);
                    objAlumno = new vmAlumnoEtiqueta();
                    objAlumno.setLlave(objEtiquetaAlumno.getInt("Llave"));
                    objAlumno.setNombre(objEtiquetaAlumno.getString("Nombre"));
                    objAlumno.setApPaterno(objEtiquetaAlumno.getString("ApPaterno"));
                    objAlumno.setApMaterno(objEtiquetaAlumno.getString("ApMaterno"));
                    objAlumno.setNombreCorto(objEtiquetaAlumno.getString("NombreCorto"));
                    objAlumno.setRutaLogo(objEtiquetaAlumno.getString("RutaLogo"));
                    objAlumno.setGrupo(objEtiquetaAlumno.getString("Grupo"));

                    //Obtenemos los datos de la información Avisos
                    JSONArray objAvisos = objEtiquetaAlumno.getJSONArray("Avisos");
                    //Obtenemos los datos de la información los objetos Etiquetas
                    JSONArray objEtiquetas = objEtiquetaAlumno.getJSONArray("Etiquetas");

                    // Obtenemos el número de los avisos para construir la lista
                    int intNumReg = objAvisos.length();
                    lstAvisos = new ArrayList<>(intNumReg);

                    for (int y = 0; y < intNumReg; y++) {
                        // Avisos are tagged with their own student's key, so opening one from the
                        // family view sends that student's llave.
                        lstAvisos.add(new Avisos().mtdItemAvisos(objValidacion.mtdOptJsonArray(objAvisos, y),objAlumno.getLlave()));
                    }

                    objAlumno.setAvisos(lstAvisos);

                    // Obtenemos el número de las Etiquetas para construir la lista
                    int intRegEtiqueta = objEtiquetas.length();
                    lstEtiquetas = new ArrayList<>(intRegEtiqueta);

                    for (int z = 0; z < intRegEtiqueta; z++) {
                        lstEtiquetas.add(new Etiqueta().mtdItemEtiquetas(objValidacion.mtdOptJsonArray(objEtiquetas,z)));
                    }

                    //Agregamos la lista a la etiquetas
                    objAlumno.setEtiquetas(lstEtiquetas);

                    // Agregamos la etiqueta a la lista
                    lstAlumnoEtiquetas.add(objAlumno);

                    //Agregamos al adapter las seciones
                    mtdAddSection(objAlumno);
                }
            }
            // Cambiamos el nombre de la barra de título
            Objects.requireNonNull(((AppCompatActivity) getActivity()).getSupportActionBar())
                    .setTitle("Bandeja de entrada (" + intTotalLeidos + ")");

        } catch (Exception ex) {
            showMessage("No fue posible cargar los avisos.");
        }

    }

    private void showMessage(String msg) {
        Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
    }

    private void mtdAddSection(vmAlumnoEtiqueta objAlumno) throws JSONException {
        // Cada alumno tiene su propia sección identificada por su llave
        String strTag = String.format("section%sTag", objAlumno.getLlave());
        NameSection objSection = new NameSection(strTag, objAlumno);
        objSectionAdapter.addSection(strTag, objSection);
    }

    @Override
    public void onAvisostSelected(Avisos avisos) {

    }

    /**
     * Fetches the inbox JSON off the main thread. The result is passed back as the string "true"
     * or "false", and the payload travels through the fragment field strDatos.
     */
    private class CargarAvisosVw2Request extends AsyncTask<Void, Void, String> {

        String strResultado = "";
        String strRutaApi = "";

        @Override
        protected void onPreExecute() {
            // Mostramos barra de progreso
            pgbProgressbar.setVisibility(View.VISIBLE);
        }

        @Override
        protected String doInBackground(Void... params) {

            try {

                // Limpiamos los datos
                strDatos = "";
                // Instanciamos objeto para uso de conexión plataforma
                objConexion = new Conexion();
                // Consultamos la ruta de las notificaciones
                if (intTipoUsuario == 1) {
                    // Built from the stored key. A missing key falls back to 0, so AlumnoLlave 15
                    // gives "api/v0.1/alumnos/15/avisos/inicio" and no key gives
                    // ".../alumnos/0/...".
                    strRutaApi = "api/v0.1/alumnos/" + pfrPreferences.getInt("AlumnoLlave", 0) + "/avisos/inicio";
                } else {
                    // Every user type other than 1 takes the family route, keyed by Llave_familia.
                    strRutaApi = "api/v0.1/familias/" + pfrPreferences.getInt("Llave_familia", 0) + "/avisos/inicio";
                }
                // Obtenemos los datos
                strDatos = objConexion.mtdGetApis(strRutaApi,getActivity());
                // Regresar resultado
                strResultado = "true";
            } catch (Exception ex) {
                strResultado = "false";
            }

            return strResultado;
        }

        @Override
        protected void onPostExecute(String strResultado) {
            super.onPostExecute(strResultado);

            // The progress bar is hidden on both branches. On failure nothing else is shown, and
            // the list stays empty.
            if (strResultado.equals("true")) {
                // Ocultar barra de progreso
                pgbProgressbar.setVisibility(View.GONE);

                // Llenar lista de avisos
                mtdCargarAvisos(strDatos);

            } else {
                // Ocultar barra de progreso
                pgbProgressbar.setVisibility(View.GONE);
            }
        }

    }

    /**
     * One section per student in the family view. The header shows the student, the items are that
     * student's avisos, and the footer holds the student's etiquetas. Each section keeps its own
     * expanded state.
     */
    private class NameSection extends StatelessSection {

        final String strTAG;
        boolean blnExpanded = true;

        private vmAlumnoEtiqueta vmAlumnoEtiqueta;

        NameSection(String strTitulo, vmAlumnoEtiqueta vmAlumnoEtiqueta) throws JSONException {
            super(new SectionParameters.Builder(R.layout.list_aviso)
                    .headerResourceId(R.layout.list_aviso_header)
                    .footerResourceId(R.layout.list_etiqueta_footer)
                    .build());

            this.strTAG = strTitulo;
            this.vmAlumnoEtiqueta = vmAlumnoEtiqueta;
            // Runs before this section is registered in mtdAddSection, so the refresh covers only
            // the sections added before it.
            objSectionAdapter.notifyDataSetChanged();
        }

        @Override
        public int getContentItemsTotal() {
            // When collapsed, the section reports zero items, so only the header and footer stay
            // on screen. The avisos list itself is kept, and expanding again shows it unchanged.
            return blnExpanded ? vmAlumnoEtiqueta.getAvisos().size() : 0;
        }

        @Override
        public RecyclerView.ViewHolder getItemViewHolder(View view) {
            return new AvisosVw2FamiliaAdapterSection.ItemViewHolder(view);
        }

        @Override
        public RecyclerView.ViewHolder getHeaderViewHolder(View view) {
            return new AvisosVw2FamiliaAdapterSection.HeaderViewHolder(view);
        }

        @Override
        public RecyclerView.ViewHolder getFooterViewHolder(View view) {
            return new AvisosVw2FamiliaAdapterSection.FooterViewHolder(view);
        }


        @Override
        public void onBindItemViewHolder(RecyclerView.ViewHolder holder, final int position) {
            AvisosVw2FamiliaAdapterSection.ItemViewHolder itemHolder = (AvisosVw2FamiliaAdapterSection.ItemViewHolder) holder;

            // Obtenemos el objeto de la lista
            final Avisos avisos = vmAlumnoEtiqueta.getAvisos().get(position);

            itemHolder.txt_titulo.setText(avisos.getTitulo());
            itemHolder.txt_contenido.setText(Html.fromHtml(avisos.getContenido()));

            //Validamos que tengo etiqueta visible
            itemHolder.cv_etiqueta.setVisibility(avisos.getCant_Etiquetas() == 0 ? View.GONE : View.VISIBLE);
            //Validamos que tenga archivo visible
            itemHolder.lyt_file.setVisibility(avisos.getCant_archivos() == 0 ? View.INVISIBLE : View.VISIBLE);
            //Poner el color de la etiqueta
            itemHolder.text_etiqueta.setBackgroundColor(Color.parseColor(avisos.getColorEtiqueta()));
            itemHolder.text_etiqueta.setText(avisos.getNombreEtiqueta());
            itemHolder.cv_etiqueta.setCardBackgroundColor(Color.parseColor(avisos.getColorEtiqueta()));
            // Leido is compared as the text "true", so any other value, including null, renders
            // the title as unread (black).
            itemHolder.txt_titulo.setTextColor(Color.parseColor("true".equals(avisos.getLeido()) ? "#403e3e" : "#000000"));

            //Cargamos el icono favorito a cada uno de los avisos
            ImageView imgImportant = itemHolder.iconImp;
            //Validamos si se seleccionado como favorito el aviso
            imgImportant.setImageDrawable((avisos.isFavorito() ? ContextCompat.getDrawable(getContext(), R.mipmap.ic_star_black_24dp) : ContextCompat.getDrawable(getContext(), R.mipmap.ic_star_border_black_24dp)));
            //Cambiamos el color del icono favorito
            imgImportant.setColorFilter(avisos.isFavorito() ? ContextCompat.getColor(getContext(), R.color.icon_tint_selected) : ContextCompat.getColor(getContext(), R.color.icon_tint_normal));

            //Cargamos el icono fijado a cada uno de los avisos
            itemHolder.imgAvisoFijo.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_message_alert));
            //Validamos si se seleccionado como fijo el aviso
            itemHolder.imgAvisoFijo.setVisibility(avisos.isFijo() ? View.VISIBLE : View.GONE);

            itemHolder.rootview.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    try {
                        Fragment objFragment = new AvisoDetalleFragment();
                        //Enviamos las llaves por medio del bundle
                        Bundle objParametros = new Bundle();
                        // Keys are sent as strings. The detail screen receives "null" if a key is
                        // absent.
                        objParametros.putString("Llave_alumno", avisos.getAluLlave() + "");
                        objParametros.putString("Llave_aviso", avisos.getLlave() + "");
                        objFragment.setArguments(objParametros);

                        String strTag = AvisosFragment.class.getName();
                        FragmentManager fmgFragment = getFragmentManager();
                        FragmentTransaction ftrTransaction = fmgFragment.beginTransaction();
                        ftrTransaction.replace(R.id.content_main, objFragment);
                        // The back-stack entry lets Back return from the detail to this list.
                        ftrTransaction.addToBackStack(strTag);
                        ftrTransaction.commit();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });
        }

        @Override
        public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder) {
            AvisosVw2FamiliaAdapterSection.HeaderViewHolder headerHolder = (AvisosVw2FamiliaAdapterSection.HeaderViewHolder) holder;
            headerHolder.nombre.setText(vmAlumnoEtiqueta.getNombreCorto());
            headerHolder.escuela.setText(vmAlumnoEtiqueta.getGrupo());
            headerHolder.imageView.setBorderWidth(4);
            // Falls back to "#4D466C" when no accent color is stored.
            headerHolder.imageView.setBorderColor(Color.parseColor(pfrPreferences.getString("ColorAsent","#4D466C")));

            dowloadingImg objDownloadimagen = new dowloadingImg(getActivity(), vmAlumnoEtiqueta.getRutaLogo(), headerHolder.imageView);
            objDownloadimagen.pintarimg(1);

            // Manejar los clic al header
            headerHolder.rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Flips only this section's state. notifyDataSetChanged then rebinds the whole
                    // list so the item count from getContentItemsTotal is read again.
                    blnExpanded = !blnExpanded;
                    objSectionAdapter.notifyDataSetChanged();
                }
            });
        }

        @Override
        public void onBindFooterViewHolder(RecyclerView.ViewHolder holder) {
            AvisosVw2FamiliaAdapterSection.FooterViewHolder footerHolder = (AvisosVw2FamiliaAdapterSection.FooterViewHolder) holder;

            //Inicializamos la variable para los adapter Etiquetas
            EtiquetasAvisosAdapter objEtiquetasAlumno2Adapter = new EtiquetasAvisosAdapter(getActivity(), vmAlumnoEtiqueta.getEtiquetas(),vmAlumnoEtiqueta.getLlave());
            // Inicializamos el RecyclerView de Etiquetas
            footerHolder.rcvEtiquetas.setLayoutManager(new LinearLayoutManager(getContext()));
            // Construimos al adaptador con los datos de la API y de para el recycler view
            footerHolder.rcvEtiquetas.setAdapter(objEtiquetasAlumno2Adapter);
        }

    }
}
