/*
 * Fetches product offers for an address and appends them to the presenter's order items. Query
 * parameters are stored in a TreeMap, which keeps them sorted by key, and the same timestamp
 * string is also passed to the request separately. The call goes through safeApiCall on the
 * repository dispatcher. Warnings are logged and errors are printed and recorded. On success the
 * items are mapped, each offer's stock is set from the cart, and the offers are saved, added and
 * shown on the UI dispatcher.
 */
package shop.cart.async

import androidx.core.os.bundleOf
import crash.CrashReporter
import app.common.BundleMapper as ProductItemConverter
import app.repository.GetProductOffersRequest
import app.response.Result
import com.calrinor.client.data.network.response.shop.ProductItem
import com.calrinor.client.ui.shop.cart.CartPresenter
import java.util.Date
import java.util.TreeMap
import kotlinx.coroutines.withContext

class ProductOffersLoader(
    private val presenter: CartPresenter,
    private val addressId: String
) {
    suspend fun load() {
        val repository = presenter.shopRepository
        val profile = presenter.profile
        val providerId = presenter.provider.providerId
        val tariffId = presenter.tariff.id
        // Epoch milliseconds written as a decimal string.
        val currentTime = Date().time.toString()
        val queryParams = TreeMap<String, String>()
        queryParams["address_id"] = addressId
        queryParams["city_id"] = profile.cityId
        queryParams["current_time"] = currentTime
        queryParams["provider_id"] = providerId

        when (val result = repository.safeApiCall(
            repository.dispatcher,
            { GetProductOffersRequest(repository, profile, queryParams, addressId, currentTime, providerId)() }
        )) {
            is Result.Warning -> CrashReporter.getInstance().log(result.info)
            is Result.Error -> {
                result.throwable.printStackTrace()
                CrashReporter.getInstance().recordException(result.throwable)
            }
            is Result.Success -> {
                val arguments = bundleOf(
                    "arg_provider_id" to providerId,
                    "arg_view_type" to "offer"
                )
                // A single entry that isn't a ProductItem voids the whole list
                val items = result.data.result.items
                    ?.takeIf { list -> list.all { it is ProductItem } }
                val offers = ProductItemConverter.mapWithSortArgument(
                    presenter.productItemToProductMapper,
                    items ?: emptyList(),
                    arguments
                )
                // An empty mapping, including one caused by a rejected list, returns without
                // saving, adding or redrawing.
                if (offers.isEmpty()) return

                // Stock starts as the product's cart count under the current tariff, the same
                // field CartQuantityUpdater later shifts by each quantity change.
                offers.forEach { offer ->
                    offer.stock = repository.getCartItemCount(offer.productId, tariffId)
                }
                repository.saveProducts(offers)
                presenter.orderItems.addAll(offers)

                withContext(presenter.uiDispatcher) {
                    // toList hands the view a copy, so later additions to orderItems do not change
                    // the list being shown.
                    presenter.viewState.showProductOfferList(presenter.orderItems.toList())
                }
            }
        }
    }
}
