/*
 * Holds either one account-statement row (title, date, amount as text, type and numeric student
 * key) or one family header entry (student key as text, names, logo path, family flag). The class
 * has only getters and setters and does not check which group of fields is filled.
 */
package jaldedor.alumnos.muralweb.gaia.gmuralweb.models;

/**
 * One row of the account statement, or one student of the family header. llave_alumno (text) is
 * the header's student key; LlaveAlumno (number) is the student of a statement row.
 */
public class EdoCuenta {
    private String Titulo;
    private String Fecha;
    /**
     * The amount is text, so any formatting or parsing happens outside this class.
     */
    private String Monto;
    private int Tipo;
    private int LlaveAlumno;
    /**
     * These header fields are package-private, unlike the row fields, so other classes in models
     * can read them without the getters.
     */
    String llave_alumno;
    String nombre_alumnos;
    String ruta_logo;
    /**
     * A new object has familia false until setFamilia is called.
     */
    boolean familia;

    public String getTitulo() {
        return Titulo;
    }

    public void setTitulo(String titulo) {
        Titulo = titulo;
    }

    public String getFecha() {
        return Fecha;
    }

    public void setFecha(String fecha) {
        Fecha = fecha;
    }

    public String getMonto() {
        return Monto;
    }

    public void setMonto(String monto) {
        Monto = monto;
    }

    public int getTipo() {
        return Tipo;
    }

    public void setTipo(int tipo) {
        Tipo = tipo;
    }

    public int getLlaveAlumno() {
        return LlaveAlumno;
    }

    public void setLlaveAlumno(int llaveAlumno) {
        LlaveAlumno = llaveAlumno;
    }

    public String getLlave_alumno() {
        return llave_alumno;
    }

    public void setLlave_alumno(String llave_alumno) {
        this.llave_alumno = llave_alumno;
    }

    public String getNombre_alumnos() {
        return nombre_alumnos;
    }

    public void setNombre_alumnos(String nombre_alumnos) {
        this.nombre_alumnos = nombre_alumnos;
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
}
