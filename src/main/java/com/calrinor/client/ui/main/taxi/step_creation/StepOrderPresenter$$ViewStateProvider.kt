package com.calrinor.client.ui.main.taxi.step_creation

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState
import ui.state.EmptyViewState

/**
 * Moxy finds this class by the presenter's name and takes a new EmptyViewState from it for each presenter.
 */
class `StepOrderPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = EmptyViewState()
}
