/*
 * Gives Moxy the view state for ChatPresenter, building a new MessageListViewState on every
 * getViewState call.
 */
package com.calrinor.client.ui.dialog.chat

import app.chat.MessageListViewState
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `ChatPresenter$$ViewStateProvider` : ViewStateProvider() {

    override fun getViewState(): MvpViewState<out MvpView> =
        MessageListViewState()

}
