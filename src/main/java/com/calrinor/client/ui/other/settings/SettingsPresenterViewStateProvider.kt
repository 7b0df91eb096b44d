/*
 * Supplies Moxy with a new SettingsViewState on each request for SettingsPresenter's view state.
 */
package com.calrinor.client.ui.other.settings

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState
import app.settings2.SettingsViewState

/**
 * Provides the view state for [SettingsPresenter].
 */
    open class `SettingsPresenter$$ViewStateProvider` : ViewStateProvider() {
        override fun getViewState(): MvpViewState<out MvpView> {
            return SettingsViewState()
        }
    }
