package schoolserver;

import static schoolserver.SchoolServer.bool;
import static schoolserver.SchoolServer.find;
import static schoolserver.SchoolServer.integer;
import static schoolserver.SchoolServer.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * Grades and report cards (api.md §4.5). Data: data/calificaciones.json – Maestros; Periodos and
 * Materias (per cycle; a subject belongs to a group and has a teacher); Inscripciones (a student in
 * a cycle: Grupo, Titular, PublicarValido/Mensaje, PublicarBoleta, Boletas with the periods each
 * covers); Rubros (AluLlave, MatLlave, PerLlave, Nombre, Peso, Valor; one with TarLlave takes its
 * value from the homework delivery in data/tareas.json, 0 while undelivered). A period grade is the
 * weighted mean of its rubrics; report cards are PDFs written from those grades.
 */
public final class CalificacionesRoutes {
    private CalificacionesRoutes() {}

    static void register(Router r) {
        r.add("GET", "api/v0.1/alumnos/{alu}/calificaciones/ciclos", CalificacionesRoutes::ciclos);
        r.add("GET", "api/v0.1/ciclos/{cic}/alumnos/{alu}/calificaciones", CalificacionesRoutes::calificaciones);
        r.add("GET", "api/v0.1/ciclos/{cic}/alumnos/{alu}/materias/{mat}/periodos/{per}/calificaciones", CalificacionesRoutes::rubros);
        r.add("GET", "api/v0.1/ciclos/{cic}/alumnos/{alu}/boletas/{bol}", CalificacionesRoutes::boleta);
    }

    /** GET …/alumnos/{alu}/calificaciones/ciclos: the cycles the student is enrolled in, newest first. */
    static Response ciclos(Request r) {
        int alu = integer(r.alumno(r.intVar("alu")), "Llave");
        List<JsonObject> ciclos = new ArrayList<>();
        for (JsonElement e : r.server.data("session").getAsJsonArray("Ciclos")) {
            if (inscripcion(r.server, alu, integer(e.getAsJsonObject(), "Llave")) != null) ciclos.add(e.getAsJsonObject());
        }
        return Response.json(SchoolServer.ciclosJson(ciclos));
    }

    /** GET …/ciclos/{cic}/alumnos/{alu}/calificaciones: subjects × periods, homeroom teacher, report cards. */
    static Response calificaciones(Request r) {
        int cic = r.intVar("cic"), alu = integer(r.alumno(r.intVar("alu")), "Llave");
        JsonObject insc = inscrito(r.server, alu, cic);
        List<JsonObject> periodos = porCiclo(r.server, "Periodos", cic);
        JsonArray materias = new JsonArray();
        for (JsonObject m : materias(r.server, alu, cic)) {
            JsonArray celdas = new JsonArray();
            for (JsonObject p : periodos) {
                Double valor = promedio(r.server, alu, integer(m, "Llave"), integer(p, "Llave"));
                JsonObject celda = new JsonObject();
                celda.addProperty("Tipo", 1);
                celda.addProperty("Base", 1);
                JsonObject c = new JsonObject();
                c.addProperty("strValor", valor == null ? "" : numero(valor));
                c.add("Celda", celda);
                c.addProperty("Gradebook", valor != null);
                c.addProperty("CicLlave", cic);
                c.addProperty("AluLlave", alu);
                c.addProperty("MatLlave", integer(m, "Llave"));
                c.addProperty("PerLlave", integer(p, "Llave"));
                c.add("Periodo", periodo(p));
                celdas.add(c);
            }
            JsonObject o = new JsonObject();
            o.addProperty("Llave", integer(m, "Llave"));
            o.addProperty("Descripcion", str(m, "Descripcion"));
            o.add("Calificaciones", celdas);
            materias.add(o);
        }
        JsonArray jsPeriodos = new JsonArray();
        for (JsonObject p : periodos) jsPeriodos.add(periodo(p));
        JsonArray boletas = new JsonArray();
        for (JsonElement e : insc.getAsJsonArray("Boletas")) {
            JsonObject b = new JsonObject();
            b.addProperty("Llave", integer(e.getAsJsonObject(), "Llave"));
            b.addProperty("CicLlave", cic);
            b.addProperty("Descripcion", str(e.getAsJsonObject(), "Descripcion"));
            boletas.add(b);
        }
        JsonObject titular = maestro(r.server, integer(insc, "Titular"));
        JsonObject o = new JsonObject();
        o.add("Materias", materias);
        o.add("Periodos", jsPeriodos);
        o.add("Boletas", boletas);
        if (titular == null) {
            o.add("MaestroTitular", JsonNull.INSTANCE);
        } else {
            JsonObject t = new JsonObject();
            for (String k : new String[] {"Nombre", "ApPaterno", "ApMaterno"}) t.addProperty(k, str(titular, k));
            t.addProperty("RutaLogo", logo(r.server, titular));
            o.add("MaestroTitular", t);
        }
        o.addProperty("PublicarBoleta", bool(insc, "PublicarBoleta"));
        o.addProperty("PublicarValido", bool(insc, "PublicarValido"));
        o.addProperty("Mensaje", str(insc, "Mensaje"));
        return Response.json(o);
    }

    /** GET …/materias/{mat}/periodos/{per}/calificaciones: the cell's rubrics and, last (Tipo 2), the period grade. */
    static Response rubros(Request r) {
        int cic = r.intVar("cic"), alu = integer(r.alumno(r.intVar("alu")), "Llave");
        int mat = r.intVar("mat"), per = r.intVar("per");
        inscrito(r.server, alu, cic);
        JsonObject periodo = find(r.server.data("calificaciones").getAsJsonArray("Periodos"), "Llave", per);
        if (integer(periodo, "CicLlave") != cic || materias(r.server, alu, cic).stream().noneMatch(m -> integer(m, "Llave") == mat)) {
            throw new HttpError(404, "La materia o el periodo no existen.");
        }
        JsonArray a = new JsonArray();
        for (JsonObject rubro : rubrosDe(r.server, alu, mat, per)) {
            a.add(rubro(alu, numero(valor(r.server, rubro)), str(rubro, "Nombre") + " (" + integer(rubro, "Peso") + "%)",
                    1, integer(rubro, "TarLlave")));
        }
        Double promedio = promedio(r.server, alu, mat, per);
        if (promedio != null) a.add(rubro(alu, numero(promedio), "Calificación del periodo", 2, 0));
        JsonObject o = new JsonObject();
        o.add("Calificaciones", a);
        return Response.json(o);
    }

    /** GET …/boletas/{bol}: the report card as a PDF of the grades of its periods; 403 while unpublished. */
    static Response boleta(Request r) {
        int cic = r.intVar("cic"), bol = r.intVar("bol");
        JsonObject alumno = r.alumno(r.intVar("alu"));
        int alu = integer(alumno, "Llave");
        JsonObject insc = inscrito(r.server, alu, cic);
        JsonObject boleta = find(insc.getAsJsonArray("Boletas"), "Llave", bol);
        if (boleta == null) throw new HttpError(404, "La boleta no existe.");
        if (!bool(insc, "PublicarBoleta")) throw new HttpError(403, "La boleta no está publicada.");

        JsonObject ciclo = find(r.server.data("session").getAsJsonArray("Ciclos"), "Llave", cic);
        JsonObject titular = maestro(r.server, integer(insc, "Titular"));
        List<String> lines = new ArrayList<>();
        lines.add(str(r.server.data("session").getAsJsonObject("Escuela"), "Nombre"));
        lines.add(str(boleta, "Descripcion") + " - " + str(ciclo, "Descripcion"));
        lines.add("Alumno: " + str(alumno, "Nombre") + " " + str(alumno, "ApPaterno") + " " + str(alumno, "ApMaterno")
                + "   Grupo: " + str(insc, "Grupo"));
        if (titular != null) lines.add("Maestro titular: " + str(titular, "Nombre") + " " + str(titular, "ApPaterno"));
        lines.add("");
        StringBuilder head = new StringBuilder("Materia");
        for (JsonElement p : boleta.getAsJsonArray("Periodos")) {
            head.append("   ").append(str(find(r.server.data("calificaciones").getAsJsonArray("Periodos"), "Llave", p.getAsInt()), "Codigo"));
        }
        lines.add(head.toString());
        for (JsonObject m : materias(r.server, alu, cic)) {
            StringBuilder line = new StringBuilder(str(m, "Descripcion"));
            for (JsonElement p : boleta.getAsJsonArray("Periodos")) {
                Double v = promedio(r.server, alu, integer(m, "Llave"), p.getAsInt());
                line.append("   ").append(v == null ? "-" : numero(v));
            }
            lines.add(line.toString());
        }
        return Response.file("boleta_" + alu + "_" + cic + "_" + bol + ".pdf", SchoolServer.pdf(Collections.singletonList(lines)));
    }

    // ---------------------------------------------------------------- shared with TareasRoutes

    /** The student's enrolment in the cycle, or null. */
    static JsonObject inscripcion(SchoolServer s, int alu, int cic) {
        for (JsonElement e : s.data("calificaciones").getAsJsonArray("Inscripciones")) {
            JsonObject o = e.getAsJsonObject();
            if (integer(o, "AluLlave") == alu && integer(o, "CicLlave") == cic) return o;
        }
        return null;
    }

    /** The subjects of the student's group in the cycle (none when not enrolled). */
    static List<JsonObject> materias(SchoolServer s, int alu, int cic) {
        JsonObject insc = inscripcion(s, alu, cic);
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject m : porCiclo(s, "Materias", cic)) {
            if (insc != null && str(m, "Grupo").equals(str(insc, "Grupo"))) list.add(m);
        }
        return list;
    }

    static JsonObject maestro(SchoolServer s, int llave) {
        return find(s.data("calificaciones").getAsJsonArray("Maestros"), "Llave", llave);
    }

    /** The teacher's photo as this server's URL, or "". */
    static String logo(SchoolServer s, JsonObject maestro) {
        String url = s.fileUrl(str(maestro, "Logo"));
        return url == null ? "" : url;
    }

    // ---------------------------------------------------------------- helpers

    private static JsonObject inscrito(SchoolServer s, int alu, int cic) {
        JsonObject insc = inscripcion(s, alu, cic);
        if (insc == null) throw new HttpError(404, "El alumno no está inscrito en el ciclo.");
        return insc;
    }

    private static List<JsonObject> porCiclo(SchoolServer s, String array, int cic) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : s.data("calificaciones").getAsJsonArray(array)) {
            if (integer(e.getAsJsonObject(), "CicLlave") == cic) list.add(e.getAsJsonObject());
        }
        return list;
    }

    private static List<JsonObject> rubrosDe(SchoolServer s, int alu, int mat, int per) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : s.data("calificaciones").getAsJsonArray("Rubros")) {
            JsonObject o = e.getAsJsonObject();
            if (integer(o, "AluLlave") == alu && integer(o, "MatLlave") == mat && integer(o, "PerLlave") == per) list.add(o);
        }
        return list;
    }

    /** A rubric's value: its own, or for a homework rubric the delivered grade (0 while undelivered). */
    private static double valor(SchoolServer s, JsonObject rubro) {
        if (integer(rubro, "TarLlave") == 0) return rubro.get("Valor").getAsDouble();
        JsonObject entrega = TareasRoutes.entrega(s, integer(rubro, "TarLlave"), integer(rubro, "AluLlave"));
        return entrega == null ? 0 : Double.parseDouble(str(entrega, "Valor"));
    }

    /** The weighted mean of the cell's rubrics, or null when the cell has none. */
    private static Double promedio(SchoolServer s, int alu, int mat, int per) {
        double suma = 0, pesos = 0;
        for (JsonObject rubro : rubrosDe(s, alu, mat, per)) {
            suma += valor(s, rubro) * integer(rubro, "Peso");
            pesos += integer(rubro, "Peso");
        }
        return pesos == 0 ? null : suma / pesos;
    }

    private static String numero(double v) {
        return String.format(Locale.ROOT, "%.1f", v);
    }

    private static JsonObject periodo(JsonObject p) {
        JsonObject o = new JsonObject();
        o.addProperty("Llave", integer(p, "Llave"));
        o.addProperty("Codigo", str(p, "Codigo"));
        o.addProperty("Descripcion", str(p, "Descripcion"));
        return o;
    }

    private static JsonObject rubro(int alu, String valor, String nombre, int tipo, int tarLlave) {
        JsonObject rubro = new JsonObject();
        rubro.addProperty("Nombre", nombre);
        rubro.addProperty("Tipo", tipo);
        rubro.addProperty("blnTarea", tarLlave != 0);
        rubro.addProperty("TarLlave", tarLlave);
        JsonObject alumno = new JsonObject();
        alumno.addProperty("Llave", alu);
        JsonObject o = new JsonObject();
        o.addProperty("strValor", valor);
        o.add("Rubro", rubro);
        o.add("Alumno", alumno);
        return o;
    }
}
