/*
 * Hides the soft keyboard every time the OrderWishesDialog's bottom sheet slides. It uses the view
 * focused in the dialog or, if there is none, the one focused in the activity. State changes are
 * ignored.
 */
package app.wishes

import android.app.Activity
import android.app.Dialog
import android.view.View
import android.view.inputmethod.InputMethodManager
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog

class WishesSheetCallback(
    private val fragment: OrderWishesDialog,
    private val dialog: Dialog
) : BottomSheetBehavior.BottomSheetCallback() {
    override fun onSlide(bottomSheet: View, slideOffset: Float) {
        // requireActivity throws if the fragment is detached, and the cast on the next line throws
        // if the dialog is not a BottomSheetDialog.
        val activity: Activity = fragment.requireActivity()
        val view = (dialog as BottomSheetDialog).currentFocus ?: activity.currentFocus
        val imm: InputMethodManager =
            activity.getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(view?.windowToken, 0)
    }

    override fun onStateChanged(bottomSheet: View, newState: Int) {
    }
}
