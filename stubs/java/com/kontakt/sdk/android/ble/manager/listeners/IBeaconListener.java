/*
 * Stand-in for the Kontakt.io beacon scanner SDK (a device library no registry serves): only the
 * members the map SDK (MapView) calls. It scans nothing.
 */
package com.kontakt.sdk.android.ble.manager.listeners;

import com.kontakt.sdk.android.common.profile.IBeaconDevice;
import com.kontakt.sdk.android.common.profile.IBeaconRegion;

import java.util.List;

/** Told when iBeacons are found, updated or lost in a region. */
public interface IBeaconListener {
    void onIBeaconDiscovered(IBeaconDevice ibeacon, IBeaconRegion region);

    void onIBeaconsUpdated(List<IBeaconDevice> ibeacons, IBeaconRegion region);

    void onIBeaconLost(IBeaconDevice ibeacon, IBeaconRegion region);
}
