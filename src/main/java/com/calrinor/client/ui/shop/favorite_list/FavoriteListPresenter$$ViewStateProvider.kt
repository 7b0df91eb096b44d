/*
 * Gives the Moxy framework a new FavoriteListViewState each time it asks for the view state.
 */
package com.calrinor.client.ui.shop.favorite_list

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState
import app.favorites.FavoriteListViewState

class `FavoriteListPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = FavoriteListViewState()
}
