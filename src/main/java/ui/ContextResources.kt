/*
 * Gives Java callers static entry points for list item drawables and colours, each forwarding to
 * the extensions helpers or to ContextCompat.
 */
package ui

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat

/** Drawables and colours for the list items. */
object ContextResources {
    @JvmStatic fun getDrawableCompat(context: Context?, res: Int): Drawable? = extensions.getDrawableCompat(context, res)
    @JvmStatic fun getAttrColor(context: Context, attr: Int): Int = extensions.getColorFromAttr(context, attr)
    /**
     * Unlike getAttrColor, res here is a colour resource id, not a theme attribute.
     */
    @JvmStatic fun getColorCompat(context: Context, res: Int): Int = ContextCompat.getColor(context, res)
}
