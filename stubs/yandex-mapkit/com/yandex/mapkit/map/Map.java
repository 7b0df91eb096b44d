// Stand-in for Yandex MapKit (not served by any registry): com.yandex.mapkit.map.Map: keeps the camera, map objects and settings; a move reports itself finished (nothing is rendered).
package com.yandex.mapkit.map;

import android.os.Handler;
import android.os.Looper;
import com.yandex.mapkit.Animation;
import com.yandex.mapkit.geometry.BoundingBox;
import com.yandex.mapkit.geometry.Point;
import com.yandex.mapkit.logo.Logo;
import java.util.ArrayList;
import java.util.List;

/**
 * Camera, map objects, map type and gesture flags are plain fields; nothing is rendered, and the
 * gesture flags only store values without affecting any touch handling.
 */
public class Map {
    public interface CameraCallback {
        void onMoveFinished(boolean completed);
    }

    private final MapObjectCollection mapObjects = new MapObjectCollection(null);
    private final Logo logo = new Logo();
    /**
     * Listeners are held by strong references here, whereas MapKit keeps camera listeners only
     * weakly, so there a listener with no other reference stops getting events.
     */
    private final List<CameraListener> cameraListeners = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private CameraPosition cameraPosition = new CameraPosition(new Point(0.0, 0.0), 1f, 0f, 0f);
    private MapType mapType = MapType.VECTOR_MAP;
    private boolean tiltGesturesEnabled = true;
    private boolean zoomGesturesEnabled = true;
    private boolean rotateGesturesEnabled = true;
    private boolean scrollGesturesEnabled = true;

    public MapObjectCollection getMapObjects() { return mapObjects; }

    public Logo getLogo() { return logo; }

    public CameraPosition getCameraPosition() { return cameraPosition; }

    /** The camera that shows the whole box: its centre, at the zoom where its larger span fits. */
    public CameraPosition cameraPosition(BoundingBox box) {
        if (box.getSouthWest() == null) return cameraPosition;
        Point sw = box.getSouthWest();
        Point ne = box.getNorthEast();
        Point center = new Point((sw.getLatitude() + ne.getLatitude()) / 2, (sw.getLongitude() + ne.getLongitude()) / 2);
        double span = Math.max(ne.getLatitude() - sw.getLatitude(), ne.getLongitude() - sw.getLongitude());
        float zoom = span <= 0 ? 19f : (float) Math.max(0.0, Math.min(19.0, Math.log(360.0 / span) / Math.log(2)));
        return new CameraPosition(center, zoom, 0f, 0f);
    }

    /** Sets the camera at once; listeners and the callback hear of it on the main thread. */
    public void move(CameraPosition position, Animation animation, CameraCallback callback) {
        cameraPosition = position;
        // The Animation argument is ignored here, while MapKit moves the camera over the
        // animation's duration before it reports the move finished.
        handler.post(() -> {
            for (CameraListener listener : new ArrayList<>(cameraListeners)) {
                listener.onCameraPositionChanged(this, position, CameraUpdateReason.APPLICATION, true);
            }
            if (callback != null) callback.onMoveFinished(true);
        });
    }

    public void addCameraListener(CameraListener listener) {
        if (!cameraListeners.contains(listener)) cameraListeners.add(listener);
    }

    public void removeCameraListener(CameraListener listener) { cameraListeners.remove(listener); }

    public MapType getMapType() { return mapType; }

    public void setMapType(MapType mapType) { this.mapType = mapType; }

    public boolean isTiltGesturesEnabled() { return tiltGesturesEnabled; }

    public void setTiltGesturesEnabled(boolean enabled) { tiltGesturesEnabled = enabled; }

    public boolean isZoomGesturesEnabled() { return zoomGesturesEnabled; }

    public void setZoomGesturesEnabled(boolean enabled) { zoomGesturesEnabled = enabled; }

    public boolean isRotateGesturesEnabled() { return rotateGesturesEnabled; }

    public void setRotateGesturesEnabled(boolean enabled) { rotateGesturesEnabled = enabled; }

    public boolean isScrollGesturesEnabled() { return scrollGesturesEnabled; }

    public void setScrollGesturesEnabled(boolean enabled) { scrollGesturesEnabled = enabled; }
}
