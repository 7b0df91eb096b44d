// Stand-in for Yandex MapKit (not served by any registry): com.yandex.mapkit.geometry.BoundingBoxHelper, the boxes around points, polylines and other boxes.
package com.yandex.mapkit.geometry;

import java.util.List;

/**
 * Two boxes merge by taking the smaller south-west and larger north-east coordinates; a box with
 * no south-west corner counts as empty, so the other box is returned.
 */
public final class BoundingBoxHelper {
    private BoundingBoxHelper() {}

    public static BoundingBox getBounds(Point point) {
        return new BoundingBox(point, point);
    }

    public static BoundingBox getBounds(BoundingBox box) {
        return box;
    }

    public static BoundingBox getBounds(BoundingBox first, BoundingBox second) {
        if (first.getSouthWest() == null) return second;
        if (second.getSouthWest() == null) return first;
        return new BoundingBox(
                new Point(Math.min(first.getSouthWest().getLatitude(), second.getSouthWest().getLatitude()),
                        Math.min(first.getSouthWest().getLongitude(), second.getSouthWest().getLongitude())),
                new Point(Math.max(first.getNorthEast().getLatitude(), second.getNorthEast().getLatitude()),
                        Math.max(first.getNorthEast().getLongitude(), second.getNorthEast().getLongitude())));
    }

    public static BoundingBox getBounds(Polyline polyline) {
        List<Point> points = polyline.getPoints();
        BoundingBox box = new BoundingBox();
        for (Point p : points) box = getBounds(box, getBounds(p));
        return box;
    }
}
