/*
 * Supplies Moxy with a new TrackingViewState each time getViewState is called.
 */
package com.calrinor.client.ui.tracking

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState
import app.tracking.TrackingViewState

open class `TrackingPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = TrackingViewState()
}
