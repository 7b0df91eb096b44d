/*
 * Static wrappers for Java callers that pass the dialog-fragment state check and immediate showing
 * to UiUtils and return its results as they are.
 */
package fragments

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import app.media2.UiUtils

/** Dialog checks and showing (see UiUtils). */
object FragmentUtils {
    @JvmStatic fun isFragmentInactive(dialog: DialogFragment?): Boolean = UiUtils.isFragmentInactive(dialog)
    @JvmStatic fun showFragmentNow(dialog: DialogFragment, manager: FragmentManager) = UiUtils.showFragmentNow(dialog, manager)
}
