/*
 * Handles a failed tariff-list request; only I/O failures open a network error dialog, and its
 * retry requests the tariff list again.
 */
package com.calrinor.client.ui.main.taxi.fragments

import app.response.Result
import app.taxi.main.MainView
import com.calrinor.client.data.network.response.tenant.tariff.TariffListResponse
import java.io.IOException

internal fun TariffListFailure(
    response: Result<TariffListResponse>,
    presenter: MainPresenter
) {
    // Requires a Result.Error response; otherwise the cast throws.
    val exception = (response as Result.Error).throwable

    if (exception is IOException) {
        (presenter.viewState as MainView).showNetworkErrorDialog(
            TariffListRetry(presenter)
        )
    }
    // Runs for every throwable, so non-I/O errors are only printed and show no dialog.
    exception.printStackTrace()
}
