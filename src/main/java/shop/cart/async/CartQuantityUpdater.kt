/*
 * Applies a quantity change to one cart entry. It finds the stored entry matching the target's
 * product and type ids and refreshes its prices from the stored type, except for "cutlery". It
 * then shifts both the entry's quantity and the matching offer's stock by the change, saves the
 * entry, and redraws the cart and offer list on the UI dispatcher.
 */
package shop.cart.async

import app.catalog.CartItem
import format.PriceFormatter
import logging.Logger2
import com.calrinor.client.ui.shop.cart.CartPresenter
import kotlinx.coroutines.withContext

class CartQuantityUpdater(
    private val presenter: CartPresenter,
    private val quantityChange: Int,
    private val targetItem: CartItem
) {
    suspend fun update() {
        val repository = presenter.shopRepository
        val tariffId = presenter.tariff.id
        val cartItems = repository.getCartList(tariffId)
        // The cast throws when no entry matches both ids, so the target must already be in the
        // cart for this tariff.
        val matchedItem = cartItems.firstOrNull {
            it.productId == targetItem.productId && it.typeId == targetItem.typeId
        } as CartItem

        if (matchedItem.productId != "cutlery") {
            val productType = repository.shopDao.getTagByPair(matchedItem.productId, matchedItem.typeId)
            if (productType != null) {
                matchedItem.price = PriceFormatter.format(productType.cost.toDoubleOrNull(), false) ?: "0.00"
                matchedItem.priceWithDiscount =
                    PriceFormatter.format(productType.costWithDiscount?.toDoubleOrNull(), true)
            } else {
                Logger2.warn("Type is null")
            }
        }

        // quantityChange may be negative, e.g. quantity 3 with change -1 gives 2; no lower bound
        // is applied here.
        matchedItem.quantity += quantityChange
        presenter.orderItems.firstOrNull { it.productId == targetItem.productId }?.let { product ->
            product.stock += quantityChange
        }

        repository.shopDao.saveBlock(matchedItem)

        withContext(presenter.uiDispatcher) {
            // cartItems still holds matchedItem itself, so the edited entry is shown without
            // reading the cart again.
            presenter.viewState.showUpdatedCart(cartItems)
            presenter.viewState.showProductOfferList(presenter.orderItems)
        }
    }
}
