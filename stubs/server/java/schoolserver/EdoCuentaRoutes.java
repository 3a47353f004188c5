package schoolserver;

/** Routes of the account statement and payment slips (api.md §4.7). */
public final class EdoCuentaRoutes {
    private EdoCuentaRoutes() {}

    static void register(Router r) {
    }
}
