package story.progress

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import com.melmetor.mistoryview.ui.MelmeTorHorizontalProgressView

/**
 * Tells the progress view that its current bar is full, unless the animator was cancelled.
 */
class ProgressAnimatorListener(
    private val progressView: MelmeTorHorizontalProgressView
) : AnimatorListenerAdapter() {

    private var cancelled = false

    override fun onAnimationCancel(animation: Animator) {
        cancelled = true
    }

    override fun onAnimationEnd(animation: Animator) {
        if (!cancelled && animation === progressView.E) {
            progressView.onSegmentFinished()
        }
    }
}
