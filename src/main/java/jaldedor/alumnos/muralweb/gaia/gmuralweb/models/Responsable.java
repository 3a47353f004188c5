/*
 * Holds a name and value pair. The item method reads it from a JSON object and returns a new
 * instance, leaving the receiver untouched.
 */
package jaldedor.alumnos.muralweb.gaia.gmuralweb.models;

import jaldedor.alumnos.muralweb.gaia.gmuralweb.utilidades.ValidacionObject;

import org.json.JSONObject;

public class Responsable {
    private String Nombre;
    private String Valor;

    public String getNombre() {
        return Nombre;
    }

    public void setNombre(String nombre) {
        Nombre = nombre;
    }

    public String getValor() {
        return Valor;
    }

    public void setValor(String valor) {
        Valor = valor;
    }

    public Responsable(){}

    public Responsable item(JSONObject jsonObjectResponsable){
        ValidacionObject val=new ValidacionObject();
        Responsable responsable=new Responsable();
        responsable.setNombre(val.mtdString(jsonObjectResponsable,"Nombre"));
        responsable.setValor(val.mtdString(jsonObjectResponsable,"Valor"));
        return responsable;
    }

    /**
     * Returns only Nombre, so wherever an instance is turned into text the name shows; this
     * returns null when Nombre was never set.
     */
    @Override
    public String toString() {
        return this.Nombre;
    }
}
