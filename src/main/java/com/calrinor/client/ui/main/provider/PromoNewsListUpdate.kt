/*
 * Shows the given news list as banners on the presenter's ProviderView.
 */
package com.calrinor.client.ui.main.provider

import app.catalog.News
import app.provider2.ProviderView

class PromoNewsListUpdate(
    private val presenter: MainProviderPresenter,
    private val newsList: List<News>
) {
    /**
     * The cast throws if viewState is not a ProviderView.
     */
    suspend fun run() {
        (presenter.viewState as ProviderView).showBannerList(newsList)
    }
}
