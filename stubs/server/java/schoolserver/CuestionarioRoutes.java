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
 * Health questionnaire (api.md §4.11): a student's state, and the answers saved (POST new, PUT
 * edit) with the result computed here from them. Data: data/cuestionario.json – Cuestionarios
 * (questions with their answer options) and Resultados (one per filled questionnaire: AluLlave, CicLlave,
 * CtoLlave, UsuLlave, Firma = the signer's Valor, Resultado "S"/"C", Fecha, Preguntas[{Llave, Respuesta}]).
 * Signers (Responsables) are the student's family's Padre (Valor "P") and Madre ("M").
 */
public final class CuestionarioRoutes {
    private static final DateTimeFormatter FECHA = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss");

    private CuestionarioRoutes() {}

    static void register(Router r) {
        r.add("GET", "api/v0.1/cuestionario/{cto}/alumnos/{alu}/ciclos/{cic}", CuestionarioRoutes::estado);
        r.add("POST", "api/v0.1/cuestionario/{cto}/movil", CuestionarioRoutes::guardar);
        r.add("PUT", "api/v0.1/cuestionario/{cto}/movil", CuestionarioRoutes::guardar);
    }

    /** "S" → "Sin síntomas", "C" → "Con síntomas" (what the app compares and shows). */
    public static String resultadoTexto(String codigo) {
        return codigo.equals("S") ? "Sin síntomas" : codigo.equals("C") ? "Con síntomas" : codigo;
    }

    /** GET …/cuestionario/{cto}/alumnos/{alu}/ciclos/{cic}: the student's state for this cycle. */
    static Response estado(Request r) {
        return Response.json(estadoJson(r.server, r.intVar("cto"), r.alumno(r.intVar("alu")), r.intVar("cic")));
    }

    /**
     * POST (new, CrsLlave 0) or PUT (CrsLlave of a stored one) …/cuestionario/{cto}/movil, body
     * vmCtoAluMovil {AluLlave, CrsLlave, CtoLlave, CicLlave, UsuLlave, Firma = a signer's Valor,
     * Resultado, Preguntas[{Llave, Respuesta}]}. The result is "S" when every answer is the
     * question's RespuestaCorrecta, else "C" (the posted Resultado is not trusted). Answers the
     * student's new state in the GET shape, which the app parses.
     */
    static Response guardar(Request r) {
        JsonObject body = r.json();
        int ctoLlave = r.intVar("cto"), cicLlave = integer(body, "CicLlave");
        JsonObject alumno = r.alumno(integer(body, "AluLlave"));
        JsonObject data = r.server.data("cuestionario");
        JsonObject cto = find(data.getAsJsonArray("Cuestionarios"), "Llave", ctoLlave);
        if (cto == null || !bool(cto, "Activo")) throw new HttpError(404, "El cuestionario no existe.");
        if (!periodoAbierto(cto)) throw new HttpError(400, "El periodo de captura está cerrado.");
        boolean firma = false;
        for (JsonElement e : responsables(r.server, alumno)) firma |= str(e.getAsJsonObject(), "Valor").equals(str(body, "Firma"));
        if (!firma) throw new HttpError(400, "Seleccione quién firma.");
        JsonArray dadas = body.has("Preguntas") && body.get("Preguntas").isJsonArray() ? body.getAsJsonArray("Preguntas") : new JsonArray();
        JsonArray preguntas = new JsonArray();
        boolean sinSintomas = true;
        for (JsonElement e : cto.getAsJsonArray("CtoPreguntas")) {
            JsonObject p = e.getAsJsonObject();
            JsonObject dada = find(dadas, "Llave", integer(p, "Llave"));
            if (dada == null || !str(dada, "Respuesta").matches("[01]")) throw new HttpError(400, "Conteste todas las preguntas.");
            sinSintomas &= integer(dada, "Respuesta") == integer(p, "RespuestaCorrecta");
            JsonObject q = new JsonObject();
            q.addProperty("Llave", integer(p, "Llave"));
            q.addProperty("Respuesta", integer(dada, "Respuesta"));
            preguntas.add(q);
        }
        JsonArray resultados = data.getAsJsonArray("Resultados");
        JsonObject res;
        if (r.method.equals("POST")) {
            res = new JsonObject();
            res.addProperty("Llave", SchoolServer.nextKey(resultados, "Llave"));
            res.addProperty("CtoLlave", ctoLlave);
            res.addProperty("AluLlave", integer(alumno, "Llave"));
            res.addProperty("CicLlave", cicLlave);
            resultados.add(res);
        } else {
            res = find(resultados, "Llave", integer(body, "CrsLlave"));
            if (res == null || integer(res, "AluLlave") != integer(alumno, "Llave") || integer(res, "CtoLlave") != ctoLlave) {
                throw new HttpError(404, "El cuestionario contestado no existe.");
            }
            cicLlave = integer(res, "CicLlave");
        }
        res.addProperty("UsuLlave", r.userId());
        res.addProperty("Firma", str(body, "Firma"));
        res.addProperty("Resultado", sinSintomas ? "S" : "C");
        res.addProperty("Fecha", LocalDateTime.now(ZoneOffset.UTC).format(FECHA));
        res.add("Preguntas", preguntas);
        return Response.json(estadoJson(r.server, ctoLlave, alumno, cicLlave));
    }

    /** Capture is open when the questionnaire has no period, or today is inside it. */
    private static boolean periodoAbierto(JsonObject cto) {
        String hoy = LocalDate.now(ZoneOffset.UTC).toString();
        return !bool(cto, "CapturaPorPeriodo")
                || (hoy.compareTo(str(cto, "PeriodoInicio")) >= 0 && hoy.compareTo(str(cto, "PeriodoFin")) <= 0);
    }

    /** The student's latest result for (cto, cycle), the questionnaire and its signers. */
    static JsonObject estadoJson(SchoolServer server, int ctoLlave, JsonObject alumno, int cicLlave) {
        int aluLlave = integer(alumno, "Llave");
        JsonObject data = server.data("cuestionario");
        JsonObject cto = find(data.getAsJsonArray("Cuestionarios"), "Llave", ctoLlave);

        JsonObject resultado = null;
        for (JsonElement e : data.getAsJsonArray("Resultados")) {
            JsonObject o = e.getAsJsonObject();
            if (integer(o, "CtoLlave") == ctoLlave && integer(o, "AluLlave") == aluLlave && integer(o, "CicLlave") == cicLlave
                    && (resultado == null || integer(o, "Llave") > integer(resultado, "Llave"))) {
                resultado = o;
            }
        }
        JsonArray responsables = responsables(server, alumno);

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
        o.addProperty("CapturaPeriodoDisponible", periodoAbierto(cto));
        o.add("Cuestionario", cto == null ? null : cuestionarioJson(cto, resultado, responsables));
        return o;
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
