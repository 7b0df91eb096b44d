/*
 * Stores a new count for a product and sets the matching offer's stock to that count. It then
 * reloads the tariff's cart, clears the stored cart if it is empty or holds only "cutlery", and
 * shows the reloaded list on the UI dispatcher.
 */
package shop.cart.async

import app.catalog.Product
import com.calrinor.client.ui.shop.cart.CartPresenter
import kotlinx.coroutines.withContext
import logging.Logger2

suspend fun CartPresenter.updateProductCount(product: Product, productCount: Int) {
    // Set product count to database
    val provider = product.comment
    if (provider != null) {
        shopRepository.shopDao.updateSenseOrder(product.productId, provider, productCount)
    } else Logger2.error("Cannot set product count, provider is null")
    // Set product stock
    orderItems.firstOrNull { it.productId == product.productId }?.let {
        it.stock = productCount
    }
    // Get cart list from database
    val finalResult = shopRepository.getCartList(tariff.id)
    // The cleared cart is still shown from finalResult, which was loaded before the deletion.
    if (finalResult.isEmpty()
            || (finalResult.size == 1 && finalResult[0].productId == "cutlery")) {
        with(shopRepository) { deleteCartListSuspend(tariff.id) }
    }
    withContext(uiDispatcher) {
        val viewState = viewState
        viewState.showUpdatedCart(finalResult)
        viewState.showProductOfferList(orderItems)
    }
}
