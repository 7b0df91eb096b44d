/*
 * Gives Moxy a new SettingsViewState on each call, which records commands for the trip route
 * selection view and replays them.
 */
package com.calrinor.client.ui.dialog.trip_route_selection

import app.settings.SettingsViewState
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `TripRouteSelectionPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return SettingsViewState()
    }
}
