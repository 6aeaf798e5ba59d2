package hrstub;

/**
 * The HR server stand-in's paths for support screens.
 */
class SupportRoutes {

    static void register(HrServer s) {
    }
}
