/*
 * Parses one relative's record from JSON: keys, name, a type code, a photo path, a selection flag
 * and an optional car. mtdItemFamiliar builds a new Familiares and creates a nested Autos only
 * when the JSON carries a non-null Auto object; that Autos gets brand, color, plates, model and
 * image path. Mensaje is never read from JSON, so parsed objects leave it null until setMensaje is
 * called.
 */
package jaldedor.alumnos.muralweb.gaia.gmuralweb.models;

import jaldedor.alumnos.muralweb.gaia.gmuralweb.utilidades.ValidacionObject;

import org.json.JSONException;
import org.json.JSONObject;

public class Familiares {
    private int Llave;
    private int FamLlave;
    private String Nombre;
    private int Tipo;
    private String RutaFoto;
    /**
     * Seleccionado is read from JSON but has a public setter, so callers can toggle it afterwards.
     */
    private boolean Seleccionado;
    private String Mensaje;
    private Autos Auto;


    public int getLlave() {
        return Llave;
    }

    public void setLlave(int llave) {
        Llave = llave;
    }

    public String getNombre() {
        return Nombre;
    }

    public void setNombre(String nombre) {
        Nombre = nombre;
    }

    public int getTipo() {
        return Tipo;
    }

    public void setTipo(int tipo) {
        Tipo = tipo;
    }

    public String getRutaFoto() {
        return RutaFoto;
    }

    public void setRutaFoto(String rutaFoto) {
        RutaFoto = rutaFoto;
    }

    public boolean isSeleccionado() {
        return Seleccionado;
    }

    public void setSeleccionado(boolean seleccionado) {
        Seleccionado = seleccionado;
    }

    public String getMensaje() {
        return Mensaje;
    }

    public void setMensaje(String mensaje) {
        Mensaje = mensaje;
    }

    public Familiares mtdItemFamiliar(JSONObject item) throws JSONException {
        ValidacionObject objValida = new ValidacionObject();

        Familiares familiar = new Familiares();
        familiar.setLlave(objValida.mtdInt(item, "Llave"));
        familiar.setFamLlave(objValida.mtdInt(item, "FamLlave"));
        familiar.setNombre(objValida.mtdString(item,"Nombre"));
        familiar.setTipo(objValida.mtdInt(item,"Tipo"));
        familiar.setRutaFoto(objValida.mtdString(item, "RutaFoto"));
        familiar.setSeleccionado(objValida.mtdboolean(item,"Seleccionado"));
        //falta mensaje

        if (!item.isNull("Auto")) {
            // isNull is true both for an absent key and for a JSON null, and either case leaves
            // Auto null, so callers of getAuto must handle null.
            JSONObject jsnauto = item.getJSONObject("Auto");

            Autos autos = new Autos();
            autos.setMarca(objValida.mtdString(jsnauto,"Marca"));
            autos.setColor(objValida.mtdString(jsnauto,"Color"));
            autos.setPlacas(objValida.mtdString(jsnauto,"Placas"));
            autos.setModelo(objValida.mtdString(jsnauto,"Modelo"));
            autos.setRutaImagen1(objValida.mtdString(jsnauto,"RutaImagen1"));

            familiar.setAuto(autos);
        }


        return familiar;
    }

    public int getFamLlave() {
        return FamLlave;
    }

    public void setFamLlave(int famLlave) {
        FamLlave = famLlave;
    }

    public Autos getAuto() {
        return Auto;
    }

    public void setAuto(Autos auto) {
        Auto = auto;
    }
}
