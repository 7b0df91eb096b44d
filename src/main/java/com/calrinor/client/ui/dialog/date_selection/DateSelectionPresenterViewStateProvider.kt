/*
 * Gives Moxy the view state for DateSelectionPresenter, building a new PickerViewState on every
 * call.
 */
package com.calrinor.client.ui.dialog.date_selection

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState
import app.picker2.PickerViewState

class `DateSelectionPresenter$$ViewStateProvider` : ViewStateProvider() {

    override fun getViewState(): MvpViewState<out MvpView> =
        PickerViewState()

}
