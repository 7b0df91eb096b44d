/*
 * Shows a warning screen state on the presenter's view, using the localized internal-error text
 * from the app's string resources.
 */
package com.calrinor.client.ui.main.taxi.fragments

import com.calrinor.client.R
import app.taxi.main.MainView
import ui.state2.ScreenState

internal fun ScheduledOrdersInternalError(
    presenter: MainPresenter
) = (presenter.viewState as MainView).showScreenState(
    ScreenState.Warning(
        presenter.context.getString(
            R.string.error_internal
        )
    )
)
