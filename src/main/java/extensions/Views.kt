@file:JvmName("Views")

package extensions

import android.content.Context
import android.content.res.Resources
import android.graphics.drawable.Drawable
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.core.widget.ImageViewCompat
import android.content.res.ColorStateList
import android.util.TypedValue
import com.calrinor.client.R
import java.util.Locale
import kotlin.math.roundToInt

// View, dimension, drawable, colour and locale helpers used all over the screens. Every other
// helper name for the same thing (hideView, makeGone, resolveColor, ...) is imported from here
// under its own name.

/** Makes the view visible. */
fun View.show() {
    visibility = View.VISIBLE
}

/** Hides the view and frees its space (GONE). */
fun View.hide() {
    visibility = View.GONE
}

/** Hides the view but keeps its space (INVISIBLE). */
fun View.setInvisible() {
    visibility = View.INVISIBLE
}

/** VISIBLE when [visible], else GONE. */
fun View.setVisible(visible: Boolean) {
    visibility = if (visible) View.VISIBLE else View.GONE
}

/** Removes the view from its parent, if it has one, so it can be added elsewhere. */
fun View.detachFromParent() {
    (parent as? ViewGroup)?.removeView(this)
}

/** Tints the image with the theme's accent colour. */
fun ImageView.applyAccentTint() {
    ImageViewCompat.setImageTintList(this, ColorStateList.valueOf(context.getColorFromAttr(R.attr.accent_bg)))
}

/** Density-independent pixels to pixels, with the system display metrics. */
fun dpToPx(dp: Int): Int = (dp * Resources.getSystem().displayMetrics.density).roundToInt()

/** dp to px for a fractional dp value. */
fun dpToPx(dp: Float): Int = (dp * Resources.getSystem().displayMetrics.density).roundToInt()

/** dp to px with the display metrics of [context]. */
fun dpToPx(dp: Int, context: Context): Int = (dp * context.resources.displayMetrics.density).roundToInt()

/** dp to px with the display metrics of [resources]. */
fun dpToPx(dp: Int, resources: Resources): Int = (dp * resources.displayMetrics.density).roundToInt()

@JvmName("intDpToPx")
fun Int.dpToPx(): Int = dpToPx(this)

val Int.dpToPx: Int
    get() = dpToPx(this)

/** Same as [dpToPx]. */
fun dp(value: Int): Int = dpToPx(value)

val Int.dp: Int
    get() = dpToPx(this)

/** The drawable, or null when the resource can't be loaded. */
@JvmName("contextDrawableCompat")
fun Context.getDrawableCompat(res: Int): Drawable? = try {
    ContextCompat.getDrawable(this, res)
} catch (e: Resources.NotFoundException) {
    null
}

/** The drawable, or null when there is no context or the resource can't be loaded. */
fun getDrawableCompat(context: Context?, res: Int): Drawable? = context?.getDrawableCompat(res)

/** The colour a theme attribute (R.attr.*) resolves to in the context's theme; 0 if unset. */
@JvmName("contextColorFromAttr")
fun Context.getColorFromAttr(attr: Int): Int {
    val value = TypedValue()
    if (!theme.resolveAttribute(attr, value, true)) return 0
    return if (value.resourceId != 0 && value.type !in TypedValue.TYPE_FIRST_COLOR_INT..TypedValue.TYPE_LAST_COLOR_INT) {
        ContextCompat.getColor(this, value.resourceId)
    } else {
        value.data
    }
}

fun getColorFromAttr(context: Context, attr: Int): Int = context.getColorFromAttr(attr)

/** A colour resource (R.color.*). */
fun Context.getColorCompat(res: Int): Int = ContextCompat.getColor(this, res)

/** The locale the app's resources are shown in. */
@JvmName("contextLocale")
fun Context.getLocale(): Locale {
    val locales = resources.configuration.locales
    return if (locales.isEmpty) Locale.getDefault() else locales[0]
}

fun getLocale(context: Context): Locale = context.getLocale()

/** The locale the app's resources are shown in. */
val Context.locale: Locale
    @JvmName("localeOf")
    get() = getLocale()
