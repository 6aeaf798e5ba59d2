/*
 * Stand-in for the Kontakt.io beacon scanner SDK (a device library no registry serves): only the
 * members the map SDK (MapView) calls. It scans nothing.
 */
package com.kontakt.sdk.android.ble.manager.listeners.simple;

import com.kontakt.sdk.android.ble.manager.listeners.IBeaconListener;
import com.kontakt.sdk.android.common.profile.IBeaconDevice;
import com.kontakt.sdk.android.common.profile.IBeaconRegion;

import java.util.List;

/** An iBeacon listener that ignores every event; subclasses override the ones they need. */
public class SimpleIBeaconListener implements IBeaconListener {
    @Override
    public void onIBeaconDiscovered(IBeaconDevice ibeacon, IBeaconRegion region) {}

    @Override
    public void onIBeaconsUpdated(List<IBeaconDevice> ibeacons, IBeaconRegion region) {}

    @Override
    public void onIBeaconLost(IBeaconDevice ibeacon, IBeaconRegion region) {}
}
