/*
 * Stand-in for the Kontakt.io beacon scanner SDK (a device library no registry serves): only the
 * members the map SDK (MapView) calls. It scans nothing.
 */
package com.kontakt.sdk.android.ble.manager.configuration;

import com.kontakt.sdk.android.common.profile.IBeaconRegion;

import java.util.ArrayList;
import java.util.Collection;

/** The regions whose beacons are listened for. */
public class SpacesConfigurator {
    private final Collection<IBeaconRegion> iBeaconRegions = new ArrayList<>();

    public SpacesConfigurator iBeaconRegions(Collection<IBeaconRegion> regions) {
        iBeaconRegions.clear();
        iBeaconRegions.addAll(regions);
        return this;
    }
}
