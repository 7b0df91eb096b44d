/*
 * Loads every specialization page into the presenter and then shows the collected list on the UI
 * dispatcher. Any throwable is logged and swallowed, so a failed load leaves the list unshown.
 */
package app.providers

import logging.Logger2
import com.calrinor.client.ui.shop.providers.ProviderListPresenter
import kotlinx.coroutines.withContext

suspend fun runSpecializationRequests(presenter: ProviderListPresenter) {
    try {
        // The first call returns the page count; the remaining pages are requested one by one
        val counter = presenter.loadSpecializations()
        if (counter <= 1) {
            withContext(presenter.uiDispatcher) {
                presenter.viewState.showSpecializationList(presenter.specializations)
            }
            return
        } else {
            // The loop makes counter minus one passes and advances requestPage only while it stays
            // below counter; with counter 3 and requestPage 1, pages 2 and 3 are fetched.
            for (i in 0..counter - 2) {
                if (counter > presenter.requestPage) {
                    presenter.requestPage = presenter.requestPage + 1
                    presenter.loadSpecializations()
                }
            }
            withContext(presenter.uiDispatcher) {
                presenter.viewState.showSpecializationList(presenter.specializations)
            }
        }
    } catch (e: Throwable) {
        Logger2.log("Ignore request error '${e.message}'")
    }
}
