// Stand-in for Yandex MapKit (not served by any registry): com.yandex.mapkit.geometry.BoundingBox, south-west and north-east corners (empty when made with no corners).
package com.yandex.mapkit.geometry;

public class BoundingBox {
    private Point southWest;
    private Point northEast;

    public BoundingBox() {}

    public BoundingBox(Point southWest, Point northEast) {
        this.southWest = southWest;
        this.northEast = northEast;
    }

    public Point getSouthWest() { return southWest; }

    public Point getNorthEast() { return northEast; }
}
