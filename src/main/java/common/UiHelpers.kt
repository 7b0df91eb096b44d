package common

import androidx.fragment.app.DialogFragment
import app.media2.UiUtils

/** Dialog checks for the order screens. */
object UiHelpers {
    /** True when [dialog] is gone or not showing, so a new one may be built and shown. */
    @JvmStatic fun canShow(dialog: DialogFragment?): Boolean = UiUtils.isFragmentInactive(dialog)
}
