/*
 * Refreshes tenant data in three suspend calls: routes, then syncAll, then refreshData. Each call
 * waits for the one before it. An exception stops the remaining calls and reaches the caller.
 */
package app.provider2

import com.calrinor.client.ui.main.provider.MainProviderPresenter
import app.client.repository.refreshRoutes
import app.client.repository.syncAll
import app.client.repository.refreshData

class TariffListDeferredCoroutine(private val presenter: MainProviderPresenter) {

    suspend fun run() {
        presenter.tenantRepository.refreshRoutes()
        presenter.tenantRepository.syncAll()
        presenter.tenantRepository.refreshData()
    }
}
