package ats.ksa.staff.activities.indoornavigation;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;

import androidx.core.content.ContextCompat;

import com.sdk.nearmotion.android_sdk.MapView;

import ats.ksa.staff.R;

/**
 * The indoor map: the map SDK's web page in a WebView, joined to MapView through the
 * JavaScriptInterface bridge. Offline, or with Bluetooth or GPS off, it opens the screen that says
 * so instead. Opened with the extra KEY = "GET_LOCATION", its select button returns the point
 * last chosen on the map as the string extras LATITUDE, LONGITUDE and ZLEVEL.
 */
public class IndoorNavigationActivity extends MapView {

    public static final String GET_LOCATION = "GET_LOCATION";

    /** Java system property that replaces the web map's base address (e.g. a local server). */
    public static final String MAP_BASE_URL_PROPERTY = "staff.map.base.url";
    public static final String MAP_BASE_URL = "https://map.example/";
    public static final String MAP_PATH = "indoor/map.html";

    private LocationManager locationManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!InternetConnection.isNetworkAvaliable(this)) {
            openInstead(InternetConnection.class);
            return;
        }
        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (bluetoothAdapter != null && !bluetoothAdapter.isEnabled()) {
            openInstead(Bluetooth.class);
            return;
        }
        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            openInstead(GPS.class);
            return;
        }
        setContentView(R.layout.activity_indoor_navigation);
        WebView webView = findViewById(R.id.webView);
        Button shareButton = findViewById(R.id.btn_share);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.addJavascriptInterface(new JavaScriptInterface(), "Android");
        webView.setWebViewClient(new CustomWebViewClient());
        webView.loadUrl(mapUrl());

        if (GET_LOCATION.equals(getIntent().getStringExtra("KEY"))) {
            // MapView turns the share button into a share-my-position button once it knows where
            // the user is, so the chosen point is returned by a button of its own.
            shareButton.setVisibility(View.GONE);
            Button selectButton = findViewById(R.id.btn_select_location);
            selectButton.setVisibility(View.VISIBLE);
            selectButton.setOnClickListener(view -> returnChosenPoint());
        }

        mRequestingLocationUpdates = ContextCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
        if (mRequestingLocationUpdates) {
            locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER,
                    UPDATE_INTERVAL_IN_MILLISECONDS, 0, this);
        }
        MapView.initialize(webView, "", "", "examplecorp", this, shareButton, this);
    }

    /** The web map's address: MAP_PATH under MAP_BASE_URL or the address the property gives. */
    public static String mapUrl() {
        return System.getProperty(MAP_BASE_URL_PROPERTY, MAP_BASE_URL) + MAP_PATH;
    }

    /** Opens the given screen in place of the map. */
    private void openInstead(Class<?> screen) {
        startActivity(new Intent(this, screen));
        finish();
    }

    /** Returns the point the map's dotCoor call stored last, and closes the map. */
    private void returnChosenPoint() {
        Intent data = new Intent();
        data.putExtra("LATITUDE", String.valueOf(snapLatitude));
        data.putExtra("LONGITUDE", String.valueOf(snapLongitude));
        data.putExtra("ZLEVEL", String.valueOf(snapFloor));
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    protected void onDestroy() {
        if (locationManager != null) {
            locationManager.removeUpdates(this);
        }
        super.onDestroy();
    }

    /** The GPS position, which MapView shows when no beacon is in range. */
    @Override
    public void onLocationChanged(Location location) {
        setLastLocation(location.getLongitude(), location.getLatitude());
    }

    /** No sensor is registered: the map's bearing comes from the route. */
    @Override
    public void onSensorChanged(SensorEvent sensorEvent) {
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
