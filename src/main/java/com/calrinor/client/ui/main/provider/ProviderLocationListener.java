/*
 * Receives location fixes for the provider screen, centring the map on the first fix and storing
 * every fix as the activity's lastLocation.
 */
package com.calrinor.client.ui.main.provider;

import android.location.Location;

import com.google.android.gms.maps.model.LatLng;

import app.location.LocationTracker;

import kotlin.jvm.internal.Intrinsics;

public final class ProviderLocationListener implements LocationTracker.LocationListener2 {
    public final MainProviderActivity activity;

    public ProviderLocationListener(MainProviderActivity mainProviderActivity) {
        this.activity = mainProviderActivity;
    }

    @Override // app.location.LocationTracker.LocationListener2
    public final void onLocationChanged(Location location) {
        Intrinsics.checkNotNullParameter(location, "location");
        location.getLatitude();
        location.getLongitude();
        MainProviderActivity mainProviderActivity = this.activity;
        // Only the first fix moves the camera, because lastLocation is assigned after this check;
        // cameraMoved must also equal FALSE exactly, so a null flag blocks the move as well.
        if (mainProviderActivity.lastLocation == null && Intrinsics.areEqual(mainProviderActivity.cameraMoved, Boolean.FALSE)) {
            this.activity.getMapController().moveCamera(new LatLng(location.getLatitude(), location.getLongitude()), true);
        }
        this.activity.lastLocation = new LatLng(location.getLatitude(), location.getLongitude());
    }
}
