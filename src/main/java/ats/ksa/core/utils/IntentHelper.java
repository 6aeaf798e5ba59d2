/*
 * Holds one process-wide static boolean, false until set, that all callers share through its two
 * accessors.
 */
package ats.ksa.core.utils;

public class IntentHelper {

    private static boolean isFromNotification = false;

    public static boolean isFromNotification() {
        return isFromNotification;
    }

    public static void setFromNotification(boolean notification) {
        isFromNotification = notification;
    }
}
