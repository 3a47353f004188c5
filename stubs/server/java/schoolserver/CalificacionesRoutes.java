package schoolserver;

/** Routes of the grades and report cards (api.md §4.5). */
public final class CalificacionesRoutes {
    private CalificacionesRoutes() {}

    static void register(Router r) {
    }
}
