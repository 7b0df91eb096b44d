/*
 * Fetches the tenant city list for a profile, then syncs routes and saves routes mapped from the
 * cities. It then writes three keys into profileData on uiDispatcher, saves the cart and shows
 * success. After that it reloads the profile and settings. An empty list shows Success(0) and
 * stops before any syncing. Errors and warnings end in a warning state.
 */
package profile2

import app.model.Profile
import app.response.Result
import com.calrinor.client.data.network.response.tenant.CityListItem
import com.calrinor.client.data.network.response.tenant.TenantCityResult
import com.calrinor.client.ui.profile.ProfilePresenter
import kotlinx.coroutines.withContext
import ui.state2.ScreenState
import errors.ErrorUtils
import app.client.repository.fetchTenantCity
import app.client.repository.syncRoutes
import app.client.repository.saveRoutes

suspend fun ProfilePresenter.tenantCityRequest(profile: Profile, regionKey: String,
                                               cityKey: String, districtKey: String) {

    when(val response = tenantRepository.fetchTenantCity(profile)) {
        is Result.Success<*> -> {

            val resultList = (response.data as TenantCityResult).result.cityList

            // An empty list leaves routes and profile keys unchanged.
            if (resultList.isEmpty()) {

                withContext(uiDispatcher) {
                    viewState.showScreenState(ScreenState.Success(0))
                }
                return
            }

            tenantRepository.syncRoutes()

            // If even one element is not a CityListItem, the whole list is dropped and an empty
            // list is mapped and saved.
            val cityList = when {
                resultList.all { it is CityListItem } ->
                    resultList as List<CityListItem>
                else -> listOf()
            }

            val routeList = tenantCityToCityMapper.mapList(cityList)
            tenantRepository.saveRoutes(list = routeList)

            withContext(uiDispatcher) {
                // districtKey goes to tenantId, cityKey to apiKey and regionKey to appId; for
                // example, cityKey "x" ends up in apiKey.
                profileData.tenantId = districtKey
                profileData.apiKey = cityKey
                profileData.appId = regionKey

                viewState.showProfile(profileData)
                // This runs after the three keys are set, so the saved cart carries them.
                profileRepository.saveCart(profileData)
                viewState.showScreenState(ScreenState.Success())
            }

            // These reloads run after the UI block, outside the uiDispatcher context.
            loadProfile()
            ProfilePresenter.loadSettings(this, profileData)
        }
        is Result.Error -> {
            // An error is shown to the user as a warning state.
            response.throwable.printStackTrace()
            // There is no return here, but this branch is not last, and control still leaves the
            // function after the when.
            withContext(uiDispatcher) {
                viewState.showScreenState(ScreenState.Warning(
                    context.getString(ErrorUtils.getThrowableDescription(response.throwable))))
            }
        }
        is Result.Warning -> {
            withContext(uiDispatcher) {
            viewState.showScreenState(ScreenState.Warning(
                context.getString(ErrorUtils.getTextDescription(response.info))))
            }
            return
        }
    }
}
