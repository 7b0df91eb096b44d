/*
 * Runs a product search through the client API with headers from buildHeaders, passing query,
 * category, brand, sort and filter unchanged and the page number as a string.
 */
package app.repository

import app.model.Profile
import java.util.TreeMap

suspend fun searchItemsRequest(
    instance: ShopRepository,
    profile: Profile,
    headers: TreeMap<String, String>,
    query: String,
    category: String,
    brand: String,
    page: Int,
    sort: String,
    filter: String
): com.calrinor.client.data.network.response.shop.SearchProductListResponse = instance.clientApi.searchProducts(
    headers = buildHeaders(instance, instance.context, profile, headers),
    query, category, brand, page.toString(), sort, filter
)
