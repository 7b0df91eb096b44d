/*
 * As a ProfilePresenter extension, awaits three repository calls in a fixed order: load current
 * worker, refresh all tenants, clear session.
 */
package profile2

import com.calrinor.client.ui.profile.ProfilePresenter
import app.order5.loadCurrentWorker
import app.client.repository.refreshAll
import app.profile.api.clearSession

suspend fun ProfilePresenter.prepareLogout() {
    orderRepository.loadCurrentWorker()
    tenantRepository.refreshAll()
    profileRepository.clearSession()
}
