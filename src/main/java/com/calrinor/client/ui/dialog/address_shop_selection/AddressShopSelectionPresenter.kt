/*
 * Presenter for the address-or-shop selection dialog, bound to a plain MvpView. It receives shop,
 * order and client repositories and keeps a nullable order that starts null.
 */
package com.calrinor.client.ui.dialog.address_shop_selection

import moxy.MvpView as AddressShopSelectionView
import android.content.Context
import app.model.Order
import moxy.MvpPresenter
import app.order5.OrderRepository
import app.profile.api.ClientApi
import app.repository.ShopRepository

class AddressShopSelectionPresenter(
    context: Context,
    private val shopRepository: ShopRepository,
    private val orderRepository: OrderRepository,
    private val profileRepository: ClientApi
) : MvpPresenter<AddressShopSelectionView>() {
    private var order: Order? = null

}
