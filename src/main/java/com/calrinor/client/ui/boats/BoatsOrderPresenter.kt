/*
 * Presenter for booking a boat trip: loadBoat fetches one boat for a date, maps it, keeps its
 * slots and images, and fills the header, captain, timetable and cost views. Then selectOption and
 * loadAddresses fill order.passenger and addressList. createOrder reads order, profile, tariff,
 * addressList and the selected slot, so each lateinit field must be set before the call that reads
 * it. A created order either goes to prepayment checking or is saved as a draft, logged to
 * analytics and handed to the view for tracking.
 */
package com.calrinor.client.ui.boats

import app.analytics.AnalyticsLogger
import app.analytics2.CreateOrderEvent
import android.content.Context
import boats.BoatDetails
import app.boats.listeners.BoatOrderView
import com.calrinor.client.R
import com.calrinor.client.data.network.response.boats.BoatResult
import com.calrinor.client.data.network.response.order.CreateOrderResult
import app.address.CostInfo
import app.media2.DateUtils2
import errors.ErrorMessageUtils
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.io.IOException
import java.util.TreeMap
import mapper.BoatResultMapper
import app.model.Address
import app.model.Order
import app.model.Passenger
import app.model.Profile
import moxy.MvpPresenter
import app.response.ApiCallback
import app.response.NetworkError
import app.response.ResponseException
import app.order5.OrderRepository
import app.profile.api.ClientApi
import app.repository.BoatRepository
import ui.state2.ScreenState
import app.tariff.Tariff
import app.client.repository.ClientRepository
import boats.Service as TimetableItem
import util.TimeUtils as TimeFormatter

class BoatsOrderPresenter(
    val context: Context,
    val profileRepository: ClientApi,
    val orderRepository: OrderRepository,
    val tenantRepository: ClientRepository,
    val boatRepository: BoatRepository,
    val boatMapper: BoatResultMapper,
) : MvpPresenter<BoatOrderView>() {

    /**
     * Set only in onBoatLoaded from the mapped result.
     */
    lateinit var boat: BoatDetails
    lateinit var order: Order
    lateinit var tariff: Tariff
    lateinit var profile: Profile
    /**
     * Filled only by loadAddresses; createOrder copies it, so calling createOrder first throws
     * UninitializedPropertyAccessException.
     */
    lateinit var addressList: List<Address>

    /**
     * Kept equal to order.passenger by selectOption; null means no passenger chosen.
     */
    var selectedOption: Passenger? = null
    var photos: List<String> = emptyList()
    /**
     * Holds boat.serviceList, and createOrder casts each element to TimetableItem, so every
     * element placed here must be one.
     */
    var timetable: List<CostInfo> = emptyList()

    fun createOrder() {
        // The order is booked for the chosen slot: its date ("dd.MM.yyyy") and the start of its
        // interval ("10:00-11:00").
        timetable.map { it as TimetableItem }.firstOrNull { it.isSelected }?.let { order.orderTime = "${it.time} ${it.cost.substringBefore('-')}" }
        orderRepository.createOrderWithRoute(context, order, null, profile, tariff,
            addressList.toMutableList(), false, order.passenger, null,
            null, null, null, null, null, null,
            object : ApiCallback {
                override fun onCancelled() {

                }

                override fun onEmpty() {
                }

                override fun onOrderCreated(result: CreateOrderResult) {
                    order.orderId = result.orderId.toString()
                    // Runs after orderId is copied from the result, so the stored record links the
                    // local id to the server id.
                    orderRepository.updateOrderTime(order.id, order.orderId)
                    if (result.waitingForPrepayment == 1) {
                        // In the prepayment branch the draft is not saved, no analytics event is
                        // sent and tracking is not started.
                        viewState.initCheckingOrderInfo(true, false)
                    } else {
                        order.status = result.type
                        order.orderNumber = result.orderNumber ?: ""
                        order.orderType = "BOAT"
                        // Saved after status, number and type are set, so the draft holds the
                        // server's values.
                        orderRepository.saveOrderDraft(order)
                        val params = mutableMapOf<String, String>()
                        params["city_id"] = profile.cityId
                        params["client_id"] = profile.clientId
                        params["client_phone"] = profile.phone
                        params["currency"] = profile.balanceCurrency
                        params["order_id"] = result.orderId.toString()
                        (result.orderNumber ?: "").also {
                            if (it.isNotEmpty()) {
                                params["order_number"] = it
                            }
                        }
                        params["order_type"] = "BOAT"
                        AnalyticsLogger.logEvent(context, CreateOrderEvent(params))
                        // Reads the orderId, orderNumber, orderType and status set just above.
                        showOrderDetails()
                    }
                }

                override fun onError(throwable: Throwable) {
                    when (throwable) {
                        is IOException -> {
                            viewState.showNetworkError(object : NetworkError {
                                override fun onCancel() {

                                }

                                override fun onRetry() {
                                    // A retry recomputes orderTime from whichever slot is selected
                                    // at that moment.
                                    createOrder()
                                }
                            })
                        }
                        is ResponseException -> {
                            val errorText = if (throwable.info == "BAD_MIN_PRE_ORDER_TIME_TARIFF") {
                                // For this one error code the message names the tariff's minimum
                                // lead time, using the car entry found by order.tariffId; its
                                // price, as an Int, is what formatDuration receives.
                                val carTypeInfo = tenantRepository.getCarById(order.tariffId)
                                if (carTypeInfo != null) {
                                    val minPreOrderTime = DateUtils2.formatDuration(context, carTypeInfo.price.toInt())
                                    context.getString(R.string.error_bad_min_time_tariff_specific, minPreOrderTime)
                                } else {
                                    // No car entry for the tariff falls back to the generic text
                                    // for the error.
                                    context.getString(ErrorMessageUtils.errorStringRes(throwable))
                                }
                            } else {
                                context.getString(ErrorMessageUtils.errorStringRes(throwable))
                            }
                            viewState.showScreenState(ScreenState.Warning(errorText))
                        }
                        else -> {
                            // Any throwable that is neither IOException nor ResponseException gets
                            // the same internal-error warning.
                            val errorText = context.getString(R.string.error_internal)
                            viewState.showScreenState(ScreenState.Warning(errorText))
                        }
                    }
                }

                override fun onErrorMessage(title: String?) {

                }

                override fun onFlagChanged(flag: Boolean) {

                }

                override fun onMessage(title: String?, message: String?) {

                }

                override fun onStateChanged(state: Disposable) {
                    viewState.showScreenState(ScreenState.Loading.INSTANCE)
                }

                override fun onFinished() {

                }

                override fun onCodeReceived(code: Int) {

                }
            }
        )
    }

    /**
     * Needs profile to be set, since its clientId goes into both the signature and the request.
     */
    fun loadBoat(boatId: String, date: String) {

        val callback = object : ApiCallback {
            override fun onCancelled() {

            }

            override fun onEmpty() {
            }

            override fun onError(throwable: Throwable) {
                throwable.printStackTrace()
                // RuntimeException is checked first; otherwise a ResponseException's info, or ""
                // for other throwables, is mapped to a string resource.
                val errorMessage = if (throwable is RuntimeException) {
                    context.getString(R.string.error)
                } else {
                    val message = if (throwable is ResponseException) {
                        throwable.info
                    } else ""
                    val errorText = ErrorMessageUtils.errorDescription(message)
                    context.getString(errorText)
                }
                viewState.showScreenState(ScreenState.Error(errorMessage))
            }

            override fun onBoatLoaded(boat: BoatResult) {
                this@BoatsOrderPresenter.boat = boatMapper.map(boat)
                val featureList = mutableListOf<String>()
                // Puts a bullet separator between features but not after the last: ["A", "B", "C"]
                // becomes ["A", sep, "B", sep, "C"].
                for ((i, feature) in this@BoatsOrderPresenter.boat.features.withIndex()) {
                    featureList.add(feature)
                    if (i < this@BoatsOrderPresenter.boat.features.size - 1) {
                        featureList.add("  \u2022  ")
                    }
                }

                // The captain block is shown only when the boat has one; a rating of "4.5" gives
                // 4.5f, and an unparsable one gives 0f.
                this@BoatsOrderPresenter.boat.captain?.let {
                    val name = it.name
                    val rating = (it.rating.toFloatOrNull() ?: 0f)
                    viewState.showCaptain(name, rating, it.reviewCount, it.photo)
                }

                // The presenter keeps the mapped items themselves, which is where slot selection
                // is read back in createOrder.
                timetable = this@BoatsOrderPresenter.boat.serviceList
                photos = this@BoatsOrderPresenter.boat.images
                // The screen gets copies: a slot tap writes isSelected to the presenter's item, and an
                // item shared with the shown list would leave nothing for the list to redraw.
                viewState.showTimetableList(this@BoatsOrderPresenter.boat.serviceList.map { TimetableItem(it.time, it.cost, it.isSelected, it.isInRange) })
                val boatName = this@BoatsOrderPresenter.boat.name
                viewState.showHeader(
                    boatName,
                    this@BoatsOrderPresenter.boat.description,
                    this@BoatsOrderPresenter.boat.dock?.name ?: "",
                    featureList,
                    this@BoatsOrderPresenter.boat.images,
                    this@BoatsOrderPresenter.boat.status, this@BoatsOrderPresenter.boat.liked
                )
                // Here boat is the callback's BoatResult parameter, not the mapped field, so cost
                // data comes from the raw response.
                viewState.showCostData(boat.costInfo)
                // Success is shown only after every section has been pushed to the view.
                viewState.showScreenState(ScreenState.Success())
            }

            override fun onMessage(title: String?, message: String?) {
            }

            override fun onStateChanged(state: Disposable) {
                viewState.showScreenState(ScreenState.Loading.INSTANCE)
            }

            override fun onFinished() {

            }

            override fun onErrorMessage(title: String?) {
            }

            override fun onFlagChanged(flag: Boolean) {

            }

            override fun onCodeReceived(code: Int) {

            }
        }
        // Read once so that the signed params and the request carry the same time value.
        val currentTime = TimeFormatter.currentTime()
        // A TreeMap iterates keys in sorted order, so createSignature always sees boat_id,
        // client_id, current_time, date in that order.
        val params = TreeMap<String, Any?>()
        params["boat_id"] = boatId
        params["client_id"] = profile.clientId
        params["current_time"] = currentTime
        params["date"] = date
        // Work runs on the IO scheduler and results come back on the main thread, where
        // deliverResult passes them to the callback and errors go to onError; subscribing shows
        // loading, disposal calls onCancelled and termination calls onFinished.
        val disposable = boatRepository.api.getBoat(
            boatRepository.createSignature(boatRepository.signatureKey, profile, params),
            boatId, profile.clientId, currentTime, date
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { callback.onStateChanged(it) }
            .doOnDispose { callback.onCancelled() }
            .doFinally { callback.onFinished() }
            .subscribe({ result -> boatRepository.deliverResult(callback, result) }, { callback.onError(it) })
        // The presenter keeps no handle of its own; the request lives as long as the repository's
        // disposables container keeps it.
        boatRepository.disposables.add(disposable)
    }

    fun loadAddresses() {
        // Needs order to be set; replaces the list that createOrder later copies.
        addressList = orderRepository.getOrderItems(order.id)
        viewState.showAddressList(addressList)
    }

    fun showOrderDetails() {
        // Reached after a non-prepayment order is created, with order already holding the server's
        // values.
        viewState.showScreenState(ScreenState.Success())
        val orderNumber = order.orderId
        val id = order.orderNumber
        // A null orderType falls back to "BOAT".
        val type = order.orderType ?: "BOAT"
        viewState.startTracking(orderNumber, id, type, order.status)
    }

    fun selectOption(option: Passenger?) {
        selectedOption = option
        order.passenger = selectedOption
        // The first argument is true when the selection was cleared.
        viewState.showPassenger(selectedOption == null, selectedOption)
    }
}
