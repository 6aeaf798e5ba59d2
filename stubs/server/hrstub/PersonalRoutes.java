package hrstub;

/**
 * The HR server stand-in's paths for personal screens.
 */
class PersonalRoutes {

    static void register(HrServer s) {
    }
}
