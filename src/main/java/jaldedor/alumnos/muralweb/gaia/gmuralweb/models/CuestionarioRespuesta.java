/*
 * Holds one questionnaire answer option read from a JSON object: a key, a description text, a
 * second short key named CpgLlave and an EsCorrecto flag. item never reads or changes the instance
 * it is called on and always returns a new object, so any instance, even a blank one, can serve as
 * the parser.
 */
package jaldedor.alumnos.muralweb.gaia.gmuralweb.models;

import jaldedor.alumnos.muralweb.gaia.gmuralweb.utilidades.ValidacionObject;

import org.json.JSONException;
import org.json.JSONObject;

public class CuestionarioRespuesta {

    private short Llave;
    private String Descripcion;
    private short CpgLlave;
    private boolean EsCorrecto;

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

    public short getCpgLlave() {
        return CpgLlave;
    }

    public void setCpgLlave(short cpgLlave) {
        CpgLlave = cpgLlave;
    }

    public boolean isEsCorrecto() {
        return EsCorrecto;
    }

    public void setEsCorrecto(boolean esCorrecto) {
        EsCorrecto = esCorrecto;
    }

    public CuestionarioRespuesta item(JSONObject item) throws JSONException {
        ValidacionObject objValida = new ValidacionObject();

        CuestionarioRespuesta obj = new CuestionarioRespuesta();
        // The int from mtdInt is narrowed to short, which keeps only the low 16 bits: 40000
        // becomes -25536, so keys above 32767 come out negative. The same narrowing applies to
        // CpgLlave below.
        obj.setLlave((short)objValida.mtdInt(item,"Llave"));
        obj.setDescripcion(objValida.mtdString(item,"Descripcion"));
        obj.setCpgLlave((short)objValida.mtdInt(item,"CpgLlave"));
        obj.setEsCorrecto(objValida.mtdboolean(item,"EsCorrecto"));

        return  obj;
    }
}
