package app.map2;

import maps.MapCallbacks;

/**
 * Finish callback for the anchor bounds animation. It reports the centre address on finish and
 * does nothing on cancel.
 */
public final class MapDefaultCallback implements MapCallbacks.CameraFinishCallback {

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
        mapFragmentt.notifyCenterAddress();
    }

}
