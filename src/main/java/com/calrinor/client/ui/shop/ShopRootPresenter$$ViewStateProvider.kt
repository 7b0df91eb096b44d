package com.calrinor.client.ui.shop

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState
import app.shop.ui.CartViewState

/**
 * Moxy finds this class by the presenter's name and takes a new CartViewState from it for each presenter.
 */
class `ShopRootPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = CartViewState()
}
