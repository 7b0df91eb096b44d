/*
 * Moxy presenter for an AmountDataView that keeps the injected context and repositories and builds
 * an offer source lazily from the profile's balance currency.
 */
package com.calrinor.client.ui.dialog.price_offer

import app.amount.dialog.AmountDataView
import android.content.Context
import app.model.Profile
import moxy.MvpPresenter
import app.order5.OrderRepository
import app.profile.api.ClientApi
import eventloop.g0_2

class PriceOfferPresenter(
        private val context: Context,
        private val orderRepository: OrderRepository,
        private val profileRepository: ClientApi
): MvpPresenter<AmountDataView>() {

    private lateinit var profile: Profile

    /**
     * Built on first read from profile.balanceCurrency and cached afterwards, so profile must be
     * set before then or Kotlin throws UninitializedPropertyAccessException.
     */
    private val offerSource by lazy { g0_2.f0.D(
            context, profile.balanceCurrency) }
}
