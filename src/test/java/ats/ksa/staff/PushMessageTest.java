/*
 * Delivers Firebase data messages straight to a MyGcmListenerService built by Robolectric and
 * reads what the NotificationManager shadow recorded. A message with title, body and type is
 * checked for its text, its registered channel and a tap intent that opens LoginActivity with the
 * launched-from-notification flag. An empty message is checked for falling back to the app name as
 * its title.
 */
package ats.ksa.staff;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import ats.ksa.core.net.notifications.MyGcmListenerService;
import ats.ksa.staff.activities.LoginActivity;

import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A push message shows a notification that opens the app. */
@RunWith(RobolectricTestRunner.class)
public class PushMessageTest {

    /**
     * Reads the notification with id 1, so each test posts exactly one message through a service
     * created by setupService.
     */
    private Notification receive(Bundle data) {
        Robolectric.setupService(MyGcmListenerService.class).onMessageReceived(new RemoteMessage(data));
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        return shadowOf(manager).getNotification(1);
    }

    @Test
    public void aMessagePostsItsTitleAndBodyAndTheTapOpensLogin() {
        Bundle data = new Bundle();
        data.putString("title", "Vacation approved");
        data.putString("body", "Your annual vacation was approved.");
        data.putString("type", "200");
        Notification notification = receive(data);
        assertEquals("Vacation approved", shadowOf(notification).getContentTitle());
        assertEquals("Your annual vacation was approved.", shadowOf(notification).getContentText());
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification must name a channel the manager knows, so this lookup checks that the
        // service registered it before posting.
        assertTrue(manager.getNotificationChannel(notification.getChannelId()) != null);
        // The content PendingIntent's saved intent is what a tap on the notification would start.
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(LoginActivity.class.getName(), tap.getComponent().getClassName());
        assertTrue(tap.getBooleanExtra(MyGcmListenerService.LAUNCHED_FROM_NOTIFICATION, false));
    }

    @Test
    public void aMessageWithoutDataTakesTheAppNameAsTitle() {
        Notification notification = receive(new Bundle());
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.app_name), shadowOf(notification).getContentTitle());
    }
}
