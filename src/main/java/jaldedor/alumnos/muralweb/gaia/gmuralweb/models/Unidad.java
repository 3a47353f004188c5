/*
 * Holds a unit's numeric key, code and commercial name. Llave is a package-private int that
 * defaults to 0, while the two strings stay null until set.
 */
package jaldedor.alumnos.muralweb.gaia.gmuralweb.models;

public class Unidad {
    int Llave;
    private String Codigo;
    private String NombreComercial;
    public int getLlave() {
        return Llave;
    }

    public void setLlave(int llave) {
        Llave = llave;
    }

    public String getCodigo() {
        return Codigo;
    }

    public void setCodigo(String codigo) {
        Codigo = codigo;
    }

    public String getNombreComercial() {
        return NombreComercial;
    }

    public void setNombreComercial(String nombreComercial) {
        NombreComercial = nombreComercial;
    }
}
