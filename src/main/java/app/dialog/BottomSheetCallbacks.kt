/*
 * Hides the soft keyboard whenever the user drags a bottom sheet dialog.
 */
package app.dialog

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog

/**
 * Hides the keyboard opened from [view] as soon as the sheet is dragged.
 */
fun BottomSheetDialog.attachBottomSheetCallBack(view: View) {
    behavior.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
        override fun onSlide(bottomSheet: View, slideOffset: Float) {
            val imm = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            // This runs on each slide step of a drag, so the hide request repeats, using the
            // window token of the given view rather than the sheet.
            imm.hideSoftInputFromWindow(view.windowToken, 0)
        }

        // Only sliding matters here.
        override fun onStateChanged(bottomSheet: View, newState: Int) {}
    })
}
