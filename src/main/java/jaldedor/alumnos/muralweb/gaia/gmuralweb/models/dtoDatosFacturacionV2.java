/*
 * Plain holder for a student's billing record. Each of its nine fields has one getter and one
 * setter and no checks, so RFC, name, postal code, email and the two code fields are stored
 * exactly as given.
 */
package jaldedor.alumnos.muralweb.gaia.gmuralweb.models;

/**
 * One billing record of a student. Llave 0 means the record is not saved yet. The keys are
 * primitives, so a record that was never filled has 0 and false, not null.
 */
public class dtoDatosFacturacionV2 {
    private int Llave;
    private int AluLlave;
    private String RecRFC;
    private String RecNombre;
    /**
     * The postal code is text, so leading zeros survive.
     */
    private String RecCP;
    private String RecEmail;
    /**
     * The CFDI use and tax regime are also text, with no format check here.
     */
    private String RecUsoCFDI;
    private String RecRegimenFiscal;
    private boolean RecActivo;

    public int getLlave() {
        return Llave;
    }

    /**
     * Setting 0 marks the record as not saved yet, per the class rule above.
     */
    public void setLlave(int llave) {
        Llave = llave;
    }

    public int getAluLlave() {
        return AluLlave;
    }

    public void setAluLlave(int aluLlave) {
        AluLlave = aluLlave;
    }

    public String getRecRFC() {
        return RecRFC;
    }

    public void setRecRFC(String recRFC) {
        RecRFC = recRFC;
    }

    public String getRecNombre() {
        return RecNombre;
    }

    public void setRecNombre(String recNombre) {
        RecNombre = recNombre;
    }

    public String getRecCP() {
        return RecCP;
    }

    public void setRecCP(String recCP) {
        RecCP = recCP;
    }

    public String getRecEmail() {
        return RecEmail;
    }

    public void setRecEmail(String recEmail) {
        RecEmail = recEmail;
    }

    public String getRecUsoCFDI() {
        return RecUsoCFDI;
    }

    public void setRecUsoCFDI(String recUsoCFDI) {
        RecUsoCFDI = recUsoCFDI;
    }

    public String getRecRegimenFiscal() {
        return RecRegimenFiscal;
    }

    public void setRecRegimenFiscal(String recRegimenFiscal) {
        RecRegimenFiscal = recRegimenFiscal;
    }

    public boolean isRecActivo() {
        return RecActivo;
    }

    public void setRecActivo(boolean recActivo) {
        RecActivo = recActivo;
    }
}
