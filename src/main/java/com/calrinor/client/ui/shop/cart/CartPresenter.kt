/*
 * Drives the cart screen. loadOrderData has to run first: it fills order, profile, tariff,
 * cartItems, provider and currentAddress from the repositories, and checks whether the order
 * address lies in a city known from the tenant routes. If the order's delivery type is missing or
 * no longer offered, it switches to the first available type on the IO dispatcher and then calls
 * refreshCart on the UI dispatcher. refreshCart compares the tariff's additives total with the
 * minimum delivery price of the polygon holding the address, and sends the resulting state string
 * to the view. The other methods answer view queries about cutlery, product options, delivery
 * types and item availability.
 */
package com.calrinor.client.ui.shop.cart

import app.address.CostInfo as ListItem
import android.content.Context
import shop.cart.async.CartView
import app.catalog.Additive
import app.catalog.CartItem
import app.catalog.Product
import app.catalog.Provider
import app.client.repository.ClientRepository
import extensions.CurrencyFormatter
import app.order4.DeliveryType
import app.media2.CityDetector
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.mapper3.DeliveryTypeMapper
import app.model.Address
import app.model.Order
import app.model.Profile
import moxy.MvpPresenter
import moxy.presenterScope
import app.order5.OrderRepository
import app.shop.mapper.ProductItemMapper
import app.profile.api.ClientApi
import app.repository.ShopRepository
import app.tariff.Tariff

class CartPresenter(
    val context: Context,
    val shopRepository: ShopRepository,
    @JvmField val orderRepository: OrderRepository,
    private val tenantRepository: ClientRepository,
    val profileRepository: ClientApi,
    val productItemToProductMapper: ProductItemMapper,
    private val deliveryTypeMapper: DeliveryTypeMapper,
    val ioDispatcher: CoroutineDispatcher = Dispatchers.IO,
    val uiDispatcher: CoroutineDispatcher = Dispatchers.Main
) : MvpPresenter<CartView>() {

    lateinit var tariff: Tariff
    lateinit var order: Order
    lateinit var profile: Profile
    lateinit var provider: Provider
    lateinit var currentAddress: Address

    var deliveryPrice: Double? = null
    var cartTotal = 0.0
    /**
     * Starts as true and is set again only when loadOrderData gets as far as the address check.
     */
    private var inDeliveryZone = true

    private val tenantCache: CityDetector = CityDetector(tenantRepository.getRoutes())

    var cartItems: List<ListItem> = emptyList()
    var orderItems = mutableListOf<Product>()

    /**
     * order.deliveryType must be non-null or the !! throws. An empty cartItems gives EMPTY_CART
     * whatever the delivery type.
     */
    fun refreshCart() {
        val deliveryType = deliveryTypeMapper.toDeliveryType(order.deliveryType!!)
        val polygon = shopRepository.findPolygonForAddress(provider.providerId, currentAddress)
        // A missing polygon or a non-numeric minDeliveryPrice counts as 0.0, so any total that is
        // not negative reaches it.
        val minCost = polygon?.minDeliveryPrice?.toDoubleOrNull() ?: 0.0
        val isPickup = getTariffPrice(tariff.tariffId) >= minCost

        // Example: minDeliveryPrice "500" with a total of 450 makes isPickup false, so DELIVERY
        // gives BLOCKED. With a total of 500 and the address in the zone the state is IDLE.
        val state = if (cartItems.isEmpty())
            "EMPTY_CART"
        else if (deliveryType == DeliveryType.DELIVERY && (!isPickup || !inDeliveryZone))
            "BLOCKED"
        else "IDLE"

        viewState.configDeliveryTypeAdapter(isPickup,
            minCost,
            inDeliveryZone,
            getTariffPrice(tariff.tariffId),
            state
        )
    }

    /**
     * Adds the item only if findTariffItem finds no cutlery, the cart is not empty, the first
     * item's provider has cutlery enabled and the DAO has no current block. A null providerId or a
     * missing provider makes the !! throw.
     */
    fun addCutlery(cutleryLabel: String) {
        val cutlery = shopRepository.findTariffItem("cutlery", tariff.tariffId)
        if (cutlery == null) {
            val tariffId = tariff.tariffId
            val cartItems = shopRepository.getSortedCartItems(tariffId)
            if (cartItems.isNotEmpty()) {
                val provider = shopRepository.getProvider(cartItems[0].providerId!!)!!
                if (provider.cutlery && shopRepository.shopDao.getCurrentBlock() == null) {
                    val item = CartItem(
                        "cutlery",
                        "cutlery",
                        "0",
                        cutleryLabel,
                        null,
                        "",
                        1,
                        provider.cutleryCost,
                        provider.providerId,
                        tariffId
                    )
                    // Gets the highest possible orderIndex.
                    item.orderIndex = Int.MAX_VALUE
                    shopRepository.insertCartItem(item)
                    // A Product mirroring the cart item is stored too, with comment holding the
                    // provider id and volume holding the cutlery cost.
                    val cutlery = Product()
                    cutlery.productId = item.productId
                    cutlery.comment = provider.providerId
                    cutlery.sectionId = item.sectionId
                    cutlery.name = cutleryLabel
                    cutlery.volume = provider.cutleryCost
                    shopRepository.shopDao.insertWord(cutlery)
                }
            }
        }
    }

    /**
     * A missing tariff item yields an empty list. Otherwise options keep the order of the ids from
     * aj.a_2.z, and ids with no additive are skipped.
     */
    fun getProductOptions(productId: String, sectionId: String, typeId: String?):
            List<Additive> {
        val options = mutableListOf<Additive>()
        val tariffItem = shopRepository.findTariffItem(productId, sectionId)
        if (tariffItem != null) {
            val additiveIds = aj.a_2.z(tariffItem.additiveIds)
            if (additiveIds.isNotEmpty()) {
                for (id in additiveIds) {
                    val additive = shopRepository.findAdditive(productId, typeId, id)
                    if (additive == null)
                    // what to do if additive missed?
                        continue
                    options.add(additive)
                }
            }
        }
        return options
    }

    fun getDeliveryTypes(): List<Pair<Boolean, DeliveryType>> {
        return shopRepository.getDeliveryTypes(
            provider.providerId,
            order.providerAddressId
        ).map { type ->
            val inOrder = when (type) {
                DeliveryType.DELIVERY -> "delivery"
                DeliveryType.INSIDE -> "inside"
                else -> "pickup"
            } == order.deliveryType
            Pair(inOrder, type)
        }
    }

    /**
     * This returns false only when showText is true and a delivery-type record exists. With a
     * count of 3, a quantity of 2 is available and a quantity of 3 is not.
     */
    fun isItemAvailable(cartItem: CartItem, showText: Boolean): Boolean {
        return if (showText) {
            val providerAddressId = order.providerAddressId
            if (providerAddressId == null) {
                timber.log.Timber.e("Provider address id is null")
                return true
            }
            val productDeliveryType = shopRepository.findProductDeliveryType(
                cartItem.productId,
                providerAddressId,
                cartItem.typeId
            ) ?: return true
            // available while the cart holds less than what remains
            cartItem.quantity < productDeliveryType.count
        } else
            true
    }

    /**
     * Does nothing when there is no last order. A missing tariff throws. An empty cart shows its
     * empty state and stops there, so provider and currentAddress stay unset.
     */
    fun loadOrderData() {
        val order = orderRepository.getLastOrder()
        if (order != null) {
            this.order = order
            profile = profileRepository.getCart()
            CurrencyFormatter.format(context, profile.balanceCurrency)
            tariff = tenantRepository.getCarById(this.order.tariffId)
                ?: throw NullPointerException("Order tariff is null")
            // cartItems is typed as the CostInfo alias, so the next line casts its first element
            // back to CartItem.
            cartItems = getTariffItems(tariff.tariffId).toMutableList()
            if (cartItems.isNotEmpty())
                provider = shopRepository.getProvider((cartItems[0] as CartItem).providerId!!)!!
            else {
                viewState.showEmptyState()
                return
            }
            // Uses the first order item as the address; an empty result throws
            // IndexOutOfBoundsException, and any other type throws ClassCastException.
            currentAddress = orderRepository.getOrderItems(this.order.id)[0] as Address
            val location1 = currentAddress.toLatLng()
            inDeliveryZone = tenantCache.findCityAt(location1.latitude, location1.longitude) != null
            val deliveryType = this.order.deliveryType
            val deliveryTypes =
                shopRepository.getAvailableDeliveryTypes(provider.providerId, this.order.providerAddressId)
            // Example: available types ["pickup", "delivery"] with a null or "inside" order type
            // switch the order to "pickup". When the current type is still offered, loadOrderData
            // does not call refreshCart.
            if (deliveryTypes.isNotEmpty() && (deliveryType == null || !deliveryTypes.contains(deliveryType))) {
                val newDeliveryType = deliveryTypes[0]
                // The order is changed and saved on the IO dispatcher, and only refreshCart goes
                // back to the UI dispatcher.
                presenterScope.launch(ioDispatcher) {
                    this@CartPresenter.order.deliveryType = newDeliveryType
                    orderRepository.updateOrderAddress(this@CartPresenter.order.id, newDeliveryType)
                    withContext(uiDispatcher) { refreshCart() }
                }
            }
        }
    }

    fun getTariffItems(tariffId: String) = shopRepository.getSortedCartItems(tariffId)

    fun getTariffPrice(tariffId: String) =
        shopRepository.calculateAdditivesTotal(tariffId)
}
