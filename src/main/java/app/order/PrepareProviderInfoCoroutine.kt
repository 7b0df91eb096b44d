/*
 * Loads one provider and its addresses from the presenter's repository, attaches polygons to each
 * address and stores the results on the presenter. Only the final view update switches to
 * presenter.uiDispatcher; the repository calls run on the caller's dispatcher.
 */
package app.order

import app.model2.ProviderAddress
import util.splitIds as parseIds
import com.calrinor.client.ui.dialog.provider_addresses_polygon.ProviderPolygonInfoPresenter
import kotlinx.coroutines.withContext

suspend fun prepareProviderInfo(presenter: ProviderPolygonInfoPresenter, shopId: String) {
    val shop = presenter.shopRepository.getProvider(shopId)
    // A missing provider throws IllegalArgumentException with this message before the presenter is
    // changed.
    requireNotNull(shop) { "Cannot find provider" }

    presenter.provider = shop

    val shopAddresses = presenter.shopRepository.getAddressesWithPolygons(shopId)
    // Addresses are appended to whatever the list already holds.
    presenter.addresses.addAll(shopAddresses.toList())

    val shopAddressTypes = arrayListOf<String>()
    presenter.addresses.forEach {
        val address = it as ProviderAddress
        // Ids from all addresses are pooled and then deduplicated into selectedIds: ids a, b from
        // one address and b from another give [a, b].
        shopAddressTypes += address.deliveryType.parseIds().toList()

        val polygons = presenter.shopRepository.getPolygons(address.addressId)
        address.polygons = polygons
        address.flagged = false
    }

    presenter.selectedIds = shopAddressTypes.distinct()

    // viewState must be a ProviderView or the cast throws.
    withContext(presenter.uiDispatcher) {
        (presenter.viewState as ProviderView).showProviderInfo(
            presenter.provider,
            presenter.addresses
        )
    }
}
