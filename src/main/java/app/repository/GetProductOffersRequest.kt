/*
 * Requests product offers through ShopRepository's client API using buildParams for the profile
 * and cityCode, then it, the profile's city id, address and phone, in that order.
 */
package app.repository

import app.model.Profile
import java.util.TreeMap

class GetProductOffersRequest(
    private val repository: ShopRepository,
    private val profile: Profile,
    private val cityCode: TreeMap<String, String>,
    private val it: String,
    private val address: String,
    private val phone: String,
) {

    suspend operator fun invoke() = with(repository) {
        clientApi.getProductOffers(
            buildParams(context, profile, cityCode),
            it,
            profile.cityId,
            address,
            phone
        )
    }
}
