/*
 * Shows the contact button only when the city has contacts and the SHOW_CALL_BUTTON preference is
 * not "2"; otherwise it hides the button.
 */
package com.calrinor.client.ui.main.provider

import app.model3.City
import app.provider2.ProviderView

class LocationCallButton(
    private val presenter: MainProviderPresenter,
    private val city: City
) {
    fun run() {
        (presenter.viewState as ProviderView).showContactButton(
            city.contacts.isNotEmpty() && presenter.preferencesHelper.getString("SHOW_CALL_BUTTON") != "2"
        )
    }
}
