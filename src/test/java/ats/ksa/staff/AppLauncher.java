/*
 * Builds the real login screen under Robolectric, prints its texts, and can then sign in and build
 * whatever screen the login requests. The launch loop pumps the main looper while the real network
 * call runs, and print walks the decor view tree depth first.
 */
package ats.ksa.staff;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import ats.ksa.staff.activities.LoginActivity;

import com.squareup.picasso.PicassoProvider;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app (LoginActivity) under Robolectric against the HR server that -Dhr.server names,
 * prints the screen, and with -Duser and -Dpassword signs in and prints the screen that follows.
 * See README; not part of the test run.
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {

    @Test
    public void launch() throws Exception {
        // Reporting a Dalvik VM makes Retrofit post its callbacks to the main looper, which the
        // wait loop below then runs.
        System.setProperty("java.vm.name", "Dalvik");
        // Registers Picasso's provider so that screens loading images find Picasso set up.
        Robolectric.setupContentProvider(PicassoProvider.class);
        Activity screen = Robolectric.buildActivity(LoginActivity.class).setup().get();
        print(screen);
        // Without -Duser only the login screen is printed; a missing -Dpassword is typed as empty
        // text.
        if (System.getProperty("user") == null) return;
        ((TextView) screen.findViewById(R.id.etUsername)).setText(System.getProperty("user"));
        ((TextView) screen.findViewById(R.id.etPassword)).setText(System.getProperty("password", ""));
        screen.findViewById(R.id.btnLogin).performClick();
        // Runs at most 100 rounds, each advancing the looper clock by 100 ms and sleeping 20 ms of
        // real time so the network answer can arrive. peek leaves the intent in place for the get
        // below.
        for (int i = 0; i < 100 && shadowOf(screen).peekNextStartedActivity() == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        // Null when login opened nothing, for example after a wrong password; the login screen is
        // then printed a second time.
        Intent next = shadowOf(screen).getNextStartedActivity();
        if (next != null) {
            // Builds the requested class with the same intent so that its extras reach it, then
            // runs 2 s of main-looper work before printing.
            screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        }
        print(screen);
    }

    private static void print(Activity screen) {
        System.out.println("=== " + screen.getClass().getSimpleName());
        print(screen.getWindow().getDecorView());
    }

    private static void print(View view) {
        // A hidden or gone view is skipped together with its whole subtree.
        if (view.getVisibility() != View.VISIBLE) return;
        // Buttons and edit fields are TextViews too, so their labels and typed text are printed as
        // well.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i));
        }
    }
}
