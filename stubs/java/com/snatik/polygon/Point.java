/*
 * Replacement for the point-in-polygon library com.snatik.polygon (no registry serves it): only
 * the members the map SDK (MapView) calls.
 */
package com.snatik.polygon;

/** A point of the plane. */
public class Point {
    public final double x;
    public final double y;

    public Point(double x, double y) {
        this.x = x;
        this.y = y;
    }
}
