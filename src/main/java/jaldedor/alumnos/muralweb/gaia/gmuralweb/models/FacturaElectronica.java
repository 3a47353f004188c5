/*
 * Plain holder for electronic invoice data: invoice, series, receipt and student keys, folio,
 * total and date, the recipient's tax and contact fields, and a logo path. It does no parsing or
 * validation of its own; values go in through setters and come out through getters unchanged.
 * Every field is a String, so totals and dates are kept as text, and any arithmetic or date
 * handling needs a conversion by the caller.
 */
package jaldedor.alumnos.muralweb.gaia.gmuralweb.models;

public class FacturaElectronica {

    /**
     * The fields have package access, so classes in the models package can read or write them
     * directly and skip the setters. Logic added to a setter therefore does not cover those direct
     * writes.
     */
    String LlaveFactura;
    String Cdfi;
    String NombreRec;
    String LlaveSerie;
    String Folio;
    String LlaveRecibo;
    /**
     * Total is plain text, so an empty or non-numeric value is accepted here without error.
     */
    String Total;
    /**
     * Fecha is stored as received, with no date format enforced.
     */
    String Fecha;
    String LlaveAlumno;
    String Rfc;
    String Nombre;
    String Calle;
    String Colonia;
    String Ciudad;
    String Estado;
    String Cp;
    String Telefono;
    String Email;
    /**
     * ruta_logo is in snake case, unlike its siblings, and its accessors getRuta_logo and
     * setRuta_logo follow that spelling, so renaming the field means renaming both accessors too.
     */
    String ruta_logo;

    public String getLlaveFactura() {
        return LlaveFactura;
    }

    public void setLlaveFactura(String llaveFactura) {
        LlaveFactura = llaveFactura;
    }

    public String getCdfi() {
        return Cdfi;
    }

    public void setCdfi(String cdfi) {
        this.Cdfi = cdfi;
    }

    public String getNombreRec() {
        return NombreRec;
    }

    public void setNombreRec(String nombreRec) {
        this.NombreRec = nombreRec;
    }

    public String getLlaveSerie() {
        return LlaveSerie;
    }

    public void setLlaveSerie(String llaveSerie) {
        this.LlaveSerie = llaveSerie;
    }

    public String getLlaveRecibo() {
        return LlaveRecibo;
    }

    public void setLlaveRecibo(String llaveRecibo) {
        this.LlaveRecibo = llaveRecibo;
    }

    public String getFolio() {
        return Folio;
    }

    public void setFolio(String folio) {
        this.Folio = folio;
    }

    public String getTotal() {
        return Total;
    }

    public void setTotal(String total) {
        this.Total = total;
    }

    public String getFecha() {
        return Fecha;
    }

    public void setFecha(String fecha) {
        this.Fecha = fecha;
    }

    public String getRuta_logo() {
        return ruta_logo;
    }

    public void setRuta_logo(String ruta_logo) {
        this.ruta_logo = ruta_logo;
    }

    public String getLlaveAlumno() {
        return LlaveAlumno;
    }

    public void setLlaveAlumno(String llaveAlumno) {
        LlaveAlumno = llaveAlumno;
    }

    public String getRfc() {
        return Rfc;
    }

    public void setRfc(String rfc) {
        Rfc = rfc;
    }

    public String getNombre() {
        return Nombre;
    }

    public void setNombre(String nombre) {
        Nombre = nombre;
    }

    public String getCalle() {
        return Calle;
    }

    public void setCalle(String calle) {
        Calle = calle;
    }

    public String getColonia() {
        return Colonia;
    }

    public void setColonia(String colonia) {
        Colonia = colonia;
    }

    public String getCiudad() {
        return Ciudad;
    }

    public void setCiudad(String ciudad) {
        Ciudad = ciudad;
    }

    public String getEstado() {
        return Estado;
    }

    public void setEstado(String estado) {
        Estado = estado;
    }

    public String getCp() {
        return Cp;
    }

    public void setCp(String cp) {
        Cp = cp;
    }

    public String getTelefono() {
        return Telefono;
    }

    public void setTelefono(String telefono) {
        Telefono = telefono;
    }

    public String getEmail() {
        return Email;
    }

    public void setEmail(String email) {
        Email = email;
    }
}
