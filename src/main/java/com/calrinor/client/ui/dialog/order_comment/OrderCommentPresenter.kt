/*
 * When its first view attaches, this presenter shows the repository's last order on the view and
 * keeps that order in the order field.
 */
package com.calrinor.client.ui.dialog.order_comment

import app.model.Order
import app.order5.OrderRepository
import app.profile.api.ClientApi
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import moxy.MvpPresenter
import order.OrderView

class OrderCommentPresenter(
    val orderRepository: OrderRepository,
    val profileRepository: ClientApi,
    IO: CoroutineDispatcher = Dispatchers.IO,
    UI: CoroutineDispatcher = Dispatchers.Main
) : MvpPresenter<OrderView>() {

    var order: Order? = null

    override fun onFirstViewAttach() {
        val lastOrder = orderRepository.getLastOrder()
        lastOrder?.let {
            viewState.showOrder(it)
        }
        // This is assigned even when null, so with no last order the field stays null and
        // showOrder is never called.
        order = lastOrder
    }

}
