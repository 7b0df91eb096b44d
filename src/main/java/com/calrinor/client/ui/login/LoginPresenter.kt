/*
 * Picks a city for a profile that has none, using the position the activity reports, and saves it
 * through the profile repository.
 */
package com.calrinor.client.ui.login

import android.content.Context
import com.google.android.gms.maps.model.LatLng
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.model.Profile
import moxy.MvpPresenter
import moxy.MvpView
import moxy.presenterScope
import app.order5.OrderRepository
import app.profile.api.ClientApi
import app.client.repository.ClientRepository
import app.media2.CityDetector

class LoginPresenter(
    context: Context,
    private val orderRepository: OrderRepository,
    private val tenantRepository: ClientRepository,
    private val profileRepository: ClientApi,
    private val IO: CoroutineDispatcher = Dispatchers.IO,
    UI: CoroutineDispatcher = Dispatchers.Main
) : MvpPresenter<MvpView>() {

    /**
     * Loaded on first use and kept afterwards; fillCity writes its cityId.
     */
    val profile: Profile by lazy {
        profileRepository.getProfile()
    }
    private val cityRepository: CityDetector by lazy {
        CityDetector(tenantRepository.getCities())
    }

    fun fillCity(lng: LatLng?) {
        // An existing city is never overwritten by a detected one; "0" is a guest's "no city yet".
        if (profile.cityId.isNotEmpty() && profile.cityId != "0") {
            return
        }
        // The lookup runs on the IO dispatcher. When there is no position, or no city contains it,
        // firstCity is used instead.
        presenterScope.launch(IO) {
            val city = lng?.let {
                cityRepository.findCityAt(it.latitude, it.longitude) ?: cityRepository.firstCity()
            } ?: cityRepository.firstCity()
            profile.cityId = city.cityId
            // Called with the profile after its city has been changed.
            profileRepository.clearCart(profile)
        }
    }
}
