/*
 * Gives Moxy a new CauseSelectionViewState on each call, which records commands sent to the
 * reject-causes view and replays them to attached views.
 */
package com.calrinor.client.ui.dialog.reject_causes

import app.causes.CauseSelectionViewState
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `RejectCausesPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return CauseSelectionViewState()
    }
}
