/*
 * Loads the order tariff for the address's city, then, once that returns, requests the tariff list
 * on the presenter's UI dispatcher.
 */
package app.taxi.main

import app.model.Address
import com.calrinor.client.ui.main.taxi.fragments.MainPresenter
import kotlinx.coroutines.withContext

class CheckOrderAddressTask(
        private val presenter: MainPresenter, private val address: Address
) {
    suspend fun run() {
        presenter.loadOrderTariff(cityId = address.cityId)
        withContext(presenter.uiDispatcher) {
            presenter.requestTariffList()
        }
    }
}
