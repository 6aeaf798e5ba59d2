package hrstub;

/**
 * The HR server stand-in's paths for finance screens.
 */
class FinanceRoutes {

    static void register(HrServer s) {
    }
}
