package app.provider2

import com.calrinor.client.ui.main.provider.MainProviderPresenter

class TariffListDeferredCoroutine(private val presenter: MainProviderPresenter) {

    /**
     * The three repository calls run one after another in this order.
     */
    suspend fun run() {
        presenter.tenantRepository.refreshRoutes()
        presenter.tenantRepository.syncAll()
        presenter.tenantRepository.refreshData()
    }
}
