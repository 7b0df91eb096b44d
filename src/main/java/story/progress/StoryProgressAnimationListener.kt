/*
 * Redraws one segment of a segmented progress view on each animator frame by setting that
 * segment's right edge.
 */
package story.progress

import android.animation.ValueAnimator
import com.melmetor.mistoryview.ui.MelmeTorHorizontalProgressView

class StoryProgressAnimationListener(
    val progressView: MelmeTorHorizontalProgressView,
    val segmentIndex: Int,
) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        val animatedValue = animation.animatedValue as Int
        // With width 100, gap 10 and index 2, the base is 300 + 20 = 320, plus the animated value.
        progressView.mProgressBarRightEdge[segmentIndex] =
            (segmentIndex + 1) * progressView.segmentWidth + segmentIndex * progressView.segmentGap + animatedValue
        progressView.invalidate()
    }
}
