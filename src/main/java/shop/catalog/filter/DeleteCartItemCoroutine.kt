/*
 * Handles a product leaving the cart: the product's stock is zeroed, and the whole cart list is
 * deleted when it is empty or holds only cutlery. The view is then shown the product on the main
 * thread.
 */
package shop.catalog.filter

import app.catalog.Product
import com.calrinor.client.ui.shop.catalog.CatalogPresenter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class DeleteCartItemCoroutine(
    private val presenterRef: CatalogPresenter,
    private val item: Product
) {

    suspend fun deleteCartItem() {
        // Without a cart entry, nothing changes and the view is not updated.
        val targetItem = presenterRef.findCartItem(item.productId) ?: return

        presenterRef.shopRepository.shopDao.countByIdSuspend(targetItem.id)

        item.stock = 0

        val ordId = presenterRef.tariff.tariffId
        val items = presenterRef.shopRepository.getCartList(ordId)

        if (items.isEmpty() || (items.size == 1 && items.get(0).getProductId() == "cutlery")) {
            presenterRef.shopRepository.deleteCartListSuspend(presenterRef.tariff.tariffId)
        }

        // Repository work runs on the caller's dispatcher; only the view call switches to Main.
        withContext(Dispatchers.Main) {
            (presenterRef.getViewState() as CatalogView).showUpdatedProduct(item)
        }
    }
}
