/*
 * Static forwarders to the show/hide, theme colour and drawable helpers in the extensions package,
 * so Java screens can call them without the Kotlin extension syntax.
 */
package helpers

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View
import extensions.hide
import extensions.setInvisible
import extensions.show

/** View helpers under the name the screens use. */
object ViewHelpers {
    @JvmStatic fun show(view: View) = view.show()
    @JvmStatic fun hide(view: View) = view.hide()
    /**
     * INVISIBLE keeps the view's layout space, unlike hide, which sets GONE.
     */
    @JvmStatic fun setInvisible(view: View) = view.setInvisible()
    @JvmStatic fun getColorFromAttr(context: Context, attr: Int): Int = extensions.getColorFromAttr(context, attr)
    @JvmStatic fun getDrawableCompat(context: Context?, res: Int): Drawable? = extensions.getDrawableCompat(context, res)
}
