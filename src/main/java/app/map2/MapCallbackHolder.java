package app.map2;

import maps.MapCallbacks;

/**
 * Holds the fragment reference for the map's click and long-click callbacks.
 */
public final class MapCallbackHolder implements MapCallbacks.MapClickCallback, MapCallbacks.MapLongClickCallback {

    public final AddressMapFragment mapFragment;

    public MapCallbackHolder(AddressMapFragment mapFragemnt) {
        this.mapFragment = mapFragemnt;
    }

}
