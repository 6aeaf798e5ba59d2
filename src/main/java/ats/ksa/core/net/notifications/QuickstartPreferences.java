/*
 * Key names for a messaging token and a registration-complete flag.
 */
package ats.ksa.core.net.notifications;

public class QuickstartPreferences {

    public static final String GCM_TOKEN = "gcmToken";

    public static final String REGISTRATION_COMPLETE = "registrationComplete";
}
