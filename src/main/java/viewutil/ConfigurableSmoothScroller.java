/*
 * RecyclerView smooth scroller configured per instance. In centered mode it scrolls slowly and
 * centres the target. Otherwise it aligns the target using the given snap preference.
 */
package viewutil;

import android.content.Context;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.LinearSmoothScroller;

public final class ConfigurableSmoothScroller extends LinearSmoothScroller {
    public final int fixedOffset;
    public final boolean centered;

    public ConfigurableSmoothScroller(int i, boolean z, Context context) {
        super(context);
        this.fixedOffset = i;
        this.centered = z;
    }

    @Override
    public final int getVerticalSnapPreference() {
        // The same value serves both axes. It reaches the base calculateDtToFit as snapPreference
        // only when not centered.
        return this.fixedOffset;
    }

    @Override
    public final int getHorizontalSnapPreference() {
        return this.fixedOffset;
    }

    @Override
    public final float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
        // 180 / densityDpi is 180 ms per inch of screen, against 25 ms otherwise, which makes
        // centered mode 7.2 times slower.
        return this.centered ? 180.0f / ((float) displayMetrics.densityDpi) : 25.0f / ((float) displayMetrics.densityDpi);
    }

    // When centered, moves the view's center onto the box's center.
    @Override
    public final int calculateDtToFit(int viewStart, int viewEnd, int boxStart, int boxEnd, int snapPreference) {
        return this.centered ? ((boxEnd - boxStart) / 2) + boxStart - (((viewEnd - viewStart) / 2) + viewStart) : super.calculateDtToFit(viewStart, viewEnd, boxStart, boxEnd, snapPreference);
    }
}
