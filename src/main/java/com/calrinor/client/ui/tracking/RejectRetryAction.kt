/*
 * Keeps statusId and reason so that a network-error retry repeats rejectOrder; dismissing does
 * nothing.
 */
package com.calrinor.client.ui.tracking

import app.response.NetworkError

class RejectRetryAction(
    private val presenter: TrackingPresenter,
    private val statusId: String,
    private val reason: String?,
) : NetworkError {

    override fun onDismiss() {}

    override fun onRetry() {
        presenter.rejectOrder(statusId, reason)
    }
}
