package com.sdk.nearmotion.android_sdk;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Keeps the beacon scan of MapView running while the map is in the background, so region
 * triggers can still notify. Started by MapView.initialize.
 */
public class BackgroundScanService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        MapView.connectBeacons();
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        MapView.stopBeaconScan();
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
