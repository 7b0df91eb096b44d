/*
 * Gives Moxy a new ProviderViewState, imported here as ProviderPolygonViewState, on each
 * getViewState call for this dialog.
 */
package com.calrinor.client.ui.dialog.provider_addresses_polygon

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState
import app.order.ProviderViewState as ProviderPolygonViewState

open class `ProviderPolygonInfoPresenter$$ViewStateProvider` : ViewStateProvider() {

    override fun getViewState(): MvpViewState<out MvpView> {
        return ProviderPolygonViewState()
    }
}
