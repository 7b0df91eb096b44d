/*
 * Handles each location fix on the taxi screen by storing it on the activity, posting it to the
 * view model's locationState and, when the main_fragment container holds a MainFragment, updating
 * that fragment. The first fix that is accurate to under 30 m while keepMapEnabled is set saves
 * the position as the default in prefs, recentres the map and schedules a delayed task. When Play
 * services is not available, the city is looked up from the coordinates and the point is handed to
 * the fragment as if it had been picked.
 */
package com.calrinor.client.ui.main.taxi;

import android.content.Context;
import android.location.Location;
import android.os.Handler;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import com.calrinor.client.R;
import com.calrinor.client.ui.main.taxi.fragments.MainFragment;
import com.calrinor.client.ui.main.taxi.fragments.MainPresenter;
import com.google.android.gms.maps.model.LatLng;

import kotlin.jvm.internal.Intrinsics;

import java.util.Objects;

import app.dialog2.ThemedActivity;
import app.location.LocationTracker;
import app.map.tiles.GoogleMapView;
import app.media2.CityDetector;
import app.taxi.main.MainFragmentRunnable;

public final class TaxiLocationListener implements LocationTracker.LocationListener2 {
    public final MainTaxiActivity activity;

    public TaxiLocationListener(MainTaxiActivity mainTaxiActivity) {
        this.activity = mainTaxiActivity;
    }

    @Override // app.location.LocationTracker.LocationListener2
    public final void onLocationChanged(Location location) {
        Intrinsics.checkNotNullParameter(location, "location");
        this.activity.lastLocation = new LatLng(location.getLatitude(), location.getLongitude());
        // postValue delivers the value on the main thread, so observers are updated even if this
        // callback runs on another thread.
        this.activity.getViewModel().locationState.postValue(new LatLng(location.getLatitude(), location.getLongitude()));
        Fragment foundFragment = this.activity.getSupportFragmentManager().findFragmentById(R.id.main_fragment);
        // If the container holds any other fragment, or none, only the activity and the view model
        // are updated.
        if (!(foundFragment instanceof MainFragment)) {
            foundFragment = null;
        }
        MainFragment mainFragment = (MainFragment) foundFragment;
        if (mainFragment != null) {
            ThemedActivity themedActivity = (MainTaxiActivity) mainFragment.requireActivity();
            LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
            mainFragment.pickedLocation = latLng;
            if (location.getAccuracy() < 30.0f && mainFragment.keepMapEnabled) {
                // The flag is cleared first, so this branch runs at most once until the fragment
                // sets the flag again.
                mainFragment.keepMapEnabled = false;
                themedActivity.getPrefs().putString("PREF_DEFAULT_LAT", String.valueOf(location.getLatitude()));
                themedActivity.getPrefs().putString("PREF_DEFAULT_LON", String.valueOf(location.getLongitude()));
                Fragment fragment = mainFragment.mapFragment;
                if (fragment != null) {
                    ((GoogleMapView) fragment).onLocationFound();
                }
                Fragment fragment2 = mainFragment.mapFragment;
                if (fragment2 != null) {
                    ((GoogleMapView) fragment2).moveToLocation(latLng, false);
                }
                // Runs MainFragmentRunnable 300 ms later on the main thread.
                new Handler(Looper.getMainLooper()).postDelayed(new MainFragmentRunnable(mainFragment, 0), 300);
            }
            Context requireContext = mainFragment.requireContext();
            Intrinsics.checkNotNullExpressionValue(requireContext, "requireContext()");
            com.google.android.gms.common.GoogleApiAvailability apiAvailability = com.google.android.gms.common.GoogleApiAvailability.getInstance();
            Intrinsics.checkNotNullExpressionValue(apiAvailability, "getInstance()");
            // Any result other than 0 (ConnectionResult.SUCCESS) counts as unavailable.
            boolean servicesUnavailable = apiAvailability.isGooglePlayServicesAvailable(requireContext) != 0;
            if (servicesUnavailable) {
                MainPresenter presenter6 = mainFragment.getPresenter6();
                Objects.requireNonNull(presenter6);
                presenter6.selectedCity = presenter6.getCityDetector().findCityAt(location.getLatitude(), location.getLongitude());
                mainFragment.onLatLngSelected(latLng);
            }
        }
    }
}
