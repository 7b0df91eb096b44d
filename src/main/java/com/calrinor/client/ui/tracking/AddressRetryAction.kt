/*
 * Keeps the arguments of a failed address update so that a network-error retry repeats the same
 * updateAddress call; dismissing does nothing.
 */
package com.calrinor.client.ui.tracking

import app.response.NetworkError
import app.model.Address
import app.model.Order

class AddressRetryAction(
    private val presenter: TrackingPresenter,
    private val order: Order?,
    private val addresses: List<Address>,
    private val comment: String?,
) : NetworkError {

    override fun onDismiss() {}

    override fun onRetry() {
        presenter.updateAddress(order, addresses, comment)
    }
}
