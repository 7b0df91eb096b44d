/*
 * Gives Moxy a BoatOrderViewState as the view state that BoatsOrderPresenter sends its view
 * commands through.
 */
package com.calrinor.client.ui.boats

import app.boats.listeners.BoatOrderViewState
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

open class `BoatsOrderPresenter$$ViewStateProvider` : ViewStateProvider(){
    override fun getViewState(): MvpViewState<out MvpView> {
        return BoatOrderViewState()
    }
}
