// Stand-in for Yandex MapKit (not served by any registry): com.yandex.mapkit.map.MapObject: user data and tap listeners.
package com.yandex.mapkit.map;

import java.util.ArrayList;
import java.util.List;

public class MapObject {
    private Object userData;
    final List<MapObjectTapListener> tapListeners = new ArrayList<>();

    MapObject() {}

    public Object getUserData() { return userData; }

    public void setUserData(Object userData) { this.userData = userData; }

    public void addTapListener(MapObjectTapListener listener) { tapListeners.add(listener); }
}
