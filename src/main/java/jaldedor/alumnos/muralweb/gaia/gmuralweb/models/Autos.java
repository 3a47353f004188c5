/*
 * Models a car linked to a family through FamLlave, with brand, model, color, plates, two image
 * fields and a selection flag. mtdItemAuto builds a new instance from a JSON object, reading each
 * field through ValidacionObject under the key of the same name. The receiver only serves as a
 * call target.
 */
package jaldedor.alumnos.muralweb.gaia.gmuralweb.models;

import jaldedor.alumnos.muralweb.gaia.gmuralweb.utilidades.ValidacionObject;

import org.json.JSONException;
import org.json.JSONObject;

public class Autos {

    private int Llave;
    private String Marca;
    private String Modelo;
    private String Color;
    private String Placas;
    private int FamLlave;
    /**
     * mtdItemAuto never fills Imagen1, so parsed cars keep it null until setImagen1 is called.
     * RutaImagen1 is the image field that comes from JSON.
     */
    private String Imagen1;
    private String RutaImagen1;
    /**
     * Not read from JSON, so it starts false on every parsed car and changes only through
     * setSeleccionado.
     */
    private boolean Seleccionado;

    //Getter and Setters
    public int getLlave() {
        return Llave;
    }
    public void setLlave(int llave) {
        Llave = llave;
    }
    public String getMarca() {
        return Marca;
    }
    public void setMarca(String marca) {
        Marca = marca;
    }
    public String getModelo() {
        return Modelo;
    }
    public void setModelo(String modelo) {
        Modelo = modelo;
    }
    public String getColor() {
        return Color;
    }
    public void setColor(String color) {
        Color = color;
    }
    public String getPlacas() {
        return Placas;
    }
    public void setPlacas(String placas) {
        Placas = placas;
    }
    public String getRutaImagen1() {
        return RutaImagen1;
    }
    public void setRutaImagen1(String rutaImagen1) {
        RutaImagen1 = rutaImagen1;
    }
    public int getFamLlave() {
        return FamLlave;
    }
    public void setFamLlave(int famLlave) {
        FamLlave = famLlave;
    }
    public boolean isSeleccionado() {
        return Seleccionado;
    }
    public void setSeleccionado(boolean seleccionado) {
        Seleccionado = seleccionado;
    }

    /**
     * Returns a new Autos with seven fields copied from JSON. Imagen1 and Seleccionado stay null
     * and false.
     */
    public Autos mtdItemAuto(JSONObject jsonAuto) throws JSONException {
        ValidacionObject valida = new ValidacionObject();
        Autos itemAutos = new Autos();
        itemAutos.setLlave(valida.mtdInt(jsonAuto,"Llave"));
        itemAutos.setMarca(valida.mtdString(jsonAuto,"Marca"));
        itemAutos.setModelo(valida.mtdString(jsonAuto,"Modelo"));
        itemAutos.setColor(valida.mtdString(jsonAuto,"Color"));
        itemAutos.setPlacas(valida.mtdString(jsonAuto,"Placas"));
        itemAutos.setFamLlave(valida.mtdInt(jsonAuto,"FamLlave"));
        itemAutos.setRutaImagen1(valida.mtdString(jsonAuto,"RutaImagen1"));
        return itemAutos;
    }

    public String getImagen1() {
        return Imagen1;
    }
    public void setImagen1(String imagen1) {
        Imagen1 = imagen1;
    }
}
