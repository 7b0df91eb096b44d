/*
 * Bottom-sheet callback for the time picker that hides the soft keyboard while the sheet slides
 * and ignores state changes.
 */
package app.scheduler

import android.app.Dialog
import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog

class TimePickerSheetCallback(private val owner: TimePickerDialog, private val dialog: Dialog) : BottomSheetBehavior.BottomSheetCallback() {
    override fun onSlide(bottomSheet: View, slideOffset: Float) {
        // requireActivity throws when the dialog is not attached to an activity.
        owner.requireActivity().let { activity ->
            (dialog as BottomSheetDialog).currentFocus.let {
                (it ?: activity.currentFocus).let {
                    val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    // The token comes from the view focused in the sheet dialog or, failing that,
                    // the activity's focused view; with neither, a null token is passed.
                    imm.hideSoftInputFromWindow(it?.windowToken, 0)
                }
            }
        }
    }
    override fun onStateChanged(bottomSheet: View, newState: Int) = Unit
}
