/*
 * Forwards a short message, with an optional action and its label, to AlertHelper's snackbar.
 */
package app.common

import android.app.Activity
import android.view.View
import viewutil.AlertHelper

/** Short messages in a snackbar (see AlertHelper.showSnackbar). */
object MessageHelper {
    /**
     * Lets Java call MessageHelper.showMessage without INSTANCE.
     */
    @JvmStatic
    fun showMessage(text: String, parentView: View?, activity: Activity, action: View.OnClickListener?, actionLabel: String?) =
        AlertHelper.showSnackbar(text, parentView, activity, action, actionLabel)
}
