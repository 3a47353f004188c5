/*
 * Holds a relationship option with a key and a description. mtdItemParentesco reads both from a
 * JSON object into a new Parentescos and leaves the calling instance unchanged.
 */
package jaldedor.alumnos.muralweb.gaia.gmuralweb.models;

import jaldedor.alumnos.muralweb.gaia.gmuralweb.utilidades.ValidacionObject;

import org.json.JSONException;
import org.json.JSONObject;

public class Parentescos {
    private int Llave;
    private String Descripcion;

    public int getLlave() {
        return Llave;
    }

    public void setLlave(int llave) {
        Llave = llave;
    }

    public String getDescripcion() {
        return Descripcion;
    }

    public void setDescripcion(String descripcion) {
        Descripcion = descripcion;
    }

    public Parentescos mtdItemParentesco(JSONObject item) throws JSONException {
        ValidacionObject objValida = new ValidacionObject();

        Parentescos parentesco = new Parentescos();
        parentesco.setLlave(objValida.mtdInt(item,"Llave"));
        parentesco.setDescripcion(objValida.mtdString(item,"Descripcion"));

        return parentesco;

    }

}
