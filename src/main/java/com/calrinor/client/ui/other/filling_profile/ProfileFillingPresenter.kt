package com.calrinor.client.ui.other.filling_profile

import android.content.Context
import app.mapper.ProfileMapper
import app.model.Profile
import app.profile.api.ClientApi
import app.profile.coroutine.ProfileRequestCoroutine
import app.profile.coroutine.UpdateProfileDataCoroutine
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlin.jvm.internal.DefaultConstructorMarker
import moxy.MvpPresenter
import moxy.presenterScope
import profile.edit.ProfileView
import ui.state2.ScreenState

/**
 * Loads the client's profile for the required-fields screen and sends what the client filled in.
 */
class ProfileFillingPresenter(
    val context: Context,
    val profileRepository: ClientApi,
    val clientProfileMapper: ProfileMapper,
    val ioDispatcher: CoroutineDispatcher,
    val uiDispatcher: CoroutineDispatcher
) : MvpPresenter<ProfileView>() {

    /**
     * The form the Koin factory (ProfileFillingPresenterFactory) calls: bit 3 of [mask] takes
     * Dispatchers.IO for [ioDispatcher], bit 4 Dispatchers.Main for [uiDispatcher].
     */
    constructor(
        context: Context, profileRepository: ClientApi, clientProfileMapper: ProfileMapper,
        ioDispatcher: CoroutineDispatcher?, uiDispatcher: CoroutineDispatcher?, mask: Int, marker: DefaultConstructorMarker?
    ) : this(
        context, profileRepository, clientProfileMapper,
        if (mask and 8 != 0 || ioDispatcher == null) Dispatchers.IO else ioDispatcher,
        if (mask and 16 != 0 || uiDispatcher == null) Dispatchers.Main else uiDispatcher
    )

    /** Set by profileRequest; reading it before then throws. */
    lateinit var profile: Profile

    fun profileRequest() {
        presenterScope.launch(ioDispatcher) {
            ProfileRequestCoroutine(this@ProfileFillingPresenter).profileRequest()
        }
    }

    /** Sends the fields of one tab; on success the view moves on to the main screen. */
    fun saveProfile(profile: Profile, firstName: String?, lastName: String?, phone: String?) {
        viewState.showScreenState(ScreenState.Loading.INSTANCE)
        presenterScope.launch(ioDispatcher) {
            UpdateProfileDataCoroutine(this@ProfileFillingPresenter, profile, firstName, lastName, phone).updateProfileData()
        }
    }
}
