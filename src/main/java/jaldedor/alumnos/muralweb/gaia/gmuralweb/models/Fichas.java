/*
 * Holds a record with a key, a CicLlave key and a name. mtdItemFicha reads those three fields from
 * a JSON object into a new Fichas and leaves the instance it is called on unchanged.
 */
package jaldedor.alumnos.muralweb.gaia.gmuralweb.models;

import jaldedor.alumnos.muralweb.gaia.gmuralweb.utilidades.ValidacionObject;

import org.json.JSONObject;

public class Fichas {
    private int Llave;
    private int CicLlave;
    private String Nombre;

    public int getLlave() {
        return Llave;
    }

    public void setLlave(int llave) {
        Llave = llave;
    }

    public int getCicLlave() {
        return CicLlave;
    }

    public void setCicLlave(int cicLlave) {
        CicLlave = cicLlave;
    }

    public String getNombre() {
        return Nombre;
    }

    public void setNombre(String nombre) {
        Nombre = nombre;
    }


    public Fichas mtdItemFicha(JSONObject item) {
        ValidacionObject objValida = new ValidacionObject();
        Fichas obj = new Fichas();
        // All three values are read through ValidacionObject, not through direct JSONObject
        // getters.
        obj.setLlave(objValida.mtdInt(item,"Llave"));
        obj.setCicLlave(objValida.mtdInt(item,"CicLlave"));
        obj.setNombre(objValida.mtdString(item,"Nombre"));

        return obj;
    }
}
