/*
 * Loads the profile through profileRepository, stores it on the LoginPhonePresenter, then switches
 * to uiDispatcher to show it and optionally init or reset the view.
 */
package auth.phone

import com.calrinor.client.ui.login.phone.LoginPhonePresenter
import kotlinx.coroutines.withContext
import app.profile.api.loadAddresses

/*==========================================================================================
    SUSPEND FUNCTIONS
==========================================================================================*/
suspend fun LoginPhonePresenter.fetchProfile(initView: Boolean, resetView: Boolean)
{
    val profile = profileRepository.loadAddresses()

    this.profile = profile

    // The view calls run on uiDispatcher and read the presenter's profile field, so the assignment
    // above must happen first.
    withContext(uiDispatcher) {
        viewState.showProfile(this@fetchProfile.profile)

        // init and updatePhoneValues run only after showProfile, each only when its flag is true.
        if (initView) {
            viewState.init()
        }

        if (resetView) {
            viewState.updatePhoneValues()
        }
    }
}
