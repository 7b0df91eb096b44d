/*
 * Refreshes the ProviderView's product list from the presenter's shared commonSections and
 * absoluteTime, after setting filter availability from the given property types.
 */
package com.calrinor.client.ui.main.provider

import app.provider2.ProviderView
import product.property.PropertyType

class ProviderItemsUpdate(
    private val presenter: MainProviderPresenter,
    private val properties: List<PropertyType>
) {
    /**
     * Each step casts viewState again, so either call throws if it is not a ProviderView.
     */
    suspend fun run() {
        // Фильтр доступен только при непустом списке свойств.
        (presenter.viewState as ProviderView).isFilterExist(properties.isNotEmpty())
        (presenter.viewState as ProviderView).showProductList(presenter.commonSections, presenter.absoluteTime, false, true)
    }
}
