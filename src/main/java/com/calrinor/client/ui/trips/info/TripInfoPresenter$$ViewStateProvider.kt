/*
 * Supplies Moxy with a new TripInfoViewState as the view state for TripInfoPresenter.
 */
package com.calrinor.client.ui.trips.info

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState
import tripinfo.TripInfoViewState

class `TripInfoPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = TripInfoViewState()
}
