/*
 * Connectivity check that uses the application context, so it can run without an activity.
 */
package ats.ksa.core.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import ats.ksa.core.activities.DallahApplication;

public class NetworkUtils {

    /**
     * True when the active network is connected or connecting.
     */
    public static boolean isNetworkAvailable() {
        ConnectivityManager manager = (ConnectivityManager) DallahApplication.getContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when there is no default network, for example in
        // airplane mode, and that case counts as offline.
        NetworkInfo networkInfo = manager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnectedOrConnecting();
    }
}
