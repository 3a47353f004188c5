/*
 * Holds one student's result for a questionnaire: key fields, a signature and result text, two
 * date strings, a completion flag, a flag for whether capture is allowed, and the nested
 * Cuestionario with its questions. It is a plain getter and setter bean with no logic of its own.
 */
package jaldedor.alumnos.muralweb.gaia.gmuralweb.models;

public class VmCuestionarioAlumnoResultado {
    /**
     * AluLlave and CrsLlave are boxed Integer values, so they stay null until set, while the short
     * keys start at 0.
     */
    private Integer AluLlave;

    private Integer CrsLlave;
    /**
     * The short keys only hold values from -32768 to 32767.
     */
    private short CicLlave;
    private short CtoLlave;
    private short UsuLlave;

    private String Firma;
    private String Resultado;
    /**
     * Both dates are kept as plain strings and are never parsed here.
     */
    private String Fecha;
    private String FechaValido;
    private boolean Realizado;
    /**
     * Like Realizado, this is a primitive flag that reads false until it is set.
     */
    private boolean CapturaPeriodoDisponible;

    /**
     * Nested object that holds the questionnaire and its questions.
     */
    private Cuestionario Cuestionario; //->Cuestionario y preguntas

    public Integer getCrsLlave() {
        return CrsLlave;
    }

    public void setCrsLlave(Integer crsLlave) {
        CrsLlave = crsLlave;
    }

    public Integer getAluLlave() {
        return AluLlave;
    }

    public void setAluLlave(Integer aluLlave) {
        AluLlave = aluLlave;
    }

    public short getCicLlave() {
        return CicLlave;
    }

    public void setCicLlave(short cicLlave) {
        CicLlave = cicLlave;
    }

    public short getCtoLlave() {
        return CtoLlave;
    }

    public void setCtoLlave(short ctoLlave) {
        CtoLlave = ctoLlave;
    }

    public short getUsuLlave() {
        return UsuLlave;
    }

    public void setUsuLlave(short usuLlave) {
        UsuLlave = usuLlave;
    }

    public String getFirma() {
        return Firma;
    }

    public void setFirma(String firma) {
        Firma = firma;
    }

    public String getResultado() {
        return Resultado;
    }

    public void setResultado(String resultado) {
        Resultado = resultado;
    }

    public String getFecha() {
        return Fecha;
    }

    public void setFecha(String fecha) {
        Fecha = fecha;
    }

    public String getFechaValido() {
        return FechaValido;
    }

    public void setFechaValido(String fechaValido) {
        FechaValido = fechaValido;
    }

    public boolean isRealizado() {
        return Realizado;
    }

    public void setRealizado(boolean realizado) {
        Realizado = realizado;
    }

    public jaldedor.alumnos.muralweb.gaia.gmuralweb.models.Cuestionario getCuestionario() {
        return Cuestionario;
    }

    public void setCuestionario(jaldedor.alumnos.muralweb.gaia.gmuralweb.models.Cuestionario cuestionario) {
        Cuestionario = cuestionario;
    }

    public boolean isCapturaPeriodoDisponible() {
        return CapturaPeriodoDisponible;
    }

    public void setCapturaPeriodoDisponible(boolean capturaPeriodoDisponible) {
        CapturaPeriodoDisponible = capturaPeriodoDisponible;
    }
}
