/*
 * Stand-in for the Kontakt.io beacon scanner SDK (a device library no registry serves): only the
 * members the map SDK (MapView) calls. It scans nothing.
 */
package com.kontakt.sdk.android.common.profile;

import java.util.UUID;

/** An iBeacon found by a scan. */
public interface IBeaconDevice {

    /** How near the beacon is. */
    enum Proximity {
        IMMEDIATE, NEAR, FAR, UNKNOWN
    }

    /** Estimated distance in metres. */
    double getDistance();

    Proximity getProximity();

    UUID getProximityUUID();

    int getMajor();

    int getMinor();

    int getRssi();

    String getUniqueId();

    /** Battery level in percent. */
    int getBatteryPower();
}
