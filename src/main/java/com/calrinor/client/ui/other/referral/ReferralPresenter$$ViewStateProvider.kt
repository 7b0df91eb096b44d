package com.calrinor.client.ui.other.referral

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState
import app.referral.PromoViewState

/**
 * Moxy finds this class by the presenter's name and takes a new PromoViewState from it for each presenter.
 */
class `ReferralPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = PromoViewState()
}
