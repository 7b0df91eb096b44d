// Stand-in for Yandex MapKit (not served by any registry): com.yandex.mapkit.mapview.MapWindow, the window a MapView shows its Map in.
package com.yandex.mapkit.mapview;

import com.yandex.mapkit.map.Map;

public class MapWindow {
    private final Map map;

    MapWindow(Map map) {
        this.map = map;
    }

    public Map getMap() { return map; }
}
