/*
 * Wraps the app's calls to one REST server, made through the Apache HttpClient. A password login
 * and a refresh-token flow store the session in the "guardar_datos" SharedPreferences file. GET,
 * POST, PUT and DELETE helpers read those values back to build each request. Every helper records
 * the calling Activity in the static actGeneral, then sends the request with tenant, device and
 * Bearer headers. On a 401 it calls mtdRefreshAccessToken and repeats the request once with the
 * token just saved. Results come back as strings that join the status code with a body, a file
 * path or a key, and the status, client, request and response are also left in static fields
 * shared by every instance; mtdGetAccessToken has to run first, since it writes the client
 * credentials, disID and refresh token that the refresh step reads.
 */
package jaldedor.alumnos.muralweb.gaia.gmuralweb.models;

import static java.net.HttpURLConnection.HTTP_BAD_REQUEST;
import static java.net.HttpURLConnection.HTTP_OK;
import static java.net.HttpURLConnection.HTTP_UNAUTHORIZED;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Environment;

import androidx.fragment.app.FragmentActivity;

import com.google.gson.Gson;

import jaldedor.alumnos.muralweb.gaia.gmuralweb.Activities.LoginActivity;
import jaldedor.alumnos.muralweb.gaia.gmuralweb.utilidades.Utilidades;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.ParseException;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpDelete;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpPut;
import org.apache.http.entity.StringEntity;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.ContentBody;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every field is static, so all Conexion objects and all threads read and write the same
 * connection state; an instance is only a handle for the request methods. Each request method
 * blocks until the server answers, and the refresh it may trigger starts activities through
 * actGeneral, so callers run these methods away from the UI thread and keep actGeneral pointing at
 * a live activity.
 */
public class Conexion {
    /**
     * Editor used by both token methods; each of them finishes its writes with commit(), so the
     * new token can be read as soon as that method returns.
     */
    public static SharedPreferences.Editor speEditor;
    /**
     * Base URL for every request; it ends in a slash, so a route such as "token" is appended
     * without one of its own by plain concatenation.
     */
    public static String strSite = "https://api.example/server/";
    /**
     * Full URL of the latest mtdGetApis request. The other methods declare a local variable with
     * the same name, so they leave this field untouched.
     */
    public static String strUrlApi = "";

    /**
     * Response and request objects of the most recent call. Every request method overwrites them,
     * so after a call they describe only that call, whichever instance made it.
     */
    public static HttpResponse httpResponse;
    public static HttpGet httpGet;
    public static HttpPost httpPost;
    public static HttpDelete httpDelete;


    /**
     * Reassigned to a new DefaultHttpClient at the start of each request method, so no connection
     * or cookie store carries over from one call to the next through this field.
     */
    public static DefaultHttpClient httpClient;
    /**
     * actGeneral is the context the token methods use for preferences and navigation, and every
     * request method sets it before a refresh may be needed; activity is set only by the
     * one-argument constructor and is read only by the connectivity checks.
     */
    public static Activity actGeneral, activity;
    /**
     * HTTP status of the last request, or 0 when a request failed before any status arrived.
     * Callers of methods that return only a body read the status from here.
     */
    public static int intcode;
    /**
     * Client id and secret sent with the password grant. mtdGetAccessToken also copies both into
     * preferences, so the refresh request reads them from there and not from these fields.
     */
    public static String strClientId = "YOUR_CLIENT_ID";
    public static String strClientSecret = "YOUR_CLIENT_SECRET";
    /**
     * Grant type of the first login only; the refresh request sends "refresh_token" instead.
     */
    public static String strGrantType = "password";
    public static String titulo = "";
    /**
     * File name of the last PDF written by mtdPostDescargarPdf or mtdGetDescargarPdf. It keeps its
     * previous value when a download does not end with 200.
     */
    public static String NombrePdf="";
    /**
     * Used as a path segment in the default device route built by mtdPutRegistrardispositivo, e.g.
     * api/v0.2/dispositivos/<disLlave>.
     */
    public static String version="v0.2";
    public static HttpPut httpPut;

    /**
     * Leaves the static activity as it is, so the connectivity checks on this instance use
     * whatever activity an earlier one-argument construction stored there.
     */
    public Conexion() {
    }

    /**
     * Stores the activity in a static field, so the connectivity checks on every instance use the
     * activity passed to the most recent constructor call.
     */
    public Conexion(Activity actGeneral) {
        Conexion.activity = actGeneral;
    }

    /**
     * Exchanges the stored refresh token for a new token pair. Every input comes from preferences
     * opened through the static actGeneral, which each request method sets before it calls this. A
     * 400 wipes the stored session and opens a login screen, and a 200 overwrites the tokens. Any
     * other status, or an I/O error, leaves preferences unchanged, so the caller's retry sends the
     * old token again.
     */
    public static void mtdRefreshAccessToken() {

        // Opened once at the start; the 200 branch copies escuela and username from it back into
        // the same file.
        SharedPreferences preferences = actGeneral.getSharedPreferences("guardar_datos", Context.MODE_PRIVATE);

        // A local request object and, below, a local client, so a refresh run in the middle of
        // another method does not replace the static httpPost or httpClient that method is still
        // using.
        HttpPost httpPost = new HttpPost(strSite + "token");

        List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();

        // Form fields of the refresh grant. The refresh token, client id and client secret all
        // come from preferences that mtdGetAccessToken wrote at login.
        nameValuePairs.add(new BasicNameValuePair("grant_type", "refresh_token"));
        nameValuePairs.add(new BasicNameValuePair("refresh_token", preferences.getString("refresh_token", null)));
        nameValuePairs.add(new BasicNameValuePair("client_id", preferences.getString("clientId", null)));
        nameValuePairs.add(new BasicNameValuePair("client_secret", preferences.getString("clientSecret", null)));
        // The refresh call carries no Bearer header. It identifies itself only through the form
        // fields and the tenant and device headers taken from preferences.
        httpPost.removeHeaders("Authorization");
        httpPost.addHeader("X-Tenant-Id", preferences.getString("escuela", null));
        httpPost.addHeader("X-Dis-Id", preferences.getString("disID", null));
        httpPost.addHeader("Content-Type", "application/json");


        HttpClient httpClient = new DefaultHttpClient();

        try {
            // The fields above become the body, form-encoded in UTF-8.
            httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs, HTTP.UTF_8));

            // Sent with the local client created above, which is separate from the static
            // httpClient of the calling method.
            HttpResponse httpRes = httpClient.execute(httpPost);

            int intCode = httpRes.getStatusLine().getStatusCode();

            HttpEntity httpEntity = httpRes.getEntity();

            String strRespuesta = null;
            // The body is read in full before the status is examined, so its text is at hand for
            // the JSON parse in the 200 branch.
            if (!httpEntity.equals(null)) {
                strRespuesta = EntityUtils.toString(httpEntity, HTTP.UTF_8);
            }

            // A 400 ends the session: the stored data is erased and the user is sent to a login
            // screen.
            if (intCode == HTTP_BAD_REQUEST) {

                SharedPreferences preferencesExisteIcono = actGeneral.getSharedPreferences("guardar_datos", Context.MODE_PRIVATE);

                // The icon flag and the school name are read before clear() below; clearing first
                // would reset the flag to false and the name to empty.
                boolean existe = preferencesExisteIcono.getBoolean("blnIconoModificado", false);


                // The school name with spaces removed, trimmed and lower-cased, e.g. "Mi Escuela"
                // becomes "miescuela". It names the activity class opened below when the flag is
                // set.
                String nombre = preferencesExisteIcono.getString("escuela", "").replace(" ", "").trim().toLowerCase();


                // apply() writes to disk in the background, but the in-memory preferences are
                // emptied at once, so any later read in this process already finds no token.
                preferencesExisteIcono.edit().clear().apply();


                // With the flag set, the target class is packageName + ".Activities." + that name,
                // e.g. <package>.Activities.miescuela. The class must be declared in the app, or
                // startActivity throws ActivityNotFoundException.
                if (existe == true) {

                    String strPackName = actGeneral.getPackageName();

                    ComponentName cptName = new ComponentName(strPackName, strPackName + ".Activities." + nombre);

                    Intent restart = new Intent();

                    restart.setComponent(cptName);

                    actGeneral.startActivity(restart);

                    // finish() closes the activity the refresh ran for, so the user cannot go back
                    // to the screen whose session just ended.
                    actGeneral.finish();


                } else {
                    // Without the flag, the plain LoginActivity is opened instead.
                    Intent restart = new Intent(actGeneral, LoginActivity.class);
                    actGeneral.startActivity(restart);
                    actGeneral.finish();
                }


            } else if (intCode == HTTP_OK) {

                try {
                    // On 200 the body must be a JSON object with access_token, refresh_token,
                    // userId and disLlave. If any of them is missing, getString throws before
                    // commit(), the catch only logs it, and the old tokens stay stored.
                    JSONObject json = new JSONObject(strRespuesta);


                    SharedPreferences settings = actGeneral.getSharedPreferences("guardar_datos", Context.MODE_PRIVATE);

                    // The static editor is reused, so both token methods write through the same
                    // field.
                    speEditor = settings.edit();

                    // escuela and username are written back with the values they already had. The
                    // password entry is removed if one was stored.
                    speEditor.putString("escuela", preferences.getString("escuela", ""));


                    speEditor.putString("username", preferences.getString("username", ""));


                    speEditor.remove("password");


                    speEditor.putString("token_access", json.getString("access_token"));


                    speEditor.putString("refresh_token", json.getString("refresh_token"));

                    speEditor.putString("userid", json.getString("userId"));

                    speEditor.putString("disLlave", json.getString("disLlave"));

                    speEditor.putString("guardado", "si");

                    // commit() is synchronous, and the caller rereads token_access from the same
                    // preferences right after this method returns to build its retry.
                    speEditor.commit();


                } catch (JSONException e1) {
                    e1.printStackTrace();
                }


            }

        } catch (ClientProtocolException e1) {
            e1.printStackTrace();
        } catch (IOException e1) {
            e1.printStackTrace();
        }
    }

    /**
     * Logs in with the password grant and saves the session. The activity passed in becomes the
     * static actGeneral that later refreshes use. A status of 400 or more leads to another
     * attempt, with at most three requests in all, and a third failure throws RuntimeException. An
     * I/O error is only logged and saves nothing. On success, the parsed response supplies the
     * stored tokens, which are saved together with the client credentials and disID that the
     * refresh step needs.
     */
    public static void mtdGetAccessToken(Token token, Activity actGeneral) {
        Conexion.actGeneral = actGeneral;

        // A local request and, below, a local client, kept apart from the static fields used by
        // the other request methods.
        HttpPost httpPost = new HttpPost(strSite + "token");
        List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();

        // Form fields of the password grant, filled from the Token object and from the static
        // client credentials.
        nameValuePairs.add(new BasicNameValuePair("grant_type", strGrantType));
        nameValuePairs.add(new BasicNameValuePair("password", token.getPassword()));
        nameValuePairs.add(new BasicNameValuePair("username", token.getUsername()));
        nameValuePairs.add(new BasicNameValuePair("client_id", strClientId));
        nameValuePairs.add(new BasicNameValuePair("client_secret", strClientSecret));


        // Tenant and device ids travel as headers. The same values are stored below as escuela and
        // disID, and every later request reads them from there.
        httpPost.addHeader("X-Tenant-Id", token.getTenain());
        httpPost.addHeader("X-Dis-Id", token.getDis_id());
        httpPost.addHeader("Content-Type", "application/json");


        DefaultHttpClient httpclient = new DefaultHttpClient();

        try {
            httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs, HTTP.UTF_8));
            HttpResponse httpRes = httpclient.execute(httpPost);

            Map<String, Object> map;

            int code = httpRes.getStatusLine().getStatusCode();
            // Retry path. The unread body of the failed response is released with consumeContent
            // before the same client sends the request again; DefaultHttpClient's default
            // connection manager holds a single connection that must be released before it can be
            // reused.
            if (code >= 400) {
                httpPost.addHeader("X-Tenant-Id", token.getTenain());
                httpPost.addHeader("X-Dis-Id", token.getDis_id());
                httpPost.addHeader("Content-Type", "application/json");
                HttpEntity theEntity = httpRes.getEntity();

                try {
                    theEntity.consumeContent();
                } catch (IOException e) {
                    e.printStackTrace();
                }

                // Second request, judged by the same threshold of 400.
                httpRes = httpclient.execute(httpPost);
                code = httpRes.getStatusLine().getStatusCode();
                if (code >= 400) {
                    HttpEntity theEntity2 = httpRes.getEntity();
                    httpPost.removeHeaders("Authorization");
                    httpPost.addHeader("X-Tenant-Id", token.getTenain());
                    httpPost.addHeader("X-Dis-Id", token.getDis_id());
                    httpPost.addHeader("Content-Type", "application/json");
                    try {
                        theEntity2.consumeContent();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                    // Third and last request. A status of 400 or more here ends the login with a
                    // RuntimeException, which the IOException handlers below do not catch, so it
                    // reaches the caller.
                    httpRes = httpclient.execute(httpPost);
                    code = httpRes.getStatusLine().getStatusCode();
                    if (code >= 400) {
                        throw new RuntimeException(
                                "Could not retrieve access token for user: " + token.getUsername());
                    }
                }
            }

            // Reached with a status below 400; the body is turned into a map of its top-level
            // keys.
            map = mtdHandleResponse(httpRes);

            // Preferences are opened through the activity just stored in actGeneral.
            SharedPreferences settings = Conexion.actGeneral.getSharedPreferences("guardar_datos", Context.MODE_PRIVATE);

            speEditor = settings.edit();
            speEditor.putString("escuela", token.getTenain());
            speEditor.putString("username", token.getUsername());
            speEditor.remove("password");
            // Values become text through "" +, so a key missing from the response is stored as the
            // string "null" instead of being left out.
            speEditor.putString("token_access", "" + map.get("access_token"));
            speEditor.putString("refresh_token", "" + map.get("refresh_token"));
            speEditor.putString("userid", "" + map.get("userId"));
            speEditor.putString("guardado", "si");
            speEditor.putString("disLlave", "" + map.get("disLlave"));
            // The client id, the secret and disID are stored because mtdRefreshAccessToken reads
            // them from preferences and not from the static fields.
            speEditor.putString("clientId", strClientId);
            speEditor.putString("clientSecret", strClientSecret);
            speEditor.putString("disID", token.getDis_id());
            // A synchronous write, so a caller can read the new token as soon as this method
            // returns.
            speEditor.commit();


        } catch (ClientProtocolException e) {
            e.printStackTrace();

        } catch (IOException e) {
            e.printStackTrace();

        }
    }

    /**
     * Chooses a parser by Content-Type. A missing header counts as JSON, and a value containing
     * application/json goes to mtdHandleJsonResponse. Anything else throws RuntimeException. Only
     * containment is tested, so "application/json; charset=utf-8" is also accepted.
     */
    public static Map<String, Object> mtdHandleResponse(HttpResponse response) {
        String contentType = null;

        // getContentType returns the header or null; the null case falls back to JSON handling.
        if (response.getEntity().getContentType() != null) {
            contentType = response.getEntity().getContentType().getValue();
            System.out.println(response.getEntity().getContentType().getValue());
        } else {
            contentType = "application/json";
        }

        if (contentType.contains("application/json")) {
            return mtdHandleJsonResponse(response);

        } else
            throw new RuntimeException("Cannot handle " + contentType
                    + " content type. Supported content types include "
                    + "JSON, XML and URLEncoded");
    }

    /**
     * Reads the whole entity as text and copies the top-level fields of the JSON object into a
     * HashMap. Values keep the types org.json gives them, so a nested object stays a JSONObject.
     * Parse and read errors are only logged.
     */
    public static Map<String, Object> mtdHandleJsonResponse(HttpResponse response) {

        JSONObject jsonObj = null;

        try {
            // EntityUtils.toString consumes the stream, so the response entity cannot be read a
            // second time after this.
            jsonObj = new JSONObject(EntityUtils.toString(response.getEntity()));
        } catch (ParseException e1) {
            e1.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        Map<String, Object> resultMap = new HashMap<String, Object>();

        // The HashMap does not keep the JSON field order, so callers look values up by key.
        @SuppressWarnings("unchecked")
        Iterator<String> iter = jsonObj.keys();


        while (iter.hasNext()) {
            String key = iter.next();
            Object value = null;
            try {
                value = jsonObj.get(key);

            } catch (JSONException e) {
                e.printStackTrace();
            }
            // A key whose get failed is still stored, with a null value.
            resultMap.put(key, value);


            // only the key is printed, values may contain tokens
            System.out.println(String.format("  %s", key));
        }

        return resultMap;
    }

    /**
     * Determina si el dispositivo android se encuentra conectado a internet.
     *
     * @return boolean, True si el dispositivo cuenta con conexion a internet
     */
    public boolean mtdIsConnect() {
        // Mobile data is checked first, and Wi-Fi only when mobile is not connected, because ||
        // stops at the first true. Both checks use the static activity set by the one-argument
        // constructor.
        return mtdConectadoRedMovil() || mtdConectadoWifi();
    }

    /**
     * Metodo usado para conocer si el dispositivo cuenta con conexion a internet
     * por medio de la red Wifi.
     *
     * @return boolean, True si el dispositivo cuenta con conexion a internet por medio de Wifi
     */
    public boolean mtdConectadoWifi() {
        boolean blnRespuesta = false;

        // getNetworkInfo with a type constant reports on that one transport only. It counts as
        // online only when the network is both available and connected, so one that is still
        // connecting reads as false.
        ConnectivityManager objConectividad = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);

        if (objConectividad != null) {
            NetworkInfo info = objConectividad.getNetworkInfo(ConnectivityManager.TYPE_WIFI);

            // A null NetworkInfo, returned when the device lacks that transport, leaves the result
            // false.
            if (info != null) {
                if (info.isConnected() && info.isAvailable()) {
                    blnRespuesta = true;
                }
            }
        }

        return blnRespuesta;
    }

    /**
     * Metodo usado para conocer si el dispositivo cuenta con conexion a internet
     * por medio de la red de celular.
     *
     * @return boolean, True si el dispositivo cuenta con conexion a internet por medio de red de celular
     */
    public boolean mtdConectadoRedMovil() {
        boolean blnRespuesta = false;

        ConnectivityManager objConectividad = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);

        if (objConectividad != null) {
            // Same test as mtdConectadoWifi, applied to TYPE_MOBILE.
            NetworkInfo infoRedMovil = objConectividad.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);

            if (infoRedMovil != null) {
                //se obtiene la info de la red
                if (infoRedMovil.isConnected() && infoRedMovil.isAvailable()) {
                    blnRespuesta = true;
                }
            }
        }

        return blnRespuesta;
    }

    /*******************GETS**********************/
    public String mtdGetApis(String strRuta, Activity actGeneral) {
        // Sends an authenticated GET to strSite + strRuta and returns the body text of the last
        // response whatever its status, so an error body comes back just like a normal one; the
        // status stays in intcode. A null activity returns "" without any request. An I/O error
        // returns the body read before it, which is "" if the first request failed.
        String apiResponse = "";

        if (actGeneral != null) {

            try {
                Conexion.actGeneral = actGeneral;

                // Opened once and reused for the retry, so the retry sees the token that the
                // refresh saves into the same file.
                SharedPreferences preferences = actGeneral.getSharedPreferences("guardar_datos", Context.MODE_PRIVATE);
                // The full URL goes into the static strUrlApi, and the retry below builds its
                // request from it.
                strUrlApi = strSite + strRuta;
                httpGet = new HttpGet(strUrlApi);
                // The header is built from the stored token_access; when none is stored, it reads
                // "Bearer null".
                httpGet.addHeader("Authorization", mtdGetAuthorizationHeaderForAccessToken(preferences.getString("token_access", null)));
                // X-Tenant-Id carries the stored escuela and X-Dis-Id the stored disID, both saved
                // at login; empty strings are sent when nothing is stored.
                httpGet.addHeader("X-Tenant-Id", preferences.getString("escuela", ""));
                httpGet.addHeader("X-Dis-Id", preferences.getString("disID", ""));
                httpGet.addHeader("Content-Type", "application/json");

                httpClient = new DefaultHttpClient();
                httpResponse = null;

                httpResponse = httpClient.execute(httpGet);

                intcode = httpResponse.getStatusLine().getStatusCode();

                HttpEntity httpEntity = httpResponse.getEntity();

                if (!httpEntity.equals(null)) {

                    apiResponse = EntityUtils.toString(httpEntity, HTTP.UTF_8);
                } else {
                    apiResponse = "";
                }


                // On 401 the token is refreshed and the GET is repeated once. The same preferences
                // object returns the new token because getSharedPreferences hands back a single
                // in-memory instance per name within a process.
                if (intcode == HTTP_UNAUTHORIZED) {

                    mtdRefreshAccessToken();

                    // A new HttpGet is built for the retry, so the request carries only the
                    // refreshed Authorization header instead of the old one as well.
                    httpGet = new HttpGet(strUrlApi);
                    httpGet.addHeader("Authorization", mtdGetAuthorizationHeaderForAccessToken(preferences.getString("token_access", null)));
                    httpGet.addHeader("X-Tenant-Id", preferences.getString("escuela", ""));
                    httpGet.addHeader("X-Dis-Id", preferences.getString("disID", ""));
                    httpGet.addHeader("Content-Type", "application/json");

                    // A new client for the retry, unrelated to the one that received the 401.
                    httpClient = new DefaultHttpClient();
                    httpResponse = null;

                    httpResponse = httpClient.execute(httpGet);

                    intcode = httpResponse.getStatusLine().getStatusCode();

                    httpEntity = httpResponse.getEntity();

                    if (!httpEntity.equals(null)) {
                        apiResponse = EntityUtils.toString(httpEntity, HTTP.UTF_8);
                    }
                }



            } catch (ClientProtocolException e) {
                e.printStackTrace();

            } catch (IOException e) {
                e.printStackTrace();

            }
        }
        return apiResponse;
    }

    /**
     * Metodo utilizado para descargar un archivo del api utilizando el metodo Get,
     * solo si el archivo no existe localmente
     *
     * @param Nombre nombre del archivo
     * @param ruta   endpoint de la api de la cual se descarga el archivo
     * @param modo 1.- guardar en la cache, otro valor.- guardar en ruta1
     * @param ruta1  ruta del archivo cuando modo no es 1
     * @return String, ruta del archivo o vacio si falla la descarga
     */
    public String mtdGetDowloading(String Nombre, String ruta, Activity actGeneral,int modo,String ruta1) {


        // Returns the local path when the file already exists or was downloaded with status 200,
        // and "" in every other case. An existing file ends the method early: no request is made,
        // and its path comes back even if the server copy has changed.
        String resPuesta = "";

        try {
            // Its result is used only when modo is 1.
            String fileNames = Utilidades.MtdGetFileName(Nombre);
            String nombreArchivo="";

            // modo 1 saves under the app cache directory as <cacheDir>/<fileNames>. Any other
            // value uses ruta1 unchanged as the full path.
            if (modo==1) {
                nombreArchivo = actGeneral.getCacheDir().toString() + "/" + fileNames;

            }else{
               nombreArchivo= ruta1;
            }
            File archivo = new File(nombreArchivo);

            // The existence test is on the chosen path, so a file left by an earlier download is
            // reused without asking the server.
            if (!archivo.exists()) {



                // Assigned before the null check so that a refresh during this call uses this
                // activity. A null activity returns "" at once.
                Conexion.actGeneral = actGeneral;
                if (actGeneral != null) {

                    SharedPreferences preferences = actGeneral.getSharedPreferences("guardar_datos", Context.MODE_PRIVATE);
                    String strUrlfinal = strSite + ruta;

                    httpGet = new HttpGet(strUrlfinal);
                    httpGet.addHeader("Authorization", mtdGetAuthorizationHeaderForAccessToken(preferences.getString("token_access", null)));
                    httpGet.addHeader("X-Tenant-Id", preferences.getString("escuela", ""));
                    httpGet.addHeader("X-Dis-Id", preferences.getString("disID", ""));
                    httpGet.addHeader("Content-Type", "application/json");
                    httpClient = new DefaultHttpClient();
                    httpResponse = null;

                    try {

                        // The assignment inside the expression keeps the response in the static
                        // httpResponse, where the 200 branch reads its body.
                        intcode = (httpResponse = httpClient.execute(httpGet)).getStatusLine().getStatusCode();


                        // On 401 the token is refreshed and a new GET is sent once, with the
                        // refreshed header.
                        if (intcode == HTTP_UNAUTHORIZED) {

                            mtdRefreshAccessToken();

                            httpGet = new HttpGet(strUrlfinal);
                            httpGet.addHeader("Authorization", mtdGetAuthorizationHeaderForAccessToken(preferences.getString("token_access", null)));
                            httpGet.addHeader("X-Tenant-Id", preferences.getString("escuela", ""));
                            httpGet.addHeader("X-Dis-Id", preferences.getString("disID", ""));
                            httpGet.addHeader("Content-Type", "application/json");
                            intcode = (httpResponse = httpClient.execute(httpGet)).getStatusLine().getStatusCode();

                        }


                        // Only a 200 writes the file. The whole body is collected in memory, up to
                        // 8092 bytes per read, and written in one call, so the file is opened only
                        // after the download has finished.
                        if (intcode == HTTP_OK){
                            InputStream inputStream = httpResponse.getEntity().getContent();
                            byte[] bRuta = new byte[8092];
                            int bytesRead;
                            ByteArrayOutputStream bAos = new ByteArrayOutputStream();
                            while ((bytesRead = inputStream.read(bRuta)) != -1) {
                                bAos.write(bRuta, 0, bytesRead);
                            }

                            FileOutputStream fileOut = new FileOutputStream(archivo);
                            fileOut.write(bAos.toByteArray());
                            fileOut.close();


                        } else {
                            // Any other status, including a second 401, returns "" and writes no
                            // file.
                            return resPuesta;
                        }



                    } catch (Exception e) {
                        // Any exception during the request or the write also returns "".
                        e.printStackTrace();
                        return resPuesta;
                    }
                } else {
                    return resPuesta;
                }
            }
            // Reached only when the file existed or was just written; the path is set nowhere
            // else, so every early return and the silent outer catch yield "".
            resPuesta=nombreArchivo;
        } catch (Exception e) {

        }
        return resPuesta;
    }

    /*******************POST**********************/

    /**
     * Metodo utilizado para obtener el codigo de respuesta del api utilizando el metodo post
     *
     * @param ruta          endpoint de la api a la cual se va a generar el post
     * @param actGeneral     actividad utilizada para obtener valores
     * @return String, codigo de respuesta
     */
    public String mtdPostEnviarCorreo(String ruta, Activity actGeneral) {


        // Sends a POST with no body and returns only its status as text, e.g. "200", or "0" after
        // an I/O error. With a null activity no request is made, and the text holds whatever
        // intcode kept from the previous call.
        Conexion.actGeneral = actGeneral;

        if (Conexion.actGeneral != null) {
            SharedPreferences preferences = actGeneral.getSharedPreferences("guardar_datos", Context.MODE_PRIVATE);
            // This local strUrlApi shadows the static field, which keeps the value from the last
            // mtdGetApis call.
            String strUrlApi = strSite + ruta;
            httpPost = new HttpPost(strUrlApi);
            httpClient = new DefaultHttpClient();
            httpResponse = null;

            //agregamos el encabezado de la api
            httpPost.addHeader("X-Tenant-Id", preferences.getString("escuela", ""));
            httpPost.addHeader("X-Dis-Id", preferences.getString("disID", ""));
            httpPost.addHeader("Content-Type", "application/json");
            httpPost.addHeader("Authorization", mtdGetAuthorizationHeaderForAccessToken(preferences.getString("token_access", null)));



            try {
                intcode = (httpResponse = httpClient.execute(httpPost)).getStatusLine().getStatusCode();



                // A 401 triggers one refresh and one repeated request; a second 401 is returned as
                // it is.
                if (intcode == HTTP_UNAUTHORIZED) {

                    mtdRefreshAccessToken();

                    httpPost = new HttpPost(strUrlApi);
                    httpPost.addHeader("Authorization", mtdGetAuthorizationHeaderForAccessToken(preferences.getString("token_access", null)));
                    httpPost.addHeader("X-Tenant-Id", preferences.getString("escuela", ""));
                    httpPost.addHeader("X-Dis-Id", preferences.getString("disID", ""));
                    httpPost.addHeader("Content-Type", "application/json");
                    httpClient = new DefaultHttpClient();
                    httpResponse = null;

                    intcode = (httpResponse = httpClient.execute(httpPost)).getStatusLine().getStatusCode();


                }

            } catch (IOException e1) {
                e1.printStackTrace();
                // 0 marks a request that failed before any status arrived.
                intcode = 0;
            }
        }
        return "" + intcode;
    }




    /**
     * Metodo utilizado para descargar un pdf del api utilizando el metodo post
     *
     * @param ruta          endpoint de la api a la cual se va a generar el post
     * @param actGeneral     actividad utilizada para obtener valores
     * @return String, codigo de respuesta seguido de la ruta del archivo descargado
     */
    public String mtdPostDescargarPdf(String ruta, Activity actGeneral) {
        // POSTs to the route and, on 200, saves the body as a file in the app's external Documents
        // directory. The result joins the status and the saved path with no separator, e.g. "200"
        // followed by "<documents>/x.pdf". On any other status only the code comes back, and after
        // an I/O error "0".
        Conexion.actGeneral = actGeneral;
        String nombreArchivo = "";

        if (Conexion.actGeneral != null) {
            SharedPreferences preferences = actGeneral.getSharedPreferences("guardar_datos", Context.MODE_PRIVATE);
            String strUrlApi = strSite + ruta;
            httpPost = new HttpPost(strUrlApi);
            httpClient = new DefaultHttpClient();
            httpResponse = null;

            //agregamos el encabezado de la api
            httpPost.addHeader("X-Tenant-Id", preferences.getString("escuela", ""));
            httpPost.addHeader("X-Dis-Id", preferences.getString("disID", ""));
            httpPost.addHeader("Content-Type", "application/json");
            httpPost.addHeader("Authorization", mtdGetAuthorizationHeaderForAccessToken(preferences.getString("token_access", null)));





            try {
                intcode = (httpResponse = httpClient.execute(httpPost)).getStatusLine().getStatusCode();



                if (intcode == HTTP_UNAUTHORIZED) {

                    mtdRefreshAccessToken();

                    httpPost = new HttpPost(strUrlApi);
                    httpPost.addHeader("Authorization", mtdGetAuthorizationHeaderForAccessToken(preferences.getString("token_access", null)));
                    httpPost.addHeader("X-Tenant-Id", preferences.getString("escuela", ""));
                    httpPost.addHeader("X-Dis-Id", preferences.getString("disID", ""));
                    httpPost.addHeader("Content-Type", "application/json");
                    httpClient = new DefaultHttpClient();
                    intcode = (httpResponse = httpClient.execute(httpPost)).getStatusLine().getStatusCode();


                }





                // Only a 200 produces a file; any other code is returned with an empty path.
                if (intcode == HTTP_OK){
                    InputStream inputStream = httpResponse.getEntity().getContent();
                    // The body is buffered whole in memory, 8192 bytes per read, before the name
                    // is known and the file is opened.
                    byte[] bRuta = new byte[8192];
                    int bytesRead;
                    ByteArrayOutputStream bAos = new ByteArrayOutputStream();
                    while ((bytesRead = inputStream.read(bRuta)) != -1) {
                        bAos.write(bRuta, 0, bytesRead);
                    }
                    // The file name comes from the Content-Disposition header: its first 21
                    // characters are skipped, and mtdNombreArchivoDescarga keeps only the last
                    // path segment of the rest, so a value with directory parts still yields a
                    // name directly inside the Documents directory. A 200 response must carry that
                    // header, longer than 21 characters, or the call throws a runtime exception
                    // that the IOException handler does not catch.
                    String nombre= mtdNombreArchivoDescarga(httpResponse.getFirstHeader("Content-Disposition").getValue().substring(21,httpResponse.getFirstHeader("Content-Disposition").getValue().length()));

                    // The same path string is appended to the status code in the return value.
                    nombreArchivo=actGeneral.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS) + "/" + nombre;
                    File archivo = new File(nombreArchivo);
                    FileOutputStream fileOut = new FileOutputStream(archivo);
                    fileOut.write(bAos.toByteArray());
                    fileOut.close();

                    // NombrePdf changes only after the file is written, so it names the last PDF
                    // saved with success.
                    NombrePdf=nombre;

                }
            } catch (IOException e) {
                e.printStackTrace();
                // An I/O error during the request, the read, the name check or the write returns
                // "0" with no path.
                intcode = 0;
            }
        }
        return intcode+nombreArchivo;
    }

    /**
     * Metodo utilizado para descargar un pdf del api utilizando el metodo get
     *
     * @param ruta          endpoint de la api a la cual se va a generar el get
     * @param actGeneral     actividad utilizada para obtener valores
     * @return String, codigo de respuesta seguido de la ruta del archivo descargado
     */
    public String mtdGetDescargarPdf(String ruta, Activity actGeneral) {
        // Same download, naming and result format as mtdPostDescargarPdf, sent as a GET request.
        Conexion.actGeneral = actGeneral;
        String nombreArchivo = "";

        if (Conexion.actGeneral != null) {
            SharedPreferences preferences = actGeneral.getSharedPreferences("guardar_datos", Context.MODE_PRIVATE);
            String strUrlApi = strSite + ruta;
            httpClient = new DefaultHttpClient();
            httpResponse = null;
            httpGet = new HttpGet(strUrlApi);
            //agregamos el encabezado de la api
            httpGet.addHeader("X-Tenant-Id", preferences.getString("escuela", ""));
            httpGet.addHeader("X-Dis-Id", preferences.getString("disID", ""));
            httpGet.addHeader("Content-Type", "application/json");
            httpGet.addHeader("Authorization", mtdGetAuthorizationHeaderForAccessToken(preferences.getString("token_access", null)));





            try {
                intcode = (httpResponse = httpClient.execute(httpGet)).getStatusLine().getStatusCode();



                if (intcode == HTTP_UNAUTHORIZED) {

                    mtdRefreshAccessToken();

                    httpGet = new HttpGet(strUrlApi);
                    httpGet.addHeader("Authorization", mtdGetAuthorizationHeaderForAccessToken(preferences.getString("token_access", null)));
                    httpGet.addHeader("X-Tenant-Id", preferences.getString("escuela", ""));
                    httpGet.addHeader("X-Dis-Id", preferences.getString("disID", ""));
                    httpGet.addHeader("Content-Type", "application/json");
                    httpClient = new DefaultHttpClient();
                    intcode = (httpResponse = httpClient.execute(httpGet)).getStatusLine().getStatusCode();


                }





                // Only a 200 writes the file; the body is buffered in full before the file is
                // opened.
                if (intcode == HTTP_OK){
                    InputStream inputStream = httpResponse.getEntity().getContent();
                    byte[] bRuta = new byte[8192];
                    int bytesRead;
                    ByteArrayOutputStream bAos = new ByteArrayOutputStream();
                    while ((bytesRead = inputStream.read(bRuta)) != -1) {
                        bAos.write(bRuta, 0, bytesRead);
                    }

                    // Same Content-Disposition handling as in mtdPostDescargarPdf: skip 21
                    // characters, then keep the last path segment.
                    String nombre= mtdNombreArchivoDescarga(httpResponse.getFirstHeader("Content-Disposition").getValue().substring(21,httpResponse.getFirstHeader("Content-Disposition").getValue().length()));
                    nombreArchivo=actGeneral.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS) + "/" + nombre;
                    File archivo = new File(nombreArchivo);
                    FileOutputStream fileOut = new FileOutputStream(archivo);
                    fileOut.write(bAos.toByteArray());
                    fileOut.close();

                    NombrePdf=nombre;

                }
            } catch (IOException e) {
                e.printStackTrace();
                intcode = 0;
            }
        }
        return intcode+nombreArchivo;
    }






    /**
     * Metodo utilizado para obtener el codigo de respuesta del api utilizando el metodo post
     *
     * @param ruta          endpoint de la api el cual se necesita del post
     * @param actGeneral     actividad utilizada para obtener valores
     * @return String, codigo de respuesta seguido de la respuesta del api
     */
    public String mtdPostFacturar(String ruta, Activity actGeneral) {
        // Returns the status followed at once by the body, e.g. "200{...}" or "400" followed by
        // the error text. intcode is reset to 0 first, so a null activity, or a failure of the
        // first request, gives "0".
        Conexion.actGeneral = actGeneral;


        intcode=0;
        String apiResponse = "";
        if (Conexion.actGeneral != null) {
            SharedPreferences preferences = actGeneral.getSharedPreferences("guardar_datos", Context.MODE_PRIVATE);
            String strUrlApi = strSite + ruta;
            httpPost = new HttpPost(strUrlApi);
            httpClient = new DefaultHttpClient();
            httpResponse = null;

            //agregamos el encabezado de la api
            httpPost.addHeader("X-Tenant-Id", preferences.getString("escuela", ""));
            httpPost.addHeader("X-Dis-Id", preferences.getString("disID", ""));
            httpPost.addHeader("Content-Type", "application/json");
            httpPost.addHeader("Authorization", mtdGetAuthorizationHeaderForAccessToken(preferences.getString("token_access", null)));


            try {


                intcode = (httpResponse = httpClient.execute(httpPost)).getStatusLine().getStatusCode();

                // The first body is read before the status test. When a retry happens, its body
                // replaces this one.
                HttpEntity httpEntity = httpResponse.getEntity();

                if (!httpEntity.equals(null)) {

                    apiResponse = EntityUtils.toString(httpEntity, HTTP.UTF_8);
                } else {
                    apiResponse = "";
                }

                if (intcode == HTTP_UNAUTHORIZED) {

                    mtdRefreshAccessToken();

                    httpPost = new HttpPost(strUrlApi);
                    httpPost.addHeader("Authorization", mtdGetAuthorizationHeaderForAccessToken(preferences.getString("token_access", null)));
                    httpPost.addHeader("X-Tenant-Id", preferences.getString("escuela", ""));
                    httpPost.addHeader("X-Dis-Id", preferences.getString("disID", ""));
                    httpPost.addHeader("Content-Type", "application/json");
                    httpClient = new DefaultHttpClient();
                    httpResponse = null;

                    intcode = (httpResponse = httpClient.execute(httpPost)).getStatusLine().getStatusCode();

                    httpEntity = httpResponse.getEntity();

                    if (!httpEntity.equals(null)) {
                        apiResponse = EntityUtils.toString(httpEntity, HTTP.UTF_8);
                    }


                }
            } catch (IOException e1) {
                e1.printStackTrace();
            }
        }


        // HTTP codes have three digits, and "0" comes only with an empty body, which is how a
        // caller can tell the code from the body that follows it.
        return intcode+apiResponse;
    }


    /**
     * Metodo utilizado para obtener el codigo de respuesta del api utilizando el metodo post
     *
     * @param ruta endpoint de la api a la cual se va a generar el post
     * @return String, codigo de respuesta
     */
    public String mtdPostLogut(String ruta, Activity actGeneral) {
        // POST with no body, returning only the status text, or "0" after an I/O error.
        Conexion.actGeneral = actGeneral;

        if (Conexion.actGeneral != null) {
            SharedPreferences preferences = actGeneral.getSharedPreferences("guardar_datos", Context.MODE_PRIVATE);
            String strUrlApi = strSite + ruta;
            httpPost = new HttpPost(strUrlApi);
            httpClient = new DefaultHttpClient();
            httpResponse = null;

            //agregamos el encabezado de la api
            httpPost.addHeader("X-Tenant-Id", preferences.getString("escuela", ""));
            httpPost.addHeader("X-Dis-Id", preferences.getString("disID", ""));
            httpPost.addHeader("Content-Type", "application/json");
            httpPost.addHeader("Authorization", mtdGetAuthorizationHeaderForAccessToken(preferences.getString("token_access", null)));

            try {
                intcode = (httpResponse = httpClient.execute(httpPost)).getStatusLine().getStatusCode();


                if (intcode == HTTP_UNAUTHORIZED) {

                    mtdRefreshAccessToken();

                    httpPost = new HttpPost(strUrlApi);
                    httpPost.addHeader("Authorization", mtdGetAuthorizationHeaderForAccessToken(preferences.getString("token_access", null)));
                    httpPost.addHeader("X-Tenant-Id", preferences.getString("escuela", ""));
                    httpPost.addHeader("X-Dis-Id", preferences.getString("disID", ""));
                    httpPost.addHeader("Content-Type", "application/json");
                    httpClient = new DefaultHttpClient();
                    httpResponse = null;

                    intcode = (httpResponse = httpClient.execute(httpPost)).getStatusLine().getStatusCode();


                }

            } catch (IOException e1) {
                e1.printStackTrace();
                intcode = 0;
            }
        }

        return "" + intcode;
    }


    /**
     * Metodo utilizado para obtener el codigo de respuesta del api utilizando el metodo Delete
     *
     * @param ruta          endpoint de la api a la cual se va a generar el delete
     * @param actGeneral     actividad utilizada para obtener valores
     * @return String, codigo de respuesta
     */
    public String mtdDeleteAvisosFavorito(String ruta, FragmentActivity actGeneral) {
        // Sends a DELETE with no body and returns its status as text. It follows the same single
        // refresh-and-retry rule and returns the same "0" on I/O failure as the POST helpers.
        Conexion.actGeneral = actGeneral;

        if (Conexion.actGeneral != null) {
            SharedPreferences preferences = actGeneral.getSharedPreferences("guardar_datos", Context.MODE_PRIVATE);
            String strUrlApi = strSite + ruta;
            httpClient = new DefaultHttpClient();
            httpResponse = null;
            httpDelete = new HttpDelete(strUrlApi);


            //agregamos el encabezado de la api
            httpDelete.addHeader("X-Tenant-Id", preferences.getString("escuela", ""));
            httpDelete.addHeader("X-Dis-Id", preferences.getString("disID", ""));
            httpDelete.addHeader("Content-Type", "application/json");
            httpDelete.addHeader("Authorization", mtdGetAuthorizationHeaderForAccessToken(preferences.getString("token_access", null)));

            try {
                intcode = (httpResponse = httpClient.execute(httpDelete)).getStatusLine().getStatusCode();


                if (intcode ==HTTP_UNAUTHORIZED) {

                    mtdRefreshAccessToken();

                    httpDelete = new HttpDelete(strUrlApi);
                    httpDelete.addHeader("Authorization", mtdGetAuthorizationHeaderForAccessToken(preferences.getString("token_access", null)));
                    httpDelete.addHeader("X-Tenant-Id", preferences.getString("escuela", ""));
                    httpDelete.addHeader("X-Dis-Id", preferences.getString("disID", ""));
                    httpDelete.addHeader("Content-Type", "application/json");
                    httpClient = new DefaultHttpClient();
                    httpResponse = null;

                    intcode = (httpResponse = httpClient.execute(httpDelete)).getStatusLine().getStatusCode();


                }

            } catch (IOException e1) {
                e1.printStackTrace();
                intcode = 0;
            }
        }

        return "" + intcode;

    }

    /**
     * Metodo utilizado para obtener el codigo de respuesta del api utilizando el metodo Delete
     *
     * @param ruta          endpoint de la api a la cual se va a generar el delete
     * @param actGeneral     actividad utilizada para obtener valores
     * @return String, codigo de respuesta
     */
    public String mtdDeleteUsuario(String ruta, FragmentActivity actGeneral) {
        // Same DELETE pattern as mtdDeleteAvisosFavorito with another route. The stored session in
        // preferences is left as it is, whatever the status.
        Conexion.actGeneral = actGeneral;

        if (Conexion.actGeneral != null) {
            SharedPreferences preferences = actGeneral.getSharedPreferences("guardar_datos", Context.MODE_PRIVATE);
            String strUrlApi = strSite + ruta;
            httpClient = new DefaultHttpClient();
            httpResponse = null;
            httpDelete = new HttpDelete(strUrlApi);


            //agregamos el encabezado de la api
            httpDelete.addHeader("X-Tenant-Id", preferences.getString("escuela", ""));
            httpDelete.addHeader("X-Dis-Id", preferences.getString("disID", ""));
            httpDelete.addHeader("Content-Type", "application/json");
            httpDelete.addHeader("Authorization", mtdGetAuthorizationHeaderForAccessToken(preferences.getString("token_access", null)));

            try {
                intcode = (httpResponse = httpClient.execute(httpDelete)).getStatusLine().getStatusCode();


                if (intcode ==HTTP_UNAUTHORIZED) {

                    mtdRefreshAccessToken();

                    httpDelete = new HttpDelete(strUrlApi);
                    httpDelete.addHeader("Authorization", mtdGetAuthorizationHeaderForAccessToken(preferences.getString("token_access", null)));
                    httpDelete.addHeader("X-Tenant-Id", preferences.getString("escuela", ""));
                    httpDelete.addHeader("X-Dis-Id", preferences.getString("disID", ""));
                    httpDelete.addHeader("Content-Type", "application/json");
                    httpClient = new DefaultHttpClient();
                    httpResponse = null;

                    intcode = (httpResponse = httpClient.execute(httpDelete)).getStatusLine().getStatusCode();


                }

            } catch (IOException e1) {
                e1.printStackTrace();
                intcode = 0;
            }
        }

        return "" + intcode;

    }



    /**
     * Metodo utilizado para obtener el codigo de respuesta del api utilizando el metodo post
     *
     * @param ruta          endpoint de la api a la cual se va a generar el post
     * @param actGeneral     actividad utilizada para obtener valores
     * @return String, codigo de respuesta
     */
    public String mtdPostAvisosFavorito(String ruta, FragmentActivity actGeneral) {
        // POST counterpart of mtdDeleteAvisosFavorito: no body, and the status text is returned.
        Conexion.actGeneral = actGeneral;

        if (Conexion.actGeneral != null) {
            SharedPreferences preferences = actGeneral.getSharedPreferences("guardar_datos", Context.MODE_PRIVATE);
            String strUrlApi = strSite + ruta;
            httpClient = new DefaultHttpClient();
            httpResponse = null;
            httpPost = new HttpPost(strUrlApi);


            //agregamos el encabezado de la api
            httpPost.addHeader("X-Tenant-Id", preferences.getString("escuela", ""));
            httpPost.addHeader("X-Dis-Id", preferences.getString("disID", ""));
            httpPost.addHeader("Content-Type", "application/json");
            httpPost.addHeader("Authorization", mtdGetAuthorizationHeaderForAccessToken(preferences.getString("token_access", null)));

            try {
                intcode = (httpResponse = httpClient.execute(httpPost)).getStatusLine().getStatusCode();


                if (intcode ==HTTP_UNAUTHORIZED) {

                    mtdRefreshAccessToken();

                    httpPost = new HttpPost(strUrlApi);
                    httpPost.addHeader("Authorization", mtdGetAuthorizationHeaderForAccessToken(preferences.getString("token_access", null)));
                    httpPost.addHeader("X-Tenant-Id", preferences.getString("escuela", ""));
                    httpPost.addHeader("X-Dis-Id", preferences.getString("disID", ""));
                    httpPost.addHeader("Content-Type", "application/json");
                    httpClient = new DefaultHttpClient();
                    httpResponse = null;

                    intcode = (httpResponse = httpClient.execute(httpPost)).getStatusLine().getStatusCode();


                }

            } catch (IOException e1) {
                e1.printStackTrace();
                intcode = 0;
            }
        }

        return "" + intcode;
    }

    /**
     * Metodo utilizado para obtener el codigo de respuesta del api utilizando el metodo post
     *
     * @param ruta          endpoint de la api a la cual se va a generar el post
     * @param actGeneral     actividad utilizada para obtener valores
     * @return String, codigo de respuesta y el json de la respuesta separados por "-"
     */
    public String mtdPostVerifiaYaLlegueVld(String ruta, FragmentActivity actGeneral) throws JSONException, UnsupportedEncodingException {

        // Posts with no body and returns the status and the response JSON joined by "-", e.g.
        // "200-{"a":1}". The body is parsed whatever the status, so a body that is not a JSON
        // object throws JSONException to the caller. After an I/O error json stays null, and the
        // result is "0-null".
        Conexion.actGeneral = actGeneral;
        JSONObject json=null;
        if (Conexion.actGeneral != null) {
            SharedPreferences preferences = actGeneral.getSharedPreferences("guardar_datos", Context.MODE_PRIVATE);
            String apiResponse = "";
            String strUrlApi = strSite + ruta;
            httpClient = new DefaultHttpClient();
            httpResponse = null;
            httpPost = new HttpPost(strUrlApi);

            //agregamos el encabezado de la api
            httpPost.addHeader("X-Tenant-Id", preferences.getString("escuela", ""));
            httpPost.addHeader("X-Dis-Id", preferences.getString("disID", ""));
            httpPost.addHeader("Content-Type", "application/json");
            httpPost.addHeader("Authorization", mtdGetAuthorizationHeaderForAccessToken(preferences.getString("token_access", null)));

            try {
                intcode = (httpResponse = httpClient.execute(httpPost)).getStatusLine().getStatusCode();



                if (intcode ==HTTP_UNAUTHORIZED) {

                    mtdRefreshAccessToken();

                    httpPost = new HttpPost(strUrlApi);
                    httpPost.addHeader("Authorization", mtdGetAuthorizationHeaderForAccessToken(preferences.getString("token_access", null)));
                    httpPost.addHeader("X-Tenant-Id", preferences.getString("escuela", ""));
                    httpPost.addHeader("X-Dis-Id", preferences.getString("disID", ""));
                    httpPost.addHeader("Content-Type", "application/json");
                    httpClient = new DefaultHttpClient();
                    httpResponse = null;

                    intcode = (httpResponse = httpClient.execute(httpPost)).getStatusLine().getStatusCode();


                }

                // Read after any retry, so the body belongs to the final response.
                HttpEntity httpEntity = httpResponse.getEntity();

                if (!httpEntity.equals(null)) {

                    apiResponse = EntityUtils.toString(httpEntity, HTTP.UTF_8);
                }
                // An empty body also throws here, since "" is not a JSON object.
                json = new JSONObject(apiResponse);

            } catch (IOException e1) {
                e1.printStackTrace();
                intcode = 0;
            }



        }
        return intcode + "-" + json;
    }


    /**
     * Metodo utilizado para obtener el codigo de respuesta del api utilizando el metodo post
     *
     * @param ruta          endpoint de la api el cual se necesita del post
     * @param actGeneral     actividad utilizada para obtener valores
     * @return String, codigo de respuesta
     */
    public String mtdPostYaLlegueVld(String ruta, FragmentActivity actGeneral) {

        // POST with no body, returning only the status text, or "0" after an I/O error.
        Conexion.actGeneral = actGeneral;

        if (Conexion.actGeneral != null) {
            SharedPreferences preferences = actGeneral.getSharedPreferences("guardar_datos", Context.MODE_PRIVATE);
            String strUrlApi = strSite + ruta;
            httpClient = new DefaultHttpClient();
            httpResponse = null;
            httpPost = new HttpPost(strUrlApi);

            //agregamos el encabezado de la api
            httpPost.addHeader("X-Tenant-Id", preferences.getString("escuela", ""));
            httpPost.addHeader("X-Dis-Id", preferences.getString("disID", ""));
            httpPost.addHeader("Content-Type", "application/json");
            httpPost.addHeader("Authorization", mtdGetAuthorizationHeaderForAccessToken(preferences.getString("token_access", null)));

            try {
                intcode = (httpResponse = httpClient.execute(httpPost)).getStatusLine().getStatusCode();


                if (intcode ==HTTP_UNAUTHORIZED) {

                    mtdRefreshAccessToken();

                    httpPost = new HttpPost(strUrlApi);
                    httpPost.addHeader("Authorization", mtdGetAuthorizationHeaderForAccessToken(preferences.getString("token_access", null)));
                    httpPost.addHeader("X-Tenant-Id", preferences.getString("escuela", ""));
                    httpPost.addHeader("X-Dis-Id", preferences.getString("disID", ""));
                    httpPost.addHeader("Content-Type", "application/json");
                    httpClient = new DefaultHttpClient();
                    httpResponse = null;

                    intcode = (httpResponse = httpClient.execute(httpPost)).getStatusLine().getStatusCode();


                }

            } catch (IOException e1) {
                e1.printStackTrace();
                intcode = 0;
            }
        }
        return "" + intcode;
    }


    /**
     * Metodo utilizado para obtener el codigo de respuesta del api utilizando el metodo post
     *
     * @param ruta          endpoint de la api el cual se necesita del post
     * @param actGeneral     actividad utilizada para obtener valores
     * @return String, codigo de respuesta
     */
    public String mtdPostYaLlegueVldV2(String ruta,vmEntregaFamilia vm, FragmentActivity actGeneral) throws JSONException, UnsupportedEncodingException {

        // Serializes vm with Gson into the JSON body and returns only the status text. The same
        // StringEntity is attached to the retry; that works because a StringEntity keeps its
        // content in memory and can be sent more than once.
        Conexion.actGeneral = actGeneral;

        if (Conexion.actGeneral != null) {
            SharedPreferences preferences = actGeneral.getSharedPreferences("guardar_datos", Context.MODE_PRIVATE);
            String strUrlApi = strSite + ruta;
            httpClient = new DefaultHttpClient();
            httpResponse = null;
            httpPost = new HttpPost(strUrlApi);
            Gson gson = new Gson();
            String json = gson.toJson(vm);
            // StringEntity's constructor declares UnsupportedEncodingException, which this method
            // passes on to its caller.
            StringEntity datos = new StringEntity(json);
            httpPost.setEntity(datos);

            //agregamos el encabezado de la api
            httpPost.addHeader("X-Tenant-Id", preferences.getString("escuela", ""));
            httpPost.addHeader("X-Dis-Id", preferences.getString("disID", ""));
            httpPost.addHeader("Content-Type", "application/json");
            httpPost.addHeader("Authorization", mtdGetAuthorizationHeaderForAccessToken(preferences.getString("token_access", null)));

            try {
                intcode = (httpResponse = httpClient.execute(httpPost)).getStatusLine().getStatusCode();


                if (intcode ==HTTP_UNAUTHORIZED) {

                    mtdRefreshAccessToken();

                    httpPost = new HttpPost(strUrlApi);
                    httpPost.addHeader("Authorization", mtdGetAuthorizationHeaderForAccessToken(preferences.getString("token_access", null)));
                    httpPost.addHeader("X-Tenant-Id", preferences.getString("escuela", ""));
                    httpPost.addHeader("X-Dis-Id", preferences.getString("disID", ""));
                    httpPost.addHeader("Content-Type", "application/json");
                    httpPost.setEntity(datos);
                    httpClient = new DefaultHttpClient();
                    httpResponse = null;

                    intcode = (httpResponse = httpClient.execute(httpPost)).getStatusLine().getStatusCode();


                }

            } catch (IOException e1) {
                e1.printStackTrace();
                intcode = 0;
            }
        }
        return "" + intcode;
    }


    /**
     * Metodo utilizado para obtener el codigo de respuesta del api utilizando el metodo post
     *
     * @param ruta          endpoint de la api el cual se necesita del post
     * @param actGeneral     actividad utilizada para obtener valores
     * @return String, codigo de respuesta y respuesta del api separados por "~"
     */
    public String mtdPostGenerarPermisoEntrega(String ruta,vmPermisoVialidadAgregar permisos, FragmentActivity actGeneral) throws JSONException, UnsupportedEncodingException {

        // Sends the Gson form of permisos and returns the status and the body joined by "~", e.g.
        // "200~{...}". An I/O error gives "0~", because resultado is set only after the body has
        // been read.
        Conexion.actGeneral = actGeneral;
        String resultado="";
        if (Conexion.actGeneral != null) {
            SharedPreferences preferences = actGeneral.getSharedPreferences("guardar_datos", Context.MODE_PRIVATE);
            String apiResponse = "";
            String strUrlApi = strSite + ruta;
            httpClient = new DefaultHttpClient();
            httpResponse = null;
            httpPost = new HttpPost(strUrlApi);

            Gson gson = new Gson();
            String json = gson.toJson(permisos);
            // A repeatable in-memory entity, reused as it is on the retry.
            StringEntity datos = new StringEntity(json);

            httpPost.setEntity(datos);

            //agregamos el encabezado de la api
            httpPost.addHeader("X-Tenant-Id", preferences.getString("escuela", ""));
            httpPost.addHeader("X-Dis-Id", preferences.getString("disID", ""));
            httpPost.addHeader("Content-Type", "application/json");
            httpPost.addHeader("Authorization", mtdGetAuthorizationHeaderForAccessToken(preferences.getString("token_access", null)));

            try {
                intcode = (httpResponse = httpClient.execute(httpPost)).getStatusLine().getStatusCode();

                if (intcode ==HTTP_UNAUTHORIZED) {

                    mtdRefreshAccessToken();

                    httpPost = new HttpPost(strUrlApi);
                    httpPost.addHeader("Authorization", mtdGetAuthorizationHeaderForAccessToken(preferences.getString("token_access", null)));
                    httpPost.addHeader("X-Tenant-Id", preferences.getString("escuela", ""));
                    httpPost.addHeader("X-Dis-Id", preferences.getString("disID", ""));
                    httpPost.addHeader("Content-Type", "application/json");
                    httpPost.setEntity(datos);
                    httpClient = new DefaultHttpClient();
                    httpResponse = null;

                    intcode = (httpResponse = httpClient.execute(httpPost)).getStatusLine().getStatusCode();


                }

                // Taken from the final response, after any retry.
                HttpEntity httpEntity = httpResponse.getEntity();

                if (httpEntity != null) {

                    apiResponse = EntityUtils.toString(httpEntity, HTTP.UTF_8);
                }

                resultado=apiResponse;

            } catch (IOException e1) {
                e1.printStackTrace();
                intcode = 0;
            }
        }
        return intcode + "~" + resultado;
    }


    /**
     * Metodo utilizado para obtener el codigo de respuesta del api utilizando el metodo post
     *
     * @param ruta          endpoint de la api el cual se necesita del post
     * @param actGeneral     actividad utilizada para obtener valores
     * @return String, codigo de respuesta y respuesta del api separados por "~"
     */
    public String mtdPostAceptarPermiso(String ruta, FragmentActivity actGeneral) {

        // POST with no body that returns the status and the body joined by "~", in the same way as
        // mtdPostGenerarPermisoEntrega.
        Conexion.actGeneral = actGeneral;
        String resultado="";
        if (Conexion.actGeneral != null) {
            SharedPreferences preferences = actGeneral.getSharedPreferences("guardar_datos", Context.MODE_PRIVATE);
            String apiResponse = "";
            String strUrlApi = strSite + ruta;
            httpClient = new DefaultHttpClient();
            httpResponse = null;
            httpPost = new HttpPost(strUrlApi);


            //agregamos el encabezado de la api
            httpPost.addHeader("X-Tenant-Id", preferences.getString("escuela", ""));
            httpPost.addHeader("X-Dis-Id", preferences.getString("disID", ""));
            httpPost.addHeader("Content-Type", "application/json");
            httpPost.addHeader("Authorization", mtdGetAuthorizationHeaderForAccessToken(preferences.getString("token_access", null)));

            try {
                intcode = (httpResponse = httpClient.execute(httpPost)).getStatusLine().getStatusCode();

                if (intcode ==HTTP_UNAUTHORIZED) {

                    mtdRefreshAccessToken();

                    httpPost = new HttpPost(strUrlApi);
                    httpPost.addHeader("Authorization", mtdGetAuthorizationHeaderForAccessToken(preferences.getString("token_access", null)));
                    httpPost.addHeader("X-Tenant-Id", preferences.getString("escuela", ""));
                    httpPost.addHeader("X-Dis-Id", preferences.getString("disID", ""));
                    httpPost.addHeader("Content-Type", "application/json");
                    httpClient = new DefaultHttpClient();
                    httpResponse = null;

                    intcode = (httpResponse = httpClient.execute(httpPost)).getStatusLine().getStatusCode();


                }

                HttpEntity httpEntity = httpResponse.getEntity();

                if (httpEntity != null) {

                    apiResponse = EntityUtils.toString(httpEntity, HTTP.UTF_8);
                }

                resultado=apiResponse;

            } catch (IOException e1) {
                e1.printStackTrace();
                intcode = 0;
            }
        }
        return intcode + "~" + resultado;
    }


    /**
     * Metodo utilizado para obtener el codigo de respuesta del api utilizando el metodo Delete
     *
     * @param ruta          endpoint de la api a la cual se va a generar el delete
     * @param actGeneral     actividad utilizada para obtener valores
     * @return String, codigo de respuesta y respuesta del api separados por "~"
     */
    public String mtdCancelarPermiso(String ruta, FragmentActivity actGeneral) {

        // DELETE with the same "~" result: the status, "~", then the body of the final response.
        Conexion.actGeneral = actGeneral;
        String resultado="";
        if (Conexion.actGeneral != null) {
            SharedPreferences preferences = actGeneral.getSharedPreferences("guardar_datos", Context.MODE_PRIVATE);
            String strUrlApi = strSite + ruta;
            httpClient = new DefaultHttpClient();
            httpResponse = null;
            httpDelete = new HttpDelete(strUrlApi);


            //agregamos el encabezado de la api
            httpDelete.addHeader("X-Tenant-Id", preferences.getString("escuela", ""));
            httpDelete.addHeader("X-Dis-Id", preferences.getString("disID", ""));
            httpDelete.addHeader("Content-Type", "application/json");
            httpDelete.addHeader("Authorization", mtdGetAuthorizationHeaderForAccessToken(preferences.getString("token_access", null)));

            try {
                intcode = (httpResponse = httpClient.execute(httpDelete)).getStatusLine().getStatusCode();


                if (intcode ==HTTP_UNAUTHORIZED) {

                    mtdRefreshAccessToken();

                    httpDelete = new HttpDelete(strUrlApi);
                    httpDelete.addHeader("Authorization", mtdGetAuthorizationHeaderForAccessToken(preferences.getString("token_access", null)));
                    httpDelete.addHeader("X-Tenant-Id", preferences.getString("escuela", ""));
                    httpDelete.addHeader("X-Dis-Id", preferences.getString("disID", ""));
                    httpDelete.addHeader("Content-Type", "application/json");
                    httpClient = new DefaultHttpClient();
                    httpResponse = null;

                    intcode = (httpResponse = httpClient.execute(httpDelete)).getStatusLine().getStatusCode();


                }

                HttpEntity httpEntity = httpResponse.getEntity();

                if (httpEntity != null) {

                    resultado = EntityUtils.toString(httpEntity, HTTP.UTF_8);
                }

            } catch (IOException e1) {
                e1.printStackTrace();
                intcode = 0;
            }
        }
        return intcode + "~" + resultado;
    }



    /**
     * Metodo utilizado para obtener el codigo de respuesta del api utilizando el metodo post
     *
     * @param ruta          endpoint de la api el cual se necesita del post
     * @param actGeneral     actividad utilizada para obtener valores
     * @return String, codigo de respuesta y llave del registro creado separados por "-"
     */
    public String mtdPostAgregarFar(String ruta, Familiares objFamiliares, FragmentActivity actGeneral) throws JSONException, UnsupportedEncodingException {

        // Builds {Nombre, Tipo, FamLlave} from objFamiliares and returns the status and the Llave
        // of the created record joined by "-", e.g. "201-15". The response must be a JSON object
        // with a Llave field, or JSONException reaches the caller. After an I/O error the result
        // is "0-" with no key.
        Conexion.actGeneral = actGeneral;
        JSONObject json=null;
        if (Conexion.actGeneral != null) {
            SharedPreferences preferences = actGeneral.getSharedPreferences("guardar_datos", Context.MODE_PRIVATE);
            String apiResponse = "";
            String strUrlApi = strSite + ruta;
            httpClient = new DefaultHttpClient();
            httpResponse = null;
            httpPost = new HttpPost(strUrlApi);

            // accumulate on a new object acts like put, since each key is added once. org.json
            // drops a key whose value is null, so a null getter leaves that field out of the body.
            JSONObject datos = new JSONObject();

            datos.accumulate("Nombre", objFamiliares.getNombre());
            datos.accumulate("Tipo", objFamiliares.getTipo());
            datos.accumulate("FamLlave", objFamiliares.getFamLlave());

            String entrada = datos.toString();

            StringEntity data = new StringEntity(entrada);

            httpPost.setEntity(data);

            //agregamos el encabezado de la api
            httpPost.addHeader("X-Tenant-Id", preferences.getString("escuela", ""));
            httpPost.addHeader("X-Dis-Id", preferences.getString("disID", ""));
            httpPost.addHeader("Content-Type", "application/json");
            httpPost.addHeader("Authorization", mtdGetAuthorizationHeaderForAccessToken(preferences.getString("token_access", null)));

            try {
                intcode = (httpResponse = httpClient.execute(httpPost)).getStatusLine().getStatusCode();




                if (intcode ==HTTP_UNAUTHORIZED) {

                    mtdRefreshAccessToken();

                    httpPost = new HttpPost(strUrlApi);
                    httpPost.addHeader("Authorization", mtdGetAuthorizationHeaderForAccessToken(preferences.getString("token_access", null)));
                    httpPost.addHeader("X-Tenant-Id", preferences.getString("escuela", ""));
                    httpPost.addHeader("X-Dis-Id", preferences.getString("disID", ""));
                    httpPost.addHeader("Content-Type", "application/json");
                    // The same entity goes with the retry request.
                    httpPost.setEntity(data);
                    httpClient = new DefaultHttpClient();
                    httpResponse = null;

                    intcode = (httpResponse = httpClient.execute(httpPost)).getStatusLine().getStatusCode();


                }

                HttpEntity httpEntity = httpResponse.getEntity();

                if (httpEntity != null) {

                    apiResponse = EntityUtils.toString(httpEntity, HTTP.UTF_8);
                }
                json = new JSONObject(apiResponse);

            } catch (IOException e1) {
                e1.printStackTrace();
                intcode = 0;
                // Returns before json is used, since json was never filled on this path.
                return intcode + "-";
            }
        }
        // getString throws JSONException when Llave is absent, and that exception reaches the
        // caller.
        return intcode + "-" + json.getString("Llave");
    }


    /**
     * Metodo utilizado para obtener el codigo de respuesta del api utilizando el metodo put
     *
     * @param ruta          endpoint de la api el cual se necesita del put
     * @param actGeneral     actividad utilizada para obtener valores
     * @return String, codigo de respuesta, seguido del mensaje de error si es 400
     */
    public String mtdPutActualizarFar(String ruta, Familiares objFamiliares, Activity actGeneral) throws JSONException, UnsupportedEncodingException {

        // PUTs {Nombre, Tipo, FamLlave, Llave} and returns the status text; a 400 also appends the
        // error text cut out of the body. An I/O error on the first request leaves the result "",
        // because resultado is set only after a status has arrived.
        Conexion.actGeneral = actGeneral;
        String resultado="";
        if (Conexion.actGeneral != null) {
            SharedPreferences preferences = actGeneral.getSharedPreferences("guardar_datos", Context.MODE_PRIVATE);
            String strUrlApi = strSite + ruta;
            httpPut = new HttpPut(strUrlApi);
            httpClient = new DefaultHttpClient();
            httpResponse = null;

            JSONObject datos = new JSONObject();

            datos.accumulate("Nombre", objFamiliares.getNombre());
            datos.accumulate("Tipo", objFamiliares.getTipo());
            datos.accumulate("FamLlave", objFamiliares.getFamLlave());
            // Llave is the one field beyond those that mtdPostAgregarFar sends.
            datos.accumulate("Llave", objFamiliares.getLlave());

            String entrada = datos.toString();

            StringEntity data = new StringEntity(entrada);

            httpPut.setEntity(data);

            //agregamos el encabezado de la api
            httpPut.addHeader("X-Tenant-Id", preferences.getString("escuela", ""));
            httpPut.addHeader("X-Dis-Id", preferences.getString("disID", ""));
            httpPut.addHeader("Content-Type", "application/json");
            httpPut.addHeader("Authorization", mtdGetAuthorizationHeaderForAccessToken(preferences.getString("token_access", null)));

            try {
                intcode = (httpResponse = httpClient.execute(httpPut)).getStatusLine().getStatusCode();

                // Set right after each request so the result matches the latest status before the
                // 400 branch may extend it.
                resultado = "" + intcode;

                if (intcode ==HTTP_UNAUTHORIZED) {

                    mtdRefreshAccessToken();

                    httpPut = new HttpPut(strUrlApi);
                    httpPut.addHeader("Authorization", mtdGetAuthorizationHeaderForAccessToken(preferences.getString("token_access", null)));
                    httpPut.addHeader("X-Tenant-Id", preferences.getString("escuela", ""));
                    httpPut.addHeader("X-Dis-Id", preferences.getString("disID", ""));
                    httpPut.addHeader("Content-Type", "application/json");
                    httpPut.setEntity(data);
                    intcode = (httpResponse = httpClient.execute(httpPut)).getStatusLine().getStatusCode();


                    resultado = "" + intcode;
                }

                // On 400 the body is read line by line, joined without line breaks and split at ":
                // ", and the second piece loses one character at the start and two at the end. For
                // {"k": "texto"} the pieces are {"k" and "texto"}; substring(1, 6) of the second
                // gives texto, so the result is "400texto". The body must therefore contain ": "
                // for this branch to produce the text.
                if (intcode ==HTTP_BAD_REQUEST) {

                    StringBuilder sb=new StringBuilder();
                    InputStream inStream = httpResponse.getEntity().getContent();
                    BufferedReader inReader=new BufferedReader(new InputStreamReader(inStream));
                    String line = null;

                    while((line = inReader.readLine())!=null){
                        sb.append(line);
                    } String result = sb.toString();
                    String[] splitResult = result.split(": ");
                    resultado=intcode+""+splitResult[1].toString().substring(1, splitResult[1].length()-2);

                }

            } catch (IOException e1) {
                e1.printStackTrace();
            }
        }
        return ""+resultado ;
    }




    /**
     * Metodo utilizado para obtener el codigo de respuesta del api utilizando el metodo Delete
     *
     * @param ruta          endpoint de la api a la cual se va a generar el delete
     * @param actGeneral     actividad utilizada para obtener valores
     * @return String, codigo de respuesta
     */
    public String mtdEliminarFamiliar(String ruta, FragmentActivity actGeneral) {
        // DELETE with no body, returning only the status text, or "0" after an I/O error.
        Conexion.actGeneral = actGeneral;

        if (Conexion.actGeneral != null) {
            SharedPreferences preferences = actGeneral.getSharedPreferences("guardar_datos", Context.MODE_PRIVATE);
            String strUrlApi = strSite + ruta;
            httpClient = new DefaultHttpClient();
            httpResponse = null;
            httpDelete = new HttpDelete(strUrlApi);


            //agregamos el encabezado de la api
            httpDelete.addHeader("X-Tenant-Id", preferences.getString("escuela", ""));
            httpDelete.addHeader("X-Dis-Id", preferences.getString("disID", ""));
            httpDelete.addHeader("Content-Type", "application/json");
            httpDelete.addHeader("Authorization", mtdGetAuthorizationHeaderForAccessToken(preferences.getString("token_access", null)));

            try {
                intcode = (httpResponse = httpClient.execute(httpDelete)).getStatusLine().getStatusCode();


                if (intcode == HTTP_UNAUTHORIZED) {

                    mtdRefreshAccessToken();

                    httpDelete = new HttpDelete(strUrlApi);
                    httpDelete.addHeader("Authorization", mtdGetAuthorizationHeaderForAccessToken(preferences.getString("token_access", null)));
                    httpDelete.addHeader("X-Tenant-Id", preferences.getString("escuela", ""));
                    httpDelete.addHeader("X-Dis-Id", preferences.getString("disID", ""));
                    httpDelete.addHeader("Content-Type", "application/json");
                    httpClient = new DefaultHttpClient();
                    httpResponse = null;

                    intcode = (httpResponse = httpClient.execute(httpDelete)).getStatusLine().getStatusCode();


                }

            } catch (IOException e1) {
                e1.printStackTrace();
                intcode = 0;
            }
        }

        return "" + intcode;

    }


    /**
     * Metodo utilizado para obtener el codigo de respuesta del api utilizando el metodo Delete
     *
     * @param ruta          endpoint de la api a la cual se va a generar el delete
     * @param actGeneral     actividad utilizada para obtener valores
     * @return String, codigo de respuesta
     */
    public String mtdEliminarElemento(String ruta, FragmentActivity actGeneral) {
        // Same DELETE pattern as mtdEliminarFamiliar, with the route given by the caller.
        Conexion.actGeneral = actGeneral;

        if (Conexion.actGeneral != null) {
            SharedPreferences preferences = actGeneral.getSharedPreferences("guardar_datos", Context.MODE_PRIVATE);
            String strUrlApi = strSite + ruta;
            httpClient = new DefaultHttpClient();
            httpResponse = null;
            httpDelete = new HttpDelete(strUrlApi);


            //agregamos el encabezado de la api
            httpDelete.addHeader("X-Tenant-Id", preferences.getString("escuela", ""));
            httpDelete.addHeader("X-Dis-Id", preferences.getString("disID", ""));
            httpDelete.addHeader("Content-Type", "application/json");
            httpDelete.addHeader("Authorization", mtdGetAuthorizationHeaderForAccessToken(preferences.getString("token_access", null)));

            try {
                intcode = (httpResponse = httpClient.execute(httpDelete)).getStatusLine().getStatusCode();


                if (intcode == HTTP_UNAUTHORIZED) {

                    mtdRefreshAccessToken();

                    httpDelete = new HttpDelete(strUrlApi);
                    httpDelete.addHeader("Authorization", mtdGetAuthorizationHeaderForAccessToken(preferences.getString("token_access", null)));
                    httpDelete.addHeader("X-Tenant-Id", preferences.getString("escuela", ""));
                    httpDelete.addHeader("X-Dis-Id", preferences.getString("disID", ""));
                    httpDelete.addHeader("Content-Type", "application/json");
                    httpClient = new DefaultHttpClient();
                    httpResponse = null;

                    intcode = (httpResponse = httpClient.execute(httpDelete)).getStatusLine().getStatusCode();


                }

            } catch (IOException e1) {
                e1.printStackTrace();
                intcode = 0;
            }
        }

        return "" + intcode;

    }



    /**
     * Metodo utilizado para subir una imagen al api utilizando el metodo post
     *
     * @param ruta          endpoint de la api a la cual se va a generar el post
     * @param fotoPath      ruta local de la imagen
     * @param actGeneral     actividad utilizada para obtener valores
     * @return String, codigo de respuesta o "No Existe" si la imagen no existe
     */
    public String mtdPostImagen(String ruta, String fotoPath, FragmentActivity actGeneral) {
        // Uploads the file at fotoPath as a multipart part named "image" and returns the status
        // text. A missing file returns "No Existe" before any request is made, though actGeneral
        // has already been updated.
        Conexion.actGeneral = actGeneral;

        if (Conexion.actGeneral != null) {
            SharedPreferences preferences = actGeneral.getSharedPreferences("guardar_datos", Context.MODE_PRIVATE);
            String strUrlApi = strSite + ruta;
            httpClient = new DefaultHttpClient();
            httpResponse = null;
            httpPost = new HttpPost(strUrlApi);


            File objFile = new File(fotoPath);


            if (!objFile.exists()) {
                return "No Existe";
            }
            // BROWSER_COMPATIBLE multipart with a fixed boundary. The Content-Type header below
            // names the same boundary, so changing one means changing the other.
            MultipartEntity mpEntity = new MultipartEntity(
                    HttpMultipartMode.BROWSER_COMPATIBLE, "--desarrollo--", Charset.defaultCharset());

            ContentBody cbFile = new FileBody(objFile);

            mpEntity.addPart("image", cbFile);
            httpPost.setEntity(mpEntity);

            //agregamos el encabezado de la api
            httpPost.addHeader("X-Tenant-Id", preferences.getString("escuela", ""));
            httpPost.addHeader("X-Dis-Id", preferences.getString("disID", ""));
            httpPost.addHeader("Content-Type", "multipart/form-data; boundary=--desarrollo--");

            httpPost.addHeader("Authorization", mtdGetAuthorizationHeaderForAccessToken(preferences.getString("token_access", null)));

            try {
                intcode = (httpResponse = httpClient.execute(httpPost)).getStatusLine().getStatusCode();


                if (intcode ==HTTP_UNAUTHORIZED) {

                    mtdRefreshAccessToken();

                    httpPost = new HttpPost(strUrlApi);
                    httpPost.addHeader("Authorization", mtdGetAuthorizationHeaderForAccessToken(preferences.getString("token_access", null)));
                    httpPost.addHeader("X-Tenant-Id", preferences.getString("escuela", ""));
                    httpPost.addHeader("X-Dis-Id", preferences.getString("disID", ""));
                    httpPost.addHeader("Content-Type", "multipart/form-data; boundary=--desarrollo--");
                    // The multipart entity is attached again to the new request. FileBody reads
                    // the file when the entity is sent, so the file has to stay in place until the
                    // retry finishes.
                    httpPost.setEntity(mpEntity);
                    httpClient = new DefaultHttpClient();
                    httpResponse = null;

                    intcode = (httpResponse = httpClient.execute(httpPost)).getStatusLine().getStatusCode();


                }

            } catch (IOException e1) {
                e1.printStackTrace();
                intcode = 0;
            }
        }

        return "" + intcode;

    }


    /**
     * Metodo utilizado para obtener el codigo de respuesta del api utilizando el metodo post
     *
     * @param ruta          endpoint de la api el cual se necesita del post
     * @param actGeneral     actividad utilizada para obtener valores
     * @return String, codigo de respuesta y llave del registro creado separados por "-"
     */
    public String mtdPostAgregarAuto(String ruta, Autos objAutos, FragmentActivity actGeneral) throws JSONException, UnsupportedEncodingException {

        // Same as mtdPostAgregarFar, with {Marca, Color, Placas, Modelo, FamLlave} taken from
        // objAutos; returns the status and the new Llave joined by "-".
        Conexion.actGeneral = actGeneral;
        JSONObject json=null;
        if (Conexion.actGeneral != null) {
            SharedPreferences preferences = actGeneral.getSharedPreferences("guardar_datos", Context.MODE_PRIVATE);
            String apiResponse = "";
            String strUrlApi = strSite + ruta;
            httpClient = new DefaultHttpClient();
            httpResponse = null;
            httpPost = new HttpPost(strUrlApi);

            JSONObject datos = new JSONObject();

            datos.accumulate("Marca", objAutos.getMarca());
            datos.accumulate("Color", objAutos.getColor());
            datos.accumulate("Placas", objAutos.getPlacas());
            datos.accumulate("Modelo", objAutos.getModelo());
            datos.accumulate("FamLlave", objAutos.getFamLlave());

            String entrada = datos.toString();

            StringEntity data = new StringEntity(entrada);

            httpPost.setEntity(data);

            //agregamos el encabezado de la api
            httpPost.addHeader("X-Tenant-Id", preferences.getString("escuela", ""));
            httpPost.addHeader("X-Dis-Id", preferences.getString("disID", ""));
            httpPost.addHeader("Content-Type", "application/json");
            httpPost.addHeader("Authorization", mtdGetAuthorizationHeaderForAccessToken(preferences.getString("token_access", null)));

            try {
                intcode = (httpResponse = httpClient.execute(httpPost)).getStatusLine().getStatusCode();




                if (intcode ==HTTP_UNAUTHORIZED) {

                    mtdRefreshAccessToken();

                    httpPost = new HttpPost(strUrlApi);
                    httpPost.addHeader("Authorization", mtdGetAuthorizationHeaderForAccessToken(preferences.getString("token_access", null)));
                    httpPost.addHeader("X-Tenant-Id", preferences.getString("escuela", ""));
                    httpPost.addHeader("X-Dis-Id", preferences.getString("disID", ""));
                    httpPost.addHeader("Content-Type", "application/json");
                    httpPost.setEntity(data);
                    httpClient = new DefaultHttpClient();
                    httpResponse = null;

                    intcode = (httpResponse = httpClient.execute(httpPost)).getStatusLine().getStatusCode();


                }

                HttpEntity httpEntity = httpResponse.getEntity();

                if (httpEntity != null) {

                    apiResponse = EntityUtils.toString(httpEntity, HTTP.UTF_8);
                }
                json = new JSONObject(apiResponse);

            } catch (IOException e1) {
                e1.printStackTrace();
                intcode = 0;
                // "0-" tells the caller that no key was received.
                return intcode + "-";
            }
        }
        return intcode + "-" + json.getString("Llave");
    }



    /**
     * Metodo utilizado para obtener el codigo de respuesta del api utilizando el metodo put
     *
     * @param ruta          endpoint de la api el cual se necesita del put
     * @param actGeneral     actividad utilizada para obtener valores
     * @return String, codigo de respuesta, seguido del mensaje de error si es 400
     */
    public String mtdPutActualizarAuto(String ruta, Autos objAutos, Activity actGeneral) throws JSONException, UnsupportedEncodingException {

        // Same PUT, result format and 400 handling as mtdPutActualizarFar, with Llave and the car
        // fields in the body.
        Conexion.actGeneral = actGeneral;
        String resultado="";
        if (Conexion.actGeneral != null) {
            SharedPreferences preferences = actGeneral.getSharedPreferences("guardar_datos", Context.MODE_PRIVATE);
            String strUrlApi = strSite + ruta;
            httpPut = new HttpPut(strUrlApi);
            httpClient = new DefaultHttpClient();
            httpResponse = null;

            JSONObject datos = new JSONObject();

            datos.accumulate("Llave", objAutos.getLlave());
            datos.accumulate("Marca", objAutos.getMarca());
            datos.accumulate("Color", objAutos.getColor());
            datos.accumulate("Placas", objAutos.getPlacas());
            datos.accumulate("Modelo", objAutos.getModelo());
            datos.accumulate("FamLlave", objAutos.getFamLlave());

            String entrada = datos.toString();

            StringEntity data = new StringEntity(entrada);

            httpPut.setEntity(data);

            //agregamos el encabezado de la api
            httpPut.addHeader("X-Tenant-Id", preferences.getString("escuela", ""));
            httpPut.addHeader("X-Dis-Id", preferences.getString("disID", ""));
            httpPut.addHeader("Content-Type", "application/json");
            httpPut.addHeader("Authorization", mtdGetAuthorizationHeaderForAccessToken(preferences.getString("token_access", null)));

            try {
                intcode = (httpResponse = httpClient.execute(httpPut)).getStatusLine().getStatusCode();

                resultado = "" + intcode;

                if (intcode ==HTTP_UNAUTHORIZED) {

                    mtdRefreshAccessToken();

                    httpPut = new HttpPut(strUrlApi);
                    httpPut.addHeader("Authorization", mtdGetAuthorizationHeaderForAccessToken(preferences.getString("token_access", null)));
                    httpPut.addHeader("X-Tenant-Id", preferences.getString("escuela", ""));
                    httpPut.addHeader("X-Dis-Id", preferences.getString("disID", ""));
                    httpPut.addHeader("Content-Type", "application/json");
                    httpPut.setEntity(data);
                    intcode = (httpResponse = httpClient.execute(httpPut)).getStatusLine().getStatusCode();


                    resultado = "" + intcode;
                }

                if (intcode ==HTTP_BAD_REQUEST) {

                    StringBuilder sb=new StringBuilder();
                    InputStream inStream = httpResponse.getEntity().getContent();
                    BufferedReader inReader=new BufferedReader(new InputStreamReader(inStream));
                    String line = null;

                    while((line = inReader.readLine())!=null){
                        sb.append(line);
                    } String result = sb.toString();
                    // Same ": " split and trim as in mtdPutActualizarFar, giving "400" followed by
                    // the extracted text.
                    String[] splitResult = result.split(": ");
                    resultado=intcode+""+splitResult[1].toString().substring(1, splitResult[1].length()-2);

                }

            } catch (IOException e1) {
                e1.printStackTrace();
            }
        }
        return ""+resultado ;
    }





    /**
     * Metodo utilizado para obtener el codigo de respuesta del api utilizando el metodo post
     *
     * @param ruta          endpoint de la api el cual se necesita del post
     * @param actGeneral     actividad utilizada para obtener valores
     * @return String, codigo de respuesta
     */
    public String mtdPostAvisosPrivacidad(String ruta, dtoAvisoPrivacidad objPrivacidad, Activity actGeneral) throws JSONException, UnsupportedEncodingException {


        // Posts the two affirmation flags and the name, and returns only the status text, or "0"
        // after an I/O error.
        Conexion.actGeneral = actGeneral;
        if (Conexion.actGeneral != null) {
            SharedPreferences preferences = actGeneral.getSharedPreferences("guardar_datos", Context.MODE_PRIVATE);
            String strUrlApi = strSite + ruta;
            httpPost = new HttpPost(strUrlApi);

            httpClient = new DefaultHttpClient();
            httpResponse = null;

            JSONObject datos = new JSONObject();


            // The boolean getters go into the JSON as true/false values, not as strings.
            datos.accumulate("Afirmacion1",objPrivacidad.isAfirmacion1());
            datos.accumulate("Afirmacion2",objPrivacidad.isAfirmacion2());
            datos.accumulate("Nombre", objPrivacidad.getNombre());


            String entrada = datos.toString();

            StringEntity data = new StringEntity(entrada);

            httpPost.setEntity(data);

            //agregamos el encabezado de la api
            httpPost.addHeader("X-Tenant-Id", preferences.getString("escuela", ""));
            httpPost.addHeader("X-Dis-Id", preferences.getString("disID", ""));
            httpPost.addHeader("Content-Type", "application/json");
            httpPost.addHeader("Authorization", mtdGetAuthorizationHeaderForAccessToken(preferences.getString("token_access", null)));

            try {
                intcode = (httpResponse = httpClient.execute(httpPost)).getStatusLine().getStatusCode();


                if (intcode ==HTTP_UNAUTHORIZED) {

                    mtdRefreshAccessToken();

                    httpPost = new HttpPost(strUrlApi);
                    // The body is attached again to the retry request, whose headers carry the
                    // refreshed token.
                    httpPost.setEntity(data);

                    httpPost.addHeader("Authorization", mtdGetAuthorizationHeaderForAccessToken(preferences.getString("token_access", null)));
                    httpPost.addHeader("X-Tenant-Id", preferences.getString("escuela", ""));
                    httpPost.addHeader("X-Dis-Id", preferences.getString("disID", ""));
                    httpPost.addHeader("Content-Type", "application/json");
                    intcode = (httpResponse = httpClient.execute(httpPost)).getStatusLine().getStatusCode();

                }

            } catch (IOException e1) {
                e1.printStackTrace();
                intcode = 0;
            }

        }
        return "" + intcode;
    }


    /**
     * Metodo utilizado para obtener el codigo de respuesta del api utilizando el metodo put
     *
     * @param ruta          endpoint de la api el cual se necesita del put
     * @param actGeneral     actividad utilizada para obtener valores
     * @return String, codigo de respuesta, seguido del mensaje de error si es 400
     */
    public String mtdPutEditarDatos(String ruta, FacturaElectronica objFactura, Activity actGeneral) throws JSONException, UnsupportedEncodingException {


        // PUTs RecRFC, RecNombre, RecEmail and RecUsoCFDI from objFactura and returns the status,
        // extended with the error text on a 400 as in mtdPutActualizarFar.
        Conexion.actGeneral = actGeneral;
        String resultado="";
        if (Conexion.actGeneral != null) {
            SharedPreferences preferences = actGeneral.getSharedPreferences("guardar_datos", Context.MODE_PRIVATE);
            String strUrlApi = strSite + ruta;
            httpPut = new HttpPut(strUrlApi);

            httpClient = new DefaultHttpClient();
            httpResponse = null;

            JSONObject datos = new JSONObject();


            datos.accumulate("RecRFC",objFactura.getRfc());
            datos.accumulate("RecNombre",objFactura.getNombre());
            datos.accumulate("RecEmail", objFactura.getEmail());
            datos.accumulate("RecUsoCFDI", objFactura.getCdfi());


            String entrada = datos.toString();

            StringEntity data = new StringEntity(entrada);

            httpPut.setEntity(data);

            //agregamos el encabezado de la api
            httpPut.addHeader("X-Tenant-Id", preferences.getString("escuela", ""));
            httpPut.addHeader("X-Dis-Id", preferences.getString("disID", ""));
            httpPut.addHeader("Content-Type", "application/json");
            httpPut.addHeader("Authorization", mtdGetAuthorizationHeaderForAccessToken(preferences.getString("token_access", null)));

            try {
                intcode = (httpResponse = httpClient.execute(httpPut)).getStatusLine().getStatusCode();



                resultado = "" + intcode;

                if (intcode ==HTTP_UNAUTHORIZED) {

                    mtdRefreshAccessToken();

                    httpPut = new HttpPut(strUrlApi);

                    httpPut.addHeader("Authorization", mtdGetAuthorizationHeaderForAccessToken(preferences.getString("token_access", null)));
                    httpPut.addHeader("X-Tenant-Id", preferences.getString("escuela", ""));
                    httpPut.addHeader("X-Dis-Id", preferences.getString("disID", ""));
                    httpPut.addHeader("Content-Type", "application/json");
                    httpPut.setEntity(data);
                    intcode = (httpResponse = httpClient.execute(httpPut)).getStatusLine().getStatusCode();


                    resultado = "" + intcode;
                }

                if (intcode ==HTTP_BAD_REQUEST) {

                    StringBuilder sb=new StringBuilder();
                    InputStream inStream = httpResponse.getEntity().getContent();
                    BufferedReader inReader=new BufferedReader(new InputStreamReader(inStream));
                    String line = null;

                    while((line = inReader.readLine())!=null){
                        sb.append(line);
                    } String result = sb.toString();
                    String[] splitResult = result.split(": ");
                    resultado=intcode+""+splitResult[1].toString().substring(1, splitResult[1].length()-2);

                }




            } catch (IOException e1) {
                e1.printStackTrace();
            }

        }
        return "" + resultado;
    }



    /**
     * Metodo utilizado para obtener el codigo de respuesta del api utilizando el metodo put
     *
     * @param ruta          endpoint de la api el cual se necesita del put
     * @param actGeneral     actividad utilizada para obtener valores
     * @return String, codigo de respuesta, seguido del mensaje de error si es 400
     */
    public String mtdPutEditarDatosV2(String ruta, dtoDatosFacturacionV2 objFactura, Activity actGeneral) throws JSONException, UnsupportedEncodingException {


        // Wider version of mtdPutEditarDatos that also sends Llave, AluLlave, RecCP,
        // RecRegimenFiscal and RecActivo. It returns the status text in the same way, with the
        // error text appended on a 400.
        Conexion.actGeneral = actGeneral;
        String resultado="";
        if (Conexion.actGeneral != null) {
            SharedPreferences preferences = actGeneral.getSharedPreferences("guardar_datos", Context.MODE_PRIVATE);
            String strUrlApi = strSite + ruta;
            httpPut = new HttpPut(strUrlApi);

            httpClient = new DefaultHttpClient();
            httpResponse = null;

            JSONObject datos = new JSONObject();


            datos.accumulate("Llave",objFactura.getLlave());
            datos.accumulate("AluLlave",objFactura.getAluLlave());
            datos.accumulate("RecRFC",objFactura.getRecRFC());
            datos.accumulate("RecNombre",objFactura.getRecNombre());
            datos.accumulate("RecCP", objFactura.getRecCP());
            datos.accumulate("RecEmail", objFactura.getRecEmail());
            datos.accumulate("RecUsoCFDI", objFactura.getRecUsoCFDI());
            datos.accumulate("RecRegimenFiscal", objFactura.getRecRegimenFiscal());
            // RecActivo is sent as a number: true becomes 1 and false becomes 0.
            datos.accumulate("RecActivo", (objFactura.isRecActivo())?1:0);



            String entrada = datos.toString();

            StringEntity data = new StringEntity(entrada);

            httpPut.setEntity(data);

            //agregamos el encabezado de la api
            httpPut.addHeader("X-Tenant-Id", preferences.getString("escuela", ""));
            httpPut.addHeader("X-Dis-Id", preferences.getString("disID", ""));
            httpPut.addHeader("Content-Type", "application/json");
            httpPut.addHeader("Authorization", mtdGetAuthorizationHeaderForAccessToken(preferences.getString("token_access", null)));

            try {
                intcode = (httpResponse = httpClient.execute(httpPut)).getStatusLine().getStatusCode();



                resultado = "" + intcode;

                if (intcode ==HTTP_UNAUTHORIZED) {

                    mtdRefreshAccessToken();

                    httpPut = new HttpPut(strUrlApi);

                    httpPut.addHeader("Authorization", mtdGetAuthorizationHeaderForAccessToken(preferences.getString("token_access", null)));
                    httpPut.addHeader("X-Tenant-Id", preferences.getString("escuela", ""));
                    httpPut.addHeader("X-Dis-Id", preferences.getString("disID", ""));
                    httpPut.addHeader("Content-Type", "application/json");
                    httpPut.setEntity(data);
                    intcode = (httpResponse = httpClient.execute(httpPut)).getStatusLine().getStatusCode();


                    resultado = "" + intcode;
                }

                if (intcode ==HTTP_BAD_REQUEST) {

                    StringBuilder sb=new StringBuilder();
                    InputStream inStream = httpResponse.getEntity().getContent();
                    BufferedReader inReader=new BufferedReader(new InputStreamReader(inStream));
                    String line = null;

                    while((line = inReader.readLine())!=null){
                        sb.append(line);
                    } String result = sb.toString();
                    String[] splitResult = result.split(": ");
                    // Same ": " split and trim as in mtdPutActualizarFar.
                    resultado=intcode+""+splitResult[1].toString().substring(1, splitResult[1].length()-2);

                }




            } catch (IOException e1) {
                e1.printStackTrace();
            }

        }
        return "" + resultado;
    }






    /**
     * Metodo utilizado para registrar el dispositivo en el api utilizando el metodo put
     *
     * @param ruta          endpoint de la api; si es vacio se usa el del dispositivo guardado
     * @param actGeneral     actividad utilizada para obtener valores
     * @param pushRegistrationId token de notificaciones del dispositivo
     * @return String, codigo de respuesta
     */
    public String mtdPutRegistrardispositivo(String ruta,Activity actGeneral,String pushRegistrationId) throws JSONException, UnsupportedEncodingException {


        // Registers or updates this device with a PUT and returns the status text. Any exception
        // thrown by the request, not only an I/O error, gives "0", and nothing is logged.
        Conexion.actGeneral = actGeneral;

        if (Conexion.actGeneral != null) {
            SharedPreferences preferences = actGeneral.getSharedPreferences("guardar_datos", Context.MODE_PRIVATE);
            // An empty ruta selects the default route built from version and the stored disLlave,
            // e.g. disLlave "57" gives "api/v0.2/dispositivos/57". Without a stored disLlave the
            // last segment is "0". Any other ruta is used as given.
            String strRutaTemporal=("".equals(ruta))?"api/"+version+"/dispositivos/"+preferences.getString("disLlave", "0"):ruta;
            String strUrlApi = strSite + strRutaTemporal;
            httpClient = new DefaultHttpClient();
            httpResponse = null;

            JSONObject datos = new JSONObject();

            // Llave repeats the stored disLlave; when none is stored, the null value leaves the
            // key out of the body.
            datos.accumulate("Llave",preferences.getString("disLlave", null));
            datos.accumulate("Tipo", "2");
            datos.accumulate("Os", "Android");
            // The OS release and model are read from Build at call time; Tipo and AppLlave are
            // sent as fixed values.
            datos.accumulate("OsVersion", String.valueOf(Build.VERSION.RELEASE));
            datos.accumulate("Modelo", String.valueOf(Build.MODEL));
            // Token carries the pushRegistrationId passed in.
            datos.accumulate("Token", pushRegistrationId);
            datos.accumulate("AppLlave", 3);

            String entrada = datos.toString();

            StringEntity data = new StringEntity(entrada);

            httpPut = new HttpPut(strUrlApi);
            httpPut.setEntity(data);

            //agregamos el encabezado de la api
            httpPut.addHeader("X-Tenant-Id", preferences.getString("escuela", ""));
            httpPut.addHeader("X-Dis-Id", preferences.getString("disID", ""));
            httpPut.addHeader("Content-Type", "application/json");
            httpPut.addHeader("Authorization", mtdGetAuthorizationHeaderForAccessToken(preferences.getString("token_access", null)));

            try {
                intcode = (httpResponse = httpClient.execute(httpPut)).getStatusLine().getStatusCode();



                if (intcode ==HTTP_UNAUTHORIZED) {

                    mtdRefreshAccessToken();

                    httpPut = new HttpPut(strUrlApi);

                    httpPut.addHeader("Authorization", mtdGetAuthorizationHeaderForAccessToken(preferences.getString("token_access", null)));
                    httpPut.addHeader("X-Tenant-Id", preferences.getString("escuela", ""));
                    httpPut.addHeader("X-Dis-Id", preferences.getString("disID", ""));
                    httpPut.addHeader("Content-Type", "application/json");
                    httpPut.setEntity(data);
                    intcode = (httpResponse = httpClient.execute(httpPut)).getStatusLine().getStatusCode();

                }

            } catch (Exception e1) {
                intcode = 0;
            }
        }

        return "" + intcode;
    }


    /**
     * Metodo utilizado para obtener el codigo de respuesta del api utilizando el metodo put
     *
     * @param ruta          endpoint de la api el cual se necesita del put
     * @param actGeneral     actividad utilizada para obtener valores
     * @return String, codigo de respuesta, seguido del mensaje de error si es 400
     */
    public String mtdPutPuertaFamilia(String ruta, Activity actGeneral) {
        // PUT with no body. It returns the status, with the 400 error text appended as in
        // mtdPutActualizarFar, or "" when the first request fails with an I/O error.
        Conexion.actGeneral = actGeneral;
        String resultado="";
        if (Conexion.actGeneral != null) {
            SharedPreferences preferences = actGeneral.getSharedPreferences("guardar_datos", Context.MODE_PRIVATE);
            String strUrlApi = strSite + ruta;
            httpPut = new HttpPut(strUrlApi);
            httpClient = new DefaultHttpClient();
            httpResponse = null;


            //agregamos el encabezado de la api
            httpPut.addHeader("X-Tenant-Id", preferences.getString("escuela", ""));
            httpPut.addHeader("X-Dis-Id", preferences.getString("disID", ""));
            httpPut.addHeader("Content-Type", "application/json");
            httpPut.addHeader("Authorization", mtdGetAuthorizationHeaderForAccessToken(preferences.getString("token_access", null)));

            try {
                intcode = (httpResponse = httpClient.execute(httpPut)).getStatusLine().getStatusCode();

                resultado = "" + intcode;

                if (intcode ==HTTP_UNAUTHORIZED) {

                    mtdRefreshAccessToken();

                    httpPut = new HttpPut(strUrlApi);
                    httpPut.addHeader("Authorization", mtdGetAuthorizationHeaderForAccessToken(preferences.getString("token_access", null)));
                    httpPut.addHeader("X-Tenant-Id", preferences.getString("escuela", ""));
                    httpPut.addHeader("X-Dis-Id", preferences.getString("disID", ""));
                    httpPut.addHeader("Content-Type", "application/json");
                    intcode = (httpResponse = httpClient.execute(httpPut)).getStatusLine().getStatusCode();


                    resultado = "" + intcode;
                }

                if (intcode ==HTTP_BAD_REQUEST) {

                    StringBuilder sb=new StringBuilder();
                    InputStream inStream = httpResponse.getEntity().getContent();
                    BufferedReader inReader=new BufferedReader(new InputStreamReader(inStream));
                    String line = null;

                    while((line = inReader.readLine())!=null){
                        sb.append(line);
                    } String result = sb.toString();
                    String[] splitResult = result.split(": ");
                    // Same ": " split and trim as in mtdPutActualizarFar.
                    resultado=intcode+""+splitResult[1].toString().substring(1, splitResult[1].length()-2);

                }

            } catch (IOException e1) {
                e1.printStackTrace();
            }

        }
        return "" + resultado;
    }

    /**
     * Metodo utilizado para obtener el encabezado necesario para las peticiones web al servicio web
     * con el fin de obtener autorizacion y poder acceder al uso del contenido
     *
     * @param accessToken valor del token acceso actual con el cual se esta autenticado
     * @return nuevo valor String para el nuevo encabezado
     */
    public String mtdGetAuthorizationHeaderForAccessToken(String accessToken) {
        // Prefixes the token with "Bearer ". A null token gives the literal "Bearer null", because
        // string concatenation turns null into text.
        return "Bearer " + accessToken;
    }

    /**
     * Keeps only the last path segment of the value taken from the header, e.g. "docs/x.pdf"
     * becomes "x.pdf". It rejects an empty name, "." or ".." with IOException, which the download
     * methods' IOException handler turns into a status of 0.
     */
    private static String mtdNombreArchivoDescarga(String valor) throws IOException {
        String nombre = new File(valor).getName();
        if (nombre.isEmpty() || ".".equals(nombre) || "..".equals(nombre)) {
            throw new IOException("Nombre de archivo no valido: " + valor);
        }
        return nombre;
    }


    /**
     * Metodo utilizado para obtener el codigo de respuesta del api utilizando el metodo post
     *
     * @param ruta          endpoint de la api a la cual se va a generar el post
     * @param actGeneral     actividad utilizada para obtener valores
     * @return String, codigo de respuesta
     */
    public String mtdPostRespuestaCircular(String ruta, FragmentActivity actGeneral, dtoAvisoConfirmacion avisoConfirmacion) throws JSONException, UnsupportedEncodingException {
        // Posts the fields of avisoConfirmacion (keys, flags, comments, confirmation and
        // signature) as JSON and returns only the status text. The same entity is attached to the
        // retry.
        Conexion.actGeneral = actGeneral;

        if (Conexion.actGeneral != null) {
            SharedPreferences preferences = actGeneral.getSharedPreferences("guardar_datos", Context.MODE_PRIVATE);

            String strUrlApi = strSite + ruta;
            httpClient = new DefaultHttpClient();
            httpResponse = null;
            httpPost = new HttpPost(strUrlApi);

            JSONObject datos = new JSONObject();
            datos.accumulate("AviLlave", avisoConfirmacion.getAviLlave());
            datos.accumulate("UsuLlave", avisoConfirmacion.getUsuLlave());
            datos.accumulate("blnAviConfirmacion", avisoConfirmacion.isBlnAviConfirmacion());
            datos.accumulate("blnAviComentarios", avisoConfirmacion.isBlnAviComentarios());
            datos.accumulate("blnAviFirma", avisoConfirmacion.isBlnAviFirma());
            datos.accumulate("Comentarios", avisoConfirmacion.getComentarios());
            datos.accumulate("Confirmacion", avisoConfirmacion.isConfirmacion());
            datos.accumulate("Firma", avisoConfirmacion.getFirma());
            datos.accumulate("ModLlave", avisoConfirmacion.getModLlave());

            String entrada = datos.toString();
            StringEntity data = new StringEntity(entrada);
            httpPost.setEntity(data);

            //agregamos el encabezado de la api
            httpPost.addHeader("X-Tenant-Id", preferences.getString("escuela", ""));
            httpPost.addHeader("X-Dis-Id", preferences.getString("disID", ""));
            httpPost.addHeader("Content-Type", "application/json");
            httpPost.addHeader("Authorization", mtdGetAuthorizationHeaderForAccessToken(preferences.getString("token_access", null)));

            try {



                intcode = (httpResponse = httpClient.execute(httpPost)).getStatusLine().getStatusCode();


                if (intcode ==HTTP_UNAUTHORIZED) {

                    mtdRefreshAccessToken();

                    httpPost = new HttpPost(strUrlApi);
                    httpPost.addHeader("Authorization", mtdGetAuthorizationHeaderForAccessToken(preferences.getString("token_access", null)));
                    httpPost.addHeader("X-Tenant-Id", preferences.getString("escuela", ""));
                    httpPost.addHeader("X-Dis-Id", preferences.getString("disID", ""));
                    httpPost.addHeader("Content-Type", "application/json");
                    httpPost.setEntity(data);
                    httpClient = new DefaultHttpClient();
                    httpResponse = null;

                    intcode = (httpResponse = httpClient.execute(httpPost)).getStatusLine().getStatusCode();


                }

            } catch (IOException e1) {
                e1.printStackTrace();
                intcode = 0;
            }
        }

        return "" + intcode;

    }

    /**
     * Metodo utilizado para obtener la respuesta del api utilizando el metodo post
     *
     * @param ruta          endpoint de la api a la cual se va a generar el post
     * @param actGeneral     actividad utilizada para obtener valores
     * @return String, respuesta del api
     */
    public String mtdPostGenerarTransaccion(String ruta, Transaction objetos, FragmentActivity actGeneral) throws JSONException, UnsupportedEncodingException {

        // Sends the Gson form of objetos and returns only the final body text. The status stays in
        // the static intcode for the caller. An I/O error returns "", because resultado is set
        // only after the body has been read.
        Conexion.actGeneral = actGeneral;
        String resultado="";
        if (Conexion.actGeneral != null) {
            SharedPreferences preferences = actGeneral.getSharedPreferences("guardar_datos", Context.MODE_PRIVATE);

            String strUrlApi = strSite + ruta;
            httpClient = new DefaultHttpClient();
            httpResponse = null;
            httpPost = new HttpPost(strUrlApi);




            Gson gson = new Gson();
            // Gson serializes the object's fields under their field names, and the resulting text
            // is the request body.
            String json = gson.toJson(objetos);
            StringEntity data = new StringEntity(json);
            httpPost.setEntity(data);




            //agregamos el encabezado de la api
            httpPost.addHeader("X-Tenant-Id", preferences.getString("escuela", ""));
            httpPost.addHeader("X-Dis-Id", preferences.getString("disID", ""));
            httpPost.addHeader("Content-Type", "application/json");
            httpPost.addHeader("Authorization", mtdGetAuthorizationHeaderForAccessToken(preferences.getString("token_access", null)));

            try {
                intcode = (httpResponse = httpClient.execute(httpPost)).getStatusLine().getStatusCode();





                if (intcode ==HTTP_UNAUTHORIZED) {

                    mtdRefreshAccessToken();

                    httpPost = new HttpPost(strUrlApi);
                    httpPost.addHeader("Authorization", mtdGetAuthorizationHeaderForAccessToken(preferences.getString("token_access", null)));
                    httpPost.addHeader("X-Tenant-Id", preferences.getString("escuela", ""));
                    httpPost.addHeader("X-Dis-Id", preferences.getString("disID", ""));
                    httpPost.addHeader("Content-Type", "application/json");
                    httpPost.setEntity(data);
                    httpClient = new DefaultHttpClient();
                    httpResponse = null;

                    intcode = (httpResponse = httpClient.execute(httpPost)).getStatusLine().getStatusCode();


                }

                HttpEntity httpEntity = httpResponse.getEntity();

                if (httpEntity != null) {

                    resultado = EntityUtils.toString(httpEntity, HTTP.UTF_8);
                }

            } catch (IOException e1) {
                e1.printStackTrace();
            }
        }

        return resultado;

    }

    /**
     * Metodo utilizado para obtener la respuesta del api utilizando el metodo post
     *
     * @param ruta          endpoint de la api a la cual se va a generar el post
     * @param actGeneral     actividad utilizada para obtener valores
     * @return String, respuesta del api
     */
    public String mtdPostGuardarCtoAlu(String ruta, vmCtoAluMovil objetos, FragmentActivity actGeneral) throws JSONException, UnsupportedEncodingException {

        // Same Gson POST that returns the body, but here the first body is read before the 401
        // test, and the retry's body replaces it.
        Conexion.actGeneral = actGeneral;
        String resultado="";
        if (Conexion.actGeneral != null) {
            SharedPreferences preferences = actGeneral.getSharedPreferences("guardar_datos", Context.MODE_PRIVATE);

            String strUrlApi = strSite + ruta;
            httpClient = new DefaultHttpClient();
            httpResponse = null;
            httpPost = new HttpPost(strUrlApi);




            Gson gson = new Gson();
            String json = gson.toJson(objetos);
            StringEntity data = new StringEntity(json);
            httpPost.setEntity(data);




            //agregamos el encabezado de la api
            httpPost.addHeader("X-Tenant-Id", preferences.getString("escuela", ""));
            httpPost.addHeader("X-Dis-Id", preferences.getString("disID", ""));
            httpPost.addHeader("Content-Type", "application/json");
            httpPost.addHeader("Authorization", mtdGetAuthorizationHeaderForAccessToken(preferences.getString("token_access", null)));

            try {
                intcode = (httpResponse = httpClient.execute(httpPost)).getStatusLine().getStatusCode();

                HttpEntity httpEntity = httpResponse.getEntity();

                if (httpEntity != null) {

                    resultado = EntityUtils.toString(httpEntity, HTTP.UTF_8);
                }




                if (intcode ==HTTP_UNAUTHORIZED) {

                    mtdRefreshAccessToken();

                    httpPost = new HttpPost(strUrlApi);
                    httpPost.setEntity(data);
                    httpPost.addHeader("Authorization", mtdGetAuthorizationHeaderForAccessToken(preferences.getString("token_access", null)));
                    httpPost.addHeader("X-Tenant-Id", preferences.getString("escuela", ""));
                    httpPost.addHeader("X-Dis-Id", preferences.getString("disID", ""));
                    httpPost.addHeader("Content-Type", "application/json");
                    httpClient = new DefaultHttpClient();
                    httpResponse = null;

                    intcode = (httpResponse = httpClient.execute(httpPost)).getStatusLine().getStatusCode();
                    // The retry's body overwrites the first one, so the result always matches the
                    // final response.
                    resultado = EntityUtils.toString(httpResponse.getEntity(), HTTP.UTF_8);

                }

            } catch (IOException e1) {
                e1.printStackTrace();
            }
        }

        return resultado;

    }


    /**
     * Metodo utilizado para obtener la respuesta del api utilizando el metodo put
     *
     * @param ruta          endpoint de la api a la cual se va a generar el put
     * @param actGeneral     actividad utilizada para obtener valores
     * @return String, respuesta del api, o codigo y mensaje de error si es 400
     */
    public String mtdPutActualizarCtoAlu(String ruta, vmCtoAluMovil objetos, FragmentActivity actGeneral) throws JSONException, UnsupportedEncodingException {

        // PUTs the Gson form of objetos and returns the body, or on a 400 the code followed by the
        // error text.
        Conexion.actGeneral = actGeneral;
        String resultado="";
        if (Conexion.actGeneral != null) {
            SharedPreferences preferences = actGeneral.getSharedPreferences("guardar_datos", Context.MODE_PRIVATE);

            String strUrlApi = strSite + ruta;
            httpClient = new DefaultHttpClient();
            httpResponse = null;
            httpPut = new HttpPut(strUrlApi);




            Gson gson = new Gson();
            String json = gson.toJson(objetos);
            StringEntity data = new StringEntity(json);
            httpPut.setEntity(data);




            //agregamos el encabezado de la api
            httpPut.addHeader("X-Tenant-Id", preferences.getString("escuela", ""));
            httpPut.addHeader("X-Dis-Id", preferences.getString("disID", ""));
            httpPut.addHeader("Content-Type", "application/json");
            httpPut.addHeader("Authorization", mtdGetAuthorizationHeaderForAccessToken(preferences.getString("token_access", null)));

            try {
                intcode = (httpResponse = httpClient.execute(httpPut)).getStatusLine().getStatusCode();

                HttpEntity httpEntity = httpResponse.getEntity();

                if (httpEntity != null) {

                    resultado = EntityUtils.toString(httpEntity, HTTP.UTF_8);
                }


                if (intcode ==HTTP_BAD_REQUEST) {

                    StringBuilder sb=new StringBuilder();
                    // The entity was already read into resultado, so the 400 branch rebuilds a
                    // stream from that string before applying the same ": " split and trim as
                    // mtdPutActualizarFar.
                    InputStream inStream = new ByteArrayInputStream(resultado.getBytes(HTTP.UTF_8));
                    BufferedReader inReader=new BufferedReader(new InputStreamReader(inStream));
                    String line = null;

                    while((line = inReader.readLine())!=null){
                        sb.append(line);
                    } String result = sb.toString();
                    String[] splitResult = result.split(": ");
                    resultado=intcode+""+splitResult[1].toString().substring(1, splitResult[1].length()-2);

                }



                // 400 and 401 exclude each other, so at most one of these branches runs. On 401
                // the retry's body becomes the result without any parsing, whatever its status.
                if (intcode ==HTTP_UNAUTHORIZED) {

                    mtdRefreshAccessToken();

                    httpPut = new HttpPut(strUrlApi);
                    httpPut.setEntity(data);
                    httpPut.addHeader("Authorization", mtdGetAuthorizationHeaderForAccessToken(preferences.getString("token_access", null)));
                    httpPut.addHeader("X-Tenant-Id", preferences.getString("escuela", ""));
                    httpPut.addHeader("X-Dis-Id", preferences.getString("disID", ""));
                    httpPut.addHeader("Content-Type", "application/json");
                    httpClient = new DefaultHttpClient();
                    httpResponse = null;

                    intcode = (httpResponse = httpClient.execute(httpPut)).getStatusLine().getStatusCode();
                    resultado = EntityUtils.toString(httpResponse.getEntity(), HTTP.UTF_8);

                }

            } catch (IOException e1) {
                e1.printStackTrace();
            }
        }

        return resultado;

    }




    /**
     * Metodo utilizado para obtener la respuesta del api utilizando el metodo post
     *
     * @param ruta          endpoint de la api a la cual se va a generar el post
     * @param correo        correo enviado en el cuerpo de la peticion
     * @param actGeneral     actividad utilizada para obtener valores
     * @return String, respuesta del api
     */
    public String mtdPostAssignClabeSTP(String ruta,String correo, FragmentActivity actGeneral) throws JSONException, UnsupportedEncodingException {

        // Posts {"Correo": correo} and returns the body of the final response; the status is
        // available only in intcode.
        Conexion.actGeneral = actGeneral;
        String resultado="";
        if (Conexion.actGeneral != null) {
            SharedPreferences preferences = actGeneral.getSharedPreferences("guardar_datos", Context.MODE_PRIVATE);

            String strUrlApi = strSite + ruta;
            httpClient = new DefaultHttpClient();
            httpResponse = null;
            httpPost = new HttpPost(strUrlApi);


            JSONObject datos = new JSONObject();
            datos.accumulate("Correo", correo);


            String entrada = datos.toString();
            StringEntity data = new StringEntity(entrada);
            httpPost.setEntity(data);




            //agregamos el encabezado de la api
            httpPost.addHeader("X-Tenant-Id", preferences.getString("escuela", ""));
            httpPost.addHeader("X-Dis-Id", preferences.getString("disID", ""));
            httpPost.addHeader("Content-Type", "application/json");
            httpPost.addHeader("Authorization", mtdGetAuthorizationHeaderForAccessToken(preferences.getString("token_access", null)));

            try {
                intcode = (httpResponse = httpClient.execute(httpPost)).getStatusLine().getStatusCode();



                if (intcode ==HTTP_UNAUTHORIZED) {

                    mtdRefreshAccessToken();

                    httpPost = new HttpPost(strUrlApi);
                    httpPost.addHeader("Authorization", mtdGetAuthorizationHeaderForAccessToken(preferences.getString("token_access", null)));
                    httpPost.addHeader("X-Tenant-Id", preferences.getString("escuela", ""));
                    httpPost.addHeader("X-Dis-Id", preferences.getString("disID", ""));
                    httpPost.addHeader("Content-Type", "application/json");
                    httpPost.setEntity(data);
                    httpClient = new DefaultHttpClient();
                    httpResponse = null;

                    intcode = (httpResponse = httpClient.execute(httpPost)).getStatusLine().getStatusCode();


                }

                HttpEntity httpEntity = httpResponse.getEntity();

                if (httpEntity != null) {

                    // Read after any retry; when there is no entity, or an I/O error occurs before
                    // this point, the result stays "".
                    resultado = EntityUtils.toString(httpEntity, HTTP.UTF_8);
                }

            } catch (IOException e1) {
                e1.printStackTrace();
            }
        }

        return resultado;

    }
}
