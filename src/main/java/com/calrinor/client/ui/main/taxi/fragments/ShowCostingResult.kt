/*
 * Forwards the given tariff to the presenter's view so that its price is displayed.
 */
package com.calrinor.client.ui.main.taxi.fragments

import app.tariff.Tariff
import app.taxi.main.MainView

internal fun ShowCostingResult(
    presenter: MainPresenter,
    tariff: Tariff
) =  (presenter.viewState as MainView).showTariffPrice(tariff)
