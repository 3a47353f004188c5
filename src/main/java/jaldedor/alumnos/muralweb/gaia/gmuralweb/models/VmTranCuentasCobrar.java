/*
 * Holds one transaction against a receivable: cycle, student, concept, sequence number and amount.
 * Its field names match the keys that VmPaymentConcept.itemStp reads.
 */
package jaldedor.alumnos.muralweb.gaia.gmuralweb.models;

public class VmTranCuentasCobrar {
    private Integer TraLlave;
    private Integer CicLlave;
    private Integer AluLlave;
    private Integer ConLlave;
    private Integer Consecutivo;
    private Float TranMonto;

    public VmTranCuentasCobrar(){}

    /**
     * The primitive arguments are autoboxed into the Integer and Float fields, and TraLlave is
     * left null.
     */
    public VmTranCuentasCobrar(int cicLlave, int aluLlave, int conLlave, int Consecutivo, float tranMonto){
        this.CicLlave = cicLlave;
        this.AluLlave =  aluLlave;
        this.ConLlave = conLlave;
        this.Consecutivo = Consecutivo;
        this.TranMonto = tranMonto;
    }

    public Integer getTraLlave() {
        return TraLlave;
    }

    public void setTraLlave(Integer traLlave) {
        TraLlave = traLlave;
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

    public Integer getConsecutivo() {
        return Consecutivo;
    }

    public void setConsecutivo(Integer consecutivo) {
        Consecutivo = consecutivo;
    }

    public Float getTranMonto() {
        return TranMonto;
    }

    public void setTranMonto(Float tranMonto) {
        TranMonto = tranMonto;
    }
}
