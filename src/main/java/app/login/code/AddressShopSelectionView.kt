package app.login.code

import app.client.repository.fetchSettings
import app.mapping.SettingsSaver
import app.response.Result
import com.calrinor.client.data.network.response.tenant.SettingsResponse
import com.calrinor.client.ui.login.code.LoginCodePresenter
import kotlinx.coroutines.withContext

/**
 * After a login in a chosen city: stores the tenant settings for the profile (they hold the
 * required profile fields), then turns on the profile check and lets onPrepareFinish route on.
 */
class AddressShopSelectionView(private val presenter: LoginCodePresenter) {

    suspend fun run() {
        val result = presenter.tenantRepository.fetchSettings(presenter.profile)
        if (result is Result.Success) {
            (result.data as SettingsResponse).result?.settings?.let {
                SettingsSaver(presenter.preferencesHelper, presenter.profileRepository, presenter.tenantRepository).saveSettings(it)
            }
        }
        presenter.profileCheckEnabled = true
        withContext(presenter.uiDispatcher) { presenter.onPrepareFinish() }
    }
}
