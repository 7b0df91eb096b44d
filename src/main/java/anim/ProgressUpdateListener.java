package anim;

import android.animation.ValueAnimator;
import android.widget.ProgressBar;

/**
 * Shows an int animation's current value as the progress of a bar. kind tells the callers'
 * countdowns apart (the ride request countdown passes 1); every kind updates the bar the same way.
 */
public final class ProgressUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final ProgressBar progressBar;
    public final int kind;

    public ProgressUpdateListener(ProgressBar progressBar, int kind) {
        this.progressBar = progressBar;
        this.kind = kind;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        Object value = animation.getAnimatedValue();
        if (value instanceof Integer) {
            progressBar.setProgress((Integer) value);
        }
    }
}
