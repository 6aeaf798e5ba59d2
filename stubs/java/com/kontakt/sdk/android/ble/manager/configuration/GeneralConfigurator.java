/*
 * Stand-in for the Kontakt.io beacon scanner SDK (a device library no registry serves): only the
 * members the map SDK (MapView) calls. It scans nothing.
 */
package com.kontakt.sdk.android.ble.manager.configuration;

import com.kontakt.sdk.android.ble.configuration.ScanMode;
import com.kontakt.sdk.android.ble.configuration.ScanPeriod;

/** The scan settings, set in a chain. */
public class GeneralConfigurator {
    private ScanPeriod scanPeriod;
    private ScanMode scanMode;
    private long deviceUpdateCallbackInterval;

    public GeneralConfigurator scanPeriod(ScanPeriod scanPeriod) {
        this.scanPeriod = scanPeriod;
        return this;
    }

    public GeneralConfigurator scanMode(ScanMode scanMode) {
        this.scanMode = scanMode;
        return this;
    }

    /** Milliseconds between device updates, sent even when nothing changed. */
    public GeneralConfigurator deviceUpdateCallbackInterval(long millis) {
        this.deviceUpdateCallbackInterval = millis;
        return this;
    }
}
