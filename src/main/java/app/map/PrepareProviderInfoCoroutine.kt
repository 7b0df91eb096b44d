/*
 * Shows the presenter's provider with its addresses on the UI dispatcher, returns quietly without
 * a provider id, and throws IllegalArgumentException when the lookup finds nothing.
 */
package app.map

import com.calrinor.client.ui.map.MapPresenter
import kotlinx.coroutines.withContext

class PrepareProviderInfoCoroutine(
    private val presenter: MapPresenter
) {

    suspend fun run() {
        val providerId = presenter.providerId ?: return
        val provider = presenter.shopRepository.getProvider(providerId)

        if (provider != null) {
            withContext(presenter.uiDispatcher) { presenter.viewState.showProviderInfo(provider, presenter.addresses, "delivery") }
        } else {
            throw IllegalArgumentException("Cannot find provider")
        }
    }

}
