/*
 * Sends the presenter's current favorite state for its product to the server. When the call does
 * not succeed, it flips the state back and refreshes the view on the UI dispatcher. Nothing is
 * shown on success.
 */
package app.product.view

import app.repository.setProductFavoriteRequest
import app.response.Result
import util.TimeUtils
import com.calrinor.client.R
import com.calrinor.client.ui.shop.product.ProductDialogPresenter
import java.util.TreeMap
import kotlinx.coroutines.withContext

internal class SetFavoriteRequestCoroutine(private val presenter: ProductDialogPresenter) {
    suspend fun invoke() {
        val repository = presenter.shopRepository
        val profile = presenter.profile
        // The flag is sent as "1" or "0": with initialized true the request carries is_favorite=1,
        // and on failure the flag becomes false and image 0 is shown.
        val isLike = if (presenter.initialized) 1 else 0
        val productId = presenter.productId
        val isFavorite = isLike.toString()
        val time = TimeUtils.currentTime()
        val params = TreeMap<String, String>()
        params["city_id"] = profile.cityId
        params["client_id"] = profile.clientId
        params["current_time"] = time
        params["is_favorite"] = isFavorite
        params["item_id"] = productId
        val source = repository.safeApiCall(repository.dispatcher) { setProductFavoriteRequest(repository, profile, params, time, isFavorite, productId) }
        if (source !is Result.Success) {
            withContext(presenter.uiDispatcher)
            {
                // The request failed, so undo the local favorite toggle
                presenter.initialized = presenter.initialized.not()
                presenter.viewState.setImageFavorite(if (presenter.initialized) 1 else 0)
                presenter.viewState.showSnackbar(presenter.context.getString(R.string.error_add_product_to_favorites))
            }
        }
    }
}
