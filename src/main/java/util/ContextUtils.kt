/*
 * Gives Java callers static aliases in which several names lead to one helper. loadDrawable
 * returns the same as extensions.getDrawableCompat, and the three attribute-colour methods give
 * identical colours for the same arguments.
 */
package util

import android.content.Context
import android.graphics.drawable.Drawable
import format.currencySymbol

/** Drawables, theme colours and currency signs for a context. */
object ContextUtils {
    @JvmStatic fun loadDrawable(context: Context?, res: Int): Drawable? = extensions.getDrawableCompat(context, res)
    @JvmStatic fun getColorFromAttr(context: Context, attr: Int): Int = extensions.getColorFromAttr(context, attr)
    @JvmStatic fun getColorAttr(context: Context, attr: Int): Int = extensions.getColorFromAttr(context, attr)
    /**
     * The context goes unused here and in currencySymbol; the sign depends only on the currency
     * code passed to format.currencySymbol.
     */
    @JvmStatic fun getCurrencySymbol(context: Context?, currency: String?): String = currencySymbol(currency)
    @JvmStatic fun resolveAttrColor(context: Context, attr: Int): Int = extensions.getColorFromAttr(context, attr)
    @JvmStatic fun currencySymbol(context: Context?, currency: String?): String = format.currencySymbol(currency)
}
