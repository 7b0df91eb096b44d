package com.calrinor.client.ui.tracking.offers.fake_tracking

import android.content.Context
import app.model.Address
import app.model.Order
import app.model.Profile
import app.mapper2.OrderInfoMapper
import app.order.view.OrderView
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import moxy.MvpPresenter
import app.tariff.Tariff
import app.model3.City
import app.order5.OrderRepository
import app.profile.api.ClientApi
import app.client.repository.ClientRepository

class FakeTrackingTaxiPresenter(
    context: Context,
    private val orderRepository: OrderRepository,
    private val tenantRepository: ClientRepository,
    private val profileRepository: ClientApi,
    private val orderInfoToOrderMapper: OrderInfoMapper,
    private val IO: CoroutineDispatcher = Dispatchers.IO,
    private val UI: CoroutineDispatcher = Dispatchers.Main
) : MvpPresenter<OrderView>() {
    var orderInfo: Tariff? = null
    /**
     * Reading this before it is assigned throws UninitializedPropertyAccessException.
     */
    lateinit var profile: Profile
    var statusText: String? = null
    var timeText: String? = null
    var addressText: String? = null
    var order: City? = null
    var trackingInfo: Order? = null
    /**
     * Starts empty rather than null, so readers can iterate it before any addresses are loaded.
     */
    var items: List<Address> = ArrayList()


    companion object {
        internal const val NO_FLAGS = 0
    }

}
