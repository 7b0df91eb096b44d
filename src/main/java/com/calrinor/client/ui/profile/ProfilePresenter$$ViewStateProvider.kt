/*
 * Gives Moxy the view state for the profile presenter, building a new ProfileViewState on every
 * request.
 */
package com.calrinor.client.ui.profile

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState
import profile2.ProfileViewState

class `ProfilePresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return ProfileViewState()
    }
}
