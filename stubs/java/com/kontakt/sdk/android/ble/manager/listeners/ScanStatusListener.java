/*
 * Stand-in for the Kontakt.io beacon scanner SDK (a device library no registry serves): only the
 * members the map SDK (MapView) calls. It scans nothing.
 */
package com.kontakt.sdk.android.ble.manager.listeners;

/** A listener the manager accepts; the map SDK sets none of this kind. */
public interface ScanStatusListener {
}
