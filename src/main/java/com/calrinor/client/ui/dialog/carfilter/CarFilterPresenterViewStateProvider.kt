/*
 * Supplies Moxy with the view state for CarFilterPresenter, building a new CarSelectionViewState
 * on every getViewState call.
 */
package com.calrinor.client.ui.dialog.carfilter

import app.carselection.CarSelectionViewState
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `CarFilterPresenter$$ViewStateProvider` : ViewStateProvider() {

    override fun getViewState(): MvpViewState<out MvpView> =
        CarSelectionViewState()

}
