/*
 * Requests delivery intervals for a chosen date. onFirstViewAttach loads the profile and the
 * repository's last order and shows the profile. loadIntervals then turns on the loading state and
 * sends an order request that copies the passenger, delivery type and provider address from that
 * order, adds the date, cars, services and comment, and passes an IntervalSelectionCallback
 * wrapping this presenter.
 */
package com.calrinor.client.ui.dialog.date_interval_selection

import android.content.Context
import app.catalog.DeliveryIntervalTime
import app.interval.IntervalSelectionCallback
import app.interval.IntervalSelectionView
import app.mapper2.TimeIntervalMapper
import app.model.Order
import app.model.Profile
import app.order5.OrderRepository
import app.profile.api.ClientApi
import moxy.MvpPresenter
import app.order5.sendOrderRequest

class IntervalSelectionPresenter(
    val context: Context,
    @JvmField val orderRepository: OrderRepository,
    val profileRepository: ClientApi,
    @JvmField val timeIntervalToOrderTimeIntervalMapper: TimeIntervalMapper
) :
    MvpPresenter<IntervalSelectionView>() {

    private var order: Order? = null
    private lateinit var profile: Profile

    /**
     * Must run before loadIntervals, because profile is lateinit; the !! throws if the repository
     * has no last order.
     */
    override fun onFirstViewAttach() {
        profile = profileRepository.getCart()
        order = orderRepository.getLastOrder()!!
        viewState.showProfile(profile)
    }

    fun loadIntervals(date: String, cars: List<app.model.Address>, services: List<app.catalog.CartItem>, comment: String?) {
        viewState.showLoadingState(true)

        // With order null nothing is sent, and the loading state turned on above is not cleared
        // here.
        val order = order
        order?.let {
            // Only the date is set on this interval before it goes into the request.
            val interval = DeliveryIntervalTime()
            interval.date = date
            orderRepository.sendOrderRequest(
                context = context,
                order = order,
                timeInterval = interval,
                profile = profile,
                cars = cars,
                passenger = it.passenger,
                options = services,
                comment = comment,
                deliveryType = it.deliveryType,
                providerAddressId = it.providerAddressId,
                callback = IntervalSelectionCallback(this)
            )
        }
    }

}
