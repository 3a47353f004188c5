/*
 * Models a subject with keys for itself, its cycle and a student, plus a code and a description.
 * mtdItemSubjects creates a new Subject from JSON and fills Llave, CicLlave, Descripcion and
 * AluLlave. toString returns the description.
 */
package jaldedor.alumnos.muralweb.gaia.gmuralweb.models;

import jaldedor.alumnos.muralweb.gaia.gmuralweb.utilidades.ValidacionObject;

import org.json.JSONObject;

public class Subject {

    private Integer Llave;
    private Integer CicLlave;
    private String Codigo;
    private String Descripcion;
    private Integer AluLlave;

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

    public Integer getAluLlave() {
        return AluLlave;
    }

    public void setAluLlave(Integer aluLlave) {
        AluLlave = aluLlave;
    }

    /**
     * The receiver is not modified; each call allocates its own ValidacionObject and returns a
     * fresh Subject.
     */
    public Subject mtdItemSubjects(JSONObject jsonObjectSubjects){
        ValidacionObject vld=new ValidacionObject();
        Subject subject=new Subject();
        subject.setLlave(vld.mtdInt(jsonObjectSubjects,"Llave"));
        subject.setCicLlave(vld.mtdInt(jsonObjectSubjects,"CicLlave"));
        subject.setDescripcion(vld.mtdString(jsonObjectSubjects,"Descripcion"));
        subject.setAluLlave(vld.mtdInt(jsonObjectSubjects,"AluLlave"));
        return subject;
    }

    /**
     * Returns Descripcion, so converting a Subject to text shows its description, or null if it
     * was never set.
     */
    @Override
    public String toString() {
        return this.Descripcion;
    }
}
