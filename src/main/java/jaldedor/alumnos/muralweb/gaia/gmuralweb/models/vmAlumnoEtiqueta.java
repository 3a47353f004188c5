/*
 * Holds one student with that student's notices and labels as lists. The three name parts can be
 * set but not read through this class, while the key, short name, logo path and group have both a
 * getter and a setter.
 */
package jaldedor.alumnos.muralweb.gaia.gmuralweb.models;

import java.util.List;

/**
 * One student of the family inbox, with the student's notices and labels.
 */
public class vmAlumnoEtiqueta {
    private int Llave;
    private String Nombre;
    private String ApPaterno;
    private String ApMaterno;
    private String NombreCorto;
    private String RutaLogo;
    private String Grupo;
    /**
     * Both lists are null until set; their setters store the reference passed in.
     */
    private List<Avisos> Avisos;
    private List<Etiqueta> Etiquetas;

    public int getLlave() {
        return Llave;
    }

    public void setLlave(int llave) {
        Llave = llave;
    }

    public void setNombre(String nombre) {
        Nombre = nombre;
    }

    public void setApPaterno(String apPaterno) {
        ApPaterno = apPaterno;
    }

    public void setApMaterno(String apMaterno) {
        ApMaterno = apMaterno;
    }

    public String getNombreCorto() {
        return NombreCorto;
    }

    public void setNombreCorto(String nombreCorto) {
        NombreCorto = nombreCorto;
    }

    public String getRutaLogo() {
        return RutaLogo;
    }

    public void setRutaLogo(String rutaLogo) {
        RutaLogo = rutaLogo;
    }

    public String getGrupo() {
        return Grupo;
    }

    public void setGrupo(String grupo) {
        Grupo = grupo;
    }

    /**
     * Returns the stored list itself, so a caller's changes to it show up in this object.
     */
    public List<Avisos> getAvisos() {
        return Avisos;
    }

    public void setAvisos(List<Avisos> avisos) {
        Avisos = avisos;
    }

    public List<Etiqueta> getEtiquetas() {
        return Etiquetas;
    }

    public void setEtiquetas(List<Etiqueta> etiquetas) {
        Etiquetas = etiquetas;
    }
}
