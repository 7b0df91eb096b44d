/*
 * Reads and writes the shop's local dictionary through shopDao, and fetches provider, section and
 * product lists from clientApi. Each network fetch builds a sorted TreeMap of the same parameters
 * it passes to the API, and hands it to buildHeaders with context and profile. The call then runs
 * through safeApiCall on dispatcher, or, for fetchProviderDetails, as an RxJava chain kept in
 * compositeDisposable. Local writes follow one upsert pattern: look the record up by its key, then
 * insert or update. Address searches go through getAddressesWithPolygons, which attaches each
 * address's stored polygons, so delivery-type, nearest-address and polygon lookups all see the
 * same enriched list.
 */
package app.repository

import android.content.Context
import app.api.ApiService
import app.address.Point2
import app.catalog.Additive
import app.catalog.CartItem
import app.catalog.CartItemPromoInfo
import app.catalog.Product
import app.catalog.ProductRemainders
import app.catalog.ProductType
import app.catalog.Provider
import app.catalog.Section
import app.mapper3.DeliveryTypeMapper
import app.model.Profile
import app.model2.ProviderAddress
import app.model2.ProviderAddressPolygon
import app.order4.DeliveryType
import app.response.ApiCallback
import app.response.Result
import app.shop.dao.DictionaryDao
import com.calrinor.client.data.network.response.shop.ProviderItemsResponse
import com.calrinor.client.data.network.response.shop.ProviderSectionResponse
import com.calrinor.client.data.network.response.shop.ProvidersResponse
import com.google.android.gms.maps.model.LatLng
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.ArrayList
import java.util.Date
import java.util.Locale
import java.util.TreeMap
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

class ShopRepository(
    val context: Context,
    val clientApi: ApiService,
    @JvmField val shopDao: DictionaryDao,
    private val deliveryTypeMapper: DeliveryTypeMapper,
    val dispatcher: CoroutineDispatcher = Dispatchers.IO
) : BaseRepositoryImpl() {
    // Names the callers use: api for clientApi, and the signing key, which is the context.
    val api get() = clientApi
    val signKey get() = context

    /**
     * Prefers costWithDiscount and falls back to cost. For example, discount "80" with cost "100"
     * gives 80.0, and both null gives 0.0.
     */
    fun parsePrice(type: ProductType): Double {
        val price = type.costWithDiscount ?: type.cost
        return price?.toDouble() ?: 0.0
    }

    /**
     * For each stored type of the product, a remainder record with count above zero returns true
     * at once, and a type with no record is skipped. For example, types A (no record) and B (count
     * 0) give false, but if A had count 3 the result would be true.
     */
    fun hasDeliveryType(productId: String, addressId: String): Boolean {
        val types = shopDao.listTags(productId) ?: emptyList()
        if (types.isEmpty()) {
            timber.log.Timber.w("Type list of product $productId is empty")
        }
        var hasUnknown = false
        for (type in types) {
            val remainders = findProductDeliveryType(productId, addressId, type.typeId) ?: continue
            if (remainders.count > 0) return true
            hasUnknown = true
        }
        // Available when no type has a remainder record
        return !hasUnknown
    }

    /**
     * True as soon as one address has a non-empty polygons list; an empty input list gives false.
     */
    fun anyAddressHasPolygons(addressList: List<ProviderAddress>): Boolean {
        for (address in addressList) {
            if (address.polygons.isNotEmpty()) return true
        }
        return false
    }

    suspend fun fetchProviderList(
        profile: Profile,
        page: String?,
        providerId: String?,
        specializationId: String?,
        tariffId: String?,
        badgeId: String?
    ): Result<ProvidersResponse> {
        // Taken once, so the header map and the query argument carry the same timestamp.
        val now = Date().time.toString()
        // A TreeMap keeps keys in alphabetical order, so buildHeaders always sees the parameters
        // sorted no matter in which order they are put. Null values such as a null page are stored
        // as entries.
        val headers = TreeMap<String, String?>()
        if (badgeId != null) {
            headers.put("badge_id", badgeId)
        }
        headers.put("city_id", profile.cityId)
        headers.put("current_time", now)
        headers.put("page", page)
        if (providerId != null) {
            headers.put("provider_id", providerId)
        }
        if (specializationId != null) {
            headers.put("specialization_id", specializationId)
        }
        if (tariffId != null) {
            headers.put("tariff_id", tariffId)
        }
        // Every optional id is sent both in the header map, only when non-null, and as a query
        // argument, where it may be null.
        return safeApiCall(dispatcher) {
            clientApi.getProvidersFiltered(
                headers = buildHeaders(context, profile, headers),
                badgeId = badgeId,
                cityId = profile.cityId,
                currentTime = now,
                page = page,
                providerId = providerId,
                specializationId = specializationId,
                tariffId = tariffId
            )
        }
    }

    suspend fun fetchFilteredProducts(
        profile: Profile,
        producerId: String,
        page: Int,
        filter: String?,
        sectionId: String?
    ): Result<com.calrinor.client.data.network.response.shop.SearchProductListResponse> {
        val currentTime = Date().time.toString()
        // Only the filter value "sale_items" turns into the tag "discount"; any other filter,
        // including null, sends no tag.
        val tagIds: String? = if (filter == "sale_items") "discount" else null
        val params = TreeMap<String, String?>()
        // Always null, so "search" is never added to params and the API receives null for it.
        val search: String? = null
        val paramsDeferred = async {
            if (sectionId != null) {
                params.put("section_id", sectionId)
            }
            params.put("current_time", currentTime)
            if (tagIds != null) {
                params.put("tag_ids", tagIds)
            }
            params.put("page", page.toString())
            params.put("provider_id", producerId)
            if (search != null) {
                params.put("search", search)
            }
        }
        // Waiting here ensures params is fully filled before buildHeaders reads it below.
        paramsDeferred.await()

        return safeApiCall(dispatcher) {
            clientApi.searchProducts(
                buildHeaders(context, profile, params),
                sectionId,
                currentTime,
                tagIds,
                page.toString(),
                producerId,
                search
            )
        }
    }

    /**
     * Upsert keyed by promoInfoId: inserts when no stored record matches, otherwise updates the
     * stored one.
     */
    fun upsertCartItem(cartItem: CartItemPromoInfo) {
        val existing = shopDao.getCategoryByName(cartItem.promoInfoId)
        if (existing == null) {
            shopDao.insertCategory(cartItem)
        } else {
            shopDao.updateCategory(cartItem)
        }
    }

    /**
     * productId, sectionId and additiveId must be non-null or the `!!` throws; typeId is passed as
     * it is and may be null.
     */
    fun upsertAdditive(additive: Additive) {
        val existing = shopDao.getAccentByKeys(
            additive.productId!!,
            additive.sectionId!!,
            additive.typeId,
            additive.additiveId!!
        )
        if (existing == null) {
            shopDao.insertAccent(additive)
        } else {
            shopDao.updateAccent(additive)
        }
    }

    /**
     * The two branches return different kinds of value: the result of insertTag, or the Int from
     * updateTag widened to Long.
     */
    fun saveProductType(productType: ProductType): Long {
        val existing = shopDao.getTagByKey(productType.typeId)
        if (existing == null) {
            return shopDao.insertTag(productType)
        } else {
            return shopDao.updateTag(productType).toLong()
        }
    }

    fun upsertProvider(provider: Provider) {
        val existing = shopDao.getNoteByKey(provider.providerId)
        if (existing == null) {
            shopDao.saveNote(provider)
        } else {
            shopDao.updateNote(provider)
        }
    }

    fun upsertAddress(address: ProviderAddress) {
        val existing = shopDao.getLinkByKey(address.addressId)
        if (existing == null) {
            shopDao.saveLink(address)
        } else {
            shopDao.updateLink(address)
        }
    }

    fun upsertPolygon(polygon: ProviderAddressPolygon) {
        val existing = shopDao.getHistoryByPair(polygon.polygonId, polygon.addressId)
        if (existing == null) {
            shopDao.saveHistory(polygon)
        } else {
            shopDao.updateHistory(polygon)
        }
    }

    /**
     * Relies on equals: an existing section is rewritten only when it differs from the new one,
     * and an identical one causes no write.
     */
    fun upsertSection(section: Section) {
        val existing = findSection(section.sectionId)
        if (existing == null) {
            shopDao.saveKanji(section)
            return
        } else if (existing != section) {
            shopDao.updateKanji(section)
            return
        } else {
            timber.log.Timber.d("upsert section not needed")
        }
    }

    /**
     * A non-empty extraInfo is returned unchanged and a null extraInfo gives "". Only an empty
     * extraInfo falls back to period, split at its first hyphen; "09:00-21:00" becomes "09:00 –
     * 21:00". A non-empty period must contain "-", because indexOf returns -1 otherwise and
     * substring(0, -1) throws.
     */
    fun formatWorkTime(address: ProviderAddress): String {
        val extraInfo = address.extraInfo
        if (extraInfo != null) {
            if (extraInfo.isEmpty()) {
                val period = address.period
                if (period.isEmpty()) {
                    return ""
                } else {
                    val startTime = period.substring(0, period.indexOf("-"))
                    val endTime = period.substring(
                        period.indexOf("-") + 1
                    )
                    return "$startTime – $endTime"
                }
            }
        }
        return extraInfo ?: ""
    }

    /**
     * Sums the quantity of every matching stored item; no matches gives 0.
     */
    suspend fun getCartItemCount(productId: String, itemId: String?): Int {
        val list = shopDao.fetchBlocksFor(productId, itemId)
        var count = 0
        for (item in list) {
            count += item.quantity
        }
        return count
    }

    fun getSortedCartItems(tariffId: String): List<CartItem> {
        val list = shopDao.listBlocksByKey(tariffId).orEmpty().filterNotNull()
        for (audioSample in list) {
            shopDao.getCategoryById(audioSample.id)
        }
        // sortedWith is stable, so items with equal position keep the order the DAO returned.
        return list.sortedWith(compareBy { it.position })
    }

    /**
     * Suspending counterpart of getSortedCartItems, with the same ascending order by position.
     */
    suspend fun getCartList(tariffId: String): List<CartItem> {
        val items = shopDao.fetchBlocks(tariffId).filterNotNull()
        for (cartItem in items) {
            shopDao.fetchCategoryById(cartItem.id)
        }
        return items.sortedWith(compareBy { it.position })
    }

    /**
     * Cutlery lines add (totalPrice + own price) times quantity. With totalPrice 10, price 5 and
     * quantity 2, that adds 30.
     */
    fun calculateAdditivesTotal(tariffId: String): Double {
        val items = getSortedCartItems(tariffId)
        var total = 0.0
        for (item in items) {
            if (item.productId == "cutlery") {
                val price = (item.priceWithDiscount ?: item.price)?.toDouble() ?: 0.0
                total += (item.totalPrice.toDouble() + price) * item.quantity
            } else {
                // Each id from this list that resolves to a stored type for the item's product
                // adds (totalPrice + type cost) times quantity, so totalPrice counts once per
                // resolved type. With totalPrice 10, type costs 3 and 4, and quantity 2, the line
                // adds (13 + 14) * 2 = 54. Ids with no stored type add nothing.
                val typeIds: List<String> = aj.a_2.z(item.typeId)
                for (id in typeIds) {
                    val type = findProductTypeForProduct(item.productId, id)
                    if (type != null) {
                        val cost = (type.costWithDiscount ?: type.cost)?.toDouble() ?: 0.0
                        total += (item.totalPrice.toDouble() + cost) * item.quantity
                    }
                }
            }
        }
        return total
    }

    fun findNearestAddress(
        providerId: String,
        latLng: LatLng,
        filterEnabled: Boolean
    ): ProviderAddress? {
        // Returns null only when the provider has no stored addresses.
        val list = getAddressesWithPolygons(providerId)
        if (list.isEmpty()) return null
        // list[0] is the starting candidate. A later address replaces it only when it passes the
        // filter and its ae.v1_2.z value is strictly smaller, so ties keep the earlier one.
        // Missing or unparsable lat/lon are treated as 0.0.
        var nearest = list[0]
        for (i in 1 until list.size) {
            val item = list[i]
            if (!filterEnabled || item.addressEnabled) {
                val itemDist = ae.v1_2.z(
                    item.lat?.toDoubleOrNull() ?: 0.0,
                    item.lon?.toDoubleOrNull() ?: 0.0,
                    latLng.latitude,
                    latLng.longitude
                )
                val nearestDist = ae.v1_2.z(
                    nearest.lat?.toDoubleOrNull() ?: 0.0,
                    nearest.lon?.toDoubleOrNull() ?: 0.0,
                    latLng.latitude,
                    latLng.longitude
                )
                if (itemDist < nearestDist) {
                    nearest = item
                }
            }

        }
        return nearest
    }

    /**
     * Returns null when no product is stored under productId; otherwise its types list is replaced
     * with the stored types, empty when there are none.
     */
    fun getProductWithTypes(productId: String): Product? {
        var product = shopDao.getWordByKey(productId)
        if (product != null) {
            val productId = product.productId
            product.types = shopDao.listTags(productId) ?: emptyList()
        }
        return product
    }

    fun getAvailableDeliveryTypes(providerId: String, addressId: String?): List<String> {
        // A null address id is logged, recorded in Crashlytics as an IllegalArgumentException, and
        // answered with an empty list instead of a lookup.
        if (addressId == null) {
            val message = "Cant check delivery type list. Address id is null"
            val crashReporter = com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance()
            timber.log.Timber.e(message)
            crashReporter.log(message)
            crashReporter.recordException(IllegalArgumentException(message))
            return emptyList()
        }
        val list = getAddressesWithPolygons(providerId)
        val allowedDeliveryTypes = ArrayList<String>()
        for (address in list) {
            if (address.addressId != addressId) continue
            allowedDeliveryTypes.addAll(aj.a_2.z(address.deliveryType))
        }
        // distinct keeps the first occurrence of each value, so duplicates across matching
        // addresses collapse and the order stays stable.
        return allowedDeliveryTypes.distinct()
    }

    fun findAddressIdByPolygon(
        list: List<ProviderAddress>,
        targetAddress: Point2,
        providerId: String
    ): String? {
        // Later matching addresses override earlier ones
        var foundAddressId: String? = null
        for (address in list) {
            // Only addresses whose deliveryType list contains providerId are tested against their
            // polygons. The break leaves just the polygon loop, and continue skips the "not allow"
            // log for these addresses.
            if (aj.a_2.z(address.deliveryType).contains(providerId)) {
                val polygons = address.polygons
                for (polygon in polygons) {
                    val latLng = targetAddress.toLatLng()
                    if (aj.a_2.L(app.geo.GeoPoint(latLng.latitude, latLng.longitude), polygon.polygon)) {
                        timber.log.Timber.d("Set address by polygon: '${address.label}'")
                        foundAddressId = address.addressId
                        break
                    }
                }
                continue
            }
            timber.log.Timber.d("${address.label} is not allow $providerId")
        }
        return foundAddressId
    }

    /**
     * Each returned address has its polygons filled from stored history; a provider with no
     * addresses gives an empty list.
     */
    fun getAddressesWithPolygons(providerId: String): List<ProviderAddress> {
        val addresses = shopDao.listLinks(providerId).orEmpty().filterNotNull()
        for (address in addresses) {
            address.polygons = shopDao.listHistory(address.addressId).orEmpty().filterNotNull()
        }
        return addresses
    }

    /**
     * Returns the first matching polygon in address order, then polygon order, or null when the
     * point falls in none.
     */
    fun findPolygonForAddress(
        providerId: String,
        selectedAddress: Point2
    ): ProviderAddressPolygon? {
        val addresses = getAddressesWithPolygons(providerId)
        val latLng = selectedAddress.toLatLng()
        val customPoint = app.geo.GeoPoint(latLng.latitude, latLng.longitude)
        for (address in addresses) {
            for (audioSample in address.polygons) {
                if (aj.a_2.L(customPoint, audioSample.polygon)) {
                    return audioSample
                }
            }
        }
        return null
    }

    suspend fun fetchProviderItems(
        profile: Profile,
        providerId: String?,
        page: String?
    ): Result<ProviderItemsResponse> {
        val now = Date().time.toString()
        val headers = TreeMap<String, String?>()
        headers.put("current_time", now)
        headers.put("provider_id", providerId)
        // The page argument is sent under the key "section_id".
        if (page != null) {
            headers.put("section_id", page)
        }
        return safeApiCall(dispatcher) {
            clientApi.getProviderItems(
                headers = buildHeaders(context, profile, headers),
                currentTime = now,
                providerId = providerId,
                sectionId = page
            )
        }
    }

    fun fetchProviderDetails(
        profile: Profile,
        page: String,
        providerId: String?,
        tariffId: String?,
        callback: ApiCallback
    ) {
        val currentTime = Date().time.toString()
        val headers = TreeMap<String, String?>()
        headers.put("city_id", profile.cityId)
        headers.put("current_time", currentTime)
        headers.put("page", page)
        if (providerId != null) {
            headers.put("provider_id", providerId)
        }
        if (tariffId != null) {
            headers.put("tariff_id", tariffId)
        }
        // Callbacks run on the main thread because of observeOn. onStart fires at subscription and
        // onLoaded before deliverResult. onFinish fires through doFinally after either
        // deliverResult or onError.
        val disposable = clientApi.getProviders(
            buildHeaders(context, profile, headers, "2.2.12"),
            profile.cityId,
            currentTime,
            page,
            providerId,
            null,
            tariffId
        ).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe {
                callback.onStart()
            }
            .doOnSuccess {
                callback.onLoaded()
            }
            .doFinally {
                callback.onFinish()
            }
            .subscribe(
                { response -> deliverResult(callback, response) },
                { error -> callback.onError(error) }
            )
        // Kept in compositeDisposable so that disposing it cancels a request still in flight.
        compositeDisposable.add(disposable)
    }

    suspend fun fetchProviderSections(
        profile: Profile,
        tariffId: String,
        cuisineId: String?
    ): Result<ProviderSectionResponse> {
        val now = Date().time.toString()
        val headers = TreeMap<String, String?>()
        headers.put("current_time", now)
        // tariffId is sent as "provider_id", and cuisineId, when given, as "type".
        headers.put("provider_id", tariffId)
        if (cuisineId != null) {
            headers.put("type", cuisineId)
        }
        return safeApiCall(dispatcher) {
            clientApi.getProviderSections(
                headers = buildHeaders(context, profile, headers),
                currentTime = now,
                providerId = tariffId,
                type = cuisineId
            )
        }
    }

    fun formatPrice(
        productType: ProductType
    ): String {
        val price = parsePrice(productType)
        // Locale.ENGLISH forces a dot separator and two decimals; a price of 80.0 becomes "80.00".
        return String.format(Locale.ENGLISH, "%.2f", price)
    }

    fun insertCartItem(item: CartItem): Long {
        return shopDao.insertBlock(item)
    }

    suspend fun saveProducts(items: List<Product>) {
        return shopDao.refreshWordList(items.toMutableList())
    }

    fun getItemCountById(typeId: Long): Int {
        return shopDao.countByIdAndKey(typeId)
    }

    fun clearCart() {
        return shopDao.clearAll()
    }

    /**
     * Returns right away; the deletion runs later on dispatcher in the repository's own coroutine
     * scope, so callers must not expect the rows to be gone on return.
     */
    fun deleteCartListAsync(tariffId: String) {
        launch(dispatcher) {
            shopDao.deleteByKey(tariffId)
        }
    }


    /**
     * Unlike deleteCartListAsync, this returns only after the deletion has run.
     */
    suspend fun deleteCartListSuspend(itemId: String) {
        shopDao.deleteByKey(itemId)
    }

    fun clearCache() {
        return shopDao.close()
    }

    fun clearAddressCache() {
        return shopDao.optimize()
    }

    fun clearProductCache() {
        return shopDao.prune()
    }

    fun findTariffItem(productId: String, tariffId: String): CartItem? {
        return shopDao.getBlockByPair(productId, tariffId)
    }

    /**
     * With no sectionId the lookup matches product and type only; otherwise the section must match
     * as well.
     */
    fun findCartItem(productId: String, typeId: String?, sectionId: String?): CartItem? {
        if (sectionId == null) {
            return shopDao.getBlockByPair(productId, typeId)
        } else {
            return shopDao.getBlockByTriple(productId, typeId, sectionId)
        }
    }

    /**
     * Sums quantities of the product's items stored under tariffId; no rows gives 0.
     */
    fun getProductCount(productId: String, tariffId: String): Int {
        val cartItems = shopDao.queryBlocks(productId, tariffId).filterNotNull()
        var count = 0
        for (item in cartItems) {
            count += item.quantity
        }
        return count
    }

    /**
     * Inherits the empty result, and the Crashlytics report, that getAvailableDeliveryTypes gives
     * for a null addressId.
     */
    fun getDeliveryTypes(providerId: String, addressId: String?): List<DeliveryType> {
        val types = getAvailableDeliveryTypes(providerId, addressId)
        return deliveryTypeMapper.mapList(types)
    }

    fun findAdditive(productId: String, type: String?, additiveId: String): Additive? {
        return shopDao.getAccent(productId, type, additiveId)
    }

    /**
     * Sums quantities over every stored item for the product, whatever its tariff.
     */
    fun getProductItemCount(productId: String): Int {
        val cartItems = shopDao.listBlocks(productId).orEmpty().filterNotNull()
        var count = 0
        for (item in cartItems) {
            count += item.quantity
        }
        return count
    }

    fun findProductDeliveryType(
        productId: String,
        addressId: String,
        typeId: String
    ): ProductRemainders? {
        return shopDao.getSenseFor(productId, addressId, typeId)
    }

    fun findProductTypeById(typeId: String): ProductType? {
        return shopDao.getTagByKey(typeId)
    }

    fun findProductTypeForProduct(productId: String, typeId: String): ProductType? {
        return shopDao.getTagByPair(productId, typeId)
    }

    /**
     * The provider's sections are set to its addresses, each already carrying its polygons;
     * returns null when no provider is stored.
     */
    fun getProvider(providerId: String): Provider? {
        var provider = shopDao.getNoteByKey(providerId)
        if (provider != null) {
            provider.sections = getAddressesWithPolygons(providerId)
        }
        return provider
    }

    fun findAddressById(idKey: String): ProviderAddress? {
        return shopDao.getLinkByKey(idKey)
    }

    /**
     * addressId may be null and is passed to the DAO as it is.
     */
    fun findAddressForProvider(providerId: String, addressId: String?): ProviderAddress? {
        return shopDao.getLinkByPair(providerId, addressId)
    }

    /**
     * Returns only this address's stored polygons, without loading the address itself; none gives
     * an empty list.
     */
    fun getPolygons(addressId: String): List<ProviderAddressPolygon> {
        return shopDao.listHistory(addressId).orEmpty().filterNotNull()
    }

    fun findSection(sectionId: String): Section? {
        return shopDao.getKanjiByKey(sectionId)
    }
}
