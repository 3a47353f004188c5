package schoolserver;

import static schoolserver.SchoolServer.bool;
import static schoolserver.SchoolServer.find;
import static schoolserver.SchoolServer.integer;
import static schoolserver.SchoolServer.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Homework (api.md §4.4). Data: data/tareas.json – ListaEstatus; Tareas (per subject of
 * data/calificaciones.json, so a student gets those of the subjects of his group in the active
 * cycle: Titulo, Contenido, Fin, Imagen, Archivos, Archivada); Entregas (TarLlave, AluLlave, Valor,
 * Comentario); Restricciones (AluLlave, Mensaje: the student's homework is withheld). A homework's
 * status is worked out per student: 20 archived, 10 delivered, 5 due today, 15 overdue, else 1.
 */
public final class TareasRoutes {
    private TareasRoutes() {}

    static void register(Router r) {
        r.add("GET", "api/v0.1/alumnos/{alu}/restriccionTarea", TareasRoutes::restriccion);
        r.add("GET", "api/v0.1/alumnos/{alu}/tareas/cfg", req -> cfg(req, List.of(req.alumno(req.intVar("alu")))));
        r.add("GET", "api/v0.1/familias/{fam}/tareas/cfg", req -> cfg(req, familia(req)));
        r.add("GET", "api/v0.2/alumnos/{alu}/tareas", req -> lista(req, List.of(req.alumno(req.intVar("alu")))));
        r.add("GET", "api/v0.2/familias/{fam}/tareas", req -> lista(req, familia(req)));
        r.add("GET", "api/v0.2/alumnos/{alu}/tareas/{tar}/calificaciones", TareasRoutes::detalle);
    }

    /** The delivery of a homework by a student, or null. */
    static JsonObject entrega(SchoolServer s, int tar, int alu) {
        for (JsonElement e : s.data("tareas").getAsJsonArray("Entregas")) {
            JsonObject o = e.getAsJsonObject();
            if (integer(o, "TarLlave") == tar && integer(o, "AluLlave") == alu) return o;
        }
        return null;
    }

    /** GET …/alumnos/{alu}/restriccionTarea: PublicarValido false with the message when withheld. */
    static Response restriccion(Request r) {
        JsonObject restriccion = restriccion(r.server, integer(r.alumno(r.intVar("alu")), "Llave"));
        JsonObject o = new JsonObject();
        o.addProperty("PublicarValido", restriccion == null);
        o.addProperty("Mensaje", str(restriccion, "Mensaje"));
        return Response.json(o);
    }

    /** GET …/tareas/cfg: the subjects of these students (with AluLlave) and the statuses, for the filters. */
    static Response cfg(Request r, List<JsonObject> alumnos) {
        JsonArray materias = new JsonArray();
        for (JsonObject a : alumnos) {
            for (JsonObject m : CalificacionesRoutes.materias(r.server, integer(a, "Llave"), r.server.cicloActivo())) {
                JsonObject o = new JsonObject();
                o.addProperty("Llave", integer(m, "Llave"));
                o.addProperty("CicLlave", integer(m, "CicLlave"));
                o.addProperty("Codigo", str(m, "Codigo"));
                o.addProperty("Descripcion", str(m, "Descripcion"));
                o.addProperty("AluLlave", integer(a, "Llave"));
                materias.add(o);
            }
        }
        JsonObject o = new JsonObject();
        o.add("Materias", materias);
        o.add("ListaEstatus", r.server.data("tareas").getAsJsonArray("ListaEstatus").deepCopy());
        return Response.json(o);
    }

    /**
     * GET …/tareas/?PageSize&PageNumber[&MatLlave][&Estatus]: the students' homework, latest due
     * date first, filtered, one page (withheld students' homework left out).
     */
    static Response lista(Request r, List<JsonObject> alumnos) {
        int size = Math.max(1, r.intQuery("PageSize", 10)), page = Math.max(1, r.intQuery("PageNumber", 1));
        int mat = r.intQuery("MatLlave", 0), estatus = r.intQuery("Estatus", 0);
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject a : alumnos) {
            int alu = integer(a, "Llave");
            if (restriccion(r.server, alu) != null) continue;
            for (JsonObject t : tareas(r.server, alu)) {
                JsonObject o = item(r.server, t, alu);
                if ((mat == 0 || integer(t, "MatLlave") == mat) && (estatus == 0 || integer(o, "Estatus") == estatus)) items.add(o);
            }
        }
        items.sort(Comparator.comparing((JsonObject o) -> str(o, "Fin")).thenComparingInt(o -> integer(o, "Llave")).reversed());
        JsonArray a = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(items.size(), page * size); i++) a.add(items.get(i));
        return Response.json(a);
    }

    /** GET …/alumnos/{alu}/tareas/{tar}/calificaciones: the homework with teacher, grade and attachments. */
    static Response detalle(Request r) {
        int alu = integer(r.alumno(r.intVar("alu")), "Llave"), tar = r.intVar("tar");
        JsonObject t = tareas(r.server, alu).stream().filter(x -> integer(x, "Llave") == tar).findFirst()
                .orElseThrow(() -> new HttpError(404, "La tarea no existe."));
        JsonObject o = item(r.server, t, alu);
        JsonObject maestro = CalificacionesRoutes.maestro(r.server, integer(materia(r.server, t), "Maestro"));
        JsonObject personal = new JsonObject();
        personal.addProperty("NombreCorto", str(maestro, "NombreCorto"));
        personal.addProperty("RutaLogo", CalificacionesRoutes.logo(r.server, maestro));
        o.add("Personal", personal);
        JsonObject entrega = entrega(r.server, tar, alu);
        if (entrega == null) {
            o.add("Calificacion", JsonNull.INSTANCE);
        } else {
            JsonObject c = new JsonObject();
            String comentario = str(entrega, "Comentario");
            c.addProperty("strValor", str(entrega, "Valor") + (comentario.isEmpty() ? "" : " - " + comentario));
            o.add("Calificacion", c);
        }
        o.add("Archivos", r.server.archivosJson(t.getAsJsonArray("Archivos"), "Nombre"));
        return Response.json(o);
    }

    // ---------------------------------------------------------------- helpers

    /** The caller's family's students; 403 for another family. */
    private static List<JsonObject> familia(Request r) {
        if (integer(r.user(), "Tipo") != 2 || integer(r.user(), "FamLlave") != r.intVar("fam")) {
            throw new HttpError(403, "Acceso denegado.");
        }
        return r.alumnos();
    }

    private static JsonObject restriccion(SchoolServer s, int alu) {
        return find(s.data("tareas").getAsJsonArray("Restricciones"), "AluLlave", alu);
    }

    /** The homework of the subjects of the student's group in the active cycle. */
    private static List<JsonObject> tareas(SchoolServer s, int alu) {
        List<JsonObject> materias = CalificacionesRoutes.materias(s, alu, s.cicloActivo());
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : s.data("tareas").getAsJsonArray("Tareas")) {
            int mat = integer(e.getAsJsonObject(), "MatLlave");
            if (materias.stream().anyMatch(m -> integer(m, "Llave") == mat)) list.add(e.getAsJsonObject());
        }
        return list;
    }

    private static JsonObject materia(SchoolServer s, JsonObject tarea) {
        return find(s.data("calificaciones").getAsJsonArray("Materias"), "Llave", integer(tarea, "MatLlave"));
    }

    /** A homework as the list carries it, with the student's status. */
    private static JsonObject item(SchoolServer s, JsonObject t, int alu) {
        LocalDateTime fin = LocalDateTime.parse(str(t, "Fin"), SchoolServer.ISO_Z);
        LocalDateTime now = LocalDateTime.now(ZoneOffset.UTC);
        int estatus = bool(t, "Archivada") ? 20 : entrega(s, integer(t, "Llave"), alu) != null ? 10
                : fin.toLocalDate().equals(LocalDate.now(ZoneOffset.UTC)) ? 5 : fin.isBefore(now) ? 15 : 1;
        JsonObject materia = new JsonObject();
        materia.addProperty("Llave", integer(t, "MatLlave"));
        materia.addProperty("Descripcion", str(materia(s, t), "Descripcion"));
        String ruta = s.fileUrl(str(t, "Imagen"));
        JsonObject o = new JsonObject();
        o.addProperty("Llave", integer(t, "Llave"));
        o.addProperty("Titulo", str(t, "Titulo"));
        o.addProperty("Contenido", str(t, "Contenido"));
        o.addProperty("Archivos", !t.getAsJsonArray("Archivos").isEmpty());
        o.addProperty("Ruta", ruta == null ? "" : ruta);
        o.addProperty("Fin", str(t, "Fin"));
        o.add("Materia", materia);
        o.addProperty("Estatus", estatus);
        o.addProperty("AluLlave", alu);
        return o;
    }
}
