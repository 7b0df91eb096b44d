/*
 * Gives Moxy an EmptyViewState, imported as TripsViewState, as TripsPresenter's view state.
 */
package com.calrinor.client.ui.trips

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState
import ui.state.EmptyViewState as TripsViewState

class `TripsPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = TripsViewState()
}
