/*
 * Gives Moxy a new CalneVoViewState each time the refill-balance dialog's view state is requested.
 */
package com.calrinor.client.ui.dialog.refill_balance

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState
import app.calnevo.CalneVoViewState

open class `CalneVoPresenter$$ViewStateProvider` : ViewStateProvider() {

		override fun getViewState(): MvpViewState<out MvpView> {
					return CalneVoViewState()
				}
}
