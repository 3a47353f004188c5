/*
 * Fills fragment screens from API responses that have already been fetched: a home cover page with
 * web content, contact links and a questionnaire card, a paged homework list, and a paged list of
 * earlier notices. Each public method takes the inflated view and a RespuestaApi, parses its JSON
 * string, binds widgets and sets click listeners. The two list methods scroll without end: when
 * the adapter asks for more, a null placeholder row is shown, then after a delay the next page is
 * requested through RequestApiAsyncTask and appended. Paging state is kept in the instance field
 * strAuxPagination and in one-element arrays local to each call, so one ControllerViews instance
 * shares the stop flag across both lists. The cover page also starts TraerCuestionarioRequest,
 * which reads AluLlave and CicLlave, both set just before it executes.
 */
package jaldedor.alumnos.muralweb.gaia.gmuralweb.utilidades;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import jaldedor.alumnos.muralweb.gaia.gmuralweb.Activities.RubroDetallesActivity;
import jaldedor.alumnos.muralweb.gaia.gmuralweb.R;
import jaldedor.alumnos.muralweb.gaia.gmuralweb.adapters.AvisosAlumnoAdapter;
import jaldedor.alumnos.muralweb.gaia.gmuralweb.adapters.TareasAdapter;
import jaldedor.alumnos.muralweb.gaia.gmuralweb.fragments.CuestionarioFragment;
import jaldedor.alumnos.muralweb.gaia.gmuralweb.interfaces.OnLoadMoreListener;
import jaldedor.alumnos.muralweb.gaia.gmuralweb.models.ApisUrl;
import jaldedor.alumnos.muralweb.gaia.gmuralweb.models.Avisos;
import jaldedor.alumnos.muralweb.gaia.gmuralweb.models.Conexion;
import jaldedor.alumnos.muralweb.gaia.gmuralweb.models.Familia;
import jaldedor.alumnos.muralweb.gaia.gmuralweb.models.HomeworkStatus;
import jaldedor.alumnos.muralweb.gaia.gmuralweb.models.RespuestaApi;
import jaldedor.alumnos.muralweb.gaia.gmuralweb.models.Subject;
import jaldedor.alumnos.muralweb.gaia.gmuralweb.models.Tareas;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ControllerViews {
    /**
     * Holds "si" while more pages may exist. Once a successful request returns an empty page, it
     * is set to some other value, and from then on RequestApiAsyncTask gets an empty mode string
     * instead of "GetApis". Both paged lists on this instance read and write it.
     */
    String strAuxPagination = "si";
    Fragment fragment;
    FragmentActivity fragmentActivity;
    SharedPreferences pfrPreferences;
    ValidacionObject objValida = new ValidacionObject();
    ApisUrl objApis = new ApisUrl();
    Utilidades objUtils = new Utilidades();
    /**
     * mtdFrgPortada sets these from preferences, or from the first Familia entry, right before
     * TraerCuestionarioRequest runs. The request URL uses their values as they stand when the
     * background thread builds it.
     */
    Integer AluLlave, CicLlave,UsuTipo=0;
    /**
     * strDatosVmCto holds the raw questionnaire response and is later handed to
     * CuestionarioFragment. It stays "" until the request finishes, so a tap before then passes an
     * empty string. strPhone keeps its old value when a response has no "Telefono" key.
     */
    String strDatosVmCto="",strPhone="";
    /**
     * Second validator instance, used only inside the questionnaire callback.
     */
    private ValidacionObject objValidacion = new ValidacionObject();

    public ControllerViews(FragmentActivity fragmentActivity, Fragment fragment) {
        this.fragment = fragment;
        this.fragmentActivity = fragmentActivity;
        // The "guardar_datos" preferences supply TipoUsuario, CicloLlave, AlumnoLlave,
        // Llave_familia and ColorPrimary to the methods below.
        pfrPreferences = fragmentActivity.getSharedPreferences("guardar_datos", Context.MODE_PRIVATE);

    }

    /**
     * Binds the cover page. Nearly all the work sits in one try block, so any exception prints a
     * stack trace and skips the rest of the binding, including the questionnaire request and its
     * listener. A failed or empty response only hides the progress bar.
     */
    public void mtdFrgPortada(final View vista, RespuestaApi objRespuestaApi) {
        final ProgressBar progrssBar = vista.findViewById(R.id.progress_bar2_portada);
        final LinearLayout lytPortada = vista.findViewById(R.id.lytportada);
        final WebView wb = vista.findViewById(R.id.contenido_portada);
        final TextView txt_titulo_event = vista.findViewById(R.id.txt_titulo_portda);
        final WebView imgEvent = vista.findViewById(R.id.imgPortada);
        final TextView txtWeb = vista.findViewById(R.id.txt_web);
        final TextView txtPhone = vista.findViewById(R.id.txt_phone);
        final ImageView imgFacebook = vista.findViewById(R.id.imgFacebook);
        final ImageView imgYoutube = vista.findViewById(R.id.imgYoutube);
        final ImageView imgInstagram = vista.findViewById(R.id.imgInstagram);
        final ImageView imgWhatsapp = vista.findViewById(R.id.imgWhatsaap);
        final ImageView imgTwitter = vista.findViewById(R.id.imgTwitter);
        final ImageView img_estatus_portada = vista.findViewById(R.id.img_estatus_portada);

        final LinearLayoutCompat lyt_cuestionario = vista.findViewById(R.id.lyt_cuestionario);
        final TextView txt_cto_titulo = vista.findViewById(R.id.txt_cto_titulo);
        final TextView txt_cto_descripcion = vista.findViewById(R.id.txt_cto_descripcion);
        // The image WebView is set up before the response is checked: JavaScript on, and wide
        // viewport with overview mode so the page is scaled down to fit the view.
        imgEvent.setWebChromeClient(new WebChromeClient());
        imgEvent.getSettings().setJavaScriptEnabled(true);
        imgEvent.getSettings().setDefaultZoom(WebSettings.ZoomDensity.FAR);
        imgEvent.getSettings().setUseWideViewPort(true);
        imgEvent.getSettings().setLoadWithOverviewMode(true);
        String strTitulo, strImg, strPagina, contenido, strFacebook, strTwitter, strInstagram, strWhatsapp, strYoutube;
        try {
            if (objRespuestaApi.isBlnResu() && !objRespuestaApi.getStrResuApiJson().equals("")) {
                JSONObject objJson = new JSONObject(objRespuestaApi.getStrResuApiJson());
                // Everything starts as "", so each social icon stays untouched unless its key is
                // present and not null.
                strPagina = strTitulo = strImg = strFacebook = strTwitter = strInstagram = strWhatsapp = strYoutube = "";
                try {
                    // Each text field is read in its own try, because getString throws
                    // JSONException for an absent key. A missing field then gives "" (or the old
                    // phone) instead of aborting the whole page.
                    contenido = (objJson.getString("Contenido"));
                } catch (Exception e) {
                    contenido = "";
                }
                try {
                    strPagina = (objJson.getString("Pagina"));
                } catch (Exception e) {
                    strPagina = "";
                }
                try {
                    strPhone=(objJson.getString("Telefono"));
                } catch (Exception e) {
                }

                try {
                    strTitulo = (objJson.getString("Titulo"));
                } catch (Exception e) {
                    strTitulo = "";
                }
                // isNull is true both for an absent key and for JSON null, and either case gives
                // "".
                strImg = objJson.isNull("Imagen") ? "" : objJson.getString("Imagen");
                if (!objJson.isNull("Facebook")) {
                    strFacebook = objJson.getString("Facebook");
                }
                if (!objJson.isNull("Instagram")) {
                    strInstagram = objJson.getString("Instagram");
                }
                if (!objJson.isNull("Twitter")) {
                    strTwitter = objJson.getString("Twitter");
                }
                if (!objJson.isNull("Whatsapp")) {
                    strWhatsapp = objJson.getString("Whatsapp");
                }
                if (!objJson.isNull("Youtube")) {
                    strYoutube = objJson.getString("Youtube");
                }
                txt_titulo_event.setText(strTitulo);
                txtPhone.setText(strPhone);
                txtPhone.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // strPhone is a field and is read at tap time. Spaces are stripped, so "55
                        // 1234 5678" dials "tel:5512345678". ACTION_DIAL only opens the dialer and
                        // does not place the call.
                        Uri uri = Uri.parse("tel:" + strPhone.replaceAll(" ",""));
                        Intent intent = new Intent(Intent.ACTION_DIAL, uri);
                        fragmentActivity.startActivity(intent);
                    }
                });
                // Html.fromHtml turns the anchor into a clickable span, and LinkMovementMethod on
                // the next line is needed for that span to react to taps.
                txtWeb.setText(Html.fromHtml("<a style=\"color: #cc0000\"" + " href=\"" + strPagina + "\">" + strPagina + "</a>"));
                txtWeb.setMovementMethod(LinkMovementMethod.getInstance());
                // Hides the title row when the bound title text equals "".
                if (txt_titulo_event.getText().equals("")) {
                    txt_titulo_event.setVisibility(View.GONE);
                }
                // Wraps the image URL in a small HTML page. htmlEncode escapes quotes and angle
                // brackets so the URL cannot break out of the src attribute, and the CSS limits
                // the image to the viewport.
                final String strBodyImg = "<html><head>" +
                        "<script type=\"text/javascript\">\n" +
                        "function AbrirImg(Img) {\n" +
                        " Android.AbrirImg(Img);\n" +
                        "}\n" +
                        "</script>" +
                        "<style>img{max-height: 100%;max-width: 100%;}</style> " +
                        "</head><body>" +
                        "<center><img src=\"" + TextUtils.htmlEncode(strImg) + "\" ></center></body></html>";

                // Loading with a base URL lets relative paths in the markup resolve against it and
                // gives the page an http origin rather than a data: origin.
                imgEvent.loadDataWithBaseURL("http://www.school-portal.example", strBodyImg, "text/html; charset=utf-8", "utf-8", null);
                // API HTML content is appended as it comes, after a head that declares UTF-8, so
                // the WebView decodes accented text correctly.
                String strHtmlContenido = "<?xml version=\"1.0\" encoding=\"UTF-8\" ?>" +
                        "<html><head><meta http-equiv=\"content-type\" content=\"text/html; charset=utf-8\" />" +
                        "</head><body>" + contenido;

                wb.setWebChromeClient(new WebChromeClient());
                wb.getSettings().setJavaScriptEnabled(true);

                wb.loadDataWithBaseURL("http://www.school-portal.example", strHtmlContenido, "text/html; charset=utf-8", "UTF-8", null);
                // The Handler posts to the looper of the calling thread. The page is shown after a
                // fixed 500 ms, not when the WebViews report that loading has finished.
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        progrssBar.setVisibility(View.GONE);
                        lytPortada.setVisibility(View.VISIBLE);
                    }
                }, 500);
                // The listeners can only capture final locals, so each link is copied first. Each
                // icon then opens its own URL through Utilidades.intenOpenUrl.
                final String strFacebookUrl = strFacebook;
                imgFacebook.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        objUtils.intenOpenUrl(vista.getContext(), strFacebookUrl);
                    }
                });
                final String strInstagramUrl = strInstagram;
                imgInstagram.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        objUtils.intenOpenUrl(vista.getContext(), strInstagramUrl);
                    }
                });
                final String strTwitterUrl = strTwitter;
                imgTwitter.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        objUtils.intenOpenUrl(vista.getContext(), strTwitterUrl);
                    }
                });
                final String strWhatsappUrl = strWhatsapp;
                imgWhatsapp.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        objUtils.intenOpenUrl(vista.getContext(), strWhatsappUrl);
                    }
                });
                final String strYoutubeUrl = strYoutube;
                imgYoutube.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        objUtils.intenOpenUrl(vista.getContext(), strYoutubeUrl);
                    }
                });
                // Icons are only ever made visible here. An empty link leaves its icon in whatever
                // state the layout gave it.
                if (!strFacebook.equals("")) {
                    imgFacebook.setVisibility(View.VISIBLE);
                }
                if (!strTwitter.equals("")) {
                    imgTwitter.setVisibility(View.VISIBLE);
                }
                if (!strInstagram.equals("")) {
                    imgInstagram.setVisibility(View.VISIBLE);
                }
                if (!strWhatsapp.equals("")) {
                    imgWhatsapp.setVisibility(View.VISIBLE);
                }
                if (!strYoutube.equals("")) {
                    imgYoutube.setVisibility(View.VISIBLE);
                }

                // A TipoUsuario of 1 reads AlumnoLlave from preferences. Any other type takes the
                // first Familia entry, so Familia.familiaList must be non-empty, or get(0) throws
                // and the outer catch skips the rest of this method.
                UsuTipo = pfrPreferences.getInt("TipoUsuario", 0);
                CicLlave = pfrPreferences.getInt("CicloLlave", 0);
                if (UsuTipo == 1) {
                    AluLlave = pfrPreferences.getInt("AlumnoLlave", 0);
                } else {
                    AluLlave = Familia.familiaList.get(0).getIntLlaveAlumno();
                }
                // The anonymous subclass overrides onPostExecute, which runs on the main thread
                // after doInBackground. The string s may be null if the request threw.
                new TraerCuestionarioRequest() {
                    @Override
                    protected void onPostExecute(String s) {
                        super.onPostExecute(s);
                        try {
                            strDatosVmCto = s;
                            final JSONObject jsObjRaiz = objValidacion.mtdExistObject(strDatosVmCto);
                            // The card is shown only when "Cuestionario" is present and its
                            // "Activo" is true. Activo false hides it, and an absent key leaves it
                            // unchanged.
                            if (!jsObjRaiz.isNull("Cuestionario")) {
                                final JSONObject jsObjCto = objValidacion.mtdExistObject(jsObjRaiz.getJSONObject("Cuestionario").toString());
                                if(jsObjCto.getBoolean("Activo")){
                                    lyt_cuestionario.setVisibility(View.VISIBLE);
                                    txt_cto_titulo.setText(jsObjCto.getString("Titulo"));
                                    txt_cto_descripcion.setText(jsObjCto.getString("Descripcion"));
                                } else {
                                    lyt_cuestionario.setVisibility(View.GONE);
                                }
                            }
                            // Picks the status icon: a check when Realizado is true and Resultado
                            // is exactly "Sin síntomas", a red minus when Realizado is true with
                            // any other result, and the hospital icon otherwise. The hospital icon
                            // is also the error fallback in every case.
                            if(objValidacion.mtdboolean(jsObjRaiz,"Realizado")){
                                if(objValidacion.mtdString(jsObjRaiz, "Resultado").equals("Sin síntomas")){
                                    Picasso.with(Objects.requireNonNull(fragmentActivity).getApplicationContext()).load(R.drawable.ic_check_circle).error(R.drawable.ic_hospital_box).into(img_estatus_portada);
                                } else {
                                    Picasso.with(Objects.requireNonNull(fragmentActivity).getApplicationContext()).load(R.drawable.ic_minus_circle_red).error(R.drawable.ic_hospital_box).into(img_estatus_portada);
                                }
                            } else{
                                Picasso.with(Objects.requireNonNull(fragmentActivity).getApplicationContext()).load(R.drawable.ic_hospital_box).error(R.drawable.ic_hospital_box).into(img_estatus_portada);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }.execute();

                // The listener is set at once, before the request completes. On tap it replaces
                // content_main with CuestionarioFragment, passes strDatosVmCto as read at that
                // moment, and adds the change to the back stack so Back returns to the cover page.
                lyt_cuestionario.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {
                            Fragment fragment = new CuestionarioFragment();
                            Bundle bd = new Bundle();
                            bd.putString("datos_vm_cto",strDatosVmCto);
                            fragment.setArguments(bd);
                            FragmentTransaction ft = fragmentActivity.getSupportFragmentManager().beginTransaction();
                            ft.replace(R.id.content_main, fragment);
                            ft.addToBackStack(null);
                            ft.commit();
                        } catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                });
            } else {
                // A failed or empty response only hides the spinner, and no content is bound.
                progrssBar.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
    /**
     * Shows a short toast in the given context.
     */
    private void showMessage(Context context,String text){
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }


    /**
     * Builds the homework list. The progress bar is hidden first whatever the outcome. The student
     * key comes from the "llavealumno" argument, and it is null when the fragment has no
     * arguments, which later selects the family endpoint.
     */
    public void mtdFrgTareas(View vista, RespuestaApi objRespuestaApi) {

        RecyclerView rec = vista.findViewById(R.id.recyclerTareas);
        final ProgressBar progrssBar = vista.findViewById(R.id.progress_bar_tareas);
        final Spinner sp_subjects=vista.findViewById(R.id.sp_subject_homework);
        final Spinner sp_status=vista.findViewById(R.id.sp_status_homework);


        progrssBar.setVisibility(View.GONE);

        if (objRespuestaApi.isBlnResu() && !objRespuestaApi.getStrResuApiJson().equals("")) {
            final String strLlaveAlumno;
            if (fragment.getArguments() != null) {
                strLlaveAlumno = fragment.getArguments().getString("llavealumno");
            } else {
                strLlaveAlumno = null;
            }

            // Items are parsed one at a time, so a JSONException on one entry skips only that
            // entry.
            JSONArray jsonArray = objValida.mtdJsonArrayIsNull(objRespuestaApi.getStrResuApiJson());
            final List<Tareas> list = new ArrayList<>(jsonArray.length());
            for (int i = 0; i < jsonArray.length(); i++) {
                try {
                    list.add(new Tareas().mtdItemTareas(objValida.mtdOptJsonArray(jsonArray, i), strLlaveAlumno));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            rec.setLayoutManager(new LinearLayoutManager(fragmentActivity, RecyclerView.VERTICAL, false));
            rec.setHasFixedSize(true);
            final TareasAdapter tareasAdapter = new TareasAdapter(fragmentActivity, list, rec);
            // More pages are loaded only when the first page has more than 8 items. The
            // one-element arrays let the anonymous classes change the delay and the page number,
            // and the page starts at 2 because page 1 is already shown.
            if (list.size() > 8) {
                final int[] intLoad = {4000};
                final int[] contador_alumno = {2};
                tareasAdapter.setOnLoadMoreListener(new OnLoadMoreListener() {
                    @Override
                    public void onLoadMore() {

                        // A null entry is appended and reported as inserted at the last position.
                        // It is removed again before the next page is requested.
                        list.add(null);
                        tareasAdapter.notifyItemInserted(list.size() - 1);

                        Handler handler = new Handler();
                        // The delay is intLoad[0]: 4000 ms at first, and 0 once an empty page has
                        // been received.
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // notifyItemRemoved(list.size()) after the removal gives the
                                // placeholder's old index: with 10 items plus the placeholder,
                                // size 11 drops to 10, and index 10 is reported.
                                list.remove(list.size() - 1);
                                tareasAdapter.notifyItemRemoved(list.size());

                                // intSize marks where the new page starts being appended.
                                final int intSize = list.size();
                                // The spinner filters are read at load time. The selected items
                                // must be Subject and HomeworkStatus, or the casts throw.
                                int intSubject=((Subject)sp_subjects.getSelectedItem()).getLlave();

                                int intStatus=((HomeworkStatus)sp_status.getSelectedItem()).getLlave();
                                // The family endpoint uses the Llave_familia preference and the
                                // student endpoint uses strLlaveAlumno. Both ask for pages of 10
                                // at page contador_alumno[0].
                                String strApi = (strLlaveAlumno==null?objApis.ApiTareasFamV2(pfrPreferences.getInt("Llave_familia", 0),10,contador_alumno[0],intSubject,intStatus):objApis.ApiTareasAluV2(strLlaveAlumno,10,contador_alumno[0],intSubject,intStatus));
                                // The mode is "GetApis" while strAuxPagination is "si", and ""
                                // afterwards.
                                new RequestApiAsyncTask(strApi, strAuxPagination.equals("si") ? "GetApis" : "", "", fragmentActivity, null, fragment) {
                                    @Override
                                    protected void onPostExecute(RespuestaApi objResulta) {
                                try {
                                    JSONArray jsArr;
                                    jsArr = objValida.mtdJsonArrayIsNull(objResulta.getStrResuApiJson());
                                    if (jsArr.length() == 0 && !"".equals(objResulta.getStrResuApiJson())) {
                                        intLoad[0] = 0;
                                        strAuxPagination = "hehenosbryae";
                                    } else if (jsArr.length() == 0) {
                                        // A failed request ("") is no page: the next scroll asks for the same page again.
                                        tareasAdapter.setLoaded(false);
                                    } else {
                                        // i only counts the appended items, while cposicion
                                        // indexes jsArr from 0. For example, intSize 10 with 10
                                        // results runs i from 10 to 19 and cposicion from 0 to 9.
                                        int intNewlimite = intSize + jsArr.length();
                                        int cposicion = 0;
                                        for (int i = intSize; i < intNewlimite; i++) {
                                            list.add(new Tareas().mtdItemTareas(objValida.mtdOptJsonArray(jsArr, cposicion), strLlaveAlumno));
                                            cposicion++;
                                        }
                                        // The page number advances only after a non-empty page, so
                                        // the second successful load asks for page 3.
                                        contador_alumno[0]++;
                                        // notifyDataSetChanged rebinds every row, and
                                        // setLoaded(false) lets the next scroll load again. Any
                                        // exception in this callback is caught and ignored.
                                        tareasAdapter.notifyDataSetChanged();
                                        tareasAdapter.setLoaded(false);
                                    }
                                } catch (Exception e) {
                                }
                                    }
                                }.execute();
                            }
                        }, intLoad[0]);
                    }
                });
            }
            // The load-more listener is set before the adapter is attached to the RecyclerView.
            rec.setAdapter(tareasAdapter);

            // A tap opens RubroDetallesActivity with the student key, the subject key, the subject
            // description and the "Tareas" marker, all read from list. A tap on the null
            // placeholder row throws inside the try, and the empty catch swallows it, so nothing
            // opens.
            tareasAdapter.setOnItemClickListener(new TareasAdapter.OnItemSelectedListener() {
                @Override
                public void onItemSelected(View v, int posicion) {
                    try {
                        Intent j = new Intent((fragmentActivity), RubroDetallesActivity.class);
                        Bundle bundle = new Bundle();
                        String numtext = tareasAdapter.getList().get(posicion).getLlaveMateria();
                        bundle.putString("LlaveAlumno", list.get(posicion).getLlave_alumno());
                        bundle.putString("LlaveRubroTarea", list.get(posicion).getLlaveMateria());
                        bundle.putString("DescripcionMateria", list.get(posicion).getDescripcionMateria());
                        bundle.putString("TareaDetalle", "Tareas");
                        j.putExtras(bundle);
                        fragmentActivity.startActivity(j);
                        // The activity change uses the app's own enter and exit animations.
                        fragmentActivity.overridePendingTransition(R.anim.enter, R.anim.exit);
                    } catch (Exception e) {

                    }
                }
            });
        }
    }


    /**
     * Builds the list of earlier notices. The toolbar colour comes from ColorPrimary, with
     * "#4D466C" as the default. The colour parsing and the argument lookup sit outside any try, so
     * an unparseable colour or a null arguments bundle throws out of this method.
     */
    public void mtdFrgAvisosAnterior(View vista, RespuestaApi Api) {
        RecyclerView rec = vista.findViewById(R.id.recyclerAvisosAnteriores);
        final ProgressBar progrssBar = vista.findViewById(R.id.progress_bar);
        final Toolbar toolbar = vista.findViewById(R.id.toolbaravisosanterior);
        final ImageView imgRegreso = vista.findViewById(R.id.img_regresar_aviso_anteriores);

        rec.setLayoutManager(new LinearLayoutManager(fragmentActivity));
        String color = pfrPreferences.getString("ColorPrimary", "#4D466C");
        toolbar.setBackgroundColor(Color.parseColor(color));
        imgRegreso.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The back arrow hands control to the activity's normal back handling.
                fragmentActivity.onBackPressed();
            }
        });

        // getInt returns 0 when "llave_alumno" is absent.
        int intAlumnoLlaveFamiliaAvisosAnteriories = fragment.getArguments().getInt("llave_alumno");
        progrssBar.setVisibility(View.GONE);
        if (Api.isBlnResu() && !Api.getStrResuApiJson().equals("")) {
            JSONArray jsArrConcepultosDeAvisos = null;
            try {
                // The response is parsed with new JSONArray directly, so malformed JSON throws and
                // the empty outer catch leaves the list without an adapter.
                jsArrConcepultosDeAvisos = new JSONArray(Api.getStrResuApiJson());// ASIGNACION DE CONCEPTOS AL JSONARRAY
                final List<Avisos> list = new ArrayList<>(jsArrConcepultosDeAvisos.length());
                for (int i = 0; i < jsArrConcepultosDeAvisos.length(); i++) {
                    list.add(new Avisos().mtdItemAvisos(objValida.mtdOptJsonArray(jsArrConcepultosDeAvisos, i), intAlumnoLlaveFamiliaAvisosAnteriories));
                }
                final AvisosAlumnoAdapter objAvisosAlumnoAdapter = new AvisosAlumnoAdapter(fragment.getContext(), fragmentActivity, list, rec, null);
                rec.setAdapter(objAvisosAlumnoAdapter);

                // Paging starts only above 15 items. Requests ask for 20 per page, starting at
                // page 2.
                if (list.size() > 15) {
                    final int[] intLoad = {4000};
                    final int[] contador_alumno = {2};
                    objAvisosAlumnoAdapter.setOnLoadMoreListener(new OnLoadMoreListener() {
                        @Override
                        public void onLoadMore() {

                            list.add(null);
                            objAvisosAlumnoAdapter.notifyItemInserted(list.size() - 1);
                            Handler handler = new Handler();
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        list.remove(list.size() - 1);
                                        objAvisosAlumnoAdapter.notifyItemRemoved(list.size());

                                        final int intSize = list.size();
                                        String strApi = objApis.ApiAvisosAnterior(intAlumnoLlaveFamiliaAvisosAnteriories, 20, contador_alumno[0]);
                                        // The last argument is null here, where the homework list
                                        // passes the fragment.
                                        new RequestApiAsyncTask(strApi, strAuxPagination.equals("si") ? "GetApis" : "", "", fragmentActivity, null, null) {
                                            @Override
                                            protected void onPostExecute(RespuestaApi objResulta) {
                                        // Unlike the homework list, this callback notifies the
                                        // adapter and calls setLoaded(false) in every outcome,
                                        // including end-of-data and failed requests.
                                        int cposicion = 0;
                                        JSONArray jsArr;
                                        try {
                                            jsArr = objValida.mtdJsonArrayIsNull(objResulta.getStrResuApiJson());
                                            // A failed request ("") is no page: the next scroll asks for the same page again.
                                            if (jsArr.length() == 0 && !"".equals(objResulta.getStrResuApiJson())) {
                                                // An empty page from a response that did arrive ends
                                                // paging: later attempts run with no delay and drop
                                                // the "GetApis" mode.
                                                intLoad[0] = 0;
                                                strAuxPagination = "no hay pagination :)";
                                            } else if (jsArr.length() > 0) {
                                                // Appends in the same way as the homework list, and
                                                // advances the page only when items arrived.
                                                int intNewlimite = intSize + jsArr.length();
                                                for (int i = intSize; i < intNewlimite; i++) {
                                                    list.add(new Avisos().mtdItemAvisos(objValida.mtdOptJsonArray(jsArr, cposicion), intAlumnoLlaveFamiliaAvisosAnteriories));
                                                    cposicion++;
                                                }
                                                contador_alumno[0]++;
                                            }
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                        objAvisosAlumnoAdapter.notifyDataSetChanged();
                                        objAvisosAlumnoAdapter.setLoaded(false);
                                            }
                                        }.execute();
                                    } catch (Exception e) {

                                    }
                                }
                            }, intLoad[0]);
                        }
                    });
                }
            } catch (Exception e) {

            }
        }
    }

    /**
     * Fetches the questionnaire status in the background through Conexion.mtdGetApis. It is an
     * inner class, so it reads AluLlave, CicLlave and fragmentActivity from the enclosing
     * instance. The result is null when the request throws, because strResultado is never assigned
     * in that case.
     */
    public  class TraerCuestionarioRequest extends AsyncTask<Void, Void, String> {
        String strResultado;
        String strRutaApi = "";

        @Override
        protected String doInBackground(Void... voids) {
            try {
                Conexion objeConexion = new Conexion();
                // With AluLlave 25 and CicLlave 3 the path is
                // "api/v0.1/cuestionario/1/alumnos/25/ciclos/3". A null AluLlave puts "null" into
                // the path. strRutaApi keeps the last path used.
                strResultado = objeConexion.mtdGetApis((strRutaApi = "api/v0.1/cuestionario/1/alumnos/"+AluLlave+"/ciclos/"+ CicLlave), fragmentActivity);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return strResultado;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
        }
    }
}
