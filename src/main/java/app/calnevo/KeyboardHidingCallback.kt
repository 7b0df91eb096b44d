/*
 * Hides the soft keyboard whenever the refill bottom sheet is dragged, using the focused view's
 * window token; state changes are ignored.
 */
package app.calnevo

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import com.google.android.material.bottomsheet.BottomSheetBehavior

class KeyboardHidingCallback(private val dialog: CalneVoDialog) : BottomSheetBehavior.BottomSheetCallback() {
    override fun onSlide(view: View, v: Float) {
        val activity = dialog.requireActivity()
        (activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
            .hideSoftInputFromWindow(activity.currentFocus?.windowToken, 0)
    }

    override fun onStateChanged(bottomSheet: View, newState: Int) {}
}
