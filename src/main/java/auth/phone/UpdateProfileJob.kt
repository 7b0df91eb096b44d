/*
 * Stores the given profile on the presenter, then passes it to profileRepository.restoreCart.
 */
package auth.phone

import app.model.Profile
import com.calrinor.client.ui.login.phone.LoginPhonePresenter

suspend fun LoginPhonePresenter.saveProfile(profile: Profile)
{
    this.profile = profile

    profileRepository.restoreCart(profile)
}
