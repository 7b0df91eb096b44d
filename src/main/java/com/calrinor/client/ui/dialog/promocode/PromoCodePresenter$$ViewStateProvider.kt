/*
 * Hands Moxy a new PromoViewState each time getViewState is called for the promo-code dialog.
 */
package com.calrinor.client.ui.dialog.promocode

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState
import app.ui.promo.PromoViewState

open class `PromoCodePresenter$$ViewStateProvider` : ViewStateProvider() {

    override fun getViewState(): MvpViewState<out MvpView> {
        return PromoViewState()
    }
}
