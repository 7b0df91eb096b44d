/*
 * Supplies the Moxy view state for the trip search presenter, returning a new TripViewState on
 * each call.
 */
package com.calrinor.client.ui.trips.search

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState
import app.tripsearch.TripViewState

class `SearchTripPresenter$$ViewStateProvider`(
) : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return TripViewState()
    }
}
