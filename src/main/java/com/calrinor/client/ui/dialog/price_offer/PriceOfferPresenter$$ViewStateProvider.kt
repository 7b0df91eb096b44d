/*
 * Gives Moxy a new InitialDataViewState on every getViewState call, which buffers the commands
 * sent to the view.
 */
package com.calrinor.client.ui.dialog.price_offer

import app.amount.dialog.InitialDataViewState
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `PriceOfferPresenter$$ViewStateProvider`: ViewStateProvider() {

    override fun getViewState(): MvpViewState<out MvpView> {
        return InitialDataViewState()
    }
}
