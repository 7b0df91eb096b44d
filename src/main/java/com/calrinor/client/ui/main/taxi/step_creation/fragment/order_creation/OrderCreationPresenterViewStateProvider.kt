/*
 * Supplies Moxy with a new OrderCreationViewState each time it asks for this presenter's view
 * state.
 */
package com.calrinor.client.ui.main.taxi.step_creation.fragment.order_creation

import app.order.creation.OrderCreationViewState
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

open class `OrderCreationPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return OrderCreationViewState()
    }
}
