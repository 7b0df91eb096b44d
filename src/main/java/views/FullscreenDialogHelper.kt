package views

import android.app.Activity
import android.view.View
import viewutil.AlertHelper

/** The full-screen loading / warning overlay and snackbar messages (see AlertHelper). */
object FullscreenDialogHelper {
    /** [state] is "HIDDEN", "WARNING" or "LOADING"; text and subText fill the warning. */
    @JvmStatic fun setState(parentView: View, state: String, text: String?, subText: String?) =
        AlertHelper.bindWarningState(parentView, state, text, subText)

    @JvmStatic fun showMessage(text: String, activity: Activity) = AlertHelper.showSnackbarText(text, activity)
}
