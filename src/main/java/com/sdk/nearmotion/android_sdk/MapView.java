/*
 * Computes an indoor position for a map page shown in a WebView and keeps that page in step with
 * it. Kontakt SDK iBeacon callbacks fill shared static reading lists. Those readings are matched
 * against ranges fetched from a configuration service, reduced to an inverse-distance weighted
 * estimate, snapped onto route legs parsed from GeoJSON, and sent to the page as recvMssg(...)
 * JavaScript calls. A one-second ticker started by initialize runs processGpsUpdate on the UI
 * thread and chooses between beacon estimates and the last GPS coordinates; scan callbacks, HTTP
 * threads and that ticker all share the same static lists and flags. initialize has to run first,
 * because it sets the WebView, contexts and proximity manager that the other methods use, and the
 * configured trigger rules turn beacon matches into system notifications.
 */
package com.sdk.nearmotion.android_sdk;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.TaskStackBuilder;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.BitmapFactory;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.location.Location;
import android.location.LocationListener;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.NotificationCompat;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.SettingsClient;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.openlocationcode.OpenLocationCode;
import com.kontakt.sdk.android.ble.configuration.ScanMode;
import com.kontakt.sdk.android.ble.configuration.ScanPeriod;
import com.kontakt.sdk.android.ble.connection.OnServiceReadyListener;
import com.kontakt.sdk.android.ble.device.BeaconRegion;
import com.kontakt.sdk.android.ble.manager.ProximityManager;
import com.kontakt.sdk.android.ble.manager.ProximityManagerFactory;
import com.kontakt.sdk.android.ble.manager.configuration.FiltersConfigurator;
import com.kontakt.sdk.android.ble.manager.configuration.GeneralConfigurator;
import com.kontakt.sdk.android.ble.manager.configuration.SpacesConfigurator;
import com.kontakt.sdk.android.ble.manager.listeners.EddystoneListener;
import com.kontakt.sdk.android.ble.manager.listeners.IBeaconListener;
import com.kontakt.sdk.android.ble.manager.listeners.ScanStatusListener;
import com.kontakt.sdk.android.ble.manager.listeners.SecureProfileListener;
import com.kontakt.sdk.android.ble.manager.listeners.SpaceListener;
import com.kontakt.sdk.android.ble.manager.listeners.simple.SimpleEddystoneListener;
import com.kontakt.sdk.android.ble.manager.listeners.simple.SimpleIBeaconListener;
import com.kontakt.sdk.android.common.KontaktSDK;
import com.kontakt.sdk.android.common.profile.IBeaconDevice;
import com.kontakt.sdk.android.common.profile.IBeaconRegion;
import com.kontakt.sdk.android.common.profile.IEddystoneDevice;
import com.kontakt.sdk.android.common.profile.IEddystoneNamespace;
import com.mapbox.geojson.BoundingBox;
import com.mapbox.geojson.LineString;
import com.mapbox.geojson.Point;
import com.mapbox.geojson.Polygon;
import com.mapbox.turf.TurfClassification;
import com.mapbox.turf.TurfMeasurement;
import com.mapbox.turf.TurfTransformation;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Abstract so that a concrete activity can supply the sensor and location callbacks. Nearly all
 * state is static, so every instance, scan callback and worker thread shares one positioning
 * session. initialize builds an anonymous subclass only to get an instance on which startUiTicker
 * can call runOnUiThread.
 */
public abstract class MapView extends AppCompatActivity implements SensorEventListener, LocationListener {

    public boolean isInitialized = true;

    /**
     * Set by initialize. updateLocation replaces its click listener whenever the position changes,
     * so the share sheet carries a link built from the newest Open Location Code and floor.
     */
    public static Button shareButton;
    public static double Currentlat, Currentlng;

    public static final String activityTag = "Activity";
    public static final String TAG = "Activity";
    public static final String TAGG = MapView.class.getSimpleName();

    /*
     *LOCATION SETTINGS
     */
    protected static LocationListener locationListener;


    public static Context applicationContext;
    public static Context MainContext;

    /**
     * Location update intervals in milliseconds; the fastest interval is half the regular one, so
     * it is 750 ms for the 1500 ms default.
     */
    public static final long UPDATE_INTERVAL_IN_MILLISECONDS = 1500;

    public static final long FASTEST_UPDATE_INTERVAL_IN_MILLISECONDS =
            UPDATE_INTERVAL_IN_MILLISECONDS / 2;

    /**
     * Provides access to the Fused Location Provider API.
     */
    public static FusedLocationProviderClient mFusedLocationClient;

    /**
     * Provides access to the Location Settings API.
     */
    public static SettingsClient mSettingsClient;

    /**
     * Stores parameters for requests to the FusedLocationProviderApi.
     */
    public static LocationRequest mLocationRequest;

    public static LocationSettingsRequest mLocationSettingsRequest;

    /**
     * Callback for Location events.
     */
    public static LocationCallback mLocationCallback;


    /**
     * Application context of the context passed to initialize; the notification code builds its
     * channels, intents and icons from it, so notifyTriggers needs initialize to have run.
     */
    public static Context appContext;

    static PendingIntent pendingIntent;

    public static ArrayList<Double> latitudeSamples = new ArrayList<>();
    public static ArrayList<Double> longitudeSamples = new ArrayList<>();
    public static ArrayList<Float> accuracySamples = new ArrayList<Float>();
    public static  ArrayList<String> routeNames = new ArrayList<>();
    public static  ArrayList<String> routeLabels = new ArrayList<>();

    public static final String KEY_REQUESTING_LOCATION_UPDATES = "requesting-location-updates";

    /**
     * Keys for storing activity state in the Bundle.
     */
    public static final String KEY_LOCATION = "location";

    /**
     * Constant used in the location settings dialog.
     */
    public static final int REQUEST_CHECK_SETTINGS = 1;

    /**
     * Represents a geographical location.
     */
    public static Location mCurrentLocation;

    public static long coun1;


    /**
     * Distance advanced along the segment per animation step by animateLocation, which measures
     * along the path in metres; stepAnimation also uses it as the largest accepted jump between
     * consecutive animated points.
     */
    public static double animationStep = .00035;
    /**
     * Used as an angular half-width in degrees rather than a distance: isInRange and
     * animateLocation accept a bearing within plus or minus 35 of the reference, so a reference of
     * 100 gives the window 65 to 135.
     */
    public static double proximityMeters = 35;

    /**
     * Arrival radius in metres for checkProximity, which multiplies Turf's kilometre distance by
     * 1000; a snapped point 2 m from the route end on the route floor triggers arrival().
     */
    public static double closeDistanceMeters = 2.5;
    /**
     * Exponent for inverse-distance weighting in computeWeightedFix: a beacon at distance 2 gets
     * weight 1/4 and one at distance 1 gets weight 1, so nearer beacons dominate quadratically.
     */
    public static double weightExponent = 2;
    /**
     * Last heading passed to sendBearing; updateMapBearing reads it as the old rotation when
     * deciding whether to push a new map bearing.
     */
    public static double currentBearing = 0;
    /**
     * Beacon ticks since the position was last posted to the server; see processGpsUpdate for how
     * it climbs to 11 and resets.
     */
    public static int gpsRetryCount=0;
    /**
     * Most recent coordinates handed in through setLastLocation; processGpsUpdate sends them to
     * updateLocation with floor 0 when no beacon readings are active.
     */
    public static double lastLongitude = 0;
    public static double lastLatitude = 0;
    /**
     * Consecutive ticks without active readings while gpsFallbackAllowed is true; it climbs from 0
     * to 26, and the 27th empty tick makes the first switch to GPS.
     */
    public static int gpsWaitCount = 0;
    /**
     * Location of the range last matched by updateRangeMatches, overwritten on each match.
     */
    public static double routeLatitude = 0;
    public static double routeLongitude = 0;
    /**
     * Snapshot of activeReadings taken at the end of each detectTransition call, so the next call
     * can tell which beacons appeared or vanished.
     */
    public static List<BeaconReading> previousReadings=Collections.synchronizedList(new ArrayList<>());
    /**
     * Trigger rules appended by QaribClient.parseJson from the configuration response and
     * consulted by notifyTriggers and detectTransition.
     */
    public static List<TriggerRule> triggerRules=Collections.synchronizedList(new ArrayList<>());
    /**
     * Ids of triggers that have already produced a notification. notifyTriggers skips any trigger
     * whose id is listed, so a trigger notifies at most once until initialize clears the list.
     */
    public static List<Integer> firedTriggerIds=Collections.synchronizedList(new ArrayList<>());


    public static JsonArray routeArray;


    /**
     * True once parseRouteJson has stored at least one LineString. updateLocation snaps and
     * reroutes only while it is set, and sendArrival and initialize clear it.
     */
    public static boolean routeLoaded = false;

    /**
     * Route legs from parseRouteJson in document order; updateLocation treats the final coordinate
     * of the last leg as the destination.
     */
    public static List<RouteSegment> routeSegments=Collections.synchronizedList(new ArrayList<RouteSegment>());
    /**
     * Point features from the route GeoJSON; checkRangeTriggers measures the user's distance to
     * each one to raise transit messages.
     */
    public static List<RouteFeature> routePoints=Collections.synchronizedList(new ArrayList<RouteFeature>());

    /**
     * When set, the next updateLocation call with a loaded route asks the page for a new route
     * from the current position to the destination and returns without snapping or sending a
     * location. It is set when processGpsUpdate switches source and when updateLocation finds the
     * position far from a leg.
     */
    public static boolean needsTurnCheck=false;

    /**
     * Segment the animation walks along; stepAnimation reads its path and bearing, and
     * animateLocation nulls it when the walk ends.
     */
    public static RouteSegment currentSegment=new RouteSegment();
    /**
     * Latest beacon-based estimate from processGpsUpdate; a latitude of 0.0 marks ticks where no
     * estimate could be made.
     */
    public static GeoFix currentFix=new GeoFix(0.0,0.0,"",0);
    /**
     * Metres already walked along currentSegment by the animation; it goes back to 0 when a
     * segment is finished or abandoned.
     */
    public static double animationProgress = 0;
    /**
     * Heading of the route segment in degrees, set through setSegmentBearing. isInFrontArea
     * centres its forward sector on it, and animateLocation requires it to stay near the segment's
     * own bearing.
     */
    public static double segmentBearing = 0;
    /**
     * Last bearing pushed by updateMapBearing; it is passed back into isInRange as the previous
     * bearing.
     */
    public static double lastMapBearing = 0;
    public static double animationBearing = 0;
    public static double moves = 0;
    /**
     * Set when configuration or a token arrives; updateRouteSnap computes nothing until it is
     * true.
     */
    public static boolean configLoaded = false;


    static double fallbackLatitude=26.284485 ;

    static double fallbackLongitude=50.1979537;

    public static Activity activity;
    /**
     * Set by initialize. All the static senders push their JavaScript calls through this WebView,
     * so nothing reaches the page before initialize has run.
     */
    public static WebView webView;

    /**
     * Scratch result of resolveTrigger, reset to null at the start of every call.
     */
    static TriggerRule matchedTrigger;


    /**
     * Unique id and battery level of the beacon from the latest discovery callback; the
     * battery-posting threads read this field when they run.
     */
    public static BeaconBattery currentBeacon;

    /**
     * Floor used for estimates and snapping. It starts at 1, follows the nearest reading through
     * updateFloor, and takes the floor of each location that updateLocation pushes.
     */
    public static int currentFloor=1;

    /**
     * Number of iBeacon update batches received since the class was loaded.
     */
    public static  long updateCount=0;

    /**
     * While true, updateFloor adopts the first reading's floor without treating it as a change;
     * updateLocation also clears it.
     */
    public static boolean firstFloorUpdate = true;

    public static GeoLocation animatedLocation;
    /**
     * scheduleAnimation queues a step only while this is true; animateLocation and stepAnimation
     * clear it when the walk ends or the heading leaves range.
     */
    public static boolean animationRunning=false;
    /**
     * When true, computeWeightedFix tags estimates with a zone from the forward-sector test and
     * recordRecentKey counts every zoned reading. When false, estimates carry a null zone and only
     * readings within distance 2.0 are counted. Source switches, floor changes and idle recovery
     * set it.
     */
    public static boolean navigationActive=true;

    /**
     * Ticks in a row whose beacon estimate had latitude 0.0; above 10, processGpsUpdate falls back
     * to the position of the most frequent recent beacon.
     */
    public static double idleSeconds = 0;

    /**
     * True while the user stands within 4 m of a route point on a nearby floor; it lets
     * checkRangeTriggers and checkProximity send NO-TRANSIT when transit ends.
     */
    public static boolean transitActive = false;

    /**
     * Stores the heading that isInFrontArea and animateLocation measure against.
     */
    public void setSegmentBearing(Double bearing){
        segmentBearing = bearing;
    }

    /*
     * BEACON DECODE AND READ
     * */
    public static void sortReadingsByDistance(){
        // Bubble-sorts beaconReadings in place by ascending distance. Later steps keep this order,
        // so activeReadings and the lists copied from it hold the nearest beacon first, and
        // computeWeightedFix and updateFloor read the leading entries on that basis. Any exception
        // is logged and leaves the list partly sorted.
        try {
            int n=beaconReadings.size();
            // n+1 passes, each moving the largest remaining distance to the end; for example,
            // [3,1,2] becomes [1,2,3] after the first pass.
            for(int i=n;i>=0;i--){
                for(int j=0;j<n-1;j++){
                    if(beaconReadings.get(j).distance>beaconReadings.get(j+1).distance){
                        swapReadings(j,j+1,beaconReadings);
                    }
                }
            }
        }catch (Exception ex){Log.e("Error","Exception sortReadingsByDistance function \n"+ex.toString());}
    }

    /**
     * Swaps two positions with get and set; a synchronized list locks only single calls, so these
     * three steps are not one atomic operation.
     */
    public static void  swapReadings(int index1,int index2,List<BeaconReading> arrayList){
        try {
            BeaconReading a = arrayList.get(index1);
            arrayList.set(index1,arrayList.get(index2));
            arrayList.set(index2,a);
        }catch (Exception ex){Log.e("Error","Exception from swapReadings function \n "+ex.toString());}
    }

    /**
     * Raw readings from the latest scan batch. onIBeaconsUpdated rebuilds it, onIBeaconDiscovered
     * appends to it and onIBeaconLost trims it, while matchBeaconsToRoute replaces matched entries
     * with copies that carry their configured location.
     */
    public static List<BeaconReading> beaconReadings = Collections.synchronizedList(new ArrayList<>());
    /**
     * Configured ranges from the server, assigned by the configuration thread in initialize. A
     * reading belongs to a range when its uppercased uuid+major+minor key, wrapped in double
     * quotes, equals the range's proximityId.
     */
    public static List<RangeEntry> rangeEntries = Collections.synchronizedList(new ArrayList<>());

    /**
     * Readings whose key matched a configured range, carrying that range's location and floor.
     * matchBeaconsToRoute rebuilds it on each batch, and processGpsUpdate copies it on each tick.
     */
    public static List<BeaconReading> activeReadings = Collections.synchronizedList(new ArrayList<>());
    /**
     * Recent uuid+major+minor keys counted by mostFrequentKey. recordRecentKey and addRecentKey
     * clear it once it holds more than 5 keys, before adding, so it never holds more than 6.
     */
    public static List<String> recentKeys = Collections.synchronizedList(new ArrayList<>());

    // Used in checking for runtime permissions.
    public static final int REQUEST_PERMISSIONS_REQUEST_CODE = 34;
    /**
     * Last position pushed to the page, stored in the GeoCoordinate fields latitude2 and
     * longitude2. computeWeightedFix uses it as the apex of the forward sector, and updateLocation
     * compares against it to skip repeats.
     */
    public static GeoCoordinate lastCoordinate=new GeoCoordinate(46.685622637314594,24.66293322412966);
    public static List<BeaconReading> pendingReadings=Collections.synchronizedList(new ArrayList<>());

    /**
     * Stores the WebView, activity and share button, switches Bluetooth on, and configures the
     * proximity manager for one-second low-latency ranging with the listeners below. It then
     * starts BackgroundScanService, clears stale shared state, fetches token and configuration on
     * a worker thread, and starts the one-second UI ticker. Call it from a thread that has a
     * Looper, because startUiTicker creates a Handler there. An exception stops the remaining
     * steps and is only logged.
     */
    public static void initialize(WebView wV, String client, String key, String compIdentifier, Context mainContext, Button button_share, Activity activity_){
        webView = wV;

        try {
            activity=activity_;
            shareButton =button_share;
            // A device without a Bluetooth adapter makes getDefaultAdapter return null, so this
            // call throws and initialize ends in its catch.
            enableBluetooth();
            KontaktSDK.initialize("YOUR_API_KEY");
            // Replaces the static do-nothing manager declared below. Setting listeners here does
            // not start scanning, which begins in connectProximityManager's service-ready
            // callback.
            proximityManager = ProximityManagerFactory.create(mainContext);
            proximityManager.configuration()
                    .scanPeriod(ScanPeriod.RANGING)
                    .scanMode(ScanMode.LOW_LATENCY)
                    // OnDeviceUpdate callback will be received with 'period' intervals
                    // (in milliseconds) even if no new updates occur.
                    .deviceUpdateCallbackInterval(TimeUnit.SECONDS.toMillis(1));

            // Define region where for which updates are monitored
            Collection<IBeaconRegion> region = new ArrayList<>();
            region.add(new BeaconRegion.Builder()
                    .identifier("My Region")
                    .proximity(UUID.fromString("00000000-0000-0000-0000-000000000000"))
                    .build());
            MainContext=mainContext;
            // Define the scope where the predefined region will be listened
            proximityManager.spaces().iBeaconRegions(region);

            proximityManager.setIBeaconListener(createIBeaconListener());
            proximityManager.setEddystoneListener(createEddystoneListener());

            // Starts BackgroundScanService through an explicit intent built on the application
            // context.
            Intent intent = new Intent(mainContext.getApplicationContext(), BackgroundScanService.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mainContext.startService(intent);

            // Resets route and reading state so that keys, readings and estimates from an earlier
            // session do not feed the first tick; triggerRules is not cleared here and keeps its
            // entries.
            routeLoaded=false;
            activeReadings.clear();
            recentKeys.clear();
            pendingReadings.clear();
            recentFixes.clear();
            rangeEntries.clear();
            beaconReadings.clear();

            appContext = mainContext.getApplicationContext();
            firedTriggerIds.clear();
            applicationContext = MyApplication.getAppContext();
            // Client built from the company identifier, client id and secret; only the worker
            // thread below uses it.
            QaribClient qarib = new QaribClient(compIdentifier,client,key);

            // Android forbids network calls on the main thread, so these run on their own thread.
            // getToken must come first, because getConfiguration sends the token it stores.
            // rangeEntries and configLoaded change only when getConfiguration returns, and an
            // exception leaves both as they were.
            Thread saasCompanyConfig = new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        qarib.getToken();
                        rangeEntries = qarib.getConfiguration();
                        configLoaded = true;

                    } catch (Exception ex) {
                        ex.getMessage();

                    }
                }
            });
            saasCompanyConfig.start();

            // This anonymous subclass gives startUiTicker the instance it needs for runOnUiThread;
            // the empty callbacks only satisfy the interfaces.
            new MapView() {
                @Override
                public void onSensorChanged(SensorEvent sensorEvent) {

                }

                @Override
                public void onAccuracyChanged(Sensor sensor, int i) {

                }

                @Override
                public void onLocationChanged(Location location) {

                }
            }.startUiTicker();

            // Queues one animation step, and only if animationRunning is already true.
            scheduleAnimation();

        }catch (Exception ex){Log.e("Error"," Exception from initialize function \n"+ex.toString());}
    }


    /**
     * Handles the result of the location settings dialog identified by REQUEST_CHECK_SETTINGS: a
     * cancel turns mRequestingLocationUpdates off, and OK leaves it as it was.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Check for the integer request code originally supplied to startResolutionForResult().
        if (requestCode == REQUEST_CHECK_SETTINGS) {
            switch (resultCode) {
                case Activity.RESULT_OK:

                    break;
                case Activity.RESULT_CANCELED:
                    mRequestingLocationUpdates = false;
                    break;
            }
        }
    }

    public static Boolean mRequestingLocationUpdates = false;

    /**
     * Saves the update flag and the last known location under their keys before the superclass
     * saves the view state.
     */
    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        savedInstanceState.putBoolean(KEY_REQUESTING_LOCATION_UPDATES, mRequestingLocationUpdates);
        savedInstanceState.putParcelable(KEY_LOCATION, mCurrentLocation);
        super.onSaveInstanceState(savedInstanceState);
    }

    // Encodes each character as a random key digit followed by the character XORed with the key in hex.
    public static String encodeHexXor(String text) {
        String encoded = "";
        for (int i = 0; i < text.length(); i++) {
            // The key is a single digit from 1 to 9, from rounding random*8+1. The hex part has no
            // fixed width, so decodeHexXor, which reads one key digit and two hex digits, recovers
            // the text only when each char XOR key lies between 0x10 and 0xFF. Example: 'A' (0x41)
            // with key 3 gives 0x42, written 342.
            int key = Math.round((float) Math.random() * 8.0F + 1.0F);
            encoded = encoded + key + Integer.toHexString(text.charAt(i) ^ key) + "-";
        }
        // Drops the trailing dash. Empty input throws here, because lastIndexOf returns -1.
        return encoded.substring(0, encoded.lastIndexOf("-"));
    }


    /**
     * Reads a deep-link URI from the launching intent and takes everything from five characters
     * after the last occurrence of data. It splits that on underscores into latitude, longitude
     * and floor and asks the page to draw a path there; a URI ending in data=26.1_50.2_2 calls
     * drawpath(26.1,50.2,2). Missing parts or non-numeric text throw out of the method, since
     * nothing here catches them.
     */
    public void handleIntentData() {
        Uri data = getIntent().getData();
        String[] latlngfloor = null;
        if (data != null){
            String routeCoordinates = data.toString();
            int i;
            char[] c;
            c = routeCoordinates.toCharArray();
            for (i = 0; i <= c.length -1; i++) {
                // The bound keeps c[i+3] inside the array; later matches overwrite earlier ones.
                if (c[i] == 'd' && i < c.length-3) {
                    if (c[i+1] == 'a' && c[i+2] == 't'&& c[i+3] == 'a') {
                        latlngfloor = routeCoordinates.substring(i+5).split("_");
                    }
                }
            }
            if(latlngfloor!=null) {
                Double lat = Double.parseDouble(latlngfloor[0]);
                Double lng = Double.parseDouble(latlngfloor[1]);
                int floor = Integer.parseInt(latlngfloor[2]);
                webView.evaluateJavascript("drawpath(" + lat + "," + lng + "," + floor + ")",null);
            }
        }

    }

    /**
     * Sorts recentKeys in place so that equal keys sit together, then counts runs and keeps the
     * longest. On a tie, the run that sorts first wins, because only a strictly larger count
     * replaces it. Example: [b, a, a] sorts to [a, a, b] and yields (a, 2); an empty list yields
     * ("", 0), and an exception yields null.
     */
    public static KeyCount mostFrequentKey() {
        try {
            int count=0;
            int maxCount=0;
            String mostFrequent="";
            Double SDK_INT = Double.valueOf(Build.VERSION.SDK_INT);
            if(SDK_INT>=Build.VERSION_CODES.O){
                recentKeys.sort(String.CASE_INSENSITIVE_ORDER);
            }
            if(SDK_INT>=Build.VERSION_CODES.DONUT&&SDK_INT<Build.VERSION_CODES.O){
                Collections.sort(recentKeys);
            }
            for(int key=0;key<recentKeys.size();key++){
                count++;
                // A run ends at the last element or where the next key differs, and count restarts
                // for the next run.
                if(key==recentKeys.size()-1||!recentKeys.get(key).equals(recentKeys.get(key+1))){
                    if(count>maxCount)
                    {mostFrequent=recentKeys.get(key);
                        maxCount=count;}
                    count=0;
                }
            }
            KeyCount keyCount=new KeyCount(mostFrequent,maxCount);
            return keyCount;
        }catch (Exception ex){
            Log.e("Error","Exception from mostFrequentKey function \n "+ex.toString());
            return null;}
    }




    /**
     * Result pair of mostFrequentKey: the key and how many times it occurred in recentKeys.
     */
    public static class KeyCount {
        public String key;
        public int count;
        public KeyCount(String k,int cnt){
            key=k;
            count=cnt;
        }
    }

    /**
     * Unique id and battery level of one beacon, kept in beaconBatteryList so each id is reported
     * once.
     */
    public static class BeaconBattery{
        public String uuid;
        public int batteryLevel;
        public BeaconBattery(String uuid,int batteryLevel){
            this.uuid=uuid;
            this.batteryLevel=batteryLevel;
        }
    }

    /**
     * Computes the bearing from usePoint toward segmentFrom. It pushes that bearing as mapbearing
     * when isInRange accepts it against the last pushed value and currentBearing, then remembers
     * it in lastMapBearing; inputs with a null latitude are ignored.
     */
    public static void updateMapBearing(GeoLocation usePoint,GeoLocation segmentFrom){
        try {
            double oldRotation = currentBearing;
            if(usePoint.latitude!=null&&segmentFrom.latitude!=null){
                double newRotation=bearingBetween(Point.fromLngLat(usePoint.longitude,usePoint.latitude),
                        Point.fromLngLat(segmentFrom.longitude, segmentFrom.latitude));
                    if(isInRange(lastMapBearing, newRotation, oldRotation)){
                        String mssgBearing = "recvMssg(\"mapbearing\",\""+newRotation+"\")";
                        backgroundExecutor.execute(new Runnable() {
                            @Override
                            public void run() {
                                webView.post(new Runnable() {
                                    @Override
                                    public void run() {

                                        webView.evaluateJavascript("javascript:"+mssgBearing, null);
                                    }
                                });

                            }
                        });
                        lastMapBearing = newRotation;
                    }

            }
        }catch (Exception ex){Log.e("Error","Exception from updateMapBearing function \n "+ex.toString());}
    }


    public static int pendingFloorJump = 0;

    /**
     * Builds a window of proximityMeters degrees either side of usedBearing. It returns true when
     * desiredBearing lies between the two normalised ends, provided that both ends are above 0 or
     * previousBearing differs from usedBearing. Example: usedBearing 100 gives ends 135 and 65, so
     * desiredBearing 90 passes.
     */
    public static boolean isInRange(double previousBearing, double usedBearing, double desiredBearing){
        try {
            double rangeHigh = usedBearing + proximityMeters;
            double rangeHigh2 = usedBearing - proximityMeters;
            double highRange1 = normalizeDegrees(rangeHigh);
            double highRange2 = normalizeDegrees(rangeHigh2);
            if(((0 < highRange1 && 0 < highRange2) || previousBearing != usedBearing) && (isBetween(desiredBearing, highRange2, highRange1))) {
                return true;
            }
            return false;
        }catch (Exception ex){Log.e("Error","Exception from isInRange function \n"+ex.toString());}
        return false;
    }

    /**
     * Inclusive and independent of argument order, so isBetween(5, 10, 0) is true.
     */
    public static boolean isBetween(double x, double y, double z){
        try {
            return x >= Math.min(y,z) && x <= Math.max(y,z);
        }catch (Exception ex){Log.e("Error","Exception from isBetween function \n"+ex.toString());}
        return false;
    }

    /**
     * Inclusive at both ends: with min 1 and max 3, random is scaled by 3, truncated to 0..2, and
     * 1 is added.
     */
    public static int randomInt(int min,int max){
        return min + (int)(Math.random() * ((max - min) + 1));
    }

    /**
     * Arithmetic mean of a raw list whose elements must be Double; an empty list gives 0.0/0,
     * which is NaN.
     */
    public static double averageDoubles(ArrayList doubles){
        Double total=0.0;

        for (int i=0;i<doubles.size();i++) {

            total+=(Double) doubles.get(i);
        }
        return total/doubles.size();
    }

    /**
     * Turns the leading readings into one position by inverse-distance weighting and labels it by
     * whether it lies in a narrow sector ahead of lastCoordinate. It empties the list it receives,
     * so callers pass a copy. It returns a 0.0 estimate on floor 0 when no reading carries a
     * usable distance, and null if the outer try fails.
     */
    public static GeoFix computeWeightedFix(List<BeaconReading> readings){
        try {
            List<BeaconReading> l = new ArrayList<>();
            ArrayList<Double> weights = new ArrayList<>();
            ArrayList<Double> sumlatitude = new ArrayList<>();
            ArrayList<Double> sumlongitude = new ArrayList<>();
            Point location1;
            Point location2;
            try {
                int total;
                // Takes at most the first two readings: two when more than three are present, and
                // otherwise one fewer than the list size, so a single reading contributes none.
                if (readings.size() > 3) {
                    total = 2;
                } else {
                    total = readings.size() - 1;

                }
                for (int key = 0; key < total; key++) {
                    l.add(readings.get(key));
                }
                readings.clear();
                if (l.size() > 0) {
                    for (int j = 0; j < l.size(); j++) {

                        // Readings whose distance is -1 are left out of the average.
                        if (l.get(j).distance != -1) {

                            // The weight is 1/distance^weightExponent; a distance of 0 gives an
                            // infinite weight.
                            double wt = 1.0 / Math.pow(l.get(j).distance, weightExponent);
                            weights.add(wt);
                            sumlatitude.add(l.get(j).location.latitude * wt);
                            sumlongitude.add(wt * l.get(j).location.longitude);
                        }
                    }
                }
                if (sumlatitude.size() > 0 && sumlongitude.size() > 0 && weights.size() > 0) {

                    // Both sums are averaged over the same count, so this equals
                    // sum(w*lat)/sum(w). Example: latitudes 10 and 20 at distances 1 and 2 give
                    // weights 1 and 0.25, so the result is (10 + 5)/1.25 = 12.
                    double lat = averageDoubles(sumlatitude) / averageDoubles(weights);
                    double lon = averageDoubles(sumlongitude) / averageDoubles(weights);
                    location1 = Point.fromLngLat(lon, lat);
                    location2 = Point.fromLngLat(lastCoordinate.longitude2, lastCoordinate.latitude2);
                    // While navigating, an estimate inside the forward sector gets zone "" and one
                    // outside it gets "out"; otherwise the zone is null.
                    if (navigationActive) {
                        if (isInFrontArea(location2, location1)) {
                            return new GeoFix(lat, lon, "", currentFloor);
                        } else {
                            return new GeoFix(lat, lon, "out", currentFloor);
                        }
                    } else {
                        navigationActive = false;
                        return new GeoFix(lat, lon, null, currentFloor);
                    }
                }
            } catch (Exception ex) {
                Log.e("Error", "Exception from second computeWeightedFix function \n " + ex.toString());
            }
            // Latitude 0.0 is the no-estimate marker that processGpsUpdate, updateRouteSnap and
            // updateLocation test for.
            return new GeoFix(0.0, 0.0,null,0);
        }catch (Exception ex){Log.e("Error","Exception from computeWeightedFix function \n "+ex.toString());}
    return null;}

    /**
     * A beacon is identified by its uuid, major and minor; distance and location are ignored.
     */
    public static boolean containsReading(BeaconReading reading, List<BeaconReading> readings){
        for(BeaconReading i:readings){
            if(reading.major.equals(i.major)&&reading.minor.equals(i.minor)&&reading.uuid.equals(i.uuid)){
                return true;
            }
        }
        return false;
    }

    /**
     * Compares activeReadings with the snapshot from the previous call. If the list shrank, it
     * looks for readings that vanished and picks a leave trigger covering their range; if it grew,
     * it looks for new readings and an enter trigger. When several triggers match, the last one
     * found wins, and equal sizes produce no trigger even if the set changed. It returns a copy
     * made by resolveTrigger, or null when nothing matched.
     */
    public static TriggerRule detectTransition(){
        TriggerRule currentTrigger = null;
        if(activeReadings.size() < previousReadings.size()){
            for(BeaconReading reading:previousReadings){
                if(!containsReading(reading,activeReadings)){
                    for(TriggerRule trigger:triggerRules){
                        if(trigger.condition.equals("leave")&&trigger.rangeIds.contains(reading.rangeId)){
                            currentTrigger = trigger;
                        }
                    }
                }
            }
        }else if(previousReadings.size()<activeReadings.size()){
            for(BeaconReading reading : activeReadings){
                if(!containsReading(reading,previousReadings)){
                    for(TriggerRule trigger:triggerRules){
                        if(trigger.condition.equals("enter")&&trigger.rangeIds.contains(reading.rangeId)){
                            currentTrigger = trigger;
                        }
                    }
                }
            }
        }
        // The snapshot is a new list, so later edits to activeReadings do not change it.
        previousReadings=Collections.synchronizedList(new ArrayList<>(activeReadings));
        return resolveTrigger(currentTrigger);

    }



    /**
     * For each active reading, finds the triggers whose rangeIds include the reading's range and
     * that have not fired yet, and records them in firedTriggerIds. Custom triggers with
     * attributes post one notification per attribute; url and coupon triggers post one that opens
     * trigger.url. Every notification uses id 1, so a newer one replaces the one shown before it.
     */
    public static void notifyTriggers(){
        if(triggerRules.size()>0)
        for(BeaconReading reading:activeReadings){
            for (TriggerRule trigger:triggerRules){
                if(trigger.rangeIds.contains(reading.rangeId)){
                    int found=0;
                    // found counts occurrences, and any nonzero value means the trigger has
                    // already fired.
                    for(int i=0;i<firedTriggerIds.size();i++){
                        if(trigger.id==firedTriggerIds.get(i)){
                            found=found+1;
                        }
                    }
                    // Shared ACTION_VIEW intent: url and coupon set its data to trigger.url, while
                    // custom triggers use it without data.
                    final Intent intent= new Intent(Intent.ACTION_VIEW);
                    if(found==0) {
                        if(trigger.type.equals("custom")&&trigger.attributes.size()>0){
                            firedTriggerIds.add(trigger.id);

                            for(int x=0;x<trigger.attributes.size();x++)
                            {
                                NotificationManager notificationManager = ((NotificationManager) appContext.getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE));

                                Intent intent1 = new Intent(appContext, MapView.class);
                                PendingIntent pendingIntent12 = PendingIntent.getActivities(appContext, 0,new Intent[] {intent1}
                                        , 0);

                                // The channel is registered again for each notification;
                                // registering an existing channel id does not create a second
                                // channel.
                                String CHANNEL_ID = "channel-01";
                                if (Build.VERSION.SDK_INT >=  Build.VERSION_CODES.O) {
                                    NotificationChannel channel = new NotificationChannel(CHANNEL_ID,
                                            "Channel Name",
                                            NotificationManager.IMPORTANCE_HIGH);
                                    notificationManager.createNotificationChannel(channel);
                                }

                                NotificationCompat.Builder notification =
                                        new NotificationCompat.Builder(appContext.getApplicationContext(), CHANNEL_ID)
                                                .setContentTitle(trigger.attributes.get(x).name)
                                                .setContentText(trigger.attributes.get(x).value)
                                                .setSmallIcon(R.mipmap.ic_launcher)
                                                .setLargeIcon(BitmapFactory.decodeResource(appContext.getResources(), R.mipmap.ic_launcher))
                                                .setContentIntent(pendingIntent12)
                                                .setAutoCancel(true)
                                                .setPriority(Notification.PRIORITY_MAX)
                                                .setDefaults(Notification.DEFAULT_SOUND)
                                                .setVibrate(new long[]{2});

                                TaskStackBuilder stackBuilder = TaskStackBuilder.create(appContext.getApplicationContext());
                                stackBuilder.addNextIntent(intent);
                                PendingIntent resultPendingIntent =
                                        stackBuilder.getPendingIntent(
                                                0,
                                                PendingIntent.FLAG_UPDATE_CURRENT
                                        );
                                // This second setContentIntent replaces the one set on the
                                // builder, so a tap uses the task-stack intent wrapped around the
                                // view intent.
                                notification.setContentIntent(resultPendingIntent);

                                notificationManager.notify(1, notification.build());
                            }

                        }

                        // url and coupon notifications differ only in text: url shows Click To
                        // Open !, and coupon shows an empty text.
                        if(trigger.type.equals("url")){
                            firedTriggerIds.add(trigger.id);
                            NotificationManager notificationManager = ((NotificationManager) appContext.getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE));
                            intent.setData(Uri.parse(trigger.url));
                            PendingIntent pendingIntent1 = PendingIntent.getActivity(appContext.getApplicationContext(), 0, intent, 0);
                            String CHANNEL_ID = "channel-01";
                            if (Build.VERSION.SDK_INT >=  Build.VERSION_CODES.O) {
                                NotificationChannel channel = new NotificationChannel(CHANNEL_ID,
                                        "Channel Name",
                                        NotificationManager.IMPORTANCE_HIGH);
                                notificationManager.createNotificationChannel(channel);
                            }

                            NotificationCompat.Builder notification =
                                    new NotificationCompat.Builder(appContext.getApplicationContext(), CHANNEL_ID)
                                            .setSmallIcon(R.mipmap.ic_launcher)
                                            .setContentTitle(trigger.name)
                                            .setLargeIcon(BitmapFactory.decodeResource(appContext.getResources(), R.mipmap.ic_launcher))
                                            .setContentText("Click To Open !")
                                            .setAutoCancel(true)
                                            .setPriority(Notification.PRIORITY_MAX)
                                            .setDefaults(Notification.DEFAULT_SOUND)
                                            .setVibrate(new long[]{2})
                                            .setAutoCancel(true);

                            TaskStackBuilder stackBuilder = TaskStackBuilder.create(appContext.getApplicationContext());
                            stackBuilder.addNextIntent(intent);
                            PendingIntent resultPendingIntent =
                                    stackBuilder.getPendingIntent(
                                            0,
                                            PendingIntent.FLAG_UPDATE_CURRENT
                                    );
                            notification.setContentIntent(resultPendingIntent);

                            notificationManager.notify(1, notification.build());
                        }

                        if(trigger.type.equals("coupon")){
                            firedTriggerIds.add(trigger.id);
                            NotificationManager notificationManager = ((NotificationManager) appContext.getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE));
                            intent.setData(Uri.parse(trigger.url));
                            PendingIntent pendingIntent1 = PendingIntent.getActivity(appContext.getApplicationContext(), 0, intent, 0);

                            String CHANNEL_ID = "channel-01";
                            if (Build.VERSION.SDK_INT >=  Build.VERSION_CODES.O) {
                                NotificationChannel channel = new NotificationChannel(CHANNEL_ID,
                                        "Channel Name",
                                        NotificationManager.IMPORTANCE_HIGH);
                                notificationManager.createNotificationChannel(channel);
                            }

                            NotificationCompat.Builder notification =
                                    new NotificationCompat.Builder(appContext.getApplicationContext(), CHANNEL_ID)
                                            .setSmallIcon(R.mipmap.ic_launcher)
                                            .setContentTitle(trigger.name)
                                            .setLargeIcon(BitmapFactory.decodeResource(appContext.getResources(), R.mipmap.ic_launcher))
                                            .setContentText("")
                                            .setAutoCancel(true)
                                            // Set the intent that will fire when the user taps the notification
                                            .setContentIntent(pendingIntent1)
                                            .setPriority(Notification.PRIORITY_MAX)
                                            .setDefaults(Notification.DEFAULT_SOUND)
                                            .setVibrate(new long[]{2});

                            TaskStackBuilder stackBuilder = TaskStackBuilder.create(appContext.getApplicationContext());
                            stackBuilder.addNextIntent(intent);
                            PendingIntent resultPendingIntent =
                                    stackBuilder.getPendingIntent(
                                            0,
                                            PendingIntent.FLAG_UPDATE_CURRENT
                                    );
                            notification.setContentIntent(resultPendingIntent);

                            notificationManager.notify(1, notification.build());
                        }
                    }
                }
            }
        }
    }

    public static void resolveAllTriggers(){
        List<TriggerRule> cleanTriggers = new ArrayList<>();
        for(TriggerRule rule:triggerRules){
            cleanTriggers.add(resolveTrigger(rule));
        }
    }


    /**
     * Scratch list rebuilt by each resolveTrigger call and handed to the copy it returns.
     */
    static List<KeyValue> routeAttributes=new ArrayList<>();

    /**
     * Returns a copy of route with new KeyValue objects for its attributes, while the rangeIds
     * list is shared with the original. A null route, or a null attributes list, throws inside the
     * try and yields null.
     */
    public static TriggerRule resolveTrigger(TriggerRule route){
        matchedTrigger = null;
        try{
            if(route.rangeIds!=null)
            {
                routeAttributes=new ArrayList<>();
                for (KeyValue attribute : route.attributes) {
                    KeyValue ab=new KeyValue(attribute.id,attribute.name,attribute.value);
                    routeAttributes.add(ab);
                }

                matchedTrigger = new TriggerRule(routeAttributes, route.id,route.name,route.url,route.type,route.condition,route.rangeIds);
            }}catch (Exception ex){}
        return matchedTrigger;
    }

    /**
     * Stops scanning. An exception, including one from a null manager after disconnectBeacons, is
     * logged rather than thrown.
     */
    public static void stopBeaconScanSafely()
    {
        try {
            proximityManager.stopScanning();
        }catch (Exception ex){Log.e("Error","Exception from stopBeaconScanSafely function"+ex.toString());}
    }

    /**
     * Turns the adapter on without asking the user when it is off. enable() only begins the
     * switch, so the adapter may still be off when scanning is configured.
     */
    public static void enableBluetooth() {


        BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (!mBluetoothAdapter.isEnabled())
            mBluetoothAdapter.enable();
    }


    /**
     * Posts a Runnable to a Handler on the calling thread every 1000 ms; the Runnable is a Thread
     * object that is never started. Each run hands processGpsUpdate to the UI thread and posts
     * itself again, and nothing here removes the callback.
     */
    public void startUiTicker() {
        try
        {
                final Handler handler = new Handler();
                final Thread dbValuesThread = new Thread() {
                    @Override
                    public void run() {
                        super.run();
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                processGpsUpdate();
                            }
                        });
                        handler.postDelayed(this, 1000);
                    }
                };
                handler.postDelayed(dbValuesThread, 1000);
        }catch (Exception ex){Log.e("Error","Exception from startUiTicker function \n"+ex.toString());}
    }

    /**
     * Announces arrival when the snapped point is within closeDistanceMeters of the destination
     * and snapFloor equals routeFloor; an active transit message is withdrawn as well.
     */
    public static void checkProximity(GeoLocation user,GeoLocation nextLocation){
        try {
            Double distance1=TurfMeasurement.distance(Point.fromLngLat(user.longitude,user.latitude),Point.fromLngLat(nextLocation.longitude,nextLocation.latitude))*1000;
            if(distance1<=closeDistanceMeters && snapFloor == routeFloor){


                        if(transitActive) {
                            sendNoTransit();
                        }
                        sendArrival();
                         }
        }catch (Exception ex){Log.e("Error","Exception from checkProximity function \n"+ex.toString());}
    }

    /**
     * The page receives a single string, lng,lat,floor,lng,lat,floor. For example, a route from
     * (50.1, 26.2, floor 1) to (50.3, 26.4, floor 2) sends
     * recvMssg("routing","50.1,26.2,1,50.3,26.4,2").
     */
    public static void sendRouting(PathPoint start, PathPoint destination){
        try{
            String message =start.coordinate.longitude2 + "," + start.coordinate.latitude2+"," +start.floor
                    + "," + destination.coordinate.longitude2 + "," + destination.coordinate.latitude2
                    +"," + destination.floor;

            final String mssg = "recvMssg(\"routing\",\""+message+"\")";

            // The executor hop ends in webView.post because evaluateJavascript must run on the
            // WebView's UI thread; the other static senders use the same two-step pattern.
            backgroundExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    webView.post(new Runnable() {
                        @Override
                        public void run() {
                            webView.evaluateJavascript("javascript:"+mssg, null);
                        }
                    });
                }
            });
        }catch (Exception ex){Log.e("Error","Exception from sendRouting function \n"+ex.toString());}
    }

    /**
     * Stores the heading in currentBearing and sends it twice, as bearing and as mapbearing;
     * unlike updateMapBearing, it applies no range check.
     */
    public static void sendBearing(double bearing){
        try {
            currentBearing = bearing;
            final String mssg = "recvMssg(\"bearing\",\"" + String.valueOf(bearing) + "\")";

            backgroundExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    webView.post(new Runnable() {
                        @Override
                        public void run() {

                            webView.evaluateJavascript("javascript:"+mssg, null);
                        }
                    });

                }
            });

            final String mssgBearing = "recvMssg(\"mapbearing\",\""+bearing+"\")";
            backgroundExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    webView.post(new Runnable() {
                        @Override
                        public void run() {

                            webView.evaluateJavascript("javascript:"+mssgBearing, null);
                        }
                    });

                }
            });
        }catch (Exception ex){Log.e("Error","Exception from sendBearing function \n "+ex.toString());}
    }

    /**
     * Clears the route first, so updateLocation stops snapping and arrival cannot fire again for
     * this route, then calls arrival() on the page.
     */
    public static void sendArrival(){
        try {
            routeSegments.clear();
            routeLoaded = false;
            backgroundExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    webView.post(new Runnable() {
                        @Override
                        public void run() {

                            webView.evaluateJavascript("javascript:arrival()", null);
                        }
                    });

                }
            });
        }catch (Exception ex){Log.e("Error","Exception from sendArrival function \n"+ex.toString());}
    }

    /**
     * Entry point for GPS coordinates; nothing is sent until processGpsUpdate picks them up on a
     * tick without beacon readings.
     */
    public static void setLastLocation(double longitude,double latitude){
        lastLongitude = longitude;
        lastLatitude = latitude;
    }

    /**
     * True until the first switch to GPS; after that, ticks without readings go to GPS at once
     * instead of waiting out gpsWaitCount.
     */
    public static boolean gpsFallbackAllowed = true;
    /**
     * Runs on the UI thread once a second. With active readings it stays on beacons: it updates
     * the floor, computes a weighted estimate, tracks idle ticks, tells the page NoGPSInfo, posts
     * the estimate from time to time and passes it to updateLocation. Without readings it waits,
     * then tells the page GPSInfo and feeds lastLongitude and lastLatitude at floor 0 to
     * updateLocation. An exception ends the tick and is logged.
     */
    public static void processGpsUpdate(){
        try{
            List<BeaconReading> predeterminedReading = new ArrayList<>();
            // Works on a copy, because scan callbacks rebuild activeReadings on another thread.
            predeterminedReading.addAll(activeReadings);
            // Computed before this tick's readings are processed; only the idle recovery below
            // uses it.
            KeyCount keyCount=mostFrequentKey();
            if(predeterminedReading.size()>0){
                gpsWaitCount=0;
                // The first beacon tick sets beacon mode without requesting a reroute.
                if(first_beacon)
                {beacon = true;
                    first_beacon = false;}
                // Coming from GPS mode, this switches to beacon mode and asks updateLocation to
                // reroute from the new position.
                if(gps) {
                    gps = false;
                    beacon = true;
                    needsTurnCheck = true;
                    count = 0;
                }
                List<BeaconReading> reads=new ArrayList<>(); //Initialized an empty list "reads"
                reads.addAll(predeterminedReading); // Added all active readings to the list "reads"
                // updateFloor reads the first, nearest reading, so the floor follows the closest
                // beacon.
                updateFloor(reads);
                List<BeaconReading> readings=new ArrayList<>();
                readings.addAll(reads);
                // Readings with a non-empty zone. The idle recovery below takes the first of them,
                // and if the list is empty there, the tick throws and ends.
                List<BeaconReading> readingsWithoutOut=new ArrayList<>();
                if(readings.size()>0){
                    for(int i=0;i<readings.size();i++) {
                        if (!readings.get(i).zone.equals("")) {
                            readingsWithoutOut.add(readings.get(i));
                        }
                    }
                }
                // computeWeightedFix empties its argument, which is why readings is a separate
                // copy.
                currentFix = computeWeightedFix(readings);
                if(currentFix.latitude != 0.0){
                    idleSeconds = 0.0;

                    // Stored as a new GeoFix tagged with currentFloor, which updateFloor has just
                    // set.
                    addRecentFix(new GeoFix(currentFix.latitude,currentFix.longitude,currentFix.zone,currentFloor));

                }else{
                    idleSeconds+=1.0;
                }
                // After more than 10 ticks without an estimate, the nearest zoned reading is
                // checked against the most frequent recent key with at least 2 occurrences. If
                // they match, the position jumps to that beacon's configured location and the idle
                // counter, recentFixes and navigation state restart.
                if(currentFix.latitude == 0.0 && idleSeconds >10.0){
                    BeaconReading last = readingsWithoutOut.get(0);
                    if(!keyCount.key.equals("")&&keyCount.count>=2) {

                        // The key is uuid+major+minor with no separators, matching the way
                        // recordRecentKey builds recentKeys.
                        String uuid = last.uuid + last.major + last.minor;
                        if (uuid.equals(keyCount.key)) {
                            navigationActive = true;
                            idleSeconds = 0.0;
                            recentFixes.clear();
                            currentFix.latitude = last.location.latitude;
                            currentFix.longitude = last.location.longitude;
                            currentFix.floor = last.location.floor;
                        }
                    }
                }

                // Tells the page that the position comes from beacons; this is sent on beacon
                // ticks that get this far.
                backgroundExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        webView.post(new Runnable() {
                            @Override
                            public void run() {

                                webView.evaluateJavascript("javascript:NoGPSInfo()", null);
                            }
                        });

                    }
                });



                /*
                 * Getting the user's location based on beacons
                 * */
                if(gpsRetryCount>10){
                    // The counter climbs from 0 to 11 over beacon ticks. The next tick with a
                    // nonzero latitude posts the estimate and resets it, so steady estimates are
                    // posted on every twelfth beacon tick; a zero estimate at that point leaves
                    // the counter at 11 until a nonzero one arrives.
                    if(currentFix.latitude != 0.0){
                        gpsRetryCount = 0;
                        postUserLocation(currentFix.floor,currentFix.latitude,currentFix.longitude);
                    }
                }else {
                    gpsRetryCount++;
                }

                // Sent even when the estimate is 0.0; updateLocation drops locations with latitude
                // 0, so nothing reaches the page then.
                updateLocation(new GeoLocation(currentFix.longitude,currentFix.latitude,currentFix.floor));

            }
            else {
                if(activeReadings.size()<1){
                    count=0;
                    if(gpsFallbackAllowed==true){
                        // Only more than 25 consecutive empty ticks, that is the 27th, trigger the
                        // first switch to GPS.
                        if(gpsWaitCount > 25){
                            if(first_gps){
                                gps = true;
                                first_gps = false;
                            }
                            // Leaving beacon mode requests a reroute from the GPS position.
                            if(beacon){
                                gps = true;
                                beacon = false;
                                needsTurnCheck = true;
                            }
                            // Resetting the navigation flag, idle count and recentFixes lets
                            // beacon estimates start fresh when readings return.
                            navigationActive = true;
                            idleSeconds = 0.0;
                            recentFixes.clear();
                            backgroundExecutor.execute(new Runnable() {
                                @Override
                                public void run() {
                                    webView.post(new Runnable() {
                                        @Override
                                        public void run() {

                                            webView.evaluateJavascript("javascript:GPSInfo()", null);
                                        }
                                    });
                                }
                            });
                            updateLocation(new GeoLocation(lastLongitude,lastLatitude,0));
                            // Once this is false, later empty ticks take the immediate branch
                            // below.
                            gpsFallbackAllowed = false;
                        }else{
                            gpsWaitCount+=1;
                        }
                    }else{
                        // After the first fallback, ticks without readings use GPS at once; a
                        // switch from beacon mode also requests rerouting.
                        if(beacon){
                            gps = true;
                            beacon = false;
                            needsTurnCheck = true;
                            navigationActive = true;
                            gpsWaitCount = 0;
                        }
                        idleSeconds = 0.0;
                        recentFixes.clear();


                        backgroundExecutor.execute(new Runnable() {
                            @Override
                            public void run() {
                                webView.post(new Runnable() {
                                    @Override
                                    public void run() {

                                        webView.evaluateJavascript("javascript:GPSInfo()", null);
                                    }
                                });
                            }
                        });
                        updateLocation(new GeoLocation(lastLongitude,lastLatitude,0));
                    }

                }
            }
        }catch (Exception ex){Log.e("Error","Exception from processGpsUpdate function \n"+ex.toString());}
    }

    /**
     * Posts floor and coordinates to the user-location endpoint on a new thread, so the UI tick
     * does not wait on the network. The body is toJson of a UserLocation, which sends every value
     * as a string. The response is read to its end and discarded, and errors are printed and
     * dropped.
     */
    public static void postUserLocation (int floor,double lat, double lng) throws IOException {
        try {


             Thread thread = new Thread(new Runnable() {
                @Override
                public void run() {
                    try
                    {
                        UserLocation ul = new UserLocation(floor,"examplecorp",lat,lng);
                        URL url = new URL("https://service.example/qarib_geo/api/v1/user_locations");
                        HttpURLConnection con = (HttpURLConnection) url.openConnection();
                        String json = toJson(ul);
                        con.setRequestMethod("POST");
                        con.setRequestProperty("Content-Type", "application/json");
                        con.setAllowUserInteraction(true);
                        con.setDoInput(true);
                        con.setDoOutput(true);
                        OutputStream os = con.getOutputStream();
                        os.write(json.getBytes());
                        InputStream is = con.getInputStream();
                        byte[] buffer = new byte[2048];
                        int numberRead = 0;
                        ByteArrayOutputStream baos = new ByteArrayOutputStream();

                        while ((numberRead = is.read(buffer)) > -1) {
                            baos.write(buffer, 0, numberRead);
                        }



                    } catch (Exception ex) {
                            ex.printStackTrace();

                    }
                }
             });

                thread.start();

        }catch (Exception e){Log.e("",""+e);}

    }

    /**
     * Body of the user-location post; toJson turns its field names into JSON keys.
     */
    public static class UserLocation{
        public String companyId;
        public int userId;
        public double latitude;
        public double longitude;

        public UserLocation(int userId, String companyId,double latitude,double longitude)
        {   this.companyId = companyId;
            this.userId = userId;
            this.latitude = latitude;
            this.longitude = longitude;
        }
    }

    /**
     * Position estimate with a zone label: "" inside the forward sector, "out" outside it, and
     * null when not navigating; a latitude of 0.0 means there is no estimate.
     */
    public static class GeoFix {
        public Double latitude;
        public Double longitude;
        public String zone;
        public Integer floor;

        public GeoFix(Double latitude,Double longitude,String zone,Integer floor){
            this.latitude = latitude;
            this.longitude = longitude;
            this.zone = zone;
            this.floor = floor;
        }

    }

    /**
     * Reflects over the declared fields of obj's class, including private ones, and writes each
     * one with String.valueOf, so numbers become strings such as "26.1". Member order follows
     * getDeclaredFields, which the JDK does not guarantee.
     */
    public static String toJson(Object obj) throws JSONException, IllegalAccessException {
        Class cls = obj.getClass();
        JSONObject json = new JSONObject();
        for (Field field : cls.getDeclaredFields()) {
            field.setAccessible(true);
            json.put(field.getName(), String.valueOf(field.get(obj)));
        }
        return json.toString();
    }

    /**
     * Pushes a GPS position straight into updateLocation at floor 0, bypassing the tick's source
     * switching.
     */
    public static void updateFromGPS(Double lng, Double lat){
        try {
            updateLocation(new GeoLocation(lng, lat, 0));
            }catch (Exception ex){Log.e("Error","Exception from updateFromGPS function \n"+ex.toString());
        }
    }

    /**
     * Floor of the last snapped position while beacon readings are active; set to 1 when a snap
     * returns no point.
     */
    public static int Destination_z_lvl=0;
    /**
     * Floor given to setSnapPoint; checkProximity requires it to equal routeFloor before
     * announcing arrival.
     */
    public static int snapFloor=0;

    public static double snapLatitude=0;
    public static double snapLongitude=0;

    /**
     * Initial great-circle bearing from point1 to point2 in degrees, from -180 to 180 as atan2
     * returns it. Example: from (0,0) to (1,0) in lng/lat, x is 0 and y is positive, so the
     * bearing is 90, due east.
     */
    public static double bearingBetween(Point point1,Point point2){
        try {
            point1 = Point.fromLngLat(point1.longitude(), point1.latitude());
            point2 = Point.fromLngLat(point2.longitude(), point2.latitude());
            Double longitude1 = degToRad(point1.longitude());
            Double longitude2 = degToRad(point2.longitude());
            Double latitude1 = degToRad(point1.latitude());
            Double latitude2 = degToRad(point2.latitude());
            Double deltaLng = longitude2 - longitude1;
            Double y = Math.sin(deltaLng) * Math.cos(latitude2);
            Double x = Math.cos(latitude1) * Math.sin(latitude2) - Math.sin(latitude1) * Math.cos(latitude2) * Math.cos(deltaLng);
            return radToDeg(Math.atan2(y, x));
        }catch (Exception ex){Log.e("Error","Exception from bearingBetween function \n"+ex.toString());}
        return 0.0;
    }
    public static void clearRouteSegments(){
        routeSegments.clear();
    }

    /**
     * Floor of the destination, used for the route end in updateLocation and for the arrival check
     * in checkProximity.
     */
    public static void setRouteFloor(int value){
        routeFloor = value;
    }

    public static int routeFloor = 0;

    /**
     * Measures only against the first two coordinates of the leg and treats degrees as planar. It
     * projects point onto v→w, clamps the parameter to at most 1, and returns the Euclidean degree
     * distance times 1000. A one-coordinate leg uses Turf's distance, in kilometres, instead.
     * Example: v=(0,0), w at latitude 0.001, and point at latitude 0.0005 and longitude 0.0001
     * project to t=0.5 and return 0.1.
     */
    public static double distanceToSegment(Point point, RouteSegment segment){
        double distance = 0;
        try {
            if (segment.path.coordinates().size() > 1) {
                Point v = segment.path.coordinates().get(0);
                Point w = segment.path.coordinates().get(1);
                double p = (point.latitude() - v.latitude()) * (w.latitude() - v.latitude()) + (point.longitude() - v.longitude()) * (w.longitude() - v.longitude());
                // A projection behind v means the distance to v itself.
                if (p < 0) {
                    distance = Math.sqrt(Math.pow(point.latitude() - v.latitude(), 2) + Math.pow(point.longitude() - v.longitude(), 2)) * 1000;
                } else {
                    double length2 = Math.pow(w.latitude() - v.latitude(), 2) + Math.pow(w.longitude() - v.longitude(), 2);
                    // Beyond w, the parameter is clamped to 1, which gives the distance to w.
                    double t = p >= length2 ? 1 : p / length2;
                    distance = Math.sqrt(Math.pow(point.latitude() - v.latitude() - t * (w.latitude() - v.latitude()), 2) + Math.pow(point.longitude() - v.longitude() - t * (w.longitude() - v.longitude()), 2)) * 1000;
                }
            } else {
                distance = TurfMeasurement.distance(point, segment.path.coordinates().get(0));
            }
            return distance;
        }catch (Exception ex){Log.e("Error","Exception from distanceToSegment function \n"+ex.toString());}
        return 0.0;
    }

    /**
     * Index of the vertex that snapToLine last returned; updateLocation reads that vertex and the
     * one after it.
     */
    public static int nearestIndex=0;

    /**
     * Wraps two GeoLocations as PathPoints, which put the coordinates in latitude2 and longitude2,
     * and sends them through sendRouting.
     */
    public static void sendRoutingFor(GeoLocation point1,GeoLocation point2){
        try
        {
            GeoCoordinate geoCoord1 = new GeoCoordinate(point1.longitude,point1.latitude);
            PathPoint p1 = new PathPoint(geoCoord1,point1.floor);
            GeoCoordinate geoCoord2 = new GeoCoordinate(point2.longitude,point2.latitude);
            PathPoint p2 = new PathPoint(geoCoord2,point2.floor);
            sendRouting(p1,p2);
        }catch (Exception ex){Log.e("Error","Exception from sendRoutingFor function \n"+ex.toString());}
    }

    /**
     * Tests only the outer ring, with longitude as x and latitude as y, using the polygon
     * library's contains; an exception returns false.
     */
    public static boolean polygonContains(Polygon polygon, Point point){
        try {
            com.snatik.polygon.Polygon.Builder builder = new com.snatik.polygon.Polygon.Builder();
            for (int i = 0; i < polygon.coordinates().get(0).size(); i++) {
                com.snatik.polygon.Point vertex = new com.snatik.polygon.Point(polygon.coordinates().get(0).get(i).longitude(), polygon.coordinates().get(0).get(i).latitude());
                builder.addVertex(vertex);
            }
            com.snatik.polygon.Polygon realPolygon = builder.build();
            com.snatik.polygon.Point centre = new com.snatik.polygon.Point(point.longitude(), point.latitude());
            return realPolygon.contains(centre);
        }catch (Exception ex){Log.e("Error","Exception from polygonContains function \n"+ex.toString());}
        return false;
    }

    /**
     * Keeps its values in latitude2 and longitude2, while the inherited latitude, longitude and
     * floor stay null, so code holding a GeoCoordinate reads the fields ending in 2.
     */
    public static class GeoCoordinate extends GeoLocation{
        public Double longitude2;
        public Double latitude2;
        public GeoCoordinate(Double lng,Double  lat){
            this.latitude2 = lat;
            this.longitude2 = lng;
        }
    }

    /**
     * Endpoint of a routing request: a coordinate with the floor sent alongside it.
     */
    public static class PathPoint{
        public GeoCoordinate coordinate;
        public Integer floor;
        public PathPoint(GeoCoordinate coord,Integer floor_){
            this.coordinate = coord;
            this.floor = floor_;
        }
    }

    /**
     * Records the snap point and its floor; checkProximity compares snapFloor with routeFloor.
     */
    public static void setSnapPoint(double lat,double lng,int flr){
        snapLatitude = lat;
        snapLongitude = lng;
        snapFloor = flr;
    }

    /**
     * Snaps to the nearest vertex of the line, not the nearest point on it.
     * TurfClassification.nearestPoint picks one of the given coordinates, so the exact equality
     * test finds its index for nearestIndex. The floor is currentFloor, and null is returned on
     * exception.
     */
    public static GeoLocation snapToLine(LineString routeLinestring, GeoLocation location){
        try{
            GeoLocation response=new GeoLocation(0.0,0.0,0);
            List<Point> coordinates = routeLinestring.coordinates();
            Point currentLoc = Point.fromLngLat(location.longitude,location.latitude);
            Point snappedPoint=TurfClassification.nearestPoint(currentLoc,coordinates);
            for (int i=0;i<coordinates.size();i++){

                if (coordinates.get(i).longitude() ==snappedPoint.longitude()&&coordinates.get(i).latitude() ==snappedPoint.latitude())
                {
                    nearestIndex = i;
                    break;
                }

            }
            response.longitude = snappedPoint.longitude();
            response.latitude = snappedPoint.latitude();
            response.floor = currentFloor;
            return response;}catch(Exception ex){Log.e("Error","Exception from snapToLine function \n"+ex.toString());}
        return null;
    }

    /**
     * Advances animationStep metres along path from progress while segmentBearing stays within
     * proximityMeters degrees of the given bearing, and returns the new point on floor flr.
     * Reaching the path length ends the animation; a heading outside the window ends it at once
     * and yields a 0.0 location, as does invalid input. An exception yields null.
     */
    public static GeoLocation animateLocation(LineString path, double bearing, double progress, Integer flr){
        try {
            double tripLength = TurfMeasurement.length(path,"meters");
            double bearingNorm = normalizeDegrees(bearing);
            double highBearing = normalizeDegrees(proximityMeters + bearingNorm);
            double lowBearing = normalizeDegrees(bearingNorm - proximityMeters);
            if(tripLength>0 && progress >=0 && progress < tripLength && flr!=null) {
                if (isBetween(segmentBearing, lowBearing, highBearing)) {
                    Point newPoint = TurfMeasurement.along(path, progress + animationStep, "meters");
                    if (newPoint.latitude() != 0) {
                        animationProgress = progress + animationStep;
                        if (tripLength <= animationProgress){
                            currentSegment = null;
                            animatedLocation = null;
                            animationProgress = 0;
                            animationRunning = false;
                        }
                        return new GeoLocation(newPoint.longitude(), newPoint.latitude(), flr);
                    }
                } else {
                    currentSegment = null;
                    animatedLocation = null;
                    animationRunning = false;
                }
            }
            return new GeoLocation(0.0, 0.0, 0); }catch(Exception ex){Log.e("Error","Exception from animateLocation function \n"+ex.toString());}
        return null;
    }

    /**
     * Runs one stepAnimation immediately on a new Timer thread when animationRunning is true. It
     * does not repeat, so each further step needs another call.
     */
    public static void scheduleAnimation(){
        try{
            if (animationRunning) {
                TimerTask task = new TimerTask() {
                    @Override
                    public void run() {
                        stepAnimation();
                    }
                };
                Timer timer = new Timer();
                timer.schedule(task, 0);
            }}catch (Exception ex){Log.e("Error","Exception from scheduleAnimation function \n"+ex.toString());}
    }

    /**
     * Computes the next animated point and keeps it as animatedLocation only if it lies within
     * animationStep of the current one by Turf's distance; a larger jump resets the animation
     * state. The new point goes to updateLocation in both cases.
     */
    public static void stepAnimation(){
        try {
            GeoLocation newAnimationLocation = animateLocation(currentSegment.path, currentSegment.bearing, animationProgress, currentFloor);
            if (newAnimationLocation.longitude != null && animatedLocation.longitude != null) {
                double distanceMeters = TurfMeasurement.distance(animatedLocation, newAnimationLocation);
                if (distanceMeters <= animationStep) {
                    animatedLocation = newAnimationLocation;
                } else {
                    animatedLocation = new GeoLocation();
                    currentSegment = new RouteSegment();
                    animationRunning = false;
                    animationProgress = 0;
                }
                updateLocation(newAnimationLocation);
            }
        }catch(Exception ex){Log.e("Error","Exception from stepAnimation function \n"+ex.toString());}
    }

    /**
     * Tests whether newLoc lies in a 60-degree sector of radius 0.003 km, which is 3 m, centred on
     * segmentBearing with its apex at previousLoc; segmentBearing 90 gives a sector from 60 to
     * 120. An exception counts as not in front.
     */
    public static boolean isInFrontArea(Point previousLoc,Point newLoc) {
        boolean isInFront=false;
        try {
                double currentBearing = segmentBearing;
                double lowBearing = normalizeDegrees(currentBearing - 30);
                double highBearing = normalizeDegrees(currentBearing + 30);

                Polygon circle = buildSectorPolygon(previousLoc, 0.003, lowBearing, highBearing);

                Polygon polygon = Polygon.fromLngLats(circle.coordinates());

                isInFront = polygonContains(polygon, newLoc);

        }catch (Exception ex){Log.e("Error","Exception from isInFrontArea function \n"+ex.toString());return false;}
        if(isInFront){
            return true;
        }
        return false;
    }

    /**
     * Builds a closed ring, center → arc points → center, wrapped in an anonymous Polygon that
     * returns that ring from coordinates() and null from bbox() and type(). isInFrontArea and
     * polygonContains read only coordinates(). Equal normalised bearings give a full Turf circle
     * instead.
     */
    public static Polygon buildSectorPolygon(Point center, Double radius, Double startBearing, Double endBearing) {
        try {
            if (normalizeDegrees(startBearing)==normalizeDegrees(endBearing))
            {
                return TurfTransformation.circle(center,radius);
            }
            Point centerCopy = Point.fromLngLat(center.longitude(),center.latitude());
            LineString arcPoints = buildArc( center, radius, startBearing, endBearing);

            final List<List<Point>> rings = new ArrayList<>();
            List<Point> repr = new ArrayList<>();
            repr.add(centerCopy);
            rings.add(repr);
            for (int i = 0; i < arcPoints.coordinates().size(); i++)
            {
                rings.get(0).add(arcPoints.coordinates().get(i));
            }
            rings.get(0).add(centerCopy);
            return new Polygon() {
                @Override
                public List<List<Point>> coordinates() {
                    return rings;
                }

                @Override
                public BoundingBox bbox() {
                    return null;
                }

                @Override
                public String type() {
                    return null;
                }
            };

        }catch (Exception ex){Log.e("Error","Exception from the buildSectorPolygon function \n "+ex.toString());}
        return null;
    }

    /**
     * Samples the arc clockwise from startBearing to endBearing in steps of 360/64 = 5.625
     * degrees, adding 360 to the end when it is not above the start so that the arc crosses north.
     * Example: 330 to 30 becomes 330 to 390, giving points at 330, 335.625 and so on up to 386.25,
     * then 390, twelve in all.
     */
    public static LineString buildArc(Point center, Double radius, Double startBearing, Double endBearing){
        try {
            double startNorm = normalizeDegrees(startBearing);
            double endNorm = normalizeDegrees(endBearing);
            if(startNorm==endNorm){
                return LineString.fromLngLats(TurfTransformation.circle(center, radius).coordinates().get(0));
            }

            if (!(startNorm < endNorm)) {
                endNorm = endNorm + 360;
            }
            List<Point> circle = new ArrayList<>();
            double i = 0;
            double nextPoint;
            // steps of 360/64 degrees along the arc
            for (nextPoint = startNorm; nextPoint < endNorm; nextPoint = (360.0 / 64) * i + startNorm) {
                circle.add(destinationPoint(center, radius, nextPoint));
                i += 1;
            }
            // The end bearing is added only when the last step overshoots it; a step that lands
            // exactly on it stops the loop without adding the point.
            if (nextPoint > endNorm) {
                circle.add(destinationPoint(center, radius, endNorm));
            }

            LineString returnLineString = LineString.fromLngLats(circle);

            return returnLineString;
        }catch (Exception ex){Log.e("Error","Exception from buildArc function \n"+ex.toString());}
        return null;
    }

    /**
     * Solves the spherical direct problem: the point reached from start after radius kilometres on
     * the given bearing. Bearing 0, for example, keeps the longitude and raises the latitude by
     * radius/6371.008 radians.
     */
    public static Point destinationPoint(Point start, double radius, double bearing){
        try {
            GeoLocation location = new GeoLocation(start.longitude(), start.latitude(), 0);
            Point point = null;
            Double radianLng = degToRad(location.longitude);
            Double radianLat = degToRad(location.latitude);
            Double radianBearing = degToRad(bearing);
            // radius in kilometres over the mean Earth radius
            Double radianDistance = radius / 6371.008;
            Double newLat = Math.asin(Math.sin(radianLat) * Math.cos(radianDistance) + Math.cos(radianLat) * Math.sin(radianDistance) * Math.cos(radianBearing));
            Double newLng = radToDeg(radianLng + Math.atan2(Math.sin(radianBearing) * Math.sin(radianDistance) * Math.cos(radianLat), Math.cos(radianDistance) - Math.sin(radianLat) * Math.sin(newLat)));
            point = Point.fromLngLat(newLng, radToDeg(newLat));
            return point;
        }catch (Exception ex){Log.e("Error","Exception from the destinationPoint function \n"+ex.toString());}
        return null;
    }


    /**
     * Conversion between radians and degrees for the spherical formulas above.
     */
    public static Double radToDeg(Double rad){
        return rad * 180 / Math.PI;
    }

    public static Double degToRad(Double deg){
        return deg * Math.PI / 180;
    }

    /**
     * Up to six recent distinct estimates, filled by addRecentFix and cleared when the source
     * changes or idle recovery runs.
     */
    public static List<GeoFix> recentFixes = Collections.synchronizedList(new ArrayList<>());


    /**
     * Called after each scan batch. Once configuration has loaded, it computes an estimate from a
     * copy of activeReadings and records it in recentFixes unless it is the 0.0 marker; it sends
     * nothing to the page.
     */
    public static void updateRouteSnap(){
        try {
            List<BeaconReading> newReadings=new ArrayList<>();
            newReadings.addAll(activeReadings);
            if (newReadings.size() > 0 && configLoaded) {

                GeoFix computedFix = computeWeightedFix(newReadings);

                newReadings.clear();

                if(computedFix.latitude != 0){
                    addRecentFix(computedFix);
                }

            }
        }catch (Exception ex){Log.e("Error","Exception from the updateRouteSnap function \n"+ex.toString());}
    }


    /**
     * Takes the floor of the first, nearest reading. The first call adopts it quietly, and later
     * calls that see a different floor adopt it and set navigationActive. An empty list throws and
     * is logged, leaving the floor unchanged.
     */
    public static void updateFloor(List<BeaconReading> reads){
        try{
            int currFloor = reads.get(0).location.floor;
            if(firstFloorUpdate){
                currentFloor = currFloor;
                firstFloorUpdate = false;
            }else{
                if(currentFloor != reads.get(0).location.floor){

                    currentFloor = reads.get(0).location.floor;
                    currentFloor = currFloor;
                    navigationActive = true;

                }
            }
        }catch (Exception ex){Log.e("Error","Exception from updateFloor function \n"+ex.toString());}
    }


    /**
     * Rebuilds activeReadings from scratch. Each raw reading's key, uuid+major+minor joined by +
     * and uppercased, is compared in double quotes with each range's proximityId. Each match
     * replaces the reading in beaconReadings with a copy carrying the range's location, floor and
     * id, adds it to activeReadings and records its key. Example: uuid abc, major 1, minor 2
     * matches the proximityId "ABC+1+2" with its quotes.
     */
    public static void matchBeaconsToRoute(){
        try{
            // An alias of beaconReadings, not a copy, so the set() below changes the shared list.
            List<BeaconReading> readingLists = beaconReadings;
            activeReadings.clear();
            List<RangeEntry> listRanges = rangeEntries;
            for(int key=0;key<readingLists.size();key++)
            {

                String checkKey=readingLists.get(key).uuid+"+"+readingLists.get(key).major+"+"+readingLists.get(key).minor;
                String finalKey = checkKey.toUpperCase();
                for(int i=0;i<listRanges.size();i++){
                    if(listRanges.get(i).proximityId.toString().equals("\"" + finalKey + "\"")){
                        readingLists.get(key).routeLatitude = listRanges.get(i).location.latitude;
                        readingLists.get(key).routeLongitude = listRanges.get(i).location.longitude;
                        readingLists.get(key).routeFloor = listRanges.get(i).location.floor;
                        readingLists.get(key).rangeId = listRanges.get(i).rangeId;
                        GeoLocation geoLocation = new GeoLocation(readingLists.get(key).routeLongitude,readingLists.get(key).routeLatitude,readingLists.get(key).routeFloor);
                        BeaconReading beaconReading=new BeaconReading(readingLists.get(key).distance,geoLocation,readingLists.get(key).zone,readingLists.get(key).uuid,readingLists.get(key).major,readingLists.get(key).minor,readingLists.get(key).rangeId);
                        readingLists.set(key,beaconReading);
                        activeReadings.add(readingLists.get(key));
                        recordRecentKey(readingLists.get(key));
                    }
                }
            }

        }catch (Exception ex){Log.e("Error","Exception from matchBeaconsToRoute function \n"+ex.toString());}
    }
    /**
     * Adds the reading's uuid+major+minor key for mostFrequentKey, clearing the list first once it
     * holds more than 5 keys. Readings with an empty zone are skipped, and when not navigating
     * only readings at distance 2.0 or less count.
     */
    public static void recordRecentKey(BeaconReading reading){
        try{

            if(recentKeys.size()>5){
                recentKeys.clear();
            }
            if(!reading.zone.equals("")) {
                if (navigationActive) {
                    recentKeys.add(reading.uuid + reading.major + reading.minor);
                } else {
                    if (reading.distance <= 2.0) {
                        recentKeys.add(reading.uuid + reading.major + reading.minor);
                    }
                }
            }

        }catch(Exception ex){Log.e("Error","Exception from recordRecentKey function \n"+ex.toString());}
    }


    /**
     * Works on copies of beaconReadings and rangeEntries. For each reading whose quoted,
     * uppercased key matches a range, it copies the range's location, floor and id onto the
     * reading, then appends it to activeReadings or replaces the entry with the same uuid, major
     * and minor. It also records the range location in routeLatitude and routeLongitude. In
     * onIBeaconsUpdated, matchBeaconsToRoute runs next and rebuilds activeReadings.
     */
    public static void updateRangeMatches(){
        try {
            List<BeaconReading> reads = new ArrayList<>();
            reads.addAll(beaconReadings);
            List<RangeEntry> ranges = new ArrayList<>();
            ranges.addAll(rangeEntries);
            for (int i = 0; i < reads.size(); i++) {
                String key = reads.get(i).uuid + "+" + reads.get(i).major + "+" + reads.get(i).minor;
                String upperKey = key.toUpperCase();
                for (int k = 0; k < ranges.size(); k++) {
                    if (ranges.get(k).proximityId.toString().equals("\"" + upperKey + "\"")) {
                        int index = indexOfActiveReading(reads.get(i));
                        reads.get(i).routeLongitude = ranges.get(k).location.longitude;
                        reads.get(i).routeLatitude = ranges.get(k).location.latitude;
                        reads.get(i).routeFloor = ranges.get(k).location.floor;
                        reads.get(i).rangeId = ranges.get(k).rangeId;
                        reads.add(new BeaconReading(reads.get(i).routeLongitude, reads.get(i).routeLatitude, reads.get(i).routeFloor, reads.get(i).rangeId));
                        if (index == -1) {
                            activeReadings.add(reads.get(i));
                        } else {
                            activeReadings.set(index, reads.get(i));
                        }
                        routeLatitude = ranges.get(k).location.latitude;
                        routeLongitude = ranges.get(k).location.longitude;
                    }
                }
            }
        }catch (Exception ex){Log.e("Error","Exception from updateRangeMatches function \n"+ex.toString());}

    }

    /**
     * For each route point whose routeId is within one of currentFloor, measures the user's
     * distance in metres. Within 4 m it marks transit and sends the point's name; otherwise, if
     * transit was active, it sends NO-TRANSIT and clears the flag.
     */
    public static void checkRangeTriggers(GeoLocation user){
        try {
        int userFloor = currentFloor;
        double range = .004;

        if (routePoints.size() > 0){
            for (int key=0;key<= routePoints.size()-1;key++){
                Point circleCenter = Point.fromLngLat(routePoints.get(key).geometry.coordinates.get(0).longitude,routePoints.get(key).geometry.coordinates.get(0).latitude);
                Polygon circle = TurfTransformation.circle(circleCenter,range);
                Point usrPoint=Point.fromLngLat(user.longitude,user.latitude);
                int rangeID = routePoints.get(key).properties.routeId;
                // A user on floor 3, for example, matches points with routeId 2, 3 or 4.
                if(rangeID==userFloor || rangeID+1==userFloor || rangeID-1==userFloor ){
                    Double distance1 = TurfMeasurement.distance(Point.fromLngLat(routePoints.get(key).geometry.coordinates.get(0).longitude,routePoints.get(key).geometry.coordinates.get(0).latitude),Point.fromLngLat(usrPoint.longitude(),usrPoint.latitude()))*1000;
                    boolean isUserInside =distance1<=4.0;
                    if(isUserInside){
                        transitActive = true;
                        String message = routePoints.get(key).properties.routePoint;
                        sendTransit(message);
                    }else{
                            if(transitActive){sendNoTransit();}
                            transitActive = false;
                    }
                }
            }
        }}catch (Exception ex){Log.e("Error","Exception from checkRangeTriggers function \n"+ex.toString());}
    }

    /**
     * Central sink for positions from beacons, GPS and the animation, which ignores latitude 0.
     * With a loaded route it first honours needsTurnCheck by requesting a new route, then checks
     * transit points. For each leg, it snaps the position onto a nearby leg on the current floor
     * or, when the position is far off, may flag rerouting. A latitude different from the last one
     * sent updates the share link, currentFloor and the page.
     */
    public static void updateLocation(GeoLocation realLocation){
        try {
            if(realLocation.latitude!=0) {
                if (routeLoaded && routeSegments.size() != 0) {
                    RouteSegment lastSegment = routeSegments.get(routeSegments.size() - 1);

                    // The reroute request replaces this update, so this call does no snapping and
                    // sends no location.
                    if (needsTurnCheck) {
                        needsTurnCheck = false;

                        List<Point> coordinates = lastSegment.path.coordinates();
                        Point endPoint = coordinates.get(coordinates.size() - 1);
                        GeoLocation routeEnd = new GeoLocation(endPoint.longitude(), endPoint.latitude(), routeFloor);
                        sendRoutingFor(realLocation, routeEnd);
                        return;
                    }
                    // Transit points are checked with the raw position, before snapping.
                    checkRangeTriggers(realLocation);
                    for (int k = 0; k < routeSegments.size(); k++) {
                        RouteSegment currentSegment = routeSegments.get(k);
                        // Legs parsed without a floor adopt the current floor for good, because
                        // the segment object is the one held in routeSegments.
                        if (currentSegment.floor == 0) {
                            currentSegment.floor = currentFloor;
                        }
                        Point currentLoc = Point.fromLngLat(realLocation.longitude, realLocation.latitude);
                        Point snapPoint = Point.fromLngLat(snapLatitude,snapLongitude);
                        // distanceToSegment returns the degree distance times 1000, so this value
                        // is degrees times 100000, and the threshold 15 means 0.00015 degrees.
                        // Example: 0.0001 degrees off a leg gives 0.1 from distanceToSegment and
                        // 10 here, so the position snaps.
                        double distance = distanceToSegment(currentLoc,currentSegment)*100;
                        if(currentSegment.floor==currentFloor){
                            if(distance <= 15){
                                GeoLocation snapped = snapToLine(currentSegment.path,realLocation);
                                if(activeReadings.size()>0)
                                {Destination_z_lvl=snapped.floor;}
                                // A zero snap ends the call without sending anything and sets
                                // Destination_z_lvl to 1 on the way out.
                                if(snapped.latitude == 0){
                                    Destination_z_lvl=1; return;
                                }
                                List<Point> coordinates = currentSegment.path.coordinates();
                                List<Point> coordinates2 = lastSegment.path.coordinates();
                                Point endPoint = coordinates2.get(coordinates2.size() - 1);
                                Point firstpoint=coordinates.get(nearestIndex);
                                // Arrival is checked against the final coordinate of the last leg,
                                // whichever leg the user was snapped to.
                                checkProximity(new GeoLocation(snapped.longitude,snapped.latitude,snapped.floor), new GeoLocation(endPoint.longitude(), endPoint.latitude(), routeFloor));
                                    if(nearestIndex+1!=coordinates.size()){
                                        Point endPoint2 = coordinates.get(nearestIndex+1);
                                        GeoLocation animateStart = new GeoLocation(firstpoint.longitude(), firstpoint.latitude(), 0);
                                        GeoLocation animateEnd = new GeoLocation(endPoint2.longitude(), endPoint2.latitude(), 0);
                                    }

                                // The caller's object is changed to the snapped position, and
                                // later legs in this loop measure from it.
                                realLocation.longitude = snapped.longitude;
                                realLocation.latitude = snapped.latitude;
                                realLocation.floor = snapped.floor;
                            }else{
                                // Far from this leg: only the first leg (k == 0) records the
                                // rounded distance in pendingFloorJump and requests rerouting.
                                // After the first request, seeing the same rounded distance again
                                // requests nothing more, so 20 then 20 reroutes once, while 20
                                // then 23 reroutes twice.
                                if(distance > 15){
                                    int jumpDistance = (int) distance;

                                    if(firstJumpPending){
                                        if(k == 0){

                                            pendingFloorJump = jumpDistance;
                                            needsTurnCheck = true;
                                            firstJumpPending = false;
                                        }
                                    }else{
                                        if(pendingFloorJump == jumpDistance){
                                            firstJumpPending = false;
                                        }else {
                                            if(k == 0){
                                                pendingFloorJump = jumpDistance;
                                                needsTurnCheck = true;
                                                firstJumpPending = false;

                                            }
                                        }
                                    }
                                }
                            }
                        }else {
                            // For a leg on another floor, a current floor of 0, as set by a GPS
                            // location, cancels rerouting requests; otherwise the same
                            // far-distance rule as above applies.
                            if (currentSegment.floor != 0 && currentFloor == 0) {
                                needsTurnCheck = false;
                            } else {
                                if (distance > 15) {
                                    int jumpDistance = (int) distance;

                                    if (firstJumpPending) {
                                        if (k == 0) {
                                            pendingFloorJump = jumpDistance;
                                            needsTurnCheck = true;
                                            firstJumpPending = false;
                                        }
                                    } else {
                                        if (pendingFloorJump == jumpDistance) {
                                            firstJumpPending = false;
                                        } else {
                                            if (k == 0) {
                                                pendingFloorJump = jumpDistance;
                                                needsTurnCheck = true;
                                                firstJumpPending = false;
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                if (realLocation.latitude == 0) {
                    return;
                }
                // Compares with latitude2 because GeoCoordinate stores its values there; only a
                // changed latitude refreshes the share link and floor and reaches the page.
                if (lastCoordinate.latitude2 != realLocation.latitude) {
                    lastCoordinate = new GeoCoordinate(realLocation.longitude, realLocation.latitude);

                    try {
                        // The share text is a link carrying this position's Open Location Code and
                        // the floor. The listener is replaced on each change so the sheet shares
                        // the newest point, and a missing share button only skips this block.
                        String code = OpenLocationCode.encode( realLocation.latitude ,realLocation.longitude);
                        String test = "https://share.example/share/link.html?" +code+"&"+currentFloor;

                     if(test.length()!=0)
                        shareButton.setOnClickListener(new View.OnClickListener(){
                            @Override
                            public void onClick(View v){
                            final Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
                            shareIntent.setType("text/plain");
                            shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                            shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            shareIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Share to");
                            shareIntent.putExtra(android.content.Intent.EXTRA_TEXT, test);
                            activity.startActivity(Intent.createChooser(shareIntent, "Share Your Location!"));
                        }
                        });
                    }catch (Exception e){
                        Log.e("Exception",""+e);
                    }

                    // GPS locations carry floor 0, so GPS mode sets currentFloor to 0, which the
                    // other-floor branch above and checkRangeTriggers then use.
                    currentFloor = realLocation.floor;
                    firstFloorUpdate = false;

                    if (webView != null) {
                        final String mssg = realLocation.longitude + " " + realLocation.latitude + " " + realLocation.floor;
                        final String sendMssg = "recvMssg(\"location\",\"" + mssg + "\");";

                        backgroundExecutor.execute(new Runnable() {
                            @Override
                            public void run() {
                                webView.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        // evaluateJavascript exists from API 19 (KITKAT), so older
                                        // devices get no location message.
                                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                                            webView.evaluateJavascript("javascript:" + sendMssg, null);
                                        }
                                    }

                                });

                            }
                        });


                        }
                    }

            }}catch (Exception ex){Log.e("Error","Exception from updateLocation function \n"+ex.toString());}
    }

    /**
     * Sends the route point's name as a transit message only while transitActive is set and the
     * name is not empty.
     */
    public static void sendTransit(String coordinate){
        try{
            if(!coordinate.equals("") && transitActive){
                final String sendMssg = "recvMssg(\"transit\",\""+coordinate+"\")";
                backgroundExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        webView.post(new Runnable() {
                            @Override
                            public void run() {

                                webView.evaluateJavascript("javascript:"+sendMssg, null);
                            }
                        });

                    }
                });
            }
        }catch (Exception ex){Log.e("Error","Exception from sendTransit function \n"+ex.toString());}
    }

    /**
     * Sends the fixed NO-TRANSIT value on the transit channel; the callers decide whether transit
     * was active.
     */
    public static void sendNoTransit(){

            try {
                String message = "recvMssg(\"";
                message = message + "transit" + "\",\"" + "NO-TRANSIT" + "\")";

                final String sendMssg = message;


                backgroundExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        webView.post(new Runnable() {
                            @Override
                            public void run() {

                                webView.evaluateJavascript("javascript:" + sendMssg, null);
                            }
                        });

                    }
                });

            } catch (Exception ex) {
                Log.e("Error", "Exception from sendNoTransit function \n" + ex.toString());
            }

    }

    /**
     * Applies the same rule as recordRecentKey: the list is cleared after more than 5 keys, empty
     * zones are skipped, and a 2.0 distance limit applies when not navigating.
     */
    public static void addRecentKey(BeaconReading reading){
        try{
            if(recentKeys.size()>5){
                recentKeys.clear();
            }
            if(!reading.zone.equals("")) {
                if (navigationActive) {
                    recentKeys.add(reading.uuid + reading.major + reading.minor);
                } else {
                    if (reading.distance <= 2.0) {
                        recentKeys.add(reading.uuid + reading.major + reading.minor);
                    }
                }
            }
        }catch(Exception ex){Log.e("Error","Exception from addRecentKey function \n"+ex.toString());}
    }

    /**
     * Position of the active reading with the same uuid, major and minor, or -1 when absent; an
     * exception returns 0.
     */
    public static int indexOfActiveReading(BeaconReading beacon){
        try{
            for(int k=0;k<activeReadings.size();k++){
                if(beacon.major.equals(activeReadings.get(k).major) && beacon.minor.equals(activeReadings.get(k).minor) && beacon.uuid.equals(activeReadings.get(k).uuid)){
                    return k;
                }
            }
            return -1;
        }catch(Exception ex){Log.e("Error","Exception from indexOfActiveReading function \n"+ex.toString());}
        return 0;
    }

    /**
     * Keeps at most six entries and skips an estimate that containsFix reports present. When six
     * are held, the last element is removed before the new one is appended, so the first five stay
     * as they were.
     */
    public static void addRecentFix(GeoFix fix){
        try{
            if(recentFixes.size() < 1) {
                recentFixes.add(fix);
            }else{
                if(!containsFix(recentFixes,fix)){
                    if(recentFixes.size()>=6){
                        recentFixes.remove(recentFixes.size()-1);
                        recentFixes.add(fix);
                    }else{
                        recentFixes.add(fix);
                    }
                }
            }
        }catch(Exception ex){Log.e("Error","Exception from addRecentFix function \n"+ex.toString());}
    }

    // Decodes text written as one key digit followed by two hex digits per character.
    public static String decodeHexXor(String hexXor) {
        String decoded = "";
        hexXor = hexXor.replace("-", "");
        // With the dashes removed, each character takes three places: one key digit and two hex
        // digits. Example: 342 gives 0x42 XOR 3 = 0x41, the letter A; a length that is not a
        // multiple of 3 throws.
        for (int i = 0; i < hexXor.length(); i += 3) {
            int j = Integer.parseInt(hexXor.substring(i + 1, i + 3), 16);
            decoded = decoded + (char) (Integer.parseInt(String.valueOf(hexXor.charAt(i))) ^ j);
        }
        return decoded;
    }

    /**
     * Linear scan for an entry matching fix in zone, latitude, longitude and floor, compared with
     * ==; an empty list returns false.
     */
    public static boolean containsFix(List<GeoFix> fixes, GeoFix fix){
        try{
            if(fixes.size()>0){
                for(int i = 0; i<fixes.size(); i++){
                    if(fixes.get(i).zone == fix.zone && fixes.get(i).latitude == fix.latitude && fixes.get(i).longitude == fix.longitude && fixes.get(i).floor == fix.floor){
                        return true;
                    }
                }
            }
            return false;
        }catch (Exception ex){Log.e("Error","Exception from containsFix function \n"+ex.toString());}
        return false;
    }



    /**
     * True until updateLocation first finds the position far from the first leg; it lets that
     * first departure request rerouting without checking pendingFloorJump.
     */
    public static boolean firstJumpPending = true;

    /**
     * Loads a route GeoJSON FeatureCollection, ignoring objects that carry routingEnabled,
     * firstFlag or parkLngLat. The route lists are cleared first. Each LineString becomes a
     * RouteSegment whose floor is routeRegionId at that moment, and each Point becomes a
     * RouteFeature in routePoints. Feature order therefore matters: a leg takes the region id of
     * the last Point read before it, or the value left over from an earlier call.
     */
    public static void parseRouteJson(String jsonString)throws JSONException {
        try {
            JSONObject obj = new JSONObject(jsonString);
            if(!obj.has("routingEnabled")&&!obj.has("firstFlag")&&!obj.has("parkLngLat")) {

                JSONArray features = obj.getJSONArray("features");

                String pointName = "";

                routeSegments.clear();
                routePoints.clear();

                routeRangeIds.clear();

                for (int k = 0; k < features.length(); k++) //Loops through FeatureCollection objects
                {
                    JSONObject collectionObj = (JSONObject) features.get(k);
                    String collectionType = collectionObj.get("type").toString();
                    JSONObject geomObject = collectionObj.getJSONObject("geometry");
                    String geomType = geomObject.getString("type");
                    List<Point> segment = new ArrayList<>();
                    List<Point> aggregatedSegment = new ArrayList<>();
                    JSONArray coordinate = geomObject.getJSONArray("coordinates");
                    List<CLLocationCoordinate2D> clpoints = new ArrayList<>();
                    if (geomType.equals("LineString")) {
                        for (int i = 0; i < coordinate.length(); i++) {
                            JSONArray tempArr = coordinate.getJSONArray(i);
                            Point tempPoint = Point.fromLngLat(tempArr.getDouble(0), tempArr.getDouble(1));
                            segment.add(tempPoint);
                        }
                        for(int i = 0;i<segment.size();i++){
                            // CLLocationCoordinate2D takes the latitude first, the reverse of
                            // GeoJSON's [lng, lat].
                            clpoints.add(new CLLocationCoordinate2D(segment.get(i).latitude(),segment.get(i).longitude()));
                        }
                    } else if (geomType.equals("Point")) {
                        // GeoJSON points are [lng, lat], so index 1 is the latitude.
                        clpoints.add(new CLLocationCoordinate2D(coordinate.getDouble(1), coordinate.getDouble(0)));
                        JSONObject props = collectionObj.getJSONObject("properties");
                        String coordinateString = props.getString("");

                        if (coordinateString!= null && coordinateString.length() > 0 ){

                            // Strings longer than one character lose their first and last
                            // characters: [2,3] becomes 2,3, which splits into range ids 2 and 3
                            // and sets routeRegionId to 2.
                            if(coordinateString.length() > 1)
                            {
                                routeRawValue=coordinateString.substring(1, coordinateString.length() - 1);
                            }else {
                                routeRawValue = coordinateString;
                            }

                            String[] routesArray=new String[1];
                            if(routeRawValue.length()>1)
                            {
                                routesArray = routeRawValue.split(",");
                            }else if(routeRawValue.length()==1){
                                routesArray[0] = routeRawValue;
                            }else {
                                routesArray[0]= "1";
                            }

                            routeRangeIds.clear();
                            for(String pairs : routesArray){
                                routeRangeIds.add(Integer.parseInt(pairs));
                            }

                            if(routeRangeIds.get(0)==null){
                                routeRegionId= routeRangeIds.get(1)-1;
                            }else {
                                routeRegionId= routeRangeIds.get(0);
                            }


                        }

                        else{routeRegionId=0;}

                        // pointName keeps its value for later features, so a LineString that
                        // follows a Point carries that point's name in its properties.
                        pointName = props.getString("routepoint");

                    }

                    RouteGeometry geom = new RouteGeometry(geomType, clpoints);


                    RouteProperties props = new RouteProperties(pointName, routeRegionId);



                    RouteFeature feature = new RouteFeature(collectionType, geom, props);

                    // Converts back to Points with longitude first, for Turf.
                    for(int key = 0; key< feature.geometry.coordinates.size(); key++) {
                            Point pointToAdd = Point.fromLngLat(feature.geometry.coordinates.get(key).longitude ,feature.geometry.coordinates.get(key).latitude );
                            aggregatedSegment.add(pointToAdd);

                    }

                    String geomtpe = feature.geometry.type;
                    if (geomtpe.equals("LineString")) {
                        routeLoaded = true;
                        LineString routeLineString = LineString.fromLngLats(
                                aggregatedSegment
                        );

                        RouteSegment routeSegmnt=new RouteSegment(routeLineString,null,feature.properties.routeId);
                        routeSegments.add(routeSegmnt);
                    }
                    if (geomtpe.equals("Point")) {

                            routePoints.add(feature);

                    }

                }



            }}catch (Exception ex){Log.e("Error","Exception from parseRouteJson function \n"+ex.toString());}
        }

    public static List<Integer> routeRangeIds = new ArrayList<>();
    public static int routeRegionId = 0;
    public static String routeRawValue = null;



        /**
         * Java's % keeps the sign of the dividend, so negative values are shifted up: -30 gives
         * 330, and 390 gives 30.
         */
        public static double normalizeDegrees(double degrees){
        double normalized = degrees % 360;
        if(normalized < 0){
            normalized += 360;
        }
        return normalized;
    }

    /**
     * One parsed GeoJSON feature; parseRouteJson passes the feature's type string in as routeName.
     */
    public static class RouteFeature{
        String routeName = "";
        RouteGeometry geometry = new RouteGeometry("",new ArrayList<CLLocationCoordinate2D>());
        RouteProperties properties = new RouteProperties("" ,0);

        public RouteFeature(String name,RouteGeometry geom,RouteProperties props){
            this.routeName = name;
            this.geometry = geom;
            this.properties = props;
        }
    }


    /**
     * Geometry type, LineString or Point, with its coordinates stored latitude first.
     */
    public static class RouteGeometry{
        public String type = "";
        public List<CLLocationCoordinate2D> coordinates;
        public RouteGeometry(String type_,List<CLLocationCoordinate2D> points){
            this.type = type_;
            this.coordinates = points;
        }
    }

    /**
     * routePoint is the point's name, and routeId is filled from routeRegionId; checkRangeTriggers
     * compares routeId with the user's floor.
     */
    public static class RouteProperties{
        public String routePoint = "";
        public Integer routeId = 0;
        public RouteProperties(String point,Integer floor){
            this.routePoint = point;
            this.routeId = floor;
        }
    }

    /**
     * One leg of the route. parseRouteJson leaves bearing null and sets floor from routeRegionId,
     * and updateLocation gives legs with floor 0 the current floor.
     */
    public static class RouteSegment{
        LineString path;
        Double bearing;
        Integer floor;

        public RouteSegment(LineString path_,Double bearing_,Integer floor_){
            this.path = path_;
            this.bearing = bearing_;
            this.floor = floor_;
        }

        public RouteSegment(){

        }
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    /**
     * Token from the latest fetchToken run; postBatteryLevel sends it, and the discovery callback
     * requires it to be non-empty for the first battery post.
     */
    public static String accessToken = null;
    /**
     * Starts a new thread per call to fetch a token with getToken2; the discovery and update
     * callbacks both call it. configLoaded is set whenever getToken2 returns, and accessToken
     * takes whatever it returned, including null after a logged failure.
     */
    public static void fetchToken(){
        QaribClient qaribClient = new QaribClient("examplecorp", "", "");
        Thread tokenFetchThread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {

                    accessToken = qaribClient.getToken2();
                    configLoaded = true;

                } catch (Exception ex) {
                    ex.getMessage();

                }
            }
        });
        tokenFetchThread.start();
    }
    /**
     * Synchronous POST of {"beacons": {id: level}} with a bearer header; callers run it on their
     * own thread. The split cuts the header at the first double quote, errors are logged, and the
     * connection is disconnected in finally.
     */
    public static void postBatteryLevel(String uuid, int battery_level) throws IOException {
        HttpURLConnection con = null;
        try {
            URL postUrl = new URL("https://service.example/saas_companies/examplecorp/s2s_api/v1/beacons/update_batteries_level");

            con = (HttpURLConnection) postUrl.openConnection();
            Map<String, Integer> beacons = new HashMap<String, Integer>();
            beacons.put(uuid ,battery_level);
            Map<String, Object> jsonValues = new HashMap<String, Object>();
            jsonValues.put("beacons", beacons);
            JSONObject object = new JSONObject(jsonValues);


            String json = object.toString();
            String[] tokens = ("bearer " + accessToken).split( "\"" );
            con.setRequestProperty( "Authorization", tokens[ 0 ] );
            con.setRequestProperty("Content-Type", "application/json");
            con.setRequestMethod("POST");
            con.setAllowUserInteraction(true);
            con.setDoInput(true);
            con.setDoOutput(true);
            OutputStream os = con.getOutputStream();
            os.write(json.getBytes());
            os.close();


            byte[] buffer = new byte[2048];
            int numberRead = 0;
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            InputStream is = con.getInputStream();
            while ((numberRead = is.read(buffer)) > -1) {
                baos.write(buffer, 0, numberRead);
            }
            is.close();
            } catch (Exception e){Log.e("Exception",""+e);} finally {if (con != null) con.disconnect();}
        }

    /**
     * HTTP client for the configuration service; although it extends AppCompatActivity, it is
     * created with new and used as a plain object. Call getToken before getConfiguration, because
     * the latter sends the token stored in conToken. parseJson appends ranges to rangeList and
     * trigger rules to the shared triggerRules.
     */
    public static class QaribClient extends AppCompatActivity {
        int actionId;
        String actionValue;
        String actionName;
        String actionUrl;
        /**
         * Accumulates across getConfiguration calls on the same client; initialize builds a new
         * client on each call, so each run starts empty.
         */
        private List<RangeEntry> rangeList = new ArrayList<>();

        public Credentials credentials = new Credentials();

        public String baseservice = "https://service.example/saas_companies/";

        public String saascompany;

        public String baseUrl;

        public String conToken;

        /**
         * baseUrl starts from baseservice and the company name; conToken stays empty until
         * getToken sets it.
         */
        public QaribClient(String companyName, String client_id, String client_secret ) {
            this.saascompany = companyName;
            this.baseUrl = this.baseservice + companyName+ decodeHexXor("");
            this.credentials.client_id = client_id;
            this.credentials.client_secret = client_secret;
            this.conToken = "";
        }

        /**
         * Posts an empty body to the token endpoint and takes the token as the 64 characters at
         * byte offsets 17 to 80 of the raw response, each byte cast to a char. A shorter response
         * throws inside the try, is logged, and null is returned.
         */
        public String getToken2() throws IOException, JSONException, IllegalAccessException {
            try {
                String token = "";
                URL url = new URL("https://service.example/saas_companies/examplecorp/s2s_api/v1/oauth/token");
                HttpURLConnection con = (HttpURLConnection)url.openConnection();
                String json = "";
                con.setRequestMethod("POST");
                con.setRequestProperty("Content-Type","application/json");
                con.setAllowUserInteraction(true);
                con.setDoInput(true);
                con.setDoOutput(true);
                OutputStream os = con.getOutputStream();
                os.write(json.getBytes());
                InputStream is = con.getInputStream();
                byte[] buffer = new byte[2048];
                int numberRead = 0;
                ByteArrayOutputStream baos = new ByteArrayOutputStream();

                while((numberRead = is.read(buffer)) > -1)
                {
                    baos.write(buffer,0,numberRead);
                }
                byte[] byteArray = baos.toByteArray();
                for(int i = 17; i < 81; i++ )
                {
                    token = token + (char) byteArray[i];
                }

                return token;
            }catch(Exception ex){Log.e("Error","Exception from getToken2 function \n" + ex.toString());}
            return null;

        }


        /**
         * Makes the same request and slicing as getToken2, but sends the Credentials object
         * serialised by toJSON to a URL built on baseUrl, and stores the result in conToken for
         * getConfiguration. It returns null after logging any failure.
         */
        public String getToken() throws IOException, JSONException, IllegalAccessException {
            try{
                String token = "";
                URL url = new URL(baseUrl.concat(decodeHexXor("")));
                HttpURLConnection con = (HttpURLConnection)url.openConnection();
                String json = toJSON(this.credentials);
                con.setRequestMethod("POST");
                con.setRequestProperty("Content-Type","application/json");
                con.setAllowUserInteraction(true);
                con.setDoInput(true);
                con.setDoOutput(true);
                OutputStream os = con.getOutputStream();
                os.write(json.getBytes());
                InputStream is = con.getInputStream();
                byte[] buffer = new byte[2048];
                int numberRead = 0;
                ByteArrayOutputStream baos = new ByteArrayOutputStream();

                while((numberRead = is.read(buffer)) > -1)
                {
                    baos.write(buffer,0,numberRead);
                }
                byte[] byteArray = baos.toByteArray();
                for(int i = 17; i < 81; i++ )
                {
                    token = token + (char) byteArray[i];
                }

                this.conToken = token;
                return token;
            }catch(Exception ex){Log.e("Error","Exception from getToken function \n"+ex.toString());}
            return null;

        }

        /**
         * GETs the configurations endpoint with a Bearer header, reading the error stream when the
         * status is not 200 so the body is still parsed. On success it returns rangeList. Any
         * exception, including a failure to parse an error body, is logged and turned into an
         * IOException, so the caller can tell that nothing was loaded.
         */
        public List<RangeEntry> getConfiguration() throws IOException, NoSuchFieldException {
            try {
                URL url = new URL(baseUrl.concat("/configurations"));
                HttpURLConnection con = (HttpURLConnection) url.openConnection();
                // Splitting on a double quote cuts the header at the first quote, so a token
                // containing a quote is truncated there.
                String[] tokens = ("Bearer " + conToken).split( "\"" );
                con.setRequestMethod("GET");
                con.setRequestProperty("Content-Type", "application/json");
                con.setAllowUserInteraction(true);
                con.setRequestProperty( "Authorization", tokens[ 0 ] );
                InputStream is;
                if (con.getResponseCode() == HttpURLConnection.HTTP_OK)
                    is = con.getInputStream();
                else
                    is = con.getErrorStream();
                byte[] buffer = new byte[2048];
                int numberRead = 0;
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                while ((numberRead = is.read(buffer)) > -1) {
                    baos.write(buffer, 0, numberRead);
                }
                String jsonData = baos.toString();
                parseJson(jsonData);
                return rangeList;
            } catch (Exception ex) {
                Log.e("Error", "Exception from getConfiguration function \n" + ex.toString());
            }
            throw new IOException("Configuration not loaded");
        }

        /**
         * Writes each declared field of obj's class, including private ones, as a string member;
         * member order follows getDeclaredFields, which is not guaranteed.
         */
        public String toJSON(Object obj) throws JSONException, IllegalAccessException {
            Class cls = obj.getClass();
            JSONObject json = new JSONObject();
            for (Field field : cls.getDeclaredFields()) {
                field.setAccessible(true);
                json.put(field.getName(), String.valueOf(field.get(obj)));
            }
            return json.toString();
        }


        /**
         * Reads the triggers array and then the ranges array of the configuration response.
         * Trigger fields are mostly recovered by splitting JSON text on commas, colons and quotes
         * rather than by reading members, so they depend on the server's key order. A missing
         * triggers or ranges array, or an unparsable attribute id, throws out of the method and
         * ends getConfiguration.
         */
        public void parseJson(String json) {
            JsonParser parser = new JsonParser();
            JsonObject o = (JsonObject)parser.parse(json);
            JsonArray myArray = o.getAsJsonArray("triggers");
            if(myArray.size()>0) {
                for(int k = 0; k <= myArray.size()-1;k++)
                {ArrayList<Integer> rangIDs = new ArrayList<>();
                    List<KeyValue> custom_attributes = Collections.synchronizedList(new ArrayList<>());

                    JsonArray customAttributes = (JsonArray) myArray.get(k).getAsJsonObject().get("action").getAsJsonObject().get("custom_attributes");
                    String customText =String.valueOf(myArray.get(k).getAsJsonObject().get("action").getAsJsonObject().get("custom_attributes").toString());
                    int actionID=Integer.parseInt(String.valueOf(myArray.get(k).getAsJsonObject().get("action").getAsJsonObject().get("").toString()));
                    // Only the first attribute object is read. Its id comes from the first comma
                    // piece with brackets, braces and colons stripped and the first three
                    // characters dropped. Its name and value come from the text after the colon in
                    // the second and third pieces, so each trigger gets at most one KeyValue.
                    String[] text=customText.split(",");
                    String id = text[0].replaceAll("","").replaceAll("\\[","").replaceAll("\\]","").replaceAll("\\{","").replaceAll("\\}","").replaceAll(":","").replaceAll("","").replaceAll("\\[","").replaceAll("\\]","").replaceAll("\\{","").replaceAll("\\}","").replaceAll(":","");

                                    String editedString = null;
                                    if (id.length() > 3) {
                                        editedString = id.substring(3);
                                    }
                                    if (editedString != null){
                                        actionId = Integer.parseInt(editedString);
                                        actionName= text[1].split(":")[1].replaceAll("","").replaceAll("\\[","").replaceAll("\\]","").replaceAll("\\{","").replaceAll("\\}","").replaceAll(":","").replaceAll("\"","");
                                        actionValue = text[2].split(":")[1].replaceAll("","").replaceAll("\\[","").replaceAll("\\]","").replaceAll("\\{","").replaceAll("\\}","").replaceAll(":","").replaceAll("\"","");
                                        custom_attributes.add(new KeyValue( actionId,actionName,actionValue));
                                    }



                    String name = String.valueOf( myArray.get(k).getAsJsonObject().get("action").getAsJsonObject().get("name")).replaceAll("\"","");
                    String type = String.valueOf( myArray.get(k).getAsJsonObject().get("action").getAsJsonObject().get("type")).replaceAll("\"","");

                    String payload = "";
                    if(myArray.get(k).getAsJsonObject().get("action").getAsJsonObject().get("payload")!=null){
                        payload = String.valueOf( myArray.get(k).getAsJsonObject().get("action").getAsJsonObject().get("payload"));
                    try {
                        if (payload.contains("url")== true){
                        // Splitting on double quotes makes index 3 the first value: for
                        // {"url":"X"} the pieces are {, url, :, X and }, so X is kept.
                        String url = payload.split("\"")[3];

                            actionUrl=url;}}
                         catch (Exception e){}
                    }
                    // Takes the text after the first colon of the first comma-separated piece of
                    // conditions. detectTransition compares the result with enter and leave, and
                    // other values are stored unchanged.
                    String condition1 =String.valueOf( myArray.get(k).getAsJsonObject().get("conditions")).split(",")[0].split(":")[1].replaceAll("","");
                    String condition;
                    switch (condition1){
                        case "enter":
                            condition = "enter";
                            break;
                        case "leave":
                            condition = "leave";
                            break;
                        default:
                            condition = condition1;
                    }
                    // A malformed range_ids value is ignored, and the trigger keeps the ids parsed
                    // before the failure.
                    try {
                        String[] ranges = String.valueOf( myArray.get(k).getAsJsonObject().get("range_ids")).replaceAll("","").replaceAll("\\[","").replaceAll("\"","").replaceAll("]","").split(",");
                        for(int i = 0;i<ranges.length;i++){
                            rangIDs.add(Integer.parseInt(ranges[i]));
                        }
                    }catch (Exception ex){}

                    TriggerRule rule = new TriggerRule(custom_attributes,actionID,name,actionUrl,type,condition,rangIDs);
                    triggerRules.add(rule);
                }
                resolveAllTriggers();

            }
            JsonArray preBeaconArray = o.getAsJsonArray("ranges");
            for(int i = 0; i < preBeaconArray.size(); i++){

                GeoLocation coordinates = new GeoLocation(0.0,0.0,0);

                RangeEntry preBeaconObj = new RangeEntry();

                // Null coordinates default to 0.0, and a null floor defaults to 1.
                if (preBeaconArray.get(i).getAsJsonObject().get("location").getAsJsonObject().get("lat").isJsonNull() == true) {
                    coordinates.latitude=0.0;
                } else {
                    coordinates.latitude =preBeaconArray.get(i).getAsJsonObject().get("location").getAsJsonObject().get("lat").getAsDouble();
                }

                if (preBeaconArray.get(i).getAsJsonObject().get("location").getAsJsonObject().get("lng").isJsonNull() == true) {
                    coordinates.longitude=0.0;
                } else {
                    coordinates.longitude =preBeaconArray.get(i).getAsJsonObject().get("location").getAsJsonObject().get("lng").getAsDouble();
                }
                if (preBeaconArray.get(i).getAsJsonObject().get("location").getAsJsonObject().get("floor").isJsonNull() == true) {
                    coordinates.floor=1;
                } else {
                    coordinates.floor =preBeaconArray.get(i).getAsJsonObject().get("location").getAsJsonObject().get("floor").getAsInt();
                }
                // Stored with JsonElement.toString, which keeps the surrounding quotes; this is
                // why the matching code wraps its key in quotes before comparing.
                preBeaconObj.proximityId = preBeaconArray.get(i).getAsJsonObject().get("proximity_id").toString();
                preBeaconObj.rangeId=preBeaconArray.get(i).getAsJsonObject().get("").getAsInt();
                preBeaconObj.location=coordinates;

                rangeList.add(preBeaconObj);
            }


        }

        /**
         * Request body for getToken. toJSON writes each declared field with String.valueOf;
         * client_id and client_secret come from the constructor, and the remaining fields are
         * computed once when the object is created.
         */
        public class Credentials {
            public String client_id;
            public String client_secret;
            public String grant_type = decodeHexXor("");
            public String user_id = decodeHexXor("");
            public String os = decodeHexXor("");
            public String environment = decodeHexXor("");
        }

    }


    /**
     * One configured range: where its beacon sits, the quoted proximity key it answers to, and its
     * id.
     */
    public static class RangeEntry {
        public GeoLocation location;
        public String proximityId;
        public int rangeId=0;
    }

        /**
         * Holds its own longitude, latitude and floor in public fields. The inherited Point
         * accessors are not backed by them, since coordinates() returns null, so methods such as
         * checkProximity and updateMapBearing build real Points with Point.fromLngLat from these
         * fields.
         */
        public static class GeoLocation extends Point{
            public Double longitude;
            public Double latitude;
            public Integer floor;
            public GeoLocation(Double lng,Double  lat,Integer fl_){
                this.longitude = lng;
                this.latitude = lat;
                this.floor = fl_;
            }
            public GeoLocation(){

            }

            @Override
            public BoundingBox bbox() {
                return null;
            }

            @Override
            public List<Double> coordinates() {
                return null;
            }

            @Override
            public String type() {
                return null;
            }
        }


    /*
     *Beacon Read and Sort
     * */

    public static class BeaconReading{
            public int readingIndex;
            public List<TriggerAction> trigger;
            public double routeLongitude;
            public double routeLatitude;
            public int routeFloor;
            public int rangeId;
            /**
             * SDK distance estimate; computeWeightedFix skips -1 and weights the rest by
             * 1/distance^weightExponent.
             */
            public Double distance;
            public GeoLocation location;
            /**
             * Proximity text from the scanner: immediate, near or unknown in batch updates, and
             * the raw proximity name in discovery callbacks.
             */
            public String zone;
            public String uuid;
            public String major;
            public String minor;

            public BeaconReading(){

            }

            public BeaconReading(double distance_,GeoLocation location_,String zone_,String uuid_,String major_,String minor_){
                this.distance = distance_;
                this.location = location_;
                this.zone = zone_;
                this.uuid = uuid_;
                this.major = major_;
                this.minor = minor_;
            }

            public BeaconReading(double distance_,GeoLocation location_,String zone_,String uuid_,String major_,String minor_,int rangeId_){
                this.distance = distance_;
                this.location = location_;
                this.zone = zone_;
                this.uuid = uuid_;
                this.major = major_;
                this.minor = minor_;
                this.rangeId = rangeId_;
            }

            /**
             * Constructor used by the scan callbacks. It sets no location, which
             * matchBeaconsToRoute supplies by building a replacement reading from the matching
             * range.
             */
            public BeaconReading(double distance_,String zone_,String uuid_,String major_,String minor_,int rangeId_){
                this.distance = distance_;
                this.zone = zone_;
                this.uuid = uuid_;
                this.major = major_;
                this.minor = minor_;
                this.rangeId = rangeId_;
            }

            /**
             * Carries only a range's location, floor and id, with no uuid, major or minor.
             */
            public BeaconReading(double routeLongitude_,double routeLatitude_,int floor,int rangeId_){
                this.routeLongitude = routeLongitude_;
                this.routeLatitude = routeLatitude_;
                this.routeFloor = floor;
                this.rangeId = rangeId_;
            }
        }


        /**
         * Configured action with its type (notifyTriggers acts on custom, url and coupon), its
         * enter or leave condition, and the range ids whose readings set it off.
         */
        public static class TriggerRule{
        public List<KeyValue> attributes=null;
        public int id=0;
        public String name=null;
        public String url=null;
        public String type=null;
        public String condition=null;
        public ArrayList<Integer> rangeIds = new ArrayList<>();
        public TriggerRule(List<KeyValue> custom_attributes,int id_,String actionName, String actionUrl, String type_,String conditions,ArrayList<Integer> ranges){
            this.attributes=custom_attributes;
            this.id=id_;
            this.name=actionName;
            this.url=actionUrl;
            this.type=type_;
            this.condition=conditions;
            this.rangeIds=ranges;
        }
    }
    /**
     * One custom attribute of a trigger; notifyTriggers shows name as the title and value as the
     * text.
     */
    public static class KeyValue{
        public int id=0;
        public String name=null;
        public String value=null;
    public KeyValue(int id_,String name_,String value_){
        this.id=id_;
        this.name=name_;
        this.value=value_;
    }
        public void setId(int id){
        this.id=id;
    }
        public void setName(String name){ this.name=name;}
        public void setValue(String value){this.value=value;}

    }


    /**
     * Inner, non-static class, so creating one needs an enclosing MapView instance.
     */
    public class TriggerAction{
        public String name;
        public String text;
        public String type;
        public String url;
        public JsonElement payload;
        public List<Integer> rangeIds;

        TriggerAction(String name_,String text_,String type_,String url_,JsonElement payload_,List<Integer> rangeIds_){
            this.name = name_;
            this.text = text_;
            this.type = type_;
            this.url = url_;
            this.payload = payload_;
            this.rangeIds = rangeIds_;
        }
    }

    /*
     * BEACON RECEPTION AND REFRESHING
     * */


    public static boolean first_beacon = true;
    /**
     * first_beacon and first_gps let the first tick in each mode set its mode flag without
     * requesting rerouting.
     */
    public static boolean first_gps= true;

    // Placeholder manager until initialize() creates the real one.
    public static ProximityManager proximityManager = new ProximityManager() {
        @Override
        public GeneralConfigurator configuration() {
            return null;
        }

        @Override
        public void connect(OnServiceReadyListener listener) {}

        @Override
        public void disconnect() {}

        @Override
        public FiltersConfigurator filters() {
            return null;
        }

        @Override
        public boolean isConnected() {
            return false;
        }

        @Override
        public boolean isScanning() {
            return false;
        }

        @Override
        public void restartScanning() {}

        @Override
        public void setEddystoneListener(EddystoneListener listener) {}

        @Override
        public void setIBeaconListener(IBeaconListener listener) {}

        @Override
        public void setScanStatusListener(ScanStatusListener listener) {}

        @Override
        public void setSecureProfileListener(SecureProfileListener listener) {}

        @Override
        public void setSpaceListener(SpaceListener listener) {}

        @Override
        public SpacesConfigurator spaces() {
            return null;
        }

        @Override
        public void startScanning() {}

        @Override
        public void stopScanning() {}
    };

    public static int poolSize = Runtime.getRuntime().availableProcessors();
    public static int keepAliveTime = 1;
    public static TimeUnit keepAliveUnit =  TimeUnit.SECONDS;
    public static BlockingQueue<Runnable> workQueue = new LinkedBlockingQueue<Runnable>();

    /**
     * The core size equals the processor count. Because workQueue is unbounded, ThreadPoolExecutor
     * does not start threads beyond the core size, so the maximum of twice that is not reached and
     * extra tasks wait in the queue. Page messages pass through here, and their order across
     * threads is not fixed.
     */
    public static ExecutorService backgroundExecutor = new ThreadPoolExecutor(poolSize, poolSize * 2, keepAliveTime, keepAliveUnit, workQueue);

    /**
     * Scanning begins only once the manager reports that its service is ready.
     */
    public static void connectProximityManager() {
        try {
            proximityManager.connect(new OnServiceReadyListener() {
                @Override
                public void onServiceReady() {
                    proximityManager.startScanning();
                }
            });
        }catch (Exception ex){Log.e("Error","Exception from connectProximityManager function"+ex.toString());}
    }

    public static long pollCount=0;
    public static long count2 = 0;

    /**
     * Builds the listener that drives the beacon pipeline: discoveries add raw readings and report
     * battery levels, update batches rebuild and process the reading lists, and losses remove a
     * reading.
     */
    public static IBeaconListener createIBeaconListener() {
        return new SimpleIBeaconListener() {
            @Override
            public void onIBeaconDiscovered(IBeaconDevice ibeacon, IBeaconRegion region) {
                try {
                    // A discovery appends a reading, records the beacon's unique id and battery,
                    // and starts an asynchronous token fetch. The token check below sees whatever
                    // an earlier fetch stored, and a null token throws and is logged here.
                    BeaconReading read=new BeaconReading(ibeacon.getDistance(),ibeacon.getProximity().toString(),ibeacon.getProximityUUID().toString(),String.valueOf(ibeacon.getMajor()),String.valueOf(ibeacon.getMinor()),ibeacon.getRssi());
                    beaconReadings.add(read);
                    currentBeacon = new BeaconBattery(ibeacon.getUniqueId(),ibeacon.getBatteryPower());
                    fetchToken();
                    // The first battery post needs a non-empty token; after that, a reading whose
                    // id is already in beaconBatteryList is skipped. The id is listed before the
                    // thread runs, so a failed post is not retried.
                    if (beaconBatteryList.size() < 1 ){
                       if(accessToken.length() > 0){
                            beaconBatteryList.add(currentBeacon);
                            Thread batteryThread = new Thread(new Runnable() {
                                @Override
                                public void run() {

                                    try {
                                        postBatteryLevel(currentBeacon.uuid,currentBeacon.batteryLevel);

                                    }catch(Exception ex){ex.printStackTrace();}

                                }
                            });
                            batteryThread.start();
                        }
                    }else {
                        boolean sendBattery = true;
                        for (BeaconBattery readings : beaconBatteryList) {
                            if(readings.uuid.equals(currentBeacon.uuid)){
                                sendBattery = false;
                            }
                        }
                        if(sendBattery){
                        beaconBatteryList.add(currentBeacon);
                        Thread batteryThread = new Thread(new Runnable() {
                            @Override
                            public void run() {

                                try {
                                    postBatteryLevel(currentBeacon.uuid,currentBeacon.batteryLevel);

                                }catch(Exception ex){ex.printStackTrace();}

                            }
                        });
                        batteryThread.start();
                    }
                    }

                }catch (Exception ex){Log.e("Error","Exception from onIBeaconDiscovered function \n"+ex.toString());}

            }

            // Runs for each update batch at the configured one-second interval and rebuilds
            // beaconReadings from the full batch. Then the order matters: sort by distance, update
            // activeReadings by key, rebuild activeReadings from the range table
            // (matchBeaconsToRoute clears it first), add an estimate to recentFixes, refresh the
            // token, and send any due notifications.
            @Override
            public void onIBeaconsUpdated(List<IBeaconDevice> ibeacons, IBeaconRegion region) {
                try {
                    super.onIBeaconsUpdated(ibeacons,region);
                    updateCount += 1;
                    beaconReadings.clear();
                    for (int i = 0; i < ibeacons.size(); i++) {
                        String proximity1 = ibeacons.get(i).getProximity().toString();
                        String resultProximity;
                        // Maps the SDK proximity names to lower case; anything other than
                        // IMMEDIATE or NEAR becomes unknown, which is still a non-empty zone.
                        switch (proximity1) {
                            case "IMMEDIATE":
                                resultProximity = "immediate";
                                break;
                            case "NEAR":
                                resultProximity = "near";
                                break;
                            default:
                                resultProximity = "unknown";
                        }
                        BeaconReading read = new BeaconReading(ibeacons.get(i).getDistance(), resultProximity, ibeacons.get(i).getProximityUUID().toString(), String.valueOf(ibeacons.get(i).getMajor()), String.valueOf(ibeacons.get(i).getMinor()), 0);

                        beaconReadings.add(read);
                    }

                    sortReadingsByDistance();
                    updateRangeMatches();
                    matchBeaconsToRoute();
                    updateRouteSnap();

                    fetchToken();

                    notifyTriggers();
                } catch (Exception ex) {
                    Log.e("Error", "Exception from onIBeaconsUpdated function \n" + ex.toString());
                }

            }

            // Removes the first reading with the same uuid+major+minor; when none is found,
            // activeReadings is emptied instead, until the next batch rebuilds it.
            @Override
            public void onIBeaconLost(IBeaconDevice ibeacon, IBeaconRegion region) {
                try {
                    super.onIBeaconLost(ibeacon, region);
                    BeaconReading read = new BeaconReading(ibeacon.getDistance(), ibeacon.getProximity().toString(), ibeacon.getProximityUUID().toString(), String.valueOf(ibeacon.getMajor()), String.valueOf(ibeacon.getMinor()), ibeacon.getRssi());
                    String uuidToRemove = read.uuid + read.major + read.minor;
                    int index = -1;
                    for (int i = 0; i < beaconReadings.size(); i++) {
                        String uuidComp = beaconReadings.get(i).uuid + beaconReadings.get(i).major + beaconReadings.get(i).minor;

                        if (uuidToRemove.equals(uuidComp)) {
                            index = i;
                            break;
                        }
                    }
                    if (index != -1) {
                        beaconReadings.remove(index);
                    } else {
                        activeReadings.clear();
                    }
                } catch (Exception ex) {
                    Log.e("Error", "Exception from onIBeaconLost function \n" + ex.toString());
                }
            }
        };
    }
    public static List<BeaconBattery> beaconBatteryList = Collections.synchronizedList(new ArrayList<>());


    /**
     * Eddystone discoveries are received and ignored.
     */
    public static EddystoneListener createEddystoneListener() {
        return new SimpleEddystoneListener() {
            @Override
            public void onEddystoneDiscovered(IEddystoneDevice eddystone, IEddystoneNamespace namespace) {
            }
        };
    }

    /**
     * Connects the proximity manager, which starts scanning once its service is ready.
     */
    public static void registerBeaconReceiver(Context context) {
        try {
            connectProximityManager();
            new IntentFilter("DeviceDiscoveredAction");
        }catch (Exception ex){Log.e("Error","Exception from registerBeaconReceiver function \n"+ex.toString());}
    }

    public static void connectBeacons(){
        try{
            connectProximityManager();
        }catch(Exception ex){Log.e("Error","Exception from connectBeacons function \n"+ex.toString());}
    }

    public static void stopBeaconScan(){
        try {
            proximityManager.stopScanning();
        }catch (Exception ex){Log.e("Error","Exception from stopBeaconScan function \n"+ex.toString());}
    }

    /**
     * Disconnects and drops the manager. initialize must run again before scanning can resume, and
     * a second call throws because the field is then null.
     */
    public static void disconnectBeacons(){
        proximityManager.disconnect();
        proximityManager = null;
    }

    /**
     * gps and beacon record which source fed the last tick; processGpsUpdate resets count to 0 on
     * a switch to beacons and on ticks without readings.
     */
    public static boolean gps = false;
    public static boolean beacon = false;
    public static int count =0;


    /**
     * Stops the WebView from loading URLs that use the app's custom scheme by reporting them as
     * handled; other URLs load normally.
     */
    public static class DeepLinkWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (url.startsWith("examplescheme://")) {
                return true;
            }
            return false;
        }
    }

    public static boolean firstgetValue = true;

    public static GeoLocation po =new GeoLocation(0.0,0.0,0);
    public static GeoLocation loc =new GeoLocation(0.0,0.0,0);



    public static boolean GPS_FLAG=false;
    public static int CounterHeatMaps=0;
    public static GeoFix GPSnextLocation=new GeoFix(0.0,0.0,"",0);

}
