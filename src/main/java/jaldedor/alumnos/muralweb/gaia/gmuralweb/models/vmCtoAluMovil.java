package jaldedor.alumnos.muralweb.gaia.gmuralweb.models;

import java.util.List;

/**
 * Body of the questionnaire POST/PUT, sent with Gson, so the field names are the JSON keys. A null
 * AluLlave or CrsLlave is left out of the JSON.
 */
public class vmCtoAluMovil {
    private Integer AluLlave;
    private Integer CrsLlave;
    /**
     * These keys are primitives, so an unset one is sent as 0 rather than left out.
     */
    private int CtoLlave;
    private int CicLlave;
    private int UsuLlave;
    private String Firma;
    private String Resultado;
    /**
     * A null Preguntas is left out of the JSON; an empty list is sent as [].
     */
    private List<vmCuestionarioPregunta> Preguntas;

    public void setAluLlave(Integer aluLlave) {
        AluLlave = aluLlave;
    }

    public void setCrsLlave(Integer crsLlave) {
        CrsLlave = crsLlave;
    }

    public void setCtoLlave(int ctoLlave) {
        CtoLlave = ctoLlave;
    }

    public void setCicLlave(int cicLlave) {
        CicLlave = cicLlave;
    }

    public void setUsuLlave(int usuLlave) {
        UsuLlave = usuLlave;
    }

    public void setFirma(String firma) {
        Firma = firma;
    }

    public void setResultado(String resultado) {
        Resultado = resultado;
    }

    public void setPreguntas(List<vmCuestionarioPregunta> preguntas) {
        Preguntas = preguntas;
    }
}
