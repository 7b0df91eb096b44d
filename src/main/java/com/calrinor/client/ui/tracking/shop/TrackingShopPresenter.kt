/*
 * Presents a tracked shop order to a TrackingShopView. The cart profile, its city route and the
 * currency load lazily on first read, and the profile is fetched first on whatever thread reads
 * any of them. syncOrder fills in a missing local id and passes the order to the repository. It
 * then stores the order and calls showOrder on the UI dispatcher.
 */
package com.calrinor.client.ui.tracking.shop

import android.content.Context
import app.model.Order
import app.model.Profile
import app.mapper2.AddressItemMapper
import app.mapper2.OrderInfoMapper
import app.mapper3.CartItemMapper
import app.tracking.order.TrackingShopView
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import moxy.MvpPresenter
import app.model3.City
import app.model3.CityContact
import eventloop.g0_2
import app.order5.OrderRepository
import app.profile.api.ClientApi
import app.client.repository.ClientRepository
import app.common.PrefsStore
import java.text.SimpleDateFormat
import java.util.Locale
import app.order5.countCompletedOrders
import app.order5.findOrderById

class TrackingShopPresenter(
    private val context: Context,
    val preferencesHelper: PrefsStore,
    val orderRepository: OrderRepository,
    private val tenantRepository: ClientRepository,
    private val profileRepository: ClientApi,
    val orderMapper: OrderInfoMapper,
    val addressItemToAddressMapper: AddressItemMapper,
    val cartItemMapper: CartItemMapper,
    private val IO: CoroutineDispatcher = Dispatchers.Default,
    private val UI: CoroutineDispatcher = Dispatchers.Main
) : MvpPresenter<TrackingShopView>() {
    val dispatcher: CoroutineDispatcher get() = IO
    val uiDispatcher: CoroutineDispatcher get() = UI
    var order: Order? = null

    /**
     * Fetched once from getCart and cached, so appConfig returns this same Profile every time.
     */
    val shopProfile: Profile by lazy { profileRepository.getCart() }
    private val trackingPoints: City? by lazy { tenantRepository.getRouteByName(shopProfile.cityId) }
    /**
     * Kept as a Lazy and not used as a delegate, so callers read lazyDateFormat.value. In an
     * English locale the pattern gives a date such as "05 March, 14:30".
     */
    val lazyDateFormat = lazy {
        SimpleDateFormat(
            "dd MMMM, HH:mm",
            Locale.getDefault()
        )
    }
    val currency by lazy { g0_2.f0.D(context, shopProfile.balanceCurrency) }
    /**
     * Not cached: each call queries the repository again, and it passes a null cityId when
     * trackingPoints is null.
     */
    fun phoneNumbers(): List<CityContact> =
        tenantRepository.getCityContacts(trackingPoints?.cityId)

    val preferences: PrefsStore get() = preferencesHelper
    val appConfig: Profile get() = shopProfile

    suspend fun syncOrder(order: Order) { syncOrder(this, order) }

    companion object {
        // Resolves a missing local id, saves the order and hands it to the view on the UI dispatcher.
        private suspend fun syncOrder(
            trackingShopPresenter: TrackingShopPresenter,
            order: Order
        ) {
            // An id of 0 marks an order with no local id. If no stored order matches orderId, the
            // id stays 0.
            if (order.id == 0L) {
                trackingShopPresenter.orderRepository.findOrderById(order.orderId)?.apply {
                    order.id = this.id
                }
            }
            trackingShopPresenter.orderRepository.countCompletedOrders(order)
            trackingShopPresenter.order = order
            withContext(trackingShopPresenter.UI) { trackingShopPresenter.viewState.showOrder(order) }
        }

    }


}
