/*
 * Supplies Moxy with the view state for LoginProfilePresenter, building a new
 * ShowScreenStateViewState on each call.
 */
package com.calrinor.client.ui.login.profile

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState
import app.login.tenant.ShowScreenStateViewState

open class `LoginProfilePresenter$$ViewStateProvider` : ViewStateProvider() {

    override fun getViewState(): MvpViewState<out MvpView> {
        return ShowScreenStateViewState()
    }
}
