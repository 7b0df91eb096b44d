/*
 * Runs the shop checkout screen for a CheckoutView. It keeps one order, the chosen client address,
 * the delivery type and the cart, and pushes every result to viewState. loadTemporaryOrder reads
 * the last order and resolves a provider address for its address. It then runs applyAddress, which
 * checks city, polygon, enabled state and minimum price and shows popups. applyAddressSelection
 * stores the choice and calls setOrderTime, which ends in refreshCheckout: that sends the order
 * request and shows cost and time slots. providerId, profile and currentAddress must be set before
 * these run, and payment choices go through selectPayment and refreshPaymentList.
 */
package com.calrinor.client.ui.shop.checkout

import android.app.Activity
import android.content.Context
import android.widget.Toast
import androidx.annotation.StringRes
import constants.AccountType
import app.address.BaseAddress
import app.address.CostInfo
import app.address.Point2
import app.catalog.CartItem
import app.catalog.DeliveryIntervalTime
import app.catalog.Provider
import app.client.repository.ClientRepository
import util.CurrencyUtils
import errors.ErrorUtils
import app.common.PrefsStore
import format.PriceFormatter
import app.geo.GeoPoint
import app.geo.GeoUtils
import logging.Logger2
import app.mapper2.TimeIntervalMapper as TimeIntervalToOrderTimeIntervalMapper
import app.mapper3.AutocompleteMapper as ProviderAddressToAddressMapper
import app.media2.CityDetector
import app.media2.UiUtils
import app.model.Address
import app.model.Order
import app.model.Passenger
import app.model.PaymentType
import app.model.Profile
import app.model2.ProviderAddress
import app.order4.DeliveryType
import app.order4.TimeIntervalForShow
import app.order5.OrderRepository
import app.profile.api.ClientApi
import app.repository.ShopRepository
import app.response.ApiCallback
import app.response.Result
import app.shop.checkout.CheckoutView
import app.tariff.Tariff
import ui.state2.ScreenState
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.calrinor.client.R
import com.calrinor.client.data.network.response.order.CostResult
import com.google.android.gms.maps.model.LatLng
import io.reactivex.disposables.Disposable as b_2
import java.lang.ref.WeakReference
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import moxy.MvpPresenter
import moxy.presenterScope
import app.profile.api.findAddressById
import app.profile.api.loadAddresses
import app.profile.api.loadItems
import app.client.repository.sendFeedback
import app.client.repository.loadRoutes

/**
 * Construction needs orderRepository.lastOrder to be non-null, because init uses it with !!.
 * Property initializers also read tenantRepository.routes once, when the city detector is built.
 */
class ShopCheckoutPresenter(
    val context: Context,
    @JvmField val profileRepository: ClientApi,
    @JvmField val orderRepository: OrderRepository,
    @JvmField val shopRepository: ShopRepository,
    private val tenantRepository:ClientRepository,
    private val preferencesHelper: PrefsStore,
    private val providerAddressToAddressMapper: ProviderAddressToAddressMapper,
    private val timeIntervalToOrderTimeIntervalMapper: TimeIntervalToOrderTimeIntervalMapper,
) : MvpPresenter<CheckoutView>() {
     lateinit var tariff: Tariff
     /**
      * Must be set before currency, applyAddressSelection (which reads cityId),
      * createClientAddress or selectPayment are used. refreshPaymentList replaces it with a
      * freshly loaded profile.
      */
     lateinit var profile: Profile
     /**
      * Must already be initialized before loadTemporaryOrder. applyAddress reaches
      * applyAddressSelection, which reads currentAddress.timeStamp before loadTemporaryOrder
      * assigns this field as its last step.
      */
     lateinit var currentAddress: Address
    private var passenger: Passenger? = null
     /**
      * Must be set before loadTemporaryOrder. resolveAddressId, applyAddress, provider() and the
      * preference writes all key on it.
      */
     lateinit var providerId: String
     /**
      * The only value tested is "delivery". Any other value makes city, polygon and minimum price
      * checks pass, and getOrderAddresses then send only the provider address.
      */
     lateinit var deliveryType: String
    private var totalCost: Double = 0.0
    private var selectedPaymentType:String? = null
    private var selectedPaymentValue: String? = null
     var pendingFlag: Boolean = false
    /**
     * getStringOrArgs and buildOrderTime resolve strings through this Activity while it is alive.
     * They fall back to the constructor context when the reference is null or has been cleared.
     */
    private var activityRef: WeakReference<Activity>? = null
    /**
     * Stays empty until loadTemporaryOrder copies order.tariffId into it. Every cart query and the
     * minimum order price are keyed on this value.
     */
    private var cartId: String = ""
    /**
     * The presenter changes this object in place, and each setter also persists the change through
     * orderRepository using order.id.
     */
    @JvmField var order: Order
    /**
     * Built by refreshPaymentList and sorted by sort. The synthetic card entry uses Int.MAX_VALUE,
     * so it comes after every entry with a smaller sort.
     */
    @JvmField var paymentOptions: List<CostInfo> = emptyList()
    private val cityDetector: CityDetector = CityDetector(tenantRepository.routes)
    /**
     * Replaced with a fresh repository list after quantities are trimmed, so earlier references to
     * the old list go stale.
     */
    @JvmField var cartItems: MutableList<CartItem> = ArrayList()
    /**
     * Holds two fixed slots: index 0 is the provider address and index 1 is the client address.
     * validateAddresses fills both before each cost request.
     */
    private val addresses: ArrayList<Address> = arrayListOf(Address(), Address())
    /**
     * Computed once, on first access, from profile.balanceCurrency. Later replacement of profile
     * by refreshPaymentList does not change it.
     */
    val currency by lazy {
        CurrencyUtils.getCurrencySymbol(context, profile.balanceCurrency)
    }

    /**
     * Both api and clientApi return the same profileRepository instance.
     */
    val api: ClientApi get() = profileRepository
    val clientApi: ClientApi get() = profileRepository
    val clientRepository: ClientRepository get() = tenantRepository

    /**
     * Throws a NullPointerException at construction if the repository has no last order.
     */
    init {
        order = orderRepository.lastOrder!!
    }

    /**
     * Throws NullPointerException with a message when the order or its delivery type is missing.
     * The final assignment overwrites any currentAddress that applyAddress set, for example a
     * mapped provider address.
     */
    fun loadTemporaryOrder(withAddress: Boolean) {
        order = orderRepository.lastOrder ?: throw NullPointerException("Temporary order is null")
        cartId = order.tariffId
        deliveryType = order.deliveryType ?: throw NullPointerException("Temporary order delivery type is null")
        val address = orderRepository.getOrderItem(order.id)
        // A null result from resolveAddressId lets applyAddress search the provider polygons
        // itself.
        applyAddress(this, address, resolveAddressId(address, deliveryType))
        // createClientAddress edits apt, type and street on this same object before it becomes
        // currentAddress, but only for an authorized profile.
        if (withAddress) createClientAddress(address)
        currentAddress = address
    }

    /**
     * Keeps the field, the order, the repository and the view in step, in that order.
     */
    private fun changeDeliveryType(deliveryType: String) {
        this.deliveryType = deliveryType
        val categoryOrder = order

        categoryOrder.deliveryType = deliveryType
        orderRepository.updateOrderAddress(categoryOrder.id, deliveryType)
        viewState.showDeliveryType(deliveryType)
    }

    /**
     * Marks the order with orderType "SHOP" and persists the id and number against the local
     * order.id.
     */
    fun setOrderId(s: String, s1: String?) {
        order.orderId = s
        order.orderNumber = s1
        order.orderType = "SHOP"
        orderRepository.updateWorkerOffer(order.id, s, s1)
    }

    /**
     * Unlike most setters here, the repository call is keyed by order.orderId, not order.id.
     */
    fun setOrderStatus(status: String) {
        order.status = status
        orderRepository.getOrderSortIndex(order.orderId, status)
    }

    /**
     * A null or empty list uses plain getString. Otherwise the list is spread as format arguments,
     * so listOf("500 $") becomes getString(resId, "500 $").
     */
    fun getStringOrArgs(@StringRes resId: Int, args: List<Any>?): String {
        val context = activityRef?.get() ?: context
        return if (args.isNullOrEmpty()) context.getString(resId) else context.getString(resId, *args.toTypedArray())
    }

    /**
     * Callers pass the negation of isCartAvailable, so true means some cart item exceeds stock.
     * The cart is trimmed only when that flag is true and the address is a ProviderAddress. Every
     * call ends with changeDeliveryType and setOrderTime(null), which triggers refreshCheckout.
     */
    fun applyAddressSelection(address: BaseAddress, deliveryType: String, isCartAvailable: Boolean) {
         // These preferences are written on every call, before any validation, so a rejected
         // address is still stored as the default.
         preferencesHelper.run {
             putString("PREF_DEFAULT_CITY_ID",profile.cityId)
             putString("PREF_DEFAULT_LAT",address.lat.toString())
             putString("PREF_DEFAULT_LON",address.lon.toString())
             putString("PREF_DEFAULT_ADDRESS_LABEL",address.label)
             putFlag("PREF_DEFAULT_ADDRESS_IS_FILLED",true)
        }
        // A client address clears both stored provider ids to empty strings, so a provider default
        // from an earlier selection does not remain.
        val isProviderAddress = address is ProviderAddress
        if(isProviderAddress){
            preferencesHelper.run {
                putString("PREF_DEFAULT_PROVIDER_ID",providerId)
                putString("PREF_DEFAULT_PROVIDER_ADDRESS_ID",(address as ProviderAddress).addressId)
            }
        }else{
            preferencesHelper.run {
                putString("PREF_DEFAULT_PROVIDER_ID","")
                putString("PREF_DEFAULT_PROVIDER_ADDRESS_ID","")
            }
        }

        if (isProviderAddress) {
            val providerAddress = address as ProviderAddress
            this.setProviderAddressId(providerAddress.addressId)
            // Only this copy carries the current timestamp, createdAt = order.id and version 0
            // into removeOrderItem. currentAddress is assigned from a separate map call.
            val mapped = providerAddressToAddressMapper.map(providerAddress).apply {
                timeStamp = currentAddress.timeStamp
                createdAt = order.id
                version = 0
            }
            // When the order already has items, the record from findOrderItem is passed to
            // addOrderItem before removeOrderItem runs. The client-address branch repeats the same
            // order of calls.
            if (orderRepository.getOrderItems(order.id).isNotEmpty()) {
                val orderItems = orderRepository.findOrderItem(order.id, null)
                if (orderItems != null) {
                    orderRepository.addOrderItem(orderItems)
                }
            }
            orderRepository.removeOrderItem(mapped)
            currentAddress = providerAddressToAddressMapper.map(providerAddress)
            viewState.showAddress(currentAddress)
            val isEnabled = providerAddress.addressEnabled
            viewState.changeAddressIsSupportedStatus(isEnabled)
            val defaultMessage = getStringOrArgs(R.string.address_is_not_in_provider_delivery_polygon, null)
            // The popup appears only for a disabled address. Its own message wins unless that
            // message is null or empty.
            if (!isEnabled) {
                val customMessage = providerAddress.disabledAddressMessage
                viewState.showPopup(if (customMessage.isNullOrEmpty()) defaultMessage else customMessage)
            }
        } else if (address is Address) {
            // When the provider address offers "delivery", the client's own address is kept.
            // Otherwise it is replaced by the nearest provider address.
            val availableDeliveryTypes = shopRepository.getAvailableDeliveryTypes(provider().providerId,order.providerAddressId)
            val addressIeSupported: Boolean
            if (availableDeliveryTypes.contains("delivery")) {
                address.createdAt = order.id
                address.timeStamp = currentAddress.timeStamp
                if (orderRepository.getOrderItems(order.id).isNotEmpty()) {
                    val orderItems = orderRepository.findOrderItem(order.id, null)
                    if (orderItems != null) {
                        orderRepository.addOrderItem(orderItems)
                    }
                }
                orderRepository.removeOrderItem(address)
                currentAddress = address
                viewState.showAddress(address)
            } else {
                val nearestAddress = findNearestAddress(providerId,address)
                // An incomplete address or no match gives null. In that case the call only logs,
                // and currentAddress and the provider address id stay unchanged.
                if (nearestAddress == null) {
                    Logger2.log("Nearest address is null")
                } else {
                    setProviderAddressId(nearestAddress.addressId)
                    currentAddress = providerAddressToAddressMapper.map(nearestAddress)
                    val mapped = providerAddressToAddressMapper.map(nearestAddress).apply {
                        createdAt = order.id
                        version = 0
                    }
                    orderRepository.removeOrderItem(mapped)
                    viewState.showAddress(providerAddressToAddressMapper.map(nearestAddress))
                }
            }
            // All four checks must pass. For a non-delivery type, inCity, inPolygon and the
            // minimum price are all true, so only addressEnabled decides. The checks use the
            // deliveryType parameter, because the field is updated only afterwards.
            val inCity = isInCity(address.toLatLng()) || deliveryType != "delivery"
            val inPolygon = deliveryType != "delivery" ||
                    !hasPolygons(providerId) ||
                    isAddressInPolygon(order.providerAddressId!!, currentAddress)
            // Throws if the order still has no provider address id at this point.
            val addressEnabled = isProviderAddress(order.providerAddressId!!)
            val minPriceReached = isMinPriceReached(provider(), address, deliveryType)
            addressIeSupported = inCity && inPolygon && addressEnabled && minPriceReached
            viewState.changeAddressIsSupportedStatus(addressIeSupported)
        }
        // setOrderTime(null) clears the chosen slot and calls refreshCheckout. That call needs
        // order.providerAddressId to be set.
        changeDeliveryType(deliveryType)
        setOrderTime(null)
        if (isCartAvailable) {
            if (isProviderAddress) {
                // Items with no delivery-type record at this address are skipped. If stock is 0,
                // the item goes to getItemCountById. Otherwise quantity is capped, so quantity 5
                // with count 2 saves quantity 2. Non-cutlery items get refreshed prices first.
                for (item in cartItems) {
                    val productAvailableDeliveryType = shopRepository.findProductDeliveryType(item.productId,
                        (address as ProviderAddress).addressId, item.typeId
                    ) ?: continue
                    if (item.quantity > productAvailableDeliveryType.count) {
                        if (productAvailableDeliveryType.count == 0) {
                            shopRepository.getItemCountById(item.id)
                        } else {
                            if ("cutlery" != item.productId) {
                                val providerProductType = shopRepository.findProductTypeForProduct(item.productId,item.typeId)
                                providerProductType?.apply {
                                    item.priceWithDiscount = shopRepository.formatPrice(this)
                                    item.price = costWithDiscount?.toDoubleOrNull()?.let {
                                        // Formats with a forced '.' separator regardless of
                                        // locale, so 12.5 becomes "12.50" and 1234.5 becomes
                                        // "1234.50".
                                        DecimalFormat("#0.00", DecimalFormatSymbols.getInstance().apply { decimalSeparator = '.' }).format(it)
                                    }
                                }
                            }
                            item.quantity = productAvailableDeliveryType.count
                            shopRepository.shopDao.saveBlock(item)
                        }
                    }
                }
                // After the edits, the cart is reloaded from the repository. If only the "cutlery"
                // entry remains, it goes to getItemCountById and the local list is emptied.
                cartItems = shopRepository.getSortedCartItems(cartId).toMutableList()
                if (cartItems.size == 1 && "cutlery" == cartItems[0].productId) {
                    shopRepository.getItemCountById(cartItems[0].id)
                    cartItems.clear()
                }
            } else {
                Logger2.log("Address is not provider address!")
            }
            // The view is told about cart changes even when the address was not a provider address
            // and only a log line was written.
            viewState.onChangeCartContent()
        }
    }

    fun updateClientAddress(providerName: String?, providerAddress: String?) {
        // Forwards the current address timestamp together with the provider name and provider
        // address text.
        orderRepository.sendChatMessage(currentAddress.timeStamp, providerName, providerAddress)
    }

    /**
     * Persists first, then updates the order. null is accepted here, but validateAddresses and
     * applyAddressSelection later read the id with !!.
     */
    fun setProviderAddressId(providerAddressId: String?) {
        val categoryOrder = order
        orderRepository.updateDriverName(categoryOrder.id, providerAddressId)
        categoryOrder.providerAddressId = providerAddressId
    }

    /**
     * For the two temporary types, only the type is stored, with empty pan and company. Otherwise
     * pan is kept only for "CARD" and company only for "CORP_BALANCE". For example, CORP_BALANCE
     * with id "c1" sends pan "" and company "c1". The list is then reloaded.
     */
    fun selectPayment(paymentType: PaymentType) {
        if (paymentType.paymentType != "TEMP_ADD_CARD" && paymentType.paymentType != "TEMP_CARD_BINDING_ON_CREATION") {
            profile.paymentType = paymentType.paymentType
            profile.pan = if (profile.paymentType == "CARD") paymentType.paymentId else ""
            profile.company = if (profile.paymentType == "CORP_BALANCE") paymentType.paymentId else ""
            profileRepository.sendPaymentUpdate(profile.id, profile.paymentType, profile.pan, profile.company)
        } else {
            profile.paymentType = paymentType.paymentType
            profileRepository.sendPaymentUpdate(profile.id, profile.paymentType, "", "")
        }
        refreshPaymentList()
    }

    /**
     * Returns true when the address point lies inside any polygon of that provider address. A
     * provider address with no polygons gives false.
     */
    fun isAddressInPolygon(providerAddressId: String, selectedAddress: Address): Boolean = shopRepository.getPolygons(providerAddressId).any { polygon ->
        val latLng = selectedAddress.toLatLng()
        GeoUtils.isPointInPolygon(GeoPoint(latLng.latitude, latLng.longitude), polygon.polygon)
    }

    /**
     * A missing link record counts as false, the same as a disabled address.
     */
    private fun isProviderAddress(providerAddressId: String) = shopRepository.shopDao.getLinkByKey(providerAddressId)?.addressEnabled ?: false

    /**
     * Compares the polygon's minimum delivery price with the cart total from getMinOrderPrice. A
     * minimum of "500" and a total of 450 fail for delivery. A missing polygon or an unparsable
     * minimum counts as 0.0, and non-delivery types always pass.
     */
    fun isMinPriceReached(
        selectedProvider: Provider,
        address: Point2,
        deliveryType: String,
    ): Boolean {
        val minDeliveryPrice = (shopRepository.findPolygonForAddress(selectedProvider.providerId,
            address
        )?.minDeliveryPrice)?.toDoubleOrNull() ?: 0.0
        val minOrderCost = minDeliveryPrice <= getMinOrderPrice().toDouble()
        return deliveryType != "delivery" || minOrderCost
    }

    /**
     * A null id, an empty cart and items with no delivery-type record all count as available.
     * Otherwise every item's quantity must not exceed the stock count at that provider address.
     */
    fun isCartAvailable(providerAddressId: String?) = providerAddressId?.let { providerAddressId_ ->
        shopRepository.getSortedCartItems(cartId).all { item ->
            shopRepository.findProductDeliveryType(item.productId, providerAddressId_, item.typeId)?.let {
                item.quantity <= it.count
            } ?: true
        }
    } ?: true

    fun clearCheckoutData() {
        shopRepository.deleteCartListAsync(cartId)
        shopRepository.clearAddressCache()
        shopRepository.clearCache()
        shopRepository.clearProductCache()
        shopRepository.shopDao.prune()
        shopRepository.shopDao.clearProviders()
    }

    /**
     * Returns at once for an unauthorized profile. The field edits run on the caller's thread
     * before the IO coroutine starts. A failed send is only recorded in Crashlytics and is never
     * shown to the user.
     */
    fun createClientAddress(address: Address) {
        if (!profile.authorized) return
        with(address) {
            apt = ""
            type = "other"
            street = if (street.isEmpty()) label else street
        }
        presenterScope.launch(Dispatchers.IO) {
            val result = tenantRepository.sendFeedback(profile,address)
            if (result is Result.Error) {
                FirebaseCrashlytics.getInstance().recordException(result.throwable)
            }
        }
    }


    fun getDeliveryTypes(): List<DeliveryType> = shopRepository.getDeliveryTypes(
        providerId,order.providerAddressId)

    /**
     * When unit is present, it is read as minutes, and a non-numeric unit throws
     * NumberFormatException. 135 gives hours (135 % 3600) / 60 = 2 and minutes 135 % 60 = 15, so
     * "2 <hour> 15 <minute>". 0 gives "0 <minute>". Without a unit, "today" and "tomorrow" add ":
     * value" to a label resource, and any other type shows date and value.
     */
    fun buildOrderTime(deliveryInterval: DeliveryIntervalTime, recalculate: Boolean?): TimeIntervalForShow = when {
        deliveryInterval.unit != null -> {
            val context = activityRef?.get() ?: context
            val timeAsSoonAsPossible = StringBuilder()
            val timeUnit = (deliveryInterval.unit ?: "0").toInt()
            // The unit words follow the stored "lang" preference rather than the device locale.
            val locale = Locale(preferencesHelper.getString2("lang"))
             if (timeUnit >= 60) timeAsSoonAsPossible.append("${(timeUnit % 3600) / 60} ${UiUtils.getStringForLocale(
                            context,
                            R.string.unit_hour,
                            locale
                        )}")
            val minutes = timeUnit % 60
            if (minutes > 0) timeAsSoonAsPossible.append(" $minutes ${UiUtils.getStringForLocale(
                        context,
                        R.string.unit_minute,
                        locale
                    )}")
            if (timeAsSoonAsPossible.toString().isEmpty()) timeAsSoonAsPossible.append("0 ${UiUtils.getStringForLocale(
                        context,
                        R.string.unit_minute,
                        locale
                    )}")
            TimeIntervalForShow(
                R.string.soon_as_possible,
                timeAsSoonAsPossible.toString(),
                null,
                true,
                recalculate
            )
        }

        else -> when (deliveryInterval.intervalType) {
            "today" -> TimeIntervalForShow(R.string.today, null, ": ${deliveryInterval.value}", true, recalculate)
            "tomorrow" -> TimeIntervalForShow(R.string.tomorrow, null, ": ${deliveryInterval.value}", true, recalculate)
            else -> TimeIntervalForShow(null, null, "${deliveryInterval.date} ${deliveryInterval.value}", true, recalculate)
        }
    }

    /**
     * A ProviderAddress returns its own id. For an Address, every polygon of every provider
     * address is scanned, and the last match wins. With no polygons at all, the result is null
     * outside any city, or else the nearest provider address id. With no match, a non-delivery
     * type keeps the order's current id. Every other case returns null.
     */
    fun resolveAddressId(
        address: Point2,
        deliveryType: String?,
    ): String? {
        if (address is ProviderAddress) return address.addressId
        if (address is Address) {
            var addressId: String? = null
            for (providerAddress in getProviderAddresses(providerId)) {
                for (polygon in providerAddress.polygons) {
                    val latLng = address.toLatLng()
                    if (GeoUtils.isPointInPolygon(GeoPoint(latLng.latitude, latLng.longitude), polygon.polygon)) {
                        addressId = providerAddress.addressId
                    }
                }
            }
            if (!hasPolygons(providerId)) {
                return if (!isInCity(address.toLatLng())) null else findNearestAddress(providerId,address)?.addressId
            }
            if (addressId != null) {
                return if (hasPolygons(providerId) && !isAddressInPolygon(addressId,address) && deliveryType == "delivery") null else addressId
            }
            if (deliveryType != "delivery") {
                return order.providerAddressId
            }
        }
        return null
    }

    private fun isInCity(lng: LatLng): Boolean = cityDetector.findCityAt(lng.latitude, lng.longitude) != null

    private fun hasPolygons(providerId: String) = shopRepository.anyAddressHasPolygons(shopRepository.getAddressesWithPolygons(providerId))

    /**
     * An incomplete address returns null without querying the repository.
     */
    private fun findNearestAddress(
        providerId: String,
        address: Address,
    ): ProviderAddress? = if (address.isIncomplete()) null else shopRepository.findNearestAddress(providerId,address.toLatLng(), true)

    /**
     * Throws when the repository has no provider for providerId.
     */
    private fun provider(): Provider = shopRepository.getProvider(providerId)!!

    // Only the provider address is sent for pickup; delivery also sends the client address.
    fun getOrderAddresses(): List<Address> = if (deliveryType != "delivery") addresses.subList(0, 1) else addresses

    /**
     * Kept in the companion but given the presenter explicitly, so it can still reach the
     * presenter's private helpers.
     */
    companion object {
        /**
         * Resolves a provider address id, taking the given one or searching polygons. Providers
         * without polygons are checked by city and nearest address. Providers with polygons are
         * checked by polygon, enabled state and minimum price. Rejections show a popup. Because an
         * Address is always passed, applyAddressSelection's own trimming only logs, and the final
         * block here trims the cart instead.
         */
        @JvmStatic fun applyAddress(
            ref: ShopCheckoutPresenter,
            address: Address,
            initialSelectedId: String?,
        ) {
            // Defaults to "delivery" when the order has none. isDelivery is fixed from this value
            // before the local variable can be reassigned from the field.
            var deliveryType = ref.order.deliveryType ?: "delivery"
            val isDelivery = deliveryType == "delivery"
            var resolvedProviderAddressId: String? = initialSelectedId
            if (resolvedProviderAddressId == null) {
                val providerAddresses = ref.getProviderAddresses(ref.providerId)
                resolvedProviderAddressId = ref.shopRepository.findAddressIdByPolygon(providerAddresses,address,deliveryType)
            }

            val defaultMsg = ref.getStringOrArgs(R.string.address_is_not_in_provider_delivery_polygon, null)

            // This branch needs a resolved id. When the address is outside every city, only a
            // popup is shown and the selection is not applied.
            if (resolvedProviderAddressId != null && !ref.hasPolygons(ref.providerId)) {
                if (!ref.isInCity(address.toLatLng())) {
                    ref.viewState.showPopup(defaultMsg)
                } else {
                    // An enabled address takes the nearest provider address rather than the
                    // resolved id. A disabled one shows a popup, but the selection is still
                    // applied below.
                    if (ref.isProviderAddress(resolvedProviderAddressId)) {
                        val nearestAddress = ref.findNearestAddress(ref.providerId, address)
                        if (nearestAddress != null) {
                            ref.setProviderAddressId(nearestAddress.addressId)
                        }
                    } else {
                        val adr = ref.shopRepository.shopDao.getLinkByKey(resolvedProviderAddressId)
                        val customMsg = adr?.disabledAddressMessage
                        ref.viewState.showPopup(if (customMsg.isNullOrEmpty()) defaultMsg else customMsg)
                    }
                    deliveryType = ref.deliveryType
                    ref.applyAddressSelection(address, deliveryType, !ref.isCartAvailable(ref.resolveAddressId(address, ref.deliveryType)))
                }
            } else {
                // Covers providers with polygons and also unresolved ids. The id is stored only
                // when the point is inside a polygon (or the type is not delivery) and the minimum
                // price is reached.
                if (resolvedProviderAddressId != null && ref.isProviderAddress(resolvedProviderAddressId)) {
                    if (ref.hasPolygons(ref.providerId) && !ref.isAddressInPolygon(resolvedProviderAddressId,address) && isDelivery) {
                        ref.viewState.showPopup(defaultMsg)
                    } else {
                        val provider = ref.provider()
                        if (ref.isMinPriceReached(provider,address,ref.deliveryType)) {
                            ref.setProviderAddressId(resolvedProviderAddressId)
                        } else {
                            // The popup's single format argument is the formatted minimum price, a
                            // space and the currency symbol.
                            val price = ref.shopRepository.findPolygonForAddress(provider.providerId,address)?.minDeliveryPrice?.toDoubleOrNull() ?: 0.0
                            ref.viewState.showPopup(ref.getStringOrArgs(
                                    R.string.dialog_address_selection_min_price,
                                    listOf(PriceFormatter.formatPrice(price) + " " + ref.currency)
                                )
                            )
                        }
                    }
                    deliveryType = ref.deliveryType
                } else if (resolvedProviderAddressId != null && !ref.isProviderAddress(resolvedProviderAddressId)) {
                    val adr = ref.shopRepository.shopDao.getLinkByKey(resolvedProviderAddressId)
                    val customMsg = adr?.disabledAddressMessage
                    ref.viewState.showPopup(if (customMsg.isNullOrEmpty()) defaultMsg else customMsg)
                } else {
                    ref.viewState.showPopup(defaultMsg)
                }
                // Runs for every outcome of this branch, including after a popup. It passes the
                // local deliveryType, which is the field only on the enabled path and the order's
                // type otherwise.
                ref.applyAddressSelection(address, deliveryType, !ref.isCartAvailable(ref.resolveAddressId(address, ref.deliveryType)))
            }

            // Trimming here uses resolvedProviderAddressId, which can differ from the id
            // applyAddressSelection finally stored.
            if (resolvedProviderAddressId != null && !ref.isCartAvailable(resolvedProviderAddressId)) {
                for (item in ref.cartItems) {
                    val availability = ref.shopRepository.findProductDeliveryType(item.productId, resolvedProviderAddressId, item.typeId) ?: continue
                    if (item.quantity > availability.count) {
                        if (availability.count == 0) {
                            // No stock, delete item
                            ref.shopRepository.getItemCountById(item.id)
                            continue
                        }
                        // Partial stock match
                        if ("cutlery" != item.productId) {
                            val type = ref.shopRepository.findProductTypeForProduct(item.productId,item.typeId)
                            type?.let {
                                    item.priceWithDiscount = ref.shopRepository.formatPrice(it)
                                    item.price = it.costWithDiscount?.toDoubleOrNull()?.let { d ->
                                        DecimalFormat("#0.00", DecimalFormatSymbols.getInstance().apply { decimalSeparator = '.' }).format(d)
                                    }
                            }
                        }
                        item.apply {
                            quantity = availability.count
                            ref.shopRepository.shopDao.saveBlock(this)
                        }
                    }
                }
                // Same reload as in applyAddressSelection: a cart left holding only "cutlery" has
                // that entry sent to getItemCountById and the local list cleared.
                ref.cartItems = ref.shopRepository.getSortedCartItems(ref.cartId).toMutableList()
                if (ref.cartItems.size == 1 && "cutlery" == ref.cartItems[0].productId) {
                    ref.shopRepository.getItemCountById(ref.cartItems[0].id)
                    ref.cartItems.clear()
                }
                ref.viewState.onChangeCartContent()
            }
        }
    }




    /**
     * validateAddresses runs first and can throw before any request is made. The saved slot is
     * looked up by order.label so the request can carry it. View state moves to Loading, then to
     * Success or Error.
     */
    fun refreshCheckout() {
        validateAddresses()
        val timeInterval = order.label?.let {
            orderRepository.getRouteInfo(it)
        }

        orderRepository.sendOrderRequest(
            context,order,timeInterval,profile,getOrderAddresses(),order.passenger,
            shopRepository.getSortedCartItems(cartId),
            getMinOrderPrice(),deliveryType,
            order.providerAddressId,
            object : ApiCallback {
                override fun onCostLoaded(costResult: CostResult) {
                    viewState.showScreenState(ScreenState.Success())
                    // Falls back to the undiscounted total, then to 0.0. For example, summaryCost
                    // null and summaryCostNoDiscount "300" show 300.0.
                    val summaryCosting = costResult.summaryCost?.toDouble() ?: costResult.summaryCostNoDiscount?.toDouble() ?: 0.0
                    viewState.showCostValue(summaryCosting,
                        costResult.summaryCostNoDiscount?.toDoubleOrNull(),
                        costResult.deliveryCost?.toDoubleOrNull(),
                        costResult.discount
                    )
                    val deliveryTimes = timeIntervalToOrderTimeIntervalMapper.mapList(costResult.timeInterval) as ArrayList<DeliveryIntervalTime>
                    // No slots means the shop no longer accepts orders, and the time row is shown
                    // with both flags false.
                    if (deliveryTimes.isEmpty()) {
                        viewState.showOrderTime(TimeIntervalForShow(R.string.shop_taking_is_over,null,null,false,false))
                    } else {
                        // Each slot gets its id from getDateAndValue and is stored, so a later
                        // getRouteInfo(order.label) can find it.
                        deliveryTimes.forEach { time ->
                            with(time) { intervalId = getDateAndValue() }
                            orderRepository.setRouteInfo(time)
                        }
                        val label = order.label
                        // An existing label is kept, and if its lookup finds nothing, no time is
                        // shown. Without a label, the first slot is chosen and saved on the order.
                        if (label != null) {
                            orderRepository.getRouteInfo(label)?.let {
                                viewState.showOrderTime(buildOrderTime(it, true))
                            }
                        } else {
                            val firstSlot = deliveryTimes[0]
                            order.label = firstSlot.intervalId
                            orderRepository.cancelOrder(order.id,firstSlot.intervalId!!)
                            viewState.showOrderTime(buildOrderTime(firstSlot,true))
                        }
                    }
                    // Only items with non-null missingItems are checked. available 3 with
                    // missingItems "2" requires a cart refresh, and so does available 0.
                    val updateRequired = costResult.cartItems?.any { item ->
                        val missing = item.missingItems ?: return@any false
                        item.available == 0 || missing.toInt() > 0
                    } == true
                    if (updateRequired) {
                        viewState.onChangeCartContent()
                    }
                }

                override fun onError(throwable: Throwable) {
                    throwable.printStackTrace()
                    viewState.showScreenState(ScreenState.Error(getStringOrArgs(ErrorUtils.getErrorMessageRes(throwable), null)))
                }

                override fun onStateChanged(disposable: b_2) {
                    viewState.showScreenState(ScreenState.Loading.INSTANCE)
                }

                // These remaining callbacks have no effect on this screen.
                override fun onMessage(
                    message: String,
                    background: String,
                ) {
                }

                override fun onErrorMessage(errorMsg: String?) {
                }

                override fun onCodeReceived(code: Int) {
                }

                override fun onEmpty() {
                }

                override fun onFinished() {
                }

                override fun onCancelled() {
                }

                override fun onFlagChanged(flag: Boolean) {
                }
            })
    }


    /**
     * Returned as a string. isMinPriceReached parses it back to a Double.
     */
    fun getMinOrderPrice(): String = shopRepository.calculateAdditivesTotal(cartId).toString()

    /**
     * Sets polygons on each returned ProviderAddress object in place before returning the list.
     */
    private fun getProviderAddresses(providerId: String): List<ProviderAddress> = shopRepository.getAddressesWithPolygons(providerId).map { providerAddress ->
            providerAddress.apply { polygons = shopRepository.getPolygons(addressId) }
        }


    /**
     * null only clears the label, with no repository or view update. A non-null slot is saved and
     * shown with recalculate null. Both cases then reload the cost.
     */
    fun setOrderTime(deliveryTimes: DeliveryIntervalTime?) {
        order.label = deliveryTimes?.intervalId
        if (deliveryTimes != null) {
            orderRepository.cancelOrder(order.id,order.label)
            viewState.showOrderTime(buildOrderTime(deliveryTimes,null))
        }
        refreshCheckout()
    }

    /**
     * Shows a toast and throws when the provider has no addresses. It also throws if
     * order.providerAddressId is null or has no link record. On success it fills both address
     * slots and saves the id again.
     */
    private fun validateAddresses() {
        val providerAddresses = shopRepository.getAddressesWithPolygons(providerId)
        if (providerAddresses.isEmpty()) {
            Toast.makeText(context, "Provider should have at least one address", Toast.LENGTH_LONG).show()
            throw IndexOutOfBoundsException("Provider should have at least one address")
        }
        val selectedAddress = shopRepository.shopDao.getLinkByKey(order.providerAddressId!!)!!
        addresses[0] = providerAddressToAddressMapper.map(selectedAddress)
        addresses[1] = currentAddress
        setProviderAddressId(selectedAddress.addressId)
    }

    /**
     * Reloads the profile and payment items inside presenterScope. A synthetic card entry is added
     * when any route in the profile's city has type "CARD". It is TEMP_CARD_BINDING_ON_CREATION
     * when no saved CARD item exists, and TEMP_ADD_CARD otherwise.
     */
    fun refreshPaymentList() {
        presenterScope.launch {
            profile = profileRepository.loadAddresses()
            val cardItems = profileRepository.loadItems()
            val hasCard = tenantRepository.loadRoutes(profile.cityId).any { route -> route.type == "CARD" }
            val cardWithId = cardItems.find { it.paymentType == "CARD" }
            paymentOptions = (cardItems + listOfNotNull(
                    if (hasCard) PaymentType(if (cardWithId == null) "TEMP_CARD_BINDING_ON_CREATION" else "TEMP_ADD_CARD", "", "0.00", "", Int.MAX_VALUE) else null
                )).sortedBy { it.sort }
            val savedPaymentType = profile.paymentType
            var current = profileRepository.findAddressById(savedPaymentType)
            // A stored CARD or CORP_BALANCE type is narrowed to the item matching profile.pan or
            // profile.company. An unknown type is either built from AccountType.types or looked up
            // after mergeCart.
            if (current != null) {
                when (current.paymentType) {
                    "CARD" -> current = profileRepository.findItemByName(profile.pan)
                    "CORP_BALANCE" -> current = profileRepository.findItemByName(profile.company)
                }
            } else {
                current = if (AccountType.types.contains(savedPaymentType)) {
                    PaymentType(profile.paymentType, "", "0.00", "", Int.MAX_VALUE)
                } else {
                    profileRepository.mergeCart(profile).run {
                        profileRepository.findItemById(paymentType)
                    }
                }
            }
            // When nothing was found, the view gets an "INDEFINED" placeholder instead of null.
            viewState.showPayment(current ?: PaymentType("INDEFINED", "", "0.00", "", Int.MAX_VALUE))
        }
    }


}
