/*
 * Map-loaded callback that frames a list of markers, optionally with the fragment's user marker,
 * and animates the camera there. One lone point is centered at zoom 15.5 with MapResetCallback;
 * two or more points are fitted as bounds, padded by UnitConverter.dpToPx(70), with
 * MapFocusCallback; no points leave the camera alone. Both callbacks refresh the fragment's
 * address from the camera when the animation finishes.
 */
package app.map2;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.model.LatLngBounds;
import eventloop.UnitConverter;
import kotlin.jvm.internal.Intrinsics;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;

import java.util.Iterator;
import java.util.List;

public final class CameraFitTask implements GoogleMap.OnMapLoadedCallback {

    public final AddressMapFragment mapFragment;

    public final List<Marker> markers;

    public final boolean includeUser;

    public final GoogleMap map;

    public CameraFitTask(AddressMapFragment mapFragmentt, List<Marker> markers, boolean includeUser, GoogleMap map) {
        this.mapFragment = mapFragmentt;
        this.markers = markers;
        this.includeUser = includeUser;
        this.map = map;
    }

    @Override
    public final void onMapLoaded() {
        AddressMapFragment mapFragmentt = this.mapFragment;
        List markers = this.markers;
        boolean includeUser = this.includeUser;
        GoogleMap map = this.map;
        AddressMapFragment.Companion companion = AddressMapFragment.Companion;
        Intrinsics.checkNotNullParameter(mapFragmentt, "this$0");
        Intrinsics.checkNotNullParameter(markers, "\u0024markers");
        Intrinsics.checkNotNullParameter(map, "\u0024map");
        Marker userMarker = mapFragmentt.getCourierMarker();
        CameraUpdate cameraUpdate;
        GoogleMap.CancelableCallback callback;
        // The user marker counts only when includeUser is true and it exists. Example: one marker
        // plus a counted user marker takes the bounds branch with two points; zero markers plus a
        // counted user marker also take it, with the user as the single point.
        if (markers.size() <= 1 && (!includeUser || userMarker == null)) {
            // Zero markers with no counted user marker means nothing to show.
            if (markers.size() != 1) {
                return;
            }
            cameraUpdate = CameraUpdateFactory.newLatLngZoom(((Marker) markers.get(0)).getPosition(), 15.5F);
            callback = new MapResetCallback(mapFragmentt);
        } else {
            LatLngBounds.Builder boundsBuilder = new LatLngBounds.Builder();
            Iterator iterator = markers.iterator();
            while (iterator.hasNext()) {
                boundsBuilder.include(((Marker) iterator.next()).getPosition());
            }
            if (includeUser && userMarker != null) {
                boundsBuilder.include(userMarker.getPosition());
            }
            cameraUpdate = CameraUpdateFactory.newLatLngBounds(boundsBuilder.build(), UnitConverter.dpToPx(70));
            callback = new MapFocusCallback(mapFragmentt);
        }
        map.animateCamera(cameraUpdate, callback);
    }


}
