/*
 * Keeps the state of a taxi being tracked and rebuilds two things from the stored profile: the
 * list of contacts to offer and the payment details on the current order. refreshTaxi sets profile
 * and the City held in order, so collectItems includes city contacts only after refreshTaxi has
 * run. Many fields are public and set from outside, and addresses is another name for items.
 */
package com.calrinor.client.ui.tracking.taxi

import app.model.Address
import app.model.Order
import app.model.Profile
import com.calrinor.client.data.network.response.order.CarData
import app.mapper2.OrderInfoMapper
import tracking.TaxiView
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import moxy.MvpPresenter
import app.model3.City
import app.model3.CityContact
import app.order5.OrderRepository
import app.profile.api.ClientApi
import app.client.repository.ClientRepository
import app.common.PrefsStore

class TrackingTaxiPresenter(
        val orderRepository: OrderRepository,
        private val tenantRepository: ClientRepository,
        private val preferencesHelper: PrefsStore,
        private val profileRepository: ClientApi,
        private val orderInfoToOrderMapper: OrderInfoMapper,
        private val IO: CoroutineDispatcher = Dispatchers.IO,
        UI: CoroutineDispatcher = Dispatchers.Main
) : MvpPresenter<TaxiView>() {
    val dispatcher: CoroutineDispatcher get() = IO
    var lastUpdateTime: Long = 0
    var taxiInfo: Order? = null
    var statusMessage: String= ""
    private var carNumber: String? = null
    var carData: CarData? = null
    var isTracking: Boolean = false
    lateinit var profile: Profile
    var order: City? = null
    var items: List<Address> = emptyList()
    var addresses: List<Address>
        get() = items
        set(value) { items = value }
    lateinit var orderId: String
    val orderRepo: OrderRepository get() = orderRepository
    val prefsStore: PrefsStore get() = preferencesHelper
    val orderMapper: OrderInfoMapper get() = orderInfoToOrderMapper
    val paymentRepo: ClientApi get() = profileRepository
    fun collectItems(): List<CityContact> {
        // Example: with driverPhone "123" and a city with two contacts, the list has three
        // entries, with the CALL_DRIVER entry first.
        val list = mutableListOf<CityContact>()
        carData?.run {
            if (!driverPhone.isNullOrEmpty())
                list.add(CityContact("", "", "CALL_DRIVER", this.driverPhone))
        }
        order?.cityId?.run {
            tenantRepository.getCityContacts(this).forEach {
                list.add(it)
            }
        }
        return list
    }

    fun refreshTaxi(refreshUI: Boolean) {
        profile = profileRepository.getCart()
        order = tenantRepository.getRouteByName(profile.cityId)

        // With no taxiInfo, only profile and order are refreshed. A null pan or companyId counts
        // as an empty string, so null against "" does not count as a change.
        taxiInfo?.run {
            if (paymentType == profile.paymentType && (pan
                            ?: "") == profile.pan && (companyId ?: "") == profile.company
            ) {
                return
            }
            // If refreshUI is false, a mismatch is left alone and taxiInfo keeps its old payment
            // fields.
            if (refreshUI) {
                pan = profile.pan
                companyId = profile.company
                paymentType = profile.paymentType
                viewState.updateOrderRequest(this, items)
            }
        }
    }


}
