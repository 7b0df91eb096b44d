/*
 * Shows the summary time and distance from a costing response on the view, then refreshes the
 * address block with the presenter's current address list.
 */
package com.calrinor.client.ui.main.taxi.fragments

import app.taxi.main.MainView
import com.calrinor.client.data.network.response.General

internal fun ShowCostingSummary(
    presenter: MainPresenter,
    responseBody: General
) {
    (presenter.viewState as MainView).showOrderSummaryData(
        responseBody.summaryTime,
        responseBody.summaryDistance
    )
    (presenter.viewState as MainView).updateAddressBlock(presenter.addressList)
}
