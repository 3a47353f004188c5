/*
 * Turns a JSON array of a family's students into Familia objects held in the static familiaList,
 * then answers lookups by student key against that list. mtdItemFamilia replaces the list on each
 * call and derives an age in whole years from the birth date. It copies the group code and level
 * name from the nested Grupo and Nivel objects and passes each non-empty logo path to Conexion.
 * The mtdBuscar methods scan the list in order and return a field of the first matching entry, or
 * "" when no key matches. Because the list is static, every instance shares it, so mtdItemFamilia
 * must run before any lookup.
 */
package jaldedor.alumnos.muralweb.gaia.gmuralweb.models;

import android.app.Activity;
import android.text.TextUtils;

import jaldedor.alumnos.muralweb.gaia.gmuralweb.utilidades.ValidacionObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Familia {

    /**
     * These package-access fields, unlike the private ones below, can be set directly by other
     * classes in the models package.
     */
    int intLlaveAlumno;
    String strNombre;
    String strApPaterno;
    String strApMaterno;
    String strNombreCorto;
    String strGrupoCodigo;
    String strGrupoNivelNombre;
    String strNombreLogo;
    String strRutaLogo;

    private String strPadre;
    private String strMadre;
    private String strEdad;
    private int intCicLlave;


    private ValidacionObject objValida = new ValidacionObject();

    /**
     * Shared by all instances and null until mtdItemFamilia first runs. Every lookup method reads
     * it, so calling one earlier throws NullPointerException.
     */
    public static List<Familia> familiaList;

    public void mtdItemFamilia(JSONArray arrayfamilia, Activity actividad) throws JSONException {

        // A new list is created on each call, so the previous family's entries are dropped, not
        // merged. An empty array leaves an empty list, and every lookup then returns "".
        familiaList = new ArrayList<>();

        //fecha edad
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
        // The pattern quotes Z as a literal, so the zone suffix is matched but not applied, and
        // times are read in the device's default zone. The current time is taken once, so every
        // child's age is measured against the same instant.
        Date dateFecha = new Date();

        for (int i = 0; i < arrayfamilia.length(); i++) {
            JSONObject item = arrayfamilia.getJSONObject(i);

            String rutaLogo = objValida.mtdString(item,"RutaLogo");

            Familia objFamilia = new Familia();
            // The JSON "Llave" becomes intLlaveAlumno, the key that every mtdBuscar method matches
            // against.
            objFamilia.setIntLlaveAlumno(objValida.mtdInt(item,"Llave"));
            objFamilia.setIntCicLlave(objValida.mtdInt(item,"CicLlave"));
            objFamilia.setStrNombre(objValida.mtdString(item,"Nombre"));
            objFamilia.setStrApPaterno(objValida.mtdString(item,"ApPaterno"));
            objFamilia.setStrApMaterno(objValida.mtdString(item,"ApMaterno"));
            objFamilia.setStrNombreCorto(objValida.mtdString(item,"NombreCorto"));
            objFamilia.setStrPadre(objValida.mtdString(item,"Padre"));
            objFamilia.setStrMadre(objValida.mtdString(item,"Madre"));
            // The raw birth date is stored first, so if parsing below fails, strEdad keeps this
            // text instead of an age.
            objFamilia.setStrEdad(objValida.mtdString(item,"dtNacimiento"));

            //edad en años a partir de la fecha de nacimiento
            try {
                Date dateNacimiento = sdf.parse(objValida.mtdString(item,"dtNacimiento"));
                long difference = dateFecha.getTime() - dateNacimiento.getTime();
                // Dividing the millisecond gap by 86,400,000 gives whole days, and dividing by 365
                // then truncates to whole years. For example, a gap of 3,652 days gives 10, and
                // 3,649 days gives 9.
                int days = (int) (difference / (1000 * 60 * 60 * 24));
                days = (days) / 365;

                objFamilia.setStrEdad(days + " años");
            } catch (ParseException e) {
                // A ParseException is only printed. The loop goes on and the entry is still added,
                // with the unparsed date left in strEdad.
                e.printStackTrace();
            }

            objFamilia.setRutaLogo(rutaLogo);
            // getJSONObject throws JSONException when Grupo or Nivel is missing or is not an
            // object. That ends the whole method and leaves familiaList holding only the entries
            // added before the failing one.
            JSONObject jsnGrupo = item.getJSONObject("Grupo");

            objFamilia.setStrGrupoCodigo(objValida.mtdString(jsnGrupo,"Codigo"));

            JSONObject jsnnivel = item.getJSONObject("Grupo").getJSONObject("Nivel");
            objFamilia.setStrGrupoNivelNombre(objValida.mtdString(jsnnivel,"Nombre"));

            String url = "";
            // Conexion is called only for a non-empty RutaLogo. The path itself was already stored
            // above, so an entry without a logo just skips the download call.
            if (!TextUtils.isEmpty(rutaLogo)) {
                // The request string is a fixed API path with the logo path appended, unencoded,
                // as the url parameter.
                url = "api/v0.1/image_donwloading/?url=" + rutaLogo;
                Conexion objDowload = new Conexion();
                objDowload.mtdGetDowloading(rutaLogo, url, actividad, 1, "");
            }

            familiaList.add(objFamilia);
        }
    }

    //buscar su hijo por nombre familia
    public String mtdBuscarNombre(int intLLave) {
        // Returns the short name of the first entry whose key matches. Later duplicates are never
        // reached, and an unknown key yields "".
        String nombre="";
        for (int i = 0; i < familiaList.size(); i++) {
            int intLlaveAlumno = familiaList.get(i).getIntLlaveAlumno();
            if (intLlaveAlumno == intLLave) {
                nombre = familiaList.get(i).getStrNombreCorto();
                break;
            }
        }
    return nombre;
    }

    //buscar su hijo por nombre familia
    public String mtdBuscarNombre_(int intLLave) {
        // Same scan as mtdBuscarNombre, but it returns the full first name instead of the short
        // name.
        String nombre="";
        for (int i = 0; i < familiaList.size(); i++) {
            int intLlaveAlumno = familiaList.get(i).getIntLlaveAlumno();
            if (intLlaveAlumno == intLLave) {
                nombre = familiaList.get(i).getStrNombre();
                break;
            }
        }
        return nombre;
    }

    //buscar su hijo por logo familia
    public String mtdBuscarRutaLogo(int intLLave) {
        String rutalogo="";
        for (int i = 0; i < familiaList.size(); i++) {
            int intLlaveAlumno = familiaList.get(i).getIntLlaveAlumno();
            if (intLlaveAlumno == intLLave) {
                // Returns the path as stored by mtdItemFamilia, not the request string built from
                // it.
                rutalogo = familiaList.get(i).getRutaLogo();
                break;
            }
        }
        return rutalogo;
    }

    //buscar nombre del nivel del grupo
    public String mtdBuscarNivelGrupo(int intLLave) {
        String nivel="";
        for (int i = 0; i < familiaList.size(); i++) {
            int intLlaveAlumno = familiaList.get(i).getIntLlaveAlumno();
            if (intLlaveAlumno == intLLave) {
                // This is the level name copied from Grupo.Nivel.Nombre at parse time.
                nivel = familiaList.get(i).getStrGrupoNivelNombre();
                break;
            }
        }
        return nivel;
    }

    //buscar codigo grupo
    public String mtdBuscarCodigo(int intLLave) {
        String nombre="";
        for (int i = 0; i < familiaList.size(); i++) {
            int intLlaveAlumno = familiaList.get(i).getIntLlaveAlumno();
            if (intLlaveAlumno == intLLave) {
                // This is the group code copied from Grupo.Codigo at parse time.
                nombre = familiaList.get(i).getStrGrupoCodigo();
                break;
            }
        }
        return nombre;
    }

    public int getIntLlaveAlumno() {
        return intLlaveAlumno;
    }

    public void setIntLlaveAlumno(int intLlaveAlumno) {
        this.intLlaveAlumno = intLlaveAlumno;
    }

    public String getStrNombre() {
        return strNombre;
    }

    public void setStrNombre(String strNombre) {
        this.strNombre = strNombre;
    }

    public String getStrApPaterno() {
        return strApPaterno;
    }

    public void setStrApPaterno(String strApPaterno) {
        this.strApPaterno = strApPaterno;
    }

    public String getStrApMaterno() {
        return strApMaterno;
    }

    public void setStrApMaterno(String strApMaterno) {
        this.strApMaterno = strApMaterno;
    }

    public String getStrNombreCorto() {
        return strNombreCorto;
    }

    public void setStrNombreCorto(String strNombreCorto) {
        this.strNombreCorto = strNombreCorto;
    }

    public String getStrGrupoCodigo() {
        return strGrupoCodigo;
    }

    public void setStrGrupoCodigo(String strGrupoCodigo) {
        this.strGrupoCodigo = strGrupoCodigo;
    }

    public String getStrGrupoNivelNombre() {
        return strGrupoNivelNombre;
    }

    public void setStrGrupoNivelNombre(String strGrupoNivelNombre) {
        this.strGrupoNivelNombre = strGrupoNivelNombre;
    }

    public String getStrNombreLogo() {
        return strNombreLogo;
    }

    public void setStrNombreLogo(String strNombreLogo) {
        this.strNombreLogo = strNombreLogo;
    }

    public String getRutaLogo() {
        return strRutaLogo;
    }

    public void setRutaLogo(String strRutaLogo) {
        this.strRutaLogo = strRutaLogo;
    }

    /**
     * Any view that renders a Familia as text shows its NombreCorto.
     */
    @Override
    public String toString() {
        return strNombreCorto;
    }

    public String getStrPadre() {
        return strPadre;
    }

    public void setStrPadre(String strPadre) {
        this.strPadre = strPadre;
    }

    public String getStrMadre() {
        return strMadre;
    }

    public void setStrMadre(String strMadre) {
        this.strMadre = strMadre;
    }

    public String getStrEdad() {
        return strEdad;
    }

    public void setStrEdad(String strEdad) {
        this.strEdad = strEdad;
    }

    public int getIntCicLlave() {
        return intCicLlave;
    }

    public void setIntCicLlave(int intCicLlave) {
        this.intCicLlave = intCicLlave;
    }
}
