/*
 * Loads the profile from ClientApi and passes it to the view once, when the first view attaches.
 */
package com.calrinor.client.ui.dialog.tips_confirmation

import android.content.Context
import app.model.Profile
import app.profile.api.ClientApi
import moxy.MvpPresenter
import tipdialog.ProfileView

class TipsConfirmationPresenter(
    context: Context,
    private val profileRepository: ClientApi
) : MvpPresenter<ProfileView>() {

    /**
     * Set in onFirstViewAttach; reading it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var profile: Profile

    override fun onFirstViewAttach() {
        profile = profileRepository.getCart()
        viewState.showProfile(profile)
    }
}
