/*
 * Decides where login goes once the code is accepted. `onPrepareFinish` does nothing unless
 * `profileCheckEnabled` is true, and it needs `profile` set beforehand. It reads which profile
 * fields are configured as required, checks them against the loaded profile, and picks either the
 * profile-fill code or a shop or taxi navigation action. The result is delivered to the view on
 * the UI dispatcher, as are screen states.
 */
package com.calrinor.client.ui.login.code

import android.content.Context

import app.common.PrefsStore
import app.login.code.LoginCodeView
import app.mapper.AcceptedProfileMapper
import app.model.Profile
import app.profile.api.ClientApi
import app.repository.AuthRepository
import ui.state2.ScreenState
import app.client.repository.ClientRepository

import com.calrinor.client.R

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

import moxy.MvpPresenter
import moxy.presenterScope

class LoginCodePresenter(
    val context: Context,
    @JvmField val profileRepository: ClientApi,
    val loginRepository: AuthRepository,
    val tenantRepository: ClientRepository,
    val preferencesHelper: PrefsStore,
    val acceptedProfileToProfileMapper: AcceptedProfileMapper,
    val IO: CoroutineDispatcher = Dispatchers.IO,
    val UI: CoroutineDispatcher = Dispatchers.Main
) : MvpPresenter<LoginCodeView>() {
    @JvmField val ioDispatcher: CoroutineDispatcher = IO
    val uiDispatcher: CoroutineDispatcher get() = UI

    var profileCheckEnabled = false
    lateinit var profile: Profile

    fun onPrepareFinish() {
        if (profileCheckEnabled) {
            val showingSplitProfileFields = try {
                val filingProfileFields = preferencesHelper.getString("FILING_PROFILE_FIELDS")
                // Drops the first and last characters, so a value like "[name,email]" becomes
                // "name,email"; values shorter than two characters throw and give an empty list.
                val showingProfileFields = filingProfileFields.substring(
                  startIndex = 1, endIndex = filingProfileFields.length - 1)

                // Entries are not trimmed, so " email" with a leading space would not match below.
                showingProfileFields.split(",").toTypedArray()
            } catch (e: StringIndexOutOfBoundsException) {
                arrayOf<String>()
            }

            val shouldName    = showingSplitProfileFields.contains("name")
            val shouldLastName = showingSplitProfileFields.contains("last_name")
            val shouldEmail    = showingSplitProfileFields.contains("email")

            // True when any required field is empty: with name and email required, name "Ann" and
            // email "" makes it true; with no required fields it is always false.
            val isIncorrect = !((profile.name.length != 0 || !shouldName) &&
                                    (profile.surname.length != 0 || !shouldLastName) &&
                                    (profile.email.length != 0 || !shouldEmail))

            presenterScope.launch(UI) {
                // The profile-fill code is chosen only when filling is required by settings and
                // the profile is incomplete.
                val type = if (preferencesHelper.getBoolean("REQUIRE_FILING_PROFILE") && isIncorrect) {
                    // The profile has to be filled in first
                    568
                } else {
                    // Any value other than "shop" leads to the taxi action.
                    if (preferencesHelper.getString("PREF_FIRST_SCREEN") == "shop") {
                        R.id.action_nav_code_to_mainActivityProvider
                    } else {
                        R.id.action_nav_code_to_mainActivityTaxi
                    }
                }
                viewState.onAccept(type)
            }
        }
    }

    fun showScreenState(screenState: ScreenState): Job =
        presenterScope.launch(UI) { viewState.showScreenState(screenState) }
}
