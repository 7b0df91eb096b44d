// Stand-in for Yandex MapKit (not served by any registry): com.yandex.mapkit.geometry.LinearRing, a closed ring of points.
package com.yandex.mapkit.geometry;

import java.util.ArrayList;
import java.util.List;

public class LinearRing {
    private final List<Point> points;

    public LinearRing(List<Point> points) {
        this.points = new ArrayList<>(points);
    }

    public List<Point> getPoints() { return points; }
}
