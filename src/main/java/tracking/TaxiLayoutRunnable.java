/*
 * Sizes the taxi fragment's bottom sheet from measured views. The peek height is the top content
 * block's measured height plus the fragment's sixteenDp margin. getMeasuredHeight returns 0 before
 * measurement, so this must run after those views are measured. Types 0 and 1 only set that
 * height. Any other type also passes an offset to the map's zoom controls.
 */
package tracking;

import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import app.map.tiles.GoogleMapView;

import com.calrinor.client.R;
import com.calrinor.client.ui.tracking.taxi.TrackingTaxiFragment;

import kotlin.jvm.internal.Intrinsics;

import kotlin.reflect.KProperty;

public final class TaxiLayoutRunnable
        implements Runnable {
    public final int type;

    public final TrackingTaxiFragment fragment;

    @Override
    public final void run() {
        switch (this.type) {
            case 0: {
                TrackingTaxiFragment fragment = this.fragment;
                KProperty<Object>[] properties = TrackingTaxiFragment.delegatedProperties;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                // Example: if content_top measures 300 px and sixteenDp is 48 px, the peek height
                // is 348 px.
                int heightOffset = ((LinearLayout) fragment.getCachedView(R.id.content_top)).getMeasuredHeight() + fragment.sixteenDp;
                fragment.getBehaviorContent().setPeekHeight(heightOffset, false);
                break;
            }
            case 1: {
                TrackingTaxiFragment fragment = this.fragment;
                KProperty<Object>[] properties = TrackingTaxiFragment.delegatedProperties;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                fragment.getBehaviorContent().setPeekHeight(((LinearLayout) fragment.getCachedView(R.id.content_top)).getMeasuredHeight() + fragment.sixteenDp, false);
                break;
            }
            default: {
                TrackingTaxiFragment fragment = this.fragment;
                KProperty<Object>[] properties = TrackingTaxiFragment.delegatedProperties;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                int height = ((LinearLayout) fragment.getCachedView(R.id.content_top)).getMeasuredHeight() + fragment.sixteenDp;
                fragment.getBehaviorContent().setPeekHeight(height, false);
                Fragment f = fragment.mapFragment;
                if (f != null) {
                    ((GoogleMapView) f).setZoomControls(height + fragment.getCachedView(R.id.btn_block).getMeasuredHeight() - fragment.sixteenDp, true);
                }
            }
        }
    }

    public TaxiLayoutRunnable(
            TrackingTaxiFragment tracking,
            int i) {
        this.type = i;
        this.fragment = tracking;
    }
}
