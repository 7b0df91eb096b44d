/*
 * Fetches a provider item through ShopRepository's client API, sending buildParams output for the
 * profile and cityCode plus the client id, it and address.
 */
package app.repository

import app.model.Profile
import java.util.TreeMap

class GetItem(
    private val repository: ShopRepository,
    private val profile: Profile,
    private val cityCode: TreeMap<String, String>,
    private val it: String,
    private val address: String,
) {

    suspend operator fun invoke() = with(repository) {
        clientApi.getProviderItem(
            buildParams(context, profile, cityCode),
            profile.clientId,
            it,
            address
        )
    }
}
