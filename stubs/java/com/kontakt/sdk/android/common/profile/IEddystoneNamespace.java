/*
 * Stand-in for the Kontakt.io beacon scanner SDK (a device library no registry serves): only the
 * members the map SDK (MapView) calls. It scans nothing.
 */
package com.kontakt.sdk.android.common.profile;

/** A namespace of Eddystone beacons. */
public interface IEddystoneNamespace {
}
