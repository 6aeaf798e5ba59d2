package hrstub;

/**
 * The HR server stand-in's paths for map screens.
 */
class MapRoutes {

    static void register(HrServer s) {
    }
}
