package util

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.TextView
import app.address.BaseAddress
import errors.ErrorUtils
import extensions.hide
import extensions.show
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlin.coroutines.CoroutineContext

/** Helpers for the Java listeners: text of a field, visibility, coroutines, errors, addresses. */
object Extensions {
    /** The error-text source (see ErrorUtils). */
    @JvmField val errorUtils: ErrorUtils = ErrorUtils

    /** The field's text, trimmed; "" when empty. */
    @JvmStatic fun textOf(view: TextView?): String = view?.text?.toString()?.trim().orEmpty()

    @JvmStatic fun show(view: View) = view.show()
    @JvmStatic fun hide(view: View) = view.hide()

    /** Starts [block] in [scope] (see eventloop.g0_2.h0). */
    @JvmStatic
    fun launch(scope: CoroutineScope, context: CoroutineContext?, start: Int, block: Function2<*, *, *>, mask: Int): Job =
        @Suppress("UNCHECKED_CAST") eventloop.g0_2.h0(scope, context, start, block as (Any?, Any?) -> Any?, mask)
}

/** The same helpers under the facade name some Java classes use. */
object ExtensionsKt {
    @JvmStatic fun show(view: View) = view.show()
    @JvmStatic fun hide(view: View) = view.hide()
    @JvmStatic fun getDrawableCompat(context: Context?, res: Int): Drawable? = extensions.getDrawableCompat(context, res)

    /** The address line; the last argument is the caller's default-argument mask. */
    @JvmStatic fun formatAddress(context: Context?, address: BaseAddress?, mask: Int): String = format.formatAddress(context, address)
}
