package app.map2;

import maps.MapCallbacks;

/**
 * Reports the centre address once the fit-to-bounds animation ends. A cancelled animation reports
 * nothing.
 */
public final class MapFocusCallback implements MapCallbacks.CameraFinishCallback {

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
        mapFragmentt.notifyCenterAddress();
    }

}
