package schoolserver;

import static schoolserver.SchoolServer.bool;
import static schoolserver.SchoolServer.find;
import static schoolserver.SchoolServer.integer;
import static schoolserver.SchoolServer.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;

/**
 * Health questionnaire (api.md §4.11). Data: data/cuestionario.json – Cuestionarios (questions
 * with their answer options) and Resultados (one per filled questionnaire: AluLlave, CicLlave,
 * CtoLlave, UsuLlave, Firma = the signer's Valor, Resultado "S"/"C", Fecha, Preguntas[{Llave, Respuesta}]).
 * Signers (Responsables) are the student's family's Padre (Valor "P") and Madre ("M").
 */
public final class CuestionarioRoutes {
    private static final DateTimeFormatter FECHA = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss");

    private CuestionarioRoutes() {}

    static void register(Router r) {
        r.add("GET", "api/v0.1/cuestionario/{cto}/alumnos/{alu}/ciclos/{cic}", CuestionarioRoutes::estado);
    }

    /** "S" → "Sin síntomas", "C" → "Con síntomas" (what the app compares and shows). */
    public static String resultadoTexto(String codigo) {
        return codigo.equals("S") ? "Sin síntomas" : codigo.equals("C") ? "Con síntomas" : codigo;
    }

    /** GET …/cuestionario/{cto}/alumnos/{alu}/ciclos/{cic}: the student's state for this cycle. */
    static Response estado(Request r) {
        int ctoLlave = r.intVar("cto"), cicLlave = r.intVar("cic");
        JsonObject alumno = r.alumno(r.intVar("alu"));
        int aluLlave = integer(alumno, "Llave");
        JsonObject data = r.server.data("cuestionario");
        JsonObject cto = find(data.getAsJsonArray("Cuestionarios"), "Llave", ctoLlave);

        JsonObject resultado = null;
        for (JsonElement e : data.getAsJsonArray("Resultados")) {
            JsonObject o = e.getAsJsonObject();
            if (integer(o, "CtoLlave") == ctoLlave && integer(o, "AluLlave") == aluLlave && integer(o, "CicLlave") == cicLlave
                    && (resultado == null || integer(o, "Llave") > integer(resultado, "Llave"))) {
                resultado = o;
            }
        }
        JsonArray responsables = responsables(r.server, alumno);

        JsonObject o = new JsonObject();
        o.addProperty("Realizado", resultado != null);
        o.addProperty("CrsLlave", integer(resultado, "Llave"));
        o.addProperty("AluLlave", aluLlave);
        o.addProperty("CicLlave", cicLlave);
        o.addProperty("CtoLlave", ctoLlave);
        o.addProperty("UsuLlave", integer(resultado, "UsuLlave"));
        o.addProperty("Firma", firmaNombre(responsables, str(resultado, "Firma")));
        o.addProperty("Resultado", resultadoTexto(str(resultado, "Resultado")));
        o.addProperty("Fecha", str(resultado, "Fecha"));
        LocalDateTime ahora = LocalDateTime.now(ZoneOffset.UTC);
        o.addProperty("FechaValido", (resultado == null ? ahora
                : LocalDateTime.parse(str(resultado, "Fecha").substring(0, 19)).plusDays(integer(cto, "DiasVigencia"))).format(FECHA));
        String hoy = LocalDate.now(ZoneOffset.UTC).toString();
        o.addProperty("CapturaPeriodoDisponible", !bool(cto, "CapturaPorPeriodo")
                || (hoy.compareTo(str(cto, "PeriodoInicio")) >= 0 && hoy.compareTo(str(cto, "PeriodoFin")) <= 0));
        o.add("Cuestionario", cto == null ? null : cuestionarioJson(cto, resultado, responsables));
        return Response.json(o);
    }

    private static JsonObject cuestionarioJson(JsonObject cto, JsonObject resultado, JsonArray responsables) {
        JsonObject o = new JsonObject();
        o.addProperty("Llave", integer(cto, "Llave"));
        for (String k : new String[] {"Titulo", "Descripcion"}) o.addProperty(k, str(cto, k));
        o.addProperty("Activo", bool(cto, "Activo"));
        o.addProperty("Creacion", str(cto, "Creacion"));
        o.addProperty("UltimasSelecciones", bool(cto, "UltimasSelecciones"));
        o.addProperty("CapturaPorPeriodo", bool(cto, "CapturaPorPeriodo"));
        for (String k : new String[] {"PermitirTitulo", "PermitirDescripcion", "NegarTitulo", "NegarDescripcion"}) {
            o.addProperty(k, str(cto, k));
        }
        JsonArray preguntas = new JsonArray();
        for (JsonElement e : cto.getAsJsonArray("CtoPreguntas")) {
            JsonObject p = e.getAsJsonObject();
            JsonObject q = new JsonObject();
            q.addProperty("Llave", integer(p, "Llave"));
            q.addProperty("Descripcion", str(p, "Descripcion"));
            q.addProperty("CtoLlave", integer(cto, "Llave"));
            q.addProperty("Orden", integer(p, "Orden"));
            q.addProperty("RespuestaCorrecta", integer(p, "RespuestaCorrecta"));
            JsonObject dada = resultado == null ? null : find(resultado.getAsJsonArray("Preguntas"), "Llave", integer(p, "Llave"));
            q.addProperty("Respuesta", integer(dada, "Respuesta"));
            JsonArray respuestas = new JsonArray();
            for (JsonElement re : p.getAsJsonArray("CtoRespuestas")) {
                JsonObject a = re.getAsJsonObject();
                JsonObject b = new JsonObject();
                b.addProperty("Llave", integer(a, "Llave"));
                b.addProperty("Descripcion", str(a, "Descripcion"));
                b.addProperty("CpgLlave", integer(p, "Llave"));
                b.addProperty("EsCorrecto", bool(a, "EsCorrecto"));
                respuestas.add(b);
            }
            q.add("CtoRespuestas", respuestas);
            preguntas.add(q);
        }
        o.add("CtoPreguntas", preguntas);
        o.add("Responsables", responsables);
        return o;
    }

    /** The student's signers: family Padre (Valor "P") and Madre ("M"), those with a name. */
    public static JsonArray responsables(SchoolServer server, JsonObject alumno) {
        JsonObject familia = find(server.data("session").getAsJsonArray("Familias"), "Llave", integer(alumno, "FamLlave"));
        JsonArray list = new JsonArray();
        String[][] roles = {{"Padre", "P"}, {"Madre", "M"}};
        for (String[] rol : roles) {
            if (str(familia, rol[0]).isEmpty()) continue;
            JsonObject o = new JsonObject();
            o.addProperty("Nombre", str(familia, rol[0]));
            o.addProperty("Valor", rol[1]);
            list.add(o);
        }
        return list;
    }

    /** A stored Firma (a Valor) as the signer's Nombre, which is what the app matches against. */
    private static String firmaNombre(JsonArray responsables, String valor) {
        for (JsonElement e : responsables) {
            if (str(e.getAsJsonObject(), "Valor").equals(valor)) return str(e.getAsJsonObject(), "Nombre");
        }
        return valor;
    }
}
