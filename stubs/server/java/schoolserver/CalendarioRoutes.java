package schoolserver;

import static schoolserver.SchoolServer.bool;
import static schoolserver.SchoolServer.integer;
import static schoolserver.SchoolServer.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.YearMonth;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Routes of the calendar events (api.md §4.6). Data: data/calendario.json, each event dated by
 * "Dia" (days from today) and shared by the students in "Alumnos".
 */
public final class CalendarioRoutes {
    private CalendarioRoutes() {}

    private static final String[] MESES = {"enero", "febrero", "marzo", "abril", "mayo", "junio", "julio",
            "agosto", "septiembre", "octubre", "noviembre", "diciembre"};

    static void register(Router r) {
        r.add("GET", "api/movil/v0.1/alumnos/{alu}/eventos", req -> lista(req, alumnoSet(req), false));
        r.add("GET", "api/movil/v0.2/familias/{fam}/eventos", req -> lista(req, familiaSet(req), true));
        r.add("GET", "api/v0.2/alumnos/{alu}/eventos/{eve}", req -> detalle(req, alumnoSet(req)));
        r.add("GET", "api/v0.2/familias/{fam}/eventos/{eve}", req -> detalle(req, familiaSet(req)));
    }

    private static Set<Integer> alumnoSet(Request r) {
        return Set.of(integer(r.alumno(r.intVar("alu")), "Llave"));
    }

    /** The family's students; 403 for another family. */
    private static Set<Integer> familiaSet(Request r) {
        if (integer(r.user(), "Tipo") == 1 || integer(r.user(), "FamLlave") != r.intVar("fam")) {
            throw new HttpError(403, "La familia no pertenece al usuario.");
        }
        Set<Integer> keys = new HashSet<>();
        for (JsonObject a : r.alumnos()) keys.add(integer(a, "Llave"));
        return keys;
    }

    /** The events of these students, by date and start time, with the students involved. */
    private static List<JsonObject> eventos(Request r, Set<Integer> alumnos) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : r.server.data("calendario").getAsJsonArray("Eventos")) {
            JsonObject ev = e.getAsJsonObject();
            JsonArray mine = new JsonArray();
            for (JsonElement a : ev.getAsJsonArray("Alumnos")) if (alumnos.contains(a.getAsInt())) mine.add(a.getAsInt());
            if (mine.isEmpty()) continue;
            JsonObject o = ev.deepCopy();
            o.add("Alumnos", mine);
            list.add(o);
        }
        list.sort(Comparator.comparing((JsonObject o) -> fecha(o)).thenComparing(o -> bool(o, "TodoDia") ? "" : str(o, "TiempoInicio")));
        return list;
    }

    private static LocalDate fecha(JsonObject ev) {
        return LocalDate.now().plusDays(integer(ev, "Dia"));
    }

    /**
     * A block per month {Fecha: "diciembre de 2026", Eventos}, every month from the first event's to
     * the last one's and always the current month (the app scrolls to its block), empty months included.
     */
    static Response lista(Request r, Set<Integer> alumnos, boolean familia) {
        List<JsonObject> eventos = eventos(r, alumnos);
        YearMonth hoy = YearMonth.now(), desde = hoy, hasta = hoy;
        for (JsonObject ev : eventos) {
            YearMonth m = YearMonth.from(fecha(ev));
            if (m.isBefore(desde)) desde = m;
            if (m.isAfter(hasta)) hasta = m;
        }
        JsonArray meses = new JsonArray();
        for (YearMonth m = desde; !m.isAfter(hasta); m = m.plusMonths(1)) {
            JsonArray items = new JsonArray();
            for (JsonObject ev : eventos) {
                if (!YearMonth.from(fecha(ev)).equals(m)) continue;
                JsonObject o = new JsonObject();
                o.addProperty("Llave", integer(ev, "Llave"));
                o.addProperty("Inicio", fecha(ev) + "T" + (bool(ev, "TodoDia") ? "00:00:00" : str(ev, "TiempoInicio")) + "Z");
                o.addProperty("Titulo", str(ev, "Titulo"));
                o.addProperty("Color", str(ev, "Color"));
                o.addProperty("TodoDia", bool(ev, "TodoDia"));
                o.addProperty("TiempoInicio", str(ev, "TiempoInicio"));
                o.addProperty("TiempoFin", str(ev, "TiempoFin"));
                if (familia) {
                    JsonArray alus = new JsonArray();
                    for (JsonElement a : ev.getAsJsonArray("Alumnos")) {
                        JsonObject alu = new JsonObject();
                        alu.addProperty("Llave", a.getAsInt());
                        alus.add(alu);
                    }
                    o.add("Alumnos", alus);
                }
                items.add(o);
            }
            JsonObject mes = new JsonObject();
            mes.addProperty("Fecha", MESES[m.getMonthValue() - 1] + " de " + m.getYear());
            mes.add("Eventos", items);
            meses.add(mes);
        }
        return Response.json(meses);
    }

    /** One event of these students: Contenido and Archivos {Llave, Nombre, Ruta}; 404 for any other. */
    static Response detalle(Request r, Set<Integer> alumnos) {
        int llave = r.intVar("eve");
        for (JsonObject ev : eventos(r, alumnos)) {
            if (integer(ev, "Llave") != llave) continue;
            JsonObject o = new JsonObject();
            o.addProperty("Llave", llave);
            o.addProperty("Titulo", str(ev, "Titulo"));
            o.addProperty("Contenido", str(ev, "Contenido"));
            o.add("Archivos", r.server.archivosJson(ev.getAsJsonArray("Archivos"), "Archivo"));
            return Response.json(o);
        }
        throw new HttpError(404, "El evento no existe.");
    }
}
