/*
 * Small view helpers: a press animation, and a lookup from notification category codes to drawable
 * icons.
 */
package ats.ksa.core.utils;

import android.view.View;

import ats.ksa.staff.R;

public class Utils {

    /**
     * A short press-down effect on the tapped view.
     */
    public static void animateClickingButton(View view) {
        // Shrinks the view to 95% over 80 ms, then the end action scales it back to full size over
        // another 80 ms, about 160 ms in all.
        view.animate().scaleX(0.95f).scaleY(0.95f).setDuration(80)
                .withEndAction(() -> view.animate().scaleX(1f).scaleY(1f).setDuration(80))
                .start();
    }

    /**
     * The icon of a notification category (Constants.CAT_*); 0 for any other code.
     */
    public static int getIconResourceId(String code) {
        // A switch on a String throws NullPointerException for null, so callers must pass a
        // non-null code.
        switch (code) {
            case Constants.CAT_VACATIONS:
                return R.drawable.ic_hr_home_holidays;
            case Constants.CAT_LOANS:
                return R.drawable.ic_hr_home_loan;
            case Constants.CAT_TICKETS:
                return R.drawable.ic_hr_home_tickets;
            case Constants.CAT_RESUMPTIONS:
                return R.drawable.ic_resumption;
            case Constants.CAT_OVERTIME:
                return R.drawable.ic_time_management;
            default:
                return 0;
        }
    }
}
