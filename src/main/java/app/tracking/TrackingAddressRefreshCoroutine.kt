/*
 * Reloads the items of the presenter's current order and hands them to updateAddress on the UI
 * dispatcher. When there is no current order it returns at once and nothing is updated.
 */
package app.tracking

import com.calrinor.client.ui.tracking.TrackingPresenter
import kotlinx.coroutines.withContext
import app.order5.loadOrderItems

class TrackingAddressRefreshCoroutine(
    private val presenter: TrackingPresenter,
) {
    suspend fun refreshAndUpdateAddressList() {
        val split = presenter.order ?: return
        val items = presenter.orderRepository.loadOrderItems(split.id)
        withContext(presenter.uiDispatcher) {
            presenter.updateAddress(
                split,
                items,
                null,
            )
        }
    }
}
