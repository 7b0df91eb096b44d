/*
 * Supplies Moxy with a new SearchProductViewState each time it asks for this presenter's view
 * state.
 */
package com.calrinor.client.ui.shop.search_items

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState
import app.shop.search.SearchProductViewState

class `SearchProductPresenter$$ViewStateProvider` : ViewStateProvider() {

    override fun getViewState(): MvpViewState<out MvpView> {
        return SearchProductViewState()
    }
}
