/*
 * Saves the order's addresses with the presenter's lastUpdateTime, then awaits the completed-order
 * count for that order.
 */
package tracking

import app.model.Order
import com.calrinor.client.ui.tracking.taxi.TrackingTaxiPresenter
import app.order5.countCompletedOrders
import app.order5.saveOrderItems

suspend fun TrackingTaxiPresenter.updateOrder(order: Order) {
    orderRepository.saveOrderItems(order.addresses, lastUpdateTime)
    orderRepository.countCompletedOrders(order)
}
