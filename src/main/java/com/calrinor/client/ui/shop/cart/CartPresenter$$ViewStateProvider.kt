package com.calrinor.client.ui.shop.cart

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState
import shop.cart.async.CartViewState

/**
 * Moxy finds this class by the presenter's name and takes a new CartViewState from it for each presenter.
 */
class `CartPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = CartViewState()
}
