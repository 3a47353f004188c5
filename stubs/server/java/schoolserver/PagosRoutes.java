package schoolserver;

/** Routes of the online payments, STP and deposit slips (api.md §4.9). */
public final class PagosRoutes {
    private PagosRoutes() {}

    static void register(Router r) {
    }
}
