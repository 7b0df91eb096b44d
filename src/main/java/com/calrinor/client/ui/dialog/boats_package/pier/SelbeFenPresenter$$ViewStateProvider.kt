/*
 * Supplies Moxy with a new DockViewState as the view state behind SelbeFenPresenter's DockView.
 */
package com.calrinor.client.ui.dialog.boats_package.pier

import app.selbefen.DockViewState
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

open class `SelbeFenPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {


        return DockViewState()
    }
}
