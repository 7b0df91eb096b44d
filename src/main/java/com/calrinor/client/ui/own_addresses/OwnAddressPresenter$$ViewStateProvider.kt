package com.calrinor.client.ui.own_addresses

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState
import app.ownaddress.favorite.OwnAddressViewState

/**
 * Moxy finds this class by the presenter's name and takes a new OwnAddressViewState from it for each presenter.
 */
class `OwnAddressPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = OwnAddressViewState()
}
