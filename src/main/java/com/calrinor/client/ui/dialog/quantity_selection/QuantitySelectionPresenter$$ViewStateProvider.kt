/*
 * Supplies Moxy with a new ProfileViewState on every request, so this dialog uses the profile view
 * state.
 */
package com.calrinor.client.ui.dialog.quantity_selection

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState
import profile.ProfileViewState

open class `QuantitySelectionPresenter$$ViewStateProvider` : ViewStateProvider() {

		override fun getViewState(): MvpViewState<out MvpView> {
					return ProfileViewState()
				}
}
