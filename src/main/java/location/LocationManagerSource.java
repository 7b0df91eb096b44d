/*
 * Location source built on the platform LocationManager. updateProvider asks the named provider
 * for one fix, and start subscribes to periodic fixes; both routes end in the same
 * LocationListener2. One-shot fixes arrive through ConsumerAdapter on newer releases or through
 * ForwardingLocationListener on older ones. Periodic fixes come to this object's own
 * onLocationChanged.
 */
package location;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import app.location.LocationTracker;

import java.util.concurrent.Executor;

import androidx.core.os.ExecutorCompat;

/**
 * Location permission must already be granted, or the LocationManager calls below throw
 * SecurityException.
 */
@SuppressLint("MissingPermission")
public final class LocationManagerSource implements LocationListener, LocationTracker.LocationSource {
    public final Context context;
    public final LocationManager locationManager;
    public final LocationTracker.LocationListener2 listener;
    public final ForwardingLocationListener locationListener;

    public LocationManagerSource(
            Context context,
            LocationManager locationManager,
            LocationTracker.LocationListener2 listener
    ) {
        this.context = context;
        this.locationManager = locationManager;
        this.listener = listener;
        locationListener = new ForwardingLocationListener(this);
    }

    @Override
    public final void updateProvider(String provider) {
        int sdk = Build.VERSION.SDK_INT;
        // getCurrentLocation exists from API level 30; older releases use requestSingleUpdate
        // instead.
        if (sdk >= 30) {
            ConsumerAdapter consumer = new ConsumerAdapter(this, 0);
            Executor executor;
            if (sdk >= 28) {
                executor = androidx.core.content.ContextCompat.getMainExecutor(context);
            } else {
                Handler handler = new Handler(context.getMainLooper());
                executor = ExecutorCompat.create(handler);
            }
            // The null cancellation signal means this request cannot be cancelled from here.
            locationManager.getCurrentLocation(provider, null, executor, consumer);
        } else {
            locationManager.requestSingleUpdate(provider, locationListener, Looper.getMainLooper());
        }
    }

    @Override
    public final void start(String provider) {
        // Fixes come at most every 5000 ms and only after a move of 10 m. This overload delivers
        // them on the calling thread's looper, so start must run on a looper thread.
        locationManager.requestLocationUpdates(
                provider,
                5000L,
                10.0F,
                this
        );
    }

    @Override
    public final void stop() {
        // Unregisters the periodic subscription that start registered with this object as its
        // listener.
        locationManager.removeUpdates(this);
    }

    @Override
    public final void onLocationChanged(Location location) {
        listener.onLocationChanged(location);
    }

}
