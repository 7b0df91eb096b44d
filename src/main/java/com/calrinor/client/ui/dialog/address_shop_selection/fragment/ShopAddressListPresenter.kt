/*
 * Presenter for the shop address list. On first view attach it reads the profile through getCart
 * and reads the last order. It then passes the profile to the view's initState.
 */
package com.calrinor.client.ui.dialog.address_shop_selection.fragment

import app.address.list.AddressListView
import app.mapper2.AddressItemMapper
import android.content.Context
import app.model.Address
import app.model.Order
import app.model.Profile
import moxy.MvpPresenter
import app.order5.OrderRepository
import app.profile.api.ClientApi
import app.repository.ShopRepository
import app.client.repository.ClientRepository

class ShopAddressListPresenter(
    context: Context,
    private val profileRepository: ClientApi,
    val shopRepository: ShopRepository,
    val tenantRepository: ClientRepository,
    private val orderRepository: OrderRepository,
    private val addressItemToAddressMapper: AddressItemMapper,
) :
    MvpPresenter<AddressListView>() {
    lateinit var profile: Profile
    /**
     * Like profile, this is lateinit: reading it before onFirstViewAttach throws
     * UninitializedPropertyAccessException.
     */
    lateinit var selectedShop: Order
    var addresses: MutableList<Address> = ArrayList()
    /**
     * Exposes the injected mapper under a public name.
     */
    val addressItemMapper get() = addressItemToAddressMapper

    override fun onFirstViewAttach() {
        this.profile = profileRepository.getCart()
        // The !! throws NullPointerException when there is no last order, so an order must exist
        // before this list opens.
        selectedShop = orderRepository.getLastOrder()!!
        viewState.initState(profile)
    }

}
