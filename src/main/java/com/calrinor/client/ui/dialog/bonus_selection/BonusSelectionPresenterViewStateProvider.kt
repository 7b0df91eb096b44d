/*
 * Supplies Moxy with the view state for BonusSelectionPresenter, building a new
 * SelectedValueViewState on every getViewState call.
 */
package com.calrinor.client.ui.dialog.bonus_selection

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState
import selectedvalue.SelectedValueViewState

class `BonusSelectionPresenter$$ViewStateProvider` : ViewStateProvider() {

    override fun getViewState(): MvpViewState<out MvpView> =
        SelectedValueViewState()

}
