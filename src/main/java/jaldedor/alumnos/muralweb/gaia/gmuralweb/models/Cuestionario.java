/*
 * Plain data holder for a questionnaire: its key, texts, flags, question list and responsible
 * parties, with one getter and setter per field and no parsing or checks. The boolean fields
 * default to false and the object fields default to null until a setter is called.
 */
package jaldedor.alumnos.muralweb.gaia.gmuralweb.models;

import java.util.List;

public class Cuestionario {
    /**
     * A short only holds values up to 32767, so any wider key must be narrowed before it is stored
     * here.
     */
    private short Llave;
    private String Titulo;
    private String Descripcion;
    private boolean Activo;
    private String Creacion;
    private boolean UltimasSelecciones;
    /**
     * The setter stores the list reference it is given, so later changes the caller makes to that
     * list are visible through this object.
     */
    private List<CuestionarioPregunta> CtoPreguntas;
    private String PermitirTitulo;
    private String PermitirDescripcion;
    private String NegarTitulo;
    private String NegarDescripcion;
    private boolean CapturaPorPeriodo;
    /**
     * Also stored by reference and null until set.
     */
    private List<Responsable> Responsables;

    public short getLlave() {
        return Llave;
    }

    public void setLlave(short llave) {
        Llave = llave;
    }

    public String getTitulo() {
        return Titulo;
    }

    public void setTitulo(String titulo) {
        this.Titulo = titulo;
    }

    public String getDescripcion() {
        return Descripcion;
    }

    public void setDescripcion(String descripcion) {
        this.Descripcion = descripcion;
    }

    public boolean isActivo() {
        return Activo;
    }

    public void setActivo(boolean activo) {
        this.Activo = activo;
    }

    public String getCreacion() {
        return Creacion;
    }

    public void setCreacion(String creacion) {
        this.Creacion = creacion;
    }

    public boolean isUltimasSelecciones() {
        return UltimasSelecciones;
    }

    public void setUltimasSelecciones(boolean ultimasSelecciones) {
        this.UltimasSelecciones = ultimasSelecciones;
    }

    public List<CuestionarioPregunta> getCtoPreguntas() {
        return CtoPreguntas;
    }

    public void setCtoPreguntas(List<CuestionarioPregunta> ctoPreguntas) {
        this.CtoPreguntas = ctoPreguntas;
    }

    public String getPermitirTitulo() {
        return PermitirTitulo;
    }

    public void setPermitirTitulo(String permitirTitulo) {
        this.PermitirTitulo = permitirTitulo;
    }

    public String getPermitirDescripcion() {
        return PermitirDescripcion;
    }

    public void setPermitirDescripcion(String permitirDescripcion) {
        this.PermitirDescripcion = permitirDescripcion;
    }

    public String getNegarTitulo() {
        return NegarTitulo;
    }

    public void setNegarTitulo(String negarTitulo) {
        this.NegarTitulo = negarTitulo;
    }

    public String getNegarDescripcion() {
        return NegarDescripcion;
    }

    public void setNegarDescripcion(String negarDescripcion) {
        this.NegarDescripcion = negarDescripcion;
    }

    public boolean isCapturaPorPeriodo() {
        return CapturaPorPeriodo;
    }

    public void setCapturaPorPeriodo(boolean capturaPorPeriodo) {
        this.CapturaPorPeriodo = capturaPorPeriodo;
    }

    public List<Responsable> getResponsables() {
        return Responsables;
    }

    public void setResponsables(List<Responsable> responsables) {
        this.Responsables = responsables;
    }
}
