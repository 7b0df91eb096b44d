/*
 * Loads the profile with its addresses and stores it on the presenter. It then switches to the UI
 * dispatcher so the view handles the new profile.
 */
package app.provider2

import com.calrinor.client.ui.main.provider.MainProviderPresenter
import kotlinx.coroutines.withContext
import app.profile.api.loadAddresses

class PresenterInitCoroutine(private val presenter: MainProviderPresenter) {

    suspend fun run() {
        presenter.profile = presenter.profileRepository.loadAddresses()
        withContext(presenter.uiDispatcher) {
            presenter.viewState.handleProfile()
        }
    }
}
