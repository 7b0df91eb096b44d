package com.calrinor.client.ui.main.provider

import app.address.CostInfo
import app.catalog.CartItem
import app.catalog.Product
import app.provider2.ProviderView

/**
 * Copies the product's stock into the cart item, then shows the product.
 */
class ProductCountUpdate(
    /** Позиция корзины, в которой изменилось количество. */
    private val cartItem: CartItem,
    /** Продукт с актуальным количеством. */
    private val product: CostInfo,
    private val presenter: MainProviderPresenter
) {

    suspend fun run() {
        // Синхронизируем количество в локальном объекте корзины с актуальным каталогом.
        cartItem.quantity = (product as Product).stock

        (presenter.viewState as ProviderView).showUpdatedProduct(product as Product)
    }
}
