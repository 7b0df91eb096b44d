/*
 * Tells Moxy which view state the detail-order presenter uses; each getViewState call builds a new
 * OrderViewState.
 */
package com.calrinor.client.ui.tracking.detail_order

import app.order2.OrderViewState
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

open class `DetailOrderPresenter$$ViewStateProvider` : ViewStateProvider() {

  override fun getViewState(): MvpViewState<out MvpView> = OrderViewState()

}
