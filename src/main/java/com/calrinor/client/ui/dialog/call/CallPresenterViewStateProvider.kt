/*
 * Gives Moxy the view state for CallPresenter: a new EmptyViewState, imported here under the name
 * CallViewState.
 */
package com.calrinor.client.ui.dialog.call

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState
import ui.state.EmptyViewState as CallViewState

class `CallPresenter$$ViewStateProvider` : ViewStateProvider() {

    override fun getViewState(): MvpViewState<out MvpView> =
        CallViewState()

}
