package schoolserver;

/** Routes of the notices, labels, favourites, confirmations (api.md §4.3). */
public final class AvisosRoutes {
    private AvisosRoutes() {}

    static void register(Router r) {
    }
}
