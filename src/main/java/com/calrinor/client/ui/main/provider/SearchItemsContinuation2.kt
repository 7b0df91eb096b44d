/*
 * Stores a fetched product list on the presenter and refreshes the view. The type "sale_items"
 * replaces the sale list, and any other type fills one page of badge products.
 */
package com.calrinor.client.ui.main.provider

import app.catalog.Product
import app.provider2.ProviderView
import kotlin.collections.toMutableList as d0

class SearchItemsContinuation2(
    private val type: String?,
    private val presenter: MainProviderPresenter,
    private val products: List<Product>,
    private val page: String?
) {
    fun run() {
        if (type == "sale_items") {
            // The presenter and the view each get their own new mutable copy of products.
            presenter.saleProducts = products.d0()
            (presenter.viewState as ProviderView).showProductSaleList(products.d0())
        } else {
            // A null page becomes key 0, and "3" becomes key 3. A non-numeric page makes toInt
            // throw NumberFormatException.
            val currentPage = page?.toInt() ?: 0
            presenter.badgeProducts[currentPage] = products
            (presenter.viewState as ProviderView).updateScreenContent(true)
        }
    }
}
