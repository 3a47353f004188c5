/*
 * Wraps org.json reads so a missing field, wrong type or unparsable text yields a default (empty
 * object or array, empty string, false or zero) instead of an exception.
 */
package jaldedor.alumnos.muralweb.gaia.gmuralweb.utilidades;

import org.json.JSONArray;
import org.json.JSONObject;

public class ValidacionObject {

    /**
     * Null or invalid text gives an empty JSONObject.
     */
    public JSONObject mtdExistObject(String pString){
        JSONObject objJson;

        try {
            objJson = new JSONObject(pString);
        } catch (Exception e){
            objJson = new JSONObject();
        }

        return objJson;
    }

    /**
     * optJSONObject returns null rather than throwing for an out-of-range index or a non-object
     * element, so this can return null; the catch only covers a null array.
     */
    public JSONObject mtdOptJsonArray(JSONArray pJsonArray, int intPosicion){
        JSONObject objJsonDatos;

        try {
            objJsonDatos = pJsonArray.optJSONObject(intPosicion);
        } catch (Exception e) {
            objJsonDatos = new JSONObject();
        }

        return objJsonDatos;
    }

    public JSONArray mtdJsonArrayIsNull(String pString){
        JSONArray objJsonArray;

        try {
            objJsonArray = new JSONArray(pString);
        } catch (Exception e) {
            objJsonArray = new JSONArray();
        }
        return objJsonArray;
    }

    public String mtdString(JSONObject pJsonObject, String pField){
        String strResultado;
        try {
            strResultado = pJsonObject.getString(pField);
        }catch (Exception e) {
            strResultado = "";
        }

        return strResultado;
    }

    /**
     * getBoolean also accepts the strings "true" and "false", ignoring case.
     */
    public boolean mtdboolean(JSONObject pJsonObject, String pField){
        boolean blnResultado;

        try {
            blnResultado = pJsonObject.getBoolean(pField);
        } catch (Exception e) {
            blnResultado = false;
        }
        return blnResultado;
    }

    /**
     * getInt converts numbers and numeric strings, truncating, so 3.9 gives 3; a missing field
     * gives 0.
     */
    public int mtdInt(JSONObject pJsonObject, String pField){
        int intResuDatos;

        try {
            intResuDatos = pJsonObject.getInt(pField);
        }catch (Exception e) {
            intResuDatos = 0;
        }

        return intResuDatos;
    }

    /**
     * Read as double and narrowed to float, so precision beyond float is lost.
     */
    public float mtdFloat(JSONObject pJsonObject, String pField){
        float fltResuDatos;

        try {
            fltResuDatos = (float) pJsonObject.getDouble(pField);
        }catch (Exception e) {
            fltResuDatos = 0;
        }

        return fltResuDatos;
    }

    public JSONArray mtdJsonArray(JSONObject pJsonObject, String pField){
        JSONArray jsarJsonDatos;

        try {
            jsarJsonDatos = pJsonObject.getJSONArray(pField);
        } catch (Exception e){
            jsarJsonDatos = new JSONArray();
        }
        return jsarJsonDatos;
    }

    /**
     * True only when the field holds a JSON object; a JSON null, an array or a missing key gives
     * false.
     */
    public boolean mtdNotnull(JSONObject pJsonObject, String pField){
        boolean blnResultado = false;

        try {
            pJsonObject.getJSONObject(pField);
            blnResultado = true;
        } catch (Exception e){
            blnResultado = false;
        }
        return blnResultado;
    }
}
