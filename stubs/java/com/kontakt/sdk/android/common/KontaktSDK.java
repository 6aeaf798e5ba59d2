/*
 * Stand-in for the Kontakt.io beacon scanner SDK (a device library no registry serves): only the
 * members the map SDK (MapView) calls. It scans nothing.
 */
package com.kontakt.sdk.android.common;

/** Holds the API key the SDK is started with. */
public class KontaktSDK {
    private static String apiKey;

    public static void initialize(String key) {
        apiKey = key;
    }
}
