/*
 * Holds a unit's key and name, a coordinates string, an int radius, and a latitude and longitude.
 * mtdItemGeovalla fills a new Geovalla from JSON. The coordinates text and the numeric latitude
 * and longitude come from separate keys and are not compared, so nothing here keeps them
 * consistent.
 */
package jaldedor.alumnos.muralweb.gaia.gmuralweb.models;

import jaldedor.alumnos.muralweb.gaia.gmuralweb.utilidades.ValidacionObject;

import org.json.JSONException;
import org.json.JSONObject;

public class Geovalla {
    private int UniLlave;
    private String UniNombre;
    private String Coordenadas;
    private int Radio;
    private double Latitud;
    private double Longitud;

    public int getUniLlave() {
        return UniLlave;
    }

    public void setUniLlave(int uniLlave) {
        UniLlave = uniLlave;
    }

    public String getUniNombre() {
        return UniNombre;
    }

    public void setUniNombre(String uniNombre) {
        UniNombre = uniNombre;
    }

    public String getCoordenadas() {
        return Coordenadas;
    }

    public void setCoordenadas(String coordenadas) {
        Coordenadas = coordenadas;
    }

    public int getRadio() {
        return Radio;
    }

    public void setRadio(int radio) {
        Radio = radio;
    }

    public double getLatitud() {
        return Latitud;
    }

    public void setLatitud(double latitud) {
        Latitud = latitud;
    }

    public double getLongitud() {
        return Longitud;
    }

    public void setLongitud(double longitud) {
        Longitud = longitud;
    }

    public Geovalla mtdItemGeovalla(JSONObject item) throws JSONException {
        ValidacionObject objValida = new ValidacionObject();

        Geovalla obj = new Geovalla();

        obj.setUniLlave(objValida.mtdInt(item,"UniLlave"));
        obj.setUniNombre(objValida.mtdString(item,"UniNombre"));
        obj.setCoordenadas(objValida.mtdString(item,"Coordenadas"));
        obj.setRadio(objValida.mtdInt(item,"Radio"));
        // Both values go through mtdFloat before they are stored in double fields. No range check
        // is made, so any value the JSON gives is accepted.
        obj.setLatitud(objValida.mtdFloat(item,"Latitud"));
        obj.setLongitud(objValida.mtdFloat(item,"Longitud"));

        return obj;
    }
}
