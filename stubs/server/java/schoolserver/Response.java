package schoolserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;

import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

/** What a handler answers: status, Content-Type, bytes and extra headers. */
public final class Response {
    /** Keeps JSON nulls (the app tells null from missing with isNull) and leaves '<', '&', '=' as they are. */
    public static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    final int status;
    final String type;
    final byte[] body;
    final Map<String, String> headers = new LinkedHashMap<>();

    private Response(int status, String type, byte[] body) {
        this.status = status;
        this.type = type;
        this.body = body;
    }

    public static Response json(JsonElement value) {
        return json(200, value);
    }

    public static Response json(int status, JsonElement value) {
        return new Response(status, "application/json; charset=utf-8", GSON.toJson(value).getBytes(StandardCharsets.UTF_8));
    }

    /**
     * JSON the app carries as "&lt;code&gt;-&lt;json&gt;" and splits on every '-' (api.md §7.15, e.g.
     * verificarpush): any '-' in it would break the client, so it is refused here.
     */
    public static Response dashFreeJson(int status, JsonElement value) {
        String text = GSON.toJson(value);
        if (text.indexOf('-') >= 0) throw new IllegalStateException("'-' in a dash-split answer: " + text);
        return new Response(status, "application/json; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * {@code {"Message": "..."}} written by hand with a space after the colon: the app's 400
     * parser splits on ": " (api.md §1.7).
     */
    public static Response message(int status, String message) {
        String text = "{\"Message\": " + GSON.toJson(message == null ? "" : message) + "}";
        return new Response(status, "application/json; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
    }

    public static Response text(int status, String text) {
        return new Response(status, "text/plain; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
    }

    public static Response empty(int status) {
        return new Response(status, null, new byte[0]);
    }

    /**
     * A file: Content-Type from the extension, Content-Length (set when sent) and
     * "Content-Disposition: attachment; filename=&lt;name&gt;" with no quotes (api.md §3.4).
     */
    public static Response file(String name, byte[] bytes) {
        return new Response(200, contentType(name), bytes).header("Content-Disposition", "attachment; filename=" + name);
    }

    public Response header(String name, String value) {
        headers.put(name, value);
        return this;
    }

    static String contentType(String name) {
        String ext = name.substring(name.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT);
        switch (ext) {
            case "png": return "image/png";
            case "jpg": case "jpeg": return "image/jpeg";
            case "pdf": return "application/pdf";
            case "xml": return "application/xml";
            default: return "application/octet-stream";
        }
    }
}
