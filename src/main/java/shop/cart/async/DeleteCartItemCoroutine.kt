/*
 * Updates the cart after an item is deleted. A positive DAO count zeroes the matching offer's
 * stock, and otherwise an error is logged. The cart for the tariff is then reloaded and shown on
 * the UI dispatcher, or the stored cart is cleared and the empty state is shown.
 */
package shop.cart.async

import app.catalog.CartItem
import com.calrinor.client.ui.shop.cart.CartPresenter
import kotlinx.coroutines.withContext
import logging.Logger2

suspend fun CartPresenter.deleteCartItem(cartItem: CartItem) {
    // Delete cart item from database
    val deletedCount = shopRepository.shopDao.countByIdSuspend(cartItem.id)
    // Set product stock to 0
    if (deletedCount > 0) {
        orderItems.firstOrNull { it.productId == cartItem.productId }?.let {
            it.stock = 0
        }
    } else Logger2.error("Cannot delete '${cartItem.productName}', show cart from database")
    // Get cart list from database
    val finalResult = shopRepository.getCartList(tariff.id)
    // Update cart UI
    if (finalResult.isNotEmpty()
            && (finalResult.size != 1 || finalResult[0].productId != "cutlery")) {
        // A cart whose only entry has productId "cutlery" counts as empty, so it goes on to the
        // clearing branch below.
        withContext(uiDispatcher) {
            val viewState = viewState
            viewState.showUpdatedCart(finalResult)
            viewState.showProductOfferList(orderItems)
        }
        return
    }
    with(shopRepository) {
        deleteCartListSuspend(tariff.id)
    }
    withContext(uiDispatcher) {
        val viewState = viewState
        viewState.showFragmentState(true)
        viewState.showButtonState("EMPTY_CART")
    }
}
