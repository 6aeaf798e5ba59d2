/*
 * Activity that builds its screen with the base activity's initialViews, passing the Bluetooth
 * layout, the indoor-navigation title and its own class name.
 */
package ats.ksa.staff.activities.indoornavigation;

import android.os.Bundle;

import ats.ksa.core.activities.BaseActivity;
import ats.ksa.staff.R;

public class Bluetooth extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initialViews(R.layout.activity_bluetooth,getString(R.string.indoor_navigation),this.getClass().getSimpleName(),-1,true);
    }
}
