/*
 * Shows the soft keyboard for a view when run. Mode 0 asks politely without changing focus. Any
 * other mode first requests focus and then forces the keyboard with SHOW_FORCED.
 */
package app.viewutil

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager

class ShowKeyboardRunnable(private val view: View, val mode: Int) : Runnable {
    override fun run() {
        when(mode) {
            0 -> (view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).showSoftInput(view, 0)
            else -> {
                view.requestFocus()
                (view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).showSoftInput(view, InputMethodManager.SHOW_FORCED)
            }
        }

    }
}
