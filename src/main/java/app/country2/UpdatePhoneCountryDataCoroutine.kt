/*
 * Saves a profile's phone mask and country fields off the main thread, then reports success to the
 * presenter's view.
 */
package app.country2

import app.model.Profile
import com.calrinor.client.ui.other.country.CountryPresenter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import moxy.presenterScope

suspend fun updatePhoneCountryData(presenter: CountryPresenter, profile: Profile) {
    presenter.presenterScope.async(Dispatchers.IO) {
        presenter.profileRepository.updateCard(
            profile.profileId,
            profile.phoneMask,
            profile.country,
            profile.countryCode
        )
    }.await()
    // Reached only after updateCard completes, because await suspends until then and rethrows its
    // failure.
    presenter.viewState.onAction(true)
}
