/*
 * Switches the profile to a city. It writes the city id and currency onto the profile, passes them
 * to the profile repository, fetches cities, then branches on whether the profile is authorized.
 */
package app.taxi.main

import app.model.Profile
import app.model3.City
import com.calrinor.client.ui.main.taxi.fragments.MainPresenter
import kotlinx.coroutines.withContext
import app.profile.api.createCard
import app.profile.api.fetchCartItems

class UpdateProfileCityTask(
        private val profile: Profile,
        private val city: City,
        private val presenter: MainPresenter
) {
    suspend fun run() {
        profile.cityId = city.cityId
        profile.balanceCurrency = city.currency
        presenter.profileRepository.createCard(
                profile.id, city.cityId, city.cityName
        )
        val routes = presenter.tenantRepository.getCities()
        if (!profile.authorized) {
            // Reads the city id just assigned above, so an unauthorized profile with city "0" only
            // selects cash payment and is not shown.
            if (profile.cityId == "0") {
                presenter.selectCashPayment()
            } else {
                presenter.profileRepository.fetchCartItems(profile, routes, emptyList(), null, null)
                withContext(presenter.uiDispatcher) {
                    (presenter.viewState as MainView).showProfile(profile)
                }
            }
        } else {
            presenter.loadClientBalances(routes)
        }
    }
}
