/*
 * Builds a label record from JSON with a name, key, color, count and AluLlave, and substitutes a
 * default color when the incoming one does not fit. mtdItemEtiquetas fills a fresh Etiqueta and
 * leaves the instance it is called on untouched, so a throwaway instance serves as the parser.
 */
package jaldedor.alumnos.muralweb.gaia.gmuralweb.models;

import android.text.TextUtils;

import jaldedor.alumnos.muralweb.gaia.gmuralweb.utilidades.ValidacionObject;

import org.json.JSONObject;

public class Etiqueta {

    private String Nombre;
    private String Color;
    private String Llave;
    private Integer Total;
    private Integer AluLlave;

    /**
     * Parsing helper used by mtdItemEtiquetas; it is final, so each instance keeps the one it was
     * built with.
     */
    private final ValidacionObject objValida = new ValidacionObject();


    public Etiqueta mtdItemEtiquetas(JSONObject jsnobject){
        String color = objValida.mtdString(jsnobject,"Color");

        // A color is kept only if it has exactly seven characters. "#1A2B3C" passes, while empty,
        // "#FFF" (four characters) and "#1A2B3C80" (nine) all fall back to the default. Only the
        // length is checked, not the content.
        if (TextUtils.isEmpty(color)) {
            color = "#1c90ec";
        }else{
            if (color.length() != 7) {
                color = "#1c90ec";
            }
        }



        Etiqueta objEtiquetas = new Etiqueta();
        objEtiquetas.setLlave(objValida.mtdString(jsnobject,"Llave"));
        objEtiquetas.setNombre(objValida.mtdString(jsnobject,"Nombre"));
        objEtiquetas.setColor(color);
        // Total and AluLlave are Integer fields, so the results from mtdInt are boxed on the way
        // in.
        objEtiquetas.setTotal(objValida.mtdInt(jsnobject,"Total"));
        objEtiquetas.setAluLlave(objValida.mtdInt(jsnobject,"AluLlave"));


        return objEtiquetas;
    }

    public String getNombre() {
        return Nombre;
    }

    public void setNombre(String nombre) {
        Nombre = nombre;
    }

    public String getColor() {
        return Color;
    }

    public void setColor(String color) {
        Color = color;
    }

    public String getLlave() {
        return Llave;
    }

    public void setLlave(String llave) {
        Llave = llave;
    }

    public Integer getTotal() {
        return Total;
    }

    public void setTotal(Integer total) {
        Total = total;
    }

    public Integer getAluLlave() {
        return AluLlave;
    }

    public void setAluLlave(Integer aluLlave) {
        AluLlave = aluLlave;
    }
}
