/*
 * Handles a failed scheduled-order request by branching on the kind of throwable it carries. I/O
 * failures open a network error dialog whose retry sends the same scheduled order again. Server
 * response errors show a warning with a mapped message. Any other throwable shows the generic
 * internal-error warning.
 */
package com.calrinor.client.ui.main.taxi.fragments

import com.calrinor.client.R
import errortext.ErrorText
import app.response.Result
import app.response.ResponseException
import app.taxi.main.MainView
import com.calrinor.client.data.network.response.base.BaseResponse
import java.io.IOException
import ui.state2.ScreenState
import logging.Logger

internal fun ScheduledOrdersResult(
    response: Result<BaseResponse>,
    presenter: MainPresenter,
    tariffId: String,
    phoneNumber: String,
    isDeliveryAvailable: Boolean
) {
    // The response must be a Result.Error; any other Result variant makes this cast throw
    // ClassCastException.
    val exception = (response as Result.Error).throwable
    if (exception is IOException) {
        Logger.e("Prepare repeating feature..")

        (presenter.viewState as MainView).showNetworkErrorDialog(
            RepeatScheduledOrderCallback(
                presenter,
                tariffId,
                phoneNumber,
                isDeliveryAvailable
            )
        )
    } else if (exception is ResponseException) {

        // For this one info code, the raw info string itself becomes the message; every other code
        // is mapped through ErrorText to a string resource.
        val errorMessage = if(exception.info == "BAD_MIN_PRE_ORDER_TIME_TARIFF")
            exception.info
        else
            presenter.context.getString(
                ErrorText.getErrorDescription(exception)
            )

        (presenter.viewState as MainView).showScreenState(
            ScreenState.Warning(errorMessage)
        )
    } else {
        (presenter.viewState as MainView).showScreenState(
            ScreenState.Warning(
                presenter.context.getString(
                    R.string.error_internal
                )
            )
        )
    }
}
