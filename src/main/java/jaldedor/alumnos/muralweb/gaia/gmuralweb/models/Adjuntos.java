/*
 * Holds an attachment's key, name and path. mtdItemAdj builds a new instance from a JSON object,
 * reading each field through ValidacionObject.
 */
package jaldedor.alumnos.muralweb.gaia.gmuralweb.models;

import jaldedor.alumnos.muralweb.gaia.gmuralweb.utilidades.ValidacionObject;

import org.json.JSONObject;

public class Adjuntos {
    int Llave;
    String Nombre;
    String Ruta;
    /**
     * Per-instance helper that mtdItemAdj uses for every field lookup.
     */
    ValidacionObject objValida = new ValidacionObject();

    /**
     * Returns a fresh Adjuntos rather than filling this one, so the receiver only serves as a call
     * target. Each value is read under the JSON key of the same name.
     */
    public Adjuntos mtdItemAdj(JSONObject jsonObject){
        Adjuntos adjuntos = new Adjuntos();
        adjuntos.setLlave(objValida.mtdInt(jsonObject,"Llave"));
        adjuntos.setNombre(objValida.mtdString(jsonObject,"Nombre"));
        adjuntos.setRuta(objValida.mtdString(jsonObject,"Ruta"));
        return adjuntos;
    }

    //GETTERS Y SETTERS
    public int getLlave() {return Llave;}
    public void setLlave(int llave) {Llave = llave;}
    public String getNombre() { return Nombre;}
    public void setNombre(String nombre) { Nombre = nombre;}
    public String getRuta() {return Ruta;}
    public void setRuta(String ruta) {Ruta = ruta;}

}
