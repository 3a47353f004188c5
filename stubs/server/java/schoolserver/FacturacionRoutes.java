package schoolserver;

/** Routes of the electronic invoicing (api.md §4.8). */
public final class FacturacionRoutes {
    private FacturacionRoutes() {}

    static void register(Router r) {
    }
}
