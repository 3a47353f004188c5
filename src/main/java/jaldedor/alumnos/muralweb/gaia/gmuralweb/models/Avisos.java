/*
 * Models a notice and builds it from JSON in two shapes. mtdItemAvisos fills the list form: title,
 * content, favorite and read values, a date, the attachment count, and the name, color and count
 * of labels, reading only the first label. mtdDetalleAviso fills the detail form instead: the same
 * basic fields plus the confirmed flag and, for pinned notices only, which responses are enabled,
 * their placeholder texts and any saved response. Both return a new Avisos, take the student key
 * from the caller rather than the JSON, and leave at Java defaults the fields only the other sets.
 */
package jaldedor.alumnos.muralweb.gaia.gmuralweb.models;

import android.text.TextUtils;

import jaldedor.alumnos.muralweb.gaia.gmuralweb.utilidades.ValidacionObject;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Avisos {
    private int Llave;
    private int AluLlave;
    private String Titulo;
    private String Contenido;
    private boolean Favorito;
    /**
     * Kept as the raw string from the JSON, not parsed to a boolean.
     */
    private String Leido;
    /**
     * Holds only the part before the first "T" of Publicacion or Creacion.
     */
    private String Fecha;
    private int Cant_archivos;
    private int Cant_Etiquetas;
    /**
     * Color string; mtdItemAvisos picks between the first label's color and two fixed fallbacks.
     */
    private String ColorEtiqueta;
    private String NombreEtiqueta;
    /**
     * Pinned flag. In mtdDetalleAviso it decides whether the Bln and Str response fields are read
     * from JSON or forced to false and empty.
     */
    private boolean Fijo;
    private boolean Confirmado;
    private boolean BlnComentarios;
    private boolean BlnConfirmacion;
    private boolean BlnFirma;
    private String StrComentarios;
    private String StrConfirmacion;
    private String StrFirma;


    /**
     * Saved confirmation response. mtdItemAvisos never sets it. mtdDetalleAviso sets it only for
     * pinned notices that are unconfirmed, or that are confirmed and carry a non-null Respuesta.
     */
    private dtoAvisoConfirmacion Respuesta;

    /**
     * Reads Etiquetas once and reuses the same array for the color, name and count, so all three
     * agree. It calls length() on the array, so it relies on mtdJsonArray returning a non-null
     * array. The JSONException can come from getJSONObject(0) when the first label is not an
     * object.
     */
    public Avisos mtdItemAvisos(JSONObject jsonAvios, int AluLlave) throws JSONException {
        ValidacionObject objValidacion = new ValidacionObject();
        JSONArray jsonEtiquetas = objValidacion.mtdJsonArray(jsonAvios, "Etiquetas");

        // Only the first label's Color counts. With zero labels, index 0 is never touched and
        // strIdColor starts as an empty string.
        String strIdColor = jsonEtiquetas.length() > 0 ? objValidacion.mtdString(jsonEtiquetas.getJSONObject(0),"Color") : "";

        //Verifica si esta vacio el idColor y asigna un color por default.
        strIdColor = TextUtils.isEmpty(strIdColor) ? "#1c90ec" : strIdColor;

        // A new object is filled; the receiver's own fields are left untouched.
        Avisos objAvisos = new Avisos();
        objAvisos.setAluLlave(AluLlave);
        objAvisos.setLlave(objValidacion.mtdInt(jsonAvios,"Llave"));
        objAvisos.setTitulo(objValidacion.mtdString(jsonAvios,"Titulo"));
        objAvisos.setContenido(objValidacion.mtdString(jsonAvios,"Contenido"));
        objAvisos.setFavorito(objValidacion.mtdboolean(jsonAvios, "Favorito"));
        objAvisos.setLeido(objValidacion.mtdString(jsonAvios, "Leido"));

        //variable para la fecha
        String FechaAviso = !jsonAvios.isNull("Publicacion")  ?
                objValidacion.mtdString(jsonAvios, "Publicacion").split("T")[0] :
                objValidacion.mtdString(jsonAvios, "Creacion").split("T")[0] ;

        // Publicacion is used unless isNull reports it missing or JSON null, in which case
        // Creacion is used. split("T")[0] keeps the date part, so a value shaped
        // yyyy-MM-ddTHH:mm:ss is stored as yyyy-MM-dd, and a value with no "T" is kept whole.
        objAvisos.setFecha(FechaAviso);
        //Obtiene la cantidad de archivos
        objAvisos.setCant_archivos(objValidacion.mtdJsonArray(jsonAvios,"Archivos").length());
        // Two fallbacks interact here. With no labels the color is "#fdfcff", and the "#1c90ec"
        // chosen above is discarded. With at least one label whose Color is empty, "#1c90ec" is
        // used; otherwise the first label's own color is used. Example: two labels whose first
        // Color is "#ff0000" give "#ff0000", that label's name and a count of 2.
        objAvisos.setColorEtiqueta(  jsonEtiquetas.length() < 1  ? "#fdfcff" : strIdColor);
        // The label name also comes from index 0 only; no labels gives an empty string.
        objAvisos.setNombreEtiqueta( jsonEtiquetas.length() >= 1 ? objValidacion.mtdString(jsonEtiquetas.getJSONObject(0), "Nombre") :  "" );
        objAvisos.setCant_Etiquetas(jsonEtiquetas.length());
        // Confirmado, the Bln and Str fields and Respuesta are not set here, so list items keep
        // false, null and null for them.
        objAvisos.setFijo(objValidacion.mtdboolean(jsonAvios, "Fijo"));
        return  objAvisos ;
    }

    /**
     * Builds the detail form. Unlike mtdItemAvisos, it sets no label fields, so ColorEtiqueta and
     * NombreEtiqueta stay null and Cant_Etiquetas stays 0. The JSONException can come from
     * getJSONObject("Respuesta").
     */
    public Avisos mtdDetalleAviso(JSONObject jsonAviso , int AluLlave) throws JSONException {
        Avisos objAvisos = new Avisos();
        ValidacionObject objValidacion = new ValidacionObject();

        objAvisos.setAluLlave(AluLlave);
        objAvisos.setLlave(objValidacion.mtdInt(jsonAviso,"Llave"));
        objAvisos.setTitulo(objValidacion.mtdString(jsonAviso,"Titulo"));
        objAvisos.setContenido(objValidacion.mtdString(jsonAviso,"Contenido"));
        objAvisos.setFavorito(objValidacion.mtdboolean(jsonAviso, "Favorito"));
        objAvisos.setLeido(objValidacion.mtdString(jsonAviso, "Leido"));

        //variable para la fecha
        String FechaAviso = !jsonAviso.isNull("Publicacion")  ?
                objValidacion.mtdString(jsonAviso, "Publicacion").split("T")[0] :
                objValidacion.mtdString(jsonAviso, "Creacion").split("T")[0] ;

        objAvisos.setFecha(FechaAviso);
        //Obtiene la cantidad de archivos
        objAvisos.setCant_archivos(  objValidacion.mtdJsonArray(jsonAviso,"Archivos").length()  );
        objAvisos.setFijo(objValidacion.mtdboolean(jsonAviso, "Fijo"));
        // Confirmado is read for every notice but only consulted inside the pinned branch.
        objAvisos.setConfirmado(objValidacion.mtdboolean(jsonAviso, "Confirmado"));
        if(objAvisos.isFijo()){
            // The isNull check turns a missing or JSON-null flag into false, and && skips the
            // mtdboolean call in that case.
            objAvisos.setBlnComentarios(!jsonAviso.isNull("blnComentarios") && objValidacion.mtdboolean(jsonAviso, "blnComentarios"));
            objAvisos.setBlnConfirmacion(!jsonAviso.isNull("blnConfirmacion") && objValidacion.mtdboolean(jsonAviso, "blnConfirmacion"));
            objAvisos.setBlnFirma((!jsonAviso.isNull("blnFirma") && objValidacion.mtdboolean(jsonAviso, "blnFirma")));
            // Placeholder texts become the empty string when missing or JSON null, never null.
            objAvisos.setStrComentarios((!jsonAviso.isNull("PhComentarios")) ? objValidacion.mtdString(jsonAviso, "PhComentarios") : "");
            objAvisos.setStrConfirmacion((!jsonAviso.isNull("PhConfirmacion")) ? objValidacion.mtdString(jsonAviso, "PhConfirmacion") : "");
            objAvisos.setStrFirma((!jsonAviso.isNull("PhFirma")) ? objValidacion.mtdString(jsonAviso, "PhFirma") : "");

            // Confirmed notices copy the saved response field by field. If mtdNotnull reports
            // Respuesta absent, Respuesta stays null rather than empty.
            if(objAvisos.isConfirmado()){
                if( objValidacion.mtdNotnull(jsonAviso, "Respuesta") ){
                    JSONObject jsonDetailRes = jsonAviso.getJSONObject("Respuesta");
                    dtoAvisoConfirmacion objRespuesta = new dtoAvisoConfirmacion();
                    objRespuesta.setAviLlave( objValidacion.mtdInt(jsonDetailRes, "AviLlave") );
                    objRespuesta.setUsuLlave( objValidacion.mtdInt(jsonDetailRes, "UsuLlave") );
                    objRespuesta.setBlnAviComentarios( objValidacion.mtdboolean(jsonDetailRes, "blnAviComentarios") );
                    objRespuesta.setBlnAviConfirmacion( objValidacion.mtdboolean(jsonDetailRes, "blnAviConfirmacion") );
                    objRespuesta.setBlnAviFirma( objValidacion.mtdboolean(jsonDetailRes, "blnAviFirma") );
                    objRespuesta.setComentarios(objValidacion.mtdString(jsonDetailRes, "Comentarios") );
                    objRespuesta.setConfirmacion( objValidacion.mtdboolean(jsonDetailRes, "Confirmacion") );
                    objRespuesta.setFirma( objValidacion.mtdString(jsonDetailRes,"Firma") );
                    objRespuesta.setModLlave(objValidacion.mtdInt(jsonDetailRes,"ModLlave") );
                    objAvisos.setRespuesta(objRespuesta);
                }
            }else{
                // Unconfirmed pinned notices get an empty dtoAvisoConfirmacion, so getRespuesta is
                // non-null in this case.
                objAvisos.setRespuesta( new dtoAvisoConfirmacion() );
            }
        }else{
            // Non-pinned notices get every response option off and empty texts. Respuesta is not
            // assigned here and stays null.
            objAvisos.setBlnComentarios(false);
            objAvisos.setBlnConfirmacion(false);
            objAvisos.setBlnFirma(false);
            objAvisos.setStrComentarios("");
            objAvisos.setStrConfirmacion("");
            objAvisos.setStrFirma("");

        }

        return  objAvisos;
    }

    //SETTERS Y GETTERS
    public int getCant_Etiquetas() { return Cant_Etiquetas; }
    public void setCant_Etiquetas(int cant_Etiquetas) { Cant_Etiquetas = cant_Etiquetas; }
    public int getCant_archivos() {
        return Cant_archivos;
    }
    public void setCant_archivos(int cant_archivos) {
        Cant_archivos = cant_archivos;
    }
    public int getAluLlave() { return AluLlave; }
    public void setAluLlave(int aluLlave) { AluLlave = aluLlave; }
    public String getColorEtiqueta() { return ColorEtiqueta; }
    public void setColorEtiqueta(String colorEtiqueta) { ColorEtiqueta = colorEtiqueta; }
    public String getNombreEtiqueta() { return NombreEtiqueta; }
    public void setNombreEtiqueta(String nombreEtiqueta) { NombreEtiqueta = nombreEtiqueta; }
    public String getFecha() {  return Fecha;   }
    public void setFecha(String fecha) {  Fecha = fecha;   }
    public String getLeido() {
        return Leido;
    }
    public void setLeido(String leido) { Leido = leido; }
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
    public boolean isFavorito() {
        return Favorito;
    }
    public void setFavorito(boolean favorito) {
        Favorito = favorito;
    }
    public int getLlave() {
        return Llave;
    }
    public void setLlave(int llave) { Llave = llave; }
    public boolean isFijo() {
        return Fijo;
    }
    public void setFijo(boolean fijo) { Fijo = fijo; }
    public boolean isConfirmado() {
        return Confirmado;
    }
    public void setConfirmado(boolean confirmado) { Confirmado = confirmado; }
    public boolean isBlnComentarios() {
        return BlnComentarios;
    }
    public void setBlnComentarios(boolean blnComentarios) {
        BlnComentarios = blnComentarios;
    }
    public boolean isBlnConfirmacion() {
        return BlnConfirmacion;
    }
    public void setBlnConfirmacion(boolean blnConfirmacion) {
        BlnConfirmacion = blnConfirmacion;
    }
    public boolean isBlnFirma() {
        return BlnFirma;
    }
    public void setBlnFirma(boolean blnFirma) {
        BlnFirma = blnFirma;
    }
    public String getStrComentarios() {
        return StrComentarios;
    }
    public void setStrComentarios(String strComentarios) {
        StrComentarios = strComentarios;
    }
    public String getStrConfirmacion() {
        return StrConfirmacion;
    }
    public void setStrConfirmacion(String strConfirmacion) {
        StrConfirmacion = strConfirmacion;
    }
    public String getStrFirma() {
        return StrFirma;
    }
    public void setStrFirma(String strFirma) {
        StrFirma = strFirma;
    }
    public dtoAvisoConfirmacion getRespuesta() {
        return Respuesta;
    }
    public void setRespuesta(dtoAvisoConfirmacion respuesta) {
        Respuesta = respuesta;
    }

}
