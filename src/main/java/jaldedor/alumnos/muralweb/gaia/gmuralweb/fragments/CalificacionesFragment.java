/*
 * Shows a student's grades for one school cycle as two side-by-side tables: subject names on the
 * left and a grid of period cells on the right. onCreateView starts cargarCiclosRequest, which
 * loads the list of cycles, selects the first one and starts cargarCalificacionsRequest. That
 * request loads the grades, and mtdCargarPeiosMateriasCalif parses them and builds the tables
 * through mtdCargarDatosRenglon. The arrow images move through listCiclos and reload the grades
 * for the chosen cycle. The report cards received with the grades become extra options-menu
 * entries that download the matching report.
 */
package jaldedor.alumnos.muralweb.gaia.gmuralweb.fragments;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import jaldedor.alumnos.muralweb.gaia.gmuralweb.Activities.CalificacionDetalleActivity;
import jaldedor.alumnos.muralweb.gaia.gmuralweb.R;
import jaldedor.alumnos.muralweb.gaia.gmuralweb.models.Boletas;
import jaldedor.alumnos.muralweb.gaia.gmuralweb.models.Calificaciones;
import jaldedor.alumnos.muralweb.gaia.gmuralweb.models.Ciclos;
import jaldedor.alumnos.muralweb.gaia.gmuralweb.models.Conexion;
import jaldedor.alumnos.muralweb.gaia.gmuralweb.models.Familia;
import jaldedor.alumnos.muralweb.gaia.gmuralweb.utilidades.LogoutRequest;
import jaldedor.alumnos.muralweb.gaia.gmuralweb.utilidades.Utilidades;
import jaldedor.alumnos.muralweb.gaia.gmuralweb.utilidades.ValidacionObject;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Esta clase permite visalizar las calficaciones de un alumno
 */
public class CalificacionesFragment extends Fragment {
    private ProgressBar pgbCalif;
    private TableLayout tabla,calTblMaterias;
    /**
     * listMaterias starts with a blank placeholder so that its rows line up under the period
     * header row of the grade table; listPeriodos holds the period codes in the order of the grade
     * columns.
     */
    private List<String> listPeriodos, listMaterias;
    /**
     * listRenglones holds one entry per subject, each wrapping that subject's cells;
     * listCalificaciones is only the scratch list for the subject being parsed.
     */
    private List<Calificaciones> listRenglones, listCalificaciones;
    /**
     * TextViews for one table row, indexed by period column; mtdCargarControles replaces it with
     * fresh views before each row is filled.
     */
    private List<TextView> listTxtPeridos;
    private List<Boletas> listBoletas;
    public CircleImageView imgMaestroTitular;
    private TextView txtMsjPublicarValido, txtNombreTitular, txtCicDescripcion;
    private ImageView imgCicAnterior,imgCicSiguiente;
    private LinearLayout lytCiclos;
    /**
     * bolInicio lets onPrepareOptionsMenu add the report-card entries only once;
     * bolTieneMasDeUnCiclo is set when more than one cycle exists and decides whether the arrows
     * may be shown; PublicarBoletas comes from the grades response.
     */
    private boolean bolInicio,bolSinCiclos,PublicarBoletas,bolTieneMasDeUnCiclo;
    /**
     * intIndexCicSeleccionado is the position in listCiclos; intCicloSeleccionado is that cycle's
     * key, which is used in the grades request path.
     */
    private int intCicloSeleccionado,intIndexCicSeleccionado;
    private List<Ciclos> listCiclos;

    /**
     * strBundel records whether the fragment received arguments ("si") or not ("no"). Without
     * arguments, strPrimerAlumno is filled in the background with the key of the first student in
     * the family list and is also used later for report-card downloads.
     */
    private String strDatosApiResu,strDatosCiclosApiResu,strBundel,strLlaveAlumno,strPrimerAlumno= "";
    private ValidacionObject objValida = new ValidacionObject();

    public CalificacionesFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // bolInicio is reset here, so the report-card menu entries can be added once for each
        // creation of the fragment.
        super.onCreate(savedInstanceState);

        bolInicio = true;

        // The action bar title is set only when the caller passes the "titulobarra" flag as true
        // in the arguments.
        if(getArguments() != null && getArguments().getBoolean("titulobarra")){
            if (getActivity() instanceof AppCompatActivity) {
                AppCompatActivity appCompatActivity = (AppCompatActivity) getActivity();
                if (appCompatActivity.getSupportActionBar() != null)
                    appCompatActivity.getSupportActionBar().setTitle("Calificaciones");
            }
        }

        // Needed so that the callbacks below are invoked for this fragment.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View vista = inflater.inflate(R.layout.fragment_calificaciones, container, false);
        pgbCalif = (ProgressBar) vista.findViewById(R.id.progressCalif);
        tabla = (TableLayout) vista.findViewById(R.id.calTblPeriodosCalif);
        calTblMaterias = (TableLayout) vista.findViewById(R.id.tblMateriasCalif);
        txtMsjPublicarValido = (TextView) vista.findViewById(R.id.txtMsjPublicarValido);
        txtCicDescripcion = (TextView) vista.findViewById(R.id.txtCicDescripcion);
        imgCicAnterior = (ImageView) vista.findViewById(R.id.imgCicAntarior);
        imgCicSiguiente=(ImageView) vista.findViewById(R.id.imgCicSiguiente);
        lytCiclos = (LinearLayout) vista.findViewById(R.id.lytCiclos);
        // Each new view starts again at the first cycle, matching mtdCargarCiclosCalif, which
        // always selects listCiclos.get(0).
        intIndexCicSeleccionado = 0;
        bolSinCiclos = false;
        imgMaestroTitular = (CircleImageView) vista.findViewById(R.id.imgMaestroTitular);
        txtNombreTitular = (TextView) vista.findViewById(R.id.txtNombreTitular);

        // The student key comes from the arguments when present; otherwise the background requests
        // fall back to the first student of the family.
        if(getArguments() == null)
        {
            strBundel = "no";
        }
        else{
            strLlaveAlumno = getArguments().getString("llavealumno");
            strBundel = "si";
        }

        // Starts the load chain: cycles first, then the grades of the first cycle once the cycles
        // arrive.
        new cargarCiclosRequest().execute();

        imgCicAnterior.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mtdSeleccionarCicAnterior();
            }
        });

        imgCicSiguiente.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mtdSeleccionarCicSiguiente();
            }
        });

        return vista;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clearing first keeps entries from the activity's menu from appearing alongside this
        // fragment's menu.
        menu.clear();
        inflater.inflate(R.menu.menu_opciones_pantalla, menu);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // While listBoletas is still null (before any grades arrive), bolInicio stays true so a
        // later call can still add the entries. Once a grades response has been parsed, entries
        // are added and the flag is cleared, even if the list was empty or publishing was off. So
        // entries from later cycles are never added.
        if(listBoletas != null && bolInicio)
        {
            if(listBoletas.size() > 0 && PublicarBoletas)
            {
                for (int i=0;i<listBoletas.size();i++)
                {
                    // Entries are added with only a title, so onOptionsItemSelected recognizes
                    // them by comparing titles rather than ids.
                    menu.add(listBoletas.get(i).getDescripcion());
                }
            }


            bolInicio = false;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.opc_cerrar_sesion) {
            LogoutRequest request= new LogoutRequest(getActivity());
            request.execute();
            return  true;
        }
        else
        {
            // Looks for the first report card whose description equals the menu title; duplicate
            // descriptions always resolve to the earliest one in listBoletas.
            if(listBoletas != null && listBoletas.size()>0)
            {
                for (int i=0; i< listBoletas.size();i++)
                {
                    if(listBoletas.get(i).getDescripcion().equals(item.getTitle()))
                    {
                        Toast toast = Toast.makeText(getContext(),"Cargando...", Toast.LENGTH_LONG);
                        toast.show();

                        Utilidades utilidades= new Utilidades();

                        // Passes the report card's cycle key, the student key and the report
                        // card's own key. The student key is strPrimerAlumno when the fragment has
                        // no arguments, mirroring the choice made by the background requests.
                        utilidades.mtdDescargaBoleta(getActivity(), String.valueOf(listBoletas.get(i).getCicLlave()),
                                (getArguments()==null)? strPrimerAlumno :strLlaveAlumno,String.valueOf(listBoletas.get(i).getLlave()));
                        return true;
                    }
                }
            }

            // Any title that matches no report card falls through to the default handling.
            return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Builds three parts in order: the subject column, the header row of period codes, and then
     * one grid row per subject. The grid uses listRenglones in the same order as listMaterias
     * minus its blank first entry, so rows line up with their subject names.
     */
    private void mtdCargarDatosRenglon(){

        //Funcion para crear y colocar los encabzadados
        TableRow.LayoutParams lp = new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT);
        TextView txtDato;
        TableRow tr;

        // Index 0 is the blank placeholder facing the period header, which is why only rows after
        // it receive the border drawable.
        for(int i=0; i<listMaterias.size(); i++) {

            tr = new TableRow(getActivity());//Se asigna el espació del control
            tr.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT));

            //Se cargan las materias
            txtDato = new TextView(getActivity());
            txtDato.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.MATCH_PARENT,1));
            txtDato.setText(listMaterias.get(i));

            txtDato.setLines(1);

            //Se le asigna el borde al control
            if (i > 0)
                txtDato.setBackgroundResource(R.drawable.border);
            //Se le asigna el pading
            txtDato.setPadding(0, 16, 0, 16);

            txtDato.setEllipsize(TextUtils.TruncateAt.END);



            tr.addView(txtDato);

            calTblMaterias.addView(tr);
        }
        // Fresh TextViews are needed here and again for every grade row, because an Android View
        // can belong to only one parent; reusing a view already added to another row would throw
        // IllegalStateException.
        mtdCargarControles();
        //Se cargan los periodos
        tr = new TableRow(getContext());
        tr.setLayoutParams(lp);

        // The header row needs listTxtPeridos to be at least as long as listPeriodos;
        // mtdCargarControles above guarantees an equal length.
        for (int i = 0; i < listPeriodos.size(); i++) {
            listTxtPeridos.get(i).setText(listPeriodos.get(i));
            tr.addView(listTxtPeridos.get(i));

            //Se le agrega el pading al control
            listTxtPeridos.get(i).setPadding(18, 16, 18, 16);
        }

        tabla.addView(tr);

        //Se cargan las calificaciones
        Calificaciones objCali;


        // Each subject gets its own row. Cell ii is placed in the view for period column ii, so a
        // subject with more cells than periods would run past the end of listTxtPeridos.
        for (int i = 0; i < listRenglones.size(); i++) {
            objCali = listRenglones.get(i);

            tr = new TableRow(getContext());
            tr.setLayoutParams(lp);

            mtdCargarControles();

            for (int ii = 0; ii < objCali.getListCalif().size(); ii++) {
                final Calificaciones valorCali = objCali.getListCalif().get(ii);

                // Cell type 1 uses the regular border; every other type gets the border_bim
                // drawable.
                if (valorCali.getTipoCelda() == 1) {
                    listTxtPeridos.get(ii).setBackgroundResource(R.drawable.border);
                }
                else
                    listTxtPeridos.get(ii).setBackgroundResource(R.drawable.border_bim);

                //Se generan el evento de entrar a la siguiente vista de los gradebook
                if (valorCali.isGradebook()){
                    // Only gradebook cells are clickable; the click opens the detail activity with
                    // the period, subject, cycle, student and keys taken from that cell.
                    listTxtPeridos.get(ii).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intMyIntent = new Intent(getContext(), CalificacionDetalleActivity.class);

                           //colocamos un bundle con informacion para el nuevo activity

                            Bundle b = new Bundle();
                            b.putString("CodigoPeriodo", valorCali.getPeriodoCodigo());
                            b.putString("DescripcionPeriodo", valorCali.getPeriodoDescripcion());
                            b.putString("DescripcionMateria", valorCali.getMateriaDescripcion());
                            b.putString("CicloLlave",valorCali.getCicloLlave());
                            b.putString("AlumnoLlave", valorCali.getLlaveAlumno());
                            b.putString("MateriaLlave",valorCali.getMateriaLlave());
                            b.putString("PeriodoLlave", valorCali.getPeriodoLlave());

                            intMyIntent.putExtras(b);
                            getActivity().startActivity(intMyIntent);
                            // Applies the custom enter/exit animations to the transition into the
                            // detail screen.
                            getActivity().overridePendingTransition(R.anim.enter,R.anim.exit);
                        }
                    });

                }

                int baseCeld = valorCali.getBaseCelda();
                //Cuando es el campo es Referencias Comentarios o Es Faltas No se cargan todo el texto
                final String auxStrValorCalificacion = valorCali.getValorCalificacion();
                // Base types 8 and 9 hold long text, so the cell is limited to a 300-pixel width
                // and one line. A long press then shows the full value in a dialog titled with the
                // period code and subject.
                if (baseCeld == 8 || baseCeld == 9) {

                    listTxtPeridos.get(ii).setWidth(300);
                    listTxtPeridos.get(ii).setLines(1);

                    listTxtPeridos.get(ii).setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View v) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                            builder.setTitle(valorCali.getPeriodoCodigo()+" - "+valorCali.getMateriaDescripcion());

                            builder.setMessage(auxStrValorCalificacion);

                            builder.show();
                            // Returning false reports the long press as not consumed.
                            return false;
                        }
                    });
                }


                // The value, colour, padding and centring are set after the optional listeners, so
                // they apply to every cell whatever its type.
                listTxtPeridos.get(ii).setText(auxStrValorCalificacion);
                listTxtPeridos.get(ii).setTextColor(Color.BLACK);
                listTxtPeridos.get(ii).setPadding(10, 16, 10, 16);
                listTxtPeridos.get(ii).setGravity(Gravity.CENTER);


                tr.addView(listTxtPeridos.get(ii));
            }

            tabla.addView(tr);
        }
    }

    /**
     * Creates one new TextView per period; callers need listPeriodos already filled, or the list
     * comes out empty.
     */
    private void mtdCargarControles(){
        listTxtPeridos = new ArrayList<>();
        for (int i = 0; i < listPeriodos.size(); i++) {
            listTxtPeridos.add(new TextView(getActivity()));
        }
    }

    private void mtdCargarCiclosCalif(String strJsonOrigen){
        try{
           // Every cycle in the response becomes a Ciclos entry in response order, and index 0 is
           // what the fragment selects first.
           JSONArray  arrayCiclos = objValida.mtdJsonArrayIsNull(strJsonOrigen);
            listCiclos = new ArrayList<>();

            for (int i = 0; i < arrayCiclos.length(); i++) {
                listCiclos.add(new Ciclos().mtdItemCiclos(objValida.mtdOptJsonArray(arrayCiclos, i)));
            }
            // With no cycles, a message is shown, navigation is hidden, and no grades request is
            // made.
            if(listCiclos.size()==0)
            {
                bolSinCiclos = true;
                txtMsjPublicarValido.setVisibility(View.VISIBLE);
                txtMsjPublicarValido.setTextColor(Color.BLACK);
                txtMsjPublicarValido.setText("Sin ciclos activos");
                txtCicDescripcion.setVisibility(View.GONE);
                imgCicAnterior.setVisibility(View.INVISIBLE);
                imgCicSiguiente.setVisibility(View.INVISIBLE);
                lytCiclos.setVisibility(View.INVISIBLE);
            }
            else {
                // The next arrow is shown only when there is a second cycle to move to; the
                // previous arrow is left as the layout defines it, since the first cycle is
                // selected.
                if(listCiclos.size()>1) {
                    bolTieneMasDeUnCiclo = true;
                    imgCicSiguiente.setVisibility(View.VISIBLE);

                }
                intCicloSeleccionado = listCiclos.get(0).getLlave();
                txtCicDescripcion.setText(listCiclos.get(0).getDescripcion());

                //cargamos las calificaciones
                cargarCalificacionsRequest objTask=new cargarCalificacionsRequest();
                objTask.execute();
            }
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void mtdSeleccionarCicAnterior(){
        // Does nothing at the first cycle. For example, moving from index 1 to 0 hides the
        // previous arrow and, when there are several cycles, shows the next one.
        if (intIndexCicSeleccionado>0) {
            // The tables are emptied immediately, so the old cycle's grades disappear while the
            // new request runs.
            tabla.removeAllViews();
            calTblMaterias.removeAllViews();
            --intIndexCicSeleccionado;
            intCicloSeleccionado = listCiclos.get(intIndexCicSeleccionado).getLlave();
            txtCicDescripcion.setText(listCiclos.get(intIndexCicSeleccionado).getDescripcion());
            //Se oculta el control de validacion
            txtMsjPublicarValido.setVisibility(View.GONE);

            if (intIndexCicSeleccionado==0)
            {
                imgCicAnterior.setVisibility(View.INVISIBLE);
                if(bolTieneMasDeUnCiclo)
                    imgCicSiguiente.setVisibility(View.VISIBLE);
            }
            else {
                imgCicSiguiente.setVisibility(View.VISIBLE);
                if(bolTieneMasDeUnCiclo)
                    imgCicAnterior.setVisibility(View.VISIBLE);
            }
            //cargamos las calificaciones
            cargarCalificacionsRequest objTask=new cargarCalificacionsRequest();
            objTask.execute();
        }
    }

    private void mtdSeleccionarCicSiguiente(){
        // Does nothing at the last cycle. For example, with 3 cycles, moving from index 1 to 2
        // reaches size - 1 = 2, so the next arrow is hidden and the previous arrow stays visible.
        if (intIndexCicSeleccionado<listCiclos.size() - 1) {
            tabla.removeAllViews();
            calTblMaterias.removeAllViews();
            ++intIndexCicSeleccionado;
            intCicloSeleccionado =  listCiclos.get(intIndexCicSeleccionado).getLlave();
            txtCicDescripcion.setText(listCiclos.get(intIndexCicSeleccionado).getDescripcion());
           //Se oculta el control de validacion
            txtMsjPublicarValido.setVisibility(View.GONE);

            if (intIndexCicSeleccionado == listCiclos.size() - 1) {
                imgCicSiguiente.setVisibility(View.INVISIBLE);
                if(bolTieneMasDeUnCiclo)
                    imgCicAnterior.setVisibility(View.VISIBLE);
            } else {
                imgCicAnterior.setVisibility(View.VISIBLE);

                if(bolTieneMasDeUnCiclo)
                    imgCicSiguiente.setVisibility(View.VISIBLE);
            }

            //cargamos las calificaciones
            cargarCalificacionsRequest objTask=new cargarCalificacionsRequest();
            objTask.execute();
        }
    }

    private void mtdCargarPeiosMateriasCalif(String strJsonOrigen){
        // All lists are rebuilt for each response, so nothing carries over from the previously
        // shown cycle; the blank first subject keeps the left column aligned with the header row.
        listMaterias = new ArrayList<>();
        listPeriodos = new ArrayList<>();
        listMaterias.add("  ");
        listRenglones = new ArrayList<>();
        listBoletas = new ArrayList<>();

        try {
            JSONObject objJson = new JSONObject(strJsonOrigen);
            JSONArray arrayMaterias = objValida.mtdJsonArray(objJson, "Materias");
            JSONArray arrayPeriodos = objValida.mtdJsonArray(objJson, "Periodos");
            JSONArray arrayBoletas= objValida.mtdJsonArray(objJson, "Boletas");
           String strNombreMaestroTitular="";



            //Se settean los valores del datos del maestro
            boolean bolIniTitular = objValida.mtdNotnull(objJson, "MaestroTitular");
            // Without a MaestroTitular object, the name shown stays empty and the photo is left as
            // it was.
            if(bolIniTitular){
                JSONObject objMaestroTitular=objJson.getJSONObject("MaestroTitular");
                // The full name joins three fields with single spaces; if any of them is missing,
                // getString throws, and the rest of the parsing is skipped by the catch below.
                strNombreMaestroTitular=objMaestroTitular.getString("Nombre")+" "+
                        objMaestroTitular.getString("ApPaterno")+" "+
                        objMaestroTitular.getString("ApMaterno");

                String rutaLogo = "";
                try {
                    // A missing or unreadable RutaLogo leaves the path empty, which selects the
                    // default person icon instead of loading a URL.
                    rutaLogo = objValida.mtdString(objMaestroTitular, "RutaLogo");
                } catch (Exception ex) {

                }

                if (!rutaLogo.equals("")) {
                    Picasso.with(getActivity()).
                            load(objMaestroTitular.getString("RutaLogo")).
                            placeholder(R.drawable.placeholder).
                            error(R.drawable.placeholder).
                            into(imgMaestroTitular);
                } else {
                    Picasso.with(getActivity()).
                            load(R.drawable.ic_person_holo_light).
                            error(R.drawable.ic_person_holo_light).
                            into(imgMaestroTitular);
                }
            }

            txtNombreTitular.setText(strNombreMaestroTitular);
            //Asignar la opcion para mostrar boletas
            PublicarBoletas = Boolean.parseBoolean(objJson.get("PublicarBoleta").toString());

            //setear valor de las boletas
            for (int i = 0; i < arrayBoletas.length(); i++) {
                listBoletas.add(new Boletas().mtdItemBoleta(objValida.mtdOptJsonArray(arrayBoletas, i)));
            }



            // The empty message is shown only when both arrays are empty, and the method returns
            // before building the table; the report cards are still stored for the menu.
            if ((arrayMaterias.length() == 0) && (arrayPeriodos.length() == 0)) {
                txtMsjPublicarValido.setVisibility(View.VISIBLE);
                txtMsjPublicarValido.setTextColor(Color.BLACK);
                txtMsjPublicarValido.setTextAlignment(TextView.TEXT_ALIGNMENT_CENTER);
                txtMsjPublicarValido.setText("No hay calificaciones para mostrar.");
                return;
            }

            //Llenamos la lista de Calificaciones
            JSONObject picture;
            // Each subject's cells are parsed together with the subject object itself, then
            // wrapped as one row in listRenglones. The display name is indented with four spaces.
            for (int i = 0; i < arrayMaterias.length(); i++) {
                listCalificaciones = new ArrayList<>();

                picture = arrayMaterias.optJSONObject(i);
                JSONArray arrayCalificacion = objValida.mtdJsonArray(picture,"Calificaciones");

                for (int j = 0; j < arrayCalificacion.length(); j++) {
                    listCalificaciones.add(new Calificaciones().mtdItemCalif(arrayCalificacion.optJSONObject(j),picture));
                }

                listMaterias.add("    "+objValida.mtdString(picture, "Descripcion"));
                listRenglones.add(new Calificaciones().mtdCargarListCalis(listCalificaciones));
            }

            // Period codes become the header texts and set how many cell views each row gets.
            for (int i = 0; i < arrayPeriodos.length(); i++) {
                picture = arrayPeriodos.optJSONObject(i);
                listPeriodos.add(objValida.mtdString(picture, "Codigo"));
            }



            // The tables are built before the validity check, so grades are still shown when the
            // message below is displayed.
            mtdCargarDatosRenglon();

            //Mostrar mensaje de validacion
            boolean booValido = objValida.mtdboolean(objJson, "PublicarValido");
            // When publishing is not valid, a non-empty Mensaje is shown; an empty one leaves the
            // message hidden.
            if (!booValido) {
                String strValidacion = objValida.mtdString (objJson, "Mensaje");
                if (!TextUtils.isEmpty(strValidacion)) {
                    txtMsjPublicarValido.setVisibility(View.VISIBLE);
                    txtMsjPublicarValido.setText(strValidacion);
                }
            }
        }
        catch (JSONException e) {
            e.printStackTrace();
        }
    }

        /************************** DESCARGAR CICLOS CALIFICACIONES ************************/
    private class cargarCiclosRequest extends AsyncTask<Void,Void,String> {
        /**
         * Carries "true" or "false" to onPostExecute; the fetched JSON itself goes to the fragment
         * field strDatosCiclosApiResu.
         */
        String resu ="";
        @Override
        protected void onPreExecute() {
            pgbCalif.setVisibility(View.VISIBLE);
        }

        @Override
        protected String doInBackground(Void... voids) {
            Conexion objConex = null;
            try {
                objConex = new Conexion();
                // Without arguments, the key of the first student in the static family list is
                // used and saved in strPrimerAlumno; an empty list throws and is reported as
                // "false".
                if(strBundel.equals("no")) {
                    try {
                        new Familia();
                        strPrimerAlumno = ""+Familia.familiaList.get(0).getIntLlaveAlumno();
                        strDatosCiclosApiResu = objConex.mtdGetApis("api/v0.1/alumnos/" + strPrimerAlumno+"/calificaciones/ciclos", getActivity());
                        resu = "true";
                    } catch (Exception ex) {
                        resu="false";
                    }
                } else if(strBundel.equals("si")) {
                    try {
                        strDatosCiclosApiResu = objConex.mtdGetApis("api/v0.1/alumnos/" + strLlaveAlumno+"/calificaciones/ciclos", getActivity());
                        resu = "true";
                    } catch (Exception e) {
                        resu="false";
                    }
                } else
                    resu = "false";
            } catch (Exception e) {
                e.printStackTrace();
                resu = "false";
            }
            return resu;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            // The progress bar is hidden in both cases; only a successful fetch is parsed, on the
            // UI thread, because parsing updates views.
            if(result.equals("true"))
            {
                pgbCalif.setVisibility(View.GONE);
                mtdCargarCiclosCalif(strDatosCiclosApiResu);
            }
            else
                pgbCalif.setVisibility(View.GONE);
        }
    }


    /************************** DESCARGAR CALIFICACIONES ************************/
    private class cargarCalificacionsRequest extends AsyncTask<Void,Void,String> {
        /**
         * Same "true"/"false" signal as the cycles request; the grades JSON goes to
         * strDatosApiResu.
         */
        String resu ="";
        @Override
        protected void onPreExecute() {
            pgbCalif.setVisibility(View.VISIBLE);
        }

        @Override
        protected String doInBackground(Void... voids) {
            Conexion objConex = null;
            try {
                objConex = new Conexion();
                if(strBundel.equals("no")) {
                    try {
                        new Familia();
                        strPrimerAlumno = ""+Familia.familiaList.get(0).getIntLlaveAlumno();
                        // The path includes intCicloSeleccionado as it is when this background
                        // method reads it, so it depends on the selection made before execute.
                        strDatosApiResu = objConex.mtdGetApis("api/v0.1/ciclos/" + intCicloSeleccionado+"/alumnos/"+strPrimerAlumno+"/calificaciones", getActivity());
                        resu = "true";
                    } catch (Exception ex) {
                        resu="false";
                    }
                } else if(strBundel.equals("si")) {
                    try {
                        strDatosApiResu = objConex.mtdGetApis("api/v0.1/ciclos/" + intCicloSeleccionado+"/alumnos/"+strLlaveAlumno+"/calificaciones", getActivity());
                        resu = "true";
                    } catch (Exception e) {
                        resu="false";
                    }
                } else
                    resu = "false";
            } catch (Exception e) {
                e.printStackTrace();
                resu = "false";
            }
            return resu;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            // The tables are cleared again right before building. This covers the first load,
            // which did not clear them, and results that arrive after the user has moved between
            // cycles, so each response replaces the rows instead of adding to them.
            if(result.equals("true"))
            {
                pgbCalif.setVisibility(View.GONE);
                tabla.removeAllViews();
                calTblMaterias.removeAllViews();
                mtdCargarPeiosMateriasCalif(strDatosApiResu);
            }
            else
                pgbCalif.setVisibility(View.GONE);
        }
    }
}
