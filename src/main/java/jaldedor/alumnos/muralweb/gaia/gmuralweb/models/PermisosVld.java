/*
 * Models a permission record that links an issuing family to a code, a link, a status, a list of
 * students and an optional accepting family. mtdItemPermisosVld builds a new instance from a JSON
 * object. Scalar fields go through ValidacionObject, each element of the Alumnos array is handed
 * to Alumno.mtdItemAlumno, and the accepting-family pair is read only when its key is present. The
 * receiver itself is not modified.
 */
package jaldedor.alumnos.muralweb.gaia.gmuralweb.models;

import jaldedor.alumnos.muralweb.gaia.gmuralweb.utilidades.ValidacionObject;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PermisosVld {

    private int Llave;
    private int FamLlave;
    private int FamLlaveAceptado;
    private String FamEmisora;
    private String FamAceptado;
    private String Codigo;
    private String Link;
    private int Estatus;
    /**
     * Stays null until mtdItemPermisosVld finds a non-null Alumnos key; an empty JSON array gives
     * an empty list instead.
     */
    private List<Alumno> Alumnos;
    public int getLlave() {
        return Llave;
    }
    public void setLlave(int llave) {
        Llave = llave;
    }
    public int getFamLlave() {
        return FamLlave;
    }
    public void setFamLlave(int famLlave) {
        FamLlave = famLlave;
    }
    public String getFamEmisora() {
        return FamEmisora;
    }
    public void setFamEmisora(String famEmisora) {
        FamEmisora = famEmisora;
    }
    public String getCodigo() {
        return Codigo;
    }
    public void setCodigo(String codigo) {
        Codigo = codigo;
    }
    public String getLink() {
        return Link;
    }
    public void setLink(String link) {
        Link = link;
    }
    public int getEstatus() {
        return Estatus;
    }
    public void setEstatus(int estatus) {
        Estatus = estatus;
    }
    public List<Alumno> getAlumnos() {
        return Alumnos;
    }
    public void setAlumnos(List<Alumno> alumnos) {
        Alumnos = alumnos;
    }
    public PermisosVld mtdItemPermisosVld(JSONObject jsonObject)throws JSONException {
        ValidacionObject vld=new  ValidacionObject();
        PermisosVld item=new PermisosVld();
        item.setLlave(vld.mtdInt(jsonObject,"Llave"));
        item.setFamLlave(vld.mtdInt(jsonObject,"FamLlave"));
        item.setEstatus(vld.mtdInt(jsonObject,"Estatus"));
        item.setFamEmisora(vld.mtdString(jsonObject,"FamEmisora"));
        item.setCodigo(vld.mtdString(jsonObject,"Codigo"));
        item.setLink(vld.mtdString(jsonObject,"Link"));
        // In org.json, isNull is true both for a missing key and for an explicit JSON null, so
        // either case skips the list and leaves Alumnos null. getJSONArray throws JSONException if
        // the value exists but is not an array.
        if(!jsonObject.isNull("Alumnos")) {
            JSONArray jsonAlumnos = jsonObject.getJSONArray("Alumnos");
            List<Alumno> alumnos = new ArrayList<>();
            for (int j = 0; j < jsonAlumnos.length(); j++) {
                // optJSONObject returns null rather than throwing when an element is not an
                // object, and that value is passed on to mtdItemAlumno as is.
                JSONObject objAlumnos = jsonAlumnos.optJSONObject(j);
                Alumno alumno = new Alumno();
                alumnos.add(alumno.mtdItemAlumno(objAlumnos));
            }
            item.setAlumnos(alumnos);
        }
        // FamLlaveAceptado and FamAceptado are read together, and only when the first key is
        // present and non-null. Otherwise the id keeps the int default 0 and the name stays null.
        if(!jsonObject.isNull("FamLlaveAceptado")) {
            item.setFamLlaveAceptado(vld.mtdInt(jsonObject,"FamLlaveAceptado"));
            item.setFamAceptado(vld.mtdString(jsonObject,"FamAceptado"));
        }
        return item;
    }
    public int getFamLlaveAceptado() {
        return FamLlaveAceptado;
    }
    public void setFamLlaveAceptado(int famLlaveAceptado) {
        FamLlaveAceptado = famLlaveAceptado;
    }
    public String getFamAceptado() {
        return FamAceptado;
    }
    public void setFamAceptado(String famAceptado) {
        FamAceptado = famAceptado;
    }
}
