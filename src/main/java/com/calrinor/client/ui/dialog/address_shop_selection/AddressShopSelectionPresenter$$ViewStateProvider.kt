/*
 * Supplies Moxy with a new EmptyViewState, imported under the AddressShopSelectionViewState alias,
 * as the view state for AddressShopSelectionPresenter.
 */
package com.calrinor.client.ui.dialog.address_shop_selection

import ui.state.EmptyViewState as AddressShopSelectionViewState
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

open class `AddressShopSelectionPresenter$$ViewStateProvider` :
    ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return AddressShopSelectionViewState()
    }
}
