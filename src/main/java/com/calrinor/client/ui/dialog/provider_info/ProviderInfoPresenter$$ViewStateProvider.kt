/*
 * Gives Moxy a new ProviderViewState from app.ui.providerinfo each time this dialog's view state
 * is requested.
 */
package com.calrinor.client.ui.dialog.provider_info

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState
import app.ui.providerinfo.ProviderViewState

open class `ProviderInfoPresenter$$ViewStateProvider` : ViewStateProvider() {

	override fun getViewState(): MvpViewState<out MvpView> {
		return ProviderViewState()
	}
}
