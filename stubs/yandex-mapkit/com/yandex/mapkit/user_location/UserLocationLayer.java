// Stand-in for Yandex MapKit (not served by any registry): com.yandex.mapkit.user_location.UserLocationLayer: only its visibility (no location is shown).
package com.yandex.mapkit.user_location;

import com.yandex.mapkit.mapview.MapWindow;

public class UserLocationLayer {
    private boolean visible;

    public UserLocationLayer(MapWindow mapWindow) {}

    public boolean isVisible() { return visible; }

    public void setVisible(boolean visible) { this.visible = visible; }
}
