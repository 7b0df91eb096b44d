/*
 * Passes one updated product to the presenter's view so that product is redrawn.
 */
package com.calrinor.client.ui.main.provider

import app.catalog.Product
import app.provider2.ProviderView

class SetAddressShowItem(
    private val presenter: MainProviderPresenter,
    private val product: Product
) {
    fun run() {
        (presenter.viewState as ProviderView).showUpdatedProduct(product)
    }
}
