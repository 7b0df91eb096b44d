package com.calrinor.client.ui.dialog.promocode

import android.content.Context
import app.profile.api.ClientApi
import moxy.MvpPresenter
import app.order5.OrderRepository
import app.ui.promo.PromoView
import app.client.repository.ClientRepository

class PromoCodePresenter(
    context: Context,
    orderRepository: OrderRepository,
    tenantRepository: ClientRepository,
    profileRepository: ClientApi) : MvpPresenter<PromoView>() {

    val context = context
    val orderRepository = orderRepository
    val tenantRepository = tenantRepository
    private val profileRepository = profileRepository
    /**
     * The cart is fetched on the first read of profile.value and then reused for this presenter's
     * lifetime.
     */
    private val profile = lazy { profileRepository.getCart() }

}
