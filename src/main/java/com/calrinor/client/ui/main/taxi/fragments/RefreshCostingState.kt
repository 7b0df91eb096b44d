/*
 * Re-runs tariff filtering when a tariff job exists and is no longer active, then shows the
 * selected tariff's price if one is set.
 */
package com.calrinor.client.ui.main.taxi.fragments

import app.taxi.main.MainView

internal fun RefreshCostingState(
    presenter: MainPresenter
) {
    // A null job yields null rather than false, so filtering is skipped when there is no job.
    if (presenter.tariffJob?.isActive == false) {
        presenter.filterTariffs()
    }

    val selectedTariff = presenter.selectedTariff ?: return

    (presenter.viewState as MainView).showTariffPrice(selectedTariff)
}
