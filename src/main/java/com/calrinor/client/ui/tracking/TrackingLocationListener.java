/*
 * Forwards a device location fix, converted to a LatLng, to the tracking screens hosted in the
 * activity's navigation host, but only while the activity's pendingFlag is false.
 */
package com.calrinor.client.ui.tracking;

import android.location.Location;

import androidx.fragment.app.Fragment;

import app.location.LocationTracker;
import app.tracking.TrackingView;

import com.google.android.gms.maps.model.LatLng;

import kotlin.jvm.internal.Intrinsics;

public final class TrackingLocationListener implements LocationTracker.LocationListener2 {
    public final TrackingActivity activity;

    public TrackingLocationListener(TrackingActivity trackingActivity) {
        this.activity = trackingActivity;
    }

    @Override
    public final void onLocationChanged(Location location) {
        Intrinsics.checkNotNullParameter(location, "location");
        LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
        TrackingActivity trackingActivity = this.activity;
        // While pendingFlag is false, the fix goes to each child fragment that implements
        // TrackingView; other fragments are skipped.
        if (!trackingActivity.pendingFlag) {
            for (Fragment fragment : trackingActivity.getNavHostFragment().getChildFragmentManager().getFragments()) {
                TrackingView trackingView = fragment instanceof TrackingView ? (TrackingView) fragment : null;
                if (trackingView != null) {
                    trackingView.showLocation(latLng);
                }
            }
        }
        // The flag is set after every update, so once a fix has been handled, later fixes are
        // dropped while the flag stays true.
        this.activity.pendingFlag = true;
    }
}
