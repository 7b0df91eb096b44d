/*
 * Forwards location updates to the map screen, turning each Android Location into a LatLng of its
 * latitude and longitude and passing it to MapActivity.updateLocation.
 */
package com.calrinor.client.ui.map;

import android.location.Location;

import app.location.LocationTracker;

import com.google.android.gms.maps.model.LatLng;

import kotlin.jvm.internal.Intrinsics;

import kotlin.reflect.KProperty;

public final class MapLocationListener implements LocationTracker.LocationListener2 {
   public final MapActivity activity;

   public MapLocationListener(MapActivity activity) {
      this.activity = activity;
   }

   public void onLocationChanged(Location location) {
      // A null location throws here, before the activity sees it.
      Intrinsics.checkNotNullParameter(location, "location");
      MapActivity activity = this.activity;
      LatLng position = new LatLng(location.getLatitude(), location.getLongitude());
      KProperty[] properties = MapActivity.presenterProperties;
      activity.updateLocation(position);
   }
}
