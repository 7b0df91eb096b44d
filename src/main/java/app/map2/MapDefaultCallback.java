/*
 * Camera-animation callback used by CameraAnchorTask's bounds fit: when the animation finishes it
 * asks the fragment to update its address from the camera, while a cancelled animation does
 * nothing.
 */
package app.map2;

import com.google.android.gms.maps.GoogleMap;

public final class MapDefaultCallback implements GoogleMap.CancelableCallback {

    public final AddressMapFragment mapFragment;

    public MapDefaultCallback(AddressMapFragment mapFragmentt) {
        this.mapFragment = mapFragmentt;
    }

    @Override
    public final void onCancel() {

    }

    @Override
    public final void onFinish() {
        AddressMapFragment mapFragmentt = this.mapFragment;
        AddressMapFragment.Companion companion = AddressMapFragment.Companion;
        mapFragmentt.updateAddressFromCamera();
    }

}
