/*
 * Parses a label from JSON into a name, key and color, using a default color when the incoming
 * color is empty. Unlike Etiqueta, it does not check the length, so a value such as "#FFF" is
 * stored as it comes.
 */
package jaldedor.alumnos.muralweb.gaia.gmuralweb.models;

import android.text.TextUtils;

import jaldedor.alumnos.muralweb.gaia.gmuralweb.utilidades.ValidacionObject;

import org.json.JSONObject;

public class Etiquetas {

    private String Nombre;
    private String color;
    private String Llave;

    /**
     * Used only by mtdItemEtiquetas, which returns a new object and never writes to the instance
     * that holds this helper.
     */
    private ValidacionObject objValida = new ValidacionObject();


    public Etiquetas mtdItemEtiquetas(JSONObject jsnobject){
        String color = objValida.mtdString(jsnobject,"Color");

        // TextUtils.isEmpty is true for both null and "", so either one yields the default color.
        if (TextUtils.isEmpty(color)) {
            color = "#1c90ec";
        }

        Etiquetas objEtiquetas = new Etiquetas();
        objEtiquetas.setLlave(objValida.mtdString(jsnobject,"Llave"));
        objEtiquetas.setNombre(objValida.mtdString(jsnobject,"Nombre"));
        objEtiquetas.setColor(color);

        return objEtiquetas;
    }


    public String getNombre() {
        return Nombre;
    }

    public void setNombre(String nombre) {
        Nombre = nombre;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getLlave() {
        return Llave;
    }

    public void setLlave(String llave) {
        Llave = llave;
    }
}
