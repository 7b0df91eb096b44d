/*
 * Presenter for a car filter dialog that keeps the repositories and cars mapper it is built with
 * and exposes the client API's profile as requestParams.
 */
package com.calrinor.client.ui.dialog.carfilter

import android.content.Context
import app.carselection.CarSelectionView
import app.client.repository.ClientRepository
import app.mapper.AccessibleCarsMapper
import app.profile.api.ClientApi
import moxy.MvpPresenter

class CarFilterPresenter(
    val context: Context,
    val tenantRepository: ClientRepository,
    val profileRepository: ClientApi,
    val accessibleCarMapper: AccessibleCarsMapper
) :
    MvpPresenter<CarSelectionView>() {

    /**
     * getCart runs on the first read of requestParams, and later reads get the same cached
     * profile.
     */
    private val profileLazy = lazy { profileRepository.getCart() }

    /** The profile the accessible cars request is made for. */
    val requestParams: app.model.Profile get() = profileLazy.value

}
