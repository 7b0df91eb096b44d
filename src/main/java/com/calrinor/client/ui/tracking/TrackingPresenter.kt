/*
 * Presents the tracking screen through a Moxy view state: it stores the client profile, sends
 * order requests through OrderRepository, and maps ApiCallback events onto view calls.
 * applyProfile must run before any request, because every request reads the lateinit profile;
 * loadOrder and rejectOrder also need orderId to be set. rejectOrder and updateAddress show a
 * loading state when their callback receives a Disposable. They turn an IOException into a network
 * error dialog whose retry action calls the same method again, and any other error into a warning.
 * rejectOrder ends in a success or warning state, while updateAddress passes server messages to
 * initUpdateOrderChecking.
 */
package com.calrinor.client.ui.tracking

import android.content.Context
import app.response.ApiCallback
import app.response.ResponseException
import com.calrinor.client.R
import errors.ErrorMessageUtils
import io.reactivex.disposables.Disposable as b_2
import java.io.IOException
import app.model.Address
import app.model.Order
import app.model.Profile
import moxy.MvpPresenter
import app.order5.OrderRepository
import app.profile.api.ClientApi
import kotlinx.coroutines.CoroutineDispatcher
import eventloop.g0_2
import kotlinx.coroutines.Dispatchers
import ui.state2.ScreenState
import app.client.repository.ClientRepository
import app.tracking.TrackingView2
import app.repository.TripRepository
import app.order5.updateOrderList

class TrackingPresenter(
    @JvmField val context: Context,
    val tripRepository: TripRepository,
    @JvmField val orderRepository: OrderRepository,
    @JvmField val tenantRepository: ClientRepository,
    @JvmField val profileRepository: ClientApi,
    private val IO: CoroutineDispatcher = Dispatchers.IO,
    private val UI: CoroutineDispatcher = Dispatchers.Main,
) : MvpPresenter<TrackingView2>() {
    /**
     * dispatcher and ioDispatcher both return the IO dispatcher passed in, which defaults to
     * Dispatchers.IO; the requests in this class use none of the three.
     */
    val dispatcher: CoroutineDispatcher get() = IO
    val ioDispatcher: CoroutineDispatcher get() = IO
    val uiDispatcher: CoroutineDispatcher get() = UI

    /**
     * The getter is renamed to profileValue on the JVM so that it does not clash with the explicit
     * getProfile() below; reading it before applyProfile throws
     * UninitializedPropertyAccessException.
     */
    @get:JvmName("profileValue") lateinit var profile: Profile

    /**
     * Must be assigned before loadOrder or rejectOrder, which both pass it to the repository.
     */
    lateinit var orderId : String

    private lateinit var label: String

    /**
     * The last order sent by updateAddress, reused there when it is called with a null order.
     */
    @JvmField var order: Order? = null
    var orderType: String = ""
    var offeredPrice: String = ""
    @JvmField var remark: String? = null
    /**
     * Set by updateAddress on every call, even when it returns early for lack of an order.
     */
    @JvmField var comment: String? = null
    @JvmField var initialized: Boolean = true


    fun applyProfile(profile: Profile, clientType: String) {
        val paymentType = profile.paymentType
        if (clientType == "CORP_BALANCE") {
            paymentType == "CORP_BALANCE"
        } else {
            "CORP_BALANCE" == paymentType
        }
        // clientType is derived only from profile.paymentType: "CORP_BALANCE" gives "company",
        // while null or any other value gives "base"; the literal on the left keeps the comparison
        // null-safe.
        profile.clientType = if ("CORP_BALANCE" == paymentType) "company" else "base"
        // The profile is stored before getCartSize so that every later request can read it through
        // getProfile.
        this.profile = profile
        profileRepository.getCartSize(profile)
    }

    fun loadOrder() {
        // Only onItemsLoaded and onError act here. A non-empty item list opens the offer list, an
        // empty one changes nothing, and errors are only printed, with no state shown.
        orderRepository.uploadCarPhoto(context, getProfile(), orderId, object : ApiCallback {
            override fun onMessage(message: String?, title: String?) {
            }

            override fun onError(throwable: Throwable) {
                throwable.printStackTrace()
            }

            override fun onErrorMessage(message: String?) {
            }

            override fun onCancelled() {
            }

            override fun onStateChanged(disposable: b_2) {
            }

            override fun onCodeReceived(code: Int) {
            }

            override fun onItemsLoaded(items: List<Any>) {
                if (!items.isEmpty()) {
                    viewState.showOfferList()
                }
            }

            override fun onFinished() {
            }

            override fun onFlagChanged(flag: Boolean) {
            }

            override fun onEmpty() {
            }
        })
    }

    fun getProfile(): Profile {
        return this.profile
    }

    fun rejectOrder(statusId: String, customworker_userid: String?) {
        orderRepository.rejectOrder(
            getProfile(),
            statusId,
            customworker_userid,
            orderId,
            object : ApiCallback {
                override fun onCodeReceived(code: Int) {
                    // Only code 1 counts as success: it calls getOrderSortIndex with orderId and
                    // "rejected", shows Success(1) and returns. Any other code, such as 0, shows
                    // the rejection warning.
                    if (code == 1) {
                        orderRepository.getOrderSortIndex(orderId, "rejected")
                        viewState.showScreenState(
                            ScreenState.Success(
                                code
                            )
                        )
                        return
                    }
                    viewState.showScreenState(
                        ScreenState.Warning(
                            context.getString(R.string.error_rejecting_order)
                        )
                    )
                }

                override fun onError(throwable: Throwable) {
                    when (throwable) {
                        is IOException -> {
                            // The retry action captures the same statusId and reason, so tapping
                            // retry runs rejectOrder again with identical arguments.
                            viewState.showNetworkErrorDialog(
                                RejectRetryAction(
                                    this@TrackingPresenter,
                                    statusId,
                                    customworker_userid,
                                )
                            )
                        }
                        else -> {
                            // Non-network errors become a warning that ErrorMessageUtils builds
                            // from the throwable and context; no retry is offered.
                            viewState.showScreenState(
                                ScreenState.Warning(
                                    ErrorMessageUtils.getErrorString(
                                        g0_2.e0,
                                        throwable,
                                        context,
                                        "context.getString(ErrorU\u2026orDescription(throwable))"
                                    )
                                )
                            )
                        }
                    }

                    // This check runs after the when block. For a ResponseException whose info is
                    // "QUEUE_IS_NOT_EXISTS", Success(1) is shown after whatever state the when
                    // block already showed, ending in the same state as a code of 1.
                    if (throwable is ResponseException) {
                        val exception: ResponseException = throwable
                        if (exception.info == "QUEUE_IS_NOT_EXISTS") {
                            viewState.showScreenState(
                                ScreenState.Success(
                                    1
                                )
                            )
                        }
                    }
                }

                override fun onCancelled() {
                }

                override fun onStateChanged(disposable: b_2) {
                    // Loading is shown as soon as the callback receives its Disposable, and is
                    // replaced only when onCodeReceived or onError shows another state.
                    viewState.showScreenState(ScreenState.Loading.INSTANCE)
                }

                override fun onMessage(message: String?, title: String?) {
                }

                override fun onErrorMessage(message: String?) {
                }

                override fun onFinished() {
                }

                override fun onFlagChanged(flag: Boolean) {
                }

                override fun onEmpty() {
                }
            },
        )
    }


    fun updateAddress(
        address1: Order?,
        addressList: List<Address>,
        comment: String?
    ) {
        this.comment = comment
        // Without a new order the last one used is sent again; nothing happens if there is none.
        val order = address1 ?: this.order ?: return
        this.order = order
        orderRepository.updateOrderList(
            profile = getProfile(),
            address = order,
            addresses = addressList,
            comment = comment,
            callback = object : ApiCallback {
                override fun onCodeReceived(code: Int) {
                }

                override fun onError(throwable: Throwable) {
                    when (throwable) {
                        is IOException -> {
                            // The retry keeps address1 as it was passed, not the resolved order.
                            // If it was null and this.order held X, the retry again passes null,
                            // and updateAddress resolves it to this.order, which was set to X just
                            // before the request.
                            viewState.showNetworkErrorDialog(
                                AddressRetryAction(
                                    this@TrackingPresenter,
                                    address1,
                                    addressList,
                                    comment,
                                )
                            )
                        }
                        else -> {
                            viewState.showScreenState(
                                ScreenState.Warning(
                                    ErrorMessageUtils.getErrorString(
                                        g0_2.e0,
                                        throwable,
                                        context,
                                        "context.getString(ErrorU\u2026orDescription(throwable))"
                                    )
                                )
                            )
                        }
                    }
                }

                override fun onMessage(message: String?, title: String?) {
                }

                override fun onCancelled() {
                }

                override fun onStateChanged(disposable: b_2) {
                    // Loading is shown when the callback receives its Disposable, as in
                    // rejectOrder.
                    viewState.showScreenState(ScreenState.Loading.INSTANCE)
                }

                override fun onErrorMessage(message: String?) {
                    // Server error messages go to initUpdateOrderChecking with true, rather than
                    // to a warning state.
                    viewState.initUpdateOrderChecking(true, message)
                }

                override fun onFinished() {
                }

                override fun onFlagChanged(flag: Boolean) {
                }

                override fun onEmpty() {
                }
            }
        )
    }
}
