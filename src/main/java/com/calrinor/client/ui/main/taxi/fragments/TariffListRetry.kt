/*
 * A network-error callback whose retry asks the presenter to request the tariff list again; cancel
 * does nothing.
 */
package com.calrinor.client.ui.main.taxi.fragments

import app.response.NetworkError

class TariffListRetry(
    private val presenter: MainPresenter
) : NetworkError {

    override fun cancel() {
        // there is nothing to cancel
    }

    override fun retry() {
        presenter.requestTariffList()
    }
}
