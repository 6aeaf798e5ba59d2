package com.sdk.nearmotion.android_sdk;

/**
 * A geographic coordinate in degrees: one vertex of a route's geometry.
 */
public class CLLocationCoordinate2D {

    public double latitude;
    public double longitude;

    public CLLocationCoordinate2D(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
