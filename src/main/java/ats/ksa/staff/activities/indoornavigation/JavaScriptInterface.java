/*
 * Bridge that lets page JavaScript drive the native map: each method forwards its arguments to a
 * static MapView call and catches any exception, logging it instead of letting it return to the
 * script.
 */
package ats.ksa.staff.activities.indoornavigation;

import android.util.Log;
import android.webkit.JavascriptInterface;

import com.sdk.nearmotion.android_sdk.MapView;

import org.json.JSONException;

public class JavaScriptInterface {

    @JavascriptInterface
    public void mapZ(int floor) throws JSONException {
        try {
            MapView.setRouteFloor(floor);
        } catch (Exception e) {
            Log.e("Error", "Exception from mapZ function \n");
        }
    }

    @JavascriptInterface
    public void dotCoor(double x, double y, int z) throws JSONException {
        try {
            MapView.setSnapPoint(x, y, z);
        } catch (Exception e) {
            Log.e("Error", "Exception from dotCoor function \n");
        }
    }

    /**
     * To clear the route
     */
    @JavascriptInterface
    public void clearRoute() throws JSONException {
        try {
            MapView.clearRouteSegments();
        } catch (Exception e) {
            Log.e("Error", "Exception from clearRoute function \n" + e.toString());
        }
    }

    @JavascriptInterface
    public void callFromJS(String s) throws JSONException {
        try {
            // The raw string from the page is passed straight to MapView for parsing.
            MapView.parseRouteJson(s);
        } catch (Exception e) {
            Log.e("Error", "Exception from callFromJS function \n" + e.toString());
        }
    }
}
