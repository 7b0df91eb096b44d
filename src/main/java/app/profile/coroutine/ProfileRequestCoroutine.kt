/*
 * Loads the client's profile for the filling screen in two network steps and reports the outcome
 * to the view. The address load seeds presenter.profile, which the detail fetch then receives, and
 * a successful reply is merged back into that same shared field and handed to restoreCart. Every
 * view update switches to presenter.uiDispatcher and casts viewState to ProfileView.
 */
package app.profile.coroutine

import com.calrinor.client.data.network.response.profile.ProfileMapperData
import com.calrinor.client.ui.other.filling_profile.ProfileFillingPresenter
import crash.CrashReporter
import errors.ErrorMessageUtils
import errortext.ErrorText
import kotlinx.coroutines.withContext
import profile.edit.ProfileView
import eventloop.g0_2
import ui.state2.ScreenState
import app.profile.api.fetchProfileDetails
import app.profile.api.loadAddresses

/**
 * Holds no state of its own; all reads and writes go through the presenter passed in.
 */
class ProfileRequestCoroutine(val presenter: ProfileFillingPresenter) {

    suspend fun profileRequest() {
        // Must run before the fetch below, because fetchProfileDetails is given the profile this
        // call stores.
        presenter.profile = presenter.profileRepository.loadAddresses()
        when (val response = presenter.profileRepository.fetchProfileDetails(presenter.profile)) {
            is app.response.Result.Success -> {
                // A Success can still carry no clientProfile; then mapping and restoreCart are
                // skipped and the address-loaded profile is kept as is.
                val profile = response.data.result?.clientProfile
                if (profile != null) {
                    // Replaces the shared profile with the mapper's merge of the loaded profile
                    // and the server's client profile, so later readers of presenter.profile see
                    // the merged value.
                    presenter.profile = presenter.clientProfileMapper.map(ProfileMapperData(presenter.profile, profile))
                    presenter.profileRepository.restoreCart(presenter.profile)
                }

                // Runs whether or not a client profile came back, so the view shows whatever
                // presenter.profile holds at this point.
                withContext(presenter.uiDispatcher) {
                    (presenter.viewState as ProfileView).apply {
                        showProfile()
                        hideFullscreen()
                    }
                }
            }

            is app.response.Result.Warning -> withContext(presenter.uiDispatcher) {
                (presenter.viewState as ProfileView).apply {
                    // All three branches call hideFullscreen, so the fullscreen view is dismissed
                    // on every outcome.
                    hideFullscreen()
                    showScreenState(
                        ScreenState.Warning(
                            ErrorText.getMessage(
                                g0_2.e0, response.info, presenter.context,
                                "context.getString(ErrorU\u2026scription(response.info))"
                            )
                        )
                    )
                }
            }

            is app.response.Result.Error -> withContext(presenter.uiDispatcher) {
                (presenter.viewState as ProfileView).apply {
                    hideFullscreen()
                    // The throwable is sent to the crash reporter before the error state is built
                    // from that same throwable.
                    CrashReporter.getInstance().recordException(response.throwable)
                    showScreenState(
                        ScreenState.Error(
                            ErrorMessageUtils.getMessage(
                                g0_2.e0, response.throwable, presenter.context,
                                "context.getString(ErrorU\u2026tion(response.throwable))"
                            )
                        )
                    )
                }
            }
        }
    }
}
