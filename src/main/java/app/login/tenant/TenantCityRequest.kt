/*
 * Fetches a tenant's city list and, when it is non-empty, syncs routes, stores the mapped cities,
 * fills the tenant settings, saves them to the profile and then tells the view the result. `run`
 * branches on the `Result` returned by `fetchTenantCity`. It switches to `presenter.uiDispatcher`
 * only for view updates, so the repository calls run on the caller's context. The settings fields
 * are set before `saveProfile` so the saved profile carries them. Success is shown before
 * `loadData` and `saveTenantSettings` run.
 */
package app.login.tenant

import app.common.Mapper
import app.model.Profile
import app.response.Result
import com.calrinor.client.data.network.response.tenant.CityListItem
import com.calrinor.client.ui.login.profile.LoginProfilePresenter
import kotlinx.coroutines.withContext
import ui.state2.ScreenState
import errors.ErrorUtils
import app.client.repository.fetchTenantCity
import app.client.repository.syncRoutes
import app.client.repository.saveRoutes

class TenantCityRequest(
    private val presenter: LoginProfilePresenter,
    private val tenant: Profile,
    private val tenantId: String,
    private val tenantRegion: String,
    private val tenantName: String,
    private val messageProvider: (Int) -> String
) {

    suspend fun run() {
        // A Result.Error prints its stack trace and is shown as a warning, as a server warning is.
        when (val response = presenter.tenantRepository.fetchTenantCity(tenant)) {
            is Result.Success -> {
                val included = response.data.result.cityList
                if (included.isNotEmpty()) {
                    presenter.tenantRepository.syncRoutes()
                    // the list is only used when every entry is a CityListItem
                    @Suppress("UNCHECKED_CAST")
                    val cities = if (included.all { it is CityListItem }) included as List<CityListItem> else null
                    val routes = Mapper.mapList(presenter.tenantCityToCityMapper, cities ?: emptyList())
                    presenter.tenantRepository.saveRoutes(routes)
                    // The three fields are set on the object `getTenantSettings` returns, and that
                    // same object is passed to `saveProfile` and `saveTenantSettings`.
                    presenter.getTenantSettings().appId = tenantName
                    presenter.getTenantSettings().apiKey = tenantRegion
                    presenter.getTenantSettings().tenantId = tenantId
                    presenter.profileRepository.saveProfile(presenter.getTenantSettings())
                    withContext(presenter.uiDispatcher) {
                        presenter.viewState.showScreenState(ScreenState.Success())
                    }
                    presenter.loadData()
                    presenter.saveTenantSettings(presenter.getTenantSettings())
                } else withContext(presenter.uiDispatcher) {
                    presenter.viewState.showScreenState(ScreenState.Success(0))
                }
            }
            is Result.Warning -> withContext(presenter.uiDispatcher) {
                // `messageProvider` turns the integer from `ErrorUtils` into the text shown in the
                // warning.
                presenter.viewState.showScreenState(ScreenState.Warning(messageProvider(ErrorUtils.getErrorDescription(response.info))))
            }
            is Result.Error -> {
                response.throwable.printStackTrace()
                withContext(presenter.uiDispatcher) {
                    presenter.viewState.showScreenState(ScreenState.Warning(messageProvider(ErrorUtils.getThrowableDescription(response.throwable))))
                }
            }
        }
    }
}
