/*
 * Confirmation listener for the activity's bottom sheet. Accepting only dismisses the sheet, while
 * rejecting runs the given action and then dismisses it.
 */
package com.calrinor.client.ui.main.provider

import app.dialog3.ConfirmationDialog

class BottomSheetListener(
    private val action : () ->Unit,
    private val activity: MainProviderActivity
) : ConfirmationDialog.ConfirmationListener{

    override fun onAccept() {
        activity.bottomSheet?.dismiss()
    }

    override fun onReject() {
        action.invoke()
        activity.bottomSheet?.dismiss()
    }
}
