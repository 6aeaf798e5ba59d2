/*
 * Stand-in for the Kontakt.io beacon scanner SDK (a device library no registry serves): only the
 * members the map SDK (MapView) calls. It scans nothing.
 */
package com.kontakt.sdk.android.ble.configuration;

/** How the scanner splits its time; RANGING scans without pause. */
public enum ScanPeriod {
    RANGING
}
