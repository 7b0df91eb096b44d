// Stand-in for Yandex MapKit (not served by any registry): com.yandex.mapkit.MapKit, the started/stopped state and the user location layer.
package com.yandex.mapkit;

import com.yandex.mapkit.mapview.MapWindow;
import com.yandex.mapkit.user_location.UserLocationLayer;

public class MapKit {
    private boolean started;

    public void onStart() { started = true; }

    public void onStop() { started = false; }

    public boolean isStarted() { return started; }

    public UserLocationLayer createUserLocationLayer(MapWindow mapWindow) {
        return new UserLocationLayer(mapWindow);
    }
}
