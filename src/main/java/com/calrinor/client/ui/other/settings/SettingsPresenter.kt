/*
 * Holds the profile being edited and runs the settings screen's repository work. SaveClickListener
 * persists through setCartSize and, when credentials change, calls updateTenantCity, which starts
 * TenantCityRequestCoroutine on IO in presenterScope. profile is lateinit and is assigned by
 * SettingsActivity.onCreate first.
 */
package com.calrinor.client.ui.other.settings

import android.content.Context
import com.calrinor.client.data.network.response.tenant.SettingsResponse
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.store.DefaultCarrier
import app.mapping.SettingsSaver
import app.model.Profile
import moxy.MvpPresenter
import moxy.presenterScope
import app.response.Result
import app.common.PrefsStore
import app.profile.api.ClientApi
import app.settings2.LogoutResultAction
import app.settings2.SettingsView
import app.settings2.TenantCityRequestCoroutine
import app.client.repository.ClientRepository
import app.profile.api.fetchCards
import app.client.repository.fetchSettings
import app.client.repository.refreshAll
import app.client.repository.refreshRoutes
import app.profile.api.clearSession

class SettingsPresenter(
	val context: Context,
	val tenantRepository: ClientRepository,
	val profileRepository: ClientApi,
	private val preferencesHelper: PrefsStore,
	val tenantCityToCityMapper: DefaultCarrier,
	val IO: CoroutineDispatcher = Dispatchers.IO,
	private val UI: CoroutineDispatcher = Dispatchers.Main,
) : MvpPresenter<SettingsView>()
{
	val uiDispatcher: CoroutineDispatcher get() = UI
	lateinit var profile: Profile
	fun setCartSize(profile: Profile) {
		profileRepository.saveProfile(profile)
		this.profile = profile
	}
	fun updateTenantCity(tenantId: String, apiKey: String, appId: String) {
		// updated is the same object as profile, so the new credentials are in memory before the
		// request runs; nothing is saved to profileRepository here.
		val updated = profile
		updated.tenantId = tenantId
		updated.apiKey = apiKey
		updated.appId = appId
		presenterScope.launch(IO) { TenantCityRequestCoroutine(this@SettingsPresenter, updated, tenantId, apiKey, appId).getTenantCityRequest() }
	}
	suspend fun fetchAndCacheSettings(profile: Profile) {
		val response = tenantRepository.fetchSettings(profile)
		// Only a Success with non-null result and settings is cached; any other outcome is
		// ignored.
		if (response is Result.Success) (response.data as SettingsResponse).result?.settings?.let { settings ->
			SettingsSaver(preferencesHelper, profileRepository, tenantRepository).saveSettings(settings)
		}
	}
	suspend fun loadInitialData() {
		// The four repository calls run in this order on the caller's dispatcher, then
		// LogoutResultAction runs on UI.
		profileRepository.fetchCards(false)
		profileRepository.clearSession()
		tenantRepository.refreshRoutes()
		tenantRepository.refreshAll()
		withContext(UI) { LogoutResultAction(this@SettingsPresenter, null).invoke(this, null) }
	}
}
