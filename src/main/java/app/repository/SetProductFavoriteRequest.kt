/*
 * Sets a product favorite through the client API for the profile's city and client id, with the
 * given tenant id, type and favorite value, and headers from buildHeaders.
 */
package app.repository

import app.model.Profile
import java.util.TreeMap

suspend fun setProductFavoriteRequest(
    instance: ShopRepository,
    profile: Profile,
    headers: TreeMap<String, String>,
    tenantId: String,
    type: String,
    favorite: String
): com.calrinor.client.data.network.response.shop.SetProductFavoriteResponse = instance.clientApi.setProductFavorite(
    headers = buildHeaders(instance, instance.context, profile, headers),
    profile.cityId,
    profile.clientId,
    tenantId,
    type,
    favorite
)
