/*
 * Stores the new address list on the presenter, saves it with the current order id through the
 * order repository, then shows it in the view on the main thread.
 */
package app.boats.listeners

import app.model.Address
import com.calrinor.client.ui.boats.BoatsOrderPresenter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.order5.saveOrderItems

suspend fun updateAddresses(
    presenter: BoatsOrderPresenter,
    addresses: List<Address>
) {
    presenter.addressList = addresses
    presenter.orderRepository.saveOrderItems(addresses,presenter.order.id)
    withContext(Dispatchers.Main) {
        presenter.viewState.showAddressList(addresses)
    }
}
