// Stand-in for Yandex MapKit (not served by any registry): com.yandex.mapkit.map.PolygonMapObject: an area with stroke and fill (kept, not drawn).
package com.yandex.mapkit.map;

import com.yandex.mapkit.geometry.Polygon;

/**
 * Stroke and fill setters only store values here, while MapKit redraws the area on the map when
 * they change.
 */
public class PolygonMapObject extends MapObject {
    private Polygon geometry;
    private int strokeColor;
    private float strokeWidth;
    private int fillColor;

    PolygonMapObject(MapObjectCollection parent, Polygon geometry) {
        super();
        this.geometry = geometry;
    }

    public Polygon getGeometry() { return geometry; }

    public void setGeometry(Polygon geometry) { this.geometry = geometry; }

    public int getStrokeColor() { return strokeColor; }

    public void setStrokeColor(int strokeColor) { this.strokeColor = strokeColor; }

    public float getStrokeWidth() { return strokeWidth; }

    public void setStrokeWidth(float strokeWidth) { this.strokeWidth = strokeWidth; }

    public int getFillColor() { return fillColor; }

    public void setFillColor(int fillColor) { this.fillColor = fillColor; }
}
