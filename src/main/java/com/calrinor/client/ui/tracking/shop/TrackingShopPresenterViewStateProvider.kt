/*
 * Gives Moxy the view state for TrackingShopPresenter: a new TrackingShopViewState on every call.
 */
package com.calrinor.client.ui.tracking.shop

import app.tracking.order.TrackingShopViewState
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `TrackingShopPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return TrackingShopViewState()
    }
}
