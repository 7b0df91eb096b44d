/*
 * Gives Moxy a new SectionListViewState on each call, through which commands to the sections view
 * pass.
 */
package com.calrinor.client.ui.shop.sections

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

import app.shop.sections.SectionListViewState

open class `ShopSectionsPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return SectionListViewState()
    }
}
