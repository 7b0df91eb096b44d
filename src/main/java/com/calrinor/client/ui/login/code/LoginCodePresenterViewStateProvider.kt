/*
 * Gives Moxy a new `LoginCodeViewState` each time one is needed for `LoginCodePresenter`.
 */
package com.calrinor.client.ui.login.code

import app.login.code.LoginCodeViewState
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `LoginCodePresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return LoginCodeViewState()
    }
}
