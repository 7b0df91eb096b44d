/*
 * After scheduled orders succeed, creates a temporary order, resets the current order, then shows
 * the success state.
 */
package com.calrinor.client.ui.main.taxi.fragments

import app.taxi.main.MainView
import ui.state2.ScreenState

internal fun ScheduledOrdersSuccess(
    presenter: MainPresenter
) {
    presenter.createTempOrder()
    presenter.resetOrder()
    (presenter.viewState as MainView).showScreenState(ScreenState.Success())
}
