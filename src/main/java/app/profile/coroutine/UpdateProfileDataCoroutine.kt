/*
 * Sends edited name and phone values for a profile and, depending on the outcome, either moves the
 * view on or shows a warning or error state. A returned client profile is merged with the profile
 * that was sent and passed to restoreCart. The merged value lives only in a local and is not
 * written back to the presenter. View calls run on presenter.uiDispatcher with viewState cast to
 * ProfileView.
 */
package app.profile.coroutine

import app.model.Profile
import com.calrinor.client.data.network.response.profile.ProfileMapperData
import com.calrinor.client.ui.other.filling_profile.ProfileFillingPresenter
import crash.CrashReporter
import errors.ErrorMessageUtils
import errortext.ErrorText
import kotlinx.coroutines.withContext
import profile.edit.ProfileView
import eventloop.g0_2
import ui.state2.ScreenState
import app.profile.api.updateProfile

/**
 * firstName, lastName and phone may each be null; they are passed unchanged to updateProfile along
 * with profileData.
 */
class UpdateProfileDataCoroutine(
    private val presenter: ProfileFillingPresenter, private val profileData:Profile, private val firstName: String?,
    private val lastName: String?, private val phone: String?
) {

    suspend fun updateProfileData() {
        when (val response = presenter.profileRepository.updateProfile(profileData,firstName, lastName, phone)) {
            is app.response.Result.Success -> {
                val clientProfile = response.data.result?.clientProfile
                // Without a client profile in the reply, no merge or restoreCart happens.
                if (clientProfile != null) {
                val profile= presenter.clientProfileMapper.map(ProfileMapperData(profileData, clientProfile))
                    presenter.profileRepository.restoreCart(profile)
                }
                // startNextActivity is called on every Success, including one that carried no
                // client profile.
                withContext(presenter.uiDispatcher) {
                    (presenter.viewState as ProfileView).startNextActivity()
                }
            }
            is app.response.Result.Warning -> withContext(presenter.uiDispatcher) {
                (presenter.viewState as ProfileView).showScreenState(ScreenState.Warning(ErrorText.getMessage(g0_2.e0, response.info, presenter.context,
                    "context.getString(ErrorU\u2026scription(response.info))")))
            }
            is app.response.Result.Error -> withContext(presenter.uiDispatcher) {
                // The failure is recorded on the UI dispatcher before the error state is shown,
                // whereas restoreCart on the Success path runs before any dispatcher switch.
                CrashReporter.getInstance().recordException(response.throwable)
                (presenter.viewState as ProfileView).showScreenState(ScreenState.Error(ErrorMessageUtils.getMessage(g0_2.e0,
                    response.throwable, presenter.context, "context.getString(ErrorU\u2026tion(response.throwable))")))

            }
        }
    }
}
