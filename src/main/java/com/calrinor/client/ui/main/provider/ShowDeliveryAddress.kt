/*
 * Shows the given address on the presenter's view with the fixed type "delivery" and false as the
 * third argument.
 */
package com.calrinor.client.ui.main.provider

import app.model.Address
import app.provider2.ProviderView

class ShowDeliveryAddress(
    private val presenter: MainProviderPresenter,
    private val address: Address
) {
    fun run() {
        (presenter.viewState as ProviderView).showAddress(address, "delivery", false)
    }
}
