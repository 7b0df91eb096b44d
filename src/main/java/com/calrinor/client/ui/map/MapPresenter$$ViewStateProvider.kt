/*
 * Supplies Moxy with a new MapViewStateImpl instance each time it asks for the map presenter's
 * view state.
 */
package com.calrinor.client.ui.map

import app.map.MapViewStateImpl
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `MapPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView?> {
        return MapViewStateImpl()
    }
}
