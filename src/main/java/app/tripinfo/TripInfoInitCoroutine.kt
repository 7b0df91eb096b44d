/*
 * Loads the profile first because loadTripInfo is passed it, and calls refreshTripInfo for account
 * types outside AccountType.types. Then, on uiDispatcher, it requests trip info with a result
 * callback and notifies the view.
 */
package app.tripinfo

import constants.AccountType
import com.calrinor.client.ui.trips.info.TripInfoPresenter
import kotlinx.coroutines.withContext
import app.profile.api.loadAddresses

suspend fun TripInfoPresenter.tripInfoInit(tripId: String): Unit {
    profile = profileRepository.loadAddresses()
    if (profile.accountType !in AccountType.types) refreshTripInfo()
    withContext(uiDispatcher) {
        tripRepository.loadTripInfo(tripId, profile, TripInfoResultCallback(this@tripInfoInit))
        (viewState as TripInfoView).onTripInfoRequested()
    }
}
