/*
 * Stand-in for the Kontakt.io beacon scanner SDK (a device library no registry serves): only the
 * members the map SDK (MapView) calls. It scans nothing.
 */
package com.kontakt.sdk.android.ble.manager;

import com.kontakt.sdk.android.ble.connection.OnServiceReadyListener;
import com.kontakt.sdk.android.ble.manager.configuration.FiltersConfigurator;
import com.kontakt.sdk.android.ble.manager.configuration.GeneralConfigurator;
import com.kontakt.sdk.android.ble.manager.configuration.SpacesConfigurator;
import com.kontakt.sdk.android.ble.manager.listeners.EddystoneListener;
import com.kontakt.sdk.android.ble.manager.listeners.IBeaconListener;
import com.kontakt.sdk.android.ble.manager.listeners.ScanStatusListener;
import com.kontakt.sdk.android.ble.manager.listeners.SecureProfileListener;
import com.kontakt.sdk.android.ble.manager.listeners.SpaceListener;

/** Connects to the scanning service, scans and reports the beacons found to its listeners. */
public interface ProximityManager {
    GeneralConfigurator configuration();

    void connect(OnServiceReadyListener listener);

    void disconnect();

    FiltersConfigurator filters();

    boolean isConnected();

    boolean isScanning();

    void restartScanning();

    void setEddystoneListener(EddystoneListener listener);

    void setIBeaconListener(IBeaconListener listener);

    void setScanStatusListener(ScanStatusListener listener);

    void setSecureProfileListener(SecureProfileListener listener);

    void setSpaceListener(SpaceListener listener);

    SpacesConfigurator spaces();

    void startScanning();

    void stopScanning();
}
