package schoolserver;

/** Routes of the calendar events (api.md §4.6). */
public final class CalendarioRoutes {
    private CalendarioRoutes() {}

    static void register(Router r) {
    }
}
