package com.sdk.nearmotion.android_sdk;

import android.app.Application;
import android.content.Context;

/**
 * The map SDK's Application: MapView reads the application context from it.
 */
public class MyApplication extends Application {

    private static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
    }

    public static Context getAppContext() {
        return context;
    }
}
