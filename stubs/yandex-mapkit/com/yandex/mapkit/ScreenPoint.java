// Stand-in for Yandex MapKit (not served by any registry): com.yandex.mapkit.ScreenPoint, a point on the map view in pixels.
package com.yandex.mapkit;

public class ScreenPoint {
    private final float x;
    private final float y;

    public ScreenPoint(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public float getX() { return x; }

    public float getY() { return y; }
}
