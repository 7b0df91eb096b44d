/*
 * Replaces the presenter's addresses with a deduplicated list and saves them for the order.
 */
package app.order.step

import app.model.Address
import com.calrinor.client.ui.main.taxi.step_creation.StepOrderPresenter
import app.order5.saveOrderItems

internal suspend fun StepOrderPresenter.addressListUpdate(addresses: List<Address>) {
    val seenHashes = HashSet<Any?>()
    // add is false for a repeated hash, so only each hash's first address stays, in input order.
    val deduplicated = addresses.filterTo(ArrayList()) { addressItem ->
        seenHashes.add(addressItem.hash)
    }
    this@addressListUpdate.addresses = deduplicated
    orderRepository.saveOrderItems(this@addressListUpdate.addresses, order.id)
}
