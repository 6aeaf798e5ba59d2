/*
 * Stand-in for the Kontakt.io beacon scanner SDK (a device library no registry serves): only the
 * members the map SDK (MapView) calls. It scans nothing.
 */
package com.kontakt.sdk.android.ble.manager.listeners.simple;

import com.kontakt.sdk.android.ble.manager.listeners.EddystoneListener;
import com.kontakt.sdk.android.common.profile.IEddystoneDevice;
import com.kontakt.sdk.android.common.profile.IEddystoneNamespace;

/** An Eddystone listener that ignores every event; subclasses override the ones they need. */
public class SimpleEddystoneListener implements EddystoneListener {
    @Override
    public void onEddystoneDiscovered(IEddystoneDevice eddystone, IEddystoneNamespace namespace) {}
}
