/*
 * A Runnable that focuses the view first and then asks the input method to show the keyboard for
 * it.
 */
package keyboard

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager

/** Focuses [view] and opens the soft keyboard for it. */
class KeyboardShowTask(private val view: View, private val context: Context) : Runnable {
    override fun run() {
        view.requestFocus()
        // With no InputMethodManager, the view stays focused but no keyboard is requested.
        val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager ?: return
        imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
    }
}
