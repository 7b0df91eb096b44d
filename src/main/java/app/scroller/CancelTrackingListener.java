/*
 * Tracks whether the current animation run was cancelled, so that only a run that ends normally
 * hides the view.
 */
package app.scroller;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

// Hides the view when the animation ends, unless it was cancelled.
public final class CancelTrackingListener extends AnimatorListenerAdapter {
    public boolean canceled;
    public final View view;

    public CancelTrackingListener(View view) {
        this.view = view;
    }

    public void onAnimationCancel(Animator animator) {
        super.onAnimationCancel(animator);
        this.canceled = true;
    }

    public void onAnimationEnd(Animator animator) {
        super.onAnimationEnd(animator);
        if (!this.canceled) {
            this.view.setVisibility(View.INVISIBLE);
        }
        // The flag is cleared after every end because Android also calls onAnimationEnd after
        // onAnimationCancel, so the next run starts as not cancelled.
        this.canceled = false;
    }
}
