package com.calrinor.client.ui.other.filling_profile

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

// Moxy finds this class by name, so it keeps the "$$ViewStateProvider" suffix
class `ProfileFillingPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = profile.edit.ProfileViewState()
}
