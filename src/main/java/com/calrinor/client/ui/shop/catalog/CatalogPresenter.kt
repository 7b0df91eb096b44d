/*
 * Drives a shop catalogue screen for the current order. It loads either a provider's sections and
 * products, or every page of a filtered search, on the background dispatcher. It stores the
 * results through the shop repository and sends lists, toolbar text and screen states to the view
 * on the UI dispatcher. Cart edits in addProductToCart and changeQuantity first ask checkStock
 * whether an increase fits the stock at the order's provider address, then save the cart item and
 * redraw the product. The order, tariff and driver are resolved lazily on first use and shared by
 * most methods. The sections and shownProducts lists hold the catalogue that was loaded last.
 */
package com.calrinor.client.ui.shop.catalog

import app.model2.ProviderAddress
import android.app.Activity
import android.content.Context
import androidx.core.os.bundleOf
import app.catalog.CartItem
import app.catalog.CategoryTitle
import app.catalog.Product
import app.catalog.ProductType
import app.catalog.Provider
import app.catalog.Section
import app.client.repository.ClientRepository
import com.calrinor.client.R
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import logging.Logger2
import app.shop.mapper.ProductItemMapper
import app.shop.mapper.PropertiesItemMapper
import app.shop.mapper.SectionsItemMapper
import app.mapper3.ProviderMapper
import app.address.Point2
import moxy.InjectViewState
import moxy.MvpPresenter
import moxy.presenterScope
import app.order5.OrderRepository
import app.profile.api.ClientApi
import product.property.PropertyType
import app.response.Result
import eventloop.g0_2
import app.repository.ShopRepository
import ui.state2.ScreenState
import shop.catalog.filter.CatalogView
import java.lang.ref.WeakReference
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import app.profile.api.loadAddresses
import app.order5.updateDriverName

/**
 * The Moxy annotation sets up the viewState through which every view call in this presenter is
 * relayed.
 */
@InjectViewState
class CatalogPresenter(
    val context: Context,
    @JvmField val shopRepository: ShopRepository,
    private val orderRepository: OrderRepository,
    private val tenantRepository: ClientRepository,
    private val profileRepository: ClientApi,
    private val productItemToProductMapper: ProductItemMapper,
    @JvmField val providerItemToProviderMapper: ProviderMapper,
    private val sectionWithProductResponseToSectionMapper: SectionsItemMapper,
    private val sectionPropertiesToPropertyMapper: PropertiesItemMapper,
    @JvmField val dispatcher: CoroutineDispatcher = Dispatchers.IO,
    private val UI: CoroutineDispatcher = Dispatchers.Main,
) : MvpPresenter<CatalogView>() {
    companion object {
        /**
         * Sent as "arg_type" in the bundle that getProvidersItems hands to the sections mapper.
         */
        private const val TYPE_MINI = "mini"
    }

    /**
     * Held weakly so the presenter does not keep the activity alive; getStringRes uses it while it
     * is still set and otherwise falls back to the constructor context.
     */
    var activityRef: WeakReference<out Activity>? = null

    /**
     * When categoryId is non-null, updateTitle uses defaultTitle; otherwise parentId picks the
     * title branch.
     */
    var categoryId: String? = null
    /**
     * The search page to request next; a new search resets it to 1 and each further page raises it
     * by one.
     */
    var page = 1
    var parentId: String? = null
    var defaultTitle = " "
    /**
     * The provider looked up by updateTitle when there is neither a category nor a parent.
     */
    var defaultProviderId = "0"

    /**
     * Filled from the section properties in getProvidersItems; whether it is empty decides if the
     * filter button is shown.
     */
    private var properties = listOf<PropertyType>()

    /**
     * The first access throws if getLastOrder returns null. After that the same instance is
     * reused, so setProviderAddress also writes into it to keep it in step with the repository.
     */
    val order by lazy { orderRepository.getLastOrder()!! }
    /**
     * Found by the order's tariffId and unwrapped with !!; its tariffId becomes the cart item's
     * promoCode and the item key for cart counts.
     */
    val tariff by lazy { tenantRepository.getCarById(order.tariffId)!! }
    /**
     * Passed to fetchFilteredProducts by searchItems.
     */
    val driver by lazy { profileRepository.getCart() }

    /**
     * addProductToCart appends to this list; changeQuantity works on repository items found by
     * findCartItem instead.
     */
    var cartItems = mutableListOf<CartItem>()
    /**
     * Holds CategoryTitle headers mixed with Product entries, which is why it is typed Any before
     * it is cast for the view.
     */
    val shownProducts = arrayListOf<Any>()
    /**
     * The section list last sent to the view; selectSection indexes into it by position.
     */
    var sections = listOf<Section>()

    var provider: Provider? = null
    var currentSectionId: String? = null

    /**
     * Picks the provider address for the order from its first order item, which must exist and be
     * a Point2 for the cast below to succeed.
     */
    fun selectProviderAddress(id: String) {
        // If the order's current address already belongs to this provider, nothing is changed.
        order.providerAddressId?.let {
            shopRepository.findAddressById(it)?.let { providerAddress ->
                if (providerAddress.providerId == id) return
            }
        }
        val orderItem = orderRepository.getOrderItems(order.id)
        val orderItemAddress = orderItem[0] as Point2
        val providerAddresses = shopRepository.getAddressesWithPolygons(id)
        // Polygon matching comes first: if any address has polygons and one matches the point and
        // delivery type, it is stored and the method ends.
        if (shopRepository.anyAddressHasPolygons(providerAddresses)) {
            val addressId = shopRepository.findAddressIdByPolygon(
                providerAddresses,
                orderItemAddress,
                order.deliveryType
            )
            addressId?.let {
                setProviderAddress(it)
                return
            }
        }
        // Otherwise the nearest address is used, but only for a complete point. If the point is
        // incomplete or nothing is found, the order keeps its old address.
        var address: ProviderAddress? = null
        if (!orderItemAddress.isIncomplete) {
            address = shopRepository.findNearestAddress(
                id,
                orderItemAddress.toLatLng(),
                false
            )
        }
        address?.let {
            setProviderAddress(it.addressId)
        }
    }

    fun updateTitle() {
        val parentId = parentId
        // With a parent that findSection cannot resolve, the method returns early and the toolbar
        // is left unchanged; a null provider name falls back to " " below.
        val title = when {
            categoryId == null -> when (parentId) {
                null -> if (getProvider(defaultProviderId)?.name.isNullOrEmpty()) {
                    defaultTitle
                } else {
                    getProvider(defaultProviderId)?.name
                }

                "sale_items" -> getStringRes(R.string.promotions)

                else -> shopRepository.findSection(parentId)?.name ?: return
            }

            else -> defaultTitle
        }
        viewState.setToolbarText(title ?: " ")
    }

    /**
     * Returns the saved cart item for this product under the order's tariff, or null when it is
     * not in the cart.
     */
    fun findCartItem(productId: String) = shopRepository.findTariffItem(
        productId,
        order.tariffId
    )

    fun addProductToCart(product: Product) {
        // The item starts at quantity 0, so checkStock compares 0 against the stock count before
        // it is raised to 1; barcode and sectionId must be non-null.
        val item = CartItem().apply {
            productName = product.name
            productId = product.productId
            note = product.comment
            position = 0
            typeId = product.barcode!!
            typeName = product.sku
            promoCode = tariff.tariffId
            sectionId = product.sectionId!!
            quantity = 0
            price = product.code ?: "0.00"
            // formatCost gives null when the label is missing or not numeric.
            priceWithDiscount = formatCost(product.label)
            totalPrice = "0.00"
            additiveIds = ""
        }
        if (checkStock(item, true)) {
            item.quantity = 1

            // Saving the type lets changeQuantity later refresh the prices through
            // findProductTypeForProduct.
            val type = ProductType(
                item.typeId, item.typeName.orEmpty(), item.price,
                item.priceWithDiscount, product.offerLabel.orEmpty(),
                product.productId, 0
            )
            // The count is read before the insert below, so one is added; for example, no earlier
            // items gives a stock of 1.
            product.stock = productItemCount(item.productId) + 1
            cartItems.add(item)
            shopRepository.saveProductType(type)
            shopRepository.insertCartItem(item)
            viewState.showUpdatedProduct(product)
        }
    }

    fun isProductAvailable(product: Product): Boolean {
        // If the order cannot be serialized, the product is treated as available.
        val order = orderRepository.serializeOrder(order) ?: return true
        return shopRepository.hasDeliveryType(product.productId, order)
    }

    // Only an increase is limited by the stock left at the chosen provider address.
    fun checkStock(cartItem: CartItem, increase: Boolean): Boolean {
        // Example: with a delivery-type count of 3, quantity 2 passes (2 < 3) and quantity 3
        // fails. A missing address or a missing delivery type leaves the result true.
        var ok = true
        if (increase) {
            if (order.providerAddressId != null) {
                val deliveryType = shopRepository.findProductDeliveryType(
                    cartItem.productId,
                    order.providerAddressId!!,
                    cartItem.typeId
                )
                deliveryType?.let {
                    ok = cartItem.quantity < it.count
                }
            } else Logger2.warn("Provider address id is null")
        }
        return ok
    }

    fun selectSection(position: Int, items: List<Any?>) {
        // A position outside the list gives a null id, and then no section ends up checked.
        val oldId = sections.getOrNull(position)?.sectionId
        val filteredSections = arrayListOf<Section>()
        // Each section is copied so that only the one at the given position is marked checked.
        sections.forEachIndexed { index, section ->
            filteredSections.add(
                Section.copy(section, index == position)
            )
        }
        currentSectionId = oldId
        viewState.showSectionList(filteredSections, items as List<app.address.CostInfo>, false)
        sections = filteredSections
    }

    private fun setProviderAddress(addressId: String) {
        // The address is saved to the repository first and then mirrored into the cached order, so
        // later reads see it without a reload.
        orderRepository.updateDriverName(
            orderId = order.id,
            providerAddressId = addressId
        )
        order.providerAddressId = addressId
    }

    fun changeQuantity(product: Product, increase: Boolean) {
        // A decrease of -1 always passes checkStock, because only increases are checked.
        val quantity = if (increase) 1 else -1
        findCartItem(product.productId)?.let {
            if (checkStock(it, increase)) {
                // Items with the id "cutlery" keep their stored prices; all other items have their
                // prices refreshed from the saved product type.
                if (it.productId != "cutlery") {
                    shopRepository.findProductTypeForProduct(
                        productId = it.productId,
                        typeId = it.typeId
                    )?.let { productType ->
                        it.price = shopRepository.formatPrice(productType)
                        it.priceWithDiscount = formatCost(productType.costWithDiscount)
                    }
                }
                // Uses the count from before this change plus the delta; for example, 2 saved
                // items with a decrease gives a stock of 1.
                product.stock = productItemCount(it.productId) + quantity
                it.quantity += quantity
                // The changed quantity and prices are saved through the DAO before the product is
                // redrawn.
                shopRepository.shopDao.saveBlock(it)
                viewState.showUpdatedProduct(product)
            }
        }
    }

    fun getProvidersItems(providerId: String, parentId: String?) {
        // The loading state and clearing shownProducts happen on the calling thread, before the
        // coroutine starts.
        viewState.showScreenState(ScreenState.Loading.INSTANCE)
        val sections = mutableListOf<Section>()
        shownProducts.clear()
        presenterScope.launch(dispatcher) {
            // Stored shop data is pruned before the fresh result is fetched and saved below.
            shopRepository.shopDao.prune()
            val addresses = profileRepository.loadAddresses()
            when (val result = shopRepository.fetchProviderItems(addresses, providerId, parentId)) {
                is Result.Success -> {
                    val result = result.data.result
                    val bundle = bundleOf(
                        "arg_provider_id" to providerId,
                        "arg_parent_id" to parentId,
                        "arg_type" to TYPE_MINI
                    )
                    val sectionItems = sectionWithProductResponseToSectionMapper.mapList(
                        result.sections,
                        bundle
                    )
                    properties = app.common.Mapper.mapList(sectionPropertiesToPropertyMapper, result.sectionProperties)
                    val productsList = mutableListOf<Product>()
                    sectionItems.forEachIndexed { index, section ->
                        if (index == 0) {
                            section.checked = true
                            // The first section is checked; when a child category returns a single
                            // section, the toolbar takes that section's name.
                            if (parentId != null && sectionItems.size == 1) {
                                withContext(UI) {
                                    viewState.setToolbarText(
                                        section.name
                                    )
                                }
                            }
                        }
                        // Headers are added only when there is more than one section. For example,
                        // two sections with 3 and 2 products give 7 entries.
                        if (sectionItems.size > 1) {
                            val category = CategoryTitle(
                                sectionId = section.sectionId,
                                text = section.name
                            )
                            shownProducts.add(category)
                        }
                        section.items.forEach {
                            productsList.add(it)
                            shownProducts.add(it)
                            it.stock = shopRepository.getCartItemCount(
                                productId = it.productId,
                                itemId = tariff.tariffId
                            )
                        }
                        // The section's order field is set to its product count.
                        section.order = section.items.size
                        sections.add(section)
                    }
                    shopRepository.saveProducts(productsList)
                    shopRepository.shopDao.saveKanjiList(sections)
                    shopRepository.shopDao.populateSenses(properties.toMutableList())
                    withContext(UI) {
                        if (shownProducts.isNotEmpty()) {
                            viewState.showFilterButton(properties.isNotEmpty())
                            viewState.showSectionList(
                                sections,
                                shownProducts as List<app.address.CostInfo>,
                                false
                            )
                            viewState.showScreenState(ScreenState.Success())
                        } else {
                            viewState.setToolbarText(getStringRes(R.string.error))
                            viewState.showScreenState(ScreenState.Error(getStringRes(R.string.empty_list)))
                        }
                        // The field is replaced on the UI dispatcher after the view update,
                        // including when the list is empty.
                        this@CatalogPresenter.sections = sections
                    }
                }

                is Result.Warning -> {
                    withContext(UI) {
                        // The warning text resource comes from g0_2.e0.I applied to result.info.
                        viewState.showScreenState(ScreenState.Warning(getStringRes(g0_2.e0.I(result.info))))
                    }
                }

                is Result.Error -> {
                    withContext(UI) {
                        // The throwable is handed to g0_2.s0. Here it is then shown as a Warning
                        // state, while searchItems shows it as an Error state.
                        g0_2.s0(result.throwable)
                        viewState.showScreenState(
                            ScreenState.Warning(
                                getStringRes(
                                    g0_2.e0.J(
                                        result.throwable
                                    )
                                )
                            )
                        )
                    }
                }
            }
        }
    }

    fun searchItems(providerId: String, sectionId: String?, query: String?, nextPage: Boolean = false) {
        viewState.showScreenState(ScreenState.Loading.INSTANCE)
        // A new search starts again from the first page with an empty list; only the calls below
        // for the following pages keep both.
        if (!nextPage) {
            page = 1
            shownProducts.clear()
        }
        // Each call starts its own coroutine with a fresh local sections list, so only the call
        // for the last page stores its list.
        presenterScope.launch(dispatcher) {
            val sections = mutableListOf<Section>()
            // Runs again for every page, updating the provider and the layout each time.
            loadShopProvider(shopRepository.getProvider(providerId))

            when (val result = shopRepository.fetchFilteredProducts(
                driver, providerId, page, sectionId, query)
            ) {
                is Result.Success -> {
                    val result = result.data.result
                    // If the response has no lastPage, the current page counts as the last one, so
                    // loading stops.
                    val lastPage = result.meta?.lastPage?.toInt() ?: page
                    val bundle = bundleOf(
                        "arg_provider_id" to providerId
                    )
                    val products = productItemToProductMapper.mapList(result.items, bundle)
                    products.forEach {
                        it.stock = shopRepository.getCartItemCount(
                            productId = it.productId, itemId = tariff.tariffId
                        )
                    }
                    // Every page of this search is appended. With lastPage 3 and page 1, three
                    // requests run and all their items are shown together.
                    shownProducts.addAll(products)
                    shopRepository.saveProducts(products)
                    // Pages are loaded one after another until the last one is reached.
                    if (lastPage == page) {
                        withContext(UI) {
                            if (products.isNotEmpty()) {
                                // Search results are shown under one blank Section at index 0.
                                sections.add(0, Section())
                                viewState.showSectionList(
                                    sections,
                                    shownProducts as List<app.address.CostInfo>,
                                    false
                                )
                                viewState.showScreenState(ScreenState.Success())
                            } else {
                                viewState.setToolbarText(getStringRes(R.string.error))
                                viewState.showScreenState(
                                    ScreenState.Error(
                                        getStringRes(R.string.empty_list)
                                    )
                                )
                            }
                            this@CatalogPresenter.sections = sections
                        }
                    } else {
                        // The page number is raised before the next call, and nextPage true keeps
                        // both the page and the accumulated products.
                        page++
                        searchItems(providerId, sectionId, query, true)
                    }
                }

                is Result.Warning -> {
                    withContext(UI) {
                        viewState.showScreenState(ScreenState.Warning(getStringRes(g0_2.e0.I(result.info))))
                    }
                }

                is Result.Error -> {
                    withContext(UI) {
                        g0_2.s0(result.throwable)
                        viewState.showScreenState(
                            ScreenState.Error(
                                getStringRes(
                                    g0_2.e0.J(
                                        result.throwable
                                    )
                                )
                            )
                        )
                    }
                }
            }
        }
    }

    fun loadShopProvider(shopProvider: Provider?) {
        // Stored even when it is null; the layout is changed only for a non-null provider, on the
        // UI dispatcher.
        provider = shopProvider
        shopProvider?.let {
            presenterScope.launch(UI) {
                viewState.changeLayoutManager(it.productRowSize)
            }
        }
    }

    fun getProvider(providerId: String): Provider? =
        shopRepository.getProvider(providerId)

    fun productItemCount(productId: String) =
        shopRepository.getProductItemCount(productId)

    /**
     * Example: "12.5" becomes "12.50" and "0.5" becomes "0.50"; null or a non-numeric string gives
     * null.
     */
    private fun formatCost(code: String?): String? {
        val cost = code?.toDoubleOrNull() ?: return null
        val decimalFormat = DecimalFormat("#0.00")
        val symbols = DecimalFormatSymbols.getInstance()
        // The separator is forced to '.', so locales that use a comma still produce "12.50".
        symbols.decimalSeparator = '.'
        decimalFormat.decimalFormatSymbols = symbols
        return decimalFormat.format(cost)
    }

    private fun getStringRes(resId: Int): String {
        val context = activityRef?.get() ?: context
        return context.getString(resId)
    }
}
