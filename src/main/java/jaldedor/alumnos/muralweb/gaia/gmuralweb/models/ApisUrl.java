/*
 * Builds relative API paths as plain strings, with no host. It covers the cover page, homework by
 * student or by family with paging and optional filters, and earlier notices. Each path starts
 * with "api/" followed by a version segment.
 */
package jaldedor.alumnos.muralweb.gaia.gmuralweb.models;

public class ApisUrl {

    /**
     * v1 is used only by ApiPortada; both homework builders and their V2 variants use v2.
     */
    private String v1 = "v0.1";
    private String v2 = "v0.2";

    public String ApiPortada(){ return "api/"+ v1 +"/portada"; }

    public String ApiTareasAlu(String strLlave, int size, int page) {
        return "api/"+ v2 +"/alumnos/"+strLlave+"/tareas/?PageSize="+size+"&PageNumber="+page;
    }

    /**
     * A filter is appended only when its value is non-zero, so 0 means "no filter". Example:
     * ApiTareasAluV2("12", 10, 1, 0, 3) gives
     * api/v0.2/alumnos/12/tareas/?PageSize=10&PageNumber=1&Estatus=3, with MatLlave omitted.
     */
    public String ApiTareasAluV2(String strLlave, int size, int page,int llaveMat,int estatus) {

        return "api/"+ v2 +"/alumnos/"+ strLlave +"/tareas/?PageSize=" + size + "&PageNumber=" + page
                + (llaveMat == 0 ? "" : "&MatLlave="+llaveMat)
                + (estatus == 0 ? "" : "&Estatus="+estatus);
    }

    public String ApiTareasFam(int llave,int size, int page) {
        return "api/"+v2 +"/familias/"+llave+"/tareas/?PageSize="+size+"&PageNumber="+page;
    }

    /**
     * Follows the same zero-means-omitted filter rule as ApiTareasAluV2, but is keyed by an int
     * family key.
     */
    public String ApiTareasFamV2(int llave,int size, int page,int llaveMat,int estatus) {
        return  "api/"+ v2 +"/familias/"+ llave+"/tareas/?PageSize="+size+"&PageNumber="+page +
                (llaveMat == 0 ? "" : "&MatLlave="+llaveMat)+(estatus == 0 ? "" : "&Estatus="+estatus);
    }

    /**
     * Uses a fixed "api/movil/v0.3/" prefix instead of the v1 or v2 fields.
     */
    public String ApiAvisosAnterior(int alumno, int size, int page){
        return "api/movil/v0.3/"+"alumnos/"+alumno+"/avisos/anteriores/?PageSize="+size+"&PageNumber="+page;
    }
}
