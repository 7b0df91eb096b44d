package app.ui.sheet

import android.view.View
import com.calrinor.client.R
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * Bottom sheet whose subclass inflates root in setupDialog and reads it back through rootView().
 */
abstract class BaseDialog : BottomSheetDialogFragment() {

    /** Set by the subclass in setupDialog; reading it earlier throws. */
    lateinit var root: View

    fun rootView(): View = root

    override fun getTheme(): Int = R.style.BottomSheetDialogTheme
}
