/*
 * Gives Moxy an EmptyViewState as the view state for OrderListPresenter.
 */
package com.calrinor.client.ui.orders.order_list

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState
import ui.state.EmptyViewState

class `OrderListPresenter$$ViewStateProvider` : ViewStateProvider() {

    override fun getViewState(): MvpViewState<out MvpView> = EmptyViewState()
}
