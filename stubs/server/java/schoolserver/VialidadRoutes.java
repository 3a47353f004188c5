package schoolserver;

/** Routes of the school pick-up (api.md §4.10). */
public final class VialidadRoutes {
    private VialidadRoutes() {}

    static void register(Router r) {
    }
}
