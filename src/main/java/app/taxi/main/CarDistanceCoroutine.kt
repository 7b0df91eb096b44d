/*
 * After a delay, requests travel durations from the first address to each given car and shows them
 * on the UI dispatcher. Parameters go into a sorted map before signing. The signature,
 * destinations string and origin are then handed to DistanceMatrixRequest, which runs through
 * safeGeoApiCall on the repository's dispatcher. Failures are sent to the crash reporter and leave
 * the view unchanged.
 */
package app.taxi.main

import crash.CrashReporter
import app.media2.RequestSigner
import app.model.Car
import app.model.Profile
import app.repository.DistanceMatrixRequest
import app.response.GeoResult.GeoError
import app.response.GeoResult.GeoSuccess
import com.calrinor.client.ui.main.taxi.fragments.MainPresenter
import java.util.LinkedHashMap
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

internal suspend fun MainPresenter.requestCarDistance(
    delayMillis: Long,
    request: Profile,
    destinations: List<Car>
) {
    delay(delayMillis)
    // addressList must be non-empty, or index 0 throws.
    val origin = addressList[0].toLatLng()
    // "lat,lon" pairs joined with ';'
    val destinationsBuilder = StringBuilder()
        .apply {
            destinations.forEachIndexed { i, car ->
                append("${car.lat},${car.lon}")
                // The separator goes only between entries, so two cars give "1.0,2.0;3.0,4.0".
                if (i < destinations.size - 1) append(";")
            }
        }
    val originsStr = "${origin.latitude},${origin.longitude}"
    // sortedMapOf orders keys alphabetically, and copying into a LinkedHashMap keeps that order
    // for the signer.
    val params = sortedMapOf(
        "city_id" to request.cityId,
        "destinations" to destinationsBuilder.toString(),
        "origins" to originsStr,
        "tenant_id" to request.tenantId,
        "type_app" to "client"
    )
    val sign = RequestSigner.sign(LinkedHashMap(params), request.apiKey)
    when (val result = geoRepository.safeGeoApiCall(
        geoRepository.dispatcher,
        { DistanceMatrixRequest(
            geoRepository, request,
            destinationsBuilder, sign, originsStr
        )() }
    )) {
        is GeoSuccess -> {
            withContext(uiDispatcher) {
                // A car with a null duration is shown as 1.
                viewState.showCarsDuration(
                    ArrayList(result.data.results.map { it.duration ?: 1 })
                )
            }
        }
        is GeoError -> CrashReporter.getInstance().recordException(result.throwable)
    }
}
