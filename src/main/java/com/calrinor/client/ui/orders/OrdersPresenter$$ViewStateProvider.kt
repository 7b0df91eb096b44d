/*
 * Supplies Moxy with a new OrderListViewState instance each time the orders presenter's view state
 * is requested.
 */
package com.calrinor.client.ui.orders

import app.orders.view.OrderListViewState
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `OrdersPresenter$$ViewStateProvider` : ViewStateProvider() {
    public override fun getViewState(): MvpViewState<out MvpView?> {
        return OrderListViewState()
    }
}
