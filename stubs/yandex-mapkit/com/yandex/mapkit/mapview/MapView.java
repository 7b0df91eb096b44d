// Stand-in for Yandex MapKit (not served by any registry): com.yandex.mapkit.mapview.MapView: an empty view holding a Map and its focus rectangle (no rendering).
package com.yandex.mapkit.mapview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import com.yandex.mapkit.ScreenPoint;
import com.yandex.mapkit.ScreenRect;
import com.yandex.mapkit.map.Map;

public class MapView extends FrameLayout {
    private final MapWindow mapWindow = new MapWindow(new Map());
    private ScreenRect focusRect;

    public MapView(Context context) {
        super(context);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public Map getMap() { return mapWindow.getMap(); }

    public MapWindow getMapWindow() { return mapWindow; }

    public ScreenRect getFocusRect() { return focusRect; }

    public void setFocusRect(ScreenRect focusRect) { this.focusRect = focusRect; }

    /** The centre of the focus rectangle, or of the view when none is set. */
    public ScreenPoint getFocusPoint() {
        if (focusRect == null) return new ScreenPoint(getWidth() / 2f, getHeight() / 2f);
        return new ScreenPoint((focusRect.getTopLeft().getX() + focusRect.getBottomRight().getX()) / 2f,
                (focusRect.getTopLeft().getY() + focusRect.getBottomRight().getY()) / 2f);
    }

    public void onStart() {}

    public void onStop() {}
}
