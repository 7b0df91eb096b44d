/*
 * Static entry points that let Java code reach the Kotlin view, drawable, theme colour, address
 * and currency helpers. Every member forwards to the matching top-level function in Views.kt or
 * the format package and returns its result as it is. The object holds no state, so its calls can
 * come in any order.
 */
package extensions

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View
import app.address.BaseAddress
import app.model.Profile
import format.currencySymbol
import format.getPaymentTypeName

/** View, colour and text helpers for the trip screens. */
object ViewExt {
    @JvmStatic fun show(view: View) = view.show()
    @JvmStatic fun hide(view: View) = view.hide()
    /**
     * A null context and a resource that can't be loaded both give null.
     */
    @JvmStatic fun drawableCompat(context: Context?, res: Int): Drawable? = getDrawableCompat(context, res)
    /**
     * Gives 0 when the attribute doesn't resolve in the context's theme.
     */
    @JvmStatic fun colorFromAttr(context: Context, attr: Int): Int = getColorFromAttr(context, attr)
    /**
     * Uses formatAddress's default parts of 0; a null address gives "".
     */
    @JvmStatic fun formatAddress(context: Context?, address: BaseAddress?): String = format.formatAddress(context, address)
    @JvmStatic fun currencySymbol(context: Context?, currency: String?): String = format.currencySymbol(currency)

    /** The payment's name; the last argument is the caller's default-argument mask. */
    @JvmStatic fun paymentTitle(context: Context?, paymentType: String?, profile: Profile?, mask: Int): String =
        getPaymentTypeName(context, paymentType, profile)
}
