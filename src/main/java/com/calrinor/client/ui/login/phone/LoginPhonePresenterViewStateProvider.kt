/*
 * Gives Moxy a new PhoneViewState each time the phone screen's view state is requested.
 */
package com.calrinor.client.ui.login.phone

import auth.phone.PhoneViewState
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

open class `LoginPhonePresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return PhoneViewState()
    }
}
