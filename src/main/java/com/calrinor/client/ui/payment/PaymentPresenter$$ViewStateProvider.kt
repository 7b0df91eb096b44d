package com.calrinor.client.ui.payment

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState
import app.payment.PaymentViewState

/**
 * Moxy finds this class by the presenter's name and takes a new PaymentViewState from it for each presenter.
 */
class `PaymentPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = PaymentViewState()
}
