package hrstub;

/**
 * The HR server stand-in's paths for workflow screens.
 */
class WorkflowRoutes {

    static void register(HrServer s) {
    }
}
