/*
 * After the tariff list loads, filters the tariffs and then switches the view to the success
 * state.
 */
package com.calrinor.client.ui.main.taxi.fragments

import app.taxi.main.MainView
import ui.state2.ScreenState

internal fun TariffListSuccess(
    presenter: MainPresenter
) {
    presenter.filterTariffs()
    (presenter.viewState as MainView).showScreenState(ScreenState.Success())
}
