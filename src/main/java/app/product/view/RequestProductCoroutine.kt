/*
 * Loads one product by id through the repository and caches its types and additives locally. It
 * then hands the result to the presenter's view on the UI dispatcher. The presenter supplies every
 * input and receives the outcome through initialized, setProduct and viewState. Any non-success
 * result shows favorite status 2.
 */
package app.product.view

import app.catalog.ProductRemainders
import app.repository.GetItem
import app.response.Result
import errors.ErrorMessageUtils
import com.calrinor.client.ui.shop.product.ProductDialogPresenter
import java.util.Date
import java.util.TreeMap
import kotlinx.coroutines.withContext

internal class RequestProductCoroutine(private val presenter: ProductDialogPresenter) {
    suspend fun invoke() {
        val repository = presenter.shopRepository
        val profile = presenter.profile
        val productId = presenter.productId
        // Epoch milliseconds as text; the same string is sent as current_time and is also passed
        // to GetItem on its own.
        val now = Date().time.toString()
        val params = TreeMap<String, String>()
        params["client_id"] = profile.clientId
        params["current_time"] = now
        params["item_id"] = productId
        val source = repository.safeApiCall(repository.dispatcher) { GetItem(repository, profile, params, now, productId)() }
        when (source) {
            is Result.Success -> {
                val item = source.data.result
                val isFavorite = item.isFavorite
                // Only a favorite flag of exactly 1 on an authorized profile sets initialized to
                // true; a flag of 0 or null gives false.
                presenter.initialized = isFavorite == 1 && presenter.profile.authorized
                val product = presenter.providerItemMapper.map(item)
                product.providerId = presenter.providerId
                product.sectionId = presenter.sectionId
                val temp: MutableList<ProductRemainders> = ArrayList()
                product.types.forEach { type ->
                    repository.saveProductType(type)
                    val additives = type.remainders
                    additives.map { temp.add(it) }
                    // This inner loop runs once per type, so each additive is upserted once for
                    // every type with that type's id, and the last type's id stays on the object.
                    product.additives.forEach { additive ->
                        additive.productId = presenter.productId
                        additive.sectionId = presenter.sectionId
                        additive.typeId = type.typeId
                        repository.upsertAdditive(additive)
                    }
                }
                repository.shopDao.populateWord(product)
                withContext(presenter.uiDispatcher) {
                    // A null flag maps to 2, the same status the failure branches show.
                    val status = isFavorite ?: 2
                    presenter.viewState.setImageFavorite(status)
                    presenter.setProduct(product)
                }
            }
            is Result.Error -> {
                withContext(presenter.uiDispatcher) {
                    presenter.viewState.showError(presenter.context.getString(ErrorMessageUtils.getErrorMessage(source.throwable)))
                    presenter.viewState.setImageFavorite(2)
                }
            }
            else -> {
                withContext(presenter.uiDispatcher) {
                    presenter.viewState.setImageFavorite(2)
                }
            }
        }
    }
}
