/*
 * Describes a door with its id, the id of its unit, a description and a short name, plus optional
 * references to a Unidad and to another Puerta. mtdItemPuerta builds a new instance from JSON and
 * fills only the four scalar fields. The Unidad and Puerta references stay null until they are set
 * through their setters.
 */
package jaldedor.alumnos.muralweb.gaia.gmuralweb.models;

import jaldedor.alumnos.muralweb.gaia.gmuralweb.utilidades.ValidacionObject;

import org.json.JSONException;
import org.json.JSONObject;

public class Puerta {

    private int Llave;
    private int UnidadLlave;
    private String Descripcion;
    private String NombreCorto;
    private Unidad Unidad;
    /**
     * A Puerta can point to another Puerta of the same type; getPuerta returns null unless
     * setPuerta was called.
     */
    private Puerta Puerta;
    public Puerta getPuerta() {
        return Puerta;
    }

    public void setPuerta(Puerta puerta) {
        Puerta = puerta;
    }


    public int getLlave() {
        return Llave;
    }

    public void setLlave(int llave) {
        Llave = llave;
    }

    public Unidad getUnidad() {
        return Unidad;
    }

    public void setUnidad(Unidad unidad) {
        Unidad = unidad;
    }

    public String getDescripcion() {
        return Descripcion;
    }

    public void setDescripcion(String descripcion) {
        Descripcion = descripcion;
    }

    public String getNombreCorto() {
        return NombreCorto;
    }

    public void setNombreCorto(String nombreCorto) {
        NombreCorto = nombreCorto;
    }

    public int getUnidadLlave() {
        return UnidadLlave;
    }

    public void setUnidadLlave(int unidadLlave) {
        UnidadLlave = unidadLlave;
    }
    /**
     * Each key literal matches its field name. The receiver is not modified; only the new item is
     * filled and returned.
     */
    public Puerta mtdItemPuerta(JSONObject jsonObject)throws JSONException{
        ValidacionObject vld=new ValidacionObject();
        Puerta item=new Puerta();
        item.setLlave(vld.mtdInt(jsonObject,"Llave"));
        item.setUnidadLlave(vld.mtdInt(jsonObject,"UnidadLlave"));
        item.setDescripcion(vld.mtdString(jsonObject,"Descripcion"));
        item.setNombreCorto(vld.mtdString(jsonObject,"NombreCorto"));
        return item;
    }
}
