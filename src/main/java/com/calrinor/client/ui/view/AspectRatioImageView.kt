/*
 * Lets an image view derive its height from its measured width; both setters call requestLayout,
 * so the change takes effect on the next measure pass.
 */
package com.calrinor.client.ui.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

/**
 * An image view that, while isAspectRatioEnabled, takes the height width / aspectRatio.
 */
class AspectRatioImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    private var aspectRatio = 1f

    var isAspectRatioEnabled = false
        set(value) {
            field = value
            requestLayout()
        }

    fun setAspectRatio(ratio: Float) {
        aspectRatio = ratio
        requestLayout()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // A zero or negative ratio keeps the height the superclass measured.
        if (!isAspectRatioEnabled || aspectRatio <= 0f) return
        val width = measuredWidth
        // The height spec is ignored; e.g. width 300 and ratio 1.5 give 200, with fractions
        // truncated.
        setMeasuredDimension(width, (width / aspectRatio).toInt())
    }
}
