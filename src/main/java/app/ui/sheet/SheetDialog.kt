package app.ui.sheet

import android.view.View
import com.calrinor.client.R
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * Bottom sheet whose subclass inflates contentView in setupDialog and reports to listener.
 */
abstract class SheetDialog : BottomSheetDialogFragment() {

    /** Set by the subclass in setupDialog; reading it earlier throws. */
    lateinit var contentView: View

    @JvmField
    var listener: SheetListener? = null

    open fun clearCache() {}

    override fun getTheme(): Int = R.style.BottomSheetDialogTheme
}
