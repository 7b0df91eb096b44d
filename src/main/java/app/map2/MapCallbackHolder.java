package app.map2;

import app.map.tiles.AnchorMode;
import app.map.tiles.MapLayerManager;
import com.google.android.gms.maps.GoogleMap;

/**
 * Holds the fragment reference for the map's camera idle and move-started callbacks.
 */
public final class MapCallbackHolder implements GoogleMap.OnCameraIdleListener, GoogleMap.OnCameraMoveStartedListener {

    public final AddressMapFragment mapFragment;

    public MapCallbackHolder(AddressMapFragment mapFragemnt) {
        this.mapFragment = mapFragemnt;
    }

    // A user gesture ends automatic anchoring and lets the next idle camera report its address.
    @Override
    public void onCameraMoveStarted(int reason) {
        if (reason == REASON_GESTURE) {
            mapFragment.setUserInteracting(true);
            mapFragment.setPendingAddressUpdate(true);
            mapFragment.setAnchorMode(AnchorMode.ANCHOR_OFF);
            MapLayerManager.MapCallback callBack = mapFragment.getCallBack();
            if (callBack != null) {
                callBack.onLayerChanged(AnchorMode.ANCHOR_OFF);
            }
        }
    }

    @Override
    public void onCameraIdle() {
        mapFragment.updateAddressFromCamera();
    }
}
