/*
 * Casts the presenter's view state to ProviderView and shows the news list.
 */
package com.calrinor.client.ui.main.provider

import app.provider2.ProviderView

class NewsListRefresh(private val presenter: MainProviderPresenter) {
    suspend fun run() {
        (presenter.viewState as ProviderView).showNewsList()
    }
}
