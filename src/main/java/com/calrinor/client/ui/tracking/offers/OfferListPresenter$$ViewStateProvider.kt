/*
 * Supplies Moxy with a new OfferListViewState on each getViewState call, to hold
 * OfferListPresenter's commands for its view.
 */
package com.calrinor.client.ui.tracking.offers

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState
import app.ui.tracking.OfferListViewState

class `OfferListPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = OfferListViewState()
}
