/*
 * Holds one payable concept for a student and cycle: a nested PaymentConcept, tax data, amounts, a
 * due flag and a few screen-state fields. item and itemStp each build a fresh instance from one of
 * two JSON shapes and ignore the instance they are called on, so callers can write new
 * VmPaymentConcept().item(json).
 */
package jaldedor.alumnos.muralweb.gaia.gmuralweb.models;

import jaldedor.alumnos.muralweb.gaia.gmuralweb.utilidades.ValidacionObject;

import org.json.JSONException;
import org.json.JSONObject;

public class VmPaymentConcept {

    /**
     * All fields are boxed types, so any field that a parse method does not set stays null, not 0
     * or false.
     */
    private Integer CicLlave;
    private Integer AluLlave;
    private Integer ConLlave;
    private PaymentConcept Concepto;
    private Integer Consecutivo;
    private Boolean IVAExento;
    private Float IVATasa;
    private Integer Cantidad;
    private Float Cuota;
    private Float Descuentos;
    private Float ImporteMonto;
    private Float ImporteCobrado;
    private Float ImporteFacturado;
    private Float ImporteSaldo;
    private Float ProntoPago;
    private Boolean Vencido;
    private Boolean Pagar;

    /**
     * Neither parse method fills Abono, checkStatus or Habilitado; they stay null until code
     * elsewhere sets them.
     */
    private Float Abono;
    private Integer checkStatus;
    private Boolean Habilitado;

    /**
     * Parses a full receivable row, including its nested Concepto object, the tax fields, the
     * amounts and the overdue flag. getJSONObject throws JSONException when Concepto is absent, so
     * the whole parse fails rather than producing a concept-less row.
     */
    public VmPaymentConcept item(JSONObject jsonObject) throws JSONException {
        ValidacionObject validacion = new ValidacionObject();

        VmPaymentConcept vmPaymentConcept = new VmPaymentConcept();
        vmPaymentConcept.setCicLlave(validacion.mtdInt(jsonObject,"CicLlave"));
        vmPaymentConcept.setAluLlave(validacion.mtdInt(jsonObject,"AluLlave"));
        vmPaymentConcept.setConLlave(validacion.mtdInt(jsonObject,"ConLlave"));
        vmPaymentConcept.setConcepto(new PaymentConcept().item(jsonObject.getJSONObject("Concepto")));
        vmPaymentConcept.setConsecutivo(validacion.mtdInt(jsonObject,"Consecutivo"));
        vmPaymentConcept.setIVAExento(validacion.mtdboolean(jsonObject,"IVAExento"));
        vmPaymentConcept.setIVATasa(validacion.mtdFloat(jsonObject,"IVATasa"));
        vmPaymentConcept.setCantidad(validacion.mtdInt(jsonObject,"Cantidad"));
        vmPaymentConcept.setCuota(validacion.mtdFloat(jsonObject,"Cuota"));
        // The JSON key here is the singular Descuento, stored in the plural field Descuentos.
        vmPaymentConcept.setDescuentos(validacion.mtdFloat(jsonObject,"Descuento"));
        vmPaymentConcept.setImporteMonto(validacion.mtdFloat(jsonObject,"ImporteMonto"));
        vmPaymentConcept.setImporteCobrado(validacion.mtdFloat(jsonObject,"ImporteCobrado"));
        vmPaymentConcept.setImporteFacturado(validacion.mtdFloat(jsonObject,"ImporteFacturado"));
        vmPaymentConcept.setImporteSaldo(validacion.mtdFloat(jsonObject,"ImporteSaldo"));
        vmPaymentConcept.setProntoPago(validacion.mtdFloat(jsonObject,"ProntoPago"));
        vmPaymentConcept.setVencido(validacion.mtdboolean(jsonObject,"Vencido"));
        // Every row parsed here starts unselected for payment.
        vmPaymentConcept.setPagar(false);

        return vmPaymentConcept;
    }

    /**
     * Parses a transaction-shaped object in which the receivable is nested. Only the keys, the
     * amount and the concept are filled, and Pagar, IVA and the other amounts stay null.
     */
    public VmPaymentConcept itemStp(JSONObject jsonObject) throws JSONException {
        ValidacionObject validacion = new ValidacionObject();

        VmPaymentConcept vmPaymentConcept = new VmPaymentConcept();
        vmPaymentConcept.setCicLlave(validacion.mtdInt(jsonObject,"CicLlave"));
        vmPaymentConcept.setAluLlave(validacion.mtdInt(jsonObject,"AluLlave"));
        vmPaymentConcept.setConLlave(validacion.mtdInt(jsonObject,"ConLlave"));
        vmPaymentConcept.setConsecutivo(validacion.mtdInt(jsonObject,"Consecutivo"));
        // The transaction amount TranMonto is what fills ImporteMonto in this shape.
        vmPaymentConcept.setImporteMonto(validacion.mtdFloat(jsonObject,"TranMonto"));

        // The concept sits one level deeper, at CuentaCobrar.Concepto, and a missing object at
        // either level throws JSONException.
        JSONObject json = jsonObject.getJSONObject("CuentaCobrar");
        vmPaymentConcept.setConcepto(new PaymentConcept().item(json.getJSONObject("Concepto")));

        return vmPaymentConcept;
    }

    public Integer getCicLlave() {
        return CicLlave;
    }

    public void setCicLlave(Integer cicLlave) {
        CicLlave = cicLlave;
    }

    public Integer getAluLlave() {
        return AluLlave;
    }

    public void setAluLlave(Integer aluLlave) {
        AluLlave = aluLlave;
    }

    public Integer getConLlave() {
        return ConLlave;
    }

    public void setConLlave(Integer conLlave) {
        ConLlave = conLlave;
    }

    public PaymentConcept getConcepto() {
        return Concepto;
    }

    public void setConcepto(PaymentConcept concepto) {
        Concepto = concepto;
    }

    public Integer getConsecutivo() {
        return Consecutivo;
    }

    public void setConsecutivo(Integer consecutivo) {
        Consecutivo = consecutivo;
    }

    public Boolean getIVAExento() {
        return IVAExento;
    }

    public void setIVAExento(Boolean IVAExento) {
        this.IVAExento = IVAExento;
    }

    public Float getIVATasa() {
        return IVATasa;
    }

    public void setIVATasa(Float IVATasa) {
        this.IVATasa = IVATasa;
    }

    public Integer getCantidad() {
        return Cantidad;
    }

    public void setCantidad(Integer cantidad) {
        Cantidad = cantidad;
    }

    public Float getCuota() {
        return Cuota;
    }

    public void setCuota(Float cuota) {
        Cuota = cuota;
    }

    public Float getDescuentos() {
        return Descuentos;
    }

    public void setDescuentos(Float descuentos) {
        Descuentos = descuentos;
    }

    public Float getImporteMonto() {
        return ImporteMonto;
    }

    public void setImporteMonto(Float importeMonto) {
        ImporteMonto = importeMonto;
    }

    public Float getImporteCobrado() {
        return ImporteCobrado;
    }

    public void setImporteCobrado(Float importeCobrado) {
        ImporteCobrado = importeCobrado;
    }

    public Float getImporteFacturado() {
        return ImporteFacturado;
    }

    public void setImporteFacturado(Float importeFacturado) {
        ImporteFacturado = importeFacturado;
    }

    public Float getImporteSaldo() {
        return ImporteSaldo;
    }

    public void setImporteSaldo(Float importeSaldo) {
        ImporteSaldo = importeSaldo;
    }

    public Boolean getVencido() {
        return Vencido;
    }

    public void setVencido(Boolean vencido) {
        Vencido = vencido;
    }

    public Boolean getPagar() {
        return Pagar;
    }

    public void setPagar(Boolean pagar) {
        Pagar = pagar;
    }

    public Float getAbono() {
        return Abono;
    }

    public void setAbono(Float abono) {
        Abono = abono;
    }

    public Integer getCheckStatus() {
        return checkStatus;
    }

    public void setCheckStatus(Integer checkStatus) {
        this.checkStatus = checkStatus;
    }

    public Boolean getHabilitado() {
        return Habilitado;
    }

    public void setHabilitado(Boolean habilitado) {
        Habilitado = habilitado;
    }

    public Float getProntoPago() {
        return ProntoPago;
    }

    public void setProntoPago(Float prontoPago) {
        ProntoPago = prontoPago;
    }
}
