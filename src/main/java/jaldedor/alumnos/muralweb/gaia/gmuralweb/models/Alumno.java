/*
 * Models a student with names, logo path, color, key, status, selection and permission flags.
 * Three factory-style methods each return a new Alumno instead of changing the receiver, so even
 * an empty instance can call them. The one-argument mtdItemAlumno copies fields straight from a
 * JSON object through ValidacionObject. The other two take only a key and ask Familia for the name
 * and logo path, leaving the other fields at Java defaults.
 */
package jaldedor.alumnos.muralweb.gaia.gmuralweb.models;

import jaldedor.alumnos.muralweb.gaia.gmuralweb.utilidades.ValidacionObject;

import org.json.JSONObject;

public class Alumno {

    private String  Nombre ;
    private String RutaLogo ;
    private String Color ;
    private int Llave;

    private String ApPaterno;
    private String ApMaterno;
    private String NombreCorto;
    private boolean Seleccionado;
    private int Estatus;
    private boolean blnPermiso;

    //SETTERS Y GETTERS
    public String getNombre() {
        return Nombre;
    }
    public void setNombre(String nombre) {
        Nombre = nombre;
    }
    public String getRutaLogo() {
        return RutaLogo;
    }
    public void setRutaLogo(String rutaLogo) {
        RutaLogo = rutaLogo;
    }
    public String getColor() {
        return Color;
    }
    public void setColor(String color) {
        Color = color;
    }
    public int getLlave() {
        return Llave;
    }
    public void setLlave(int llave) {
        Llave = llave;
    }
    public String getApPaterno() {
        return ApPaterno;
    }
    public void setApPaterno(String apPaterno) {
        ApPaterno = apPaterno;
    }
    public String getApMaterno() {
        return ApMaterno;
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
    public boolean isSeleccionado() {
        return Seleccionado;
    }
    public void setSeleccionado(boolean seleccionado) {
        Seleccionado = seleccionado;
    }
    public int getEstatus() {
        return Estatus;
    }
    public void setEstatus(int estatus) {
        Estatus = estatus;
    }
    public boolean isBlnPermiso() {
        return blnPermiso;
    }
    public void setBlnPermiso(boolean blnPermiso) {
        this.blnPermiso = blnPermiso;
    }

    /**
     * Builds a student from a key alone: the name and logo path come from Familia lookups on
     * Llave, and the color is IdColor as given. The key is not stored on the result, so getLlave
     * returns 0. The surnames, short name, status and flags stay null, 0 or false.
     */
    public Alumno mtdItemAlumno(JSONObject jsonObject , String IdColor){
        ValidacionObject objValida = new ValidacionObject();
        Alumno objAlu = new Alumno();
        // Llave is the only JSON field this overload reads.
        int LlaveAlu =  objValida.mtdInt(jsonObject, "Llave");

        Familia objFam = new Familia();
        objAlu.setNombre(objFam.mtdBuscarNombre_(LlaveAlu));
        objAlu.setRutaLogo( objFam.mtdBuscarRutaLogo(LlaveAlu) );
        objAlu.setColor(IdColor);

        return  objAlu;
    }

    /**
     * Copies each field from the JSON object under the key of the same name. Color is the one
     * field not read, so it stays null here.
     */
    public Alumno mtdItemAlumno(JSONObject jsonObject){
        ValidacionObject objValida = new ValidacionObject();
        Alumno objAlu = new Alumno();

        objAlu.setLlave( objValida.mtdInt(jsonObject, "Llave"));
        objAlu.setNombre( objValida.mtdString(jsonObject, "Nombre"));
        objAlu.setApPaterno(objValida.mtdString(jsonObject, "ApPaterno"));
        objAlu.setApMaterno(objValida.mtdString(jsonObject, "ApMaterno"));
        objAlu.setNombreCorto(objValida.mtdString(jsonObject, "NombreCorto"));
        objAlu.setRutaLogo(objValida.mtdString(jsonObject, "RutaLogo"));
        objAlu.setSeleccionado(objValida.mtdboolean(jsonObject,"Seleccionado"));
        objAlu.setEstatus(objValida.mtdInt(jsonObject, "Estatus"));
        objAlu.setBlnPermiso(objValida.mtdboolean(jsonObject, "blnPermiso"));

        return  objAlu;
    }

    /**
     * Uses the same Familia lookups as the two-argument mtdItemAlumno but sets no color. Only the
     * name and logo path are filled. Everything else stays null, 0 or false, including Llave, even
     * though the caller passed it in.
     */
    public Alumno mtdBuscarAlu(int LlaveAlumno) {
        Alumno objAlu = new Alumno();
        Familia objFam = new Familia();
        String Nombre = objFam.mtdBuscarNombre_(LlaveAlumno);
        String RutaLogo = objFam.mtdBuscarRutaLogo(LlaveAlumno);

        objAlu.setNombre(Nombre);
        objAlu.setRutaLogo(RutaLogo);

        return objAlu;
    }

}
