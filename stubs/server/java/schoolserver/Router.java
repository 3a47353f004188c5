package schoolserver;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * (method, path pattern) → handler. Patterns are written like the app's paths, without the
 * leading '/', with {name} for a variable segment: "api/v0.2/usuarios/{id}". A trailing '/' is
 * ignored on both sides; the query string never takes part in matching.
 */
public final class Router {

    public interface Handler {
        Response handle(Request r) throws Exception;
    }

    record Route(String method, String[] parts, boolean open, Handler handler) {}

    private final List<Route> routes = new ArrayList<>();

    /** A route behind the tenant and bearer checks. */
    public void add(String method, String pattern, Handler handler) {
        routes.add(new Route(method, split(pattern), false, handler));
    }

    /** A route with no checks: the token call and files the app loads without headers. */
    public void open(String method, String pattern, Handler handler) {
        routes.add(new Route(method, split(pattern), true, handler));
    }

    /**
     * The route for method + path, filling vars; a literal segment beats a {var} ("…/permisos/generados"
     * before "…/permisos/{codigo}"). 404 when no pattern fits the path, 405 when only other methods do.
     */
    Route find(String method, String path, Map<String, String> vars) {
        String[] parts = split(path);
        Route best = null;
        boolean pathKnown = false;
        for (Route route : routes) {
            if (!matches(route.parts, parts, null)) continue;
            pathKnown = true;
            if (route.method.equals(method) && (best == null || literals(route) > literals(best))) best = route;
        }
        if (best != null) {
            matches(best.parts, parts, vars);
            return best;
        }
        if (pathKnown) throw new HttpError(405, "The requested resource does not support http method '" + method + "'.");
        throw new HttpError(404, "No HTTP resource was found that matches the request URI.");
    }

    private static int literals(Route route) {
        int n = 0;
        for (String p : route.parts) if (!p.startsWith("{")) n++;
        return n;
    }

    private static boolean matches(String[] pattern, String[] parts, Map<String, String> vars) {
        if (pattern.length != parts.length) return false;
        for (int i = 0; i < parts.length; i++) {
            String p = pattern[i];
            if (p.startsWith("{") && p.endsWith("}")) {
                if (vars != null) vars.put(p.substring(1, p.length() - 1), parts[i]);
            } else if (!p.equals(parts[i])) {
                return false;
            }
        }
        return true;
    }

    static String[] split(String path) {
        String p = path.replaceAll("^/+|/+$", "");
        return p.isEmpty() ? new String[0] : p.split("/+");
    }
}
