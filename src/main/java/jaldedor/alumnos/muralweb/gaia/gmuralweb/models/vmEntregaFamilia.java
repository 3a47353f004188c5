package jaldedor.alumnos.muralweb.gaia.gmuralweb.models;

import java.util.List;

/**
 * Body of the family "ya llegué" request, sent with Gson, so the field names are the JSON keys.
 */
public class vmEntregaFamilia {
    /**
     * This field's JSON key keeps its lowercase bln prefix, unlike EtgLlave and Alumnos; renaming
     * it changes the key.
     */
    private boolean blnTieneEntregaEnProceso;
    private int EtgLlave;
    private List<Alumno> Alumnos;

    public void setBlnTieneEntregaEnProceso(boolean blnTieneEntregaEnProceso) {
        this.blnTieneEntregaEnProceso = blnTieneEntregaEnProceso;
    }

    public void setEtgLlave(int etgLlave) {
        EtgLlave = etgLlave;
    }

    public void setAlumnos(List<Alumno> alumnos) {
        Alumnos = alumnos;
    }
}
