/*
 * Drives a pulsing circle placemark from a ValueAnimator carrying "radius" and "transparency"
 * values. Each frame sets the image's drawable alpha and snapshots the view provider. It then
 * re-applies the view to the placemark with an icon scale derived from the radius. Exceptions from
 * setView are printed and do not stop the animation.
 */
package app.map.circle

import android.animation.ValueAnimator
import android.widget.ImageView
import com.yandex.mapkit.map.IconStyle
import com.yandex.mapkit.map.PlacemarkMapObject
import com.yandex.runtime.ui_view.ViewProvider

class CirclePulseListener(private val imageView : ImageView, private val viewProvider: ViewProvider, private val circlePlaceMark : PlacemarkMapObject) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(updatedAnimation: ValueAnimator) {
        val animatedRadius = updatedAnimation.getAnimatedValue("radius") as Float
        val animatedTransparency = updatedAnimation.getAnimatedValue("transparency") as Int

        animatedTransparency?.let {
            imageView.drawable.alpha = animatedTransparency
            // The snapshot is taken after the alpha change, so the setView call below uses the
            // updated pixels.
            viewProvider.snapshot()
        }

        try {
            animatedRadius?.let {
                val iconStyle = IconStyle()
                // The scale is twice the animated radius, so a radius of 1.5 gives a scale of 3.
                iconStyle.scale = animatedRadius * 2
                circlePlaceMark?.setView(viewProvider, iconStyle)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
