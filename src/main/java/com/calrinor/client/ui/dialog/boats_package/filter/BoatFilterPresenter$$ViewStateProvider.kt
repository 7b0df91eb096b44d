/*
 * Supplies Moxy with a new ScreenViewState as the view state behind BoatFilterPresenter's
 * ScreenView.
 */
package com.calrinor.client.ui.dialog.boats_package.filter

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState
import app.ui.screen.ScreenViewState

open class `BoatFilterPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {


        return ScreenViewState()
    }
}
