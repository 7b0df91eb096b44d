/*
 * Gives Moxy a new ScreenViewState on every getViewState call, so ProfileEditPresenter's
 * ScreenView commands go through it.
 */
package com.calrinor.client.ui.dialog.profile_edit

import app.editor.ScreenViewState
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `ProfileEditPresenter$$ViewStateProvider`: ViewStateProvider() {

    override fun getViewState(): MvpViewState<out MvpView> {
        return ScreenViewState()
    }
}
