/*
 * Gives Moxy a new ProfileViewState, which records and replays commands for the tips confirmation
 * view.
 */
package com.calrinor.client.ui.dialog.tips_confirmation

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState
import tipdialog.ProfileViewState

class `TipsConfirmationPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return ProfileViewState()
    }
}
