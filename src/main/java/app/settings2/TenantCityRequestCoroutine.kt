/*
 * Fetches the city list for a tenant profile. On success it stores the cities as routes, applies
 * the tenant ID, API key and app ID to the profile, and reloads presenter data. The three strings
 * are applied only after a non-empty city list comes back. Screen-state updates switch to the
 * presenter's uiDispatcher, while repository calls stay on the caller's context. Warnings and
 * failures end in a Warning screen state, and the profile setters are not called on those paths.
 */
package app.settings2

import app.common.Mapper
import app.model.Profile
import app.response.Result
import com.calrinor.client.data.network.response.tenant.CityListItem
import com.calrinor.client.ui.other.settings.SettingsPresenter
import errortext.ErrorText
import errors.ErrorUtils
import kotlinx.coroutines.withContext
import eventloop.g0_2
import ui.state2.ScreenState
import app.client.repository.fetchTenantCity
import app.client.repository.syncRoutes
import app.client.repository.saveRoutes

class TenantCityRequestCoroutine(
    private val presenter: SettingsPresenter,
    private val request: Profile,
    private val firstValue: String,
    private val secondValue: String,
    private val thirdValue: String,
) {
    suspend fun getTenantCityRequest() {
        val p = request
        val result = presenter.tenantRepository.fetchTenantCity(p)

        when (result) {
            is Result.Success -> {
                val cities = result.data.result.cityList
                // An empty list ends the call with Success(0). The sync, the route save and all
                // profile updates are skipped, so the new values are not applied.
                if (cities.isEmpty()) {
                    withContext(presenter.uiDispatcher) {
                        (presenter.viewState as SettingsView).showScreenState(ScreenState.Success(0))
                    }
                    return
                }
                presenter.tenantRepository.syncRoutes()
                // The list is mapped only when every element is a CityListItem, otherwise nothing is mapped
                val cityItems = cities.takeIf { list -> list.all { it is CityListItem } } ?: emptyList()
                presenter.tenantRepository.saveRoutes(Mapper.mapList(presenter.tenantCityToCityMapper, cityItems))
                // The setters act on the same Profile object that was sent. That object is then
                // saved and becomes the presenter's current profile before the reload calls run.
                request.setTenantId(firstValue)
                request.setApiKey(secondValue)
                request.setAppId(thirdValue)
                presenter.profileRepository.saveProfile(request)
                presenter.profile = request
                presenter.loadInitialData()
                presenter.fetchAndCacheSettings(request)
            }
            is Result.Warning -> {
                withContext(presenter.uiDispatcher) {
                    (presenter.viewState as SettingsView).showScreenState(ScreenState.Warning(
                        ErrorText.errorDescription(g0_2.e0, result.info, presenter.context, "context.getString(ErrorU\u2026scription(response.info))")
                    ))
                }
            }
            is Result.Error -> {
                // A failed request is printed and shown as a warning, as a server warning is.
                result.throwable.printStackTrace()
                withContext(presenter.uiDispatcher) {
                    (presenter.viewState as SettingsView).showScreenState(ScreenState.Warning(
                        presenter.context.getString(ErrorUtils.getThrowableDescription(result.throwable))
                    ))
                }
            }
        }
    }
}
