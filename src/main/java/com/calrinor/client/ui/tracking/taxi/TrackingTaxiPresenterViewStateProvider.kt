/*
 * Gives Moxy the view state for TrackingTaxiPresenter: a new TaxiViewState on every call.
 */
package com.calrinor.client.ui.tracking.taxi

import tracking.TaxiViewState
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `TrackingTaxiPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return TaxiViewState()
    }
}
