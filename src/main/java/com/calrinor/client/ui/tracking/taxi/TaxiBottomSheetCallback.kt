package com.calrinor.client.ui.tracking.taxi

import android.view.View
import com.calrinor.client.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import extensions.getColorFromAttr
import extensions.getDrawableCompat

/**
 * The taxi tracking sheet's callback: while expanded the sheet takes the plain content background,
 * in every other state the rounded sheet background.
 */
class TaxiBottomSheetCallback(private val fragment: TrackingTaxiFragment) : BottomSheetBehavior.BottomSheetCallback() {
    override fun onStateChanged(bottomSheet: View, newState: Int) {
        val context = fragment.context ?: return
        if (newState == BottomSheetBehavior.STATE_EXPANDED) {
            bottomSheet.setBackgroundColor(context.getColorFromAttr(R.attr.content_bg))
        } else {
            bottomSheet.background = context.getDrawableCompat(R.drawable.bg_bottom_sheet_content)
        }
    }

    override fun onSlide(bottomSheet: View, slideOffset: Float) {}
}
