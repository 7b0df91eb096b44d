/*
 * Drives a FastScroller from touches on its handle. Down and move set scroller.A to true and move
 * the scroller to the touch position, expressed as a fraction of the travel length. Up sets
 * scroller.A to false and, when C is set, starts the hide animators.
 */
package app.ui.fastscroll;

import android.view.MotionEvent;
import android.view.View;

import com.futuremind.recyclerviewfastscroll.FastScroller;

import app.scroller.BubbleAnimator;
import app.scroller.ScrollerViewProvider;

public final class FastScrollerTouchListener implements View.OnTouchListener {

    public final FastScroller scroller;

    public FastScrollerTouchListener(FastScroller scroller) {
        this.scroller = scroller;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        // Stops ancestor views from intercepting the gesture, so their own scrolling cannot take
        // over a drag on the handle.
        scroller.requestDisallowInterceptTouchEvent(true);

        // Any other action, such as cancel, returns false without resetting scroller.A.
        if (event.getAction() != MotionEvent.ACTION_DOWN && event.getAction() != MotionEvent.ACTION_MOVE) {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                scroller.A = false;

                if (scroller.C != null) {
                    ScrollerViewProvider viewProvider = scroller.B;
                    // The bubbles of both the show action and the hide action run their hide
                    // animator, each after updatePivot.
                    if (viewProvider.getShowAction() != null) {
                        BubbleAnimator animationManager = viewProvider.getShowAction().bubble;
                        animationManager.updatePivot();
                        animationManager.hideAnimator.start();
                    }
                    if (viewProvider.getHideAction() != null) {
                        BubbleAnimator animationManager = viewProvider.getHideAction().bubble;
                        animationManager.updatePivot();
                        animationManager.hideAnimator.start();
                    }
                }

                return true;
            }

            return false;
        }

        if (scroller.C != null && event.getAction() == MotionEvent.ACTION_DOWN) {
            c_2 viewProvider = scroller.B;
            if (viewProvider.d() != null) {
                viewProvider.d().a();
            }
            if (viewProvider.a() != null) {
                viewProvider.a().a();
            }
        }

        scroller.A = true;

        // touch offset from the handle's parent, and the length the handle can travel
        float offset;
        int size;
        int handleSize;
        if (scroller.c()) {
            float rawY = event.getRawY();
            View handle = scroller.s;
            // getLocationInWindow overwrites both entries, so the starting values have no effect
            // and offset is the touch position relative to the handle's parent.
            int[] location = {0, (int) handle.getY()};
            ((View) handle.getParent()).getLocationInWindow(location);
            offset = rawY - location[1];
            size = scroller.getHeight();
            handleSize = scroller.s.getHeight();
        } else {
            float rawX = event.getRawX();
            View handle = scroller.s;
            int[] location = {(int) handle.getX(), 0};
            ((View) handle.getParent()).getLocationInWindow(location);
            offset = rawX - location[0];
            size = scroller.getWidth();
            handleSize = scroller.s.getWidth();
        }

        // The travel length is the scroller size minus the handle size. With a height of 1000, a
        // handle of 100 and a touch 450 px below the parent's top, the result is 450 / 900 = 0.5.
        // Touches outside the track give values below 0 or above 1, which are not clamped here.
        float pos = offset / (size - handleSize);
        scroller.setScrollerPosition(pos);
        FastScroller.a(scroller, pos);

        return true;
    }

}
