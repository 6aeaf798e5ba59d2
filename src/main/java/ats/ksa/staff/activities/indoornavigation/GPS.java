/*
 * Activity that only sets the GPS layout as its content, with no further state or behaviour.
 */
package ats.ksa.staff.activities.indoornavigation;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import ats.ksa.staff.R;

public class GPS extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gps);
    }
}
