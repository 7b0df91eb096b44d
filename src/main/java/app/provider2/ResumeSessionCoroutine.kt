/*
 * Refreshes presenter state when the session resumes. It reloads the profile, flags a pending
 * address if the city changed, stores the profile and resolves the order address. On the UI
 * dispatcher it then either resets the provider address, clears the tariff's cart and reloads
 * products for the current city, or only refreshes the product list. Either way, the view then
 * handles the profile.
 */
package app.provider2

import logging.Logger2
import com.calrinor.client.ui.main.provider.MainProviderPresenter
import kotlinx.coroutines.withContext
import app.profile.api.loadAddresses

class ResumeSessionCoroutine(
    private val presenter: MainProviderPresenter,
    private val forceRefresh: Boolean,
    private val shouldShowMapLoaded: Boolean,
) {

    suspend fun run() {
        val profile = presenter.profileRepository.loadAddresses()

        // city changed since the last session
        if (presenter.profile != null && profile.cityId != presenter.getProfile().cityId) {
            presenter.addressPending = true
        }

        presenter.profile = profile

        presenter.resolveOrderAddress(forceRefresh)

        withContext(presenter.uiDispatcher) {

            // addressPending is not reset here, so a flag set earlier keeps forcing this reset
            // path.
            if (presenter.addressPending || shouldShowMapLoaded) {
                presenter.updateProviderAddress(null)

                val tariffId = presenter.tariffId
                if (tariffId != null) {
                    presenter.clearCartForProvider(tariffId)
                }

                val latLng = presenter.getCurrentCity()?.toLatLng()
                presenter.reloadProducts(latLng, false)
            } else {
                val tariffId = presenter.tariffId
                if (tariffId != null) {
                    presenter.viewState.updateProductList(tariffId)
                } else {
                    Logger2.e("Tariff id is null")
                    // With no tariff there is no product list to refresh, so only the bottom
                    // container is updated with false.
                    presenter.viewState.updateBottomContainer(false)
                }
            }

            presenter.viewState.handleProfile()
        }
    }
}
