/*
 * Gives Moxy a new PropertyListViewState on every getViewState call, so ProductFilterPresenter's
 * PropertyListView commands go through it.
 */
package com.calrinor.client.ui.dialog.product_filter

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState
import app.product.list.PropertyListViewState

class `ProductFilterPresenter$$ViewStateProvider`: ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return PropertyListViewState()
    }
}
