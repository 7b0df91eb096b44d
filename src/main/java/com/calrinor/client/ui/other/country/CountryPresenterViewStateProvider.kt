/*
 * Supplies a ProfileViewState as the Moxy view state for CountryPresenter's views.
 */
package com.calrinor.client.ui.other.country

import app.country2.ProfileViewState
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `CountryPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView>? {
        return ProfileViewState()
    }
}
