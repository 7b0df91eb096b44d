/*
 * Holds a show and a hide AnimatorSet, loaded from animator resources and both targeted at one
 * view, plus fractions that place the pivot relative to the view's measured size. The hide set
 * gets a start delay and a CancelTrackingListener, so the view turns invisible only when hiding
 * finishes without being cancelled. AnimationConfig supplies the default resources and delay that
 * callers pass into the constructor.
 */
package app.scroller;

import android.animation.AnimatorInflater;
import android.animation.AnimatorSet;
import android.view.View;

import com.calrinor.client.R;

public class BubbleAnimator {
    public AnimatorSet hideAnimator;
    public final float pivotXFraction;
    public final float pivotYFraction;
    public AnimatorSet showAnimator;
    public final View view;

    public BubbleAnimator(View view, int showAnimRes, int hideAnimRes, float pivotXFraction, float pivotYFraction, int hideDelay) {
        this.view = view;
        this.pivotXFraction = pivotXFraction;
        this.pivotYFraction = pivotYFraction;
        this.hideAnimator = (AnimatorSet) AnimatorInflater.loadAnimator(view.getContext(), hideAnimRes);
        this.hideAnimator.setStartDelay(hideDelay);
        this.hideAnimator.setTarget(view);
        this.showAnimator = (AnimatorSet) AnimatorInflater.loadAnimator(view.getContext(), showAnimRes);
        this.showAnimator.setTarget(view);
        this.hideAnimator.addListener(new CancelTrackingListener(view));
        // Before the first layout the measured size is 0, so the pivot is 0 here. ShowHandleAction
        // recomputes it before each show.
        updatePivot();
    }

    public void updatePivot() {
        // For example, fraction 1.0 with a measured width of 120 puts the pivot at x = 120, the
        // right edge.
        this.view.setPivotX(this.pivotXFraction * ((float) this.view.getMeasuredWidth()));
        this.view.setPivotY(this.pivotYFraction * ((float) this.view.getMeasuredHeight()));
    }

    public static final class BubbleAnimationConfig extends AnimationConfig<BubbleAnimator> {
        public BubbleAnimationConfig(View view) {
            super(view);
        }
    }

    public static abstract class AnimationConfig<T extends BubbleAnimator> {
        public int hideAnimRes = R.animator.fastscroll__default_hide;
        public int showAnimRes = R.animator.fastscroll__default_show;
        /**
         * Milliseconds, passed to AnimatorSet.setStartDelay.
         */
        public int hideDelay = 1000;
        public final View view;

        public AnimationConfig(View view) {
            this.view = view;
        }

    }
}
