package app.taxi.actions

import app.profile.api.loadAddresses
import kotlinx.coroutines.CoroutineScope

suspend fun prepareFirstCityLocation(viewModel: MainTaxiViewModel) {
    val cities = viewModel.tenantRepository.getAllRoutes()
    // With no cities, location and profile state stay unchanged.
    if (cities.isEmpty()) {
        return
    }
    // Only the first city is used, so list order decides it.
    val city = cities.first()
    val profileRepository = viewModel.profileRepository
    val profile = profileRepository.loadAddresses()
    profile.cityId = city.cityId
    // Posted, as this runs on a background dispatcher after a refused permission.
    viewModel.locationState.postValue(city.toLatLng())
    viewModel.profileState.postValue(profile)
}

/** The coroutine body the dialog launches: [prepareFirstCityLocation] for [viewModel]. */
fun prepareFirstCityLocationBlock(viewModel: MainTaxiViewModel): suspend CoroutineScope.() -> Unit = { prepareFirstCityLocation(viewModel) }
