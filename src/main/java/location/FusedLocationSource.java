/*
 * Location source built on the Google Play fused location provider. updateProvider asks once for
 * the current location, and start subscribes to repeated updates; fixes from both paths go to the
 * same LocationListener2. The client, request, cancellation token source and callback wrapper are
 * built lazily on first use and then reused, so stop removes the very wrapper that start
 * registered. Repeated updates pass through locationCallback, which reports missing or zero fixes
 * to Crashlytics instead of forwarding them.
 */
package location;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.os.Looper;

import app.location.LocationCallbackWrapper;
import app.location.LocationTracker;

import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.CancellationToken;
import com.google.android.gms.tasks.CancellationTokenSource;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;

import java.util.concurrent.Executor;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;


/**
 * Callers must hold location permission before calling start or updateProvider; the provider calls
 * throw SecurityException otherwise.
 */
@SuppressLint("MissingPermission")
public final class FusedLocationSource implements LocationTracker.LocationSource {
    public final Context context;
    public final LocationTracker.LocationListener2 listener;
    /**
     * Yields a CancellationTokenSource, so one source and its token are shared by every
     * updateProvider call.
     */
    public final Lazy settingsBuilderLazy;
    public final Lazy locationRequestLazy;
    public final LocationCallback locationCallback;
    /**
     * Lazy so that start and stop use the same LocationCallbackWrapper instance, because
     * removeLocationUpdates unregisters only the callback object that was registered.
     */
    public final Lazy locationCallbackLazy;
    public final Lazy clientLazy;

    public FusedLocationSource(Context context, LocationTracker.LocationListener2 listener) {
        this.context = context;
        this.listener = listener;
        settingsBuilderLazy = (Lazy) kotlin.LazyKt.lazy(CancellationSourceFactory.INSTANCE);
        locationRequestLazy = (Lazy) kotlin.LazyKt.lazy(LocationRequestFactory.INSTANCE);
        // Receives the batches from requestLocationUpdates and uses only the newest fix in each
        // batch.
        locationCallback = new LocationCallback() {
            @Override
            public final void onLocationResult(LocationResult locationResult) {
                Location location = locationResult.getLastLocation();
                if (location != null) {
                    // A fix with latitude and longitude both exactly 0.0 is reported and dropped.
                    if (location.getLatitude() == 0.0 && location.getLongitude() == 0.0) {
                        Throwable error = new Exception("Location is empty");
                        com.google.firebase.crashlytics.FirebaseCrashlytics reporter = com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance();
                        String message = error.getMessage();
                        reporter.log(message == null ? "Bad location" : message);
                        com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().recordException(error);
                        return;
                    }
                    FusedLocationSource.this.listener.onLocationChanged(location);
                } else {
                    // A result with no location at all is reported to Crashlytics as a log line
                    // and a non-fatal exception, and nothing reaches the listener.
                    Throwable error = new Exception("Last location is null");
                    com.google.firebase.crashlytics.FirebaseCrashlytics reporter = com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance();
                    String message = error.getMessage();
                    reporter.log(message != null ? message : "Last location is null");
                    com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().recordException(error);
                }
            }
        };
        // Captures the enclosing instance, so the wrapper is built around this source's own
        // locationCallback.
        final class CallbackWrapperFactory extends Lambda implements Function0 {
            public CallbackWrapperFactory() {
                super(0);
            }

            @Override
            public final Object invoke() {
                return new LocationCallbackWrapper(FusedLocationSource.this.locationCallback);
            }
        }
        locationCallbackLazy = (Lazy) kotlin.LazyKt.lazy(new CallbackWrapperFactory());
        final class ClientFactory extends Lambda implements Function0 {
            public ClientFactory() {
                super(0);
            }

            @Override
            public final Object invoke() {
                // Built from the stored context on the first getClient call.
                return LocationServices.getFusedLocationProviderClient(FusedLocationSource.this.context);
            }
        }
        clientLazy = (Lazy) kotlin.LazyKt.lazy(new ClientFactory());
    }

    /**
     * Every use of the client goes through here, so it is created only once per source.
     */
    public final FusedLocationProviderClient getClient() {
        return (FusedLocationProviderClient) clientLazy.getValue();
    }

    // Requests a single high-accuracy fix that expires after 30 seconds.
    @Override
    public final void updateProvider(String provider) {
        FusedLocationProviderClient client = getClient();
        CancellationToken token = ((CancellationTokenSource) settingsBuilderLazy.getValue()).getToken();
        // Priority 100 is the same value set on the repeated-update request below.
        Task task = client.getCurrentLocation(100, token);
        Task taskImpl = task;
        Executor executor = TaskExecutors.MAIN_THREAD;
        // These listeners run on the main thread, so one-shot fixes reach the listener there
        // whatever thread called updateProvider.
        taskImpl.addOnSuccessListener(executor, location -> listener.onLocationChanged((Location) location));
        taskImpl.addOnFailureListener(executor, error -> { });
        taskImpl.addOnCompleteListener(executor, result -> { });
    }

    @Override
    public final void start(String provider) {
        // Updates are delivered on the looper of the thread that calls start.
        getClient().requestLocationUpdates(
                (LocationRequest) locationRequestLazy.getValue(),
                (LocationCallbackWrapper) locationCallbackLazy.getValue(),
                Looper.myLooper()
        );
    }

    @Override
    public final void stop() {
        getClient().removeLocationUpdates((LocationCallbackWrapper) locationCallbackLazy.getValue());
    }

    /**
     * Factory for the token-source lazy; one shared INSTANCE is enough because it captures
     * nothing.
     */
    public static final class CancellationSourceFactory extends Lambda implements Function0 {
        public static final CancellationSourceFactory INSTANCE = new CancellationSourceFactory();

        public CancellationSourceFactory() {
            super(0);
        }

        @Override
        public final Object invoke() {
            return new CancellationTokenSource();
        }
    }

    public static final class LocationRequestFactory extends Lambda implements Function0 {
        public static final LocationRequestFactory INSTANCE = new LocationRequestFactory();

        public LocationRequestFactory() {
            super(0);
        }

        @Override
        public final Object invoke() {
            // Request used by start: priority 100, an update interval of 5000 ms, never more often
            // than every 2000 ms, and only after a move of at least 10 m.
            LocationRequest request = LocationRequest.create();
            request.setPriority(100);
            request.setInterval(5000L);
            request.setFastestInterval(2000L);
            request.setSmallestDisplacement(10.0F);
            return request;
        }
    }

}
