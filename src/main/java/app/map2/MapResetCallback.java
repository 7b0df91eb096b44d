/*
 * Completion callback for CameraFitTask's single-marker zoom: a finished animation triggers the
 * fragment's updateAddressFromCamera, and a cancelled one leaves the fragment untouched.
 */
package app.map2;

import com.google.android.gms.maps.GoogleMap;

public final class MapResetCallback implements GoogleMap.CancelableCallback {

    public final AddressMapFragment mapFragment;

    public MapResetCallback(AddressMapFragment mapFragmentt) {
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
