/*
 * Replacement for the point-in-polygon library com.snatik.polygon (no registry serves it): only
 * the members the map SDK (MapView) calls.
 */
package com.snatik.polygon;

import java.util.ArrayList;
import java.util.List;

/** A closed polygon given by its vertices in order. */
public class Polygon {
    private final List<Point> vertices;

    private Polygon(List<Point> vertices) {
        this.vertices = vertices;
    }

    /**
     * Ray casting: counts how many edges a ray from the point towards +x crosses; an odd count
     * means the point is inside.
     */
    public boolean contains(Point point) {
        boolean inside = false;
        int n = vertices.size();
        for (int i = 0, j = n - 1; i < n; j = i++) {
            Point a = vertices.get(i);
            Point b = vertices.get(j);
            if ((a.y > point.y) != (b.y > point.y)
                    && point.x < (b.x - a.x) * (point.y - a.y) / (b.y - a.y) + a.x) {
                inside = !inside;
            }
        }
        return inside;
    }

    public static class Builder {
        private final List<Point> vertices = new ArrayList<>();

        public Builder addVertex(Point point) {
            vertices.add(point);
            return this;
        }

        public Polygon build() {
            return new Polygon(new ArrayList<>(vertices));
        }
    }
}
