/*
 * Maps an OrderInfo response to an order, stores it on the presenter and in the order repository,
 * and then refreshes the view on the UI dispatcher.
 */
package app.order.view

import constants.AccountType
import com.calrinor.client.data.network.response.order.OrderInfo
import com.calrinor.client.ui.tracking.offers.fake_tracking.FakeTrackingTaxiPresenter
import kotlinx.coroutines.withContext
import kotlin.collections.contains

suspend fun handleOrder(presenter: FakeTrackingTaxiPresenter, orderInfo: OrderInfo) {
    val newOrder = presenter.orderInfoToOrderMapper.map(orderInfo)
    presenter.trackingInfo = newOrder
    presenter.items = newOrder.addresses

        // The tariff is fetched only while none is cached and the order names one, so later
        // updates reuse the first tariff.
        if (presenter.tariff == null && newOrder.tariffId.isNotEmpty()) {
            presenter.tariff = presenter.tenantRepository.getTariff(newOrder.tariffId)
        }
    presenter.orderRepository.updateOrder(newOrder)
    withContext(presenter.uiDispatcher) {
        with(presenter.viewState as OrderView) {
            // The list flag and the change-button flag are always opposites, both keyed on status
            // "108".
            showAddressList(newOrder.addresses, newOrder.statusId != "108")
            showChangeButtonState(newOrder.statusId == "108")
            // The reject button is shown only for statuses contained in AccountType.statuses.
            showRejectButton(AccountType.statuses.contains(newOrder.status))
            showOrder(newOrder)
            showOfferedPrice(newOrder.summaryCost)
        }
    }
}
