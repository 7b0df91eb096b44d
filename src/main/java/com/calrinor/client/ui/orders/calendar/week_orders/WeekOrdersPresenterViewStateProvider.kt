/*
 * Supplies Moxy with an OrderViewState, which holds the view commands for WeekOrdersPresenter.
 */
package com.calrinor.client.ui.orders.calendar.week_orders

import app.orders2.OrderViewState
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

open class `WeekOrdersPresenter$$ViewStateProvider` : ViewStateProvider() {

    override fun getViewState(): MvpViewState<out MvpView> = OrderViewState()
}
