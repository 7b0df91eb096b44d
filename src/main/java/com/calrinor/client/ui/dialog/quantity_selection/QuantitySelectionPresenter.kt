/*
 * Loads the cart profile when the view first attaches and shows it in the profile view.
 */
package com.calrinor.client.ui.dialog.quantity_selection

import android.content.Context
import app.profile.api.ClientApi
import app.model.Profile
import moxy.MvpPresenter
import profile.ProfileView

class QuantitySelectionPresenter(context: Context, profileRepository: ClientApi,) : MvpPresenter<ProfileView>() {

    private val profileRepository = profileRepository
    /**
     * Unset until onFirstViewAttach runs, and reading it before then throws.
     */
    lateinit var profile: Profile

    override fun onFirstViewAttach() {
        profile = profileRepository.getCart()

        viewState.showProfile(profile)
    }

}
