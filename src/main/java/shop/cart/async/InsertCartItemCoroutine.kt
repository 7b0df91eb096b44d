/*
 * Adds a catalog product to the cart. It builds a CartItem from the product's fields, with
 * quantity 0 and tariff.id as the promo code. Only if isItemAvailable accepts it does it mark the
 * offer in stock, set the quantity to 1 and save a ProductType. It then inserts the item and
 * refreshes the UI once the insert reports a positive result.
 */
package shop.cart.async

import app.catalog.CartItem
import app.catalog.Product
import app.catalog.ProductType
import com.calrinor.client.ui.shop.cart.CartPresenter
import kotlinx.coroutines.withContext
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols

suspend fun CartPresenter.insertCartItemFromCatalog(product: Product) {
    // Build cart item from product
    val cartItem = CartItem().apply {
        productName = product.name
        note = product.comment
        position = 0
        // The !! throws NullPointerException when the product has no barcode; sectionId below
        // behaves the same way.
        typeId = product.barcode!!
        promoCode = tariff.id
        typeName = product.sku
        sectionId = product.sectionId!!
        quantity = 0
        price = product.code ?: "0.00"
        // A numeric label is rounded to two decimals, for example "12.5" becomes "12.50". A null
        // or non-numeric label leaves priceWithDiscount null.
        priceWithDiscount = product.label?.let { text ->
            text.toDoubleOrNull()?.let { number ->
                DecimalFormat("#0.00").apply {
                    // The decimal separator is forced to '.', so other locales still produce
                    // dot-separated prices.
                    decimalFormatSymbols = DecimalFormatSymbols.getInstance().apply { decimalSeparator = '.' }
                }.format(number)
            }
        }
        totalPrice = "0.00"
        additiveIds = ""
        productId = product.productId
    }
    // Set product stock
    if (isItemAvailable(cartItem, true)) {
        // first throws NoSuchElementException if no offer item has this productId.
        orderItems.first { it.productId == product.productId }.apply {
            stock = 1
        }
        cartItem.quantity = 1
        // Create cart item's type
        val type = ProductType(
            cartItem.typeId,
            cartItem.typeName ?: "",
            cartItem.price,
            cartItem.priceWithDiscount,
            product.offerLabel ?: "",
            product.productId, 0
        )
        // Save cart item's type
        shopRepository.saveProductType(type)
        // Save cart item
        if (shopRepository.insertCartItem(cartItem) > 0) {
            withContext(uiDispatcher) {
                val viewState = viewState
                viewState.updateProductList()
                viewState.showProductOfferList(orderItems.toList())
            }
        }
    }
}
