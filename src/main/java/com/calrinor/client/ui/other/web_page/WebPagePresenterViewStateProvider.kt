package com.calrinor.client.ui.other.web_page

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState
import viewstate.PlaceholderViewState

// Moxy resolves this class by the presenter's class name plus "$$ViewStateProvider".
class `WebPagePresenter$$ViewStateProvider` : ViewStateProvider() {

    /**
     * The presenter sends no commands to its view, so there is nothing to replay.
     */
    override fun getViewState(): MvpViewState<out MvpView> = PlaceholderViewState()
}
