/*
 * Holds a transaction's Llave, CicLlave and CfpLlave keys and its list of VmTranCuentasCobrar
 * concepts. It has no JSON parser, so callers fill it through setters. Every field, including the
 * list, starts as null.
 */
package jaldedor.alumnos.muralweb.gaia.gmuralweb.models;

import java.util.List;

public class Transaction {

    private Integer Llave;
    private Integer CicLlave;
    private Integer CfpLlave;
    private List<VmTranCuentasCobrar> Conceptos;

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

    public Integer getCfpLlave() {
        return CfpLlave;
    }

    public void setCfpLlave(Integer cfpLlave) {
        CfpLlave = cfpLlave;
    }

    public List<VmTranCuentasCobrar> getConceptos() {
        return Conceptos;
    }

    public void setConceptos(List<VmTranCuentasCobrar> conceptos) {
        Conceptos = conceptos;
    }
}
