/*
 * Holds one status option with a key, a description and an order, filled from JSON by
 * mtdItemStatus into a new object. toString returns the description, so a list that shows these
 * objects as text displays Descripcion.
 */
package jaldedor.alumnos.muralweb.gaia.gmuralweb.models;

import jaldedor.alumnos.muralweb.gaia.gmuralweb.utilidades.ValidacionObject;

import org.json.JSONObject;

public class HomeworkStatus {
    private Integer Llave;
    private String Descripcion;
    /**
     * Orden is stored as given; nothing in this class sorts by it.
     */
    private Integer Orden;

    public Integer getLlave() {
        return Llave;
    }

    public void setLlave(Integer llave) {
        Llave = llave;
    }

    public String getDescripcion() {
        return Descripcion;
    }

    public void setDescripcion(String descripcion) {
        Descripcion = descripcion;
    }

    public Integer getOrden() {
        return Orden;
    }

    public void setOrden(Integer orden) {
        Orden = orden;
    }

    public HomeworkStatus mtdItemStatus(JSONObject itemEs){
        ValidacionObject objValida= new ValidacionObject();
        HomeworkStatus obj = new HomeworkStatus();
        obj.setLlave(objValida.mtdInt(itemEs,"Llave"));
        obj.setDescripcion(objValida.mtdString(itemEs,"Descripcion"));
        obj.setOrden(objValida.mtdInt(itemEs,"Orden"));
        return obj;
    }

    @Override
    public String toString() {
        // Returns null when Descripcion was never set.
        return Descripcion;
    }
}
