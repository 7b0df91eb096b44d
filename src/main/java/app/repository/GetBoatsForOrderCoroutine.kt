/*
 * Requests boats for an order at a location and tariff, sending headers signed over params and the
 * coordinates as Double.toString strings.
 */
package app.repository

import app.model.Profile
import app.tariff.Tariff
import com.calrinor.client.data.network.response.base.BaseResponse
import com.google.android.gms.maps.model.LatLng
import java.util.TreeMap

suspend fun BoatRepository.getBoatsForOrderCoroutine(
    node: Profile,
    params: TreeMap<String, String>,
    locale: String?,
    token: String?,
    location: LatLng,
    tariff: Tariff
): BaseResponse = clientApi.getBoatsForOrder(
    buildHeaders(context, node, params),
    locale,
    token,
    location.latitude.toString(),
    location.longitude.toString(),
    tariff.id
)
