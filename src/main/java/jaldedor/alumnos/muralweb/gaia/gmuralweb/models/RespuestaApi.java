/*
 * Pairs a boolean result flag with a JSON string, held in package-private fields with plain
 * getters and setters; the string is never parsed here.
 */
package jaldedor.alumnos.muralweb.gaia.gmuralweb.models;

public class RespuestaApi {

    boolean blnResu;
    String strResuApiJson;

    public boolean isBlnResu() {
        return blnResu;
    }

    public void setBlnResu(boolean blnResu) {
        this.blnResu = blnResu;
    }

    public String getStrResuApiJson() {
        return strResuApiJson;
    }

    public void setStrResuApiJson(String strResuApiJson) {
        this.strResuApiJson = strResuApiJson;
    }
}
