/*
 * Drives the taxi main screen: it holds the draft order, its address list, the cached and filtered
 * tariffs and the selected tariff and city, and pushes every result to MainView through viewState.
 * A typical path is createTempOrder, then requestTariffList, which stores fresh tariffs and calls
 * filterTariffs; filterTariffs selects a tariff when none is selected, and selectTariff triggers
 * requestCosting, which writes costs back and calls filterTariffs again. submitOrder then sends
 * either a single order or scheduled orders. Background work runs in presenterScope on the IO
 * dispatcher, and view calls are switched back with withContext(UI). The lateinit order must be
 * assigned, as createTempOrder does, before any method that reads it.
 */
package com.calrinor.client.ui.main.taxi.fragments

import app.mapper2.AddressItemMapper as AddressItemToAddressMapper
import app.analytics.AnalyticsLogger
import android.content.Context
import app.mapper.CarsItemMapper as CarItemToCarMapper
import app.model3.City
import com.calrinor.client.R
import com.calrinor.client.data.network.response.ClientBalancesResponse
import com.calrinor.client.data.network.response.CostingOrderResponse
import com.calrinor.client.data.network.response.order.CreateOrderResult
import com.calrinor.client.data.network.response.order.OrderInfo
import com.calrinor.client.data.network.response.tenant.tariff.TariffListResponse
import com.google.android.gms.maps.model.LatLng
import app.common.PrefsStore as PreferencesHelper
import crash.CrashReporter
import app.shop.dao.DataStore as TenantDao
import app.media2.CityDetector
import errors.ErrorUtils
import app.analytics2.CreateOrderEvent
import format.PriceFormatter
import app.repository.GeoRepository
import io.reactivex.disposables.Disposable as RequestHandle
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
import logging.Logger
import app.tariff.mapping.TariffGroupMapper as TariffGroupResponseToTariffGroupMapper
import app.tariff.mapping.TariffMapper as TariffResponseToTariffMapper
import app.model.Address
import app.model.Order
import app.model.PaymentType
import app.model.Profile
import moxy.MvpPresenter
import moxy.presenterScope
import app.response.ApiCallback
import app.response.ResponseException
import app.response.Result
import app.order5.OrderRepository
import app.order5.createPendingOrder
import app.order5.saveOrderItems
import app.order5.submitOrderRequest
import app.profile.api.ClientApi as ProfileRepository
import app.order3.ScheduledOrderItem
import ui.state2.ScreenState
import app.tariff.Tariff
import app.tariff.TariffOption
import app.client.repository.ClientRepository as TenantRepository
import app.taxi.main.MainView
import app.client.repository.*
import app.profile.api.*
import app.model.Car
import app.response.NetworkError
import app.taxi.main.requestCarDistance

class MainPresenter(
    @JvmField val context: Context,
    private val tenantDao: TenantDao,
    val geoRepository: GeoRepository,
    @JvmField val orderRepository: OrderRepository,
    @JvmField val tenantRepository: TenantRepository,
    val profileRepository: ProfileRepository,
    private val preferencesHelper: PreferencesHelper,
    val carItemToCarMapper: CarItemToCarMapper,
    @JvmField val addressItemToAddressMapper: AddressItemToAddressMapper,
    private val tariffResponseToTariffMapper: TariffResponseToTariffMapper,
    tariffGroupResponseToTariffGroupMapper: TariffGroupResponseToTariffGroupMapper,

    @JvmField val IO: CoroutineDispatcher = Dispatchers.IO,
    private val UI: CoroutineDispatcher = Dispatchers.Main
) : MvpPresenter<MainView>() {

    // Order

    @JvmField val dateFormat = SimpleDateFormat("dd.MM.yyyy", Locale.getDefault())
    /**
     * resetOrder clears this back to null together with the schedule fields of the order.
     */
    @JvmField var dateRange: Pair<Date, Date>? = null
    /**
     * Reading this before createTempOrder (or another assignment) throws
     * UninitializedPropertyAccessException, and selectTariff, saveOrder, requestCosting and both
     * create paths all read it.
     */
    lateinit var order: Order
    /**
     * Set by selectTariff and createTempOrder and nulled at the start of requestTariffList;
     * filterTariffs uses null to mean pick the first tariff, and createOrder dereferences it with
     * !!.
     */
    @JvmField var selectedTariff: Tariff? = null
    /**
     * Set only by loadOrderTariff here; when it is null, requestCosting finds no city tariffs and
     * stops after resetting the view.
     */
    @JvmField var selectedCity: City? = null
    /**
     * Kept so that each new requestTariffList cancels the previous fetch before starting another.
     */
    private var requestTariffListJob: Job? = null
    /**
     * Handle of the job launched by the suspend method of the same name, which cancels it before
     * launching a new one.
     */
    private var requestCostingJob: Job? = null
    /**
     * Only resetOrder writes to it here, clearing it to an empty list.
     */
    @JvmField var scheduledItems: List<ScheduledOrderItem> = emptyList()

    // Temp state
    private val fakeTariffList by lazy {
        // Built on the first getTariffs call, which already happens during construction through
        // the filteredTariffs initializer; the same instance is returned afterwards.
        FakeTariffsFactory()
    }

    /**
     * Always an empty list; addressHistory below takes a mutable copy of it.
     */
    private val addressHistoryList by lazy {
        listOf<Any>()
    }

    // Profile
    @JvmField var profile: Profile
    /**
     * Starts as a single placeholder entry so the screen has something to show; requestCostingJob
     * refuses to run while the first entry is a placeholder, and updateAddresses replaces the
     * whole list.
     */
    @JvmField var addressList: List<Address> =
        listOf(
            Address(
                true,   // is placeholder
                "FAKE",
                context.getString(R.string.loading)
            )
        )
    private var addressHistory = addressHistoryList.toMutableList()

    // For cache important types
    var allTariffs: List<Tariff> = emptyList()

    // Filtered by selected tenant tariffs for current user
    var filteredTariffs: List<Tariff> = getTariffs()

    /**
     * Built from tenantDao.getProviders() on first access only, so later changes to the providers
     * are not seen.
     */
    val cityDetector by lazy {
        CityDetector(
            tenantDao.getProviders()
        )
    }

    /**
     * Runs after the property initializers declared above it, so profile is assigned last among
     * them; filteredTariffs is computed before profile exists.
     */
    init {
        profile = loadProfile()
    }

    // Names the screen and its helpers use for the members above.
    val ioDispatcher get() = IO
    val uiDispatcher get() = UI
    /**
     * Both uiDispatcher and mainDispatcher return the same UI dispatcher.
     */
    val mainDispatcher get() = UI
    val tariffJob get() = requestTariffListJob
    var tariff: Tariff? get() = selectedTariff; set(value) { selectedTariff = value }
    var city: City? get() = selectedCity; set(value) { selectedCity = value }
    var orderAddresses: List<Address> get() = addressList; set(value) { addressList = value }
    /**
     * Same work as requestTariffList, including its early return when the profile has no city.
     */
    fun refreshTariffs() = requestTariffList()
    var tariffGroups = PlaceholderOrdersFactory()

    /**
     * Called once from init; later changes are not reloaded into profile by this class.
     */
    fun loadProfile(): Profile = profileRepository.getCart()

    /**
     * Loads the current profile, fetches its balances and, on success only, passes the response
     * and the given cities to fetchCartItems before showing the profile on the UI thread. A
     * Warning is logged to the crash reporter and an Error is recorded there; both return without
     * touching the view.
     */
    suspend fun loadClientBalances(tariffs: List<City>) {
        val currentProfile = profileRepository.loadAddresses()
        val result = profileRepository.fetchBalances(currentProfile, null)
        if (result !is Result.Success<*>) {
            if (result is Result.Warning<*>) {
                CrashReporter.getInstance().log(result.info)
            } else if (result is Result.Error) {
                result.throwable.printStackTrace()
                CrashReporter.getInstance().recordException(result.throwable)
            }
            return
        }

        profileRepository.fetchCartItems(
            currentProfile,
            tariffs,
            emptyList(),
            result.data as ClientBalancesResponse, null
        )

        withContext(UI) {
            viewState.showProfile(currentProfile)
        }
    }

    /**
     * Shows a marker, then launches requestCarDistance on IO for the given cars and sum, replacing
     * any run still in progress.
     */
    suspend fun requestCostingJob(taxiList: List<Car>, orderSum: Long) {
        // The profile is captured now, so the launched coroutine uses it even if profile is
        // reassigned meanwhile.
        val tmpProfile = profile
        // Check for fake item (First address is FAKE)
        if (addressList.isEmpty() || addressList[0].isPlaceholder()) {
            return
        }
        // Cancel if costing request is still working
        requestCostingJob?.cancel(null)
        withContext(UI) {
            // The marker data passed here is fixed and does not depend on the arguments.
            viewState.showMarker(Pair(true, Pair(true, "-1")))
        }
        requestCostingJob = presenterScope.launch(IO) {
            requestCarDistance(orderSum, tmpProfile, taxiList)
        }
    }

    suspend fun loadOrderTariff(cityId: String) {
        // Stores the city from the repository, then writes the id into the profile; if the city is
        // not found, createCard gets an empty name.
        selectedCity = tenantRepository.getCity(cityId)
        profile.updateCityId(cityId)
        profileRepository.createCard(profile.id, cityId, selectedCity?.cityName ?: "")
    }

    suspend fun selectCashPayment() {
        // The payment built here has type "CASH" and fixed values for the remaining fields.
        val cashPayment = PaymentType("CASH", "", "0.00", "", 0)
        profileRepository.updateCart(profile, cashPayment)
        withContext(UI) {
            viewState.showProfile(profile)
        }
    }

    /**
     * Clears the schedule on the order and the presenter's schedule state, then saves, which also
     * redraws the order through saveOrder.
     */
    fun resetOrder() {
        val emptyDates = emptyList<String>()
        order.scheduleDates = emptyDates
        order.scheduleTime = null
        scheduledItems = emptyList()
        dateRange = null
        saveOrder(order)
    }

    /**
     * First resets the view (tariffs without costs, no route, zero summary), then costs the order
     * on IO and writes the returned prices into the cached tariffs.
     */
    fun requestCosting() {
        // The list shown before costs arrive is built by Tariff.copy over each filtered tariff
        // with fixed arguments.
        val settings = filteredTariffs.map { Tariff.copy(it, false, true, 15) }
        viewState.showTariffList(settings.toList())
        viewState.showRouteLine(emptyList())
        viewState.showOrderSummaryData(0.0, 0.0)
        presenterScope.launch(IO) {
            // Read once, so a city change during the request does not affect which tariffs are
            // costed.
            val city = selectedCity
            val cachedTariffs = if (city == null) {
                emptyList()
            } else {
                tenantRepository.getTariffsByCity(city.cityId)
            }
            val targetTariffs =
                cachedTariffs.filter { it.type == "TYPE_TAXI" || it.type == "TYPE_PRICE_OFFERING" }
            if (targetTariffs.isEmpty()) {
                return@launch
            }
            val currentProfile = profileRepository.loadAddresses()
            // Options come from the tariff stored on the order, which selectTariff keeps in step
            // with the selection.
            val tariffOptions = tenantRepository.getTariffOptions(order.tariffId)
            val result = orderRepository.submitOrderRequest(
                currentProfile,
                order,
                addressList,
                targetTariffs,
                tariffOptions
            )
            // On failure the cached tariffs keep their previous costs and filterTariffs is not
            // called.
            if (result !is Result.Success<*>) {
                if (result is Result.Warning<*>) {
                    Logger.error("Costing order error " + result.info)
                } else if (result is Result.Error) {
                    result.throwable.printStackTrace()
                    CrashReporter.getInstance().recordException(result.throwable)
                }
                return@launch
            }

            // Captured before the loop so that the tariff updated below is the one selected when
            // the response arrived.
            val tariff = selectedTariff
            // A success with no result body ends the request silently.
            val costing = (result.data as CostingOrderResponse).result ?: return@launch
            val general = costing.general
            if (general != null) {
                // Route is drawn only when there is more than one address
                if (addressList.size > 1) {
                    val routeLine = general.routeLine
                    if (routeLine != null) {
                        // Each route point is read as [latitude, longitude]; for example [55.7,
                        // 37.6] becomes LatLng(55.7, 37.6).
                        val routePoints = routeLine.map { LatLng(it[0].toDouble(), it[1].toDouble()) }
                        withContext(UI) {
                            viewState.showRouteLine(routePoints)
                        }
                    }
                }
                withContext(UI) {
                    ShowCostingSummary(this@MainPresenter, general)
                }
            }

            // Apply calculated costs to cached tariffs
            for (item in allTariffs) {
                // Ids are compared as strings, so tariffId 12 matches a cached tariff with id
                // "12"; cached tariffs without a costing entry keep their old costs.
                val costingItem = costing.tariffList.firstOrNull { item.id == it.tariffId.toString() }
                    ?: continue
                val isFix = costingItem.isFix ?: false
                // Both prices are stored as formatted strings produced by PriceFormatter.
                val cost = PriceFormatter.format(costingItem.summaryCost)
                val costNoDiscount = PriceFormatter.format(costingItem.summaryCostNoDiscount)
                // The selected tariff is held apart from the allTariffs entries, so it gets the
                // same costs and is redrawn separately.
                if (tariff != null && costingItem.tariffId.toString() == tariff.id) {
                    tariff.summaryCost = cost
                    tariff.summaryCostNoDiscount = costNoDiscount
                    withContext(UI) {
                        viewState.showTariff(tariff, false)
                    }
                }
                item.summaryCost = cost
                // Both cost fields are set before saving, so the stored tariff has both.
                tenantRepository.saveTariff(item.also { it.summaryCostNoDiscount = costNoDiscount })
            }

            withContext(UI) {
                // filterTariffs rereads the saved tariffs, so the list now shows costs; it only
                // calls selectTariff again when nothing is selected, which keeps this from costing
                // in a loop.
                filterTariffs()
            }
        }
    }

    /**
     * Sends the draft order with a copy of the address list and the selected tariff; throws
     * NullPointerException when no tariff is selected. Results arrive through the callback below.
     */
    fun createOrder(
        preOrderDate: String?,
        comment: String?,
        multi: Boolean
    ) {
        // Send order with configured order and addresses lists
        orderRepository.createOrderWithRoute(
            context,
            order,
            null,
            profile,
            selectedTariff!!,
            addressList.toMutableList(),
            multi,
            order.options,
            null,
            null,
            null,
            null,
            comment,
            null,
            preOrderDate,
            object : ApiCallback {

                // Handles the server answer: it always saves the new id; it completes the order
                // only when no payment link is given and prepayment is not awaited; otherwise it
                // starts order checking.
                override fun onOrderCreated(result: CreateOrderResult) {
                    // Save server assigned id to order
                    order.updateOrderId(result.orderId.toString())
                    if (preOrderDate != null) {
                        // The pre-order date is kept in offeredPrice, and showOrderCreated and
                        // checkOrderStatus later use a non-null offeredPrice to choose the
                        // TAXI_OFFERED type.
                        order.offeredPrice = preOrderDate
                    }
                    saveOrder(order)

                    val paymentLink = result.paymentLink
                    // A non-empty link is shown and control falls through to
                    // initCheckingOrderInfo, so the order is checked later via checkOrderStatus.
                    if (!paymentLink.isNullOrEmpty()) {
                        // Display payment view
                        viewState.showPrepaymentLink(paymentLink)
                    } else {
                        val waitingPayment = result.waitingForPrepayment
                        // No prepayment needed
                        if (waitingPayment == null || waitingPayment != 1) {
                            order.updateStatus(result.type)
                            order.orderNumber = result.orderNumber ?: ""
                            val orderType = if (preOrderDate != null) {
                                "TAXI_OFFERED"
                            } else {
                                "TAXI"
                            }
                            order.type = orderType
                            saveOrder(order)

                            presenterScope.launch(IO) {
                                // Balances are refreshed in the background for every city;
                                // failures there do not affect the created order.
                                loadClientBalances(tenantRepository.getCities())
                            }

                            showOrderCreated()

                            // Analytics payload; order_number is left out when the server returned
                            // no number.
                            val orderInfo = mutableMapOf<String, String>()
                            orderInfo["city_id"] = profile.cityId
                            orderInfo["client_id"] = profile.clientId
                            orderInfo["client_phone"] = profile.phone
                            orderInfo["currency"] = profile.currency
                            orderInfo["order_id"] = order.orderId
                            if (order.orderNumber.isNotEmpty()) {
                                orderInfo["order_number"] = order.orderNumber
                            }
                            if (orderType.isNotEmpty()) {
                                orderInfo["order_type"] = orderType
                            }
                            AnalyticsLogger.reportEvent(context, CreateOrderEvent(orderInfo))
                            return
                        }
                    }
                    // Reached after showing a payment link or when waitingForPrepayment is 1.
                    viewState.initCheckingOrderInfo(true, false)
                }

                override fun onError(throwable: Throwable) {
                    // Network failures offer a retry that calls createOrder again with the same
                    // arguments.
                    if (throwable is IOException) {
                        Logger.error("Prepare repeating feature..")
                        viewState.showNetworkErrorDialog(object : NetworkError { override fun retry() {
                            createOrder(preOrderDate, comment, multi)
                        } })
                    } else if (throwable is ResponseException) {
                        val errorMessage =
                            if (throwable.info == "BAD_MIN_PRE_ORDER_TIME_TARIFF") {
                                throwable.info
                            } else {
                                context.getString(ErrorUtils.getErrorDescription(throwable))
                            }
                        viewState.showScreenState(ScreenState.Warning(errorMessage))
                    } else {
                        val warningMessage =
                            context.getString(R.string.error_internal)
                        viewState.showScreenState(
                            ScreenState.Warning(
                                warningMessage
                            )
                        )
                    }
                }

                override fun onMessage(title: String, message: String) {}

                override fun onStart() {}

                override fun onComplete() {}

                // The only callback that changes the screen before the result; the remaining
                // lifecycle callbacks do nothing.
                override fun onSubscribe(disposable: RequestHandle) {
                    viewState.showScreenState(ScreenState.Loading.INSTANCE)
                }

                override fun onCancel() {}

                override fun onWarning(message: String) {}

                override fun onLoading(isLoading: Boolean) {}

                override fun onStatus(code: Int) {}
            }
        )
    }

    /**
     * Same inputs as createOrder, but creates pending orders through createPendingOrder; runs on
     * Dispatchers.IO directly, not the injected IO dispatcher.
     */
    fun createScheduledOrders(preOrderDate: String?, comment: String?, multi: Boolean) {
        presenterScope.launch(Dispatchers.IO) {
            // Throws IllegalStateException inside the coroutine when no tariff is selected.
            checkNotNull(selectedTariff)
            val addresses = addressList.toMutableList()
            val result = orderRepository.createPendingOrder(
                context,
                order,
                profile,
                addresses,
                multi,
                order.options,
                comment,
                preOrderDate
            )

            // Success hands off to ScheduledOrdersSuccess; a Warning shows a generic internal
            // error; an Error offers a retry with the same arguments.
            if (result is Result.Success<*>) {
                withContext(UI) {
                    ScheduledOrdersSuccess(this@MainPresenter)
                }
            } else if (result is Result.Warning<*>) {
                withContext(UI) {
                    viewState.showScreenState(ScreenState.Warning(context.getString(R.string.error_internal)))
                }
            } else if (result is Result.Error) {
                withContext(UI) {
                    result.throwable.printStackTrace()
                    viewState.showNetworkErrorDialog(object : NetworkError { override fun retry() {
                        createScheduledOrders(preOrderDate, comment, multi)
                    } })
                }
            }
        }
    }

    /**
     * Reloads the tariff list for the profile's city, keeps option counts the user chose for the
     * previous tariff, stores the result and refilters.
     */
    fun requestTariffList() {
        // Remember selected tariff before new request
        val tariffId = selectedTariff?.id
        // Clearing the selection makes the following filterTariffs pick the first allowed tariff.
        selectedTariff = null
        val currentProfile = profile
        // A city id of "0" stops the request before the view is locked or shows loading.
        if (currentProfile.cityId == "0") {
            Logger.debug("Profile city is empty, maybe preparing for the creation of a temp order?")
            return
        }
        viewState.lockContentBehavior(true)
        viewState.showScreenState(ScreenState.Loading.INSTANCE)
        // Show fake tariff view
        viewState.showTariffList(getTariffs())
        requestTariffListJob?.cancel(null)
        requestTariffListJob = presenterScope.launch(IO) {
            var cachedTariffGroups: List<TariffOption> = emptyList()
            val response =
                tenantRepository.loadTariffList(currentProfile)
            // Both failure kinds unlock the content and keep the stored tariffs.
            if (response !is Result.Success<*>) {
                if (response is Result.Warning<*>) {
                    withContext(UI) {
                        viewState.lockContentBehavior(false)
                    }
                } else if (response is Result.Error) {
                    withContext(UI) {
                        response.throwable.printStackTrace()
                        viewState.lockContentBehavior(false)
                    }
                }
                return@launch
            }

            // Stores the fetch time as milliseconds since the epoch, written as a string.
            preferencesHelper.putString("save_tariff", Date().time.toString())
            if (tariffId != null) {
                // Take selected tariff options list
                cachedTariffGroups = tenantRepository.getTariffOptions(tariffId)
            }
            tenantRepository.clearTariffs()
            tenantRepository.clearTariffOptions()
            tenantRepository.clearTariffData()

            // A new empty Bundle is passed to the mapper on every call.
            val tariffs = tariffResponseToTariffMapper.mapList(
                (response.data as TariffListResponse).result, android.os.Bundle()
            )

            // Restore option values chosen earlier
            if (cachedTariffGroups.isNotEmpty()) {
                for (tariff in tariffs) {
                    for (option in tariff.options) {
                        // Matching uses TariffOption equality; if a cached option equal to this
                        // one has count 2, this option gets count 2; nested options are matched
                        // the same way.
                        val index = cachedTariffGroups.indexOf(option)
                        if (index != -1) {
                            option.count = cachedTariffGroups[index].count
                        }
                        for (child in option.nestedOption) {
                            val childIndex = cachedTariffGroups.indexOf(child)
                            if (childIndex != -1) {
                                child.count = cachedTariffGroups[childIndex].count
                            }
                        }
                    }
                }
            }

            // Cache all cities tariffs
            tenantRepository.saveTariffs(tariffs)
            // allTariffs is replaced only after saving, so requestCosting always sees a full list.
            allTariffs = tariffs
            withContext(UI) {
                filterTariffs()
            }
        }
    }

    // *** TARIFFS BLOCK ***

    fun isTariffMissing(): Boolean {
        // Check for tariff
        val tariffId = selectedTariff?.id
            ?: return true
        // Check database for tariff
        return tenantRepository.getTariff(tariffId) == null
    }

    /**
     * With schedule dates, the first date is applied to the order and the scheduled path is used;
     * for two dates only the first is applied here. Without dates a single order is created.
     */
    fun submitOrder(preOrderDate: String?, comment: String?, multi: Boolean) {
        val scheduleDates = order.scheduleDates
        if (!scheduleDates.isNullOrEmpty()) {
            order.applyScheduleDate(scheduleDates.first())
        }
        if (scheduleDates.isNullOrEmpty()) {
            createOrder(preOrderDate, comment, multi)
        } else {
            createScheduledOrders(preOrderDate, comment, multi)
        }
    }

    /**
     * A null tariff only updates the view and leaves the selection and the order untouched.
     */
    fun selectTariff(tariff: Tariff?, useFakeSum: Boolean) {
        if (tariff == null) {
            viewState.showTariff(null, useFakeSum)
            return
        }
        tariff.isSelected = true
        // Cache selected tariff
        selectedTariff = tariff
        // The order being composed takes the tariff, as createTempOrder does for the first one.
        order.tariffId = tariff.tariffId
        order.tariffName = tariff.name
        saveOrder(order)

        // Both steps run on the UI thread after this call returns; the tariff is shown before
        // costing starts.
        presenterScope.launch(IO) {
            withContext(UI) {
                viewState.showTariff(tariff, useFakeSum)
            }
            withContext(UI) { requestCosting() }
        }
    }

    /**
     * Inserts a new order, reads it back by id and gives it a random UUID; the read-back uses !!,
     * so a missing row throws.
     */
    fun createTempOrder() {
        viewState.showRouteLine(emptyList())
        // Create and store a temporary order
        val orderId = orderRepository.insertOrder(Order("temp"))

        val tempOrder = orderRepository.getOrderStatus(orderId)!!
        tempOrder.uuid = UUID.randomUUID().toString()

        // Check for first active tariff in DB
        val firstTenantTariff = tenantRepository.getTariffs()
        if (firstTenantTariff.isNotEmpty()) {
            Logger.error("Tariff list from database is filled! Check this pls")
            // The first stored tariff becomes the selection; with an empty store, nothing is
            // selected and the order has no tariff yet.
            val definedTariff = firstTenantTariff[0]
            definedTariff.isSelected = true
            tempOrder.tariffId = definedTariff.id
            tempOrder.tariffName = definedTariff.name
            selectedTariff = definedTariff
        } else {
            Logger.debug("Tariff list from database is empty")
        }

        this@MainPresenter.order = tempOrder
        saveOrder(this@MainPresenter.order)
    }

    fun setOrderComment(comment: String) {
        // The comment is stored in order.orderTime, which showOrderCreated later passes to
        // startTracking.
        order.orderTime = comment
        saveOrder(order)
    }

    /**
     * Rebuilds the visible list from the stored tariffs: marks the selected one and keeps tariffs
     * allowed for the profile's client type.
     */
    fun filterTariffs() {
        val filteredList = ArrayList<Tariff>()
        tenantRepository.getAllTariffs().forEachIndexed { index, tariff ->
            tariff.isSelected = if (selectedTariff == null) index == 0 else tariff.id == selectedTariff!!.id
            // Tariff without client types is available for everyone
            val isEmptyAllowedClients = tariff.clientTypes.isEmpty()
            // An empty client type list means the tariff is kept for every client.
            if (isEmptyAllowedClients || tariff.clientTypes.contains(profile.clientType, false)) {
                filteredList.add(tariff)
            }
        }
        filteredTariffs = filteredList
        viewState.showTariffList(filteredList)
        if (filteredList.isNotEmpty()) {
            // The first allowed tariff is selected only when nothing is selected; that selection
            // also starts costing through selectTariff.
            if (selectedTariff == null) {
                // Select first
                val bestTariff =
                    filteredList[0]
                bestTariff.isSelected = true
                selectTariff(bestTariff, true)
            }
        } else {
            // No allowed tariffs clears the shown tariff without changing selectedTariff.
            selectTariff(null, true)
        }
        // Always unlocks, pairing with the lock set in requestTariffList.
        viewState.lockContentBehavior(false)
    }

    /**
     * Asks the server for the order state; type defaults to "TAXI" when the order has none.
     */
    fun checkOrderStatus() {
        val orderId = order.orderId
        val orderType = order.type ?: "TAXI"
        orderRepository.getOrderInfo(
            profile = profile,
            offerPrice = false,
            orderId = orderId,
            orderType = orderType,
            callback = object : ApiCallback {
                override fun onOrderInfo(info: OrderInfo) {
                    // Order was rejected?
                    if (info.statusGroup == "rejected") {
                        viewState.initCheckingOrderInfo(false, false)
                        viewState.showOrderCreationWarning()
                        return
                    } else if (info.waitingPrepayment == 0) {
                        order.updateStatus(info.statusGroup)
                        order.orderId = info.orderId.toString()
                        order.orderNumber = info.orderNumber ?: ""
                        val orderType =
                            if (order.offeredPrice != null) {
                                "TAXI_OFFERED"
                            } else {
                                "TAXI"
                            }
                        order.type = orderType
                        // Unlike onOrderCreated, this path does not call saveOrder, so the updated
                        // fields are kept only in memory.
                        viewState.initCheckingOrderInfo(false, true)
                    }
                }

                override fun onError(throwable: Throwable) {
                    // Errors are only printed; checking is not stopped here.
                    throwable.printStackTrace()
                }

                override fun onMessage(title: String, message: String) {}

                override fun onStart() {}

                override fun onComplete() {}

                override fun onSubscribe(disposable: RequestHandle) {}

                override fun onCancel() {}

                override fun onWarning(message: String) {}

                override fun onLoading(isLoading: Boolean) {}

                override fun onStatus(code: Int) {}
            }
        )
    }

    /**
     * Shows success and starts tracking; the type is TAXI_OFFERED whenever offeredPrice is
     * non-null.
     */
    fun showOrderCreated() {
        viewState.showScreenState(ScreenState.Success())
        val orderType = if (order.offeredPrice != null) {
            "TAXI_OFFERED"
        } else {
            "TAXI"
        }
        viewState.startTracking(
            order.orderId,
            order.orderNumber,
            orderType,
            order.orderTime,
            order.offeredPrice
        )
    }

    // Addresses work
    fun updateAddress(latLng: LatLng?, address: Address) {
        // Nothing happens when latLng is null; otherwise ReverseRequestCoroutine runs on the UI
        // thread.
        presenterScope.launch(IO) {
            withContext(UI) {
                if (latLng != null) ReverseRequestCoroutine(address, latLng)
            }
        }
    }

    /**
     * Removes duplicates by hash, keeping the first of each; [A(h1), B(h2), C(h1)] becomes [A, B].
     * The result replaces addressList, is saved under the order id and is shown.
     */
    fun updateAddresses(addressList: List<Address>, completeOrder: Boolean) {
        presenterScope.launch(IO) {
            // Remove duplicated addresses
            val entitiesToRemove = hashSetOf<Any>()
            val validAddressList = arrayListOf<Address>()
            addressList.forEach {
                if (entitiesToRemove.add(it.hash)) {
                    validAddressList.add(it)
                }
            }
            this@MainPresenter.addressList = validAddressList
            orderRepository.saveOrderItems(
                this@MainPresenter.addressList,
                order.id
            )
            withContext(UI) {
                viewState.showAddressList(this@MainPresenter.addressList, completeOrder)
            }
        }
    }

    /**
     * Passes the data to the view unchanged.
     */
    fun updateMarker(data: Pair<Boolean, Pair<Boolean, String>>) {
        viewState.showMarker(data)
    }

    /**
     * Every save also redraws the order, so callers do not call showOrder themselves.
     */
    fun saveOrder(orderData: Order) {
        orderRepository.saveOrderDraft(orderData)
        viewState.showOrder(orderData)
    }

    /**
     * Returns the same lazily built instance on every call.
     */
    fun getTariffs(): List<Tariff> = fakeTariffList
}
