/*
 * Shows a fixed failed-prepayment warning when the first view attaches. The title and message come
 * from string resources, false is passed as the first argument of showWarning, and the profile
 * returned by getCart is not kept.
 */
package com.calrinor.client.ui.dialog.warning

import android.content.Context
import app.dialog.warning.WarningView
import app.profile.api.ClientApi
import com.calrinor.client.R
import moxy.MvpPresenter

class WarningPresenter(
    private val context: Context,
    private val profileRepository: ClientApi
) : MvpPresenter<WarningView>() {

    override fun onFirstViewAttach() {
        profileRepository.getCart()
        val title = context.getString(R.string.error_failed_order_payment)
        val message = context.getString(R.string.error_could_not_accept_prepayment)
        viewState.showWarning(false, title, message)
    }
}
