// Stand-in for Yandex MapKit (not served by any registry): com.yandex.mapkit.geometry.Polyline, a list of points.
package com.yandex.mapkit.geometry;

import java.util.ArrayList;
import java.util.List;

public class Polyline {
    private final List<Point> points;

    public Polyline(List<Point> points) {
        this.points = new ArrayList<>(points);
    }

    public List<Point> getPoints() { return points; }
}
