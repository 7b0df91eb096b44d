/*
 * Drives the taxi order form. It holds the current order, tariff, profile and a deduplicated
 * address list, saves each change through the order repository and shows it on the view. Price
 * recalculation runs on the IO dispatcher, and each new run cancels the previous one. An order is
 * submitted either at once through the callback-based createOrder or as a pending order through
 * the coroutine in scheduleOrders; on success, the pending path marks the draft completed and
 * starts a fresh draft. In both paths an I/O failure opens a retry dialog, and any other failure
 * shows a warning; order, tariff and profile are lateinit and must be set before any method reads
 * them.
 */
package com.calrinor.client.ui.main.taxi.step_creation.fragment.order_creation

import app.profile.api.ClientApi
import android.content.Context
import app.response.ApiCallback
import app.response.NetworkError
import app.response.ResponseException
import app.response.Result
import app.order.creation.OrderCreationFinishedCoroutine
import app.order.creation.SetOrderPromoCoroutine
import com.calrinor.client.R
import com.calrinor.client.data.network.response.order.CreateOrderResult
import app.order.creation.OrderCreationView
import app.media2.DateUtils2
import app.order3.ScheduledOrderItem as CarFilterView
import io.reactivex.disposables.Disposable as b_2
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.UUID
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import logging.Logger2
import app.model.Address
import app.model.Order
import app.model.Profile
import moxy.MvpPresenter
import moxy.presenterScope
import org.greenrobot.eventbus.EventBus
import app.order5.OrderRepository
import ui.state2.ScreenState
import app.tariff.Tariff
import app.client.repository.ClientRepository
import util.CurrencyUtils
import errors.ErrorUtils
import app.order5.createPendingOrder
import app.order5.getOrderDraft
import app.order5.saveOrderId
import app.order.creation.orderPriceRequest
import app.order.creation.scheduleCalculationRequest
import app.order.creation.resetSelectedOrderParams

class OrderCreationPresenter(
    @JvmField val context: Context,
    @JvmField val orderRepository: OrderRepository,
    @JvmField val tenantRepository: ClientRepository,
    @JvmField val profileRepository: ClientApi,
    private val IO: CoroutineDispatcher = Dispatchers.IO,
    private val UI: CoroutineDispatcher = Dispatchers.Main
) : MvpPresenter<OrderCreationView>() {
    /**
     * Exposes the UI dispatcher passed to the constructor, which defaults to Dispatchers.Main.
     */
    val uiDispatcher: CoroutineDispatcher get() = UI
    // The names the order form calls these by.
    fun requireOrder(): Order = order
    fun requireTariff(): Tariff = tariff
    fun getProfile(): Profile = profile
    fun setProfile(value: Profile) { profile = value }
    /**
     * calculate and loadSummary both just start a new total calculation through refreshOrderTotal.
     */
    fun calculate() = refreshOrderTotal()
    fun loadSummary() = refreshOrderTotal()
    /**
     * Fire-and-forget: the reset runs on IO, and callers do not wait for it to finish.
     */
    fun resetOrderParams() { presenterScope.launch(IO) { resetSelectedOrderParams() } }
    /**
     * Sets the count of every saved option of the given tariff to zero and writes each one back,
     * on the IO dispatcher.
     */
    fun resetOptions(tariffId: String) { presenterScope.launch(IO) { tenantRepository.getSelectedTariffOptions(tariffId).forEach { it.count = 0; tenantRepository.saveTariffOption(it) } } }
    /**
     * Calls the promo coroutine object's invokeSuspend directly on the caller's thread rather than
     * launching it in presenterScope.
     */
    fun applyPromoCode(promo: String) { SetOrderPromoCoroutine(this@OrderCreationPresenter, promo, null).invokeSuspend(Unit) }
    fun createScheduledOrders(driverPhone: String?, comment: String?, isWithoutCash: Boolean) = scheduleOrders(driverPhone, comment, isWithoutCash)

    /**
     * Holds the latest price-calculation job, so refreshOrderTotal can cancel it before it starts
     * another.
     */
    var scheduleJob: Job? = null
    lateinit var order: Order
    lateinit var tariff: Tariff
    @JvmField var period: Pair<Date, Date>? = null

    /**
     * The JvmName renames avoid a JVM signature clash with the explicit getProfile and setProfile
     * functions above.
     */
    @get:JvmName("profileValue") @set:JvmName("profileValue") lateinit var profile: Profile
    @JvmField var services: List<CarFilterView> = emptyList()
    /**
     * Deduplicated copy built by setAddresses; order.addresses keeps the full, unfiltered list.
     */
    @JvmField var addresses: MutableList<Address> = mutableListOf()

    /**
     * Formats dates as day.month.year, with the device's default locale.
     */
    @JvmField val dateFormat = SimpleDateFormat("dd.MM.yyyy", Locale.getDefault())
    /**
     * Computed on first access from profile.balanceCurrency, so profile must be set by then; later
     * profile changes do not update it.
     */
    private val currencyFormatter by lazy { CurrencyUtils.getCurrencySymbol(context, profile.balanceCurrency) }

    /**
     * Chooses the request from the order's photos: null or empty uses orderPriceRequest, and
     * anything else uses scheduleCalculationRequest.
     */
    fun refreshOrderTotal() {
        val photos = order.photos

        scheduleJob?.cancel()
        if (photos.isNullOrEmpty()) {
            scheduleJob = presenterScope.launch(IO) { orderPriceRequest() }
        } else {
            scheduleJob = presenterScope.launch(IO) { scheduleCalculationRequest() }
        }
    }

    /**
     * Clears photos, driverPhone and the services list, then saves the order and shows it on the
     * view.
     */
    fun clearServices() {
        order.photos = emptyList()
        order.driverPhone = null
        services = emptyList()
        saveOrder(order)
    }

    /**
     * Immediate order creation; the repository reports the outcome through the ApiCallback below,
     * and onStateChanged switches the screen to Loading.
     */
    fun createOrder(context: Context, offerCost: String?, comment: String?, isWithoutCash: Boolean) {
        orderRepository.createOrderWithRoute(
            context,
            order,
            null,
            profile,
            tariff,
            addresses,
            isWithoutCash,
            order.passenger,
            null,
            null,
            null,
            null,
            comment,
            null,
            offerCost,
            object : ApiCallback {
                override fun onOrderCreated(result: CreateOrderResult) {
                    order.orderId = result.orderId.toString()
                    offerCost?.let { order.summaryCost = offerCost }
                    saveOrder(order)
                    // When prepayment is pending (waitingForPrepayment equal to 1), only the
                    // checking-info screen is shown; status, number, type and tracking are left
                    // untouched.
                    if (result.waitingForPrepayment?.toInt() == 1) {
                        viewState.initCheckingOrderInfo(
                            true,
                            false
                        )
                    } else {
                        order.status = result.type
                        order.orderNumber = result.orderNumber ?: ""

                        // The type depends on whether the client offered a cost: with an offerCost
                        // it is TAXI_OFFERED, without one it is TAXI.
                        val orderType =
                            if (offerCost != null) "TAXI_OFFERED" else "TAXI"
                        order.orderType = orderType
                        saveOrder(order)
                        // Clears the chosen order parameters on IO once the order exists, so the
                        // next order starts from defaults.
                        presenterScope.launch(IO) { resetSelectedOrderParams() }

                        val additionalFields = mutableMapOf<String, String>().apply {
                            put("city_id", profile.cityId)
                            put("client_id", profile.clientId)
                            put("client_phone", profile.phone)
                            put("currency", profile.balanceCurrency)
                            put("order_id", order.orderId)
                            if (order.orderNumber.isNotEmpty()) {
                                put("order_number", order.orderNumber)
                            }
                            put("order_type", orderType)
                        }
                        showOrderResult()
                    }
                }

                override fun onCodeReceived(code: Int) {

                }

                override fun onErrorMessage(message: String?) {

                }

                override fun onMessage(message: String?, code: String?) {

                }

                override fun onError(throwable: Throwable) {
                    when (throwable) {
                        is IOException -> {
                            viewState.showNetworkErrorDialog(object : NetworkError {
                                override fun onCancel() {
                                }

                                // Retries with the same arguments, which repeats the whole
                                // creation request.
                                override fun onRetry() {
                                    createOrder(context, offerCost, comment, isWithoutCash)
                                }
                            })
                        }

                        is ResponseException -> {
                            // For the minimum pre-order time error, the message includes the
                            // tariff's price field formatted as a duration; if getCarById finds no
                            // tariff, the generic error description is used instead.
                            val errorMessage =
                                if (throwable.info == "BAD_MIN_PRE_ORDER_TIME_TARIFF") {
                                    val tariff = tenantRepository.getCarById(order.tariffId)
                                    tariff?.run {
                                        val duration = DateUtils2.formatDuration(context, price.toInt())
                                        context.getString(
                                            R.string.error_bad_min_time_tariff_specific,
                                            duration
                                        )
                                    } ?: context.getString(ErrorUtils.getErrorDescription(throwable))
                                } else {
                                    context.getString(ErrorUtils.getErrorDescription(throwable))
                                }
                            viewState.showScreenState(ScreenState.Warning(errorMessage))
                        }

                        else -> {
                            viewState.showScreenState(ScreenState.Warning(context.getString(R.string.error_internal)))
                        }
                    }
                }

                override fun onEmpty() {}
                override fun onComplete() {}
                override fun onFinish() {}
                override fun onFlagChanged(flag: Boolean) {}

                // Called when the request starts, with its Disposable; used here only to show the
                // loading state.
                override fun onStateChanged(disposable: b_2) {
                    viewState.showScreenState(ScreenState.Loading.INSTANCE)
                }
            })
    }

    /**
     * Pending-order path. It runs on Dispatchers.IO directly rather than on the injected IO
     * dispatcher, and it switches to UI for every view call.
     */
    fun scheduleOrders(driverPhone: String?, comment: String?, isWithoutCash: Boolean) {
        presenterScope.launch(Dispatchers.IO) {
            val orderCreationRes = orderRepository.createPendingOrder(
                context,
                order,
                profile,
                addresses.toList(),
                isWithoutCash,
                order.passenger,
                comment,
                driverPhone
            )
            when (orderCreationRes) {
                is Result.Success<*> -> {
                    // Still on the IO thread, so submitOrder does its repository work before it
                    // switches to UI itself.
                    submitOrder()
                }

                is Result.Warning<*> -> {
                    // A Warning result carries no detail here, so a generic internal-error message
                    // is shown.
                    withContext(UI) {
                        viewState.showScreenState(ScreenState.Warning(context.getString(R.string.error_internal)))
                    }
                }

                is Result.Error<*> -> {
                    withContext(UI) {
                        when (val error = orderCreationRes.throwable) {
                            is IOException -> {
                                val action = object : NetworkError {
                                    override fun onCancel() {
                                    }

                                    // Retrying relaunches all of scheduleOrders, including a new
                                    // createPendingOrder call.
                                    override fun onRetry() {
                                        Logger2.e("Perform repeat order creation")
                                        scheduleOrders(driverPhone, comment, isWithoutCash)
                                    }
                                }
                                Logger2.e("Prepare repeating feature..")
                                viewState.showNetworkErrorDialog(action)
                            }

                            is ResponseException -> {
                                var errorMessage = if (error.info == "BAD_MIN_PRE_ORDER_TIME_TARIFF") {
                                    val tariff = tenantRepository.getCarById(order.tariffId)
                                    tariff?.run {
                                        val duration = DateUtils2.formatDuration(context, price.toInt())
                                        context.getString(
                                            R.string.error_bad_min_time_tariff_specific,
                                            duration
                                        )
                                    } ?: context.getString(ErrorUtils.getErrorDescription(error))
                                } else {
                                    context.getString(ErrorUtils.getErrorDescription(error))
                                }
                                viewState.showScreenState(ScreenState.Warning(errorMessage))
                            }

                            else -> {
                                viewState.showScreenState(ScreenState.Warning(context.getString(R.string.error_internal)))
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Marks the current order completed, then creates a new draft: saveOrderId stores a
     * placeholder Order and returns its id, and getOrderDraft reloads it by that id.
     */
    suspend fun submitOrder() {
        order.status = "completed"
        orderRepository.updateOrder(order)
        val orderId = orderRepository.saveOrderId(Order("temp"))
        // The !! throws NullPointerException if no draft is found for the id just saved.
        val orderWithId = orderRepository.getOrderDraft(orderId.toLong())!!
        orderWithId.run {
            // Each new draft gets a fresh random UUID; it gets the first tariff from getAllTariffs
            // only if that list is non-empty.
            uuid = UUID.randomUUID().toString()
            // set the first tariff to the new order
            tenantRepository.getAllTariffs().firstOrNull()
                ?.let { tariff ->
                    tariffId = tariff.tariffId
                    tariffName = tariff.name
                }
            orderRepository.updateOrder(this)
        }
        // The finish coroutine's invokeSuspend result is posted to EventBus on the UI dispatcher.
        withContext(UI) {
            EventBus.getDefault().post(
                OrderCreationFinishedCoroutine(this@OrderCreationPresenter, null).invokeSuspend(Unit)
            )
        }
    }

    fun showOrderResult() {
        viewState.showScreenState(ScreenState.Success())
        // Derives the type from whether summaryCost is non-null, then passes id, number, type,
        // status and cost to the view for tracking.
        val orderType = if (order.summaryCost != null) "TAXI_OFFERED" else "TAXI"
        viewState.startTracking(order.orderId, order.orderNumber, orderType, order.status, order.summaryCost)
    }

    /**
     * Keeps the first address for each hash, in input order; for example, hashes A, B, A give [A,
     * B]. The full list goes to order.addresses but is not saved here.
     */
    fun setAddresses(addressList: MutableList<Address>) {
        order.addresses = addressList
        val added = HashSet<String>()
        val uniqueAddresses = mutableListOf<Address>()
        addressList.forEach { address: Address ->
            if (added.add(address.hash)) {
                uniqueAddresses.add(address)
            }
        }
        this.addresses = uniqueAddresses
        viewState.updateAddressBlock(this.addresses)
    }

    /**
     * Every change goes through here, so the stored order and the view stay in step: it is
     * persisted first, then shown.
     */
    fun saveOrder(order: Order) {
        orderRepository.updateOrder(order)
        viewState.showOrder(order)
    }
}
