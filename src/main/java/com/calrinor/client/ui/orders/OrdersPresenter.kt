package com.calrinor.client.ui.orders

import android.content.Context
import app.mapper2.OrderListItemMapper
import app.mapper2.OrderUiMapper
import app.order5.OrderRepository
import app.orders.view.OrderListView
import app.profile.api.ClientApi
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import moxy.InjectViewState
import moxy.MvpPresenter

@InjectViewState
class OrdersPresenter(
    private val context: Context,
    private val orderRepository: OrderRepository,
    private val profileRepository: ClientApi,
    private val orderToOrderUiMapper: OrderUiMapper,
    private val orderListResponseToOrderMapper: OrderListItemMapper,
    private val IO: CoroutineDispatcher = Dispatchers.IO,
    private val UI: CoroutineDispatcher = Dispatchers.Main
) : MvpPresenter<OrderListView>() {

    /**
     * Read from profileRepository.cart on first access, then kept for the presenter's lifetime.
     */
    private val lazyProfile by lazy { profileRepository.cart }
}
