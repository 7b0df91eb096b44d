/*
 * Gives Moxy the view state for FakeTrackingTaxiPresenter: a new OrderViewState on every call.
 */
package com.calrinor.client.ui.tracking.offers.fake_tracking

import app.order.view.OrderViewState
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `FakeTrackingTaxiPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return OrderViewState()
    }
}
