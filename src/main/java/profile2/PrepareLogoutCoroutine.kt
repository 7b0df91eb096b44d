package profile2

import com.calrinor.client.ui.profile.ProfilePresenter

/**
 * Runs sequentially; the session is cleared only after both earlier calls return.
 */
suspend fun ProfilePresenter.prepareLogout() {
    orderRepository.loadCurrentWorker()
    tenantRepository.refreshAll()
    profileRepository.clearSession()
}
