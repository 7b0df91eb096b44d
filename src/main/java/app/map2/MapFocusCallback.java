/*
 * Completion callback for CameraFitTask's multi-point bounds animation; on finish it asks the
 * fragment to refresh its address from the camera position, and on cancel it does nothing.
 */
package app.map2;

import com.google.android.gms.maps.GoogleMap;

public final class MapFocusCallback implements GoogleMap.CancelableCallback {

    public final AddressMapFragment mapFragment;

    public MapFocusCallback(AddressMapFragment mapFragmentt) {
        this.mapFragment = mapFragmentt;
    }

    @Override
    public void onCancel() {

    }

    @Override
    public void onFinish() {
        AddressMapFragment mapFragmentt = this.mapFragment;
        AddressMapFragment.Companion companion = AddressMapFragment.Companion;
        mapFragmentt.updateAddressFromCamera();
    }

}
