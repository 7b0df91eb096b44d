/*
 * Refreshes a checkout's client balances for the selected provider address and position, then
 * reloads cart items and the profile and reports the outcome to the view. The fetch and repository
 * calls run on the caller's dispatcher, and only the view updates switch to the main thread.
 * Errors are recorded to Crashlytics, and nothing is shown to the user.
 */
package app.shop.checkout

import app.model3.ProviderAddress
import app.response.Result
import app.profile.api.fetchBalances
import app.profile.api.fetchCartItems
import app.profile.api.loadAddresses
import ui.state2.ScreenState
import com.calrinor.client.ui.shop.checkout.ShopCheckoutPresenter
import com.google.firebase.crashlytics.FirebaseCrashlytics
import errortext.ErrorText
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun clientBalanceRequest(presenter: ShopCheckoutPresenter) {
    val address = ProviderAddress(
        presenter.providerId,
        presenter.order.providerAddressId!!,
        presenter.tariff.positionId
    )
    when (val result = presenter.clientApi.fetchBalances(presenter.profile, address)) {
        is Result.Success -> {
            val routes = presenter.clientRepository.getAllRoutes()
            presenter.clientApi.fetchCartItems(presenter.profile, routes, emptyList(), result.data)
            // Replaces the presenter's profile, so later reads see the reloaded one.
            presenter.profile = presenter.clientApi.loadAddresses()
            withContext(Dispatchers.Main) {
                presenter.viewState.showBonusUpdateState(ScreenState.Success())
            }
        }

        is Result.Warning -> {
            withContext(Dispatchers.Main) {
                presenter.viewState.showScreenState(
                    ScreenState.Warning(
                        presenter.getStringOrArgs(
                            ErrorText.format(result.info),
                            null
                        )
                    )
                )
            }
        }

        is Result.Error -> FirebaseCrashlytics.getInstance().recordException(result.throwable)
    }
}
