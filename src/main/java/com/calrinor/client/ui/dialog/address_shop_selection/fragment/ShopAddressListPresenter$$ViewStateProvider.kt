/*
 * Gives Moxy a fresh AddressListViewState for each ShopAddressListPresenter, so AddressListView
 * commands pass through that state.
 */
package com.calrinor.client.ui.dialog.address_shop_selection.fragment

import app.address.list.AddressListViewState
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

open class `ShopAddressListPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {

        return AddressListViewState()
    }
}
