/*
 * Wraps one favorite-product-list call on ShopRepository's client API, starting from buildParams
 * for the repository context, profile and cityCode, then it, address, the profile's city and
 * client ids, phone and location.
 */
package app.repository

import app.model.Profile
import java.util.TreeMap

class GetFavoriteProductList(
    private val repository: ShopRepository,
    private val profile: Profile,
    private val cityCode: TreeMap<String, String>,
    private val it: String,
    private val address: String,
    private val phone: String,
    private val location: String,
) {

    suspend operator fun invoke() = with(repository) {
        clientApi.getFavoriteProductList(
            buildParams(context, profile, cityCode),
            it,
            address,
            profile.cityId,
            profile.clientId,
            phone,
            location
        )
    }
}
