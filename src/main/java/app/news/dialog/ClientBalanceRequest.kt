/*
 * Fetches the profile's balances and, on success, loads cart items using every tenant route and
 * the fetched balance data, then enables profile checking and finishes preparation on the UI
 * dispatcher. A warning result is shown as a localized warning screen state, and an error result's
 * throwable is printed and sent to the crash reporter.
 */
package app.news.dialog

import errortext.ErrorText
import app.response.Result
import com.google.firebase.crashlytics.FirebaseCrashlytics as CrashReporter
import com.calrinor.client.ui.login.code.LoginCodePresenter
import ui.state2.ScreenState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext
import app.profile.api.fetchBalances
import app.profile.api.fetchCartItems

suspend fun CoroutineScope.clientBalanceRequest(presenter: LoginCodePresenter) {
    val response = presenter.profileRepository.fetchBalances(
        presenter.profile,null
    )
    when (response) {
        is Result.Success -> {
            val routes = presenter.tenantRepository.getAllRoutes()

            // The async block is awaited at once, so the cart fetch completes before
            // profileCheckEnabled is set and onPrepareFinish runs.
            async {
                presenter.profileRepository.fetchCartItems(
                    presenter.profile,
                    routes,
                    emptyList(),
                    response.data
                )
            }.await()

            presenter.profileCheckEnabled = true
            withContext(presenter.uiDispatcher) {
                presenter.onPrepareFinish()
            }
        }
        is Result.Warning -> {
            presenter.showScreenState(
                ScreenState.Warning(
                    presenter.context.getString(ErrorText.getDescription(response.info))
                )
            )
        }
        is Result.Error -> {
            // A null throwable leaves nothing printed or recorded, and no screen state is shown.
            val throwable = response.throwable
            val crashReporter = CrashReporter.getInstance()
            throwable?.printStackTrace()
            if (throwable != null) {
                crashReporter.recordException(throwable)
            }
        }
    }
}
