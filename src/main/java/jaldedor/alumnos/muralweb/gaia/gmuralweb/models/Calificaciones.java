/*
 * Maps grade JSON into flat Calificaciones records and can wrap a list of them in a container
 * instance. mtdItemCalif builds a summary grade from a grade object plus a subject object, and
 * mtdCalifDetalle builds a detail grade from its Rubro and Alumno sub-objects. mtdCargarListCalis
 * copies summary records into new instances and stores them in the listCalif of a new wrapper.
 * None of these methods modify the receiver; it only supplies its objValida.
 */
package jaldedor.alumnos.muralweb.gaia.gmuralweb.models;

import jaldedor.alumnos.muralweb.gaia.gmuralweb.utilidades.ValidacionObject;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class Calificaciones {
    private String ValorCalificacion;
    /**
     * Nombre and Ruta_logo are set only through their setters; none of the factory methods here
     * fill them.
     */
    private String Nombre, Ruta_logo, LlaveAlumno, CicloLlave, MateriaLlave, PeriodoLlave, PeriodoDescripcion, PeriodoCodigo, MateriaDescripcion, RubroNombre;
    private int TipoCelda, RubroTipo, RubroTareaLlave, BaseCelda;
    private boolean Gradebook, RubroTarea;
    private List<Calificaciones> listCalif;

    private ValidacionObject objValida = new ValidacionObject();

    /**
     * The grade fields come from objCalif and only MateriaDescripcion comes from objMaterias. The
     * Rubro fields stay at their Java defaults.
     */
    public Calificaciones mtdItemCalif(JSONObject objCalif, JSONObject objMaterias) throws JSONException {
        Calificaciones itemCal = new Calificaciones();
        itemCal.setValorCalificacion(objValida.mtdString(objCalif, "strValor"));
        // getJSONObject throws JSONException when "Celda" (or "Periodo" below) is absent or not an
        // object, and the exception propagates out of this method.
        itemCal.setTipoCelda(objValida.mtdInt(objCalif.getJSONObject("Celda"), "Tipo"));
        itemCal.setBaseCelda(objValida.mtdInt(objCalif.getJSONObject("Celda"), "Base"));
        itemCal.setGradebook(objValida.mtdboolean(objCalif, "Gradebook"));
        itemCal.setCicloLlave(objValida.mtdString(objCalif, "CicLlave"));
        itemCal.setLlaveAlumno(objValida.mtdString(objCalif, "AluLlave"));
        itemCal.setMateriaLlave(objValida.mtdString(objCalif, "MatLlave"));
        itemCal.setPeriodoLlave(objValida.mtdString(objCalif, "PerLlave"));
        itemCal.setMateriaDescripcion(objValida.mtdString(objMaterias, "Descripcion"));
        itemCal.setPeriodoDescripcion(objValida.mtdString(objCalif.getJSONObject("Periodo"), "Descripcion"));
        itemCal.setPeriodoCodigo(objValida.mtdString(objCalif.getJSONObject("Periodo"), "Codigo"));
        return itemCal;
    }

    /**
     * Builds a new instance for each element instead of reusing the caller's objects; an empty
     * input gives a wrapper whose listCalif is an empty list.
     */
    public Calificaciones mtdCargarListCalis(List<Calificaciones> listado) {
        Calificaciones calis = new Calificaciones();
        List<Calificaciones> list_calificaciones = new ArrayList<>();
        for (int i = 0; i < listado.size(); i++) {
            Calificaciones item = new Calificaciones();
            // Copies the eleven fields that mtdItemCalif fills; Rubro values, Nombre and Ruta_logo
            // are not carried over.
            item.setValorCalificacion(listado.get(i).getValorCalificacion());
            item.setTipoCelda(listado.get(i).getTipoCelda());
            item.setBaseCelda(listado.get(i).getBaseCelda());
            item.setGradebook(listado.get(i).isGradebook());
            item.setCicloLlave(listado.get(i).getCicloLlave());
            item.setLlaveAlumno(listado.get(i).getLlaveAlumno());
            item.setPeriodoLlave(listado.get(i).getPeriodoLlave());
            item.setMateriaLlave(listado.get(i).getMateriaLlave());
            item.setMateriaDescripcion(listado.get(i).getMateriaDescripcion());
            item.setPeriodoDescripcion(listado.get(i).getPeriodoDescripcion());
            item.setPeriodoCodigo(listado.get(i).getPeriodoCodigo());
            list_calificaciones.add(item);
        }
        // Only listCalif is set on the wrapper; all its other fields stay null, zero or false.
        calis.setListCalif(list_calificaciones);
        return calis;
    }

    /**
     * Each Rubro field is read only when objValida.mtdNotnull accepts "Rubro"; otherwise it falls
     * back to "" for the name, -1 for Tipo and TarLlave, and false for blnTarea.
     */
    public Calificaciones mtdCalifDetalle(JSONObject jsonObject) {
        Calificaciones item = new Calificaciones();
        // Any exception is swallowed, and fields later in the sequence keep their Java defaults.
        // For example, a failure while reading Rubro leaves LlaveAlumno null rather than "".
        try {
            item.setValorCalificacion(objValida.mtdString(jsonObject, "strValor"));
            item.setRubroNombre(objValida.mtdNotnull(jsonObject, "Rubro") ? objValida.mtdString(jsonObject.getJSONObject("Rubro"), "Nombre") : "");
            item.setRubroTipo(objValida.mtdNotnull(jsonObject, "Rubro") ? objValida.mtdInt(jsonObject.getJSONObject("Rubro"), "Tipo") : -1);
            item.setRubroTarea(objValida.mtdNotnull(jsonObject, "Rubro") ? objValida.mtdboolean(jsonObject.getJSONObject("Rubro"), "blnTarea") : false);
            item.setRubroTareaLlave(objValida.mtdNotnull(jsonObject, "Rubro") ? objValida.mtdInt(jsonObject.getJSONObject("Rubro"), "TarLlave") : -1);
            item.setLlaveAlumno(objValida.mtdNotnull(jsonObject, "Alumno") ? objValida.mtdString(jsonObject.getJSONObject("Alumno"), "Llave") : "");
        } catch (Exception v) {
        }
        return item;
    }

    public String getNombre() {
        return Nombre;
    }

    public void setNombre(String nombre) {
        Nombre = nombre;
    }

    public String getRuta_logo() {
        return Ruta_logo;
    }

    public void setRuta_logo(String ruta_logo) {
        Ruta_logo = ruta_logo;
    }

    public String getLlaveAlumno() {
        return LlaveAlumno;
    }

    public void setLlaveAlumno(String llaveAlumno) {
        LlaveAlumno = llaveAlumno;
    }

    public String getValorCalificacion() {
        return ValorCalificacion;
    }

    public void setValorCalificacion(String valorCalificacion) {
        ValorCalificacion = valorCalificacion;
    }

    public List<Calificaciones> getListCalif() {
        return listCalif;
    }

    public void setListCalif(List<Calificaciones> listCalif) {
        this.listCalif = listCalif;
    }

    public int getTipoCelda() {
        return TipoCelda;
    }

    public void setTipoCelda(int tipoCelda) {
        TipoCelda = tipoCelda;
    }

    public boolean isGradebook() {
        return Gradebook;
    }

    public void setGradebook(boolean gradebook) {
        Gradebook = gradebook;
    }

    public String getCicloLlave() {
        return CicloLlave;
    }

    public void setCicloLlave(String cicloLlave) {
        CicloLlave = cicloLlave;
    }

    public String getMateriaLlave() {
        return MateriaLlave;
    }

    public void setMateriaLlave(String materiaLlave) {
        MateriaLlave = materiaLlave;
    }

    public String getPeriodoLlave() {
        return PeriodoLlave;
    }

    public void setPeriodoLlave(String periodoLlave) {
        PeriodoLlave = periodoLlave;
    }

    public String getMateriaDescripcion() {
        return MateriaDescripcion;
    }

    public void setMateriaDescripcion(String materiaDescripcion) {
        MateriaDescripcion = materiaDescripcion;
    }

    public String getPeriodoDescripcion() {
        return PeriodoDescripcion;
    }

    public void setPeriodoDescripcion(String periodoDescripcion) {
        PeriodoDescripcion = periodoDescripcion;
    }

    public String getPeriodoCodigo() {
        return PeriodoCodigo;
    }

    public void setPeriodoCodigo(String periodoCodigo) {
        PeriodoCodigo = periodoCodigo;
    }

    public String getRubroNombre() {
        return RubroNombre;
    }

    public void setRubroNombre(String rubroNombre) {
        RubroNombre = rubroNombre;
    }

    public int getRubroTipo() {
        return RubroTipo;
    }

    public void setRubroTipo(int rubroTipo) {
        RubroTipo = rubroTipo;
    }

    public boolean isRubroTarea() {
        return RubroTarea;
    }

    public void setRubroTarea(boolean rubroTarea) {
        RubroTarea = rubroTarea;
    }

    public int getRubroTareaLlave() {
        return RubroTareaLlave;
    }

    public void setRubroTareaLlave(int rubroTareaLlave) {
        RubroTareaLlave = rubroTareaLlave;
    }

    public int getBaseCelda() {
        return BaseCelda;
    }

    public void setBaseCelda(int baseCelda) {
        BaseCelda = baseCelda;
    }
}
