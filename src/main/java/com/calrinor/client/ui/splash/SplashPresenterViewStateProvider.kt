/*
 * Gives Moxy the view state for SplashPresenter, a new SplashViewState on every call.
 */
package com.calrinor.client.ui.splash

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState
import app.splash.SplashViewState

/**
 * Provides instance of [MvpViewState] for [SplashPresenter].
 */
class `SplashPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = SplashViewState()
}
