package schoolserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Stand-in for the school's REST server (api.md). Data lives in memory, loaded at start from
 * data/*.json (one object per file, reachable as data("&lt;file name&gt;")); files come from files/
 * plus whatever handlers put with putFile. Requests are handled one at a time.
 *
 * <p>Adding a feature: a class with {@code static void register(Router r)} and one line in the
 * constructor below.
 */
public final class SchoolServer {
    public static final long ACCESS_TOKEN_SECONDS = 3600;
    static final DateTimeFormatter ISO_Z = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss'Z'");

    private final HttpServer http;
    private final Router router = new Router();
    private final Path root;
    private final Map<String, JsonObject> data = new HashMap<>();
    private final Map<String, byte[]> putFiles = new HashMap<>();
    private final Map<String, Access> byAccess = new HashMap<>();
    private final Map<String, Session> byRefresh = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private boolean verbose;

    /** A login: its refresh token and the latest access token issued for it. */
    static final class Session {
        final int userId;
        final int disLlave;
        final String refresh;
        String access;

        Session(int userId, int disLlave, String refresh) {
            this.userId = userId;
            this.disLlave = disLlave;
            this.refresh = refresh;
        }
    }

    /** An access token; earlier ones of a session stay valid until they expire or the session ends. */
    private static final class Access {
        final Session session;
        long expires;

        Access(Session session, long expires) {
            this.session = session;
            this.expires = expires;
        }
    }

    private SchoolServer(int port, Path root) throws IOException {
        this.root = root;
        try (DirectoryStream<Path> files = Files.newDirectoryStream(root.resolve("data"), "*.json")) {
            for (Path f : files) {
                try (Reader in = Files.newBufferedReader(f, StandardCharsets.UTF_8)) {
                    data.put(f.getFileName().toString().replaceFirst("\\.json$", ""), JsonParser.parseReader(in).getAsJsonObject());
                }
            }
        }
        router.open("GET", "files/{name}", r -> serveFile(r.var("name")));
        SessionRoutes.register(router);
        CuestionarioRoutes.register(router);
        AvisosRoutes.register(router);
        CalendarioRoutes.register(router);
        CalificacionesRoutes.register(router);
        TareasRoutes.register(router);
        EdoCuentaRoutes.register(router);
        FacturacionRoutes.register(router);
        PagosRoutes.register(router);
        VialidadRoutes.register(router);

        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    /** Starts on 127.0.0.1 (port 0 = a free port) with stubs/server (or -Dschoolserver.root) as root. */
    public static SchoolServer start(int port) throws IOException {
        return start(port, defaultRoot());
    }

    public static SchoolServer start(int port, Path root) throws IOException {
        return new SchoolServer(port, root);
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** "http://127.0.0.1:PORT/" – what Conexion.strSite is set to. */
    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public void stop() {
        http.stop(0);
    }

    /** Cycles as the app's cycle lists read them: newest first, Orden from 1, Valor = Codigo. */
    static JsonArray ciclosJson(List<JsonObject> ciclos) {
        ciclos.sort((a, b) -> integer(b, "Llave") - integer(a, "Llave"));
        JsonArray out = new JsonArray();
        for (JsonObject c : ciclos) {
            JsonObject o = new JsonObject();
            o.addProperty("Llave", integer(c, "Llave"));
            o.addProperty("Codigo", str(c, "Codigo"));
            o.addProperty("Descripcion", str(c, "Descripcion"));
            o.addProperty("Orden", out.size() + 1);
            o.addProperty("Valor", str(c, "Codigo"));
            out.add(o);
        }
        return out;
    }

    /** Attachments {Llave, Nombre, Ruta}, Ruta this server's URL of the file named under fileKey. */
    JsonArray archivosJson(JsonArray archivos, String fileKey) {
        JsonArray out = new JsonArray();
        for (JsonElement e : archivos) {
            JsonObject f = new JsonObject();
            f.addProperty("Llave", integer(e.getAsJsonObject(), "Llave"));
            f.addProperty("Nombre", str(e.getAsJsonObject(), "Nombre"));
            f.addProperty("Ruta", fileUrl(str(e.getAsJsonObject(), fileKey)));
            out.add(f);
        }
        return out;
    }

    /** A PDF (Helvetica, WinAnsi) with one page per list of lines, made from the server's data. */
    public static byte[] pdf(List<List<String>> pages) {
        List<String> objs = new ArrayList<>();
        StringBuilder kids = new StringBuilder();
        for (int i = 0; i < pages.size(); i++) kids.append(4 + 2 * i).append(" 0 R ");
        objs.add("<< /Type /Catalog /Pages 2 0 R >>");
        objs.add("<< /Type /Pages /Kids [" + kids + "] /Count " + pages.size() + " >>");
        objs.add("<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica /Encoding /WinAnsiEncoding >>");
        for (int i = 0; i < pages.size(); i++) {
            StringBuilder text = new StringBuilder("BT /F1 11 Tf 50 790 Td 16 TL\n");
            for (String l : pages.get(i)) text.append('(').append(l.replace("\\", "\\\\").replace("(", "\\(").replace(")", "\\)")).append(") '\n");
            String stream = text.append("ET").toString();
            objs.add("<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Resources << /Font << /F1 3 0 R >> >> /Contents " + (5 + 2 * i) + " 0 R >>");
            objs.add("<< /Length " + stream.getBytes(StandardCharsets.ISO_8859_1).length + " >>\nstream\n" + stream + "\nendstream");
        }
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
        StringBuilder xref = new StringBuilder("xref\n0 " + (objs.size() + 1) + "\n0000000000 65535 f \n");
        for (int i = 0; i < objs.size(); i++) {
            xref.append(String.format(Locale.ROOT, "%010d 00000 n \n", pdf.length())); // one byte per char in ISO-8859-1
            pdf.append(i + 1).append(" 0 obj\n").append(objs.get(i)).append("\nendobj\n");
        }
        int start = pdf.length();
        pdf.append(xref).append("trailer\n<< /Size ").append(objs.size() + 1).append(" /Root 1 0 R >>\nstartxref\n").append(start).append("\n%%EOF\n");
        return pdf.toString().getBytes(StandardCharsets.ISO_8859_1);
    }

    public static void main(String[] args) throws IOException {
        SchoolServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        server.verbose = true;
        System.out.println(server.baseUrl());
    }

    // ---------------------------------------------------------------- data and files

    /** The in-memory object loaded from data/&lt;feature&gt;.json (mutable; writes go here). */
    public synchronized JsonObject data(String feature) {
        JsonObject o = data.get(feature);
        if (o == null) throw new IllegalArgumentException("no data/" + feature + ".json");
        return o;
    }

    /** Absolute URL of a file this server serves (files/&lt;name&gt;), or null for no name. */
    public String fileUrl(String name) {
        return name == null || name.isEmpty() ? null : baseUrl() + "files/" + name;
    }

    /** A file's bytes (put by a handler, else from files/), or null. */
    public synchronized byte[] file(String name) throws IOException {
        if (!name.matches("[A-Za-z0-9._-]+") || name.startsWith(".")) return null;
        byte[] put = putFiles.get(name);
        if (put != null) return put;
        Path p = root.resolve("files").resolve(name);
        return Files.isRegularFile(p) ? Files.readAllBytes(p) : null;
    }

    /** Keeps a file in memory (uploads, generated documents); seed files on disk stay untouched. */
    public synchronized void putFile(String name, byte[] bytes) {
        putFiles.put(name, bytes);
    }

    Response serveFile(String name) throws IOException {
        byte[] bytes = file(name);
        if (bytes == null) throw new HttpError(404, "El archivo no existe.");
        return Response.file(name, bytes);
    }

    /** The user record with this key, or null. */
    public JsonObject user(int llave) {
        return find(data("session").getAsJsonArray("Usuarios"), "Llave", llave);
    }

    /** The school's tenant id (data/session.json Escuela.Tenant). */
    public String tenant() {
        return str(data("session").getAsJsonObject("Escuela"), "Tenant");
    }

    /** The key of the active cycle (session.json Ciclos[Activo]), 0 when none. */
    public int cicloActivo() {
        for (JsonElement c : data("session").getAsJsonArray("Ciclos")) {
            if (bool(c.getAsJsonObject(), "Activo")) return integer(c.getAsJsonObject(), "Llave");
        }
        return 0;
    }

    /** The school text the user typed, as the app compares it: spaces removed, lower case. */
    public static String normalizeTenant(String typed) {
        return typed == null ? "" : typed.replace(" ", "").trim().toLowerCase(Locale.ROOT);
    }

    public static String now() {
        return LocalDateTime.now(ZoneOffset.UTC).format(ISO_Z);
    }

    // ---------------------------------------------------------------- JSON helpers

    /** The first object in the array whose key holds this number, or null. */
    public static JsonObject find(JsonArray array, String key, int value) {
        for (JsonElement e : array) {
            if (e.isJsonObject() && integer(e.getAsJsonObject(), key) == value) return e.getAsJsonObject();
        }
        return null;
    }

    /** Removes the objects whose key holds this number; true if any went. */
    public static boolean remove(JsonArray array, String key, int value) {
        boolean removed = false;
        for (Iterator<JsonElement> it = array.iterator(); it.hasNext(); ) {
            JsonElement e = it.next();
            if (e.isJsonObject() && integer(e.getAsJsonObject(), key) == value) {
                it.remove();
                removed = true;
            }
        }
        return removed;
    }

    /** Highest numeric key in the array + 1. */
    public static int nextKey(JsonArray array, String key) {
        int max = 0;
        for (JsonElement e : array) max = Math.max(max, integer(e.getAsJsonObject(), key));
        return max + 1;
    }

    public static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    public static int integer(JsonObject o, String key) {
        try {
            return Integer.parseInt(str(o, key).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static boolean bool(JsonObject o, String key) {
        return "true".equalsIgnoreCase(str(o, key));
    }

    // ---------------------------------------------------------------- tokens

    Session newSession(int userId, int disLlave) {
        Session s = new Session(userId, disLlave, randomToken());
        byRefresh.put(s.refresh, s);
        issueAccess(s);
        return s;
    }

    /** The session of a refresh token (valid until logout), or null. */
    Session byRefresh(String refreshToken) {
        return refreshToken == null ? null : byRefresh.get(refreshToken);
    }

    /** Gives the session a new access token (s.access). */
    void issueAccess(Session s) {
        s.access = randomToken();
        byAccess.put(s.access, new Access(s, System.currentTimeMillis() + ACCESS_TOKEN_SECONDS * 1000));
    }

    /** The live session of an access token, or null if unknown, expired or logged out. */
    Session session(String accessToken) {
        Access a = accessToken == null ? null : byAccess.get(accessToken);
        return a != null && a.expires > System.currentTimeMillis() ? a.session : null;
    }

    /** Logout: the refresh token and every access token of the session stop working. */
    void endSession(Session s) {
        byAccess.values().removeIf(a -> a.session == s);
        byRefresh.remove(s.refresh);
    }

    /** Makes every access token issued so far expire (refresh tokens stay valid): the app's 401 → refresh path. */
    public synchronized void expireAccessTokens() {
        for (Access a : byAccess.values()) a.expires = 0;
    }

    private String randomToken() {
        byte[] b = new byte[32];
        random.nextBytes(b);
        return Base64.getUrlEncoder().withoutPadding().encodeToString(b);
    }

    // ---------------------------------------------------------------- HTTP

    private void handle(HttpExchange ex) throws IOException {
        Response res;
        try (InputStream in = ex.getRequestBody()) {
            byte[] body = in.readAllBytes();
            synchronized (this) {
                res = dispatch(ex, body);
            }
        } catch (HttpError e) {
            res = Response.message(e.status, e.getMessage());
        } catch (Exception e) {
            e.printStackTrace();
            res = Response.message(500, String.valueOf(e));
        }
        if (verbose) System.out.println(ex.getRequestMethod() + " " + ex.getRequestURI() + " -> " + res.status);
        res.headers.forEach((k, v) -> ex.getResponseHeaders().set(k, v));
        if (res.type != null) ex.getResponseHeaders().set("Content-Type", res.type);
        boolean noBody = res.body.length == 0 || res.status == 204 || "HEAD".equals(ex.getRequestMethod());
        ex.sendResponseHeaders(res.status, noBody ? -1 : res.body.length);
        if (!noBody) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(res.body);
            }
        }
        ex.close();
    }

    private Response dispatch(HttpExchange ex, byte[] body) throws Exception {
        String method = ex.getRequestMethod().toUpperCase(Locale.ROOT);
        Request r = new Request(this, method, ex.getRequestURI().getPath(), ex.getRequestURI().getRawQuery(),
                ex.getRequestHeaders(), body);
        Router.Route route = router.find(method, r.path, r.vars);
        if (!route.open()) {
            if (!normalizeTenant(r.header("X-Tenant-Id")).equals(tenant())) {
                throw new HttpError(400, "La escuela no existe.");
            }
            String auth = r.header("Authorization");
            r.session = auth != null && auth.startsWith("Bearer ") ? session(auth.substring(7).trim()) : null;
            if (r.session == null) throw new HttpError(401, "Authorization has been denied for this request.");
        }
        return route.handler().handle(r);
    }

    private static Path defaultRoot() {
        String prop = System.getProperty("schoolserver.root");
        if (prop != null) return Paths.get(prop);
        Path inRepo = Paths.get("stubs", "server");
        return Files.isDirectory(inRepo.resolve("data")) ? inRepo : Paths.get(".");
    }
}
