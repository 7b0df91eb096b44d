/*
 * Sends a profile and an optional photo file through orderRepository and turns the returned Result
 * into view updates on the ProfilePresenter. A success is still shown as a warning if updateResult
 * is 0 or no client profile comes back. Otherwise the mapped profile is stored in profileData, the
 * cart is restored and the view is refreshed. Warning and Error results become warning and error
 * screen states, and errors are also recorded in Crashlytics.
 */
package profile2

import errors.ErrorMessageUtils
import errortext.ErrorText
import com.google.firebase.crashlytics.FirebaseCrashlytics
import app.model.Profile
import com.calrinor.client.R
import com.calrinor.client.data.network.response.profile.ProfileMapperData
import com.calrinor.client.ui.profile.ProfilePresenter
import java.io.File
import kotlinx.coroutines.withContext
import eventloop.g0_2
import app.response.Result
import ui.state2.ScreenState
import app.order5.uploadProfilePhoto

suspend fun ProfilePresenter.updateProfileRequest(profile: Profile, file: File?) {
    val result = orderRepository.uploadProfilePhoto(profile, file)
    when (result) {
        is Result.Success -> {
            val profileChangeResult = result.data
            // result may be null, which skips the zero check below and is then caught by the null
            // client profile check.
            val changeProfileResult = profileChangeResult.result
            val newClientProfile = changeProfileResult?.clientProfile

            // An update result of 0 is reported by the server as a failed update
            if (changeProfileResult != null && changeProfileResult.updateResult == 0) {
                val error = context.getString(R.string.error)
                withContext(uiDispatcher) { viewState.showScreenState(ScreenState.Warning(error)) }
                return
            }

            // Uses the same generic error text as the zero case, so the view cannot tell the two
            // apart.
            if (newClientProfile == null) {
                val error = context.getString(R.string.error)
                withContext(uiDispatcher) { viewState.showScreenState(ScreenState.Warning(error)) }
                return
            }

            // Merges the submitted profile with the server's client profile, and the result
            // replaces the presenter's profileData before the view reads it.
            profileData =
                    clientProfileMapper.mapProfileData(ProfileMapperData(profile, newClientProfile))

            profileRepository.restoreCart(profile)
            // All viewState calls in this function run inside withContext(uiDispatcher).
            withContext(uiDispatcher) {
                viewState.showProfile(profileData)
                profileRepository.getCartSize(profileData)
                viewState.showScreenState(ScreenState.Success())
                viewState.showScreenState(ScreenState.Success())
            }
        }
        is Result.Warning<*> -> {
            withContext(uiDispatcher) {
                // Builds the warning text from result.info, with the last string argument passed
                // in unchanged.
                val error = ErrorText.describeInfo(
                        g0_2.e0,
                        result.info,
                        context,
                        "context.getString(ErrorU\u2026scription(response.info))"
                )
                viewState.showScreenState(ScreenState.Warning(error))
            }
        }
        is Result.Error -> {
            withContext(uiDispatcher) {
                // The exception is recorded before the message is built, so the Crashlytics report
                // does not depend on how the message is built.
                FirebaseCrashlytics.getInstance().recordException(result.throwable)
                val error = ErrorMessageUtils.describeThrowable(
                        g0_2.e0,
                        result.throwable,
                        context,
                        "context.getString(ErrorU\u2026tion(response.throwable))"
                )
                viewState.showScreenState(ScreenState.Error(error))
            }
        }
    }
}
