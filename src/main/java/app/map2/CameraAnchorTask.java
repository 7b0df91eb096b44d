/*
 * Map-loaded callback that positions the camera according to an anchor mode. It either centers on
 * the fragment's last known location, animates to the first of the fragment's addresses at zoom
 * 16.5, or collects marker positions, possibly with the user marker from getCourierMarker, into
 * LatLngBounds and animates there with the given padding. Only the bounds path passes
 * MapDefaultCallback, which refreshes the fragment's address once the animation ends; the other
 * two paths hand the move to the fragment's own methods.
 */
package app.map2;

import app.address.BaseAddress;
import app.map.tiles.AnchorMode;
import com.google.android.gms.maps.CameraUpdateFactory;
import kotlin.collections.CollectionsKt;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import kotlin.jvm.internal.Intrinsics;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;

import java.util.Iterator;
import java.util.List;

public final class CameraAnchorTask implements GoogleMap.OnMapLoadedCallback {

    public final AnchorMode anchor;

    public final AddressMapFragment mapFragment;

    public final List<Marker> markers;

    public final int padding;

    public final GoogleMap map;

    public CameraAnchorTask(AnchorMode anchor, AddressMapFragment mapFragmentt, List<Marker> markers, int padding, GoogleMap map) {
        this.anchor = anchor;
        this.mapFragment = mapFragmentt;
        this.markers = markers;
        this.padding = padding;
        this.map = map;
    }

    @Override
    public final void onMapLoaded() {
        // Every captured value is null-checked through Intrinsics before any camera work starts.
        AnchorMode anchor = this.anchor;
        AddressMapFragment mapFragmentt = this.mapFragment;
        List markers = this.markers;
        int padding = this.padding;
        GoogleMap map = this.map;
        AddressMapFragment.Companion companion = AddressMapFragment.Companion;
        Intrinsics.checkNotNullParameter(anchor, "$anchor");
        Intrinsics.checkNotNullParameter(mapFragmentt, "this$0");
        Intrinsics.checkNotNullParameter(markers, "\u0024markerList");
        Intrinsics.checkNotNullParameter(map, "\u0024map");
        LatLngBounds.Builder boundsBuilder = new LatLngBounds.Builder();
        GoogleMap.CancelableCallback callback = new MapDefaultCallback(mapFragmentt);
        if (anchor == AnchorMode.ANCHOR_USER) {
            LatLng lastLocation = mapFragmentt.getLastLocation();
            // Without a known location the task returns and the camera is not moved.
            if (lastLocation != null) {
                mapFragmentt.moveCameraTo(lastLocation, true);
                return;
            }
            return;
        } else if (anchor == AnchorMode.ANCHOR_A) {
            // CollectionsKt.first throws NoSuchElementException when getAddresses() is empty, so
            // this mode needs at least one address.
            mapFragmentt.animateCamera(((BaseAddress) CollectionsKt.first(mapFragmentt.getAddresses())).getLatLng(), false, true, 16.5F);
            return;
        } else {
            if (anchor == AnchorMode.ANCHOR_OFF) {
                Iterator iterator = markers.iterator();
                while (iterator.hasNext()) {
                    boundsBuilder.include(((Marker) iterator.next()).getPosition());
                }
            } else {
                Marker userMarker = mapFragmentt.getCourierMarker();
                // The remaining modes branch on the enum's ordinal, so reordering AnchorMode's
                // constants changes which branch runs; ordinal 3 fits the first marker, 4 and 5
                // fit the later markers, and any other ordinal adds no point.
                int ordinal = anchor.ordinal();
                if (ordinal != 3) {
                    // With the user marker shown, the first marker is left out of the bounds
                    if (ordinal == 4 || ordinal == 5) {
                        // Example: markers [m0, m1, m2] with a user marker give bounds over m1, m2
                        // and the user; with only [m0], or with no user marker, every marker is
                        // kept.
                        Iterator iterator = (markers.size() > 1 && userMarker != null ? markers.subList(1, markers.size()) : markers).iterator();
                        while (iterator.hasNext()) {
                            boundsBuilder.include(((Marker) iterator.next()).getPosition());
                        }
                        if (userMarker != null) {
                            boundsBuilder.include(userMarker.getPosition());
                        }
                    }
                } else {
                    // first throws on an empty marker list, so this ordinal needs at least one
                    // marker.
                    boundsBuilder.include(((Marker) CollectionsKt.first(markers)).getPosition());
                    if (userMarker != null) {
                        boundsBuilder.include(userMarker.getPosition());
                    }
                }
            }
            // build() needs at least one included point; when the chosen mode added no marker
            // and no user marker, the camera stays where it is.
            LatLngBounds bounds;
            try {
                bounds = boundsBuilder.build();
            } catch (IllegalStateException e) {
                return;
            }
            map.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds, padding), callback);
            return;
        }
    }
}
