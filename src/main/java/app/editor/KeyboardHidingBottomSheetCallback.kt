/*
 * Hides the soft keyboard while the sheet of a ProfileEditDialog is dragged. onSlide takes the
 * window token of the view focused in the sheet dialog, or failing that of the activity's focused
 * view. onSlide runs on every drag step, so the hide request repeats; state changes are ignored.
 */
package app.editor

import android.app.Dialog
import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog

class KeyboardHidingBottomSheetCallback(private val fragment: ProfileEditDialog,
                                        private val dialog: Dialog) : BottomSheetBehavior.BottomSheetCallback() {
    override fun onSlide(view: View, slideOffset: Float) {
        val activity = fragment.requireActivity()
        val target = (dialog as BottomSheetDialog).currentFocus ?: activity.currentFocus
        val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(target?.windowToken, 0)
    }

    override fun onStateChanged(view: View, newState: Int) {}
}
