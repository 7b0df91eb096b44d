/*
 * RecyclerView smooth scroller that centres the target view in the visible box.
 */
package viewutil;

import android.content.Context;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.LinearSmoothScroller;

public final class CenteredSmoothScroller extends LinearSmoothScroller {
    public CenteredSmoothScroller(Context context) {
        super(context);
    }

    @Override
    public final float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
        // Milliseconds per pixel. At 360 dpi this is 0.5 ms, so a 1000 px scroll takes about 500
        // ms.
        return 180.0f / displayMetrics.densityDpi;
    }

    // Distance that moves the view's center onto the box's center.
    @Override
    public final int calculateDtToFit(int viewStart, int viewEnd, int boxStart, int boxEnd, int snapPreference) {
        // Example: view 100..200 in box 0..1000 gives 500 - 150 = 350. Odd sizes round down.
        return ((boxEnd - boxStart) / 2) + boxStart - (((viewEnd - viewStart) / 2) + viewStart);
    }
}
