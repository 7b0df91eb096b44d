/*
 * Supplies Moxy with view state: each getViewState call returns a new PromoViewState.
 */
package com.calrinor.client.ui.other.coupons

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState
import app.promo.PromoViewState

open class `CouponPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = PromoViewState()
}
