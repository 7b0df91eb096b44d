/*
 * Saves an edited profile: the view is set to loading, the profile and optional photo file are
 * uploaded on the IO dispatcher, and the returned result picks the next screen state. On success
 * the returned data is mapped into a new profile, stored through restoreCart, and then the view is
 * told about the new photo or the finished update. Warnings and errors become Warning and Error
 * screen states, and every view call is made on the UI dispatcher. Message text comes from the
 * weakly held Activity while it is alive, otherwise from the injected context.
 */
package com.calrinor.client.ui.dialog.profile_edit

import android.app.Activity
import android.content.Context
import com.calrinor.client.R
import com.calrinor.client.data.network.response.profile.ProfileMapperData
import crash.CrashReporter
import app.editor.ScreenView
import java.io.File
import java.lang.ref.WeakReference
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.mapper.ProfileMapper
import app.model.Profile
import moxy.MvpPresenter
import moxy.presenterScope
import app.order5.OrderRepository
import app.profile.api.ClientApi
import app.response.Result
import eventloop.g0_2
import ui.state2.ScreenState
import app.order5.uploadProfilePhoto

class ProfileEditPresenter(
        private val context: Context,
        private val orderRepository: OrderRepository,
        private val profileRepository: ClientApi,
        private val clientProfileMapper: ProfileMapper,
        private val IO: CoroutineDispatcher = Dispatchers.IO,
        private val UI: CoroutineDispatcher = Dispatchers.Main
): MvpPresenter<ScreenView>() {

    /**
     * Held weakly so the presenter does not keep the Activity alive; it is replaced on every
     * update call and read only by resolveString.
     */
    private var activityRef: WeakReference<Activity>? = null

    /**
     * Read from profileRepository.cart on first access and then cached, so later restoreCart calls
     * do not change this value.
     */
    val profileLazy by lazy { profileRepository.cart }

    fun updateProfileRequest(profile: Profile, file: File?, reference: WeakReference<Activity>, updateImage: Boolean) {
        // Stored before the launch so that message lookups in this call's branches use the
        // Activity passed in.
        activityRef = reference
        viewState.showScreenState(ScreenState.Loading.INSTANCE)
        presenterScope.launch(IO) {
            val result = orderRepository.uploadProfilePhoto(profile, file)
            when (result) {
                is Result.Success -> {
                    val profileData = result.data.result
                    val newProfile = profileData?.clientProfile
                    // an update result of 0 is reported as a failed save
                    if (profileData?.updateResult == 0 || newProfile == null) {
                        withContext (UI) {
                            viewState.showScreenState(ScreenState.Warning(resolveString(R.string.error_saving_profile)))
                        }
                        return@launch
                    }

                    val currentProfile = clientProfileMapper.mapProfileData(ProfileMapperData(
                            profile,
                            newProfile
                    ))
                    // The stored profile is replaced on the IO dispatcher before any of the UI
                    // callbacks below run.
                    profileRepository.restoreCart(currentProfile)

                    withContext(UI) {
                        if (updateImage) {
                            // When the returned photo is null, no photo callback is made, but
                            // Success is still shown.
                            newProfile.photo?.let { viewState.onUpdatePhoto(it) }
                        } else viewState.onUpdateCompleted()
                        viewState.showScreenState(ScreenState.Success())
                    }
                }
                is Result.Warning -> {
                    withContext(UI) { viewState.showScreenState(ScreenState.Warning(resolveString(g0_2.e0.I(result.info)))) }
                }
                is Result.Error -> {
                    withContext(UI) {
                        // The throwable is reported on the UI dispatcher before the error state is
                        // shown.
                        CrashReporter.getInstance().report(result.throwable)
                        viewState.showScreenState(ScreenState.Error(resolveString(g0_2.e0.J(result.throwable))))
                    }
                }
            }
        }
    }

    fun resolveString(resource: Int): String {
        val activity = activityRef?.get()
        // Falls back to the injected context when no Activity was set or it has already been
        // collected.
        return (activity ?: context).getString(resource)
    }
}
