/*
 * Sends a refill request for the given amount and reports the outcome through the presenter's
 * screen state. It sets Loading first, then maps each result branch to a state: a returned URL is
 * shown and marks Success, while a missing URL, an error or a warning each becomes a Warning with
 * a localized message.
 */
package app.calnevo

import com.calrinor.client.R
import com.calrinor.client.ui.dialog.refill_balance.CalneVoPresenter
import kotlinx.coroutines.withContext
import app.response.Result
import ui.state2.ScreenState
import errors.ErrorUtils
import app.client.repository.fetchRefillPersonal

class RefillCoroutine(
    private val presenter: CalneVoPresenter,
    private val amount: String
) {

    suspend fun run() {
        presenter.updateState(ScreenState.Loading.INSTANCE)
        val profile = presenter.getProfile()
        val response = presenter.tenantRepository.fetchRefillPersonal(profile, amount)
        when (response) {
            is Result.Success -> {
                val url = response.data.result?.url
                if (url != null) {
                    // Only this branch switches to the UI dispatcher; the Warning updates below
                    // run on the caller's context.
                    withContext(presenter.uiDispatcher) {
                        presenter.getViewState().showRefillUrl(url)
                        presenter.updateState(ScreenState.Success())
                    }
                } else {
                    val message = presenter.context.getString(R.string.error_internal)
                    presenter.updateState(ScreenState.Warning(message))
                }
            }

            is Result.Error -> {
                val message = presenter.context.getString(ErrorUtils.getDescription(response.throwable))
                presenter.updateState(ScreenState.Warning(message))
            }

            is Result.Warning -> {
                val message = presenter.context.getString(ErrorUtils.getDescription(response.info))
                presenter.updateState(ScreenState.Warning(message))
            }
        }
    }
}
