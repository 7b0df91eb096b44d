/*
 * Holds what the orders screen needs to load orders: repositories, mappers, dispatchers, a lazily
 * read profile and a coroutine error handler that logs failures through ErrorUtils. lazyProfile is
 * a Lazy object rather than a delegate, so callers read its value explicitly. fetchOrders suspends
 * and delegates to orderListRequest.
 */
package com.calrinor.client.ui.orders

import android.content.Context
import app.mapper2.OrderListItemMapper
import app.mapper2.OrderUiMapper
import app.order5.OrderRepository
import app.orders.view.OrderListView
import app.profile.api.ClientApi
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineExceptionHandler
import app.orders.view.orderListRequest
import errors.ErrorUtils
import kotlinx.coroutines.Dispatchers
import moxy.InjectViewState
import moxy.MvpPresenter

@InjectViewState
class OrdersPresenter(
    val context: Context,
    val orderRepository: OrderRepository,
    private val profileRepository: ClientApi,
    val orderToOrderUiMapper: OrderUiMapper,
    val orderListResponseToOrderMapper: OrderListItemMapper,
    private val IO: CoroutineDispatcher = Dispatchers.IO,
    private val UI: CoroutineDispatcher = Dispatchers.Main
) : MvpPresenter<OrderListView>() {
    val uiDispatcher: CoroutineDispatcher get() = UI

    val lazyProfile = lazy { profileRepository.cart }

    val errorHandler = CoroutineExceptionHandler { _, throwable -> ErrorUtils.logError(throwable) }

    /**
     * Arguments are passed in orderListRequest's order, dateTo first and dateFrom fourth.
     * Reordering either list breaks the date range silently, because both values are Long.
     */
    suspend fun fetchOrders(dateFrom: Long, dateTo: Long, page: Int, perPage: Int, statusGroup: String) =
        orderListRequest(dateTo, page, perPage, dateFrom, statusGroup)
}
