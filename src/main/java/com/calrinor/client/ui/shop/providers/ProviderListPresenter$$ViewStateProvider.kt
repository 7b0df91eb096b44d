package com.calrinor.client.ui.shop.providers

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState
import app.providers.ProviderListViewState

/**
 * Moxy finds this class by the presenter's name and takes a new ProviderListViewState from it for each presenter.
 */
class `ProviderListPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = ProviderListViewState()
}
