/*
 * Shows the presenter's commonSections as read when run executes, not when constructed.
 */
package com.calrinor.client.ui.main.provider

import app.provider2.ProviderView

class ProviderSectionsUpdate(private val presenter: MainProviderPresenter) {
    suspend fun run() {
        (presenter.viewState as ProviderView).showSectionList(presenter.commonSections)
    }
}
