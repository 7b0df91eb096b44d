/*
 * Runs one of three layout actions for a ProviderPolygonSelectionDialog, chosen by kind. Kinds 0
 * and 1 move the map's zoom controls up by the sheet's peek height plus the height of the controls
 * row. Any other kind re-measures the bottom container and expands the sheet with an animated
 * transition. getMeasuredHeight returns 0 until a layout pass has run, so the offsets are right
 * only when the task runs after the views are measured.
 */
package app.order;

import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import com.calrinor.client.R;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import app.map.tiles.GoogleMapView;

import androidx.transition.TransitionManager;

import kotlin.jvm.internal.Intrinsics;

public final class BottomSheetTask implements Runnable {
    public final int kind;
    public final ProviderPolygonSelectionDialog owner;

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                ProviderPolygonSelectionDialog dialog = this.owner;
                ProviderPolygonSelectionDialog.Companion companion = ProviderPolygonSelectionDialog.Companion;
                Intrinsics.checkNotNullParameter(dialog, "this$0");
                // With no map fragment nothing moves. When one is present it is cast to
                // GoogleMapView.
                Fragment fragment = dialog.mapFragment;
                if (fragment != null) {
                    // Example: a 200px peek height plus a 56px controls row gives a 256px offset.
                    int bottomSheetHeight = dialog.getBehavior().getPeekHeight();
                    ((GoogleMapView) fragment).setZoomControls(bottomSheetHeight + ((LinearLayout) dialog.findCachedViewById(R.id.ll_controls)).getMeasuredHeight(), true);
                }
                break;
            }
            case 1: {
                ProviderPolygonSelectionDialog dialog = this.owner;
                ProviderPolygonSelectionDialog.Companion companion = ProviderPolygonSelectionDialog.Companion;
                Intrinsics.checkNotNullParameter(dialog, "this$0");
                // Same sum as kind 0, but worked out before the fragment null check.
                int bottomSheetHeight = dialog.getBehavior().getPeekHeight();
                int height = ((LinearLayout) dialog.findCachedViewById(R.id.ll_controls)).getMeasuredHeight() + bottomSheetHeight;
                Fragment fragment = dialog.mapFragment;
                if (fragment != null) {
                    ((GoogleMapView) fragment).setZoomControls(height, true);
                }
                break;
            }
            default: {
                ProviderPolygonSelectionDialog dialog = this.owner;
                ProviderPolygonSelectionDialog.Companion companion = ProviderPolygonSelectionDialog.Companion;
                Intrinsics.checkNotNullParameter(dialog, "this$0");
                BottomSheetBehavior behavior = dialog.getBehavior();
                // Started before the peek height changes, so the container's resize is animated.
                TransitionManager.beginDelayedTransition((LinearLayout) dialog.findCachedViewById(R.id.bottom_container), null);
                // false applies the new peek height at once, without the behavior's own animation.
                behavior.setPeekHeight(dialog.measureBottomContainer(), false);
                behavior.setSkipCollapsed(false);
                behavior.setHideable(false);
                behavior.setDraggable(true);
                // 3 is STATE_EXPANDED. With hideable and skip-collapsed both false, the user can
                // drag the sheet down to its peek height but cannot hide it.
                behavior.setState(3);
                break;
            }
        }
    }

    public BottomSheetTask(ProviderPolygonSelectionDialog providerPolygonSelectionDialog, int i) {
        this.kind = i;
        this.owner = providerPolygonSelectionDialog;
    }
}
