/*
 * Parses one question from JSON, including its nested answer options. item reads the scalar fields
 * through ValidacionObject, then builds a CuestionarioRespuesta for each entry of "CtoRespuestas".
 * A failure in that nested step is logged and leaves the answer list null, while the scalar fields
 * stay filled.
 */
package jaldedor.alumnos.muralweb.gaia.gmuralweb.models;

import jaldedor.alumnos.muralweb.gaia.gmuralweb.utilidades.ValidacionObject;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CuestionarioPregunta {
    private short Llave;
    private String Descripcion;
    private short CtoLlave;
    private short Orden;
    /**
     * Boxed, so both start as null. Respuesta has an int getter, and calling getRespuesta before a
     * value is set throws NullPointerException during unboxing.
     */
    private Integer RespuestaCorrecta;
    private Integer Respuesta;
    private List<CuestionarioRespuesta> CtoRespuestas;

    public short getLlave() {
        return Llave;
    }

    public void setLlave(short llave) {
        Llave = llave;
    }

    public String getDescripcion() {
        return Descripcion;
    }

    public void setDescripcion(String descripcion) {
        Descripcion = descripcion;
    }

    public short getCtoLlave() {
        return CtoLlave;
    }

    public void setCtoLlave(short ctoLlave) {
        CtoLlave = ctoLlave;
    }

    public short getOrden() {
        return Orden;
    }

    public void setOrden(short orden) {
        Orden = orden;
    }

    public Integer getRespuestaCorrecta() {
        return RespuestaCorrecta;
    }

    public void setRespuestaCorrecta(Integer respuestaCorrecta) {
        RespuestaCorrecta = respuestaCorrecta;
    }

    public int getRespuesta() {
        return Respuesta;
    }

    public void setRespuesta(int respuesta) {
        Respuesta = respuesta;
    }

    /**
     * Returns a new question; the receiver is not used or changed.
     */
    public CuestionarioPregunta item(JSONObject object) throws JSONException {
        ValidacionObject objValida = new ValidacionObject();
        CuestionarioPregunta item = new CuestionarioPregunta();
        // The (short) casts keep only the low 16 bits, so a key of 40000 is stored as -25536.
        item.setLlave((short) objValida.mtdInt(object, "Llave"));
        item.setDescripcion(objValida.mtdString(object, "Descripcion"));
        item.setCtoLlave((short) objValida.mtdInt(object, "CtoLlave"));
        item.setOrden((short) objValida.mtdInt(object, "Orden"));
        item.setRespuestaCorrecta(objValida.mtdInt(object, "RespuestaCorrecta"));
        item.setRespuesta(objValida.mtdInt(object, "Respuesta"));
        // getJSONArray throws when "CtoRespuestas" is absent or not an array. The catch then
        // leaves CtoRespuestas null.
        try {
            JSONArray respuestas = object.getJSONArray("CtoRespuestas");
            int size = respuestas.length();
            List<CuestionarioRespuesta> list_respuestas = new ArrayList<>();
            for (int i = 0; i < size; i++) {
                list_respuestas.add(new CuestionarioRespuesta().item(objValida.mtdOptJsonArray(respuestas, i)));
            }
            // The list is assigned only after every answer is built, so a failure partway through
            // leaves no partial list behind.
            item.setCtoRespuestas(list_respuestas);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return item;
    }

    public List<CuestionarioRespuesta> getCtoRespuestas() {
        return CtoRespuestas;
    }

    public void setCtoRespuestas(List<CuestionarioRespuesta> ctoRespuestas) {
        CtoRespuestas = ctoRespuestas;
    }
}
