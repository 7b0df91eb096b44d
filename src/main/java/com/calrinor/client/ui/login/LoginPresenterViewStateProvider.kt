/*
 * Hands Moxy a new LoginViewState each time LoginPresenter's view state is requested.
 */
package com.calrinor.client.ui.login

import app.login.LoginViewState
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

open class `LoginPresenter$$ViewStateProvider` : ViewStateProvider() {

    override fun getViewState(): MvpViewState<out MvpView> {
        return LoginViewState()
    }
}
