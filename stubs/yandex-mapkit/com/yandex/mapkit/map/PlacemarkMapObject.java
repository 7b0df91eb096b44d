// Stand-in for Yandex MapKit (not served by any registry): com.yandex.mapkit.map.PlacemarkMapObject: a point with an icon or a view (kept, not drawn).
package com.yandex.mapkit.map;

import com.yandex.mapkit.geometry.Point;
import com.yandex.runtime.image.ImageProvider;
import com.yandex.runtime.ui_view.ViewProvider;

/**
 * Geometry, direction, icon or view and style are only stored, never drawn, so setting a direction
 * turns no icon, unlike MapKit.
 */
public class PlacemarkMapObject extends MapObject {
    private Point geometry;
    private float direction;
    private ImageProvider icon;
    private ViewProvider view;
    private IconStyle iconStyle = new IconStyle();

    PlacemarkMapObject(MapObjectCollection parent, Point geometry) {
        super();
        this.geometry = geometry;
    }

    public Point getGeometry() { return geometry; }

    public void setGeometry(Point geometry) { this.geometry = geometry; }

    public float getDirection() { return direction; }

    public void setDirection(float direction) { this.direction = direction; }

    public void setIcon(ImageProvider image) {
        this.icon = image;
        this.view = null;
    }

    public void setIcon(ImageProvider image, IconStyle style) {
        setIcon(image);
        this.iconStyle = style;
    }

    public void setView(ViewProvider view, IconStyle style) {
        this.view = view;
        this.icon = null;
        this.iconStyle = style;
    }

    public ImageProvider getIcon() { return icon; }

    public ViewProvider getView() { return view; }

    public IconStyle getIconStyle() { return iconStyle; }
}
