/*
 * Converts one task entry from JSON into an object ready for display. mtdItemTareas parses the end
 * timestamp with sdfDate and reformats it with sdfDate3 as day/month/year. It reads the text,
 * image route, status and nested subject description through ValidacionObject. The llave_alumno
 * argument decides whether the task belongs to a family or to a single student. Student name,
 * school name, logo route and file name are not read from JSON and come only from their setters.
 */
package jaldedor.alumnos.muralweb.gaia.gmuralweb.models;

import android.text.TextUtils;

import jaldedor.alumnos.muralweb.gaia.gmuralweb.utilidades.ValidacionObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class Tareas {
    private String Titulo;
    private String Contenido;
    private String RutaImagen;
    String Fecha;
    String NombreFile;
    private int Estatus;
    String llave_alumno;
    Boolean File;
    Boolean Img;
    String LlaveMateria;
    String DescripcionMateria;
    String nombre_alumnos;
    String nombre_escuela;
    String ruta_logo;
    boolean familia;
    /**
     * Input pattern for the end timestamp. The quoted 'Z' is matched as a literal letter, not as a
     * zone, so the time is read in the device's default time zone.
     */
    private SimpleDateFormat sdfDate = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", new Locale("es", "MX"));
    /**
     * Output pattern: two-digit day and two-digit month, then a four-digit year, separated by
     * slashes; the time of day is dropped.
     */
    private SimpleDateFormat sdfDate3 = new SimpleDateFormat("dd/MM/yyyy", new Locale("es", "MX"));


    /**
     * Each Tareas instance creates its own validator and both formatters, including every item
     * returned by mtdItemTareas, so no SimpleDateFormat is shared between objects.
     */
    ValidacionObject objValida = new ValidacionObject();

    /**
     * Returns a new Tareas; the receiver only supplies its formatters and validator. A non-null
     * llave_alumno marks the task as a student's and uses that key. A null one marks it as a
     * family task and takes AluLlave from the JSON instead.
     */
    public Tareas mtdItemTareas(JSONObject objTareas, String llave_alumno) throws JSONException {
        String fecha = "";
        try{
            Date date_fin = sdfDate.parse(objValida.mtdString(objTareas, "Fin"));
            fecha = sdfDate3.format(date_fin).toString();
        }catch (Exception e){
            // Fecha de fin ausente o con formato inválido: se deja vacía
        }

        // Sin llave de alumno recibida, la tarea es de la familia y se toma AluLlave del JSON
        String llaveAlumno = (llave_alumno == null) ? objValida.mtdString(objTareas, "AluLlave") : llave_alumno;
        Tareas item;
        item = new Tareas();
        item.setTitulo(objValida.mtdString(objTareas, "Titulo"));
        item.setContenido(objValida.mtdString(objTareas, "Contenido"));
        item.setFile(objValida.mtdboolean(objTareas, "Archivos"));
        // TextUtils.isEmpty treats both null and the empty string as empty, so Img is true only
        // for a non-empty Ruta, and after parsing it is never null.
        item.setImg((!TextUtils.isEmpty(objValida.mtdString(objTareas, "Ruta"))) ? true : false);
        // familia is the inverse of having received a student key, matching the choice made for
        // llaveAlumno above.
        item.setFamilia((llave_alumno != null) ? false : true);
        item.setRutaImagen(objValida.mtdString(objTareas, "Ruta"));
        item.setFecha(fecha);
        item.setLlave_alumno(llaveAlumno);
        // LlaveMateria comes from the task's own Llave key, not from a key inside Materia.
        item.setLlaveMateria(objValida.mtdString(objTareas, "Llave"));
        // getJSONObject throws JSONException when Materia is missing or is not an object. The
        // method lets that exception propagate, so such an entry produces no item.
        item.setDescripcionMateria(objValida.mtdString(objTareas.getJSONObject("Materia"), "Descripcion"));
        item.setEstatus(objValida.mtdInt(objTareas, "Estatus"));

        return item;
    }

    public String getDescripcionMateria() {
        return DescripcionMateria;
    }

    public void setDescripcionMateria(String descripcionMateria) {
        DescripcionMateria = descripcionMateria;
    }

    public String getLlaveMateria() {
        return LlaveMateria;
    }

    public void setLlaveMateria(String llaveMateria) {
        LlaveMateria = llaveMateria;
    }

    public String getNombre_alumnos() {
        return nombre_alumnos;
    }

    public void setNombre_alumnos(String nombre_alumnos) {
        this.nombre_alumnos = nombre_alumnos;
    }

    public String getNombre_escuela() {
        return nombre_escuela;
    }

    public void setNombre_escuela(String nombre_escuela) {
        this.nombre_escuela = nombre_escuela;
    }

    public String getRuta_logo() {
        return ruta_logo;
    }

    public void setRuta_logo(String ruta_logo) {
        this.ruta_logo = ruta_logo;
    }

    public boolean isFamilia() {
        return familia;
    }

    public void setFamilia(boolean familia) {
        this.familia = familia;
    }

    public String getTitulo() {
        return Titulo;
    }
    public void setTitulo(String titulo) {
        Titulo = titulo;
    }
    public String getContenido() {
        return Contenido;
    }
    public void setContenido(String contenido) {
        Contenido = contenido;
    }
    public String getRutaImagen() {
        return RutaImagen;
    }
    public void setRutaImagen(String rutaImagen) {
        RutaImagen = rutaImagen;
    }
    public String getFecha() {
        return Fecha;
    }
    public void setFecha(String fecha) {
        Fecha = fecha;
    }
    public String getNombreFile() {
        return NombreFile;
    }
    public void setNombreFile(String nombreFile) {
        NombreFile = nombreFile;
    }
    public Boolean getImg() {
        return Img;
    }
    public void setImg(Boolean img) {
        Img = img;
    }
    public Boolean getFile() {
        return File;
    }
    public void setFile(Boolean file) {
        File = file;
    }
    public String getLlave_alumno() {
        return llave_alumno;
    }
    public void setLlave_alumno(String llave_alumno) {
        this.llave_alumno = llave_alumno;
    }
    public int getEstatus() {
        return Estatus;
    }
    public void setEstatus(int estatus) {
        Estatus = estatus;
    }

}
