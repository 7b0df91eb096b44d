/*
 * Adjusts the trip screen's bottom sheet once its top content has been measured, and mode selects
 * the adjustment. Mode 0 sets the peek height to the top content's height and expands the sheet.
 * Any other mode adds a margin to the peek height and moves the map's zoom controls up by a
 * matching amount. Both branches read measured heights, which stay 0 until the views have been
 * laid out.
 */
package app.tracking.trip;

import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import com.calrinor.client.R;
import com.calrinor.client.ui.tracking.trip.TrackingTripFragment;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import app.map.tiles.GoogleMapView;
import kotlin.jvm.internal.Intrinsics;

import kotlin.reflect.KProperty;

import util.ViewUtils;

public final class TrackingTripLayoutRunnable implements Runnable {
    /**
     * 0 selects the expand branch; every other value takes the default branch.
     */
    public final int mode;
    public final TrackingTripFragment tripFragment;

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                {
                    // Peek at the top content and expand the sheet.
                    TrackingTripFragment tripFragment = this.tripFragment;
                    KProperty<Object>[] properties = TrackingTripFragment.delegatedProperties;
                    Intrinsics.checkNotNullParameter(tripFragment, "this$0");
                    // A missing behavior skips that step without failing.
                    BottomSheetBehavior behavior = tripFragment.bottomSheetBehavior;
                    if (behavior != null) {
                        behavior.setPeekHeight(((LinearLayout) tripFragment.findCachedView(R.id.content_top)).getMeasuredHeight(), false);
                    }
                    BottomSheetBehavior expandedBehavior = tripFragment.bottomSheetBehavior;
                    if (expandedBehavior != null) {
                        // 3 is BottomSheetBehavior.STATE_EXPANDED.
                        expandedBehavior.setState(3);
                    }
                    return;
                }
            default:
                {
                    // Peek at the top content plus a margin and pad the map to match.
                    TrackingTripFragment tripFragment = this.tripFragment;
                    KProperty<Object>[] properties = TrackingTripFragment.delegatedProperties;
                    Intrinsics.checkNotNullParameter(tripFragment, "this$0");
                    int measuredHeight = ((LinearLayout) tripFragment.findCachedView(R.id.content_top)).getMeasuredHeight();
                    // Example: with content_top measured at 300 and dpToPx(34) returning 68, the
                    // peek height is 368.
                    int height = ViewUtils.dpToPx(34) + measuredHeight;
                    BottomSheetBehavior behavior = tripFragment.bottomSheetBehavior;
                    if (behavior != null) {
                        behavior.setPeekHeight(height, false);
                    }
                    Fragment mapFragment = tripFragment.mapFragment;
                    // The map fragment is cast to GoogleMapView, so a fragment of another type
                    // would throw. With btn_block at 100, dpToPx(20) at 40 and the 368 peek above,
                    // the zoom offset is 100 + 368 - 40 = 428.
                    if (mapFragment != null) {
                        ((GoogleMapView) mapFragment).setZoomControls(tripFragment.findCachedView(R.id.btn_block).getMeasuredHeight() + height - ViewUtils.dpToPx(20), true);
                    }
                    return;
                }
        }
    }

    public TrackingTripLayoutRunnable(TrackingTripFragment fragment, int mode) {
        this.mode = mode;
        this.tripFragment = fragment;
    }
}
