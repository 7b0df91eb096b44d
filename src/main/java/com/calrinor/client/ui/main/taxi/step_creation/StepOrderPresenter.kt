/*
 * Holds the state shared by the order-step screens: the repositories, the IO dispatcher and the
 * order under edit. The activity sets order directly, and the tariff is loaded lazily from it.
 */
package com.calrinor.client.ui.main.taxi.step_creation

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import app.model.Address
import app.model.Order
import moxy.MvpPresenter
import moxy.MvpView
import app.order5.OrderRepository
import app.profile.api.ClientApi
import app.client.repository.ClientRepository

class StepOrderPresenter(
    val tenantRepository: ClientRepository,
    val profileRepository: ClientApi,
    val orderRepository: OrderRepository,
    val IO: CoroutineDispatcher = Dispatchers.IO,
    UI: CoroutineDispatcher = Dispatchers.Main
) : MvpPresenter<MvpView>() {

    val profile by lazy {
        profileRepository.getCart()
    }

    /**
     * Must be assigned before first use; the activity does this in onCreate.
     */
    lateinit var order: Order

    /**
     * Loaded once, on first access, from order.tariffId. Throws if no tariff matches, and later
     * changes to order do not reload it.
     */
    val tariff by lazy {
        tenantRepository.getCarById(order.tariffId)
            ?: throw IllegalArgumentException("Tariff is null")
    }

    var addresses: List<Address> = ArrayList()

}
