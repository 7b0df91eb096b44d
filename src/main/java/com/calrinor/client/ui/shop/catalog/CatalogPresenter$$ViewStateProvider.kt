package com.calrinor.client.ui.shop.catalog

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState
import shop.catalog.filter.CatalogViewState

/**
 * Moxy finds this class by the presenter's name and takes a new CatalogViewState from it for each presenter.
 */
class `CatalogPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = CatalogViewState()
}
