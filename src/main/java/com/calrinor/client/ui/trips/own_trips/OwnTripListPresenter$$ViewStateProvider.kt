/*
 * Supplies the Moxy view state for the own-trip list presenter by building a new TripListViewState
 * on every call.
 */
package com.calrinor.client.ui.trips.own_trips

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState
import app.trips.view.TripListViewState

class `OwnTripListPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return TripListViewState()
    }
}
