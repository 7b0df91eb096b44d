package com.calrinor.client.ui.orders.calendar

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState
import app.calendar.orders.CalendarViewState

/**
 * Moxy finds this class by the presenter's name and takes a new CalendarViewState from it for each presenter.
 */
class `OrderCalendarPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = CalendarViewState()
}
