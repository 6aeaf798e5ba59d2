/*
 * Drives the indoor navigation screen under Robolectric against the stub server from AppTestBase.
 * A support request's location pick runs through the location permission, the map's WebView bridge
 * and an activity result that comes back into the created request. Missing network, Bluetooth or
 * GPS sends the map to another screen instead. The later tests call MapView's static route, beacon
 * and geometry helpers directly, so they share MapView's static lists and several of them clear
 * those lists when done. Before each test the map's base URL is pointed at the stub server and
 * Bluetooth is turned on, so each test changes only the condition it checks.
 */
package ats.ksa.staff;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.provider.Settings;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import ats.ksa.staff.activities.indoornavigation.Bluetooth;
import ats.ksa.staff.activities.indoornavigation.GPS;
import ats.ksa.staff.activities.indoornavigation.IndoorNavigationActivity;
import ats.ksa.staff.activities.indoornavigation.InternetConnection;
import ats.ksa.staff.activities.indoornavigation.JavaScriptInterface;
import ats.ksa.staff.activities.support.CreateSupportRequestActivity;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.mapbox.geojson.Point;
import com.mapbox.geojson.Polygon;
import com.sdk.nearmotion.android_sdk.MapView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

/** The indoor map, its location pick for a support request, and the screens it opens instead. */
public class IndoorMapTest extends AppTestBase {

    @Before
    public void mapOnTheStub() {
        // The map page's address is built from this property, so the stub server's address plus a
        // trailing slash makes the map load that server's /indoor/map.html, as the first test
        // asserts.
        System.setProperty(IndoorNavigationActivity.MAP_BASE_URL_PROPERTY, System.getProperty("hr.server") + "/");
        // Bluetooth starts enabled because with it off the map opens the Bluetooth screen instead
        // of loading the page, as the Bluetooth test shows.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
    }

    /** Signs in as 1002 and opens the create-support screen through the support tile and its button. */
    private static CreateSupportRequestActivity openCreateSupport() throws Exception {
        // For user 1002, tile index 4 is the last of that user's five tiles, the maintenance
        // requests list, whose floating add button starts the create-support screen.
        Activity list = openTile(signIn("1002", "pass1002"), 4);
        list.findViewById(R.id.fab).performClick();
        CreateSupportRequestActivity create = start(nextStarted(list));
        // The issue types load behind the loading dialog.
        settle();
        return create;
    }

    /** Taps the location button and answers the system's permission request with the result. */
    private static void chooseLocation(CreateSupportRequestActivity create, int result) {
        create.findViewById(R.id.btn_select_location).performClick();
        // The recorded request code and permission array are handed back unchanged at the end, so
        // the activity's result callback sees the same request it made.
        ShadowActivity.PermissionsRequest asked = shadowOf(create).getLastRequestedPermission();
        // The system's permission dialog.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(create).getNextStartedActivity().getAction());
        assertArrayEquals(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, asked.requestedPermissions);
        // Only a grant changes the application's permission state; a denial leaves it ungranted,
        // so a later permission check in the activity agrees with the result array.
        if (result == PackageManager.PERMISSION_GRANTED) {
            shadowOf(create.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        }
        // Robolectric does not answer permission requests by itself, so the callback is invoked
        // directly with a one-element result array.
        create.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{result});
    }

    /**
     * Replaces the shadow connectivity manager's entry for one network type with a NetworkInfo
     * that is CONNECTED or DISCONNECTED in both its detailed and coarse state, with subtype 0 and
     * marked available; the offline test calls it for both mobile and Wi-Fi so that neither
     * reports a connection.
     */
    private static void setNetwork(int type, boolean connected) {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setNetworkInfo(type, ShadowNetworkInfo.newInstance(
                connected ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED, type, 0, true,
                connected ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED));
    }

    /**
     * Walks the whole location pick: permission granted, the create screen starts the map with KEY
     * set to GET_LOCATION, the page reports a point through the bridge, the map's select button
     * finishes it with a result, and the form is then filled and submitted.
     */
    @Test
    public void pointChosenOnTheMapIsSentWithTheCreatedSupportRequest() throws Exception {
        CreateSupportRequestActivity create = openCreateSupport();
        chooseLocation(create, PackageManager.PERMISSION_GRANTED);
        Intent toMap = nextStarted(create);
        assertEquals("GET_LOCATION", toMap.getStringExtra("KEY"));

        IndoorNavigationActivity map = start(toMap);
        WebView web = map.findViewById(R.id.webView);
        assertEquals(System.getProperty("hr.server") + "/indoor/map.html", shadowOf(web).getLastLoadedUrl());
        // The page's tap hands its point to the app through the bridge.
        ((JavaScriptInterface) shadowOf(web).getJavascriptInterface("Android")).dotCoor(24.7131, 46.6752, 2);
        map.findViewById(R.id.btn_select_location).performClick();
        assertTrue(map.isFinishing());
        // Robolectric does not pass results between activities started on their own, so the map's
        // result code and intent are delivered to the create screen here by hand.
        shadowOf(create).receiveResult(toMap, shadowOf(map).getResultCode(), shadowOf(map).getResultIntent());

        ((TextView) create.findViewById(R.id.edt_location_desc)).setText("Block B, room 12");
        create.findViewById(R.id.edt_issue_type).performClick();
        // Idling the main looper lets the issue-type DialogFragment, tagged fragment_alert, be
        // committed before it is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment types = (DialogFragment) create.getSupportFragmentManager().findFragmentByTag("fragment_alert");
        ListView list = types.requireView().findViewById(R.id.lv_types);
        // performItemClick needs a row view, so the adapter builds one for position 0; this picks
        // the first issue type.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        ((TextView) create.findViewById(R.id.edt_problem)).setText("The light is broken");
        create.findViewById(R.id.btn_submit).performClick();
        // Submission completes asynchronously, so the test waits until the create screen finishes
        // before reading the stub's stored rows.
        waitFor(create::isFinishing);

        JsonArray requests = server.table("supportRequests");
        // The newest request is taken as the last row of the table; its location joins the
        // bridge's three arguments with commas, so 24.7131, 46.6752 and 2 become
        // "24.7131,46.6752,2".
        JsonObject created = requests.get(requests.size() - 1).getAsJsonObject();
        assertEquals("The light is broken", created.get("requestDesc").getAsString());
        assertEquals("24.7131,46.6752,2", created.get("location").getAsString());
    }

    @Test
    public void refusedLocationPermissionShowsTheSettingsAlertInsteadOfTheMap() throws Exception {
        CreateSupportRequestActivity create = openCreateSupport();
        chooseLocation(create, PackageManager.PERMISSION_DENIED);
        assertNull(shadowOf(create).getNextStartedActivity());
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(create.getString(R.string.indoor_location_permission_message), shadowOf(alert).getMessage().toString());
        tapDialog(AlertDialog.BUTTON_POSITIVE);
        Intent settings = nextStarted(create);
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:" + create.getPackageName(), settings.getDataString());
    }

    @Test
    public void offlineOpensInternetConnectionWhoseRetryReopensTheMapOnceOnline() throws Exception {
        setNetwork(ConnectivityManager.TYPE_MOBILE, false);
        setNetwork(ConnectivityManager.TYPE_WIFI, false);
        IndoorNavigationActivity map = start(new Intent(RuntimeEnvironment.getApplication(), IndoorNavigationActivity.class));
        assertTrue(map.isFinishing());
        InternetConnection offline = start(nextStarted(map));
        offline.tryAgain.performClick();
        // While still offline the retry starts nothing, so the user stays on the offline screen.
        assertNull(shadowOf(offline).getNextStartedActivity());

        setNetwork(ConnectivityManager.TYPE_WIFI, true);
        offline.tryAgain.performClick();
        IndoorNavigationActivity reopened = start(nextStarted(offline));
        assertEquals(IndoorNavigationActivity.mapUrl(), shadowOf((WebView) reopened.findViewById(R.id.webView)).getLastLoadedUrl());
    }

    @Test
    public void bluetoothOffOpensBluetoothAndGpsOffOpensGps() throws Exception {
        Intent toMap = new Intent(RuntimeEnvironment.getApplication(), IndoorNavigationActivity.class);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
        IndoorNavigationActivity map = start(toMap);
        assertEquals(Bluetooth.class, start(nextStarted(map)).getClass());

        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        LocationManager location = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(location).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        map = start(toMap);
        assertTrue(map.isFinishing());
        assertEquals(GPS.class, start(nextStarted(map)).getClass());
    }

    @Test
    public void bridgeReachesMapViewAndItsPointInPolygonRulesHold() throws Exception {
        JavaScriptInterface bridge = new JavaScriptInterface();
        bridge.mapZ(3);
        assertEquals(3, MapView.routeFloor);
        bridge.callFromJS("{\"features\":[{\"type\":\"Feature\",\"geometry\":{\"type\":\"LineString\","
                + "\"coordinates\":[[46.6741,24.7121],[46.6759,24.7139]]}}]}");
        assertEquals(1, MapView.routeSegments.size());
        bridge.clearRoute();
        assertEquals(0, MapView.routeSegments.size());

        // An L-shaped floor: its notch is inside the bounding box but outside the floor.
        Polygon floor = Polygon.fromLngLats(List.of(List.of(Point.fromLngLat(0, 0), Point.fromLngLat(4, 0),
                Point.fromLngLat(4, 2), Point.fromLngLat(2, 2), Point.fromLngLat(2, 4), Point.fromLngLat(0, 4), Point.fromLngLat(0, 0))));
        // (1,3) lies in the upper arm and (3,1) in the right arm, so both are inside; (3,3) is in
        // the notch, inside the 0 to 4 box but outside the polygon, so a bounding-box test alone
        // would wrongly accept it; (5,1) lies beyond x = 4.
        assertTrue(MapView.polygonContains(floor, Point.fromLngLat(1, 3)));
        assertTrue(MapView.polygonContains(floor, Point.fromLngLat(3, 1)));
        assertFalse(MapView.polygonContains(floor, Point.fromLngLat(3, 3)));
        assertFalse(MapView.polygonContains(floor, Point.fromLngLat(5, 1)));

        // Ahead means within 30 degrees of the segment's bearing and 3 m of the last point.
        MapView.segmentBearing = 90;
        // With the bearing at 90, east in the labelled cases, 0.00002 degrees of longitude at
        // latitude 24.713 is about 2 m, inside the 3 m limit. The 73-degree point is 17 degrees
        // off the bearing and accepted, while the 33-degree point is 57 degrees off and rejected.
        // West is 180 degrees off, and 0.0001 degrees east is about 10 m, past the limit.
        Point last = Point.fromLngLat(46.6750, 24.7130);
        assertTrue(MapView.isInFrontArea(last, Point.fromLngLat(46.67502, 24.7130)));       // 2 m east
        assertTrue(MapView.isInFrontArea(last, Point.fromLngLat(46.67502, 24.7130054)));    // 2 m at 73 degrees
        assertFalse(MapView.isInFrontArea(last, Point.fromLngLat(46.67501, 24.713014)));    // 2 m at 33 degrees
        assertFalse(MapView.isInFrontArea(last, Point.fromLngLat(46.67498, 24.7130)));      // 2 m west
        assertFalse(MapView.isInFrontArea(last, Point.fromLngLat(46.67510, 24.7130)));      // 10 m east
    }

    @Test
    public void routeFeaturesParseApartAndDistanceToASegmentIsMeasured() throws Exception {
        MapView.parseRouteJson("{\"features\":["
                + "{\"type\":\"Feature\",\"geometry\":{\"type\":\"LineString\",\"coordinates\":[[46.6741,24.7121],[46.6759,24.7139]]}},"
                + "{\"type\":\"Feature\",\"geometry\":{\"type\":\"Point\",\"coordinates\":[46.6759,24.7139]},\"properties\":{\"\":\"[5]\",\"routepoint\":\"Lift A\"}},"
                + "{\"type\":\"Feature\",\"geometry\":{\"type\":\"LineString\",\"coordinates\":[[46.6759,24.7139],[46.6741,24.7157]]}},"
                + "{\"type\":\"Feature\",\"geometry\":{\"type\":\"Point\",\"coordinates\":[46.6741,24.7157]},\"properties\":{\"\":\"[7]\",\"routepoint\":\"Lift B\"}}]}");
        assertEquals(2, MapView.routeSegments.size());
        assertEquals(2, MapView.routePoints.size());
        assertEquals(7, MapView.routeRegionId);
        // The second segment is its own line: its middle lies on it.
        assertEquals(0, MapView.distanceToSegment(Point.fromLngLat(46.6750, 24.7148), MapView.routeSegments.get(1)), 1e-9);
        // Off the first segment's middle by 0.001 degrees each way.
        assertEquals(Math.sqrt(2), MapView.distanceToSegment(Point.fromLngLat(46.6760, 24.7120), MapView.routeSegments.get(0)), 1e-6);
        // Clearing the static segments keeps this route out of the tests that follow.
        MapView.clearRouteSegments();
    }

    @Test
    public void enterTransitionsAreFoundOnePerChange() {
        // Two enter rules, named Lift A and Lift B, watch the beacon ids in their last argument, 5
        // and 7.
        MapView.triggerRules.clear();
        MapView.triggerRules.add(new MapView.TriggerRule(new ArrayList<>(), 1, "Lift A", null, "custom", "enter", new ArrayList<>(List.of(5))));
        MapView.triggerRules.add(new MapView.TriggerRule(new ArrayList<>(), 2, "Lift B", null, "custom", "enter", new ArrayList<>(List.of(7))));
        MapView.activeReadings.clear();
        // The first call, with no active readings, sets the baseline. Adding beacon 5 then yields
        // Lift A's rule and adding beacon 7 yields Lift B's. A third call with nothing new yields
        // null, so a rule comes back only when the readings changed since the previous call.
        MapView.detectTransition();
        MapView.activeReadings.add(new MapView.BeaconReading(1, null, "near", "u", "1", "5", 5));
        assertEquals("Lift A", MapView.detectTransition().name);
        MapView.activeReadings.add(new MapView.BeaconReading(1, null, "near", "u", "1", "7", 7));
        assertEquals("Lift B", MapView.detectTransition().name);
        assertNull(MapView.detectTransition());
        MapView.activeReadings.clear();
        MapView.triggerRules.clear();
    }

    @Test
    public void sevenBeaconsInRangeStayActiveAndRecentKeysStayFew() throws Exception {
        List<MapView.RangeEntry> ranges = new ArrayList<>();
        for (int i = 1; i <= 7; i++) {
            MapView.beaconReadings.add(new MapView.BeaconReading(1, "near", "u", "1", String.valueOf(i), 0));
            MapView.RangeEntry range = new MapView.RangeEntry();
            range.proximityId = "\"U+1+" + i + "\"";
            range.location = new MapView.GeoLocation(46.675, 24.713, 1);
            range.rangeId = i;
            ranges.add(range);
        }
        MapView.rangeEntries = ranges;
        MapView.recentKeys.clear();
        MapView.matchBeaconsToRoute();
        assertEquals(7, MapView.activeReadings.size());
        assertTrue(MapView.recentKeys.size() < 7);
        MapView.beaconReadings.clear();
        MapView.activeReadings.clear();
        MapView.recentKeys.clear();
        // A configuration answer that can't be read leaves the configuration unloaded.
        MapView.QaribClient client = new MapView.QaribClient("examplecorp", "", "");
        // The client's base URL is replaced with a path on the stub server on loopback, reached
        // through server.port(), so the request reaches the stub but gets an answer that is not a
        // configuration.
        client.baseUrl = "http://127.0.0.1:" + server.port() + "/none";
        assertThrows(IOException.class, client::getConfiguration);
    }

    @Test
    public void leavingATransitPointReachesThePageAsRecvMssg() {
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        MapView.webView = new WebView(page);
        page.setContentView(MapView.webView);
        MapView.sendNoTransit();
        waitFor(() -> "javascript:recvMssg(\"transit\",\"NO-TRANSIT\")".equals(shadowOf(MapView.webView).getLastEvaluatedJavascript()));
    }
}
