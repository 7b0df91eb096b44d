/*
 * Deletes the profile through the repository and passes the outcome to the view as a boolean. On
 * success it also clears the local profile and launches a separate coroutine to clear the session
 * and refresh tenant data.
 */
package profile2

import app.response.Result
import com.calrinor.client.data.network.response.profile.DeleteProfileResponse
import com.calrinor.client.ui.profile.ProfilePresenter
import kotlinx.coroutines.launch
import moxy.presenterScope
import app.profile.api.deleteProfile
import app.client.repository.refreshAll
import app.profile.api.clearSession

suspend fun ProfilePresenter.deleteProfile() {

    when (val response = profileRepository.deleteProfile(profileData = profileData)) {
        is Result.Success<*> -> {
            val result = (response.data as DeleteProfileResponse).result
            clearProfile()
            // This is launched, not awaited, so the view gets its result before clearSession and
            // refreshAll finish; those two run in order.
            presenterScope.launch {
                profileRepository.clearSession()
                tenantRepository.refreshAll()
            }
            // On success the server's result is passed through; warnings and errors pass false.
            viewState.onAccountDeleteResult(result)
            return
        }
        is Result.Warning -> {
            viewState.onAccountDeleteResult(false)
            return
        }
        is Result.Error -> {
            viewState.onAccountDeleteResult(false)
            return
        }
    }
}
