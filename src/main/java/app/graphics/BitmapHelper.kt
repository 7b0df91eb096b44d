/*
 * Draws a drawable resource into a new ARGB bitmap and centres bold white text on it for map
 * markers; createNumberedBitmap and createPinBitmap run the same code.
 */
package app.graphics

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Typeface
import androidx.core.content.ContextCompat
import kotlin.math.max

/**
 * Map marker pictures: the drawable with [text] written on it. With [onHead] the text sits in
 * the round head of a pin (upper half), else in the middle of the picture.
 */
object BitmapHelper {

    @JvmStatic
    fun createMarkerBitmap(context: Context, drawableRes: Int, text: String?, onHead: Boolean): Bitmap {
        val drawable = ContextCompat.getDrawable(context, drawableRes)
        val density = context.resources.displayMetrics.density
        // A missing drawable falls back to a 32 dp square (64 px at density 2); max keeps each
        // side at least 1 px, as createBitmap rejects sizes below 1 and drawables without an
        // intrinsic size report -1.
        val w = max(1, drawable?.intrinsicWidth ?: (32 * density).toInt())
        val h = max(1, drawable?.intrinsicHeight ?: (32 * density).toInt())
        val bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        drawable?.setBounds(0, 0, w, h)
        drawable?.draw(canvas)
        if (!text.isNullOrEmpty()) {
            val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
                color = Color.WHITE
                textAlign = Paint.Align.CENTER
                typeface = Typeface.DEFAULT_BOLD
                textSize = (if (onHead) w / 2.5f else w / 2f)
            }
            // With onHead the text centres w/2 from the top, on a head as wide as the picture;
            // ascent is negative, so subtracting half of descent plus ascent lowers the baseline
            // until the glyphs are centred on that point.
            val centerY = if (onHead) w / 2f else h / 2f
            canvas.drawText(text, w / 2f, centerY - (paint.descent() + paint.ascent()) / 2, paint)
        }
        return bitmap
    }

    @JvmStatic
    fun createNumberedBitmap(context: Context, drawableRes: Int, text: String?, onHead: Boolean): Bitmap =
        createMarkerBitmap(context, drawableRes, text, onHead)
}

/** See [BitmapHelper.createMarkerBitmap]. */
fun createPinBitmap(context: Context, drawableRes: Int, text: String?, onHead: Boolean): Bitmap =
    BitmapHelper.createMarkerBitmap(context, drawableRes, text, onHead)
