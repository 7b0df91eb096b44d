/*
 * Shows the presenter's specializations on its ProviderView, reading the list when run executes.
 */
package com.calrinor.client.ui.main.provider

import app.provider2.ProviderView

class SpecializationListUpdate(private val presenter: MainProviderPresenter) {
    suspend fun run() {
        (presenter.viewState as ProviderView).showSpecializationList(presenter.specializations)
    }
}
