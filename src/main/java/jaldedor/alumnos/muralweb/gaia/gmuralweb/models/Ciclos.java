/*
 * Holds one cycle record read from JSON, and toString exposes its Valor text for display.
 */
package jaldedor.alumnos.muralweb.gaia.gmuralweb.models;

import jaldedor.alumnos.muralweb.gaia.gmuralweb.utilidades.ValidacionObject;

import org.json.JSONException;
import org.json.JSONObject;

public class Ciclos {
    private Integer Llave;
    private String Codigo;
    private String Descripcion;
    private Integer Orden;
    private String Valor;

    public Integer getLlave() {
        return Llave;
    }

    public void setLlave(Integer llave) {
        Llave = llave;
    }

    public String getCodigo() {
        return Codigo;
    }

    public void setCodigo(String codigo) {
        Codigo = codigo;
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

    public String getValor() {
        return Valor;
    }

    public void setValor(String valor) {
        Valor = valor;
    }

    /**
     * Builds a new Ciclos from the receiver-independent JSON; the int results of mtdInt are
     * autoboxed into the Integer fields.
     */
    public Ciclos mtdItemCiclos(JSONObject ciclos) throws JSONException {
        ValidacionObject objValida = new ValidacionObject();
        Ciclos item = new Ciclos();
        item.setLlave(objValida.mtdInt(ciclos, "Llave"));
        item.setCodigo(objValida.mtdString(ciclos, "Codigo"));
        item.setDescripcion(objValida.mtdString(ciclos, "Descripcion"));
        item.setOrden(objValida.mtdInt(ciclos, "Orden"));
        item.setValor(objValida.mtdString(ciclos, "Valor"));
        return item;
    }

    /**
     * Anything that renders items through toString shows Valor, or null if it was never set.
     */
    @Override
    public String toString() {
        return Valor;
    }
}
