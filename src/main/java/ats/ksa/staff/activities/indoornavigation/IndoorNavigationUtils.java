package ats.ksa.staff.activities.indoornavigation;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import ats.ksa.staff.R;

public class IndoorNavigationUtils {

    /**
     * Tells the user the map needs the location permission, which was refused; its settings
     * button opens the app's details page in the system settings, where it can be granted.
     */
    public static void showSettingAlert(Activity activity) {
        new AlertDialog.Builder(activity)
                .setTitle(R.string.indoor_location_permission_title)
                .setMessage(R.string.indoor_location_permission_message)
                .setNegativeButton(R.string.cancel, (dialog, which) -> dialog.dismiss())
                .setPositiveButton(R.string.indoor_settings, (dialog, which) -> {
                    dialog.dismiss();
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                            Uri.fromParts("package", activity.getPackageName(), null));
                    activity.startActivity(intent);
                })
                .show();
    }
}
