/*
 * A network-error callback that, on retry, calls createScheduledOrders again with the tariff id,
 * phone number and delivery flag captured at construction; cancel does nothing.
 */
package com.calrinor.client.ui.main.taxi.fragments

import app.response.NetworkError
import logging.Logger

class RepeatScheduledOrderCallback(
    private val presenter: MainPresenter,
    private val tariffId: String,
    private val phoneNumber: String,
    private val isDeliveryAvailable: Boolean
) : NetworkError {

    override fun cancel() {
        // there is nothing to cancel
    }

    override fun retry() {
        Logger.e("Perform repeat order creation")
        presenter.createScheduledOrders(tariffId, phoneNumber, isDeliveryAvailable)
    }
}
