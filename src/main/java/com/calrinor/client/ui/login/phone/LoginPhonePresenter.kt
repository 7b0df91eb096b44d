/*
 * Handles the phone-entry login step. sendPhone first shows a loading state, then asks the auth
 * repository on the IO dispatcher to request an SMS code for the number and the held profile. It
 * maps the Success, Warning or Error result to screen states and navigation. The profile comes
 * from profileRepository.cart in onFirstViewAttach, so sendPhone and currentUser must not run
 * before the first view attaches. View calls are posted on the UI dispatcher through
 * presenterScope.
 */
package com.calrinor.client.ui.login.phone

import android.content.Context
import app.profile.api.ClientApi
import auth.phone.PhoneView
import com.calrinor.client.R
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import app.model.Profile
import moxy.MvpPresenter
import moxy.presenterScope
import app.repository.AuthRepository
import app.response.Result
import ui.state2.ScreenState
import errors.ErrorUtils
import app.profile.api.selectAddress
import auth.phone.fetchProfile
import app.repository.requestSmsCode

/**
 * IO and UI default to Dispatchers.IO and Dispatchers.Main, and every launch in this class uses
 * whichever dispatchers were passed.
 */
class LoginPhonePresenter(
    private val context: Context,
    private val loginRepository: AuthRepository,
    val profileRepository: ClientApi,
    private val IO: CoroutineDispatcher = Dispatchers.IO,
    private val UI: CoroutineDispatcher = Dispatchers.Main
) : MvpPresenter<PhoneView>() {

    lateinit var profile: Profile

    val clientApi: ClientApi get() = profileRepository
    val dispatcher: CoroutineDispatcher get() = IO
    val uiDispatcher: CoroutineDispatcher get() = UI

    fun loadProfile(tryRefresh: Boolean) { loadProfile(this, tryRefresh) }
    fun currentUser(): Profile = profile

    fun sendPhone(phone: String) {
        showScreenState(ScreenState.Loading.INSTANCE)

        presenterScope.launch(IO) {
            when (val response = loginRepository.requestSmsCode(
                    phone = phone,
                    profile = profile)) {
                is Result.Success -> {
                    val result = response.data.result

                    // The phone is stored on the shared profile and passed to selectAddress before
                    // navigation, so the code screen starts with it set.
                    profile.setPhone(phone)
                    profileRepository.selectAddress(
                            profileId = profile.profileId,
                            name = phone)

                    // A null result or null waitSeconds gives 0, so the later ?: 0 never applies
                    // because this value is never null.
                    val waitSeconds: Int? = result?.waitSeconds ?: 0
                    presenterScope.launch(UI) {
                        viewState.onAccept(R.id.action_nav_phone_to_nav_code, waitSeconds ?: 0)
                    }
                    showScreenState(ScreenState.Success())
                }
                is Result.Warning -> {
                    // The text is resolved before branching, but only the EXCEEDED_SMS_LIMIT and
                    // else branches use warning.
                    val errorText = context.getString(ErrorUtils.getErrorDescription(response.info))

                    val warning = ScreenState.Warning(errorText)

                    // A too-early resend shows a wait message, the SMS limit still navigates to
                    // the code screen with a 0 wait, method or internal errors show a generic
                    // error, and any other info shows the mapped warning.
                    when (response.info) {
                        "YOU_CAN_NOT_SEND_SMS_YET" -> {
                            val res = response.response
                            // Falls back to 60 seconds when the server sends no wait time
                            val waitTime = res?.result?.waitSeconds ?: 60

                            // For example, a waitSeconds of 30 is formatted into
                            // error_cannot_send_sms as 30.
                            val message = context.getString(
                                    R.string.error_cannot_send_sms,
                                    waitTime)

                            showScreenState(ScreenState.Warning(message))
                        }
                        "EXCEEDED_SMS_LIMIT" -> {
                            // This repeats the success-path profile update, so the code screen is
                            // reached with this phone while the limit warning is shown.
                            profile.setPhone(phone)
                            profileRepository.selectAddress(
                                    profileId = profile.profileId,
                                    name = phone)

                            presenterScope.launch(UI) {
                                viewState.onAccept(R.id.action_nav_phone_to_nav_code, 0)
                            }
                            showScreenState(warning)
                        }
                        "METHOD_NOT_FOUND", "INTERNAL_ERROR" -> {
                            showScreenState(ScreenState.Error())
                        }
                        else -> {
                            showScreenState(warning)
                        }
                    }
                }
                is Result.Error -> {
                    // Thrown failures are logged and then shown as a Warning with mapped text, not
                    // as ScreenState.Error.
                    ErrorUtils.logError(response.throwable)
                    val errorText = context.getString(ErrorUtils.getErrorDescription(response.throwable))

                    showScreenState(ScreenState.Warning(errorText))
                }
            }
        }
    }

    /**
     * Returns the Job so callers can wait on or cancel the view update.
     */
    fun showScreenState(screenState: ScreenState): Job = presenterScope.launch(UI) {
        viewState.showScreenState(screenState)
    }

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        // onFirstViewAttach runs once per presenter, so later reattachments keep this same profile
        // instance.
        profile = profileRepository.cart
    }

    companion object {
        @JvmStatic
        fun loadProfile(
                presenter: LoginPhonePresenter,
                tryRefresh: Boolean
        ) {
            // Runs in the presenter's scope, so the fetch ends with the presenter, and it always
            // passes false as the first argument.
            presenter.presenterScope.launch(presenter.IO) {
                presenter.fetchProfile(false, tryRefresh)
            }
        }

    }
}
