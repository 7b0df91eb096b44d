/*
 * Saves the list under the order's id, then updates the presenter and its view.
 */
package app.order2

import app.model.Address
import com.calrinor.client.ui.tracking.detail_order.DetailOrderPresenter
import kotlinx.coroutines.withContext
import app.order5.saveOrderItems

internal suspend fun DetailOrderPresenter.handleOrderCoroutine(tips: List<Address>) {
    orderRepository.saveOrderItems(tips, order.id)
    // The presenter's state and view change only on the UI dispatcher, after saving finishes.
    withContext(uiDispatcher) {
        this@handleOrderCoroutine.tips = tips
        this@handleOrderCoroutine.viewState.showAddressList(tips, order)
    }
}
