/*
 * Gives Moxy a new ScreenViewState, which records and replays commands for the review dialog view.
 */
package com.calrinor.client.ui.dialog.review

import app.review.dialog.ScreenViewState
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `ReviewPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return ScreenViewState()
    }
}
