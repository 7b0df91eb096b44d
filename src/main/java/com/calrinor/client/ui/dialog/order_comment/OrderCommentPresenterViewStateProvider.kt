/*
 * Gives Moxy the view state for OrderCommentPresenter, building a new OrderViewState on every
 * call.
 */
package com.calrinor.client.ui.dialog.order_comment

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState
import order.OrderViewState

class `OrderCommentPresenter$$ViewStateProvider` : ViewStateProvider() {

    override fun getViewState(): MvpViewState<out MvpView> =
        OrderViewState()

}
