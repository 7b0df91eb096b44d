/*
 * Serves pages of a provider's products for one address to Paging 3. load turns the page key into
 * a request with parameters sorted by name, and runs it through the shop repository's safeApiCall.
 * It maps the returned items with BundleMapper, then fills each product's stock from the
 * repository for tariffId. The next and previous keys come from the page number and the response's
 * last page. getRefreshKey picks the key of the page nearest the anchor position.
 */
package data.paging

import androidx.core.os.bundleOf
import androidx.paging.PagingSource
import androidx.paging.PagingState
import app.catalog.Product
import app.common.BundleMapper
import app.model.Profile
import app.repository.GetFavoriteProductList
import app.repository.ShopRepository
import app.response.Result
import app.shop.mapper.ProductItemMapper
import com.calrinor.client.data.network.response.shop.GetProductOffersResponse
import com.calrinor.client.data.network.response.shop.ProductItem
import java.util.Date
import java.util.TreeMap

class PagingSourceProduct(

    val productItemToProductMapper: ProductItemMapper,

    val shopRepository: ShopRepository,

    val addressId: String?,

    val providerId: String,

    val profile: Profile,

    val tariffId: String

) : PagingSource<Int, Product>()
{

    override fun getRefreshKey(state: PagingState<Int, Product>): Int?
    {
        // The key of the page nearest the anchor is taken from its neighbours. For example, a page
        // with prevKey 2 gives 3, and a first page with only nextKey 2 gives 1.
        return state.anchorPosition?.let { anchorPosition ->

            state.closestPageToPosition(anchorPosition)?.let { page ->
                page.prevKey?.plus(1) ?:
                    page.nextKey?.minus(1)
            }
        }
    }

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, Product>
    {
        // Throws IllegalArgumentException from load itself rather than returning LoadResult.Error.
        require(addressId != null) { "Wrong address id" }

        // The first load has no key and starts at page 1, which has no previous key.
        val key = params.key ?: 1
        val prevKey = if(key > 1) (key - 1) else null
        val currentTime = Date().time.toString()
        // Despite its name, this holds the page number sent as "page".
        val pageSize = key.toString()

        // request parameters, ordered by name
        val query = TreeMap<String, String>()
        query["current_time"] = currentTime
        query["address_id"] = addressId
        query["city_id"] = profile.cityId
        query["client_id"] = profile.clientId
        query["provider_id"] = providerId
        query["page"] = pageSize

        val result = shopRepository.safeApiCall(
            dispatcher = shopRepository.dispatcher,
            block = { GetFavoriteProductList(
                shopRepository, profile, query,
                currentTime, addressId, providerId, pageSize
            )() }
        )

        return when(result)
        {
            is Result.Success ->
            {
                val products = (result.data as GetProductOffersResponse).result
                // Without meta, totalPages is 1, so key 1 ends the list.
                val totalPages = products.meta?.lastPage?.toInt() ?: 1

                val bundle = bundleOf("arg_provider_id" to providerId)

                // the items are only used when every element is a ProductItem
                val items = products.items?.takeIf { list -> list.all { it is ProductItem } }

                val mappedProducts = BundleMapper.mapWithSortArgument(productItemToProductMapper,
                    items ?: emptyList(), bundle)

                // Stock is fetched with one repository call per product, in turn, before the page
                // is returned.
                mappedProducts.forEach { product ->
                    product.stock = shopRepository.getProductCount(product.productId, tariffId)
                }

                // For example, with lastPage 3, key 2 gives nextKey 3 and key 3 gives null, which
                // ends appending.
                val nextKey = if(totalPages == key) null else key + 1

                LoadResult.Page(
                    data = mappedProducts,
                    prevKey = prevKey,
                    nextKey = nextKey
                )
            }

            is Result.Error ->
            {
                LoadResult.Error(result.throwable)
            }

            else -> LoadResult.Error(
                Throwable(NullPointerException())
            )
        }
    }
}
