/*
 * Fetches the client profile through the presenter's repository and merges the returned client
 * profile into the presenter's profileData, then restores the cart from the merged data. A warning
 * or an error shows a screen state on uiDispatcher and returns early, and an error is also passed
 * to CrashReporter. Only the Success branch reaches the final UI block, which logs analytics and
 * shows the profile.
 */
package profile2

import app.analytics.AnalyticsLogger
import app.response.Result
import crash.CrashReporter
import com.calrinor.client.data.network.response.ClientProfileResponse
import com.calrinor.client.data.network.response.profile.ProfileMapperData
import com.calrinor.client.ui.profile.ProfilePresenter
import kotlinx.coroutines.withContext
import ui.state2.ScreenState
import errors.ErrorUtils
import app.profile.api.fetchProfileDetails

suspend fun ProfilePresenter.clientProfileRequest() {

    val response = profileRepository.fetchProfileDetails(profileData = profileData)
    when(response) {
        is Result.Success<*> -> {
            // The cast assumes Success data is a ClientProfileResponse; any other type throws
            // ClassCastException.
            val result = (response.data as ClientProfileResponse).result
            // If result or clientProfile is null, profileData keeps its old value, yet the success
            // UI block below still runs and shows it.
            result?.clientProfile?.let {
                profileData = clientProfileMapper.map(
                    ProfileMapperData(
                        profileData,
                        it
                    )
                )
                // This runs after the reassignment, so the cart is restored from the merged
                // profile.
                profileRepository.restoreCart(profileData)
            }
        }
        is Result.Warning -> {
            withContext(context = uiDispatcher) {
            viewState.showScreenState(ScreenState.Warning(
                context.getString(ErrorUtils.getTextDescription(response.info))))
            }
            // Returning here skips the success block after the when.
            return
        }
        is Result.Error -> {
            withContext(context = uiDispatcher) {
            CrashReporter.getInstance().report(response.throwable)
            viewState.showScreenState(ScreenState.Error(
                context.getString(ErrorUtils.getThrowableDescription(response.throwable))))
            }
            return
        }
    }
    withContext(context = uiDispatcher) {
        AnalyticsLogger.logProfile(context, profileData)
        viewState.showProfile(profileData)
        viewState.showScreenState(ScreenState.Success())
    }
}
