package favorites

import app.catalog.Product
import app.product.view.ProductDialog
import com.calrinor.client.ui.shop.favorite_list.FavoriteListFragment

/**
 * The product dialog opened from the favourites list: a changed quantity is shown on the product's
 * row, and a product taken out of the favourites makes the list reload.
 */
class FavoriteProductDialogListener(private val fragment: FavoriteListFragment) : ProductDialog.Listener {

    override fun onQuantityChanged(quantity: Int, product: Product) {
        product.stock = quantity
        fragment.showUpdatedProduct(product)
    }

    override fun onStateChanged(state: Boolean) {
        if (!state) fragment.adapter.refresh()
    }
}
