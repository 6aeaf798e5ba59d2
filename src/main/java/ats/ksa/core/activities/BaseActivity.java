/*
 * Shared base for the screens. onCreate applies the stored language before the superclass runs and
 * records today's date. initialViews then wraps a screen's own layout in the common frame and
 * wires the back, menu and unread-count widgets. The dialogs all use one theme; the loading dialog
 * is a single non-cancelable instance kept in a field, so show and dismiss calls act on the same
 * window. Switching language writes the choice to Settings and reapplies the locale and direction
 * to this screen's resources.
 */
package ats.ksa.core.activities;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import ats.ksa.core.utils.Settings;
import ats.ksa.staff.R;

import java.util.Calendar;
import java.util.Locale;

/**
 * Base of the app's screens: the drawer and title bar around each screen's content, the loading,
 * message and confirm dialogs, the language (locale and layout direction) and the unread count.
 */
public class BaseActivity extends AppCompatActivity {

    /**
     * Runs when the user taps OK on a showMessage dialog.
     */
    public interface OnShowMessageClickHandler {
        void onFinish();
    }

    /**
     * Receives the button picked on a showConfirmMessage dialog; setCancelable(false) stops back
     * presses and outside taps from closing it, so one of the two methods runs per dialog.
     */
    public interface ConfirmDialogHandler {
        void onPositiveButtonClicked();

        void onNegativeButtonClicked();
    }

    /**
     * Null until initialViews runs, so the menu button's handler depends on that call having set
     * it.
     */
    public DrawerLayout drawer;
    /**
     * Created by the first showLoadingDialog and reused after that.
     */
    private Dialog loadingDialog;

    /**
     * Today's date; month is 1-based.
     */
    protected int year, month, day;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The locale is applied before super.onCreate so that resources read during creation
        // already use the chosen language.
        setDirection();
        super.onCreate(savedInstanceState);
        Calendar today = Calendar.getInstance();
        year = today.get(Calendar.YEAR);
        // Calendar.MONTH counts from 0, hence the +1: March gives 2 + 1 = 3.
        month = today.get(Calendar.MONTH) + 1;
        day = today.get(Calendar.DAY_OF_MONTH);
    }

    /**
     * Sets the base layout (drawer, title bar) with the given layout as its content. A null title
     * shows the app name; showBack shows the back button, which closes the screen.
     */
    public void initialViews(int layout, String title, String screenName, int menuIndex, boolean showBack) {
        setContentView(R.layout.activity_base);
        ViewGroup content = findViewById(R.id.flContent);
        // attachToRoot true adds the screen's layout under flContent, so its views can be found
        // through this activity.
        getLayoutInflater().inflate(layout, content, true);
        drawer = findViewById(R.id.drawer);
        ((TextView) findViewById(R.id.tvTitle)).setText(title == null ? getString(R.string.app_name) : title);
        View btnBack = findViewById(R.id.btnBack);
        btnBack.setVisibility(showBack ? View.VISIBLE : View.GONE);
        btnBack.setOnClickListener(v -> finish());
        findViewById(R.id.btnMenu).setOnClickListener(v -> drawer.openDrawer(GravityCompat.START));
        // Called here because the count view exists only once activity_base is set.
        setNotificationsCount();
    }

    public void showLoadingDialog() {
        // Reusing one dialog means repeated calls do not stack several spinners.
        if (loadingDialog == null) {
            loadingDialog = new Dialog(this, R.style.show_message_dialog_theme);
            loadingDialog.setContentView(new ProgressBar(this));
            loadingDialog.setCancelable(false);
        }
        // Nothing is shown over a finishing screen, or a second time while the dialog is already
        // visible.
        if (!isFinishing() && !loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    public void dismissLoadingDialog() {
        // Does nothing if the dialog was never created or is already hidden.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    public void showMessage(String message) {
        // The cast selects the handler overload; a bare null would be ambiguous with the
        // String-tag version.
        showMessage(message, (OnShowMessageClickHandler) null);
    }

    /**
     * With the tag "FINISH" the screen closes after OK.
     */
    public void showMessage(String message, String tag) {
        // Any other tag, including null, gives an OK button that only closes the dialog.
        showMessage(message, "FINISH".equals(tag) ? this::finish : null);
    }

    public void showMessage(String message, OnShowMessageClickHandler handler) {
        // No dialog appears once the screen is finishing, so in that case the handler never runs.
        if (isFinishing()) return;
        new AlertDialog.Builder(this, R.style.show_message_dialog_theme)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(R.string.ok, (dialog, which) -> {
                    if (handler != null) handler.onFinish();
                })
                .show();
    }

    /**
     * The handler is called without a null check, so callers must pass one.
     */
    public void showConfirmMessage(String message, ConfirmDialogHandler handler) {
        new AlertDialog.Builder(this, R.style.show_message_dialog_theme)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(R.string.ok, (dialog, which) -> handler.onPositiveButtonClicked())
                .setNegativeButton(R.string.cancel, (dialog, which) -> handler.onNegativeButtonClicked())
                .show();
    }

    /**
     * Opens the screen; without addToBackStack this one closes.
     */
    public void goToActivity(Class<?> activity, boolean addToBackStack) {
        startActivity(new Intent(this, activity));
        // With false, this screen finishes right after starting the next one, so the back button
        // skips it.
        if (!addToBackStack) finish();
    }

    public void goToActivity(Class<?> activity, Bundle extras) {
        // Unlike the other overload, this one always leaves the current screen open.
        startActivity(new Intent(this, activity).putExtras(extras));
    }

    public Context getContext() {
        return this;
    }

    /**
     * Applies the selected language's locale and layout direction to this screen.
     */
    public void setDirection() {
        // Any language other than English gets Arabic; deriving the layout direction from the
        // locale lays Arabic out right to left.
        Locale locale = new Locale(Settings.getInstance(this).isEnglishLanguageSelected() ? "en" : "ar");
        Locale.setDefault(locale);
        Configuration config = getResources().getConfiguration();
        config.setLocale(locale);
        config.setLayoutDirection(locale);
        // This updates this activity's Resources, so strings loaded afterwards come from the new
        // locale.
        getResources().updateConfiguration(config, getResources().getDisplayMetrics());
        // Sets the direction on the window's root view so the views under it follow the new
        // direction.
        getWindow().getDecorView().setLayoutDirection(config.getLayoutDirection());
    }

    public void switchLanguage() {
        Settings settings = Settings.getInstance(this);
        // Toggles between the two languages, then reapplies the locale to this screen only.
        settings.setLanguage(settings.isEnglishLanguageSelected() ? Settings.LANG_ARABIC : Settings.LANG_ENGLISH);
        setDirection();
    }

    /**
     * Shows the stored unread-notifications count in the title bar, hidden at 0.
     */
    public void setNotificationsCount() {
        TextView tvCount = findViewById(R.id.tvNotificationsCount);
        // Screens built without the title-bar counter return here unchanged.
        if (tvCount == null) return;
        int count = Settings.getInstance(this).getUnreadNotificationsCount();
        tvCount.setText(String.valueOf(count));
        tvCount.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
    }
}
