/*
 * Declares a Moxy presenter that exposes the client profile to TripsActivity as a lazy value.
 */
package com.calrinor.client.ui.trips

import android.content.Context
import moxy.MvpPresenter
import moxy.MvpView
import app.profile.api.ClientApi

class TripsPresenter(
    context: Context,
    private val profileRepository: ClientApi
) : MvpPresenter<MvpView>() {

    /**
     * getCart runs once, on the first read of value, and the result is cached afterwards.
     */
    val profile = lazy { profileRepository.getCart() }

}
