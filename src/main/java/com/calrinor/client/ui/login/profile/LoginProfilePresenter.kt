/*
 * Presenter for the login profile screen. It reads a profile once through a lazy holder and uses
 * that profile's cityId during construction to look up a route. saveTenantSettings stores settings
 * fetched for a given profile. loadData runs a fixed chain of suspend loads and then shows the
 * success state on the UI dispatcher.
 */
package com.calrinor.client.ui.login.profile

import com.calrinor.client.data.network.response.tenant.SettingsResponse
import app.store.DefaultCarrier
import app.mapping.SettingsSaver
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.model.Profile
import moxy.MvpPresenter
import app.order5.OrderRepository
import app.common.PrefsStore
import app.profile.api.ClientApi
import app.response.Result
import app.login.tenant.ProfileScreenView
import app.repository.ShopRepository
import app.client.repository.ClientRepository
import app.profile.api.fetchCards
import app.client.repository.fetchSettings
import app.order5.loadCurrentWorker
import app.client.repository.refreshAll
import app.client.repository.refreshRoutes
import app.profile.api.clearSession
import ui.state2.ScreenState

class LoginProfilePresenter(
    val shopRepository: ShopRepository,
    val orderRepository: OrderRepository,
    val tenantRepository: ClientRepository,
    @JvmField val profileRepository: ClientApi,
    @JvmField val preferencesHelper: PrefsStore,
    val tenantCityToCityMapper: DefaultCarrier,
    val IO: CoroutineDispatcher = Dispatchers.IO,
    val UI: CoroutineDispatcher = Dispatchers.Main
) : MvpPresenter<ProfileScreenView>() {
    @JvmField val ioDispatcher = IO
    val uiDispatcher: CoroutineDispatcher get() = UI

    /**
     * getProfile runs on the first access only, and every later getTenantSettings call returns
     * that same Profile.
     */
    val tenantSettingsLazy = lazy { profileRepository.getProfile() }
    /**
     * This runs in the constructor and forces the lazy above. It relies on tenantSettingsLazy
     * being declared first, because property initializers run top to bottom and the lazy would not
     * exist yet if this line came earlier.
     */
    @JvmField var tenantState = tenantRepository.getRouteByName(getTenantSettings().cityId)

    suspend fun saveTenantSettings(tokenProfile: Profile) {
        val result = tenantRepository.fetchSettings(tokenProfile)
        // Only a Success result is saved; any other result returns without a change.
        if (result is Result.Success) {
            // Save tenant settings through the preferences helper and repositories
            val settings = (result.data as SettingsResponse).result?.settings ?: return
            SettingsSaver(preferencesHelper, profileRepository, tenantRepository).saveSettings(settings)
        }
    }

    /**
     * Each call is awaited in order, so the view sees Success only after all five finish; an
     * exception from any of them skips the success state.
     */
    suspend fun loadData() {
        profileRepository.fetchCards(false)
        orderRepository.loadCurrentWorker()
        tenantRepository.refreshAll()
        tenantRepository.refreshRoutes()
        profileRepository.clearSession()
        // viewState is touched on the UI dispatcher, whatever dispatcher the loads ran on.
        withContext(UI) {
            viewState.showScreenState(ScreenState.Success())
        }
    }

    fun getTenantSettings(): Profile{
        return tenantSettingsLazy.value
    }
}
