package location;

import ae.s_2;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.os.Looper;

import app.location.LocationCallbackWrapper;
import app.location.LocationTracker;

import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;

import tasks.c0;
import tasks.d0_2;
import tasks.l_2;
import tasks.m_2;
import tasks.n_2;
import tasks.r_2;

import se.v_2;

import kotlin.Lazy;

import fusedlocation.f_2;
import fusedlocation.h_2;

/**
 * Lint is silenced, so callers must hold location permission before start or updateProvider.
 */
@SuppressLint("MissingPermission")
public final class FusedLocationSource implements LocationTracker.LocationSource {
    public final Context context;
    public final LocationTracker.LocationListener2 listener;
    public final Lazy settingsBuilderLazy;
    public final Lazy locationRequestLazy;
    public final xe.d locationCallback;
    public final Lazy locationCallbackLazy;
    public final Lazy clientLazy;

    public FusedLocationSource(Context context, LocationTracker.LocationListener2 listener) {
        this.context = context;
        this.listener = listener;
        settingsBuilderLazy = (Lazy) kotlin.LazyKt.lazy(CancellationSourceFactory.INSTANCE);
        locationRequestLazy = (Lazy) kotlin.LazyKt.lazy(LocationRequestFactory.INSTANCE);
        locationCallback = new xe.d() {
            @Override
            public final void onLocationResult(LocationResult locationResult) {
                Location location = locationResult.z();
                if (location != null) {
                    // A fix with latitude or longitude exactly 0.0 is reported and dropped, so a
                    // real fix on the equator or prime meridian is dropped too.
                    if (location.getLatitude() == 0.0 || location.getLongitude() == 0.0) {
                        Throwable error = new Exception("Location is empty");
                        com.google.firebase.crashlytics.FirebaseCrashlytics reporter = com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance();
                        String message = error.getMessage();
                        reporter.log(message == null ? "Bad location" : message);
                        com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().recordException(error);
                        return;
                    }
                    FusedLocationSource.this.listener.onLocationChanged(location);
                } else {
                    // A result with no location is reported, and the listener gets no call.
                    Throwable error = new Exception("Last location is null");
                    com.google.firebase.crashlytics.FirebaseCrashlytics reporter = com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance();
                    String message = error.getMessage();
                    reporter.log(message != null ? message : "Last location is null");
                    com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().recordException(error);
                }
            }
        };
        final class CallbackWrapperFactory extends ik.l_2 implements hk.a_2 {
            public CallbackWrapperFactory() {
                super(0);
            }

            @Override
            public final Object invoke() {
                return new LocationCallbackWrapper(FusedLocationSource.this.locationCallback);
            }
        }
        // start and stop both read this holder; they must get the same wrapper, or the removal in
        // stop will not match the registration.
        locationCallbackLazy = (Lazy) kotlin.LazyKt.lazy(new CallbackWrapperFactory());
        final class ClientFactory extends ik.l_2 implements hk.a_2 {
            public ClientFactory() {
                super(0);
            }

            @Override
            public final Object invoke() {
                return new xe.b_2(FusedLocationSource.this.context);
            }
        }
        clientLazy = (Lazy) kotlin.LazyKt.lazy(new ClientFactory());
    }

    /**
     * Every request and removal goes through this one holder, so stop acts on the client start
     * registered with.
     */
    public final xe.b_2 getClient() {
        return (xe.b_2) clientLazy.getValue();
    }

    // Requests a single high-accuracy fix that expires after 30 seconds.
    @Override
    public final void updateProvider(String provider) {
        xe.b_2 client = getClient();
        r_2 token = ((if_.b_2) settingsBuilderLazy.getValue()).a;
        LocationRequest request = LocationRequest.z();
        request.T(100);
        request.S(0L);
        request.R(0L);
        request.O(30000L);
        v_2 requestWrapper = v_2.z(request);
        requestWrapper.x = true;
        requestWrapper.B(30000L);
        if (token != null) {
            // A token that is already cancelled fails this check before any request is made.
            be.r_2.b(!token.b(), "cancellationToken may not be already canceled");
        }
        s_2.a_2 callBuilder = new s_2.a_2<>();
        callBuilder.a = new f_2(client, requestWrapper, token);
        callBuilder.d = 2415;
        l_2 task = client.d(0, callBuilder.a());
        if (token != null) {
            m_2 completionSource = new m_2<>(token);
            task.g(new h_2(completionSource));
            task = completionSource.a;
        }
        d0_2 taskImpl = (d0_2) task;
        c0 executor = n_2.a;
        // Only this registration forwards to the listener; the two below are empty, so other
        // outcomes reach no one.
        taskImpl.f(executor, location -> listener.onLocationChanged((Location) location));
        taskImpl.d(executor, error -> { });
        taskImpl.a(executor, result -> { });
    }

    @Override
    public final void start(String provider) {
        // Continuous updates from locationRequestLazy; callbacks arrive on the looper of the
        // thread that calls start.
        getClient().f(
                (LocationRequest) locationRequestLazy.getValue(),
                (LocationCallbackWrapper) locationCallbackLazy.getValue(),
                Looper.myLooper()
        );
    }

    @Override
    public final void stop() {
        // Removes the wrapper that start registered; it does nothing for the one-shot request in
        // updateProvider.
        getClient().e((LocationCallbackWrapper) locationCallbackLazy.getValue());
    }

    /**
     * Supplies the object whose field a is read as the cancellation token in updateProvider.
     */
    public static final class CancellationSourceFactory extends ik.l_2 implements hk.a_2 {
        public static final CancellationSourceFactory INSTANCE = new CancellationSourceFactory();

        public CancellationSourceFactory() {
            super(0);
        }

        @Override
        public final Object invoke() {
            return new if_.b_2();
        }
    }

    public static final class LocationRequestFactory extends ik.l_2 implements hk.a_2 {
        public static final LocationRequestFactory INSTANCE = new LocationRequestFactory();

        public LocationRequestFactory() {
            super(0);
        }

        @Override
        public final Object invoke() {
            LocationRequest request = LocationRequest.z();
            request.T(100);
            // Same 5000L and 10.0F as LocationManagerSource.start, so keep the two in step when
            // changing either.
            request.S(5000L);
            request.R(2000L);
            request.U(10.0F);
            return request;
        }
    }

}
