package schoolserver;

import static schoolserver.SchoolServer.bool;
import static schoolserver.SchoolServer.find;
import static schoolserver.SchoolServer.integer;
import static schoolserver.SchoolServer.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.net.URI;
import java.util.Map;

/**
 * Login and account (api.md §2, §3.1, §4.1, §4.2): token, user, privacy notice, logout, account
 * deletion, push device, image proxy, portada. Data: data/session.json.
 */
public final class SessionRoutes {
    private SessionRoutes() {}

    static void register(Router r) {
        r.open("POST", "token", SessionRoutes::token);
        r.add("GET", "api/v0.2/usuarios/{id}", SessionRoutes::usuario);
        r.add("GET", "api/v0.1/avisoprivacidad", req -> Response.json(escuela(req).getAsJsonObject("AvisoPrivacidad").deepCopy()));
        r.add("POST", "api/v0.1/avisoprivacidad", SessionRoutes::aceptarAviso);
        r.add("POST", "api/v0.1/usuarios/logout", SessionRoutes::logout);
        r.add("DELETE", "api/v0.1/usuarios/{id}", SessionRoutes::borrarUsuario);
        r.add("PUT", "api/v0.2/dispositivos/{dis}", SessionRoutes::dispositivo);
        r.add("GET", "api/v0.1/image_donwloading", SessionRoutes::imagen);
        r.add("GET", "api/v0.1/portada", SessionRoutes::portada);
    }

    /** POST token: form body; grant_type password or refresh_token; errors are 400 OAuth objects. */
    static Response token(Request r) {
        Map<String, String> form = r.form();
        JsonObject session = r.server.data("session");
        if (!SchoolServer.normalizeTenant(r.header("X-Tenant-Id")).equals(r.server.tenant())) {
            return oauthError("invalid_grant", "La escuela no existe.");
        }
        JsonObject client = null;
        for (JsonElement c : session.getAsJsonArray("Clientes")) {
            JsonObject o = c.getAsJsonObject();
            if (str(o, "Id").equals(form.get("client_id")) && str(o, "Secret").equals(form.get("client_secret"))) client = o;
        }
        if (client == null) return oauthError("invalid_client", "El cliente no es válido.");

        SchoolServer.Session s;
        String grant = String.valueOf(form.get("grant_type"));
        if (grant.equals("password")) {
            JsonObject user = null;
            for (JsonElement e : session.getAsJsonArray("Usuarios")) {
                JsonObject u = e.getAsJsonObject();
                if (str(u, "Username").equalsIgnoreCase(String.valueOf(form.get("username")).trim())
                        && str(u, "Password").equals(form.get("password"))) user = u;
            }
            if (user == null) return oauthError("invalid_grant", "El usuario o la contraseña son incorrectos.");
            s = r.server.newSession(integer(user, "Llave"), dispositivoDe(session, integer(user, "Llave"), r.header("X-Dis-Id")));
        } else if (grant.equals("refresh_token")) {
            s = r.server.byRefresh(form.get("refresh_token"));
            if (s == null || r.server.user(s.userId) == null) return oauthError("invalid_grant", "El token no es válido.");
            r.server.issueAccess(s);
        } else {
            return oauthError("unsupported_grant_type", "grant_type no soportado.");
        }
        JsonObject o = new JsonObject();
        o.addProperty("access_token", s.access);
        o.addProperty("token_type", "bearer");
        o.addProperty("expires_in", SchoolServer.ACCESS_TOKEN_SECONDS - 1);
        o.addProperty("refresh_token", s.refresh);
        o.addProperty("userId", String.valueOf(s.userId));
        o.addProperty("disLlave", String.valueOf(s.disLlave));
        return Response.json(o);
    }

    /** The device key of (user, X-Dis-Id), registering the device on its first login. */
    private static int dispositivoDe(JsonObject session, int usuLlave, String disId) {
        JsonArray devices = session.getAsJsonArray("Dispositivos");
        String id = disId == null ? "" : disId;
        for (JsonElement e : devices) {
            JsonObject d = e.getAsJsonObject();
            if (integer(d, "UsuLlave") == usuLlave && str(d, "DisId").equals(id)) return integer(d, "Llave");
        }
        JsonObject d = new JsonObject();
        d.addProperty("Llave", SchoolServer.nextKey(devices, "Llave"));
        d.addProperty("UsuLlave", usuLlave);
        d.addProperty("DisId", id);
        devices.add(d);
        return integer(d, "Llave");
    }

    private static Response oauthError(String error, String description) {
        JsonObject o = new JsonObject();
        o.addProperty("error", error);
        o.addProperty("error_description", description);
        return Response.json(400, o);
    }

    /** GET api/v0.2/usuarios/{id}: the caller's own user (403 for another key). */
    static Response usuario(Request r) {
        if (r.intVar("id") != r.userId()) throw new HttpError(403, "Acceso denegado.");
        JsonObject u = r.user();
        JsonObject escuela = escuela(r);

        JsonObject usuario = new JsonObject();
        usuario.addProperty("Llave", integer(u, "Llave"));
        usuario.addProperty("Tipo", integer(u, "Tipo"));
        JsonArray alumnos = new JsonArray();
        for (JsonObject a : r.alumnos()) alumnos.add(alumnoJson(r.server, a));
        if (integer(u, "Tipo") == 1) {
            usuario.add("Alumno", alumnos.isEmpty() ? null : alumnos.get(0));
            usuario.add("Familia", null);
        } else {
            JsonObject familia = new JsonObject();
            familia.addProperty("Llave", integer(u, "FamLlave"));
            familia.add("Alumnos", alumnos);
            usuario.add("Alumno", null);
            usuario.add("Familia", familia);
        }

        JsonObject o = new JsonObject();
        o.add("Usuario", usuario);
        o.addProperty("MainColor", str(escuela, "MainColor"));
        o.addProperty("AccentColor", str(escuela, "AccentColor"));
        o.addProperty("VistaAvisos", integer(u, "VistaAvisos"));
        o.addProperty("AvisoPrivacidad", u.get("AvisoPrivacidadAceptado") == null || u.get("AvisoPrivacidadAceptado").isJsonNull());
        for (Map.Entry<String, JsonElement> p : escuela.getAsJsonObject("Permisos").entrySet()) o.add(p.getKey(), p.getValue());
        o.addProperty("Imagen", r.server.fileUrl(str(u, "Imagen")));
        return Response.json(o);
    }

    /**
     * A student as the user answer carries it (also what other features can reuse): keys, names,
     * the family's Padre/Madre, the active cycle, RutaLogo as this server's URL, Grupo{Codigo, Nivel{Nombre}}.
     */
    public static JsonObject alumnoJson(SchoolServer server, JsonObject a) {
        JsonObject familia = find(server.data("session").getAsJsonArray("Familias"), "Llave", integer(a, "FamLlave"));
        JsonObject o = new JsonObject();
        o.addProperty("Llave", integer(a, "Llave"));
        o.addProperty("CicLlave", server.cicloActivo());
        for (String k : new String[] {"Nombre", "ApPaterno", "ApMaterno", "NombreCorto"}) o.addProperty(k, str(a, k));
        o.addProperty("Padre", str(familia, "Padre"));
        o.addProperty("Madre", str(familia, "Madre"));
        o.addProperty("dtNacimiento", str(a, "dtNacimiento"));
        String logo = server.fileUrl(str(a, "Logo"));
        o.addProperty("RutaLogo", logo == null ? "" : logo);
        o.add("Grupo", a.getAsJsonObject("Grupo").deepCopy());
        return o;
    }

    /** POST api/v0.1/avisoprivacidad: records the acceptance; 400 if a required box or the name is missing. */
    static Response aceptarAviso(Request r) {
        JsonObject aviso = escuela(r).getAsJsonObject("AvisoPrivacidad");
        JsonObject body = r.json();
        String nombre = str(body, "Nombre").trim();
        if ((bool(aviso, "bAfirmacion1") && !bool(body, "Afirmacion1"))
                || (bool(aviso, "bAfirmacion2") && !bool(body, "Afirmacion2"))) {
            throw new HttpError(400, "Debe aceptar todas las afirmaciones.");
        }
        if (bool(aviso, "Nombre") && nombre.isEmpty()) throw new HttpError(400, "Debe escribir su nombre.");
        JsonObject aceptado = new JsonObject();
        aceptado.addProperty("Nombre", nombre);
        aceptado.addProperty("Afirmacion1", bool(body, "Afirmacion1"));
        aceptado.addProperty("Afirmacion2", bool(body, "Afirmacion2"));
        aceptado.addProperty("Fecha", SchoolServer.now());
        r.user().add("AvisoPrivacidadAceptado", aceptado);
        return Response.json(aceptado);
    }

    /** POST api/v0.1/usuarios/logout: ends the token's session; 200 even after the account was deleted. */
    static Response logout(Request r) {
        r.server.endSession(r.session);
        return Response.empty(200);
    }

    /** DELETE api/v0.1/usuarios/{id}: removes the caller's own account and devices; the session lives on until logout. */
    static Response borrarUsuario(Request r) {
        if (r.intVar("id") != r.userId()) throw new HttpError(403, "Acceso denegado.");
        JsonObject session = r.server.data("session");
        if (!SchoolServer.remove(session.getAsJsonArray("Usuarios"), "Llave", r.userId())) {
            throw new HttpError(404, "El usuario no existe.");
        }
        SchoolServer.remove(session.getAsJsonArray("Dispositivos"), "UsuLlave", r.userId());
        return Response.empty(200);
    }

    /** PUT api/v0.2/dispositivos/{dis}: stores the push data of one of the caller's devices. */
    static Response dispositivo(Request r) {
        JsonObject d = find(r.server.data("session").getAsJsonArray("Dispositivos"), "Llave", r.intVar("dis"));
        if (d == null || integer(d, "UsuLlave") != r.userId()) throw new HttpError(404, "El dispositivo no existe.");
        JsonObject body = r.json();
        for (String k : new String[] {"Tipo", "Os", "OsVersion", "Modelo", "Token", "AppLlave"}) {
            if (body.has(k)) d.add(k, body.get(k));
        }
        return Response.json(d.deepCopy());
    }

    /** GET api/v0.1/image_donwloading/?url=: a URL this server handed out (…/files/&lt;name&gt;). */
    static Response imagen(Request r) throws Exception {
        String url = r.query("url");
        if (url == null || url.isEmpty()) throw new HttpError(400, "Falta el parámetro url.");
        String path;
        try {
            path = URI.create(url).getPath();
        } catch (IllegalArgumentException e) {
            throw new HttpError(400, "La url no es válida.");
        }
        if (path == null || !path.startsWith("/files/")) throw new HttpError(404, "El archivo no existe.");
        return r.server.serveFile(path.substring("/files/".length()));
    }

    /** GET api/v0.1/portada: the school's home page; Imagen as this server's URL. */
    static Response portada(Request r) {
        JsonObject o = escuela(r).getAsJsonObject("Portada").deepCopy();
        o.addProperty("Imagen", r.server.fileUrl(str(o, "Imagen")));
        return Response.json(o);
    }

    private static JsonObject escuela(Request r) {
        return r.server.data("session").getAsJsonObject("Escuela");
    }
}
