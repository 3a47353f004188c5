package schoolserver;

import static schoolserver.SchoolServer.find;
import static schoolserver.SchoolServer.integer;
import static schoolserver.SchoolServer.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/**
 * Routes of the school pick-up (api.md §4.10). Data: data/vialidad.json – Familias (PrtLlave =
 * exit door), Familiares (AutLlave = their car, Foto = a file name), Autos (Imagen), Puertas,
 * Parentescos, Geovallas, Entregas (deliveries: Estatus 0 = in process, AluLlaves) and Permisos
 * (FamLlave = issuer, Estatus 0 pending / 100 accepted / 50 cancelled, FamLlaveAceptado, Tipo 1 =
 * accepted by a family, Alumnos as issued).
 */
public final class VialidadRoutes {
    private static final String CODE_CHARS = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789";
    private static final SecureRandom RANDOM = new SecureRandom();

    private VialidadRoutes() {}

    static void register(Router r) {
        r.add("GET", "api/v0.2/familia/{f}/vialidad", VialidadRoutes::vialidad);
        r.add("PUT", "api/v0.1/familia/{f}/puerta/{p}", VialidadRoutes::puerta);
        r.add("GET", "api/v0.1/familias/{f}/alumnos/entrega", VialidadRoutes::alumnosEntrega);
        r.add("POST", "api/v0.2/familia/{f}/verificarpush", VialidadRoutes::verificarPush);
        r.add("POST", "api/v0.2/familia/{f}/push", VialidadRoutes::push);
        r.add("GET", "api/v0.1/familiar/{far}", req -> Response.json(familiarJson(req, familiar(req))));
        r.add("POST", "api/v0.1/familiar", req -> guardarFamiliar(req, null));
        r.add("PUT", "api/v0.1/familiar/{far}", req -> guardarFamiliar(req, familiar(req)));
        r.add("POST", "api/v0.1/familiar/{far}/imagen", req -> imagen(req, familiar(req), "Foto", "familiar_"));
        r.add("DELETE", "api/v0.1/familiar/{far}", VialidadRoutes::borrarFamiliar);
        r.add("GET", "api/v0.1/familia/{f}/autos/{a}", req -> Response.json(autoJson(req, auto(req))));
        r.add("POST", "api/v0.1/familia/{f}/autos", req -> guardarAuto(req, null));
        r.add("PUT", "api/v0.1/familia/{f}/autos/{a}", req -> guardarAuto(req, auto(req)));
        r.add("POST", "api/v0.1/familia/{f}/autos/{a}/imagen", req -> imagen(req, auto(req), "Imagen", "auto_"));
        r.add("DELETE", "api/v0.1/familia/{f}/autos/{a}", VialidadRoutes::borrarAuto);
        r.add("GET", "api/v0.1/familias/{f}/alumnos/permisos", VialidadRoutes::alumnosPermisos);
        r.add("POST", "api/v0.2/familias/{f}/alumnos/permisos", VialidadRoutes::generarPermiso);
        r.add("GET", "api/v0.1/permisos/{codigo}", VialidadRoutes::permiso);
        r.add("POST", "api/v0.1/familias/{f}/permisos/{codigo}", VialidadRoutes::aceptarPermiso);
        r.add("DELETE", "api/v0.1/familias/{f}/permisos/{codigo}", VialidadRoutes::cancelarPermiso);
        r.add("GET", "api/v0.1/familias/{f}/permisos/generados", req -> Response.json(permisos(req, familia(req), true)));
        r.add("GET", "api/v0.1/familias/{f}/permisos/aceptados", req -> Response.json(permisos(req, familia(req), false)));
    }

    // ---------------------------------------------------------------- overview

    /** GET api/v0.2/familia/{f}/vialidad: everything the pick-up screen shows. */
    static Response vialidad(Request r) {
        int fam = familia(r);
        JsonObject data = data(r);
        JsonObject o = new JsonObject();
        o.addProperty("blnTieneEntregaEnProceso", !enEntrega(r, fam).isEmpty());
        JsonArray emitidos = permisos(r, fam, true), aceptados = permisos(r, fam, false);
        o.addProperty("blnPermisosEmitidos", emitidos.size() > 0);
        o.addProperty("cantPermisosEmitidos", emitidos.size());
        o.addProperty("blnPermisosAceptados", aceptados.size() > 0);
        o.addProperty("cantPermisosAceptados", aceptados.size());
        o.addProperty("PrtLlave", integer(familiaData(r, fam), "PrtLlave"));
        JsonArray familiares = new JsonArray(), autos = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("Familiares")) {
            if (integer(e.getAsJsonObject(), "FamLlave") == fam) familiares.add(familiarJson(r, e.getAsJsonObject()));
        }
        for (JsonElement e : data.getAsJsonArray("Autos")) {
            if (integer(e.getAsJsonObject(), "FamLlave") == fam) autos.add(autoJson(r, e.getAsJsonObject()));
        }
        o.add("Familiares", familiares);
        o.add("Parentescos", data.get("Parentescos").deepCopy());
        o.add("Puertas", data.get("Puertas").deepCopy());
        o.add("Autos", autos);
        o.add("Permisos", emitidos);
        o.add("PermisosAceptados", aceptados);
        o.add("Geovallas", data.get("Geovallas").deepCopy());
        return Response.json(o);
    }

    /** PUT api/v0.1/familia/{f}/puerta/{p}: the family's exit door; 204. */
    static Response puerta(Request r) {
        JsonObject familia = familiaData(r, familia(r));
        if (find(data(r).getAsJsonArray("Puertas"), "Llave", r.intVar("p")) == null) throw new HttpError(404, "La puerta no existe.");
        familia.addProperty("PrtLlave", r.intVar("p"));
        return Response.empty(204);
    }

    // ---------------------------------------------------------------- "ya llegué"

    /** GET api/v0.1/familias/{f}/alumnos/entrega: the students not yet in a delivery in process. */
    static Response alumnosEntrega(Request r) {
        int fam = familia(r);
        Set<Integer> enEntrega = enEntrega(r, fam), enPermiso = enPermiso(r, fam);
        JsonArray alumnos = new JsonArray();
        for (JsonObject a : r.alumnos()) {
            if (!enEntrega.contains(integer(a, "Llave"))) alumnos.add(alumnoJson(r, a, enPermiso.contains(integer(a, "Llave"))));
        }
        JsonObject o = new JsonObject();
        o.addProperty("blnTieneEntregaEnProceso", !enEntrega.isEmpty());
        o.add("Alumnos", alumnos);
        return Response.json(o);
    }

    /** POST api/v0.2/familia/{f}/verificarpush: whether a "ya llegué" may be sent (read as "code-json"). */
    static Response verificarPush(Request r) {
        int fam = familia(r);
        String mensaje = "";
        if (integer(familiaData(r, fam), "PrtLlave") == 0) mensaje = "Seleccione la puerta de salida.";
        else if (enEntrega(r, fam).size() >= r.alumnos().size()) mensaje = "Todos los alumnos ya estan en proceso de entrega.";
        JsonObject o = new JsonObject();
        o.addProperty("blnError", !mensaje.isEmpty());
        o.addProperty("Mensaje", mensaje);
        return Response.dashFreeJson(200, o);
    }

    /** POST api/v0.2/familia/{f}/push (vmEntregaFamilia): the students join the family's delivery in process; 204. */
    static Response push(Request r) {
        int fam = familia(r);
        JsonArray llaves = new JsonArray();
        for (JsonElement e : arreglo(r.json(), "Alumnos")) llaves.add(integer(r.alumno(integer(e.getAsJsonObject(), "Llave")), "Llave"));
        if (llaves.isEmpty()) throw new HttpError(400, "Seleccione al menos un alumno.");
        JsonArray entregas = data(r).getAsJsonArray("Entregas");
        JsonObject entrega = null;
        for (JsonElement e : entregas) {
            JsonObject o = e.getAsJsonObject();
            if (integer(o, "FamLlave") == fam && integer(o, "Estatus") == 0) entrega = o;
        }
        if (entrega == null) {
            entrega = new JsonObject();
            entrega.addProperty("Llave", SchoolServer.nextKey(entregas, "Llave"));
            entrega.addProperty("FamLlave", fam);
            entrega.addProperty("PrtLlave", integer(familiaData(r, fam), "PrtLlave"));
            entrega.addProperty("Estatus", 0);
            entrega.addProperty("Fecha", SchoolServer.now());
            entrega.add("AluLlaves", new JsonArray());
            entregas.add(entrega);
        }
        for (JsonElement l : llaves) if (!entrega.getAsJsonArray("AluLlaves").contains(l)) entrega.getAsJsonArray("AluLlaves").add(l);
        return Response.empty(204);
    }

    // ---------------------------------------------------------------- relatives and cars

    static Response guardarFamiliar(Request r, JsonObject familiar) {
        JsonObject body = r.json();
        int fam = integer(r.user(), "FamLlave");
        if (integer(body, "FamLlave") != fam) throw new HttpError(403, "Acceso denegado.");
        if (str(body, "Nombre").trim().isEmpty()) throw new HttpError(400, "El nombre es requerido.");
        if (find(data(r).getAsJsonArray("Parentescos"), "Llave", integer(body, "Tipo")) == null) throw new HttpError(400, "Parentesco no valido.");
        boolean nuevo = familiar == null;
        if (nuevo) {
            JsonArray familiares = data(r).getAsJsonArray("Familiares");
            familiar = new JsonObject();
            familiar.addProperty("Llave", SchoolServer.nextKey(familiares, "Llave"));
            familiar.addProperty("FamLlave", fam);
            familiar.addProperty("Foto", "");
            familiar.addProperty("AutLlave", 0);
            familiares.add(familiar);
        }
        familiar.addProperty("Nombre", str(body, "Nombre").trim());
        familiar.addProperty("Tipo", integer(body, "Tipo"));
        return Response.json(nuevo ? 201 : 200, familiarJson(r, familiar));
    }

    static Response borrarFamiliar(Request r) {
        SchoolServer.remove(data(r).getAsJsonArray("Familiares"), "Llave", integer(familiar(r), "Llave"));
        return Response.empty(204);
    }

    static Response guardarAuto(Request r, JsonObject auto) {
        JsonObject body = r.json();
        int fam = familia(r);
        if (integer(body, "FamLlave") != fam) throw new HttpError(403, "Acceso denegado.");
        if (str(body, "Placas").trim().isEmpty()) throw new HttpError(400, "Las placas son requeridas.");
        boolean nuevo = auto == null;
        if (nuevo) {
            JsonArray autos = data(r).getAsJsonArray("Autos");
            auto = new JsonObject();
            auto.addProperty("Llave", SchoolServer.nextKey(autos, "Llave"));
            auto.addProperty("FamLlave", fam);
            auto.addProperty("Imagen", "");
            autos.add(auto);
        }
        for (String k : new String[] {"Marca", "Modelo", "Color", "Placas"}) auto.addProperty(k, str(body, k).trim());
        return Response.json(nuevo ? 201 : 200, autoJson(r, auto));
    }

    static Response borrarAuto(Request r) {
        int llave = integer(auto(r), "Llave");
        SchoolServer.remove(data(r).getAsJsonArray("Autos"), "Llave", llave);
        for (JsonElement e : data(r).getAsJsonArray("Familiares")) {
            if (integer(e.getAsJsonObject(), "AutLlave") == llave) e.getAsJsonObject().addProperty("AutLlave", 0);
        }
        return Response.empty(204);
    }

    /** Multipart upload, part "image": kept as a file of this server, named after the record. */
    static Response imagen(Request r, JsonObject record, String campo, String prefijo) {
        // The app's body is not valid UTF-8 once it holds image bytes, so body() kept it as ISO-8859-1.
        byte[] bytes = r.body().getBytes(StandardCharsets.ISO_8859_1);
        String text = r.body();
        int part = text.indexOf("name=\"image\"");
        int start = part < 0 ? -1 : text.indexOf("\r\n\r\n", part);
        int end = start < 0 ? -1 : text.indexOf("\r\n--", start + 4);
        if (end < 0) throw new HttpError(400, "Falta la imagen.");
        String name = prefijo + integer(record, "Llave") + "_" + System.nanoTime() + ".jpg";
        r.server.putFile(name, Arrays.copyOfRange(bytes, start + 4, end));
        record.addProperty(campo, name);
        return Response.empty(200);
    }

    // ---------------------------------------------------------------- permits

    /** GET api/v0.1/familias/{f}/alumnos/permisos: the students a permit can be issued for. */
    static Response alumnosPermisos(Request r) {
        int fam = familia(r);
        Set<Integer> enPermiso = enPermiso(r, fam);
        JsonArray alumnos = new JsonArray();
        for (JsonObject a : r.alumnos()) alumnos.add(alumnoJson(r, a, enPermiso.contains(integer(a, "Llave"))));
        JsonObject o = new JsonObject();
        o.addProperty("blnAlumnosEnlistados", !enEntrega(r, fam).isEmpty());
        o.add("Alumnos", alumnos);
        return Response.json(o);
    }

    /** POST api/v0.2/familias/{f}/alumnos/permisos (vmPermisoVialidadAgregar): a new pending permit, answered as the permit. */
    static Response generarPermiso(Request r) {
        int fam = familia(r);
        JsonObject body = r.json();
        if (str(body, "Nombre").trim().isEmpty()) throw new HttpError(400, "El nombre es requerido.");
        JsonArray alumnos = new JsonArray();
        for (JsonElement e : arreglo(body, "Alumnos")) {
            JsonObject a = r.alumno(integer(e.getAsJsonObject(), "Llave"));
            JsonObject copia = new JsonObject();
            for (String k : new String[] {"Llave", "Nombre", "ApPaterno", "ApMaterno", "NombreCorto", "Logo"}) copia.add(k, a.get(k));
            alumnos.add(copia);
        }
        if (alumnos.isEmpty()) throw new HttpError(400, "Seleccione al menos un alumno.");
        JsonArray permisos = data(r).getAsJsonArray("Permisos");
        JsonObject p = new JsonObject();
        p.addProperty("Llave", SchoolServer.nextKey(permisos, "Llave"));
        p.addProperty("Codigo", nuevoCodigo(permisos));
        p.addProperty("FamLlave", fam);
        p.addProperty("Nombre", str(body, "Nombre").trim());
        p.addProperty("TipoDuracion", integer(body, "TipoDuracion"));
        p.addProperty("Estatus", 0);
        p.addProperty("FamLlaveAceptado", 0);
        p.addProperty("Tipo", 0);
        p.add("Alumnos", alumnos);
        permisos.add(p);
        return Response.json(permisoJson(r, p));
    }

    /** GET api/v0.1/permisos/{codigo}: the permit, or an empty body for an unknown code. */
    static Response permiso(Request r) {
        JsonObject p = buscarPermiso(r);
        return p == null ? Response.empty(200) : Response.json(permisoJson(r, p));
    }

    /** POST api/v0.1/familias/{f}/permisos/{codigo}: the family accepts another family's pending permit. */
    static Response aceptarPermiso(Request r) {
        int fam = familia(r);
        JsonObject p = buscarPermiso(r);
        JsonObject o = new JsonObject();
        if (p == null) o.addProperty("Mensaje", "Código de permiso no valido.");
        else if (integer(p, "FamLlave") == fam) o.addProperty("Mensaje", "No puede aceptar un permiso generado por su familia.");
        else if (integer(p, "Estatus") != 0) o.addProperty("Mensaje", "El permiso ya no esta disponible.");
        if (o.has("Mensaje")) return Response.json(400, o);
        p.addProperty("Estatus", 100);
        p.addProperty("FamLlaveAceptado", fam);
        p.addProperty("Tipo", 1);
        o.addProperty("Mensaje", "");
        return Response.json(o);
    }

    /**
     * DELETE api/v0.1/familias/{f}/permisos/{codigo}: the issuer or the accepting family cancels it; 204.
     * A refusal carries its {@code Mensaje}, which the app shows.
     */
    static Response cancelarPermiso(Request r) {
        int fam = familia(r);
        JsonObject p = buscarPermiso(r);
        JsonObject o = new JsonObject();
        if (p == null || (integer(p, "FamLlave") != fam && integer(p, "FamLlaveAceptado") != fam)) {
            o.addProperty("Mensaje", "El permiso no existe.");
            return Response.json(404, o);
        }
        if (integer(p, "Estatus") == 50) {
            o.addProperty("Mensaje", "El permiso ya fue cancelado.");
            return Response.json(400, o);
        }
        p.addProperty("Estatus", 50);
        return Response.empty(204);
    }

    /** The family's active permits (pending or accepted): issued by it, or accepted by it. */
    static JsonArray permisos(Request r, int fam, boolean emitidos) {
        JsonArray list = new JsonArray();
        for (JsonElement e : data(r).getAsJsonArray("Permisos")) {
            JsonObject p = e.getAsJsonObject();
            boolean activo = emitidos ? integer(p, "FamLlave") == fam && integer(p, "Estatus") != 50
                    : integer(p, "FamLlaveAceptado") == fam && integer(p, "Estatus") == 100;
            if (activo) list.add(permisoJson(r, p));
        }
        return list;
    }

    // ---------------------------------------------------------------- JSON

    static JsonObject permisoJson(Request r, JsonObject p) {
        int aceptado = integer(p, "FamLlaveAceptado");
        JsonObject o = new JsonObject();
        for (String k : new String[] {"Llave", "FamLlave", "Estatus", "Tipo"}) o.addProperty(k, integer(p, k));
        o.addProperty("Codigo", str(p, "Codigo"));
        o.addProperty("FamEmisora", str(familiaData(r, integer(p, "FamLlave")), "Nombre"));
        o.addProperty("FamAceptado", aceptado == 0 ? "" : str(familiaData(r, aceptado), "Nombre"));
        if (aceptado == 0) o.add("FamLlaveAceptado", null);
        else o.addProperty("FamLlaveAceptado", aceptado);
        o.addProperty("Nombre", str(p, "Nombre"));
        o.addProperty("TipoDuracion", integer(p, "TipoDuracion"));
        o.addProperty("Link", str(data(r), "LinkPermiso") + str(p, "Codigo"));
        JsonArray alumnos = new JsonArray();
        for (JsonElement a : p.getAsJsonArray("Alumnos")) alumnos.add(alumnoJson(r, a.getAsJsonObject(), false));
        o.add("Alumnos", alumnos);
        return o;
    }

    static JsonObject alumnoJson(Request r, JsonObject a, boolean enPermiso) {
        JsonObject o = new JsonObject();
        o.addProperty("Llave", integer(a, "Llave"));
        for (String k : new String[] {"Nombre", "ApPaterno", "ApMaterno", "NombreCorto"}) o.addProperty(k, str(a, k));
        String logo = r.server.fileUrl(str(a, "Logo"));
        o.addProperty("RutaLogo", logo == null ? "" : logo);
        o.addProperty("Seleccionado", false);
        o.addProperty("Estatus", 0);
        o.addProperty("blnPermiso", enPermiso);
        return o;
    }

    static JsonObject familiarJson(Request r, JsonObject f) {
        JsonObject o = new JsonObject();
        for (String k : new String[] {"Llave", "FamLlave", "Tipo"}) o.addProperty(k, integer(f, k));
        o.addProperty("Nombre", str(f, "Nombre"));
        String foto = r.server.fileUrl(str(f, "Foto"));
        o.addProperty("RutaFoto", foto == null ? "" : foto);
        o.addProperty("Seleccionado", false);
        JsonObject auto = find(data(r).getAsJsonArray("Autos"), "Llave", integer(f, "AutLlave"));
        o.add("Auto", auto == null ? null : autoJson(r, auto));
        return o;
    }

    static JsonObject autoJson(Request r, JsonObject a) {
        JsonObject o = new JsonObject();
        o.addProperty("Llave", integer(a, "Llave"));
        for (String k : new String[] {"Marca", "Modelo", "Color", "Placas"}) o.addProperty(k, str(a, k));
        o.addProperty("FamLlave", integer(a, "FamLlave"));
        String img = r.server.fileUrl(str(a, "Imagen"));
        o.addProperty("RutaImagen1", img == null ? "" : img);
        return o;
    }

    // ---------------------------------------------------------------- lookups

    private static JsonObject data(Request r) {
        return r.server.data("vialidad");
    }

    /** The {f} of the path: the caller's own family, else 403. */
    private static int familia(Request r) {
        int fam = r.intVar("f");
        if (integer(r.user(), "Tipo") != 2 || integer(r.user(), "FamLlave") != fam) throw new HttpError(403, "Acceso denegado.");
        return fam;
    }

    private static JsonObject familiaData(Request r, int fam) {
        JsonObject f = find(data(r).getAsJsonArray("Familias"), "Llave", fam);
        if (f == null) throw new HttpError(404, "La familia no existe.");
        return f;
    }

    /** The relative {far} of the caller's family, else 404. */
    private static JsonObject familiar(Request r) {
        JsonObject f = find(data(r).getAsJsonArray("Familiares"), "Llave", r.intVar("far"));
        if (f == null || integer(f, "FamLlave") != integer(r.user(), "FamLlave")) throw new HttpError(404, "El familiar no existe.");
        return f;
    }

    /** The car {a} of the family {f}, else 404. */
    private static JsonObject auto(Request r) {
        JsonObject a = find(data(r).getAsJsonArray("Autos"), "Llave", r.intVar("a"));
        if (a == null || integer(a, "FamLlave") != familia(r)) throw new HttpError(404, "El auto no existe.");
        return a;
    }

    private static JsonObject buscarPermiso(Request r) {
        for (JsonElement e : data(r).getAsJsonArray("Permisos")) {
            if (str(e.getAsJsonObject(), "Codigo").equalsIgnoreCase(r.var("codigo"))) return e.getAsJsonObject();
        }
        return null;
    }

    /** Students of the family in a delivery in process. */
    private static Set<Integer> enEntrega(Request r, int fam) {
        Set<Integer> set = new HashSet<>();
        for (JsonElement e : data(r).getAsJsonArray("Entregas")) {
            JsonObject o = e.getAsJsonObject();
            if (integer(o, "FamLlave") == fam && integer(o, "Estatus") == 0) {
                for (JsonElement l : o.getAsJsonArray("AluLlaves")) set.add(l.getAsInt());
            }
        }
        return set;
    }

    /** Students of the family in one of its accepted permits: someone else picks them up. */
    private static Set<Integer> enPermiso(Request r, int fam) {
        Set<Integer> set = new HashSet<>();
        for (JsonElement e : permisos(r, fam, true)) {
            if (integer(e.getAsJsonObject(), "Estatus") != 100) continue;
            for (JsonElement a : e.getAsJsonObject().getAsJsonArray("Alumnos")) set.add(integer(a.getAsJsonObject(), "Llave"));
        }
        return set;
    }

    private static JsonArray arreglo(JsonObject o, String key) {
        return o.get(key) != null && o.get(key).isJsonArray() ? o.getAsJsonArray(key) : new JsonArray();
    }

    private static String nuevoCodigo(JsonArray permisos) {
        while (true) {
            StringBuilder b = new StringBuilder();
            for (int i = 0; i < 6; i++) b.append(CODE_CHARS.charAt(RANDOM.nextInt(CODE_CHARS.length())));
            boolean usado = false;
            for (JsonElement e : permisos) usado |= str(e.getAsJsonObject(), "Codigo").equals(b.toString());
            if (!usado) return b.toString();
        }
    }
}
