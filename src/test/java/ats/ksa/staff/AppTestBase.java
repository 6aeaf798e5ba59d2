package ats.ksa.staff;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import ats.ksa.core.net.webservice_new.ApiCaller;
import ats.ksa.core.utils.Settings;
import ats.ksa.staff.activities.LoginActivity;
import ats.ksa.staff.activities.MainActivity;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.squareup.picasso.PicassoProvider;

import hrstub.HrServer;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.function.Function;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import retrofit2.Retrofit;

/**
 * Runs the app under Robolectric against the HR server stand-in (stubs/server), started once on a
 * free port with the hr.server setting pointed at it, its data reset before each test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    protected static HrServer server;

    @Before
    public void startServer() throws Exception {
        if (server == null) {
            // As on a phone, Retrofit then delivers its callbacks on the main looper.
            System.setProperty("java.vm.name", "Dalvik");
            server = new HrServer(0, new File("stubs/server/seed.json")).start();
            System.setProperty("hr.server", "http://127.0.0.1:" + server.port());
        } else {
            // Calls the last test left running end first, while its session is still known, so
            // none of them reaches this test's settings or dialogs.
            settle();
            ShadowDialog.reset();
            ShadowAlertDialog.reset();
        }
        server.reset();
        // Settings and FileProvider keep the first test's preferences and cache folder; each test
        // has its own.
        Field instance = Settings.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        // The host starts no content providers; Picasso takes its context from its provider.
        Robolectric.setupContentProvider(PicassoProvider.class);
    }

    /** Runs the main looper (and its clock) until the condition holds; fails after 15 s. */
    protected static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** Waits until no server call is running and every answer has been handled. */
    protected static void settle() {
        try {
            Object handler = Proxy.getInvocationHandler(ApiCaller.getRequestApi());
            Field retrofit = handler.getClass().getDeclaredField("this$0");
            retrofit.setAccessible(true);
            Dispatcher calls = ((OkHttpClient) ((Retrofit) retrofit.get(handler)).callFactory()).dispatcher();
            waitFor(() -> calls.runningCallsCount() == 0 && shadowOf(Looper.getMainLooper()).isIdle());
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }

    protected static <T extends Activity> T start(Class<T> type) {
        return Robolectric.buildActivity(type).setup().get();
    }

    /** Starts the activity the intent names, as the system would. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T start(Intent intent) throws ClassNotFoundException {
        Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Waits for the activity to start another one and returns that one's intent. */
    protected static Intent nextStarted(Activity from) {
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null);
        return next[0];
    }

    /** Taps the home screen's tile at the index and starts the screen it opens. */
    protected static <T extends Activity> T openTile(MainActivity main, int index) throws Exception {
        RecyclerView tiles = main.findViewById(R.id.rvActiveService);
        tiles.scrollToPosition(index);
        waitFor(() -> tiles.findViewHolderForAdapterPosition(index) != null);
        tiles.findViewHolderForAdapterPosition(index).itemView.performClick();
        return start(nextStarted(main));
    }

    /** Waits until the list shows the number of rows and returns each row's text. */
    protected static List<String> rowTexts(RecyclerView list, int count, Function<View, String> text) {
        List<String> texts = new ArrayList<>();
        waitFor(() -> {
            texts.clear();
            for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getItemCount(); i++) {
                RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(i);
                if (row == null) return false;
                texts.add(text.apply(row.itemView));
            }
            return list.getAdapter() != null && texts.size() == count;
        });
        return texts;
    }

    /** The stub's row of the table whose key holds the value, or null. */
    protected static JsonObject stored(String table, String key, int value) {
        for (JsonElement e : server.table(table)) {
            if (e.getAsJsonObject().get(key).getAsInt() == value) return e.getAsJsonObject();
        }
        return null;
    }

    /** Types the user's name and password on the login screen and taps Login. */
    protected static void typeLogin(LoginActivity login, String username, String password) {
        ((TextView) login.findViewById(R.id.etUsername)).setText(username);
        ((TextView) login.findViewById(R.id.etPassword)).setText(password);
        login.findViewById(R.id.btnLogin).performClick();
    }

    /** Signs in through the login screen and returns the home screen it opens. */
    protected static MainActivity signIn(String username, String password) throws Exception {
        LoginActivity login = start(LoginActivity.class);
        typeLogin(login, username, password);
        return start(nextStarted(login));
    }

    /** Waits for a message dialog, taps its OK and returns its message. */
    protected static String waitForMessage() {
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        String message = shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
        tapDialog(AlertDialog.BUTTON_POSITIVE);
        return message;
    }

    /** Taps the button (AlertDialog.BUTTON_POSITIVE, ...) of the latest message dialog. */
    protected static void tapDialog(int which) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(which).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    protected static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }
}
