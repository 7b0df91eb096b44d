// Stand-in for Yandex MapKit (not served by any registry): com.yandex.mapkit.map.IconStyle: anchor, rotation type and scale of a placemark icon.
package com.yandex.mapkit.map;

import android.graphics.PointF;

public class IconStyle {
    private PointF anchor;
    private RotationType rotationType;
    private Float scale;

    public PointF getAnchor() { return anchor; }

    public void setAnchor(PointF anchor) { this.anchor = anchor; }

    public RotationType getRotationType() { return rotationType; }

    public void setRotationType(RotationType rotationType) { this.rotationType = rotationType; }

    public Float getScale() { return scale; }

    public void setScale(Float scale) { this.scale = scale; }
}
