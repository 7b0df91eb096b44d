package app.location;

import com.google.android.gms.location.LocationAvailability;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationResult;

/**
 * Registers a location callback with the fused client: results and availability go to the
 * wrapped callback. start and stop must pass the same wrapper.
 */
public final class LocationCallbackWrapper extends LocationCallback {
    private final LocationCallback callback;

    public LocationCallbackWrapper(LocationCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onLocationResult(LocationResult result) {
        callback.onLocationResult(result);
    }

    @Override
    public void onLocationAvailability(LocationAvailability availability) {
        callback.onLocationAvailability(availability);
    }
}
