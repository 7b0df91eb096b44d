/*
 * Connects order screens to two backends: a local store reached through OrderDaoBase and
 * DataStore, and the remote ApiService. Each network method first collects its fields into a
 * sorted TreeMap that is handed only to getHeaders or buildHeaders, then passes the values again
 * as separate request arguments. Suspending variants return through safeApiCall and the
 * continuation. Callback variants subscribe with RxJava, switch to the main thread and route
 * replies through handleResponse to an ApiCallback, keeping their subscriptions in three
 * CompositeDisposable holders that disposeAll, clearCachedOrders and resetOrderState cancel.
 * Database methods mostly forward to the DAO, attaching an order's addresses after the order
 * itself is read.
 */
package app.order5

import app.shop.dao.DataStore
import app.shop.dao.OrderDaoBase
import util.TimeUtils
import android.content.Context
import android.database.sqlite.SQLiteConstraintException
import android.text.TextUtils
import androidx.sqlite.db.SimpleSQLiteQuery
import app.model.Address
import app.model.Order
import app.model.Passenger
import app.model.Profile
import com.calrinor.client.data.network.response.CostingOrderResponse
import com.calrinor.client.data.network.response.base.BaseResponse
import com.calrinor.client.data.network.response.order.CreateOrderResponse
import com.calrinor.client.data.network.response.order.OrderInfoResponse
import com.calrinor.client.data.network.response.order.OrderListResponse
import com.calrinor.client.data.network.response.order.OrderRatingResponse
import com.calrinor.client.data.network.response.order.PrepareOrderResponse
import com.calrinor.client.data.network.response.order.RejectOrderResponse
import com.calrinor.client.data.network.response.order.UpdateOrderResponse
import com.calrinor.client.data.network.response.order.UpdateOrderResponseResult
import com.calrinor.client.data.network.response.order.WorkerTipsResponse
import com.calrinor.client.data.network.response.order.chat.OrderChatListResponse
import com.calrinor.client.data.network.response.order.chat.SendOrderChatMessageResponse
import com.calrinor.client.data.network.response.order.price_offering.OfferWorkerListResponse
import com.calrinor.client.data.network.response.order.price_offering.UpdateWorkerOfferResponse
import com.calrinor.client.data.network.response.order.price_offering.UpdateWorkerOfferResponseResult
import com.calrinor.client.data.network.response.profile.UpdateProfileResponse
import com.google.firebase.crashlytics.FirebaseCrashlytics
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import app.catalog.CartItem
import app.catalog.DeliveryIntervalTime
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import app.tariff.Tariff
import app.tariff.TariffOption
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import java.io.File
import java.io.UnsupportedEncodingException
import java.util.Date
import java.util.TreeMap
import java.util.UUID
import java.util.concurrent.TimeUnit
import kotlin.coroutines.Continuation
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import app.response.ApiCallback
import app.response.Result as ApiResult
import app.response.ResponseException
import app.media2.EncodeUtils
import app.api.ApiService
import timber.log.Timber
import app.repository.BaseRepositoryImpl
import app.common.PrefsStore

/**
 * Every network method keeps two parallel forms of its fields: a parameter map that reaches the
 * request only through the headers built from it, and an argument list for the ApiService call. A
 * new field therefore has to be added to both. In methods that take their own Context parameter,
 * that parameter shadows the context property, so those methods build headers with the caller's
 * Context.
 */
class OrderRepositoryImpl(
    @JvmField val context: Context,
    private val orderDao: OrderDaoBase,
    private val tenantDao: DataStore,
    val clientApi: ApiService,
    private val helper: PrefsStore
) : BaseRepositoryImpl(), OrderRepository {

    /**
     * Holds only the subscription started by sendOrderRequest, so clearCachedOrders can cancel
     * that request alone while the requests in requestTracker keep running; disposeAll closes this
     * holder for good.
     */
    var orderJobs: CompositeDisposable = CompositeDisposable()
    /**
     * resetOrderState clears this holder and leaves it open for new work, while disposeAll
     * disposes it permanently.
     */
    var chatJobs: CompositeDisposable = CompositeDisposable()

    /** Held by saveOrderItems, so that the saves of one caller (a screen's presenter) do not overlap. */
    private val addressSaveLock = Mutex()

    /**
     * Replaces the stored addresses of orderId with addressList: first every existing row for the
     * order is deleted, then each kept address is stamped with orderId and inserted in list order.
     * The Address objects passed in are modified, so the caller sees the new orderId on them.
     * Example: addresses A, FAKE, B for order 7 leave exactly A and B in the store, both carrying
     * orderId 7.
     */
    override fun saveOrderItems(addressList: List<Address>, orderId: Long, continuation: Continuation<Unit>): Any? = suspended(continuation) {
        // One save at a time: two overlapping saves would both delete and then both insert, and
        // the order would keep the addresses twice.
        addressSaveLock.withLock {
            // The deletion is awaited before the loop, so no insert from this call can be removed
            // by its own delete. The Mutex belongs to this repository instance and is not
            // reentrant. Saves from every caller of the instance therefore queue behind one
            // another, and a nested call to saveOrderItems from inside this block would wait
            // forever.
            val deletion = async { orderDao.deleteAddressesAsync(orderId) }
            deletion.await()
            for (address in addressList) {
                // An address with source "FAKE" is not stored, and the addresses after it are still
                // inserted.
                if (address.source == "FAKE") {
                    continue
                }
                address.orderId = orderId
                // An empty hash is only reported: to Timber, to the Crashlytics log and as a
                // recorded non-fatal exception. The address is still inserted below.
                if (address.hash.isEmpty()) {
                    val crashlytics = FirebaseCrashlytics.getInstance()
                    Timber.e("Address hash is empty")
                    crashlytics.log("Address hash is empty")
                    crashlytics.recordException(IllegalArgumentException("Address hash is empty"))
                }
                // No transaction spans the delete and these inserts in this method. An exception
                // from one insert ends the loop and leaves the earlier rows written, with the old
                // rows already gone.
                orderDao.insertAddressAsync(address)
            }
        }
    }

    /**
     * Asks the server to price an order before it is placed. The non-excluded addresses and the
     * given tariff options are turned into JSON and encoded, each tariff id becomes an indexed
     * field, and costingOrder is called inside safeApiCall. Encoding failures are printed and
     * recorded in Crashlytics but never stop the request; the failed field is simply sent as an
     * empty string.
     */
    override fun submitOrderRequest(
        profile: Profile,
        order: Order,
        addressList: List<Address>,
        tariffs: List<Tariff>,
        options: List<TariffOption>,
        continuation: Continuation<ApiResult<CostingOrderResponse>>
    ): Any? = suspended(continuation) {
        val uuid = helper.getString("android_uuid")
        val currentTime = TimeUtils.currentTime()
        val tariffParams = TreeMap<String, String>()
        var encodedAddress = ""
        var encodedOptions = ""
        // The bonus amount depends first on the service type and then on the profile. Example: a
        // SHOP order sends order.bonusPayment whatever the profile holds. A non-SHOP order with
        // payWithBonus 1 and bonus " 150 " sends "150", and one with payWithBonus 0 sends "0".
        val bonusPayment = if (order.serviceType == "SHOP") {
            order.bonusPayment
        } else if (profile.payWithBonus == 1) {
            profile.bonus.trim()
        } else {
            "0"
        }
        // The size check counts excluded addresses too. A list of two addresses, one of them
        // excluded, still sends "1".
        val needRouteLine = if (addressList.size > 1) "1" else "0"
        val orderTime = order.orderTime
        val addressJson = JSONObject()
        val addressArray = JSONArray()
        for (address in addressList.filter { !it.excluded }) {
            val addressObject = JSONObject()
            // a house address sends its street, any other one its label
            val street = if (address.type == "house") address.street.ifEmpty { address.label } else address.label
            addressObject.put("city_id", profile.cityId)
            addressObject.put("city", address.city)
            // Backslashes in the street are turned into forward slashes before the JSON is built.
            addressObject.put("street", street.replace("\\", "/"))
            addressObject.put("house", address.house)
            addressObject.put("housing", address.housing)
            addressObject.put("porch", address.porch)
            addressObject.put("apt", address.apt)
            addressObject.put("lat", address.lat)
            addressObject.put("lon", address.lon)
            addressArray.put(addressObject)
        }
        // If the put or the encoding throws, encodedAddress keeps its initial empty string and the
        // costing request still goes out with an empty address.
        try {
            addressJson.put("address", addressArray)
            encodedAddress = EncodeUtils.encode(addressJson.toString())
        } catch (e: UnsupportedEncodingException) {
            e.printStackTrace()
            val crashlytics = FirebaseCrashlytics.getInstance()
            e.printStackTrace()
            crashlytics.recordException(e)
        } catch (e: JSONException) {
            e.printStackTrace()
            val crashlytics = FirebaseCrashlytics.getInstance()
            e.printStackTrace()
            crashlytics.recordException(e)
        }
        // Tariff ids become indexed keys in list order, so two tariffs give "tariff_id[0]" and
        // "tariff_id[1]". These keys go into the header map and into the separate tariffParams
        // argument. Inside a TreeMap they sort as text, so once there are more than ten tariffs
        // "tariff_id[10]" comes before "tariff_id[2]".
        for (i in tariffs.indices) {
            tariffParams["tariff_id[$i]"] = tariffs[i].id
        }
        try {
            val optionsArray = JSONArray()
            // Each option is sent with option_id plus exactly one more key. A top-level option
            // (null or empty parentId) carries its quantity as a string; a child option carries
            // its parent's id and no quantity. Example: parentId null and quantity 2 give
            // {"option_id":…,"quantity":"2"}.
            for (option in options) {
                val optionJson = JSONObject()
                optionJson.put("option_id", option.optionId)
                val key: String
                val value: String?
                if (option.parentId.isNullOrEmpty()) {
                    key = "quantity"
                    value = option.quantity.toString()
                } else {
                    key = "parent_id"
                    value = option.parentId
                }
                optionJson.put(key, value)
                optionsArray.put(optionJson)
            }
            // With no options, encodedOptions stays "". Unlike prepareOrder, this method still
            // puts the additional_options key into the map below, with that empty value.
            if (optionsArray.length() > 0) {
                try {
                    encodedOptions = EncodeUtils.encode(optionsArray.toString())
                } catch (e: UnsupportedEncodingException) {
                    e.printStackTrace()
                    val crashlytics = FirebaseCrashlytics.getInstance()
                    e.printStackTrace()
                    crashlytics.recordException(e)
                }
            }
        } catch (e: Exception) {
            // This outer catch takes any Exception raised while building the options. Such a
            // failure also leaves encodedOptions empty, and the request goes on.
            e.printStackTrace()
            val crashlytics = FirebaseCrashlytics.getInstance()
            e.printStackTrace()
            crashlytics.recordException(e)
        }
        // A TreeMap keeps its keys in natural String order, so the map reaches getHeaders sorted
        // alphabetically whatever order the puts below use. A repeated key replaces the earlier
        // value.
        val params = TreeMap<String, String>()
        params["additional_options"] = encodedOptions
        params["address"] = encodedAddress
        params["bonus_payment"] = bonusPayment
        params["city_id"] = profile.cityId
        params["current_time"] = currentTime
        params["need_route_line"] = needRouteLine
        // The map holds the encoded order time, while costingOrder receives order.orderTime
        // unchanged. If encoding throws, order_time is left out of the map but is still sent in
        // the request.
        try {
            params["order_time"] = EncodeUtils.encode(orderTime)
        } catch (e: UnsupportedEncodingException) {
            e.printStackTrace()
            val crashlytics = FirebaseCrashlytics.getInstance()
            e.printStackTrace()
            crashlytics.recordException(e)
        }
        params["phone"] = profile.phone
        params.putAll(tariffParams)
        params["uuid"] = uuid
        // The value of safeApiCall becomes this function's result, delivered through the
        // continuation as ApiResult<CostingOrderResponse>. The headers are built inside the block,
        // at the moment the call is made.
        return@suspended safeApiCall(Dispatchers.IO) {
            val headers = getHeaders(context, profile, params)
            clientApi.costingOrder(
                headers, encodedOptions, encodedAddress, bonusPayment, profile.cityId, currentTime,
                needRouteLine, orderTime, profile.phone, tariffParams, uuid
            )
        }
    }

    /**
     * Fetches the live state of an order through getOrderInfo, either once or repeatedly. Replies
     * go to handleResponse on the main thread and failures to onRequestFailed. The subscription is
     * added to requestTracker, so disposeAll ends the polling. Unlike the other callback methods,
     * this one never calls onRequestStarted, and it calls onRequestFinished only on an error.
     */
    override fun submitOrder(
        profile: Profile,
        isGoogleMapsStatic: Boolean,
        needRouteLine: Boolean,
        orderId: String,
        deliveryMode: String?,
        apiCallback: ApiCallback
    ) {
        val params = TreeMap<String, String>()
        var needCarPhoto = ""
        var needDriverPhoto = ""
        if ("driver_photo" == "driver_photo") {
            needCarPhoto = "false"
            needDriverPhoto = "true"
        } else if ("driver_photo" == "car_photo") {
            needCarPhoto = "true"
            needDriverPhoto = "false"
        }
        // current_time is read once, here. In the repeating branch every poll sends the same value
        // and the same parameter map, even minutes later.
        val currentTime = TimeUtils.currentTime()
        val needRouteLineStr = if (needRouteLine) "1" else "0"
        params["current_time"] = currentTime
        params["need_car_photo"] = needCarPhoto
        params["need_driver_photo"] = needDriverPhoto
        params["need_route_line"] = needRouteLineStr
        params["order_id"] = orderId
        // polling period in seconds
        val period: Long = if (deliveryMode == "SHOP" && helper.getBoolean("PREF_SHOW_COURIER_ON_THE_MAP")) {
            30L
        } else if (deliveryMode == "SHOP") {
            60L
        } else {
            5L
        }
        // When isGoogleMapsStatic is true, interval emits after each period and startWith(0L) adds
        // an immediate first tick. With a period of 5, requests go out at 0, 5, 10 … seconds.
        // flatMap does not wait for the previous request, so slow replies can overlap and arrive
        // out of order, and the first failing request ends the whole stream. When it is false, a
        // single request is made.
        val source = if (isGoogleMapsStatic) {
            Observable.interval(period, period, TimeUnit.SECONDS)
                .startWith(0L)
                .flatMap {
                    clientApi.getOrderInfo(
                        buildHeaders(context, profile, params, "2.2.12"), currentTime, needCarPhoto,
                        needDriverPhoto, needRouteLineStr, orderId
                    ).toObservable()
                }
        } else {
            clientApi.getOrderInfo(
                buildHeaders(context, profile, params, "2.2.12"), currentTime, needCarPhoto,
                needDriverPhoto, needRouteLineStr, orderId
            ).toObservable()
        }
        // doOnError sits before subscribeOn and observeOn. onRequestFinished therefore runs on the
        // thread that saw the error, which need not be the main thread, and it always runs before
        // onRequestFailed.
        val disposable = source
            .doOnError { apiCallback.onRequestFinished() }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ handleResponse(apiCallback, it) }, { apiCallback.onRequestFailed(it) })
        requestTracker.add(disposable)
    }

    /**
     * Synchronous read of the DAO's active order. When one exists, its addresses are loaded
     * through getOrderItems and attached before it is returned; null means there is no active
     * order.
     */
    override fun getCurrentOrder(): Order? {
        val order = orderDao.getActiveOrder()
        if (order != null) {
            order.addresses = getOrderItems(order.id)
        }
        return order
    }

    /**
     * Works like getCurrentOrder, but starts from the DAO's temp order rather than the active one.
     */
    override fun getLastOrder(): Order? {
        val order = orderDao.getTempOrder()
        if (order != null) {
            order.addresses = getOrderItems(order.id)
        }
        return order
    }

    /**
     * Loads one page of an order's chat, sending page exactly as given. The reply comes back
     * through the continuation as ApiResult<OrderChatListResponse>.
     */
    override fun fetchOrderChat(
        profile: Profile,
        page: String,
        orderId: String,
        continuation: Continuation<ApiResult<OrderChatListResponse>>
    ): Any? = suspended(continuation) {
        val currentTime = TimeUtils.currentTime()
        val params = TreeMap<String, String>()
        params["current_time"] = currentTime
        params["page"] = page
        params["order_id"] = orderId
        return@suspended safeApiCall(Dispatchers.IO) {
            clientApi.getOrderMessages(getHeaders(context, profile, params), currentTime, page, orderId)
        }
    }

    /**
     * Posts the grade and comment through sendOrderRating. current_time here is the milliseconds
     * since the epoch taken from Date, not TimeUtils.currentTime() as in the suspending methods.
     * The header map carries the encoded comment, while the request carries the raw comment.
     */
    override fun checkOrderStatus(
        profile: Profile,
        grade: String,
        orderId: String,
        comment: String,
        listener: ApiCallback
    ) {
        val params = TreeMap<String, String>()
        val currentTime = Date().time.toString()
        params["current_time"] = currentTime
        params["grade"] = grade
        params["order_id"] = orderId
        params["text"] = EncodeUtils.encode(comment)
        // doOnSubscribe reports the start. doOnSuccess and doOnError come after observeOn, so
        // onRequestFinished runs on the main thread and always precedes handleResponse or
        // onRequestFailed. Every later callback method in this class uses this same chain.
        val disposable = clientApi.sendOrderRating(
            buildHeaders(context, profile, params, "2.2.12"), currentTime, grade, orderId, comment
        )
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { listener.onRequestStarted() }
            .doOnSuccess { listener.onRequestFinished() }
            .doOnError { listener.onRequestFinished() }
            .subscribe({ handleResponse(listener, it) }, { listener.onRequestFailed(it) })
        requestTracker.add(disposable)
    }

    /**
     * Sends a tip of the given type and value through tipForWorker, identifying the client by both
     * clientId and phone.
     */
    override fun requestOrderPrice(
        profile: Profile,
        orderId: String,
        type: String,
        value: String,
        listener: ApiCallback
    ) {
        val params = TreeMap<String, String>()
        val currentTime = TimeUtils.currentTime()
        params["client_id"] = profile.clientId
        params["client_phone"] = profile.phone
        params["current_time"] = currentTime
        params["order_id"] = orderId
        params["type"] = type
        params["value"] = value
        val disposable = clientApi.tipForWorker(
            buildHeaders(context, profile, params, "2.2.12"), profile.clientId, profile.phone, currentTime,
            orderId, type, value
        )
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { listener.onRequestStarted() }
            .doOnSuccess { listener.onRequestFinished() }
            .doOnError { listener.onRequestFinished() }
            .subscribe({ handleResponse(listener, it) }, { listener.onRequestFailed(it) })
        requestTracker.add(disposable)
    }

    /**
     * Builds the address payload used to prepare and create orders. Unlike the inline builders in
     * submitOrderRequest and updateOrderList, it keeps excluded addresses, trims every text field
     * and adds label, intercom, phone, comment and floor when they are present. The result is the
     * encoded text of {"address":[…]}, with one object for each address that was built without a
     * JSONException.
     */
    fun encodeAddressList(cityId: String, addressList: List<Address>, comment: String?): String {
        val addressJson = JSONObject()
        val addressArray = JSONArray()
        for (address in addressList) {
            try {
                val addressObject = JSONObject()
                addressObject.put("city_id", cityId.trim())
                addressObject.put("city", address.city.trim())

                // an empty label is replaced by the street, or by the street and house
                var label = address.label
                // Example: label "", street "Main" and house "5" give the label "Main, 5"; with
                // house "" the label is "Main". The street below falls back to the original label,
                // not to this derived one.
                if (label.isEmpty()) {
                    label = if (address.house.isEmpty()) address.street else address.street + ", " + address.house
                }
                addressObject.put("label", label.trim())
                var street = address.street
                if (street.isEmpty()) street = address.label
                addressObject.put("street", street.replace("\\", "/").trim())
                addressObject.put("house", address.house.trim())
                addressObject.put("housing", address.housing.trim())
                addressObject.put("porch", address.porch.trim())
                addressObject.put("apt", address.apt.trim())
                addressObject.put("lat", address.lat)
                addressObject.put("lon", address.lon)
                // The comment argument is only tested for null, and its text is not sent here. The
                // intercom is included only when comment is null and the address has one.
                // prepareOrder and createOrderWithRoute pass addressComment, so a non-null
                // addressComment leaves out every intercom.
                if (comment == null) {
                    val intercom = address.intercom
                    if (intercom != null) {
                        addressObject.put("intercom", intercom.trim())
                    }
                }
                // Only the digit characters of the phone are kept, and the key is omitted when
                // none remain. Example: "+1 (555) 010" becomes "1555010".
                val phone = address.phone.filter { it.isDigit() }
                if (phone.isNotEmpty()) addressObject.put("phone", phone)
                // The emptiness check runs before trimming. A comment or floor made only of spaces
                // is therefore still added, as "".
                if (address.comment.isNotEmpty()) addressObject.put("comment", address.comment.trim())
                if (address.floor.isNotEmpty()) addressObject.put("floor", address.floor.trim())
                addressArray.put(addressObject)
            } catch (ex: JSONException) {
                // A JSONException drops only the address being built, and the loop goes on with
                // the next one.
                val crashlytics = FirebaseCrashlytics.getInstance()
                ex.printStackTrace()
                crashlytics.recordException(ex)
                ex.printStackTrace()
            }
        }
        // An empty addressList still produces {"address":[]}, which is then encoded.
        addressJson.put("address", addressArray)
        return EncodeUtils.encode(addressJson.toString())
    }

    /**
     * Builds the delivery_info payload: address_id, one object per cart item, cart_cost and
     * delivery_type. In org.json, putting a null value removes the key, so a null addressId,
     * cartCost, deliveryMode or shopProvider leaves that field out instead of sending null.
     * JSONException is declared for Java callers and is not caught here.
     */
    @Throws(JSONException::class)
    fun encodeDeliveryInfo(
        addressId: String?,
        selectedItems: List<CartItem>,
        cartCost: String?,
        deliveryMode: String?
    ): String {
        val jsonEncodedAdditives = JSONObject()
        jsonEncodedAdditives.put("address_id", addressId)
        val carts = JSONArray()
        for (cartItem in selectedItems) {
            val additivesArray = JSONObject()
            additivesArray.put("additive_array", cartItem.additives)
            additivesArray.put("product_id", cartItem.productId)
            additivesArray.put("quantity", cartItem.quantity)
            additivesArray.put("shop_provider", cartItem.shopProvider?.toInt())
            // selected_by_user is sent as 1 or 0, and type_id as a one-element array holding the
            // item's typeId.
            additivesArray.put("selected_by_user", (if (cartItem.selectedByUser) 1 else 0))
            val types = listOf(cartItem.typeId)
            additivesArray.put("type_id", JSONArray(types))
            carts.put(additivesArray)
            Timber.d("jsonCartItem " + additivesArray)
        }
        jsonEncodedAdditives.put("cart", carts)
        jsonEncodedAdditives.put("cart_cost", cartCost)
        jsonEncodedAdditives.put("delivery_type", deliveryMode)
        return EncodeUtils.encode(jsonEncodedAdditives.toString())
    }

    /**
     * Asks the server to prepare an order (type_request "2") from the order, profile, addresses
     * and optional cart, returning ApiResult<PrepareOrderResponse> through the continuation. The
     * header map and the prepareOrder arguments come from the same local values. In places the map
     * entry is skipped or encoded where the argument is null or raw, as with promo_code.
     * timeToOrder stays null, so no delivery interval is sent.
     */
    override fun prepareOrder(
        context: Context,
        order: Order,
        profile: Profile,
        addressList: List<Address>,
        passenger: Passenger?,
        cartItems: List<CartItem>?,
        cartCost: String?,
        deliveryType: String?,
        addressId: String?,
        unitQuantity: String?,
        addressComment: String?,
        offeredPrice: String?,
        continuation: Continuation<ApiResult<PrepareOrderResponse>>
    ): Any? = suspended(continuation) {
        var timeToOrder: String? = null
        val params = TreeMap<String, String>()
        // encodeAdditionalOptions returns "" both for no options and on error. ifEmpty turns that
        // into null, so the key is left out of the map and null is passed to the request.
        val additionalOptions = encodeAdditionalOptions(order.tariffId).ifEmpty { null }
        if (!additionalOptions.isNullOrEmpty()) {
            params["additional_options"] = additionalOptions
        }
        val address = encodeAddressList(profile.cityId, addressList, addressComment)
        params["address"] = address
        val bonusPayment = if (order.serviceType == "SHOP") {
            order.bonusPayment
        } else if (profile.payWithBonus == 1) {
            profile.bonus.trim()
        } else {
            "0"
        }
        params["bonus_payment"] = bonusPayment
        params["city_id"] = profile.cityId
        val clientId = profile.clientId
        params["client_id"] = clientId
        if (offeredPrice != null) {
            params["client_offered_price"] = offeredPrice
        }
        var passengerName = ""
        var passengerPhone = ""
        var passengerLastName = ""
        var passengerSecondName = ""
        // Only the passenger's trimmed name and digit-only phone are used. The last and second
        // names are always empty strings, which are still encoded and sent.
        if (passenger != null) {
            passengerLastName = ""
            passengerName = passenger.name.trim()
            passengerPhone = passenger.phone.filter { it.isDigit() }
            passengerSecondName = ""
        }
        params["client_passenger_lastname"] = EncodeUtils.encode(passengerLastName)
        params["client_passenger_name"] = EncodeUtils.encode(passengerName)
        params["client_passenger_phone"] = passengerPhone
        params["client_passenger_secondname"] = EncodeUtils.encode(passengerSecondName)
        val clientPhone = profile.phone
        params["client_phone"] = clientPhone
        val comment = EncodeUtils.encode(order.comment)
        params["comment"] = comment
        // company_id is always present in the map. It holds the profile's companyId only for
        // CORP_BALANCE and is empty otherwise.
        val companyId = if (profile.paymentType == "CORP_BALANCE") profile.companyId else ""
        params["company_id"] = companyId
        val currentTime = Date().time.toString()
        params["current_time"] = currentTime
        // Without cart items, delivery_info is an empty string. With them, encodeDeliveryInfo
        // builds it, and a JSONException from that call propagates out of this block.
        val deliveryInfo = if (cartItems != null) {
            encodeDeliveryInfo(addressId, cartItems, cartCost, deliveryType)
        } else {
            ""
        }
        params["delivery_info"] = deliveryInfo
        // A missing or empty stored device token is sent as the literal "emptyToken".
        val deviceToken = helper.getString("device_token").ifEmpty { "emptyToken" }
        params["device_token"] = deviceToken
        val exceptCarModels = encodeExceptCarModels(order.tariffId).ifEmpty { null }
        if (!exceptCarModels.isNullOrEmpty()) {
            params["except_car_models"] = exceptCarModels
        }
        // A route line is requested ("1") only when no deliveryType is given.
        val needRouteLine = if (deliveryType == null) "1" else "0"
        params["need_route_line"] = needRouteLine
        val orderTime = order.orderTime
        params["order_time"] = EncodeUtils.encode(orderTime)
        // pan is filled only when paymentType is exactly "CARD". Example:
        // TEMP_CARD_BINDING_ON_CREATION is sent as pay_type "CARD" with an empty pan, because the
        // pan check runs on the original payment type.
        val pan = if (profile.paymentType == "CARD") profile.pan else ""
        params["pan"] = pan
        val payType = if (profile.paymentType == "TEMP_CARD_BINDING_ON_CREATION") "CARD" else profile.paymentType
        params["pay_type"] = payType
        order.promoCode?.let { params["promo_code"] = EncodeUtils.encode(it) }
        val tariffId = order.tariffId
        params["tariff_id"] = tariffId
        params["type_request"] = "2"
        if (unitQuantity != null) {
            params["unit_quantity"] = unitQuantity
        }
        val uuid = helper.getString("android_uuid")
        params["uuid"] = uuid
        return@suspended safeApiCall(Dispatchers.IO) {
            clientApi.prepareOrder(
                getHeaders(context, profile, params), additionalOptions, address, bonusPayment, profile.cityId, clientId,
                passengerLastName, passengerName, passengerPhone, passengerSecondName, clientPhone, comment,
                companyId, currentTime, deliveryInfo, deviceToken, exceptCarModels, needRouteLine, orderTime, pan,
                payType, order.promoCode, tariffId, timeToOrder, "2", unitQuantity, uuid
            )
        }
    }

    /**
     * Joins the model ids that tenantDao lists for the given id with commas, then encodes the
     * result; a null or empty list gives "". Example: models 12, 7 and 30 produce "12,7,30" before
     * encoding. Callers in this class pass order.tariffId.
     */
    fun encodeExceptCarModels(tenantId: String): String {
        val carModelList = tenantDao.getExceptCarModels(tenantId)
        val cars = carModelList ?: emptyList()
        if (cars.isNotEmpty()) {
            val carIdsBuilder = StringBuilder()
            cars.forEachIndexed { i, carModel ->
                carIdsBuilder.append(carModel.modelId)
                if (i < cars.size - 1) carIdsBuilder.append(",")
            }
            return EncodeUtils.encode(carIdsBuilder.toString())
        }
        return ""
    }

    /**
     * Sends a status for one worker response, identified by responseUUID, to
     * updateOrderOfferResponse, along with the order id and the profile phone.
     */
    override fun confirmOrder(
        profile: Profile,
        status: String,
        orderId: String,
        responseUUID: String,
        listener: ApiCallback
    ) {
        val params = TreeMap<String, String>()
        val currentTime = Date().time.toString()
        params["order_id"] = orderId
        params["current_time"] = currentTime
        params["worker_response_uuid"] = responseUUID
        params["status"] = status
        params["phone"] = profile.phone
        val disposable = clientApi.updateOrderOfferResponse(
            buildHeaders(context, profile, params, "2.2.12"), currentTime, orderId, profile.phone, status,
            responseUUID
        )
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { listener.onRequestStarted() }
            .doOnSuccess { listener.onRequestFinished() }
            .doOnError { listener.onRequestFinished() }
            .subscribe({ handleResponse(listener, it) }, { listener.onRequestFailed(it) })
        requestTracker.add(disposable)
    }

    /**
     * Reads the stored order row by the given order's id and returns its providerAddressId. No
     * other field of the passed object is used, and a missing row gives null.
     */
    override fun serializeOrder(order: Order): String? {
        return orderDao.getOrderById(order.id)?.providerAddressId
    }

    /**
     * Encodes the options that tenantDao marks as selected for the id, using the same quantity or
     * parent_id rule as submitOrderRequest. No options gives "". Any Exception is recorded in
     * Crashlytics and also gives "", so callers cannot tell an error from an empty selection.
     */
    fun encodeAdditionalOptions(tenantId: String): String {
        return try {
            val tariffOptions = tenantDao.getSelectedOptions(tenantId)
            val jsonArray = JSONArray()
            for (tariffOptionEntity in tariffOptions) {
                val jsonObject = JSONObject()
                jsonObject.put("option_id", tariffOptionEntity.optionId)
                val key: String
                val value: String?
                if (tariffOptionEntity.parentId.isNullOrEmpty()) {
                    key = "quantity"
                    value = tariffOptionEntity.quantity.toString()
                } else {
                    key = "parent_id"
                    value = tariffOptionEntity.parentId
                }
                jsonObject.put(key, value)
                jsonArray.put(jsonObject)
            }
            if (jsonArray.length() > 0) EncodeUtils.encode(jsonArray.toString()) else ""
        } catch (e: Exception) {
            val crashlytics = FirebaseCrashlytics.getInstance()
            e.printStackTrace()
            crashlytics.recordException(e)
            e.printStackTrace()
            ""
        }
    }

    /**
     * like is sent as "1" when liked and "0" otherwise, through likeWorker.
     */
    override fun rateWorker(
        profile: Profile,
        isLiked: Boolean,
        orderId: String,
        continuation: Continuation<ApiResult<out BaseResponse>>
    ): Any? = suspended(continuation) {
        val currentTime = TimeUtils.currentTime()
        val likeValue = (if (isLiked) 1 else 0).toString()
        val params = TreeMap<String, String>()
        params["current_time"] = currentTime
        params["like"] = likeValue
        params["order_id"] = orderId
        return@suspended safeApiCall(Dispatchers.IO) {
            val headers = getHeaders(context, profile, params)
            clientApi.likeWorker(headers, currentTime, likeValue, orderId)
        }
    }

    /**
     * Sends the profile as a multipart request, with the photo when a file is given. The header
     * map holds the encoded email, name, patronymic and surname, while the multipart parts carry
     * the raw text. The client id is trimmed in the map but sent untrimmed as a part. An encoding
     * failure is only printed, and that key is left out of the map.
     */
    override fun uploadProfilePhoto(profile: Profile, file: File?, continuation: Continuation<ApiResult<UpdateProfileResponse>>): Any? = suspended(continuation) {
        val params = TreeMap<String, String>()
        val currentTime = TimeUtils.currentTime()
        params["birthday"] = profile.birthday
        params["client_id"] = profile.clientId.trim()
        params["current_time"] = currentTime
        try {
            params["email"] = EncodeUtils.encode(profile.email)
            params["name"] = EncodeUtils.encode(profile.name)
        } catch (e: UnsupportedEncodingException) {
            e.printStackTrace()
        }
        // only the digits of the phone number are sent
        val phone = profile.phone.trim().replace(Regex("\\D+"), "")
        // The same digit-only number is sent as both new_phone and old_phone.
        params["new_phone"] = phone
        params["old_phone"] = phone
        try {
            params["patronymic"] = EncodeUtils.encode(profile.patronymic)
            params["surname"] = EncodeUtils.encode(profile.surname)
        } catch (e: UnsupportedEncodingException) {
            e.printStackTrace()
        }
        val birthdayBody = profile.birthday.toRequestBody("text/plain".toMediaTypeOrNull())
        val clientIdBody = profile.clientId.toRequestBody("text/plain".toMediaTypeOrNull())
        val currentTimeBody = currentTime.toRequestBody("text/plain".toMediaTypeOrNull())
        val emailBody = profile.email.toRequestBody("text/plain".toMediaTypeOrNull())
        val nameBody = profile.name.toRequestBody("text/plain".toMediaTypeOrNull())
        val patronymicBody = profile.patronymic.toRequestBody("text/plain".toMediaTypeOrNull())
        val newPhoneBody = phone.toRequestBody("text/plain".toMediaTypeOrNull())
        val oldPhoneBody = phone.toRequestBody("text/plain".toMediaTypeOrNull())
        var photoPart: MultipartBody.Part? = null
        // With no file, photoPart stays null. With a file, it is sent under the form field "photo"
        // with its own file name and the image/jpeg media type, whatever its contents.
        if (file != null) {
            photoPart = MultipartBody.Part.createFormData(
                "photo", file.name, file.asRequestBody("image/jpeg".toMediaTypeOrNull())
            )
        }
        val surnameBody = profile.surname.toRequestBody("text/plain".toMediaTypeOrNull())
        return@suspended safeApiCall(Dispatchers.IO) {
            val headers = getHeaders(context, profile, params)
            clientApi.updateClientProfileMultipart(
                headers, birthdayBody, clientIdBody, currentTimeBody, emailBody, nameBody, newPhoneBody,
                oldPhoneBody, photoPart, patronymicBody, surnameBody
            )
        }
    }

    /**
     * Ends all three holders. clear disposes the current subscriptions, and dispose then closes
     * the holder; RxJava disposes anything later added to a closed holder at once. orderJobs and
     * chatJobs are vars and can be replaced with fresh holders, while requestTracker comes from
     * the base class. The isDisposed checks make a second call do nothing.
     */
    fun disposeAll() {
        if (!orderJobs.isDisposed) {
            orderJobs.clear()
            orderJobs.dispose()
        }
        if (!chatJobs.isDisposed) {
            chatJobs.clear()
            chatJobs.dispose()
        }
        if (!requestTracker.isDisposed) {
            requestTracker.clear()
            requestTracker.dispose()
        }
    }

    /**
     * Sends updateId through updateOrderResult together with the profile phone.
     */
    override fun updateProfile(profile: Profile, updateId: String, listener: ApiCallback) {
        val params = TreeMap<String, String>()
        val currentTime = Date().time.toString()
        params["current_time"] = currentTime
        params["phone"] = profile.phone
        params["update_id"] = updateId
        val disposable = clientApi.updateOrderResult(
            buildHeaders(context, profile, params, "2.2.12"), currentTime, profile.phone, updateId
        )
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { listener.onRequestStarted() }
            .doOnSuccess { listener.onRequestFinished() }
            .doOnError { listener.onRequestFinished() }
            .subscribe({ handleResponse(listener, it) }, { listener.onRequestFailed(it) })
        requestTracker.add(disposable)
    }

    // ids of the options that need a chosen child option but have none with a quantity
    override fun extractOrderIds(options: List<TariffOption>?): List<String> {
        // Example: required option A has children B (quantity 0) and C (quantity 1). C is found,
        // so A is not listed; if C were also at 0, A's id would be returned. Children are looked
        // up in the same list, so a child absent from options counts as not chosen. A null list
        // returns an empty list, and an option listed twice can appear twice.
        val missing = ArrayList<String>()
        if (options != null) {
            for (option in options) {
                if (option.hasChildren && option.required) {
                    val selectedChild = options.firstOrNull { it.parentId == option.optionId && it.quantity > 0 }
                    if (selectedChild == null) {
                        missing.add(option.optionId)
                    }
                }
            }
        }
        return missing
    }

    /**
     * The header map carries the encoded text, while sendOrderMessage receives the raw text.
     */
    override fun sendOrderChatMessage(
        profile: Profile,
        orderId: String,
        text: String,
        continuation: Continuation<ApiResult<SendOrderChatMessageResponse>>
    ): Any? = suspended(continuation) {
        val currentTime = TimeUtils.currentTime()
        val params = TreeMap<String, String>()
        params["current_time"] = currentTime
        params["order_id"] = orderId
        params["text"] = EncodeUtils.encode(text)
        return@suspended safeApiCall(Dispatchers.IO) {
            clientApi.sendOrderMessage(getHeaders(context, profile, params), currentTime, orderId, text)
        }
    }

    /**
     * Sends changes to a placed order through updateOrder: its addresses, its payment and an
     * optional offered price. Payment is taken from the order, not from the profile as in the
     * create methods. An invalid payment state throws IllegalArgumentException on the caller's
     * thread before any request starts, so the listener gets no callback.
     */
    override fun updateOrderList(
        profile: Profile,
        order: Order,
        addressList: List<Address>,
        offeredPrice: String?,
        listener: ApiCallback
    ) {
        var companyId = ""
        val currentTime = Date().time.toString()
        val addressJson = JSONObject()
        val addressArray = JSONArray()
        for (address in addressList) {
            if (!address.excluded) {
                try {
                    // Example: a non-house address with an empty street sends its label. A house
                    // address sends its street even when that is empty, and any address that has a
                    // street sends it. This differs from submitOrderRequest, where non-house
                    // addresses always send the label.
                    val street = if (address.type != "house" && address.street.isEmpty()) address.label else address.street
                    val addressObject = JSONObject()
                    addressObject.put("city_id", profile.cityId)
                    addressObject.put("city", address.city)
                    addressObject.put("street", street.replace("\\", "/"))
                    addressObject.put("house", address.house)
                    addressObject.put("housing", address.housing)
                    addressObject.put("porch", address.porch)
                    addressObject.put("apt", address.apt)
                    addressObject.put("lat", address.lat)
                    addressObject.put("lon", address.lon)
                    addressArray.put(addressObject)
                } catch (e: JSONException) {
                    // A JSONException skips only this address.
                    e.printStackTrace()
                }
            }
        }
        val encodedAddress = try {
            addressJson.put("address", addressArray)
            // Every "%5C" sequence is removed from the encoded text. An encoding failure leaves
            // the address as "", and the update is still sent.
            Regex("%5C").replace(EncodeUtils.encode(addressJson.toString()), "")
        } catch (e: UnsupportedEncodingException) {
            e.printStackTrace()
            ""
        } catch (e: JSONException) {
            e.printStackTrace()
            ""
        }
        // A null payment type, a CARD order without a pan, or a CORP_BALANCE order without a
        // companyId each throws here. Other payment types send an empty pan and an empty company
        // id.
        val paymentType = order.paymentType ?: throw IllegalArgumentException("Unknown payment type")
        val pan: String
        if (paymentType == "CARD") {
            pan = order.pan ?: throw IllegalArgumentException("Pan is not set")
        } else if (paymentType == "CORP_BALANCE") {
            companyId = order.companyId ?: throw IllegalArgumentException("Company id is not set")
            pan = ""
        } else {
            pan = ""
        }
        val params = TreeMap<String, String>()
        params["address"] = encodedAddress
        // client_offered_price enters the map only when it is given, while updateOrder receives
        // offeredPrice even when it is null.
        if (offeredPrice != null) {
            params["client_offered_price"] = offeredPrice
        }
        params["company_id"] = companyId
        params["current_time"] = currentTime
        params["order_id"] = order.orderId
        params["pan"] = pan
        params["payment"] = paymentType
        params["phone"] = profile.phone
        val disposable = clientApi.updateOrder(
            buildHeaders(context, profile, params, "2.2.12"), encodedAddress, offeredPrice, companyId, currentTime,
            order.orderId, pan, paymentType, profile.phone
        )
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { listener.onRequestStarted() }
            .doOnSuccess { listener.onRequestFinished() }
            .doOnError { listener.onRequestFinished() }
            .subscribe({ handleResponse(listener, it) }, { listener.onRequestFailed(it) })
        requestTracker.add(disposable)
    }

    /**
     * Places an order (type_request "1") through createOrder, using the same field rules as
     * prepareOrder. It adds an idempotency key, an optional prepayment flag and an optional
     * delivery interval. The reply reaches the listener through handleResponse, and the
     * subscription goes to requestTracker.
     */
    override fun createOrderWithRoute(
        context: Context,
        order: Order,
        timeInterval: DeliveryIntervalTime?,
        profile: Profile,
        tariff: Tariff,
        addressList: List<Address>,
        requirePrepayment: Boolean,
        passenger: Passenger?,
        cartItems: List<CartItem>?,
        cartCost: String?,
        deliveryType: String?,
        addressId: String?,
        unitQuantity: String?,
        addressComment: String?,
        offeredPrice: String?,
        listener: ApiCallback
    ) {
        // The order's own idempotentKey is reused when it is set. Otherwise a new random UUID is
        // made on each call and is not stored on the order, so calling again for the same key-less
        // order sends a different key each time.
        val idempotentKey = order.idempotentKey ?: UUID.randomUUID().toString()
        val params = TreeMap<String, String>()
        val additionalOptions = encodeAdditionalOptions(order.tariffId).ifEmpty { null }
        if (!additionalOptions.isNullOrEmpty()) {
            params["additional_options"] = additionalOptions
        }
        val address = encodeAddressList(profile.cityId, addressList, addressComment)
        params["address"] = address
        val bonusPayment = if (order.serviceType == "SHOP") {
            order.bonusPayment
        } else if (profile.payWithBonus == 1) {
            profile.bonus.trim()
        } else {
            "0"
        }
        params["bonus_payment"] = bonusPayment
        params["city_id"] = profile.cityId
        val clientId = profile.clientId
        params["client_id"] = clientId
        if (offeredPrice != null) {
            params["client_offered_price"] = offeredPrice
        }
        val passengerName: String
        val passengerPhone: String
        if (passenger != null) {
            passengerName = passenger.name.trim()
            passengerPhone = passenger.phone.filter { it.isDigit() }
        } else {
            passengerPhone = ""
            passengerName = ""
        }
        val passengerLastName = ""
        val passengerSecondName = ""
        params["client_passenger_lastname"] = EncodeUtils.encode(passengerLastName)
        params["client_passenger_name"] = EncodeUtils.encode(passengerName)
        params["client_passenger_phone"] = passengerPhone
        params["client_passenger_secondname"] = EncodeUtils.encode(passengerSecondName)
        val clientPhone = profile.phone
        params["client_phone"] = clientPhone
        val comment = EncodeUtils.encode(order.comment)
        params["comment"] = comment
        val companyId = if (profile.paymentType == "CORP_BALANCE") profile.companyId else ""
        params["company_id"] = companyId
        val currentTime = Date().time.toString()
        params["current_time"] = currentTime
        val deliveryInfo = if (cartItems != null) {
            encodeDeliveryInfo(addressId, cartItems, cartCost, deliveryType)
        } else {
            ""
        }
        params["delivery_info"] = deliveryInfo
        val deviceToken = helper.getString("device_token").ifEmpty { "emptyToken" }
        params["device_token"] = deviceToken
        val exceptCarModels = encodeExceptCarModels(order.tariffId).ifEmpty { null }
        if (!exceptCarModels.isNullOrEmpty()) {
            params["except_car_models"] = exceptCarModels
        }
        params["idempotent_key"] = idempotentKey
        val needRouteLine = if (deliveryType == null) "1" else "0"
        params["need_route_line"] = needRouteLine
        val orderTime = order.orderTime
        params["order_time"] = EncodeUtils.encode(orderTime)
        val pan = if (profile.paymentType == "CARD") profile.pan else ""
        params["pan"] = pan
        val payType = if (profile.paymentType == "TEMP_CARD_BINDING_ON_CREATION") "CARD" else profile.paymentType
        params["pay_type"] = payType
        order.promoCode?.let { params["promo_code"] = EncodeUtils.encode(it) }
        // The request receives "1" when prepayment is required and null otherwise; the map gets
        // the key only in the first case.
        val prepayment = if (requirePrepayment) "1" else null
        if (requirePrepayment) {
            params["require_prepayment"] = "1"
        }
        val tariffId = order.tariffId
        params["tariff_id"] = tariffId
        // The interval becomes {"id","date","value"}. A null id or value is written as JSON null
        // through JSONObject.NULL, so its key stays, while a null date drops its key. The header
        // map gets the encoded text under "timeToOrder", and the request gets the raw JSON.
        val timeToOrder: String?
        if (timeInterval == null) {
            timeToOrder = null
        } else {
            val intervalJson = JSONObject()
            intervalJson.put("id", timeInterval.id ?: JSONObject.NULL)
            intervalJson.put("date", timeInterval.date)
            intervalJson.put("value", timeInterval.value ?: JSONObject.NULL)
            timeToOrder = intervalJson.toString()
            params["timeToOrder"] = EncodeUtils.encode(timeToOrder)
        }
        params["type_request"] = "1"
        if (unitQuantity != null) {
            params["unit_quantity"] = unitQuantity
        }
        val uuid = helper.getString("android_uuid")
        params["uuid"] = uuid
        val disposable = clientApi.createOrder(
            buildHeaders(context, profile, params, "2.2.12"), additionalOptions, address, bonusPayment,
            profile.cityId, clientId, offeredPrice, passengerLastName, passengerName, passengerPhone,
            passengerSecondName, clientPhone, comment, companyId, currentTime, deliveryInfo, deviceToken,
            exceptCarModels, idempotentKey, needRouteLine, orderTime, pan, payType, order.promoCode, prepayment,
            tariffId, timeToOrder, "1", unitQuantity, uuid
        )
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { listener.onRequestStarted() }
            .doOnSuccess { listener.onRequestFinished() }
            .doOnError { listener.onRequestFinished() }
            .subscribe({ handleResponse(listener, it) }, { listener.onRequestFailed(it) })
        requestTracker.add(disposable)
    }

    /**
     * Asks calculateSchedule to price a scheduled order from its timetable. Options and excluded
     * car models are built inline, following the same rules as encodeAdditionalOptions and
     * encodeExceptCarModels. Every address is sent with its intercom, since encodeAddressList gets
     * a null comment. need_route_line is always "1", delivery_info is always "", and timeToOrder
     * stays null.
     */
    override fun createOrderRequest(
        context: Context,
        order: Order,
        profile: Profile,
        addressList: List<Address>,
        requirePrepayment: Boolean,
        passenger: Passenger?,
        continuation: Continuation<ApiResult<com.calrinor.client.data.network.response.order.schedule.CalculateScheduleResponse>>
    ): Any? = suspended(continuation) {
        val uuid = helper.getString("android_uuid")
        val idempotentKey = order.idempotentKey ?: UUID.randomUUID().toString()
        var additionalOptions: String? = null
        val comment = EncodeUtils.encode(order.comment)
        var timetableOrderTime = ""
        var companyId = ""
        var exceptCarModels: String? = null
        var timeToOrder: String? = null
        val bonusPayment = if (order.serviceType == "SHOP") {
            order.bonusPayment
        } else if (profile.payWithBonus == 1) {
            profile.bonus.trim()
        } else {
            "0"
        }
        var pan = ""
        var passengerPhone = ""
        var passengerName = ""
        var passengerSecondName = ""
        var passengerLastName = ""
        val timetableArray = JSONArray()
        val params = TreeMap<String, String>()
        // Any Exception while reading or encoding the options is recorded and leaves
        // additionalOptions null, so the key is omitted and null is sent.
        try {
            val options = tenantDao.getSelectedOptions(order.tariffId)
            val optionsArray = JSONArray()
            for (option in options) {
                val optionJson = JSONObject()
                optionJson.put("option_id", option.optionId)
                val key: String
                val value: String?
                if (option.parentId.isNullOrEmpty()) {
                    key = "quantity"
                    value = option.quantity.toString()
                } else {
                    key = "parent_id"
                    value = option.parentId
                }
                optionJson.put(key, value)
                optionsArray.put(optionJson)
            }
            if (optionsArray.length() > 0) {
                val encodedOptions = EncodeUtils.encode(optionsArray.toString())
                additionalOptions = encodedOptions
                params["additional_options"] = encodedOptions
            }
        } catch (e: Exception) {
            val crashlytics = FirebaseCrashlytics.getInstance()
            e.printStackTrace()
            crashlytics.recordException(e)
            e.printStackTrace()
        }
        // Each timetable entry is appended as it is. With no timetable the array is empty, but its
        // text "[]" is still encoded, so timetable_order_time is sent unless encoding throws or
        // yields an empty string.
        val timetable = order.timetable
        if (timetable != null) {
            for (time in timetable) {
                timetableArray.put(time)
            }
        }
        try {
            timetableOrderTime = EncodeUtils.encode(timetableArray.toString())
        } catch (e: Exception) {
            val crashlytics = FirebaseCrashlytics.getInstance()
            e.printStackTrace()
            crashlytics.recordException(e)
            e.printStackTrace()
        }
        val address = encodeAddressList(profile.cityId, addressList, null)
        val clientPhone = profile.phone
        val clientId = profile.clientId
        val tariffId = order.tariffId
        val currentTime = TimeUtils.currentTime()
        val cityId = profile.cityId
        val savedToken = helper.getString("device_token")
        val deviceToken = if (TextUtils.isEmpty(savedToken)) "emptyToken" else savedToken
        // Example: CORP_BALANCE fills companyId and leaves pan empty, and CARD fills pan and
        // leaves companyId empty. TEMP_CARD_BINDING_ON_CREATION becomes pay type "CARD" with both
        // left empty, and any other type also sends both empty.
        var payType = profile.paymentType
        when (payType) {
            "CORP_BALANCE" -> companyId = profile.companyId
            "CARD" -> pan = profile.pan
            "TEMP_CARD_BINDING_ON_CREATION" -> payType = "CARD"
        }
        if (passenger != null) {
            passengerLastName = ""
            passengerName = passenger.name.trim()
            // Every run of non-digits is removed, so "+1 555-010" becomes "1555010".
            passengerPhone = passenger.phone.trim().replace(Regex("\\D+"), "")
            passengerSecondName = ""
        }
        params["address"] = address
        params["bonus_payment"] = bonusPayment
        params["city_id"] = cityId
        params["client_id"] = clientId
        try {
            params["client_passenger_lastname"] = EncodeUtils.encode(passengerLastName)
        } catch (e: UnsupportedEncodingException) {
            val crashlytics = FirebaseCrashlytics.getInstance()
            e.printStackTrace()
            crashlytics.recordException(e)
            e.printStackTrace()
        }
        try {
            params["client_passenger_name"] = EncodeUtils.encode(passengerName)
        } catch (e: UnsupportedEncodingException) {
            val crashlytics = FirebaseCrashlytics.getInstance()
            e.printStackTrace()
            crashlytics.recordException(e)
            e.printStackTrace()
        }
        params["client_passenger_phone"] = passengerPhone
        try {
            params["client_passenger_secondname"] = EncodeUtils.encode(passengerSecondName)
        } catch (e: UnsupportedEncodingException) {
            val crashlytics = FirebaseCrashlytics.getInstance()
            e.printStackTrace()
            crashlytics.recordException(e)
            e.printStackTrace()
        }
        params["client_phone"] = clientPhone
        params["comment"] = comment
        params["company_id"] = companyId.trim()
        params["current_time"] = currentTime
        params["delivery_info"] = ""
        params["device_token"] = deviceToken
        // The header map receives the trimmed encoded list, while the request receives the
        // untrimmed one.
        val carModels = tenantDao.getExceptCarModels(order.tariffId) ?: emptyList()
        if (carModels.isNotEmpty()) {
            val carIdsBuilder = StringBuilder()
            carModels.forEachIndexed { i, carModel ->
                carIdsBuilder.append(carModel.modelId)
                if (i < carModels.size - 1) carIdsBuilder.append(",")
            }
            EncodeUtils.encode(carIdsBuilder.toString()).let {
                params["except_car_models"] = it.trim()
                exceptCarModels = it
            }
        }
        params["idempotent_key"] = idempotentKey
        params["need_route_line"] = "1"
        params["pan"] = pan
        params["pay_type"] = payType
        order.promoCode?.let { params["promo_code"] = EncodeUtils.encode(it) }
        if (requirePrepayment) {
            params["require_prepayment"] = "1"
        }
        if (timetableOrderTime.isNotEmpty()) {
            params["timetable_order_time"] = timetableOrderTime
        }
        params["tariff_id"] = tariffId
        params["type_request"] = "1"
        params["uuid"] = uuid
        // The call passes null for the offered price and unit quantity and "" for delivery info.
        return@suspended safeApiCall(Dispatchers.IO) {
            clientApi.calculateSchedule(
                getHeaders(context, profile, params), additionalOptions, address, bonusPayment, cityId, clientId, null,
                passengerLastName, passengerName, passengerPhone, passengerSecondName, clientPhone, comment,
                companyId, currentTime, "", deviceToken, exceptCarModels, idempotentKey, "1", pan, payType,
                order.promoCode, if (requirePrepayment) "1" else null, tariffId, timetableOrderTime, timeToOrder,
                "1", null, uuid
            )
        }
    }

    /**
     * Sends requestId through updateOrderOfferResponseResult together with the profile phone.
     */
    override fun loadProfile(profile: Profile, requestId: String, listener: ApiCallback) {
        val params = TreeMap<String, String>()
        val currentTime = Date().time.toString()
        params["current_time"] = currentTime
        params["phone"] = profile.phone
        params["request_id"] = requestId
        val disposable = clientApi.updateOrderOfferResponseResult(
            buildHeaders(context, profile, params, "2.2.12"), currentTime, profile.phone, requestId
        )
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { listener.onRequestStarted() }
            .doOnSuccess { listener.onRequestFinished() }
            .doOnError { listener.onRequestFinished() }
            .subscribe({ handleResponse(listener, it) }, { listener.onRequestFailed(it) })
        requestTracker.add(disposable)
    }

    /**
     * Returns the DAO's temp order with its addresses loaded, or null when there is none.
     */
    override fun loadDraftOrder(continuation: Continuation<Order?>): Any? = suspended(continuation) {
        val order = orderDao.getTempOrderAsync() ?: return@suspended null
        order.addresses = orderDao.getAddressesAsync(order.id)
        return@suspended order
    }

    /**
     * Works like loadDraftOrder, but starts from the active order.
     */
    override fun loadLastOrder(continuation: Continuation<Order?>): Any? = suspended(continuation) {
        val order = orderDao.getActiveOrderAsync() ?: return@suspended null
        order.addresses = orderDao.getAddressesAsync(order.id)
        return@suspended order
    }

    /**
     * Fetches one page of the client's orders for a date range and a status group. statusGroup is
     * encoded for both the map and the request. The photo flags and route_polyline are fixed to
     * "0", need_route_line to "1" and time_type to "order".
     */
    override fun fetchOrderList(
        context: Context,
        profile: Profile,
        endDate: Long,
        page: Int,
        pageSize: Int,
        startDate: Long,
        statusGroup: String,
        continuation: Continuation<ApiResult<OrderListResponse>>
    ): Any? = suspended(continuation) {
        val params = TreeMap<String, String>()
        val needRouteLine = 1.toString()
        val statusGroupEncoded = EncodeUtils.encode(statusGroup)
        val currentTime = TimeUtils.currentTime()
        var pageSizeValue: String? = null
        // A pageSize of zero or less leaves page_size out of the map and passes null. Example:
        // pageSize 0 sends no page size, while 20 sends "20".
        if (pageSize > 0) {
            pageSizeValue = pageSize.toString()
        }
        params["client_id"] = profile.clientId
        params["client_phone"] = profile.phone
        params["current_time"] = currentTime
        params["end_date"] = endDate.toString()
        params["need_car_photo"] = "0"
        params["need_driver_photo"] = "0"
        params["need_route_line"] = needRouteLine
        params["page"] = page.toString()
        if (pageSize > 0) {
            params["page_size"] = pageSize.toString()
        }
        params["route_polyline"] = "0"
        params["start_date"] = startDate.toString()
        params["status_group"] = statusGroupEncoded
        params["time_type"] = "order"
        return@suspended safeApiCall(Dispatchers.IO) {
            clientApi.getOrdersList(
                getHeaders(context, profile, params), profile.clientId, profile.phone, currentTime,
                endDate.toString(), "0", "0", needRouteLine, page.toString(), pageSizeValue, "0",
                startDate.toString(), statusGroupEncoded, "order"
            )
        }
    }

    /**
     * Requests offerOrderWorkerResponses for the given order and hands the reply to
     * handleResponse.
     */
    override fun uploadCarPhoto(context: Context, profile: Profile, orderId: String, listener: ApiCallback) {
        val params = TreeMap<String, String>()
        val currentTime = Date().time.toString()
        params["current_time"] = currentTime
        params["order_id"] = orderId
        val disposable = clientApi.offerOrderWorkerResponses(buildHeaders(context, profile, params, "2.2.12"), currentTime, orderId)
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { listener.onRequestStarted() }
            .doOnSuccess { listener.onRequestFinished() }
            .doOnError { listener.onRequestFinished() }
            .subscribe({ handleResponse(listener, it) }, { listener.onRequestFailed(it) })
        requestTracker.add(disposable)
    }

    /**
     * Prepares an order through prepareOrderSync (type_request "2"), using the same field rules as
     * prepareOrder. Here the cart is required, so delivery_info is always built, and the interval
     * is sent as in createOrderWithRoute. The request gets null for unit quantity and takes no
     * offered price. This subscription alone goes into orderJobs, so clearCachedOrders can cancel
     * it while other requests keep running.
     */
    override fun sendOrderRequest(
        context: Context,
        order: Order,
        timeInterval: DeliveryIntervalTime?,
        profile: Profile,
        addressList: List<Address>,
        passenger: Passenger?,
        cartItems: List<CartItem>,
        cartCost: String?,
        deliveryType: String?,
        addressId: String?,
        listener: ApiCallback
    ) {
        val params = TreeMap<String, String>()
        val additionalOptions = encodeAdditionalOptions(order.tariffId).ifEmpty { null }
        if (!additionalOptions.isNullOrEmpty()) {
            params["additional_options"] = additionalOptions
        }
        // A null comment is passed here, so every address keeps its intercom.
        val address = encodeAddressList(profile.cityId, addressList, null)
        params["address"] = address
        val bonusPayment = if (order.serviceType == "SHOP") {
            order.bonusPayment
        } else if (profile.payWithBonus == 1) {
            profile.bonus.trim()
        } else {
            "0"
        }
        params["bonus_payment"] = bonusPayment
        params["city_id"] = profile.cityId
        val clientId = profile.clientId
        params["client_id"] = clientId
        val passengerPhone: String
        val passengerName: String
        if (passenger != null) {
            passengerName = passenger.name.trim()
            passengerPhone = passenger.phone.filter { it.isDigit() }
        } else {
            passengerPhone = ""
            passengerName = ""
        }
        val passengerLastName = ""
        val passengerSecondName = ""
        params["client_passenger_lastname"] = EncodeUtils.encode(passengerLastName)
        params["client_passenger_name"] = EncodeUtils.encode(passengerName)
        params["client_passenger_phone"] = passengerPhone
        params["client_passenger_secondname"] = EncodeUtils.encode(passengerSecondName)
        val clientPhone = profile.phone
        params["client_phone"] = clientPhone
        val comment = EncodeUtils.encode(order.comment)
        params["comment"] = comment
        val companyId = if (profile.paymentType == "CORP_BALANCE") profile.companyId else ""
        params["company_id"] = companyId
        val currentTime = Date().time.toString()
        params["current_time"] = currentTime
        val deliveryInfo = encodeDeliveryInfo(addressId, cartItems, cartCost, deliveryType)
        params["delivery_info"] = deliveryInfo
        val deviceToken = helper.getString("device_token").ifEmpty { "emptyToken" }
        params["device_token"] = deviceToken
        val exceptCarModels = encodeExceptCarModels(order.tariffId).ifEmpty { null }
        if (!exceptCarModels.isNullOrEmpty()) {
            params["except_car_models"] = exceptCarModels
        }
        val needRouteLine = if (deliveryType == null) "1" else "0"
        params["need_route_line"] = needRouteLine
        val orderTime = order.orderTime
        params["order_time"] = EncodeUtils.encode(orderTime)
        val pan = if (profile.paymentType == "CARD") profile.pan else ""
        params["pan"] = pan
        val payType = if (profile.paymentType == "TEMP_CARD_BINDING_ON_CREATION") "CARD" else profile.paymentType
        params["pay_type"] = payType
        order.promoCode?.let { params["promo_code"] = EncodeUtils.encode(it) }
        val tariffId = order.tariffId
        params["tariff_id"] = tariffId
        val timeToOrder: String?
        if (timeInterval == null) {
            timeToOrder = null
        } else {
            val intervalJson = JSONObject()
            intervalJson.put("id", timeInterval.id ?: JSONObject.NULL)
            intervalJson.put("date", timeInterval.date)
            intervalJson.put("value", timeInterval.value ?: JSONObject.NULL)
            timeToOrder = intervalJson.toString()
            params["timeToOrder"] = EncodeUtils.encode(timeToOrder)
        }
        params["type_request"] = "2"
        val uuid = helper.getString("android_uuid")
        params["uuid"] = uuid
        val disposable = clientApi.prepareOrderSync(
            buildHeaders(context, profile, params, "2.2.12"), additionalOptions, address, bonusPayment,
            profile.cityId, clientId, passengerLastName, passengerName, passengerPhone, passengerSecondName,
            clientPhone, comment, companyId, currentTime, deliveryInfo, deviceToken, exceptCarModels,
            needRouteLine, orderTime, pan, payType, order.promoCode, tariffId, timeToOrder, "2", null, uuid
        )
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { listener.onRequestStarted() }
            .doOnSuccess { listener.onRequestFinished() }
            .doOnError { listener.onRequestFinished() }
            .subscribe({ handleResponse(listener, it) }, { listener.onRequestFailed(it) })
        orderJobs.add(disposable)
    }

    /**
     * A null comment is left out of the map, and the request gets the raw comment or null.
     */
    override fun rejectOrder(
        profile: Profile,
        statusId: String,
        comment: String?,
        orderId: String,
        listener: ApiCallback
    ) {
        val params = TreeMap<String, String>()
        val currentTime = TimeUtils.currentTime()
        comment?.let { params["comment"] = EncodeUtils.encode(it) }
        params["current_time"] = currentTime
        params["order_id"] = orderId
        params["status_id"] = statusId
        val disposable = clientApi.rejectOrder(
            buildHeaders(context, profile, params, "2.2.12"), comment, currentTime, orderId, statusId
        )
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { listener.onRequestStarted() }
            .doOnSuccess { listener.onRequestFinished() }
            .doOnError { listener.onRequestFinished() }
            .subscribe({ handleResponse(listener, it) }, { listener.onRequestFailed(it) })
        requestTracker.add(disposable)
    }

    /**
     * Follows the same steps as createOrderRequest, adding an optional offered price and unit
     * quantity. The fields are sent to createOrderAsync, whose reply comes back through the
     * continuation as ApiResult<CreateOrderResponse>.
     */
    override fun createPendingOrder(
        context: Context,
        order: Order,
        profile: Profile,
        addressList: List<Address>,
        requirePrepayment: Boolean,
        passenger: Passenger?,
        unitQuantity: String?,
        offeredPrice: String?,
        continuation: Continuation<ApiResult<CreateOrderResponse>>
    ): Any? = suspended(continuation) {
        val uuid = helper.getString("android_uuid")
        val idempotentKey = order.idempotentKey ?: UUID.randomUUID().toString()
        var additionalOptions: String? = null
        val comment = EncodeUtils.encode(order.comment)
        var timetableOrderTime = ""
        var companyId = ""
        var exceptCarModels: String? = null
        var timeToOrder: String? = null
        val bonusPayment = if (order.serviceType == "SHOP") {
            order.bonusPayment
        } else if (profile.payWithBonus == 1) {
            profile.bonus.trim()
        } else {
            "0"
        }
        var pan = ""
        var passengerPhone = ""
        var passengerName = ""
        var passengerSecondName = ""
        var passengerLastName = ""
        val timetableArray = JSONArray()
        val params = TreeMap<String, String>()
        try {
            val options = tenantDao.getSelectedOptions(order.tariffId)
            val optionsArray = JSONArray()
            for (option in options) {
                val optionJson = JSONObject()
                optionJson.put("option_id", option.optionId)
                val key: String
                val value: String?
                if (option.parentId.isNullOrEmpty()) {
                    key = "quantity"
                    value = option.quantity.toString()
                } else {
                    key = "parent_id"
                    value = option.parentId
                }
                optionJson.put(key, value)
                optionsArray.put(optionJson)
            }
            if (optionsArray.length() > 0) {
                val encodedOptions = EncodeUtils.encode(optionsArray.toString())
                additionalOptions = encodedOptions
                params["additional_options"] = encodedOptions
            }
        } catch (e: Exception) {
            val crashlytics = FirebaseCrashlytics.getInstance()
            e.printStackTrace()
            crashlytics.recordException(e)
            e.printStackTrace()
        }
        val timetable = order.timetable
        if (timetable != null) {
            for (time in timetable) {
                timetableArray.put(time)
            }
        }
        try {
            timetableOrderTime = EncodeUtils.encode(timetableArray.toString())
        } catch (e: Exception) {
            val crashlytics = FirebaseCrashlytics.getInstance()
            e.printStackTrace()
            crashlytics.recordException(e)
            e.printStackTrace()
        }
        val address = encodeAddressList(profile.cityId, addressList, null)
        val clientPhone = profile.phone
        val clientId = profile.clientId
        val tariffId = order.tariffId
        val currentTime = TimeUtils.currentTime()
        val cityId = profile.cityId
        val savedToken = helper.getString("device_token")
        val deviceToken = if (TextUtils.isEmpty(savedToken)) "emptyToken" else savedToken
        var payType = profile.paymentType
        when (payType) {
            "CORP_BALANCE" -> companyId = profile.companyId
            "CARD" -> pan = profile.pan
            "TEMP_CARD_BINDING_ON_CREATION" -> payType = "CARD"
        }
        if (passenger != null) {
            passengerLastName = ""
            passengerName = passenger.name.trim()
            passengerPhone = passenger.phone.trim().replace(Regex("\\D+"), "")
            passengerSecondName = ""
        }
        params["address"] = address
        params["bonus_payment"] = bonusPayment
        params["city_id"] = cityId
        params["client_id"] = clientId
        if (offeredPrice != null) {
            params["client_offered_price"] = offeredPrice
        }
        try {
            params["client_passenger_lastname"] = EncodeUtils.encode(passengerLastName)
        } catch (e: UnsupportedEncodingException) {
            val crashlytics = FirebaseCrashlytics.getInstance()
            e.printStackTrace()
            crashlytics.recordException(e)
            e.printStackTrace()
        }
        try {
            params["client_passenger_name"] = EncodeUtils.encode(passengerName)
        } catch (e: UnsupportedEncodingException) {
            val crashlytics = FirebaseCrashlytics.getInstance()
            e.printStackTrace()
            crashlytics.recordException(e)
            e.printStackTrace()
        }
        params["client_passenger_phone"] = passengerPhone
        try {
            params["client_passenger_secondname"] = EncodeUtils.encode(passengerSecondName)
        } catch (e: UnsupportedEncodingException) {
            val crashlytics = FirebaseCrashlytics.getInstance()
            e.printStackTrace()
            crashlytics.recordException(e)
            e.printStackTrace()
        }
        params["client_phone"] = clientPhone
        params["comment"] = comment
        params["company_id"] = companyId.trim()
        params["current_time"] = currentTime
        params["delivery_info"] = ""
        params["device_token"] = deviceToken
        val carModels = tenantDao.getExceptCarModels(order.tariffId) ?: emptyList()
        if (carModels.isNotEmpty()) {
            val carIdsBuilder = StringBuilder()
            carModels.forEachIndexed { i, carModel ->
                carIdsBuilder.append(carModel.modelId)
                if (i < carModels.size - 1) carIdsBuilder.append(",")
            }
            EncodeUtils.encode(carIdsBuilder.toString()).let {
                params["except_car_models"] = it.trim()
                exceptCarModels = it
            }
        }
        params["idempotent_key"] = idempotentKey
        params["need_route_line"] = "1"
        params["pan"] = pan
        params["pay_type"] = payType
        order.promoCode?.let { params["promo_code"] = EncodeUtils.encode(it) }
        if (requirePrepayment) {
            params["require_prepayment"] = "1"
        }
        if (timetableOrderTime.isNotEmpty()) {
            params["timetable_order_time"] = timetableOrderTime
        }
        params["tariff_id"] = tariffId
        params["type_request"] = "1"
        if (unitQuantity != null) {
            params["unit_quantity"] = unitQuantity
        }
        params["uuid"] = uuid
        return@suspended safeApiCall(Dispatchers.IO) {
            clientApi.createOrderAsync(
                getHeaders(context, profile, params), additionalOptions, address, bonusPayment, cityId, clientId,
                offeredPrice, passengerLastName, passengerName, passengerPhone, passengerSecondName, clientPhone,
                comment, companyId, currentTime, "", deviceToken, exceptCarModels, idempotentKey, "1", pan, payType,
                order.promoCode, if (requirePrepayment) "1" else null, tariffId, timetableOrderTime, timeToOrder,
                "1", unitQuantity, uuid
            )
        }
    }

    /**
     * A null addressId returns the order's first address as the DAO picks it. Otherwise the
     * address with that id within the order is returned.
     */
    override fun findOrderItem(orderId: Long, addressId: Int?): Address? {
        return if (addressId == null) {
            orderDao.getFirstAddress(orderId)
        } else {
            orderDao.getAddress(orderId, addressId)
        }
    }

    override fun markOrderRead(orderId: Long, value: String) {
        orderDao.updateOrderValue(orderId, value)
    }

    override fun updateDescription(orderId: Long, comment: String) {
        orderDao.updateOrderComment(orderId, comment)
    }

    override fun getRouteInfo(orderItemId: String): DeliveryIntervalTime? {
        return orderDao.getDeliveryInterval(orderItemId)
    }

    override fun clearOrders() {
        orderDao.clearOrders()
    }

    override fun getVehicle(orderId: String): Passenger? {
        // An empty order id returns null without touching the store.
        if (orderId.isEmpty()) return null
        return orderDao.getPassengerByOrderId(orderId)
    }

    override fun getOrderItem(addressId: Long): Address? {
        return orderDao.getAddressById(addressId)
    }

    override fun cancelOrder(orderId: Long, code: String) {
        orderDao.updateOrderCode(orderId, code)
    }

    /**
     * clear disposes the current chat subscriptions but keeps chatJobs usable, unlike disposeAll.
     */
    override fun resetOrderState() {
        chatJobs.clear()
    }

    override fun getOrderStatus(orderId: Long): Order? {
        return orderDao.getOrderById(orderId)
    }

    override fun createOrderRemote(
        orderId: Long,
        tariffId: String,
        tariffName: String,
        orderType: String,
        continuation: Continuation<Unit>
    ): Any? = suspended(continuation) {
        orderDao.updateOrderTariff(orderId, tariffId, tariffName, orderType)
    }

    /**
     * A null result from getOrders becomes an empty list.
     */
    override fun getAllOrders(): List<Order> {
        return orderDao.getOrders() ?: emptyList()
    }

    override fun markChatRead(orderId: Long, promo: String) {
        orderDao.updatePromoCode(orderId, promo)
    }

    /**
     * Turns a decoded reply into one ApiCallback call. A non-zero code always becomes onError with
     * the reply's info and code. For code 0 the type checks run top to bottom and the first match
     * wins. CostingOrderResponse, UpdateProfileResponse, OrderInfoResponse and
     * PrepareOrderResponse fall back to onError when their result is null; the other listed types
     * pass their result on directly. An unlisted type gets no callback at all.
     */
    fun handleResponse(callback: ApiCallback, response: BaseResponse) {
        val error: ResponseException
        if (response.code == 0) {
            if (response is CostingOrderResponse) {
                val result = response.result
                if (result != null) {
                    callback.onCostingResult(result)
                    return
                }
                error = ResponseException(response.info, response.code)
            } else if (response is UpdateProfileResponse) {
                val result = response.result
                if (result != null) {
                    callback.onProfileUpdated(result)
                    return
                }
                error = ResponseException(response.info, response.code)
            } else if (response is OrderInfoResponse) {
                val result = response.result
                if (result != null) {
                    callback.onOrderInfo(result.orderInfo!!)
                    return
                }
                error = ResponseException(response.info, response.code)
            } else if (response is OrderListResponse) {
                callback.onListResult(response.result.orders)
                return
            } else if (response is PrepareOrderResponse) {
                val result = response.result
                if (result != null) {
                    callback.onCostResult(result.costResult!!)
                    return
                }
                error = ResponseException(response.info, response.code)
            } else if (response is CreateOrderResponse) {
                callback.onOrderCreated(response.result)
                return
            } else if (response is OfferWorkerListResponse) {
                callback.onListResult(response.result)
                return
            } else if (response is RejectOrderResponse) {
                callback.onIntResult(response.result!!.rejectResult)
                return
            } else if (response is UpdateWorkerOfferResponse) {
                callback.onStringResult(response.result)
                return
            } else if (response is UpdateWorkerOfferResponseResult) {
                callback.onIntResult(response.result)
                return
            } else if (response is UpdateOrderResponse) {
                callback.onStringResult(response.result)
                return
            } else if (response is UpdateOrderResponseResult) {
                callback.onIntResult(response.result)
                return
            } else if (response is OrderRatingResponse) {
                // A null result gives 0, so an OrderRatingResponse without a result reports
                // onIntResult(0); WorkerTipsResponse below does the same.
                callback.onIntResult(response.result?.responseResult ?: 0)
                return
            } else if (response is WorkerTipsResponse) {
                callback.onIntResult(response.result?.tipForWorker ?: 0)
                return
            } else return
        } else error = ResponseException(response.info, response.code)

        callback.onError(error)
    }

    override fun findOrderById(orderId: String, continuation: Continuation<Order?>): Any? = suspended(continuation) {
        return@suspended orderDao.findOrderAsync(orderId)
    }

    override fun insertOrder(order: Order): Long {
        return orderDao.insertOrder(order)
    }

    // Called with the shop route's tariff id: stores it as the order's tariff.
    override fun fetchOrderDetail(orderId: Long, statusKey: String, continuation: Continuation<Unit>): Any? = suspended(continuation) {
        // If no row has this id, nothing is written. Unit is the block's value, so the
        // continuation receives Unit.
        orderDao.getOrderById(orderId)?.let { it.tariffId = statusKey; orderDao.updateOrder(it) }
        Unit
    }

    override fun findOrderByTag(orderId: String): Order? {
        return orderDao.findOrder(orderId)
    }

    /**
     * Updates the passenger when the store already holds one for orderId, and inserts it
     * otherwise. The check uses orderId, while the write uses the passenger object as given.
     */
    override fun assignWorker(passenger: Passenger, orderId: Long) {
        if (getWorker(orderId) != null) {
            orderDao.updatePassenger(passenger)
        } else {
            orderDao.insertPassenger(passenger)
        }
    }

    override fun addOrderItem(address: Address) {
        orderDao.insertAddress(address)
    }

    override fun updateWorkerOffer(orderId: Long, orderIdReceived: String, orderStatus: String) {
        orderDao.updateReceivedOrder(orderId, orderIdReceived, orderStatus)
    }

    override fun selectWorker(passenger: Passenger) {
        orderDao.replacePassenger(passenger)
    }

    /**
     * Reads the order row, sets its providerAddressId (which may be null) and writes the row back;
     * when no row exists, nothing is written.
     */
    override fun updateDriverName(orderId: Long, providerAddressId: String?) {
        orderDao.getOrderById(orderId)?.let { it.providerAddressId = providerAddressId; orderDao.updateOrder(it) }
    }

    override fun sendChatMessage(addressId: Long, column: String, value: String) {
        // an empty value is stored as NULL; the value is passed as a bind argument
        val valueToDb: String? = if (value.isEmpty()) null else value
        try {
            // column and addressId are placed into the SQL text itself, so column must name an
            // existing column of the address table. Only a constraint violation is caught and
            // printed; other SQLite errors reach the caller.
            orderDao.rawUpdate(
                SimpleSQLiteQuery("UPDATE address SET $column = ? WHERE id = $addressId", arrayOf<Any?>(valueToDb))
            )
        } catch (e: SQLiteConstraintException) {
            e.printStackTrace()
        }
    }

    override fun getWorker(orderId: Long): Passenger? {
        return orderDao.getPassenger(orderId)
    }

    override fun updateOrderStatus(orderId: Long, value: String) {
        orderDao.updateOrderDetails(orderId, value)
    }

    override fun setRouteInfo(timeInterval: DeliveryIntervalTime) {
        orderDao.saveDeliveryInterval(timeInterval)
    }

    override fun getOrderItems(orderId: Long): List<Address> {
        return orderDao.getAddresses(orderId)
    }

    override fun removeOrderItem(address: Address) {
        orderDao.updateAddress(address)
    }

    /**
     * Returns the Int that the DAO's updateOrderStatus gives for this id and status.
     */
    override fun getOrderSortIndex(orderId: String, status: String): Int {
        return orderDao.updateOrderStatus(orderId, status)
    }

    /**
     * Cancels only the sendOrderRequest subscription and keeps orderJobs open for later ones.
     */
    override fun clearCachedOrders() {
        orderJobs.clear()
    }

    /**
     * Returns the Int that updateOrderAsync gives for the order.
     */
    override fun countCompletedOrders(order: Order, continuation: Continuation<Int>): Any? = suspended(continuation) {
        return@suspended orderDao.updateOrderAsync(order)
    }

    override fun saveOrderDraft(order: Order) {
        orderDao.updateOrder(order)
    }

    override fun updateOrderPrice(orderId: Long, tip: Double) {
        orderDao.updateTip(orderId, tip)
    }

    /**
     * Clears the stored orders through clearOrdersAsync and returns Unit.
     */
    override fun loadCurrentWorker(continuation: Continuation<Unit>): Any? = suspended(continuation) {
        orderDao.clearOrdersAsync()
    }

    override fun loadOrderItems(orderId: Long, continuation: Continuation<List<Address>>): Any? = suspended(continuation) {
        return@suspended orderDao.getAddressesAsync(orderId)
    }

    override fun saveOrderId(order: Order, continuation: Continuation<Long>): Any? = suspended(continuation) {
        return@suspended orderDao.insertOrderAsync(order)
    }

    override fun updateOrderAddress(orderId: Long, deliveryType: String) {
        orderDao.updateDeliveryType(orderId, deliveryType)
    }

    override fun updateOrderTime(orderId: Long, orderIdReceived: String) {
        orderDao.updateOrderIdReceived(orderId, orderIdReceived)
    }

    override fun getOrderDraft(orderId: Long, continuation: Continuation<Order?>): Any? = suspended(continuation) {
        return@suspended orderDao.getOrderAsync(orderId)
    }

    override fun setOrderComment(orderId: Long, bonus: String) {
        orderDao.updateBonus(orderId, bonus)
    }

    /**
     * The argument is used as the address id for getAddressByIdAsync. The result is null when the
     * DAO finds no such address.
     */
    override fun loadOrderItem(orderId: Long, continuation: Continuation<Address?>): Any? = suspended(continuation) {
        return@suspended orderDao.getAddressByIdAsync(orderId)
    }
}
