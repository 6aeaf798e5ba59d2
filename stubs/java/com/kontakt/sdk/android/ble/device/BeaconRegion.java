/*
 * Stand-in for the Kontakt.io beacon scanner SDK (a device library no registry serves): only the
 * members the map SDK (MapView) calls. It scans nothing.
 */
package com.kontakt.sdk.android.ble.device;

import com.kontakt.sdk.android.common.profile.IBeaconRegion;

import java.util.UUID;

/** An iBeacon region: the beacons with one proximity UUID, under a name. */
public class BeaconRegion implements IBeaconRegion {

    private final String identifier;
    private final UUID proximity;

    private BeaconRegion(String identifier, UUID proximity) {
        this.identifier = identifier;
        this.proximity = proximity;
    }

    public static class Builder {
        private String identifier;
        private UUID proximity;

        public Builder identifier(String identifier) {
            this.identifier = identifier;
            return this;
        }

        public Builder proximity(UUID proximity) {
            this.proximity = proximity;
            return this;
        }

        public BeaconRegion build() {
            return new BeaconRegion(identifier, proximity);
        }
    }
}
