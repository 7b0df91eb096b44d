/*
 * Writes the presenter's current address into the order list stored under requestTimestamp, saves
 * it, and then notifies the view on the UI dispatcher. Before saving, the address takes the city
 * id detected from its coordinate among the tenant's cities, and keeps its own id when no city
 * matches.
 */
package app.map

import com.calrinor.client.ui.map.MapPresenter
import kotlinx.coroutines.withContext
import app.media2.CityDetector
import app.order5.loadOrderItems
import app.order5.saveOrderItems

class SaveAddressCoroutine(
    private val presenter: MapPresenter?
) {

    suspend fun run() {
        val orders = presenter!!.orderRepository.loadOrderItems(presenter.requestTimestamp)
        val copyOrders = orders.toMutableList()
        val cities = presenter.tenantRepository.getCities()
        val detectedCity = CityDetector(cities).findCity(presenter.currentAddress.toLatLng())
        presenter.currentAddress.setCityId(detectedCity?.cityId ?: presenter.currentAddress.cityId)

        // An index inside the list replaces that entry, and any larger index appends. For example,
        // index 3 with 2 orders adds a third entry.
        if (presenter.addressIndex < copyOrders.size) {
            copyOrders[presenter.addressIndex] = presenter.currentAddress
        } else {
            copyOrders.add(presenter.currentAddress)
        }

        presenter.orderRepository.saveOrderItems(copyOrders, presenter.requestTimestamp)
        if (presenter.providerId != null) {
            presenter.orderRepository.updateOrderAddress(presenter.requestTimestamp, "delivery")
        }

        withContext(presenter.uiDispatcher) {
            presenter.viewState.onAddressSaved(presenter.requestTimestamp, presenter.currentAddress)
        }
    }

}
