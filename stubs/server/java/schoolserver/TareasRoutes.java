package schoolserver;

/** Routes of the homework (api.md §4.4). */
public final class TareasRoutes {
    private TareasRoutes() {}

    static void register(Router r) {
    }
}
