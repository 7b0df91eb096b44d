/*
 * Shows a warning whose text is the string resource that ErrorText maps from the info of a warning
 * response.
 */
package com.calrinor.client.ui.main.taxi.fragments

import errortext.ErrorText
import app.response.Result
import app.taxi.main.MainView
import com.calrinor.client.data.network.response.tenant.tariff.TariffListResponse
import ui.state2.ScreenState

/**
 * The response must be a Result.Warning; other variants make the cast throw.
 */
internal fun TariffListErrorMessage(
    presenter: MainPresenter,
    response: Result<TariffListResponse>
) = (presenter.viewState as MainView).showScreenState(
    ScreenState.Warning(
        presenter.context.getString(
            ErrorText.getErrorDescription(
                (response as Result.Warning).info
            )
        )
    )
)
