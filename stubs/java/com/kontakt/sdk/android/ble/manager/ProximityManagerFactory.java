/*
 * Stand-in for the Kontakt.io beacon scanner SDK (a device library no registry serves): only the
 * members the map SDK (MapView) calls. It scans nothing.
 */
package com.kontakt.sdk.android.ble.manager;

import android.content.Context;

import com.kontakt.sdk.android.ble.connection.OnServiceReadyListener;
import com.kontakt.sdk.android.ble.manager.configuration.FiltersConfigurator;
import com.kontakt.sdk.android.ble.manager.configuration.GeneralConfigurator;
import com.kontakt.sdk.android.ble.manager.configuration.SpacesConfigurator;
import com.kontakt.sdk.android.ble.manager.listeners.EddystoneListener;
import com.kontakt.sdk.android.ble.manager.listeners.IBeaconListener;
import com.kontakt.sdk.android.ble.manager.listeners.ScanStatusListener;
import com.kontakt.sdk.android.ble.manager.listeners.SecureProfileListener;
import com.kontakt.sdk.android.ble.manager.listeners.SpaceListener;

/** Makes the proximity manager. */
public class ProximityManagerFactory {

    public static ProximityManager create(Context context) {
        return new StandInProximityManager();
    }

    /**
     * Keeps its settings and listeners and connects at once, but has no radio: it never finds a
     * beacon, so its listeners are never called.
     */
    private static class StandInProximityManager implements ProximityManager {
        private final GeneralConfigurator configuration = new GeneralConfigurator();
        private final FiltersConfigurator filters = new FiltersConfigurator();
        private final SpacesConfigurator spaces = new SpacesConfigurator();
        private boolean connected;
        private boolean scanning;

        @Override
        public GeneralConfigurator configuration() {
            return configuration;
        }

        @Override
        public void connect(OnServiceReadyListener listener) {
            connected = true;
            // The listener is called at once, before connect returns, unlike the real SDK, which
            // calls it later, once its scanning service is bound.
            listener.onServiceReady();
        }

        @Override
        public void disconnect() {
            scanning = false;
            connected = false;
        }

        @Override
        public FiltersConfigurator filters() {
            return filters;
        }

        @Override
        public boolean isConnected() {
            return connected;
        }

        @Override
        public boolean isScanning() {
            return scanning;
        }

        @Override
        public void restartScanning() {
            scanning = connected;
        }

        @Override
        public void setEddystoneListener(EddystoneListener listener) {}

        @Override
        public void setIBeaconListener(IBeaconListener listener) {}

        @Override
        public void setScanStatusListener(ScanStatusListener listener) {}

        @Override
        public void setSecureProfileListener(SecureProfileListener listener) {}

        @Override
        public void setSpaceListener(SpaceListener listener) {}

        @Override
        public SpacesConfigurator spaces() {
            return spaces;
        }

        @Override
        public void startScanning() {
            scanning = connected;
        }

        @Override
        public void stopScanning() {
            scanning = false;
        }
    }
}
