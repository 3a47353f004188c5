/*
 * Carries a user's response to a notice (aviso): the notice and user keys, three bln flags, the
 * comment, confirmation and signature values, and ModLlave. It is a plain bean with no logic.
 */
package jaldedor.alumnos.muralweb.gaia.gmuralweb.models;

public class dtoAvisoConfirmacion {
    private int AviLlave;
    private int UsuLlave;
    /**
     * The three bln fields sit beside the Comentarios, Confirmacion and Firma values; all of them
     * are primitives that start false until set.
     */
    private boolean blnAviConfirmacion;
    private boolean blnAviComentarios;
    private boolean blnAviFirma;
    /**
     * The two strings start null, unlike the boolean and int fields, which start at false and 0.
     */
    private String Comentarios;
    private boolean Confirmacion;
    private String Firma;
    /**
     * Primitive int, so it reads 0 until it is set.
     */
    private int ModLlave;

    public int getAviLlave() {
        return AviLlave;
    }

    public void setAviLlave(int aviLlave) {
        AviLlave = aviLlave;
    }


    public int getUsuLlave() {
        return UsuLlave;
    }

    public void setUsuLlave(int usuLlave) {
        UsuLlave = usuLlave;
    }

    public boolean isBlnAviConfirmacion() {
        return blnAviConfirmacion;
    }

    public void setBlnAviConfirmacion(boolean blnAviConfirmacion) {
        this.blnAviConfirmacion = blnAviConfirmacion;
    }

    public boolean isBlnAviComentarios() {
        return blnAviComentarios;
    }

    public void setBlnAviComentarios(boolean blnAviComentarios) {
        this.blnAviComentarios = blnAviComentarios;
    }

    public boolean isBlnAviFirma() {
        return blnAviFirma;
    }

    public void setBlnAviFirma(boolean blnAviFirma) {
        this.blnAviFirma = blnAviFirma;
    }

    public String getComentarios() {
        return Comentarios;
    }

    public void setComentarios(String comentarios) {
        Comentarios = comentarios;
    }

    public boolean isConfirmacion() {
        return Confirmacion;
    }

    public void setConfirmacion(boolean confirmacion) {
        Confirmacion = confirmacion;
    }

    public String getFirma() {
        return Firma;
    }

    public void setFirma(String firma) {
        Firma = firma;
    }

    public int getModLlave() {
        return ModLlave;
    }

    public void setModLlave(int modLlave) {
        ModLlave = modLlave;
    }

}
