/*
 * Holds the state of an order-tracking presenter for an OrderView and hands the work of showing an
 * order to handleOrder, passing the presenter itself so that function can use its public fields.
 * Apart from that call, the class only exposes its repositories, its mapper and two coroutine
 * dispatchers, which default to Dispatchers.IO and Dispatchers.Main.
 */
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
import app.order.view.handleOrder
import com.calrinor.client.data.network.response.order.OrderInfo

class FakeTrackingTaxiPresenter(
    context: Context,
    val orderRepository: OrderRepository,
    val tenantRepository: ClientRepository,
    val profileRepository: ClientApi,
    val orderInfoToOrderMapper: OrderInfoMapper,
    private val IO: CoroutineDispatcher = Dispatchers.IO,
    private val UI: CoroutineDispatcher = Dispatchers.Main
) : MvpPresenter<OrderView>() {
    /**
     * Public read-only access to the private constructor dispatchers.
     */
    val dispatcher: CoroutineDispatcher get() = IO
    val uiDispatcher: CoroutineDispatcher get() = UI
    var orderInfo: City? = null
    var tariff: Tariff? = null
    /**
     * Reading profile before anything assigns it throws UninitializedPropertyAccessException.
     */
    lateinit var profile: Profile
    var statusText: String? = null
    var timeText: String? = null
    var addressText: String? = null
    var order: Order? = null
    var trackingInfo: Order? = null
    /**
     * Starts as an empty list rather than null, so it can be iterated before a list is set.
     */
    var items: List<Address> = ArrayList()

    val referenceRepository: ClientRepository get() = tenantRepository

    /**
     * This suspends, so it must be called from a coroutine.
     */
    suspend fun showAddressList(orderInfo: OrderInfo) = handleOrder(this, orderInfo)


    companion object {
        internal const val NO_FLAGS = 0
    }

}
