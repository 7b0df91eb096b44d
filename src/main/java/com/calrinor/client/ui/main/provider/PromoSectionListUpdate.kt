/*
 * Passes the given sections unchanged to the presenter's ProviderView as its promo section list.
 */
package com.calrinor.client.ui.main.provider

import app.catalog.Section
import app.provider2.ProviderView

class PromoSectionListUpdate(
    private val presenter: MainProviderPresenter,
    private val sections: List<Section>
) {
    suspend fun run() {
        (presenter.viewState as ProviderView).showPromoSectionList(sections)
    }
}
