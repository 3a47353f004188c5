package jaldedor.alumnos.muralweb.gaia.gmuralweb.models;

import java.util.List;

/**
 * Body of the pick-up permit request, sent with Gson, so the field names are the JSON keys.
 * TipoDuracion is 0 for a one-time permit and 1 for a permanent one.
 */
public class vmPermisoVialidadAgregar {
    private int FamLlave;
    private String Nombre;
    /**
     * The setter accepts any int and sends it unchecked; an unset FamLlave or TipoDuracion goes
     * out as 0.
     */
    private int TipoDuracion;
    private List<Alumno> Alumnos;

    public void setFamLlave(int famLlave) {
        FamLlave = famLlave;
    }

    public void setNombre(String nombre) {
        Nombre = nombre;
    }

    public void setTipoDuracion(int tipoDuracion) {
        TipoDuracion = tipoDuracion;
    }

    public void setAlumnos(List<Alumno> alumnos) {
        Alumnos = alumnos;
    }
}
