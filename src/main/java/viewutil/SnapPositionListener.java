/*
 * Tracks which adapter position a SnapHelper reports as snapped while a RecyclerView scrolls, and
 * tells the listener when it changes. snapPosition holds the last position seen, with -1 meaning
 * none. Both scroll callbacks feed updateSnapPosition, which compares the new value against it.
 */
package viewutil;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;

public final class SnapPositionListener extends RecyclerView.OnScrollListener {
    public final SnapHelper snapHelper;
    public final SnapListener listener;
    public final boolean notifyOnFirst;
    /**
     * Selects when positions are sampled. Value 0 checks on every scroll. Value 1 checks when
     * scrolling goes idle, and on scrolls only while nothing is snapped yet.
     */
    public final int orientation;
    public int snapPosition;

    static {
        new Companion(null);
    }

    public interface SnapListener {
        void onSnapPositionChanged(int position);
    }

    public SnapPositionListener(SnapHelper snapHelper, int i, boolean z, SnapListener snapListener) {
        this.snapHelper = snapHelper;
        this.orientation = i;
        this.notifyOnFirst = z;
        this.listener = snapListener;
        this.snapPosition = -1;
    }

    @Override
    public final void onScrollStateChanged(RecyclerView recyclerView, int i) {
        // State 0 is RecyclerView.SCROLL_STATE_IDLE, so mode 1 samples once the scroll settles.
        if (this.orientation == 1 && i == 0) {
            updateSnapPosition(findSnapPosition(recyclerView));
        }
    }

    @Override
    public final void onScrolled(RecyclerView recyclerView, int i, int i2) {
        if (this.orientation != 0 && isSnapped()) {
            return;
        }
        updateSnapPosition(findSnapPosition(recyclerView));
    }

    // Adapter position of the snapped view, or -1 if there is none.
    public final int findSnapPosition(RecyclerView recyclerView) {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager == null) {
            return -1;
        }
        View viewFindSnapView = this.snapHelper.findSnapView(layoutManager);
        if (viewFindSnapView == null) {
            return -1;
        }
        return layoutManager.getPosition(viewFindSnapView);
    }

    public final void updateSnapPosition(int i) {
        if (this.snapPosition != i) {
            // Example with notifyOnFirst false: -1 to 3 is stored silently, 3 to 4 reports 4, 4 to
            // -1 reports -1, and -1 to 5 is silent again.
            if ((this.notifyOnFirst && !isSnapped()) || isSnapped()) {
                this.listener.onSnapPositionChanged(i);
            }
            this.snapPosition = i;
        }
    }

    public final boolean isSnapped() {
        return this.snapPosition != -1;
    }

    public static final class Companion {
        public Companion(kotlin.jvm.internal.DefaultConstructorMarker defaultConstructorMarker) {
        }
    }
}
