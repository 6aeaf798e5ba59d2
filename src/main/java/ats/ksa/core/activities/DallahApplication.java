package ats.ksa.core.activities;

import android.content.Context;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.google.firebase.FirebaseApp;
import com.sdk.nearmotion.android_sdk.MyApplication;

/**
 * The app's Application. It extends the map SDK's MyApplication so both hold the same context, and
 * starts the libraries the screens use: Firebase (push token) and Fresco (SimpleDraweeView).
 */
public class DallahApplication extends MyApplication {

    private static DallahApplication instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        FirebaseApp.initializeApp(this);
        Fresco.initialize(this);
    }

    public static DallahApplication getInstance() {
        return instance;
    }

    public static Context getContext() {
        return instance.getApplicationContext();
    }
}
