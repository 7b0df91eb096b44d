/*
 * Shows a localized "address is not in delivery zone" snackbar through the presenter's view, but
 * only while the shared flag is false.
 */
package com.calrinor.client.ui.main.provider

import app.provider2.ProviderView
import com.calrinor.client.R
import kotlin.jvm.internal.Ref

class DeliveryZoneWarning(
    private val flag: Ref.BooleanRef,
    private val presenter: MainProviderPresenter
) {
    fun run() {
        // The flag is a shared Ref, so its value is read when run is called, not when the object
        // is built.
        if (!flag.element) {
            (presenter.viewState as ProviderView).showSnackbar(
                    presenter.getLocalizedString(R.string.address_is_not_in_delivery_zone)
            )
        }
    }
}
