/*
 * Bottom sheet callback that hides the soft keyboard on every slide of the sheet. It takes the
 * window token from the sheet dialog's focused view or, failing that, from the activity's focused
 * view.
 */
package app.ui.sheet

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog

class HideKeyboardCallback(private val dialog: ConnectingAccountDialog, private val sheet: BottomSheetDialog): BottomSheetBehavior.BottomSheetCallback() {
    override fun onSlide(bottomSheet: View, slideOffset: Float) {
        // requireActivity throws if the dialog fragment is no longer attached.
        val activity = dialog.requireActivity()
        val view = sheet.currentFocus ?: activity.currentFocus
        val inputMethodManager = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        inputMethodManager.hideSoftInputFromWindow(view?.windowToken, 0)
    }

    override fun onStateChanged(bottomSheet: View, newState: Int) { }

}
