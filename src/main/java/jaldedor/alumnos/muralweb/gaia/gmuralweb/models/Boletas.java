/*
 * Models a report card by key, cycle key and description. mtdItemBoleta builds one from a JSON
 * object through ValidacionObject.
 */
package jaldedor.alumnos.muralweb.gaia.gmuralweb.models;

import jaldedor.alumnos.muralweb.gaia.gmuralweb.utilidades.ValidacionObject;

import org.json.JSONObject;

public class Boletas {

    private int Llave;
    private int CicLlave;
    private String Descripcion;

    public Boletas() { }
    //GETTER AND SETTER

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
    public String getDescripcion() {
        return Descripcion;
    }
    public void setDescripcion(String descripcion) {
        Descripcion = descripcion;
    }

    /**
     * Returns a new Boletas whose three fields are read under the same key names. The receiver is
     * left unchanged and only serves as a call target.
     */
    public Boletas mtdItemBoleta(JSONObject jsonObject) {
        ValidacionObject valida = new ValidacionObject();
        Boletas bolet = new Boletas();
        bolet.setLlave(valida.mtdInt(jsonObject, "Llave"));
        bolet.setCicLlave(valida.mtdInt(jsonObject, "CicLlave"));
        bolet.setDescripcion(valida.mtdString(jsonObject, "Descripcion"));
        return bolet;
    }
}
