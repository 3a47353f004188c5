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
import java.text.Normalizer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.function.Predicate;

/**
 * Notices, labels, favourites, confirmations and attachments (api.md §4.3). Data: data/avisos.json –
 * Etiquetas (the school's labels), Avisos (CicLlave, Alumnos = the students it goes to, Etiquetas =
 * label keys, Fijo + bln and Ph fields of a circular, Archivos: {Llave, Nombre, and Archivo = a file
 * in files/, Paginas = the pages of a PDF made here, or Texto = the text of an RTF made here}), and
 * per user and student: Leidos, Favoritos {UsuLlave, AluLlave, AviLlave} and Respuestas.
 * Notices of the active cycle make the inboxes; those of earlier cycles are the previous notices.
 */
public final class AvisosRoutes {
    private AvisosRoutes() {}

    static void register(Router r) {
        r.add("GET", "api/v0.3/alumnos/{alu}/avisos", req -> lista(req, a -> actual(req, a)));
        r.add("GET", "api/movil/v0.3/alumnos/{alu}/avisos/anteriores", req -> lista(req, a -> integer(a, "CicLlave") < req.server.cicloActivo()));
        r.add("GET", "api/v0.1/alumnos/{alu}/etiquetas/{etq}/avisos", AvisosRoutes::porEtiqueta);
        r.add("GET", "api/movil/v0.3/familias/{fam}/avisos", AvisosRoutes::familia);
        r.add("GET", "api/v0.1/alumnos/{alu}/avisos/inicio", req -> Response.json(inicio(req, req.alumno(req.intVar("alu")))));
        r.add("GET", "api/v0.1/familias/{fam}/avisos/inicio", AvisosRoutes::familiaInicio);
        r.add("GET", "api/v0.4/alumnos/{alu}/avisos/{avi}", AvisosRoutes::detalle);
        r.add("POST", "api/v0.2/alumnos/{alu}/avisos/{avi}/favorito", req -> favorito(req, true));
        r.add("DELETE", "api/v0.2/alumnos/{alu}/avisos/{avi}/favorito", req -> favorito(req, false));
        r.add("POST", "api/v0.1/alumnos/{alu}/avisos/{avi}/confirmacion", AvisosRoutes::confirmacion);
        r.open("GET", "archivos/avisos/{avi}/{arc}", AvisosRoutes::archivo);
    }

    /** A page (PageSize, default 20; PageNumber from 1) of the student's notices that pass the filter. */
    static Response lista(Request r, Predicate<JsonObject> filtro) {
        int alu = integer(r.alumno(r.intVar("alu")), "Llave");
        return Response.json(items(r, alu, pagina(r, avisos(r, alu, filtro))));
    }

    /** GET …/etiquetas/{etq}/avisos: the student's notices of the active cycle with that label, paged. */
    static Response porEtiqueta(Request r) {
        int etq = r.intVar("etq");
        if (find(data(r).getAsJsonArray("Etiquetas"), "Llave", etq) == null) throw new HttpError(404, "La etiqueta no existe.");
        return lista(r, a -> actual(r, a) && tiene(a.getAsJsonArray("Etiquetas"), etq));
    }

    /** GET familias/{fam}/avisos[?q=]: per student of the family, the first page of notices matching q. */
    static Response familia(Request r) {
        String q = normal(r.query("q"));
        JsonArray o = new JsonArray();
        for (JsonObject alumno : alumnosDeFamilia(r)) {
            int alu = integer(alumno, "Llave");
            JsonObject s = new JsonObject();
            s.addProperty("Llave", alu);
            s.add("Avisos", items(r, alu, pagina(r, avisos(r, alu, a -> actual(r, a) && coincide(r, a, q)))));
            o.add(s);
        }
        return Response.json(o);
    }

    /** The v2 inbox of one student: first page of notices, the labels in use with their unread counts, the unread total. */
    static JsonObject inicio(Request r, JsonObject alumno) {
        int alu = integer(alumno, "Llave");
        List<JsonObject> actuales = avisos(r, alu, a -> actual(r, a));
        JsonArray etiquetas = new JsonArray();
        for (JsonElement e : data(r).getAsJsonArray("Etiquetas")) {
            int etq = integer(e.getAsJsonObject(), "Llave");
            if (actuales.stream().anyMatch(a -> tiene(a.getAsJsonArray("Etiquetas"), etq))) etiquetas.add(etiqueta(r, e.getAsJsonObject(), alu));
        }
        JsonObject o = new JsonObject();
        o.add("Avisos", items(r, alu, pagina(r, actuales)));
        o.add("Etiquetas", etiquetas);
        o.addProperty("TotalNoLeidos", actuales.stream().filter(a -> !marcado(r, "Leidos", alu, integer(a, "Llave"))).count());
        return o;
    }

    /** GET familias/{fam}/avisos/inicio: each student with its inbox; Grupo as "Codigo Nivel". */
    static Response familiaInicio(Request r) {
        JsonArray alumnos = new JsonArray();
        int total = 0;
        for (JsonObject alumno : alumnosDeFamilia(r)) {
            JsonObject o = inicio(r, alumno);
            total += o.remove("TotalNoLeidos").getAsInt();
            for (String k : new String[] {"Nombre", "ApPaterno", "ApMaterno", "NombreCorto"}) o.addProperty(k, str(alumno, k));
            o.addProperty("Llave", integer(alumno, "Llave"));
            String logo = r.server.fileUrl(str(alumno, "Logo"));
            o.addProperty("RutaLogo", logo == null ? "" : logo);
            JsonObject grupo = alumno.getAsJsonObject("Grupo");
            o.addProperty("Grupo", str(grupo, "Codigo") + " " + str(grupo.getAsJsonObject("Nivel"), "Nombre"));
            alumnos.add(o);
        }
        JsonObject o = new JsonObject();
        o.addProperty("TotalNoLeidos", total);
        o.add("Alumnos", alumnos);
        return Response.json(o);
    }

    /** GET …/avisos/{avi}/?Mod=10: the notice, now read by the caller; a circular carries its options and answer. */
    static Response detalle(Request r) {
        int alu = integer(r.alumno(r.intVar("alu")), "Llave");
        JsonObject a = aviso(r, alu);
        marcar(r, "Leidos", alu, integer(a, "Llave"), true);
        JsonObject o = item(r, a, alu);
        if (bool(a, "Fijo")) {
            JsonObject respuesta = respuesta(r, alu, integer(a, "Llave"));
            o.addProperty("Confirmado", respuesta != null);
            for (String k : new String[] {"blnComentarios", "blnConfirmacion", "blnFirma", "PhComentarios", "PhConfirmacion", "PhFirma"}) {
                o.add(k, a.has(k) ? a.get(k) : JsonNull.INSTANCE);
            }
            o.add("Respuesta", respuesta == null ? JsonNull.INSTANCE : respuesta.deepCopy());
        }
        return Response.json(o);
    }

    /** POST / DELETE …/favorito: marks or unmarks the notice as the caller's favourite for this student. */
    static Response favorito(Request r, boolean on) {
        int alu = integer(r.alumno(r.intVar("alu")), "Llave");
        marcar(r, "Favoritos", alu, integer(aviso(r, alu), "Llave"), on);
        return Response.empty(200);
    }

    /** POST …/confirmacion: the caller's one answer to a circular; 400 when not a circular, answered or incomplete. */
    static Response confirmacion(Request r) {
        int alu = integer(r.alumno(r.intVar("alu")), "Llave");
        JsonObject a = aviso(r, alu);
        int avi = integer(a, "Llave");
        JsonObject b = r.json();
        if (!bool(a, "Fijo")) throw new HttpError(400, "El aviso no solicita respuesta.");
        if (respuesta(r, alu, avi) != null) throw new HttpError(400, "El aviso ya fue respondido.");
        if (integer(b, "AviLlave") != avi || integer(b, "UsuLlave") != r.userId()) throw new HttpError(400, "La respuesta no corresponde al aviso.");
        if ((bool(a, "blnComentarios") && str(b, "Comentarios").isBlank()) || (bool(a, "blnConfirmacion") && !bool(b, "Confirmacion"))
                || (bool(a, "blnFirma") && str(b, "Firma").isBlank())) {
            throw new HttpError(400, "Faltan datos de la respuesta.");
        }
        JsonObject o = new JsonObject();
        o.addProperty("AviLlave", avi);
        o.addProperty("UsuLlave", r.userId());
        o.addProperty("AluLlave", alu);
        o.addProperty("blnAviComentarios", bool(a, "blnComentarios"));
        o.addProperty("blnAviConfirmacion", bool(a, "blnConfirmacion"));
        o.addProperty("blnAviFirma", bool(a, "blnFirma"));
        o.addProperty("Comentarios", str(b, "Comentarios"));
        o.addProperty("Confirmacion", bool(b, "Confirmacion"));
        o.addProperty("Firma", str(b, "Firma"));
        o.addProperty("ModLlave", integer(b, "ModLlave"));
        o.addProperty("Fecha", SchoolServer.now());
        data(r).getAsJsonArray("Respuestas").add(o);
        return Response.json(o.deepCopy());
    }

    /** GET archivos/avisos/{avi}/{arc} (no headers, like the app's download): a PDF or RTF made from the data. */
    static Response archivo(Request r) {
        JsonObject a = find(data(r).getAsJsonArray("Avisos"), "Llave", r.intVar("avi"));
        JsonObject f = a == null ? null : find(a.getAsJsonArray("Archivos"), "Llave", r.intVar("arc"));
        if (f == null || f.has("Archivo")) throw new HttpError(404, "El archivo no existe.");
        String nombre = str(f, "Nombre");
        if (!nombre.toLowerCase(Locale.ROOT).endsWith(".pdf")) return Response.file(nombre, rtf(str(a, "Titulo"), str(f, "Texto")));
        List<String> paginas = new ArrayList<>();
        for (JsonElement p : f.getAsJsonArray("Paginas")) paginas.add(p.getAsString());
        List<List<String>> hojas = new ArrayList<>();
        for (String p : paginas) hojas.add(Arrays.asList(str(a, "Titulo"), p));
        return Response.file(nombre, SchoolServer.pdf(hojas));
    }

    // ---------------------------------------------------------------- helpers

    private static JsonObject data(Request r) {
        return r.server.data("avisos");
    }

    private static boolean actual(Request r, JsonObject a) {
        return integer(a, "CicLlave") == r.server.cicloActivo();
    }

    /** The family's students; 403 unless {fam} is the caller's family. */
    private static List<JsonObject> alumnosDeFamilia(Request r) {
        JsonObject u = r.user();
        if (integer(u, "Tipo") == 1 || integer(u, "FamLlave") != r.intVar("fam")) throw new HttpError(403, "Acceso denegado.");
        return r.alumnos();
    }

    /** The student's notices passing the filter, newest first (Publicacion, else Creacion). */
    private static List<JsonObject> avisos(Request r, int alu, Predicate<JsonObject> filtro) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : data(r).getAsJsonArray("Avisos")) {
            JsonObject a = e.getAsJsonObject();
            if (tiene(a.getAsJsonArray("Alumnos"), alu) && filtro.test(a)) list.add(a);
        }
        list.sort(Comparator.comparing((JsonObject a) -> fecha(a)).thenComparing(a -> integer(a, "Llave")).reversed());
        return list;
    }

    private static String fecha(JsonObject a) {
        return str(a, "Publicacion").isEmpty() ? str(a, "Creacion") : str(a, "Publicacion");
    }

    private static List<JsonObject> pagina(Request r, List<JsonObject> list) {
        int size = r.intQuery("PageSize", 20), number = r.intQuery("PageNumber", 1);
        if (size < 1) size = 20;
        int from = Math.max(number - 1, 0) * size;
        return from >= list.size() ? List.of() : list.subList(from, Math.min(from + size, list.size()));
    }

    /** The notice {avi} if it goes to the student; 404 otherwise. */
    private static JsonObject aviso(Request r, int alu) {
        JsonObject a = find(data(r).getAsJsonArray("Avisos"), "Llave", r.intVar("avi"));
        if (a == null || !tiene(a.getAsJsonArray("Alumnos"), alu)) throw new HttpError(404, "El aviso no existe.");
        return a;
    }

    private static JsonArray items(Request r, int alu, List<JsonObject> avisos) {
        JsonArray o = new JsonArray();
        for (JsonObject a : avisos) o.add(item(r, a, alu));
        return o;
    }

    /** A notice as the lists carry it; attachments with absolute Ruta. */
    private static JsonObject item(Request r, JsonObject a, int alu) {
        int avi = integer(a, "Llave");
        JsonObject o = new JsonObject();
        o.addProperty("Llave", avi);
        o.addProperty("Titulo", str(a, "Titulo"));
        o.addProperty("Contenido", str(a, "Contenido"));
        o.addProperty("Favorito", marcado(r, "Favoritos", alu, avi));
        o.addProperty("Leido", marcado(r, "Leidos", alu, avi));
        o.add("Publicacion", str(a, "Publicacion").isEmpty() ? JsonNull.INSTANCE : a.get("Publicacion"));
        o.addProperty("Creacion", str(a, "Creacion"));
        JsonArray archivos = new JsonArray();
        for (JsonElement e : a.getAsJsonArray("Archivos")) {
            JsonObject f = e.getAsJsonObject(), x = new JsonObject();
            x.addProperty("Llave", integer(f, "Llave"));
            x.addProperty("Nombre", str(f, "Nombre"));
            x.addProperty("Ruta", f.has("Archivo") ? r.server.fileUrl(str(f, "Archivo"))
                    : r.server.baseUrl() + "archivos/avisos/" + avi + "/" + integer(f, "Llave"));
            archivos.add(x);
        }
        o.add("Archivos", archivos);
        JsonArray etiquetas = new JsonArray();
        for (JsonElement k : a.getAsJsonArray("Etiquetas")) {
            etiquetas.add(etiqueta(r, find(data(r).getAsJsonArray("Etiquetas"), "Llave", k.getAsInt()), alu));
        }
        o.add("Etiquetas", etiquetas);
        o.addProperty("Fijo", bool(a, "Fijo"));
        return o;
    }

    /** A label with Total = the student's unread notices of the active cycle under it. */
    private static JsonObject etiqueta(Request r, JsonObject e, int alu) {
        int etq = integer(e, "Llave");
        JsonObject o = e.deepCopy();
        o.addProperty("Total", avisos(r, alu, a -> actual(r, a) && tiene(a.getAsJsonArray("Etiquetas"), etq)
                && !marcado(r, "Leidos", alu, integer(a, "Llave"))).size());
        o.addProperty("AluLlave", alu);
        return o;
    }

    private static boolean tiene(JsonArray keys, int key) {
        for (JsonElement k : keys) if (k.getAsInt() == key) return true;
        return false;
    }

    /** Leidos / Favoritos hold {UsuLlave, AluLlave, AviLlave} of the caller. */
    private static boolean marcado(Request r, String lista, int alu, int avi) {
        return marca(r, lista, alu, avi) != null;
    }

    private static JsonObject marca(Request r, String lista, int alu, int avi) {
        for (JsonElement e : data(r).getAsJsonArray(lista)) {
            JsonObject o = e.getAsJsonObject();
            if (integer(o, "UsuLlave") == r.userId() && integer(o, "AluLlave") == alu && integer(o, "AviLlave") == avi) return o;
        }
        return null;
    }

    private static void marcar(Request r, String lista, int alu, int avi, boolean on) {
        JsonObject m = marca(r, lista, alu, avi);
        if (on && m == null) {
            m = new JsonObject();
            m.addProperty("UsuLlave", r.userId());
            m.addProperty("AluLlave", alu);
            m.addProperty("AviLlave", avi);
            data(r).getAsJsonArray(lista).add(m);
        } else if (!on && m != null) {
            data(r).getAsJsonArray(lista).remove(m);
        }
    }

    private static JsonObject respuesta(Request r, int alu, int avi) {
        return marca(r, "Respuestas", alu, avi);
    }

    /** Search: q (accents and case ignored) in the title, the text without tags or a label's name. */
    private static boolean coincide(Request r, JsonObject a, String q) {
        if (q.isEmpty() || normal(str(a, "Titulo")).contains(q) || normal(str(a, "Contenido").replaceAll("<[^>]*>", "")).contains(q)) return true;
        for (JsonElement k : a.getAsJsonArray("Etiquetas")) {
            if (normal(str(find(data(r).getAsJsonArray("Etiquetas"), "Llave", k.getAsInt()), "Nombre")).contains(q)) return true;
        }
        return false;
    }

    private static String normal(String s) {
        return s == null ? "" : Normalizer.normalize(s, Normalizer.Form.NFD).replaceAll("\\p{M}", "").toLowerCase(Locale.ROOT).trim();
    }

    /** An RTF document: the title in bold, then the text. */
    static byte[] rtf(String titulo, String texto) {
        String doc = "{\\rtf1\\ansi\\deff0{\\fonttbl{\\f0 Helvetica;}}\\f0\\fs24{\\b " + rtfText(titulo) + "}\\par " + rtfText(texto) + "\\par}";
        return doc.getBytes(StandardCharsets.US_ASCII);
    }

    private static String rtfText(String s) {
        StringBuilder o = new StringBuilder();
        for (char c : s.toCharArray()) o.append(c > 127 ? "\\u" + (int) c + "?" : "\\{}".indexOf(c) >= 0 ? "\\" + c : String.valueOf(c));
        return o.toString();
    }
}
