/*
 * Supplies Moxy with the view state for NewsReaderPresenter, building a new NewsReaderViewState on
 * every getViewState call.
 */
package com.calrinor.client.ui.dialog.news_read

import app.news.dialog.NewsReaderViewState
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `NewsReaderPresenter$$ViewStateProvider` : ViewStateProvider() {

    override fun getViewState(): MvpViewState<out MvpView> =
        NewsReaderViewState()

}
