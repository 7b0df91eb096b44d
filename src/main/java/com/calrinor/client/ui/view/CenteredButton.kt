/*
 * Draws a button whose text and left drawable are centred as one block. The text is laid out from
 * the start edge. onDraw then measures the widest line plus the left drawable and its padding, and
 * shifts the whole canvas right before the standard drawing runs.
 */
package com.calrinor.client.ui.view

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.view.Gravity
import androidx.appcompat.widget.AppCompatButton
import com.calrinor.client.R

class CenteredButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = R.attr.buttonStyle
) : AppCompatButton(context, attrs, defStyle) {

    init {
        // Start gravity keeps the laid-out text at the left, so the shift computed in onDraw is
        // the only thing that centres it.
        gravity = Gravity.START or Gravity.CENTER_VERTICAL
    }

    override fun onDraw(canvas: Canvas) {
        // 1. Get view bounds
        val viewWidth = width - paddingLeft - paddingRight

        // 2. Calculate text content width
        var contentWidth = 0f
        layout?.let {
            for (i in 0 until it.lineCount) {
                contentWidth = maxOf(contentWidth, it.getLineRight(i))
            }
        }

        // 3. Add drawable width
        val drawable = compoundDrawables[0]
        val drawableWidth = drawable?.intrinsicWidth ?: 0
        val drawablePadding = if (contentWidth > 0 && drawable != null) compoundDrawablePadding else 0
        val totalContentWidth = contentWidth + drawableWidth + drawablePadding

        // 4. Calculate horizontal offset to center content
        val offsetX = ((viewWidth - totalContentWidth) / 2).toFloat()
        canvas.save()
        canvas.translate(offsetX, 0f)

        // 5. Draw button (text + drawables)
        super.onDraw(canvas)

        canvas.restore()
    }
}
