/*
 * Holds one payment concept as seven fields and builds instances from a JSON object. The item
 * method reads each value through ValidacionObject and copies it into a fresh PaymentConcept, so
 * the object it is called on is left unchanged and only serves as the entry point. Integer
 * wrappers rather than int let a field be null, as on an instance made with the empty constructor
 * and never filled.
 */
package jaldedor.alumnos.muralweb.gaia.gmuralweb.models;

import jaldedor.alumnos.muralweb.gaia.gmuralweb.utilidades.ValidacionObject;

import org.json.JSONObject;

public class PaymentConcept {

    private Integer Llave;
    private Integer CicLlave;
    private Integer SerLlave;
    private Integer Tipo;
    private String Codigo;
    private String Descripcion;
    private String UnidadMedida;

    /**
     * Empty constructor that item uses to create the instance it returns.
     */
    public PaymentConcept(){}

    /**
     * Reads Llave, CicLlave, SerLlave and Tipo as integers and Codigo, Descripcion and
     * UnidadMedida as strings. Each field reads the JSON key of the same name, so the literals
     * must match the incoming keys exactly, including case.
     */
    public PaymentConcept item(JSONObject jsonPaymentConcept){
        ValidacionObject val=new ValidacionObject();
        PaymentConcept paymentConcept=new PaymentConcept();
        paymentConcept.setLlave(val.mtdInt(jsonPaymentConcept,"Llave"));
        paymentConcept.setCicLlave(val.mtdInt(jsonPaymentConcept,"CicLlave"));
        paymentConcept.setSerLlave(val.mtdInt(jsonPaymentConcept,"SerLlave"));
        paymentConcept.setTipo(val.mtdInt(jsonPaymentConcept,"Tipo"));
        paymentConcept.setCodigo(val.mtdString(jsonPaymentConcept,"Codigo"));
        paymentConcept.setDescripcion(val.mtdString(jsonPaymentConcept,"Descripcion"));
        paymentConcept.setUnidadMedida(val.mtdString(jsonPaymentConcept,"UnidadMedida"));
        return paymentConcept;
    }

    public Integer getLlave() {
        return Llave;
    }

    public void setLlave(Integer llave) {
        Llave = llave;
    }

    public Integer getCicLlave() {
        return CicLlave;
    }

    public void setCicLlave(Integer cicLlave) {
        CicLlave = cicLlave;
    }

    public Integer getSerLlave() {
        return SerLlave;
    }

    public void setSerLlave(Integer serLlave) {
        SerLlave = serLlave;
    }

    public Integer getTipo() {
        return Tipo;
    }

    public void setTipo(Integer tipo) {
        Tipo = tipo;
    }

    public String getCodigo() {
        return Codigo;
    }

    public void setCodigo(String codigo) {
        Codigo = codigo;
    }

    public String getDescripcion() {
        return Descripcion;
    }

    public void setDescripcion(String descripcion) {
        Descripcion = descripcion;
    }

    public String getUnidadMedida() {
        return UnidadMedida;
    }

    public void setUnidadMedida(String unidadMedida) {
        UnidadMedida = unidadMedida;
    }
}
