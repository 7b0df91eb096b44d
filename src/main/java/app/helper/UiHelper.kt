package app.helper

import android.app.Activity
import android.view.View
import viewutil.AlertHelper

/**
 * The screen-state helpers under the names ChatDialog uses; each hands over to AlertHelper.
 */
object UiHelper {

    /** state is "HIDDEN", "WARNING" or "LOADING"; text and subText fill the warning. */
    fun showState(parentView: View, state: String, text: String?, subText: String?) =
        AlertHelper.bindWarningState(parentView, state, text, subText)

    /** Shows the message in a snackbar on parentView, or on the activity's content when null. */
    fun notifyMessage(message: String, parentView: View?, activity: Activity) =
        AlertHelper.showSnackbar(message, parentView, activity)

    fun hideKeyboard(activity: Activity, view: View?) = AlertHelper.hideKeyboard(activity, view)
}
