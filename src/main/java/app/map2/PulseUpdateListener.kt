package app.map2

import android.animation.ValueAnimator

/**
 * Applies the pulse animator's "radius" (map units) and "transparency" (0..1) values to the
 * fragment's pulse overlay on every frame; kind 0 is the pickup pulse started by startPulse.
 */
class PulseUpdateListener(private val fragment: AddressMapFragment, private val kind: Int) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        val overlay = fragment.pulseOverlay ?: return
        val radius = animation.getAnimatedValue("radius") as Float
        val transparency = animation.getAnimatedValue("transparency") as Float
        overlay.setDimensions(2 * radius)
        overlay.transparency = transparency
    }
}
