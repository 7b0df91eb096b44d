/*
 * Refreshes one tracked order through the presenter, then pushes its details to the tracking view.
 * The refresh runs in the given scope and is awaited, and only then does OrderViewUpdate run on
 * the presenter's UI dispatcher. OrderViewUpdate derives the time, address, items and costs from
 * OrderInfo and passes them to the view.
 */
package app.tracking.order

import constants.AccountType
import format.formatPrice
import app.mapper2.AddressItemMapper.CityAddress
import app.model.Order
import com.calrinor.client.data.network.response.order.OrderInfo
import com.calrinor.client.ui.tracking.shop.TrackingShopPresenter
import java.util.Date
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext

class HandleOrderSuspend(
    private val presenter: TrackingShopPresenter,
    private val orderItem: Order,
    private val orderInfo: OrderInfo
) {
    suspend operator fun invoke(coroutineScope: CoroutineScope) {
        // async followed at once by await makes this sequential; an exception from syncOrder is
        // rethrown here and the view update is skipped.
        coroutineScope.async { RefreshOrderSuspend(presenter, orderItem).invoke() }.await()
        withContext(presenter.uiDispatcher) { OrderViewUpdate(presenter, orderItem, orderInfo).invoke() }
    }

    class RefreshOrderSuspend(
        private val presenter: TrackingShopPresenter,
        private val orderItem: Order
    ) {
        suspend operator fun invoke() {
            presenter.syncOrder(orderItem)
        }
    }

    class OrderViewUpdate(
        private val presenter: TrackingShopPresenter,
        private val orderItem: Order,
        private val orderInfo: OrderInfo
    ) {
        operator fun invoke() {
            if (presenter.preferencesHelper.getFlag("PREF_SHOW_COURIER_ON_THE_MAP")) {
                AccountType.statuses.contains(orderItem.status)
            }
            presenter.viewState.showMap(false)
            presenter.viewState.showCar(orderItem.carPosition)

            // Without a cart, only the map and car calls above take effect.
            val cart = orderInfo.cart ?: return

            // A scheduled cart time wins. Otherwise orderTime in seconds is scaled to milliseconds
            // for Date, e.g. 60 becomes 60000, except for car_assigned, which leaves the time
            // null.
            val orderTime = cart.timeToOrder?.let { "${it.date} ${it.value}" }
                ?: if (orderInfo.statusGroup != "car_assigned") {
                    presenter.lazyDateFormat.value.format(Date(orderInfo.orderTime.toLong() * 1000))
                } else null

            // Cutlery lines are dropped, and an item without images gets an empty image string.
            val mapItems = cart.items.filter { it.productName != "cutlery" }.map {
                Pair(it.productName, it.images.firstOrNull() ?: "")
            }

            if (orderInfo.statusGroup == "completed" || orderInfo.statusGroup == "rejected") {
                presenter.viewState.showRating(orderInfo.rating, orderInfo.orderId.toString())
            }

            // The phone gets a leading plus. The short address joins the last address's street and
            // house, e.g. Main St and 5 give "Main St, 5". Each address is mapped with the order's
            // fleetId, or the shop's cityId when that is null.
            presenter.viewState.showOrderTracking(
                orderInfo.statusGroup,
                orderTime,
                orderInfo.client?.phone?.let { "+$it" } ?: "",
                orderInfo.payment?.type ?: "",
                cart.deliveryType.equals("delivery"),
                with(orderInfo.address.last()!!) {
                    "$street${if (house.isNullOrEmpty()) "" else ", $house"}"
                },
                mapItems,
                presenter.addressItemToAddressMapper.mapAddresses(
                    orderInfo.address.map { address ->
                        CityAddress(orderItem.fleetId ?: presenter.shopProfile.cityId, address)
                    }
                )
            )

            presenter.viewState.showCartData(
                cart.cost.formatPrice(),
                cart.items.map(presenter.cartItemMapper::map),
                orderInfo.tariff?.name ?: "",
                (cart.deliveryCost ?: .0).toString(),
                cart.deliveryType!!,
                orderInfo.summaryCost ?: "0",
                orderInfo.orderNumber ?: "",
            )
        }
    }
}
