/*
 * Fetches a specialization page from the client API for the profile's city and the given category
 * and phone, with headers merged through buildHeaders using the repository and its context.
 */
package app.repository

import app.model.Profile
import java.util.TreeMap

suspend fun getSpecializationListRequest(
    instance: ShopRepository,
    profile: Profile,
    headers: TreeMap<String, String>,
    categoryId: String,
    phone: String
): com.calrinor.client.data.network.response.shop.SpecializationResponse = instance.clientApi.getSpecializationPage(
    headers = buildHeaders(instance, instance.context, profile, headers),
    profile.cityId,
    categoryId,
    phone
)
