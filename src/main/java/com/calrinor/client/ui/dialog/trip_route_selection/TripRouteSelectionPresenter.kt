/*
 * Keeps the order and profile repositories for a trip route dialog, typed against Moxy's generic
 * MvpView. The profile is fetched from ClientApi lazily, on the first read of the property.
 */
package com.calrinor.client.ui.dialog.trip_route_selection

import android.content.Context
import app.model.Profile
import app.order5.OrderRepository
import app.profile.api.ClientApi
import app.repository.ShopRepository
import moxy.MvpPresenter

class TripRouteSelectionPresenter constructor(
    context: Context,
    shopRepository: ShopRepository,
    private val orderRepository: OrderRepository,
    private val profileRepository: ClientApi
) : MvpPresenter<moxy.MvpView>() {

    private val profile: Profile by lazy { profileRepository.getCart() }
}
