package com.calrinor.client.ui.main.provider

import app.provider2.ProviderViewState
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

// Moxy finds this class by name, so it keeps the "$$ViewStateProvider" suffix
class `MainProviderPresenter$$ViewStateProvider` : ViewStateProvider() {
    /**
     * Each call builds a new ProviderViewState instance; none is cached here.
     */
    override fun getViewState(): MvpViewState<out MvpView> {
        return ProviderViewState()
    }
}
