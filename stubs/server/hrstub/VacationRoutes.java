package hrstub;

/**
 * The HR server stand-in's paths for vacation screens.
 */
class VacationRoutes {

    static void register(HrServer s) {
    }
}
