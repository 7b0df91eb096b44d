/*
 * Gives Moxy a new WarningViewState, which records and replays commands for the warning dialog
 * view.
 */
package com.calrinor.client.ui.dialog.warning

import app.dialog.warning.WarningViewState
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `WarningPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return WarningViewState()
    }
}
