/*
 * Drives the product dialog by keeping one CartItem in step with the repository, the selected
 * variant, the additives and the quantity, and pushing each change to the ProductView. setProduct
 * must run first, after productId, tariffId and sectionId are set, because it assigns the lateinit
 * product and cartItem that every later call reads. selectItem switches the variant and reloads
 * that variant's cart entry or starts a blank one. setQuantity reprices the item on each step and
 * logs a delete event at zero. sendAnalytics saves the item through a coroutine helper and logs an
 * add or edit event.
 */
package com.calrinor.client.ui.shop.product

import android.content.Context
import app.analytics.AnalyticsLogger
import app.analytics2.AddProductEvent
import app.analytics2.DeleteProductEvent
import app.analytics2.EditProductEvent
import app.catalog.Additive
import app.catalog.CartItem
import app.catalog.Product
import app.catalog.ProductType
import app.catalog.Provider
import app.common.PrefsStore
import logging.Logger2
import app.model.Profile
import app.order5.OrderRepository
import format.PriceFormatter
import app.product.view.ProductView
import app.product.view.SetFavoriteRequestCoroutine
import app.product.view.RequestProductCoroutine
import app.profile.api.ClientApi
import app.repository.ShopRepository
import app.shop.mapper.ProviderItemMapper
import extensions.CurrencyFormatter as AddressFormatter
import util.splitIds
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import moxy.MvpPresenter
import moxy.presenterScope
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols

class ProductDialogPresenter(
    val context: Context,
    private val preferencesHelper: PrefsStore,
    val profileRepository: ClientApi,
    val shopRepository: ShopRepository,
    private val orderRepository: OrderRepository,
    private val providerItemResultToProductMapper: ProviderItemMapper,
    private val IO: CoroutineDispatcher = Dispatchers.Default,
    private val UI: CoroutineDispatcher = Dispatchers.Main
) : MvpPresenter<ProductView>() {

    /**
     * Read once on first access, so later changes to the preference are not seen by this
     * presenter.
     */
    val isShopFirstScreen by lazy {
        preferencesHelper.getString2("PREF_FIRST_SCREEN") == "shop"
    }
    private lateinit var product: Product
    lateinit var productId: String
    lateinit var tariffId: String
    var shapeInfo: Provider? = null

    /**
     * Mirrors cartItem.quantity; setQuantity, setProduct and selectItem update both together.
     */
    @JvmField var quantity = 0
    /**
     * Cost of the selected additives; sumOptionCosts adds it to the summed variant costs.
     */
    @JvmField var optionsCost = 0.0
    var initialized = false
    lateinit var sectionId: String
    @JvmField var modifiers = emptyList<Additive>()

    /**
     * Replaced whenever setProduct or selectItem picks another entry, so references taken earlier
     * go stale; reading it before setProduct throws.
     */
    lateinit var cartItem: CartItem

    var providerItems = emptyList<ProductType>()
    lateinit var providerId: String
    lateinit var profile: Profile
    var cityId: String? = null
    /**
     * Built from profile on the first getAddress call and cached, so profile must be set by then.
     */
    private val address = lazy {
        AddressFormatter.format(context, profile.balanceCurrency)
    }
    var providerAddressId: String? = null

    /**
     * These getters let the coroutine helpers, which are given this presenter, reach its
     * dispatchers and mapper.
     */
    val dispatcher: CoroutineDispatcher get() = IO
    val uiDispatcher: CoroutineDispatcher get() = UI
    val providerItemMapper: ProviderItemMapper get() = providerItemResultToProductMapper

    suspend fun updateFavorite() = SetFavoriteRequestCoroutine(this).invoke()
    suspend fun loadProduct() = RequestProductCoroutine(this).invoke()
    fun onButtonPlus() = setQuantity(quantity + 1)
    /**
     * Stops at zero, so the minus button never asks for a negative quantity.
     */
    fun onButtonMinus() { if (quantity > 0) setQuantity(quantity - 1) }

    fun findCartItem(productId: String, promoCode: String): CartItem? {
        return shopRepository.findTariffItem(productId, promoCode)
    }

    /**
     * Any non-zero value takes the repricing branch; zero takes the removal branch.
     */
    fun setQuantity(newValue: Int) {
        if (newValue > 0) {
            quantity = newValue
            cartItem.quantity = newValue
        }
        if (newValue == 0) {
            quantity = newValue

            // The delete event is logged only when the item is already stored for this product and
            // tariff.
            if (shopRepository.findTariffItem(productId, tariffId) != null) {
                // track delete item event
                val params = LinkedHashMap<String, String>()
                val productName = shopRepository.getProductWithTypes(this.productId)?.name ?: "empty"
                params["name"] = productName
                params["price"] =
                    ((cartItem.price.toDouble() + cartItem.totalPrice.toDouble()) * cartItem.quantity).toString()
                AnalyticsLogger.logEvent(context, DeleteProductEvent(params))

                shopRepository.getItemCountById(cartItem.id)
            }
            cartItem.quantity = newValue
        } else {
            // Cutlery takes its price from the product's volume, or "0.0" when that is null.
            if (cartItem.getProductId() == "cutlery") {
                cartItem.price = product.volume ?: "0.0"
            } else {
                // Price is the summed cost of every type id on the item, and priceWithDiscount is
                // that discounted total formatted to two places with a '.' separator (6.5 becomes
                // "6.50"), or null when no type has a discount.
                cartItem.price = sumCostsOf(cartItem.getTypeId()).toString()
                cartItem.priceWithDiscount = sumOptionCosts(resolveItems(cartItem.getTypeId()))?.let {
                    DecimalFormat("#0.00").apply {
                        decimalFormatSymbols = DecimalFormatSymbols.getInstance().apply {
                            decimalSeparator = '.'
                        }
                    }.format(it)
                }
            }
            cartItem.quantity = newValue
            viewState.changeQuantityState(isInCart(), isWithinLimit())
            // Cutlery never shows a discounted total.
            val totalCost: Double? = if (productId != "cutlery") {
                sumOptionCosts(resolveItems(cartItem.getTypeId()))
            } else {
                null
            }

            viewState.showCost(price, totalCost)
            viewState.showQuantity(newValue)
        }
    }

    val price: Double get() = cartItem.price.toDouble()

    /**
     * Adds the regular cost of each option plus optionsCost, but returns a value only if some
     * option has a discounted cost; costs 2.0 and 3.0 with one discounted and optionsCost 1.0 give
     * 6.0, while no discounted option or an empty list gives null.
     */
    fun sumOptionCosts(list: List<ProductType>): Double? {
        var hasDiscount = false
        var result = 0.0
        list.forEach { option ->
            if (option.costWithDiscount != null) {
                hasDiscount = true
            }
            result += option.cost.toDouble()
        }
        return if (hasDiscount) result + optionsCost else null
    }

    fun setProduct(product: Product) {
        this.product = product
        providerItems = product.typesList
        // The list is copied, but the Additive objects are shared with the product, so the
        // selection flags set below also change the product's additives.
        modifiers = product.additives.toMutableList()

        // index of the provider item shown as selected
        var selectedIndex = 0
        // tariffId is passed as the promo code to look up an existing cart entry.
        val foundItem = findCartItem(product.productId, tariffId)

        // initialize modifiers if product is in cart
        if (foundItem != null) {
            // reinitialize additives by cart item
            cartItem = foundItem
            quantity = cartItem.quantity
            optionsCost = cartItem.totalPrice.toDouble()
            // Each stored additive id the repository still knows is marked selected; first throws
            // if that id is missing from the product's additives.
            if (cartItem.additiveIds.any()) {
                cartItem.additiveIds.splitIds().forEach { additiveId ->
                    val item = shopRepository.findAdditive(
                        cartItem.getProductId(),
                        cartItem.getSectionId(),
                        additiveId
                    )
                    if (item != null) {
                        this.modifiers.first { modifier ->
                            modifier.additiveId == additiveId
                        }.isSelected = true
                    }
                }

            } else {
                modifiers.forEach { it.isSelected = false }
                modifiers.forEach { it.typeId = "" }
            }

            // For single-step products the variants are scanned in order and the first one with a
            // cart entry becomes the selection, replacing the entry found above.
            if (!product.hasMultipleSteps()) {
                // initialize last selected provider item if has at least one in cart
                for ((index) in providerItems.withIndex()) {
                    val typeId = providerItems[index].typeId
                    val cartItem = shopRepository.findCartItem(product.productId, tariffId, typeId)
                    if (cartItem != null) {
                        this.cartItem = cartItem

                        val itemt =
                            shopRepository.findProductTypeById(cartItem.getTypeId())!!
                        this.cartItem.priceWithDiscount = itemt.costWithDiscount?.toDoubleOrNull()?.let {
                            DecimalFormat("#0.00").apply {
                                decimalFormatSymbols = DecimalFormatSymbols.getInstance().apply {
                                    decimalSeparator = '.'
                                }
                            }.format(it)
                        }
                        selectItem(index)
                        selectedIndex = index
                        break
                    }
                }
            }
        } else {
            // create new CartItem
            val newItem = CartItem().apply {
                additiveIds = ""
                totalPrice = "0.00"
                productName = product.name
                setProductId(product.productId)
                note = product.comment
                // Cutlery gets the largest position value; every other product gets 0.
                position = if (product.productId == "cutlery") {
                    Int.MAX_VALUE
                } else {
                    0
                }
                promoCode = tariffId
                quantity = this@ProductDialogPresenter.quantity
                sectionId = this@ProductDialogPresenter.sectionId
            }

            // A multi-step product with several variants starts with no variant and a zero price;
            // otherwise the first variant is preselected, which throws if the list is empty.
            if (product.hasMultipleSteps() && providerItems.size > 1) {
                newItem.typeId = ""
                newItem.price = "0.00"
                newItem.priceWithDiscount = null
            } else {
                providerItems[0].let { pi ->
                    newItem.setTypeId(pi.typeId)
                    newItem.typeName = pi.name
                    newItem.price = PriceFormatter.formatPrice(priceOf(providerItems[0]))
                    newItem.priceWithDiscount = PriceFormatter.formatNullablePrice(pi.costWithDiscount?.toDoubleOrNull(), true)
                }
            }
            cartItem = newItem

            // initial selection - select none
            modifiers.forEach { additive ->
                additive.isSelected = false
            }
        }

        // check if maximum limit for product reached
        var showControlButtons = true
        providerAddressId?.let { addressId ->
            val deliveryType = shopRepository.findProductDeliveryType(
                productId = cartItem.getProductId(),
                addressId = addressId,
                typeId = cartItem.getTypeId()
            )
            // Controls stay visible while one more unit fits the delivery count: quantity 2 with
            // count 3 shows them, quantity 3 hides them; with no address or no delivery type they
            // stay visible.
            showControlButtons = deliveryType?.let { delivery ->
                cartItem.quantity + 1 <= delivery.count
            } ?: true
        } ?: run {
            Logger2.log("Provider address id is null")
        }
        viewState.showControlButton(showControlButtons)
        viewState.showQuantity(quantity)

        // Falls back to "rectangle" when no shape info or image format is set.
        viewState.bindProduct(product, shapeInfo?.imageFormat ?: "rectangle", cartItem)

        // The last argument is true only when the cart item has a non-zero id.
        viewState.selectCartItem(cartItem, selectedIndex, cartItem.id != 0L)
        viewState.showAdditives(modifiers)
        viewState.setupVariantListeners(product)
        viewState.changeQuantityState(isInCart(), isWithinLimit())
        // Shows the regular price and, when discounted, the total from sumOptionCosts.
        viewState.showCost(price, sumOptionCosts(resolveItems(cartItem.getTypeId())))
    }

    /**
     * Uses a strict comparison: with a delivery count of 3, quantity 2 is within the limit and 3
     * is not; no address or delivery type means no limit.
     */
    fun isWithinLimit(): Boolean {
        providerAddressId?.let { addressId ->
            shopRepository.findProductDeliveryType(
                productId = cartItem.getProductId(),
                addressId = addressId,
                typeId = cartItem.getTypeId()
            )?.let { delivery ->
                return cartItem.quantity < delivery.count
            }
        }

        return true
    }

    /**
     * Checks the given item against the given type and allows equality, so quantity 3 with count 3
     * passes here but fails isWithinLimit.
     */
    fun isWithinLimitFor(cartItem: CartItem, typeId: String): Boolean {
        providerAddressId?.let { addressId ->
            shopRepository.findProductDeliveryType(
                productId = cartItem.getProductId(),
                addressId = addressId,
                typeId = typeId
            )?.let { delivery ->
                return cartItem.quantity <= delivery.count
            }
        }

        return true
    }

    fun getAddress(): String = address.value

    fun getProduct(): Product = product

    fun priceOf(productType: ProductType): Double {
        return shopRepository.parsePrice(productType)
    }

    /**
     * Type ids that resolve to no product type add nothing to the sum.
     */
    fun sumCostsOf(typeIds: String): Double {
        val types = typeIds.splitIds()
        var cost = 0.0
        types.forEach {
            val type = shopRepository.findProductTypeById(it) ?: return@forEach
            cost += shopRepository.parsePrice(type)
        }
        return cost
    }

    /**
     * Keeps the order of the ids and drops those with no matching type.
     */
    fun resolveItems(typeIds: String): List<ProductType> {
        val result = ArrayList<ProductType>()
        val additives = typeIds.splitIds()
        additives.forEach {
            val type = shopRepository.findProductTypeById(it) ?: return@forEach
            result.add(type)
        }
        return result
    }

    fun selectItem(index: Int) {
        val item = providerItems[index]
        viewState.bindProductType(product, item)

        // Throws if the variant has no product id; on a cart hit the stored entry becomes cartItem
        // and its quantity, additive cost and selections are restored.
        cartItem = shopRepository.findCartItem(item.productId!!, tariffId, item.typeId)?.also {
            // initialize previous values from cart
            it.setTypeId(item.typeId)
            it.typeName = item.name
            quantity = it.quantity

            var price = 0.0
            // The additive cost is looked up under the presenter's sectionId, while the selection
            // pass below uses the cart item's own section id.
            it.getProductId().let { itemProductId ->
                it.additiveIds.splitIds().forEach { additiveId ->
                    val additive = shopRepository.findAdditive(
                        itemProductId,
                        sectionId,
                        additiveId
                    ) ?: return@forEach
                    price += additive.cost.toDouble()
                }
            }
            optionsCost = price

            modifiers.forEach { it.isSelected = false }
            modifiers.forEach { it.typeId = "" }
            if (it.additiveIds.any()) {
                it.additiveIds.splitIds().forEach { additiveId ->
                    shopRepository.findAdditive(
                        cartItem.getProductId(),
                        cartItem.getSectionId(),
                        additiveId
                    ) ?: return@forEach
                    modifiers.first { modifier -> modifier.additiveId == additiveId }.isSelected = true
                }
            }

            // The stored price is replaced by the summed cost of the entry's type ids.
            it.setPrice(sumCostsOf(it.getTypeId()).toString())
        } ?: run {
            // With no stored entry the quantity, additive cost and selections reset, and a new
            // unsaved item at the variant's price takes its place.
            quantity = 0
            optionsCost = 0.0
            modifiers.forEach { it.isSelected = false }
            modifiers.forEach { it.typeId = "" }
            CartItem().also {
                it.additiveIds = ""
                it.setPrice(priceOf(providerItems[index]).toString())
                it.setProductId(product.productId)
                it.productName = product.name
                it.note = product.comment
                it.setTypeId(item.typeId)
                it.typeName = item.name
                it.promoCode = tariffId
                it.quantity = quantity
                it.sectionId = this.sectionId
                it.totalPrice = optionsCost.toString()
            }
        }

        // Runs after either branch, so no additive keeps a type id once a variant is selected.
        modifiers.forEach { it.typeId = "" }

        viewState.showQuantity(quantity)
        viewState.showAdditives(modifiers)
        viewState.selectCartItem(cartItem, index, cartItem.id != 0L)
        viewState.changeQuantityState(isInCart(), isWithinLimit())
        viewState.showCost(price, sumOptionCosts(resolveItems(cartItem.getTypeId())))
    }

    fun sendAnalytics(isChangeState: Boolean) {
        // The local copy makes the coroutine save the item selected at call time. The save runs
        // at once on the calling thread, so the listener told below reads the saved cart. It runs
        // even once the card is closed and this scope cancelled, as when the other-shop question
        // is answered.
        val cartItem = this.cartItem
        presenterScope.launch(Dispatchers.Main.immediate, CoroutineStart.UNDISPATCHED) {
            app.product.view.UpsertCartItemCoroutine(this@ProductDialogPresenter, cartItem).invoke()
        }
        // track update product event
        val params = LinkedHashMap<String, String>()
        // An edit logs the cart quantity and, except for cutlery, the type name; an add logs
        // "name, type" as one field and the presenter's quantity.
        if (isChangeState) {
            params["name"] = cartItem.productName ?: ""
            if (cartItem.getProductId() != "cutlery") {
                params["type"] = cartItem.typeName ?: ""
            }
            params["quantity"] = (cartItem.quantity).toString()

            params["price"] =
                ((cartItem.price.toDouble() + cartItem.totalPrice.toDouble()) * cartItem.quantity).toString()
            AnalyticsLogger.logEvent(context, EditProductEvent(params))
        } else {
            params["name"] =
                "" + cartItem.productName + ", " + cartItem.typeName
            params["quantity"] = quantity.toString()
            params["price"] =
                ((cartItem.price.toDouble() + cartItem.totalPrice.toDouble()) * cartItem.quantity).toString()
            AnalyticsLogger.logEvent(context, AddProductEvent(params))
        }
        // The view receives the presenter's quantity, which can differ from the copy saved above
        // if selection changed meanwhile.
        viewState.onUpdatedProduct(false, true, true, quantity)
    }

    /**
     * A stored entry for the current variant counts as in cart; an unsaved item counts only when
     * its quantity is above 1, so an unsaved single unit does not.
     */
    fun isInCart(): Boolean {
        return shopRepository.findCartItem(productId, tariffId, cartItem.getTypeId()) != null
                || cartItem.quantity > 1
    }

}
