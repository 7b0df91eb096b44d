package com.calrinor.client.ui.tracking.shop

import android.view.View
import com.google.android.material.bottomsheet.BottomSheetBehavior

/**
 * The shop tracking sheet's callback: while expanded the sheet takes the plain content colour, in
 * every other state the rounded sheet background.
 */
class ShopBottomSheetCallback(private val fragment: TrackingShopFragment) : BottomSheetBehavior.BottomSheetCallback() {
    override fun onStateChanged(bottomSheet: View, newState: Int) {
        if (newState == BottomSheetBehavior.STATE_EXPANDED) {
            bottomSheet.setBackgroundColor(fragment.contentBgColor)
        } else {
            bottomSheet.background = fragment.backgroundDrawable
        }
    }

    override fun onSlide(bottomSheet: View, slideOffset: Float) {}
}
