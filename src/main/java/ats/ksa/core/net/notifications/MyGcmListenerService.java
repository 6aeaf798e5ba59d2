/*
 * Receives Firebase Cloud Messaging messages and turns each one into a local notification.
 * onMessageReceived reads a title, body and type from the message's data map and passes them to
 * showNotification. showNotification posts a notification that opens LoginActivity with a
 * launched-from-notification extra. Each posted notification uses id 1, so a newer one replaces
 * the one shown before it.
 */
package ats.ksa.core.net.notifications;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.RingtoneManager;

import androidx.core.app.NotificationCompat;

import ats.ksa.staff.R;
import ats.ksa.staff.activities.LoginActivity;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;

public class MyGcmListenerService extends FirebaseMessagingService {

    /**
     * Extra key set to true on the intent that the notification opens.
     */
    public static final String LAUNCHED_FROM_NOTIFICATION = "LaunchedFromNotification";
    private static final String TAG = "MyGcmListenerService";
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        // An exception thrown while reading the message or posting the notification is caught and
        // printed here, so it does not propagate out of the messaging callback.
        try {
            String title = getString(R.string.app_name);
            String body = null;
            String type = null;
            Map<String, String> data = remoteMessage.getData();
            // With a non-empty data map, all three values replace the defaults, and a missing key
            // yields null. For example, data holding only body leaves the title null instead of
            // the app name. With no data, the title stays the app name and the body is null.
            if (data != null) {
                if (data.size() > 0) {
                    title = data.get("title");
                    body = data.get("body");
                    type = data.get("type");
                }
            }
            showNotification(title, body, type);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showNotification(String title, String message, String type) {
        Intent intent = new Intent(this, LoginActivity.class);
        intent.putExtra(LAUNCHED_FROM_NOTIFICATION, true);
        // Request code 0 with FLAG_UPDATE_CURRENT reuses the same PendingIntent on every call and
        // refreshes its extras.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, "FirstActivity")
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(title)
                .setContentText(message);
        notificationBuilder.setContentIntent(pendingIntent);
        notificationBuilder.setLights(Color.BLUE, 500, 500);
        // Entries alternate off and on durations, starting with a delay: a 500 ms wait, then four
        // 500 ms buzzes separated by 500 ms pauses, 4.5 s in all.
        long[] pattern = {500, 500, 500, 500, 500, 500, 500, 500, 500};
        notificationBuilder.setVibrate(pattern);
        notificationBuilder.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.notify(1, notificationBuilder.build());
    }
}
