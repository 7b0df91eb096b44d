/*
 * Supplies Moxy with a fresh TrackingTripViewState whenever it needs the view state for
 * TrackingTripPresenter.
 */
package com.calrinor.client.ui.tracking.trip

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState
import app.tracking.trip.TrackingTripViewState

class `TrackingTripPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = TrackingTripViewState()
}
