/*
 * Syncs the catalog after a product's quantity changes: it updates the cart, the shown product
 * rows and the stored additives, then asks the host activity to place an order. The comment is
 * stamped on the product first, so every later step sees it as the product's code.
 */
package shop.catalog.filter

import app.catalog.Product
import app.product.view.ProductDialog
import com.calrinor.client.ui.shop.ShopRootActivity
import com.calrinor.client.ui.shop.catalog.CatalogFragment

class CartItemCallback(val comment: String?, val fragment: CatalogFragment) : ProductDialog.Listener {
    override fun onStateChanged(expanded: Boolean) {}

    override fun onQuantityChanged(position: Int, value: Product) {
        value!!.code = comment
        val presenter = fragment.presenter
        val tariffId = presenter.tariff.tariffId
        val cartList = presenter.shopRepository.getSortedCartItems(tariffId)
        // A one-item cart is deleted as a whole when a "cutlery" tariff item exists. Otherwise the
        // presenter's cart copy is refreshed; the delete branch leaves that copy as it was.
        if (cartList.size == 1 && presenter.shopRepository.findTariffItem("cutlery", tariffId) != null) {
            presenter.shopRepository.deleteCartListAsync(tariffId)
        } else {
            presenter.cartItems = cartList.toMutableList()
        }
        for ((i, o) in presenter.shownProducts.withIndex()) {
            if (o is Product && o.productId == value.productId) {
                val product = presenter.shownProducts.get(i)
                (product as Product).additives = value.additives
                product.stock = presenter.productItemCount(o.productId)
                // Falls back to volume when the comment was null, since value.code now holds the
                // comment.
                product.code = if (value.code == null) value.volume else value.code
                fragment.catalogAdapter.notifyItemChanged(i)
            }
        }
        for (additive in value.additives) {
            additive.productId = value.productId
            presenter.shopRepository.upsertAdditive(additive)
        }
        fragment.catalogAdapter.submitItems(presenter.shownProducts as List<app.address.CostInfo>)
        // The host must be a ShopRootActivity, or this cast throws.
        val activity = fragment.activity as ShopRootActivity
        activity.placeOrder("", true)
    }
}
