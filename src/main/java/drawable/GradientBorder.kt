/*
 * Draws a rounded-rectangle stroke inside its bounds; the setters store colors, stroke width and
 * radius and call invalidateSelf to force a redraw, and draw uses a solid paint for one color or a
 * gradient for several.
 */
package drawable

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.RectF
import android.graphics.Shader
import android.graphics.drawable.Drawable

/**
 * A rounded-rectangle border drawn in one color, or as a gradient across several colors.
 */
class GradientBorder(context: Context) : Drawable() {
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.STROKE }
    /**
     * draw paints nothing until setColors gives at least one color.
     */
    private var colors = intArrayOf()
    private var radius = 0f
    /**
     * The last setAlpha value, used to scale a single color's own alpha.
     */
    private var borderAlpha = 255

    fun setColors(colors: IntArray) { this.colors = colors; invalidateSelf() }

    fun setWidth(width: Float) { paint.strokeWidth = width; invalidateSelf() }

    fun setRadius(radius: Float) { this.radius = radius; invalidateSelf() }

    override fun draw(canvas: Canvas) {
        if (colors.isEmpty()) return
        // The stroke is centred on the edge, so the rect is inset by half its width to stay inside.
        val half = paint.strokeWidth / 2
        val rect = RectF(bounds).apply { inset(half, half) }
        if (colors.size == 1) {
            paint.shader = null
            paint.color = colors[0]
            // Scales the color's own alpha by borderAlpha: alpha 128 with borderAlpha 128 gives
            // 128*128/255 = 64.
            paint.alpha = Color.alpha(colors[0]) * borderAlpha / 255
        } else {
            // Runs diagonally from the inset rect's top-left to bottom-right corner; null
            // positions spread the colors evenly.
            paint.shader = LinearGradient(rect.left, rect.top, rect.right, rect.bottom, colors, null, Shader.TileMode.CLAMP)
        }
        canvas.drawRoundRect(rect, radius, radius, paint)
    }

    override fun setAlpha(alpha: Int) { borderAlpha = alpha; paint.alpha = alpha }

    override fun setColorFilter(colorFilter: ColorFilter?) { paint.colorFilter = colorFilter }

    @Suppress("OVERRIDE_DEPRECATION")
    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT
}
