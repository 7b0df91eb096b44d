/*
 * Syncs cars through tenantRepository, resets page to 1, then requests the news list.
 */
package app.news

import com.calrinor.client.ui.other.news.NewsPresenter

suspend fun NewsPresenter.`init`() =
    with(tenantRepository) {
        syncCars()
        page = 1
        requestNewsList(true)
    }
