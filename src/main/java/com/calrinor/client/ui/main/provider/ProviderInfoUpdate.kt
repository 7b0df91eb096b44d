/*
 * Updates the provider screen content, passing true only when no provider info string was given.
 */
package com.calrinor.client.ui.main.provider

import app.provider2.ProviderView

class ProviderInfoUpdate(
    private val presenter: MainProviderPresenter,
    private val providerInfo: String?
) {
    suspend fun run() {
        (presenter.viewState as ProviderView).updateScreenContent(providerInfo == null)
    }
}
