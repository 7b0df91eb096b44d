package com.calrinor.client.ui.main.provider

import android.content.Context
import android.os.Bundle
import androidx.annotation.StringRes
import androidx.core.os.bundleOf
import app.address.BaseAddress
import app.address.CostInfo
import app.address.Point2
import app.catalog.CartItem
import app.catalog.CategoryTitle
import app.catalog.News
import app.catalog.Product
import app.catalog.Provider
import app.catalog.Section
import app.client.repository.ClientRepository
import app.common.Mapper
import app.common.PrefsStore
import app.mapper2.AddressItemMapper
import app.mapper3.AutocompleteMapper
import app.mapper3.ProviderMapper
import app.mapping.ProviderListStore
import app.mapping.ProviderSearchStore
import app.media2.CityDetector
import app.model.Address
import app.model.Order
import app.model.Profile
import app.model.StoryItem
import app.model2.ProviderAddress
import app.model3.AppConfig
import app.model3.City
import app.order5.OrderRepository
import app.profile.api.ClientApi
import app.provider2.PresenterInitCoroutine
import app.provider2.ProviderView
import app.provider2.ResumeSessionCoroutine
import app.provider2.TariffListErrorHandler
import app.repository.GeoRepository
import app.repository.ShopRepository
import app.repository.getSpecializationListRequest
import app.response.Result
import app.screen.model.ScreenCity
import app.shop.mapper.ProductItemMapper
import app.shop.mapper.PropertiesItemMapper
import app.shop.mapper.SectionsItemMapper
import app.shop.mapper.SectionsResultItemMapper
import app.shop.mapper.SpecializationItemMapper
import app.tariff.mapping.TariffMapper
import com.calrinor.client.R
import com.calrinor.client.data.network.response.shop.ProviderNewsItem
import com.calrinor.client.data.network.response.tenant.tariff.TariffListResponse
import com.google.android.gms.maps.model.LatLng
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.coroutines.Continuation
import kotlin.jvm.internal.DefaultConstructorMarker
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import logging.Logger2
import moxy.MvpPresenter
import moxy.presenterScope
import product.property.Property
import search.item.FakeSearchItem
import java.util.TreeMap
import app.client.repository.loadProviderNewsList
import app.client.repository.loadTariffList
import app.client.repository.loadStories
import app.order5.saveOrderItems
import app.client.repository.saveAddress
import app.client.repository.saveTariffs

/**
 * The shop's main screen: finds the city and the provider that serves the client's place, then
 * loads that provider's banners, sections and products, the specializations and the tariffs, and
 * keeps the delivery address of the cart.
 */
class MainProviderPresenter(
    val context: Context,
    val geoRepository: GeoRepository,
    @JvmField val shopRepository: ShopRepository,
    val orderRepository: OrderRepository,
    @JvmField val tenantRepository: ClientRepository,
    val profileRepository: ClientApi,
    val preferencesHelper: PrefsStore,
    val providerSearchStore: ProviderSearchStore,
    val providerListStore: ProviderListStore,
    val addressItemMapper: AddressItemMapper,
    val productItemMapper: ProductItemMapper,
    val providerMapper: ProviderMapper,
    val tariffMapper: TariffMapper,
    val autocompleteMapper: AutocompleteMapper,
    val sectionsResultItemMapper: SectionsResultItemMapper,
    val propertiesItemMapper: PropertiesItemMapper,
    val specializationItemMapper: SpecializationItemMapper,
    val sectionsItemMapper: SectionsItemMapper,
    val ioDispatcher: CoroutineDispatcher,
    val uiDispatcher: CoroutineDispatcher
) : MvpPresenter<ProviderView>() {

    /**
     * The form the Koin factory (MainProviderPresenterFactory) calls: bit 18 of [mask] takes
     * Dispatchers.IO for [ioDispatcher], bit 19 Dispatchers.Main for [uiDispatcher].
     */
    constructor(
        context: Context, geoRepository: GeoRepository, shopRepository: ShopRepository, orderRepository: OrderRepository,
        tenantRepository: ClientRepository, profileRepository: ClientApi, preferencesHelper: PrefsStore,
        providerSearchStore: ProviderSearchStore, providerListStore: ProviderListStore, addressItemMapper: AddressItemMapper,
        productItemMapper: ProductItemMapper, providerMapper: ProviderMapper, tariffMapper: TariffMapper,
        autocompleteMapper: AutocompleteMapper, sectionsResultItemMapper: SectionsResultItemMapper,
        propertiesItemMapper: PropertiesItemMapper, specializationItemMapper: SpecializationItemMapper,
        sectionsItemMapper: SectionsItemMapper, ioDispatcher: CoroutineDispatcher?, uiDispatcher: CoroutineDispatcher?,
        mask: Int, marker: DefaultConstructorMarker?
    ) : this(
        context, geoRepository, shopRepository, orderRepository, tenantRepository, profileRepository, preferencesHelper,
        providerSearchStore, providerListStore, addressItemMapper, productItemMapper, providerMapper, tariffMapper,
        autocompleteMapper, sectionsResultItemMapper, propertiesItemMapper, specializationItemMapper, sectionsItemMapper,
        if (mask and (1 shl 18) != 0 || ioDispatcher == null) Dispatchers.IO else ioDispatcher,
        if (mask and (1 shl 19) != 0 || uiDispatcher == null) Dispatchers.Main else uiDispatcher
    )

    /** The client's profile; replaced once it is loaded. */
    @JvmField
    var profile: Profile = Profile()

    /** The cart's order; the temporary order until another is stored. */
    @JvmField
    var order: Order = orderRepository.lastOrder ?: Order("temp").also { it.id = orderRepository.insertOrder(it) }

    /** The city of the client's profile. */
    @JvmField
    var currentCity: City? = null

    /** Finds the city of a point among the tenant's cities. */
    val geoHelper = GeoHelper()

    inner class GeoHelper {
        private val detector by lazy { CityDetector(tenantRepository.getCities()) }

        fun findCity(latLng: LatLng): City? = detector.findCity(latLng)

        /** The profile's city, else the tenant's first city, else an empty one. */
        fun defaultCity(): City = currentCity ?: tenantRepository.getCities().firstOrNull() ?: City()
    }

    /** The city the last location was found in. */
    @JvmField
    var lastGeoResult: City? = null
    @JvmField
    var providerId: String? = null
    @JvmField
    var tariffId: String? = null
    var selectedProvider: Provider? = null
    @JvmField
    var providerInfo: String? = null

    /** The delivery address chosen, or the point chosen for pickup. */
    var selectedAddress: BaseAddress? = null

    /** The address found for the client's own location. */
    var reverseAddress: Point2? = null

    /** Set when the address changed and the screen must be reloaded for it. */
    @JvmField
    var addressPending: Boolean = false

    @JvmField
    var selectedSectionId: String? = null
    var lastRequestUrl: String? = null

    /** The provider's sections, in the order of the menu. */
    @JvmField
    var commonSections: MutableList<Section> = ArrayList()

    /** The section blocks of the screen (promo sections). */
    var sectionsItems: MutableList<CostInfo> = ArrayList()

    /** What the product list shows: section titles and products, or what the filter left. */
    @JvmField
    var itemProducts: MutableList<CostInfo> = ArrayList()

    /** Every product of the provider, with its section titles. */
    var allProducts: MutableList<CostInfo> = ArrayList()

    var saleProducts: MutableList<Product> = ArrayList()
    var badgeProducts: MutableMap<Int, List<Product>> = HashMap()
    var specializations: List<CostInfo> = emptyList()
    var providers: List<Provider> = emptyList()
    var banners: List<News> = emptyList()
    var stories: List<StoryItem> = emptyList()

    /** The properties the product filter offers, and those chosen. */
    var sectionProperties: MutableList<Property> = ArrayList()

    /** The product list as the view shows it. */
    val absoluteTime: List<CostInfo> get() = itemProducts

    /** The number of screen items above the product list. */
    val itemsCount: Int get() = buildScreenItems().size - itemProducts.size

    override fun onFirstViewAttach() {
        presenterScope.launch(ioDispatcher) {
            PresenterInitCoroutine(this@MainProviderPresenter).run()
            currentCity = tenantRepository.getCity(profile.cityId)
            LocationSetup(null, this@MainProviderPresenter, true).run()
        }
    }

    fun getOrder(): Order = order

    fun getProfile(): Profile = profile

    fun getCurrentCity(): City? = currentCity

    fun getAddress(): BaseAddress? = selectedAddress

    fun getString(@StringRes resId: Int): String = context.getString(resId)

    fun getLocalizedString(@StringRes resId: Int): String = context.getString(resId)

    fun findCity(cityId: String): City? = tenantRepository.getCity(cityId)

    /** Everything the content list shows, top to bottom. */
    fun buildScreenItems(): List<CostInfo> = ArrayList<CostInfo>().apply {
        addAll(stories)
        if (providerId != null) add(FakeSearchItem(context, "", 2, null))
        addAll(banners)
        addAll(specializations)
        addAll(sectionsItems)
        addAll(providers)
        addAll(saleProducts)
        addAll(itemProducts)
    }

    /** Loads the screen again for [location] (or the profile's city when null). */
    fun reloadProducts(location: LatLng?, useDefault: Boolean) {
        viewState.clearContentList()
        presenterScope.launch(ioDispatcher) {
            LocationSetup(location, this@MainProviderPresenter, useDefault).run()
        }
    }

    /** Called when the screen comes back: reloads the profile and, if it changed, the screen. */
    fun resumeSession(forceRefresh: Boolean, shouldShowMapLoaded: Boolean) {
        presenterScope.launch(ioDispatcher) {
            ResumeSessionCoroutine(this@MainProviderPresenter, forceRefresh, shouldShowMapLoaded).run()
        }
    }

    /** Whether [latLng] lies in another city than the one the screen was loaded for. */
    fun isLocationChanged(latLng: LatLng): Boolean {
        val city = geoHelper.findCity(latLng) ?: return true
        return city.cityId != lastGeoResult?.cityId
    }

    fun hasCartItems(): Boolean = tariffId?.let { shopRepository.getSortedCartItems(it).isNotEmpty() } ?: false

    /** Whether the provider's point [providerAddressId] has every cart item in stock. */
    fun hasEnoughStock(providerAddressId: String?): Boolean {
        val tariff = tariffId ?: return true
        if (providerAddressId == null) return true
        return shopRepository.getSortedCartItems(tariff).all { item ->
            val remainder = shopRepository.findProductDeliveryType(item.productId, providerAddressId, item.typeId)
            remainder == null || remainder.count >= item.quantity
        }
    }

    /** The provider point that serves [address] for [deliveryType]. */
    fun resolveAddressProviderId(address: Point2, deliveryType: String?): String? = when (address) {
        is ProviderAddress -> address.addressId
        else -> providerId?.let { shopRepository.findAddressIdByPolygon(shopRepository.getAddressesWithPolygons(it), address, deliveryType ?: "delivery") }
    }

    /** Takes a provider's point (pickup or inside) as the order's address. */
    fun selectProviderAddress(address: BaseAddress, deliveryType: String, notEnoughStock: Boolean) {
        val providerAddress = address as? ProviderAddress
        order.deliveryType = deliveryType
        order.providerAddressId = providerAddress?.addressId
        selectedAddress = address
        if (notEnoughStock) tariffId?.let { clearCartForProvider(it) }
        viewState.showAddress(address, deliveryType, false)
        viewState.updateBottomContainer(!notEnoughStock && hasCartItems())
    }

    /** Takes a client's address as the order's delivery address. */
    fun selectAddress(address: Address, providerAddressId: String?, notEnoughStock: Boolean) {
        order.deliveryType = "delivery"
        order.providerAddressId = providerAddressId
        selectedAddress = address
        preferencesHelper.putString("PREF_DEFAULT_CITY_ID", address.cityId ?: profile.cityId)
        preferencesHelper.putString("PREF_DEFAULT_LAT", address.lat.toString())
        preferencesHelper.putString("PREF_DEFAULT_LON", address.lon.toString())
        preferencesHelper.putString("PREF_DEFAULT_ADDRESS_LABEL", address.label ?: "")
        preferencesHelper.putBoolean("PREF_DEFAULT_ADDRESS_IS_FILLED", true)
        presenterScope.launch(ioDispatcher) { orderRepository.saveOrderItems(listOf(address), order.id) }
        if (notEnoughStock) tariffId?.let { clearCartForProvider(it) }
        if (providerAddressId == null && providerId != null) {
            viewState.showPopup(getLocalizedString(R.string.address_is_not_in_provider_delivery_polygon))
        }
        viewState.showAddress(address, "delivery", false)
        viewState.updateBottomContainer(hasCartItems())
    }

    /** Saves a newly picked address among the client's addresses. */
    fun createClientAddressRequest(address: Address) {
        if (!profile.authorized) return
        presenterScope.launch(ioDispatcher) {
            val result = tenantRepository.saveAddress(profile, address, profile.clientId)
            (result as Any? as? Result.Error<*>)?.throwable?.printStackTrace()
        }
    }

    /** Finds the address at [latLng] and shows it as the delivery address. */
    fun requestLocationAddress(latLng: LatLng, useDefault: Boolean, showAddress: Boolean) {
        presenterScope.launch(ioDispatcher) { applyLocationAddress(latLng, useDefault, showAddress) }
    }

    private suspend fun applyLocationAddress(latLng: LatLng, useDefault: Boolean, showAddress: Boolean) {
        val address = Address(latLng).apply {
            cityId = lastGeoResult?.cityId ?: profile.cityId
            useType = "CURRENT"
            label = lastGeoResult?.cityName ?: ""
        }
        reverseAddress = address
        if (showAddress && (useDefault || selectedAddress == null)) {
            selectedAddress = address
            orderRepository.saveOrderItems(listOf(address), order.id)
            withContext(uiDispatcher) { ShowDeliveryAddress(this@MainProviderPresenter, address).run() }
        }
    }

    /** Keeps the configured blocks of the screen for the city's provider and tariff. */
    fun handleScreenConfiguration(config: AppConfig, route: ScreenCity) {
        providerId = route.providerId ?: providerId
        tariffId = route.tariffId ?: tariffId
        preferencesHelper.putString("PREF_DEFAULT_PROVIDER_ID", providerId ?: "")
    }

    /** Loads the whole provider screen: info, banners, specializations, sections and products. */
    suspend fun loadProviderScreen(latLng: LatLng, city: City, useDefault: Boolean, config: AppConfig, route: ScreenCity) {
        applyLocationAddress(latLng, useDefault, selectedAddress == null)
        handleScreenConfiguration(config, route)
        requestProviderInfo(providerId)
        (selectedAddress ?: reverseAddress)?.let { order.providerAddressId = resolveAddressProviderId(it, order.deliveryType) }
        orderRepository.updateDriverName(order.id, order.providerAddressId)
        requestBanners()
        requestSpecializationList()
        requestProviderItems()
    }

    /** Loads the provider's name and info message. */
    suspend fun requestProviderInfo(providerId: String?) {
        // The provider is stored with its addresses and delivery zones first, as the shop stores them.
        val fetched = providerId?.let { shopRepository.fetchProviderList(profile, "1", it, null, tariffId, null) }
        if (fetched is Result.Success) providerMapper.mapList(fetched.data.result.items, Bundle()).forEach { fetchedProvider ->
            fetchedProvider.sections.forEach { address ->
                shopRepository.upsertAddress(address)
                address.polygons.forEach { shopRepository.upsertPolygon(it) }
            }
            shopRepository.upsertProvider(fetchedProvider)
        }
        val provider = providerId?.let { shopRepository.getProvider(it) }
        selectedProvider = provider
        providerInfo = provider?.description?.takeIf { it.isNotEmpty() }
        withContext(uiDispatcher) {
            ProviderInfoUpdate(this@MainProviderPresenter, providerInfo).run()
            providerInfo?.let { viewState.showProviderInfo(it) }
        }
    }

    suspend fun requestBanners() {
        when (val result = tenantRepository.loadProviderNewsList(profile, "promo", "1")) {
            is Result.Success -> {
                val items = result.data.result.list.filterIsInstance<ProviderNewsItem>()
                @Suppress("UNCHECKED_CAST")
                banners = Mapper.mapList(providerListStore, items) as List<News>
                withContext(uiDispatcher) { PromoNewsListUpdate(this@MainProviderPresenter, banners).run() }
            }
            is Result.Warning -> Logger2.e("Provider news: ${result.info}")
            else -> (result as Any as? Result.Error<*>)?.throwable?.printStackTrace()
        }
    }

    /** Loads the city's stories; each story is one circle with its images. */
    suspend fun requestStories() {
        when (val result = tenantRepository.loadStories(profile)) {
            is Result.Success -> {
                val items = result.data.result?.list.orEmpty()
                    .map { StoryItem(it.id, it.name ?: "", it.logo ?: "", it.images.orEmpty()) }
                withContext(uiDispatcher) { SetStoryList(this@MainProviderPresenter, items).run() }
            }
            else -> (result as Any as? Result.Error<*>)?.throwable?.printStackTrace()
        }
    }

    /** Loads the city's providers of the shop tariff. */
    suspend fun requestProviders() {
        when (val result = shopRepository.fetchProviderList(profile, "1", null, null, tariffId, null)) {
            is Result.Success -> {
                val list = providerMapper.mapList(result.data.result.items, Bundle())
                list.forEach { provider ->
                    shopRepository.shopDao.saveLinks(provider.sections)
                    shopRepository.shopDao.saveNote(provider)
                }
                providers = list
                withContext(uiDispatcher) { viewState.updateScreenContent(false) }
            }
            is Result.Warning -> withContext(uiDispatcher) { viewState.showSnackbar(formatMessage(this@MainProviderPresenter, result.info)) }
            else -> (result as Any as? Result.Error<*>)?.throwable?.printStackTrace()
        }
    }

    /** Loads the specializations of the city. */
    suspend fun requestSpecializationList() {
        try {
            val response = getSpecializationListRequest(shopRepository, profile, TreeMap(), "", profile.phone)
            specializations = specializationItemMapper.mapList(response.result.items, Bundle())
            withContext(uiDispatcher) { SpecializationListUpdate(this@MainProviderPresenter).run() }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /** Loads the provider's sections with their products. */
    private suspend fun requestProviderItems() {
        val id = providerId ?: return
        when (val result = shopRepository.fetchProviderItems(profile, id, null)) {
            is Result.Success -> {
                val response = result.data.result
                val sections = sectionsItemMapper.mapList(response.sections, bundleOf("arg_provider_id" to id, "arg_type" to "mini"))
                val properties = Mapper.mapList(propertiesItemMapper, response.sectionProperties)
                val products = ArrayList<CostInfo>()
                sections.forEachIndexed { index, section ->
                    section.checked = index == 0
                    if (sections.size > 1) products.add(CategoryTitle(section.sectionId, section.name))
                    section.items.orEmpty().forEach { product ->
                        product.stock = getProductQuantity(product.productId)
                        products.add(product)
                    }
                }
                commonSections = sections.toMutableList()
                selectedSectionId = sections.firstOrNull()?.sectionId
                allProducts = products
                itemProducts = ArrayList(products)
                withContext(uiDispatcher) {
                    ProviderSectionsUpdate(this@MainProviderPresenter).run()
                    ProviderItemsUpdate(this@MainProviderPresenter, properties).run()
                    viewState.updateBottomContainer(hasCartItems())
                }
            }
            is Result.Warning -> withContext(uiDispatcher) { viewState.showSnackbar(formatMessage(this@MainProviderPresenter, result.info)) }
            else -> {
                (result as Any as? Result.Error<*>)?.throwable?.printStackTrace()
                withContext(uiDispatcher) { viewState.showContentPlug() }
            }
        }
    }

    /** Loads the tariffs of the city and keeps them. */
    suspend fun loadTariffs() {
        val result = tenantRepository.loadTariffList(profile)
        when (val checked = result) {
            is Result.Success -> {
                val tariffs = tariffMapper.mapList((checked.data as TariffListResponse).result, Bundle())
                tenantRepository.saveTariffs(tariffs)
            }
            is Result.Warning -> withContext(uiDispatcher) { viewState.showMessage(formatMessage(this@MainProviderPresenter, checked.info)) }
            else -> withContext(uiDispatcher) { TariffListErrorHandler(result, this@MainProviderPresenter).run() }
        }
    }

    /** Re-reads the order's address after the screen comes back. */
    fun resolveOrderAddress(forceRefresh: Boolean) {
        order = orderRepository.lastOrder ?: order
        if (forceRefresh) addressPending = true
    }

    /** Forgets the chosen provider point; a null [address] keeps only the client's address. */
    fun updateProviderAddress(address: ProviderAddress?) {
        order.providerAddressId = address?.addressId
        if (address != null) selectedAddress = address
    }

    /** Empties the cart of [tariffId]. */
    fun clearCartForProvider(tariffId: String) {
        shopRepository.deleteCartListAsync(tariffId)
        itemProducts.filterIsInstance<Product>().forEach { it.stock = 0 }
        viewState.updateBottomContainer(false)
    }

    /** What the cart of [tariffId] costs. */
    fun getTariffPrice(tariffId: String): Double = shopRepository.calculateAdditivesTotal(tariffId)

    /** Checks [section] in the menu and shows it. */
    fun updateSection(section: Section) {
        viewState.showSectionList(commonSections)
    }

    /** Shows each product's quantity in the cart. */
    fun refreshProductSelectedCount() {
        itemProducts.filterIsInstance<Product>().forEach { product ->
            product.stock = getProductQuantity(product.productId)
        }
        viewState.updateScreenContent(true)
    }

    fun getCartItem(productId: String): CartItem? =
        tariffId?.let { shopRepository.findTariffItem(productId, it) }

    /** How many of the product are in the cart. */
    fun getProductQuantity(productId: String): Int =
        tariffId?.let { shopRepository.getProductCount(productId, it) } ?: 0

    companion object {
        /** A server message as it is shown: the text, or a general error when there is none. */
        @JvmStatic
        fun formatMessage(presenter: MainProviderPresenter, message: Any?): String =
            (message as? String)?.takeIf { it.isNotEmpty() } ?: presenter.context.getString(R.string.error)

        @JvmStatic
        fun `access$checkOrderAndAddress`(presenter: MainProviderPresenter, refresh: Boolean, continuation: Continuation<Any?>): Any? =
            (suspend { presenter.resolveOrderAddress(refresh) }).startCoroutineUninterceptedOrReturn(continuation)

        @JvmStatic
        fun `access$requestProviderInfo`(
            presenter: MainProviderPresenter, providerId: Any?, unused: Any?, refresh: Boolean, unused2: Any?, unused3: Any?,
            continuation: Continuation<Any?>
        ): Any? = (suspend { presenter.requestProviderInfo(providerId as String?) }).startCoroutineUninterceptedOrReturn(continuation)

        @JvmStatic
        fun `access$tariffListRequest`(presenter: MainProviderPresenter, continuation: Continuation<Any?>): Any? =
            (suspend { presenter.loadTariffs() }).startCoroutineUninterceptedOrReturn(continuation)
    }
}
