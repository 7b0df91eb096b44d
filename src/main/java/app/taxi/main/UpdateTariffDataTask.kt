/*
 * Applies a tariff to an order: it writes id, type and title onto the order, sends them to the
 * order repository, then shows the order on the UI dispatcher.
 */
package app.taxi.main

import app.model.Order
import com.calrinor.client.ui.main.taxi.fragments.MainPresenter
import kotlinx.coroutines.withContext
import app.order5.createOrderRemote

class UpdateTariffDataTask(
        private val order: Order,
        private val tariffId: String,
        private val tariffType: String,
        private val tariffTitle: String,
        private val presenter: MainPresenter
) {
    suspend fun run() {
        order.tariffId = tariffId
        order.orderType = tariffType
        order.tariffName = tariffTitle
        presenter.orderRepository.createOrderRemote(
                order.id, tariffId, tariffTitle, tariffType
        )
        // The cast of viewState to MainView throws if the view is of another type.
        withContext(presenter.uiDispatcher) {
            (presenter.viewState as MainView).showOrder(order)
        }
    }
}
