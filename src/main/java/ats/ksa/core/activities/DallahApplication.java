package ats.ksa.core.activities;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import ats.ksa.staff.R;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.google.firebase.FirebaseApp;
import com.sdk.nearmotion.android_sdk.MyApplication;

/**
 * The app's Application. It extends the map SDK's MyApplication so both hold the same context, and
 * starts the libraries the screens use: Firebase (push token) and Fresco (SimpleDraweeView), and
 * the notification channel MyGcmListenerService posts to.
 */
public class DallahApplication extends MyApplication {

    private static DallahApplication instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        FirebaseApp.initializeApp(this);
        Fresco.initialize(this);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            getSystemService(NotificationManager.class).createNotificationChannel(new NotificationChannel(
                    "FirstActivity", getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT));
        }
    }

    public static DallahApplication getInstance() {
        return instance;
    }

    public static Context getContext() {
        return instance.getApplicationContext();
    }
}
