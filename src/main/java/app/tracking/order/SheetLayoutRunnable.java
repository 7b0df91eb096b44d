/*
 * Adjusts the bottom sheet peek height and the map padding on the tracking screen from the
 * measured height of content_top, choosing the work by the mode passed in. Mode 0 sets only the
 * peek height, mode 1 sets only the map padding (adding btn_block's height), and any other value
 * does both and also toggles the map's location layer from the location permissions.
 * getMeasuredHeight returns 0 until a view has been measured, so the values come out right only
 * when this runs after layout.
 */
package app.tracking.order;

import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import com.calrinor.client.R;
import com.calrinor.client.ui.tracking.shop.TrackingShopFragment;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import app.map.tiles.GoogleMapView;
import app.media2.UiUtils;

import eventloop.g0_2;

public final class SheetLayoutRunnable implements Runnable {

    /**
     * Only 0 and 1 have their own branches; every other int takes the default branch.
     */
    public final int mode;

    public final TrackingShopFragment fragment;

    public SheetLayoutRunnable(TrackingShopFragment tsf, int index) {

        mode = index;
        fragment = tsf;
    }

    @Override
    public final void run() {

        switch (mode) {

            case 0: {
                BottomSheetBehavior behavior = fragment.getBottomSheetBehavior();
                int measuredHeight = ((LinearLayout) fragment.findCachedView(R.id.content_top)).getMeasuredHeight();
                // Peek height is g0_2.G(30)'s result plus content_top's height; the false argument
                // sets it without animation.
                behavior.setPeekHeight(g0_2.G(30) + measuredHeight, false);
                break;
            }

            case 1: {
                int measuredHeight = ((LinearLayout) fragment.findCachedView(R.id.content_top)).getMeasuredHeight();
                // Worked example: content_top measuring 400 and btn_block measuring 120 give a
                // padding of 520.
                int padding = fragment.findCachedView(R.id.btn_block).getMeasuredHeight() + measuredHeight;
                Fragment mapFragment = fragment.mapFragment;
                // mapFragment can be null while no map is attached; when present it must be a
                // GoogleMapView, or the cast throws ClassCastException.
                if (mapFragment != null) {
                    ((GoogleMapView) mapFragment).setMapPadding(padding, true);
                }
                break;
            }

            default: {
                Fragment mapFragment = fragment.mapFragment;
                if (mapFragment != null) {
                    int measuredHeight = ((LinearLayout) fragment.findCachedView(R.id.content_top)).getMeasuredHeight();
                    ((GoogleMapView) mapFragment).setMapPadding(g0_2.G(20) + measuredHeight, true);
                }
                BottomSheetBehavior behavior = fragment.getBottomSheetBehavior();
                int measuredHeight = ((LinearLayout) fragment.findCachedView(R.id.content_top)).getMeasuredHeight();
                behavior.setPeekHeight(g0_2.G(28) + measuredHeight, false);
                // Permissions are checked on every run, so the location layer follows grants or
                // revocations made since the last run.
                boolean hasLocationPermission = UiUtils.hasPermissions(fragment.getTrackingActivity(),
                        "android.permission.ACCESS_COARSE_LOCATION",
                        "android.permission.ACCESS_FINE_LOCATION");
                Fragment currentMapFragment = fragment.mapFragment;
                if (currentMapFragment != null) {
                    ((GoogleMapView) currentMapFragment).setLocationEnabled(hasLocationPermission);
                }
                break;
            }

        }
    }
}
