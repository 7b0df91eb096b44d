/*
 * Shows a popup saying the address is outside the provider's delivery polygon. The server's
 * message is used when there is one, and the localized default otherwise.
 */
package com.calrinor.client.ui.main.provider

import app.address.BaseAddress
import app.model2.ProviderAddress
import app.provider2.ProviderView
import com.calrinor.client.R

class SetAddressErrorMessage(
    private val presenter: MainProviderPresenter,
    private val address: BaseAddress
) {
    fun run() {
        val defLocalisedMsg = presenter.getLocalizedString(R.string.address_is_not_in_provider_delivery_polygon)
        // The cast throws ClassCastException unless the address is a ProviderAddress. A null or
        // empty server message falls back to defLocalisedMsg.
        val fromServerMsg = (address as ProviderAddress).disabledAddressMessage
        (presenter.viewState as ProviderView).showPopup(
            if (fromServerMsg.isNullOrEmpty()) defLocalisedMsg else fromServerMsg
        )
    }
}
