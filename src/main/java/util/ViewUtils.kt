/*
 * Gives Java views static helpers for sizes, colours, drawables, display text and image loading,
 * most forwarding to the extensions and format functions. resolveAttr, resolveColor and
 * getColorFromAttr give the same colour, as do getDrawableCompat and getDrawable.
 */
package util

import android.content.Context
import android.graphics.drawable.Drawable
import app.address.BaseAddress
import app.model.Profile
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager
import extensions.CurrencyFormatter
import extensions.dpToPx
import extensions.getColorFromAttr
import extensions.getDrawableCompat
import format.PriceFormatter
import format.formatAddress
import format.getPaymentTypeName

/** Dimensions, theme colours, drawables and display texts for views. */
object ViewUtils {

    /** Currency signs and address lines. */
    @JvmField val formatter = CurrencyFormatter

    /**
     * The package-qualified call is needed: a bare dpToPx inside this object would resolve to this
     * method and call itself.
     */
    @JvmStatic fun dpToPx(dp: Int): Int = extensions.dpToPx(dp)
    /**
     * The bare name resolves to this object's getColorFromAttr, which then forwards to the
     * extensions helper.
     */
    @JvmStatic fun resolveAttr(context: Context, attr: Int): Int = getColorFromAttr(context, attr)
    @JvmStatic fun resolveColor(context: Context, attr: Int): Int = getColorFromAttr(context, attr)
    @JvmStatic fun getColorFromAttr(context: Context, attr: Int): Int = extensions.getColorFromAttr(context, attr)
    @JvmStatic fun getDrawableCompat(context: Context?, res: Int): Drawable? = extensions.getDrawableCompat(context, res)
    @JvmStatic fun getDrawable(context: Context?, res: Int): Drawable? = extensions.getDrawableCompat(context, res)

    /** A trip point or address as one line. */
    fun formatPoint(context: Context?, point: Any?): String = when (point) {
        is BaseAddress -> formatAddress(context, point)
        // A missing point gives an empty line, and anything that is not a BaseAddress falls back
        // to its toString.
        null -> ""
        else -> point.toString()
    }

    /** The payment type's name; the last argument is the caller's default-argument mask. */
    @JvmStatic fun formatPayment(context: Context?, paymentType: String?, profile: Profile?, mask: Int): String =
        getPaymentTypeName(context, paymentType, profile)

    /**
     * Numbers take PriceFormatter's numeric overload; any other value is passed as its text, and
     * null as null.
     */
    @JvmStatic fun formatCost(cost: Any?): String = when (cost) {
        is Number -> PriceFormatter.format(cost)
        else -> PriceFormatter.format(cost?.toString())
    }

    /**
     * Glide.with ties the returned request manager to the given context's lifecycle.
     */
    @JvmStatic fun imageLoader(context: Context): RequestManager = Glide.with(context)
}
