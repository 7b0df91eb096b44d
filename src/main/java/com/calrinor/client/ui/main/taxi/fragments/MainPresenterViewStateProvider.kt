/*
 * Supplies Moxy with a view state object; each getViewState call constructs and returns a new
 * MainViewState.
 */
package com.calrinor.client.ui.main.taxi.fragments

import app.taxi.main.MainViewState
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `MainPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return MainViewState()
    }
}
