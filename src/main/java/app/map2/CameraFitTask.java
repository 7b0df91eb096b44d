package app.map2;

import camerautil.CameraUpdates;
import cameraupdate.MapCameraUpdate;
import com.google.android.gms.maps.model.LatLngBounds;
import eventloop.UnitConverter;
import kotlin.jvm.internal.Intrinsics;
import maps.MapCallbacks;
import markers.MapMarker;

import java.util.Iterator;
import java.util.List;

/**
 * Frames the given markers, and optionally the user marker, then reports the centre address when
 * the animation finishes.
 */
public final class CameraFitTask implements MapCallbacks.CameraTask {

    public final AddressMapFragment mapFragment;

    public final List<MapMarker> markers;

    public final boolean includeUser;

    public final MapCallbacks map;

    public CameraFitTask(AddressMapFragment mapFragmentt, List<MapMarker> markers, boolean includeUser, MapCallbacks map) {
        this.mapFragment = mapFragmentt;
        this.markers = markers;
        this.includeUser = includeUser;
        this.map = map;
    }

    @Override
    public final void execute() {
        AddressMapFragment mapFragmentt = this.mapFragment;
        List markers = this.markers;
        boolean includeUser = this.includeUser;
        MapCallbacks map = this.map;
        AddressMapFragment.Companion companion = AddressMapFragment.Companion;
        Intrinsics.checkNotNullParameter(mapFragmentt, "this$0");
        Intrinsics.checkNotNullParameter(markers, "\u0024markers");
        Intrinsics.checkNotNullParameter(map, "\u0024map");
        MapMarker userMarker = mapFragmentt.userMarker;
        MapCameraUpdate cameraUpdate;
        MapCallbacks.CameraFinishCallback callback;
        // With zero markers and no user point to add, the camera is not moved at all.
        if (markers.size() <= 1 && (!includeUser || userMarker == null)) {
            if (markers.size() != 1) {
                return;
            }
            // A lone marker with no user point is centred at a fixed 15.5 zoom.
            cameraUpdate = CameraUpdates.newLatLngZoom(((MapMarker) markers.get(0)).getPosition(), 15.5F);
            callback = new MapResetCallback(mapFragmentt);
        } else {
            LatLngBounds.Builder boundsBuilder = new LatLngBounds.Builder();
            Iterator iterator = markers.iterator();
            while (iterator.hasNext()) {
                boundsBuilder.include(((MapMarker) iterator.next()).getPosition());
            }
            if (includeUser && userMarker != null) {
                boundsBuilder.include(userMarker.getPosition());
            }
            // Example: one marker plus an included user marker takes this path with two points.
            // The padding is 70 dp, converted to pixels.
            cameraUpdate = CameraUpdates.newLatLngBounds(boundsBuilder.build(), UnitConverter.dpToPx(70));
            callback = new MapFocusCallback(mapFragmentt);
        }
        map.animateCamera(cameraUpdate, callback);
    }


}
