package com.calrinor.client.ui.own_addresses.address_edit

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState
import app.address.edit.AddressEditViewState

/**
 * Moxy finds this class by the presenter's name and takes a new AddressEditViewState from it for each presenter.
 */
class `AddressEditPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = AddressEditViewState()
}
