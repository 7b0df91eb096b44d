/*
 * Loads the pier's dock for the presenter's view and turns the repository result into screen
 * states. The profile is read first, then the dock request runs on the IO dispatcher, and every
 * view call is switched back to Main. The view always gets Loading first, then exactly one of: the
 * mapped dock followed by Success, a Warning carrying a localized description of the response
 * info, or an Error with the generic internal-error text.
 */
package app.selbefen

import com.calrinor.client.R
import com.calrinor.client.ui.dialog.boats_package.pier.SelbeFenPresenter
import errors.ErrorUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import moxy.presenterScope
import app.response.Result
import app.repository.getDockCoroutine
import ui.state2.ScreenState

internal fun SelbeFenPresenter.loadDock() {
    // Stored on the presenter before the coroutine starts, so the request below uses this freshly
    // read profile.
    profile = profileRepository.getProfile()
    presenterScope.launch(Dispatchers.IO) {
        withContext(Dispatchers.Main) {
            viewState.showScreenState(ScreenState.Loading.INSTANCE)
        }

        when (val response = boatRepository.getDockCoroutine(profile, pierId)) {
            is Result.Success -> {
                val result = response.data.result
                val dock = dockMapper.map(result)

                withContext(Dispatchers.Main) {
                    // The dock is pushed before Success, so the content is already filled when
                    // Success makes it visible.
                    viewState.showDock(dock)
                    viewState.showScreenState(ScreenState.Success())
                }
            }
            is Result.Warning -> {
                withContext(Dispatchers.Main) {
                    viewState.showScreenState(
                        ScreenState.Warning(
                            context.getString(ErrorUtils.getErrorDescription(response.info))
                        )
                    )
                }
            }
            is Result.Error -> {
                // Only the stack trace keeps the cause; the view receives just the generic
                // message.
                response.throwable.printStackTrace()
                withContext(Dispatchers.Main) {
                    viewState.showScreenState(
                        ScreenState.Error(
                            context.getString(R.string.error_internal)
                        )
                    )
                }
            }
        }
    }
}
