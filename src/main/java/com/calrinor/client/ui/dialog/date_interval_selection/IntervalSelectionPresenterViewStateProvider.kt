/*
 * Supplies Moxy with the view state for IntervalSelectionPresenter, building a new
 * IntervalSelectionViewState on every getViewState call.
 */
package com.calrinor.client.ui.dialog.date_interval_selection

import app.interval.IntervalSelectionViewState
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `IntervalSelectionPresenter$$ViewStateProvider` : ViewStateProvider() {

    override fun getViewState(): MvpViewState<out MvpView> =
        IntervalSelectionViewState()

}
