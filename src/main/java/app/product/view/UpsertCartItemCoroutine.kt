/*
 * Stores a cart item in the DAO, then updates the order entry for the presenter's product and
 * provider with the presenter's quantity.
 */
package app.product.view

import app.catalog.CartItem
import com.calrinor.client.ui.shop.product.ProductDialogPresenter

internal class UpsertCartItemCoroutine(private val presenter: ProductDialogPresenter, private val cartItem: CartItem) {
    suspend fun invoke() {
        val repository = presenter.shopRepository
        val cart = repository.shopDao
        // The lookup key is product id, promo code and type id; promoCode must be non-null here or
        // !! throws.
        val product = cart.getBlockByTriple(cartItem.productId, cartItem.promoCode!!, cartItem.typeId)
        if (product == null) {
            cart.insertBlock(cartItem)
        } else {
            cart.insertBlock(cartItem)
        }
        repository.shopDao.updateSenseOrder(
                presenter.productId,
                presenter.providerId,
                presenter.quantity
        )

    }
}
