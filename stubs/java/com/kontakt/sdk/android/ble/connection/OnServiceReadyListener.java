/*
 * Stand-in for the Kontakt.io beacon scanner SDK (a device library no registry serves): only the
 * members the map SDK (MapView) calls. It scans nothing.
 */
package com.kontakt.sdk.android.ble.connection;

/** Told when the scanning service is connected and scanning may start. */
public interface OnServiceReadyListener {
    void onServiceReady();
}
