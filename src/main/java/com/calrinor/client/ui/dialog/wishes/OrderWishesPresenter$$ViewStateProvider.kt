/*
 * Gives Moxy a new WishesViewState, which records and replays commands for the wishes view.
 */
package com.calrinor.client.ui.dialog.wishes

import app.wishes.WishesViewState
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `OrderWishesPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return WishesViewState()
    }
}
