/*
 * Stand-in for the Kontakt.io beacon scanner SDK (a device library no registry serves): only the
 * members the map SDK (MapView) calls. It scans nothing.
 */
package com.kontakt.sdk.android.ble.manager.listeners;

import com.kontakt.sdk.android.common.profile.IEddystoneDevice;
import com.kontakt.sdk.android.common.profile.IEddystoneNamespace;

/** Told when Eddystone beacons are found. */
public interface EddystoneListener {
    void onEddystoneDiscovered(IEddystoneDevice eddystone, IEddystoneNamespace namespace);
}
