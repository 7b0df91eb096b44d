/*
 * Requests specializations from the client API for the profile's city and the given id and
 * category id, with headers that buildHeaders derives from the repository, its context, the
 * profile and the passed map.
 */
package app.repository

import app.model.Profile
import java.util.TreeMap

suspend fun specializationListRequest(
    instance: ShopRepository,
    profile: Profile,
    headers: TreeMap<String, String>,
    id: String,
    categoryId: String
): com.calrinor.client.data.network.response.shop.SpecializationResponse = instance.clientApi.getSpecializations(
    headers = buildHeaders(instance, instance.context, profile, headers),
    profile.cityId,
    id,
    categoryId
)
