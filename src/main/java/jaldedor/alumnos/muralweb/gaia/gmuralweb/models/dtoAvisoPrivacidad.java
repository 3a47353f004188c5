/*
 * Plain bean for a privacy notice form: a name string and two boolean statements, which read false
 * until set.
 */
package jaldedor.alumnos.muralweb.gaia.gmuralweb.models;

public class dtoAvisoPrivacidad {
    private String Nombre;
    private boolean Afirmacion1;
    private boolean Afirmacion2;

    public boolean isAfirmacion1() {
        return Afirmacion1;
    }

    public void setAfirmacion1(boolean afirmacion1) {
        Afirmacion1 = afirmacion1;
    }

    public boolean isAfirmacion2() {
        return Afirmacion2;
    }

    public void setAfirmacion2(boolean afirmacion2) {
        Afirmacion2 = afirmacion2;
    }

    public String getNombre() {
        return Nombre;
    }

    public void setNombre(String nombre) {
        Nombre = nombre;
    }
}
