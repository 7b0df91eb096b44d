/*
 * Presents the worker offers for one order: loadOffers fetches and maps them, respondToOffer sends
 * an action for one offer, and removeOffer drops one offer locally. orderId is lateinit and must
 * be set before loadOffers or respondToOffer, or reading it throws. All requests share one
 * Profile, which getScope takes from profileRepository.getCart() on first use and then reuses.
 * Results reach TrackingView only through viewState, as an offer list, a screen state or the start
 * of result checking. The offers field keeps the last loaded or filtered list, so removeOffer
 * works from what is on screen.
 */
package com.calrinor.client.ui.tracking.offers

import android.content.Context
import app.response.ApiCallback
import com.calrinor.client.data.network.response.order.price_offering.OfferWorkerListResult
import errors.ErrorUtils
import app.mapper2.WorkerOfferMapper
import moxy.InjectViewState
import moxy.MvpPresenter
import app.order3.WorkerOffer
import app.ui.tracking.TrackingView
import app.order5.OrderRepository
import app.model.Profile
import io.reactivex.disposables.Disposable as RequestHandle
import app.profile.api.ClientApi
import ui.state2.ScreenState
import app.order5.confirmOrder
import app.order5.uploadCarPhoto

@InjectViewState
class OfferListPresenter(
    @JvmField val context: Context,
    private val orderRepository: OrderRepository,
    private val profileRepository: ClientApi,
    private val offerWorkerListResultToWorkerOfferMapper: WorkerOfferMapper
) : MvpPresenter<TrackingView>() {

    /**
     * Kotlin's default lazy runs getCart at most once on success; if it throws, the next getScope
     * call tries again.
     */
    private val scopeLazy = lazy { profileRepository.getCart() }

    lateinit var orderId: String

    /**
     * Stays empty until the first successful load, so removeOffer called earlier shows an empty
     * list.
     */
    private var offers: List<WorkerOffer> = emptyList()

    fun loadOffers() {
        orderRepository.uploadCarPhoto(
            context = context,
            profile = getScope(),
            orderId = orderId,
            callback =
                object : ApiCallback {

                    // On failure the previous offers are kept and only a warning is shown, its
                    // text looked up from the resource id that ErrorUtils picks for the throwable.
                    override fun onError(throwable: Throwable) {
                        viewState.showScreenState(
                            ScreenState.Warning(
                                context.getString(ErrorUtils.getErrorDescription(throwable))
                            )
                        )
                    }

                    // The all() check makes the unchecked cast below hold: three
                    // OfferWorkerListResult items are mapped, but two results plus one other
                    // object give an empty list. An empty data list passes all() and also maps to
                    // nothing. Success is shown in every case.
                    override fun onItemsLoaded(data: List<Any>) {
                        // Only a list made up entirely of offer results is mapped
                        offers =
                            offerWorkerListResultToWorkerOfferMapper.mapList(
                                    if (data.all { it is OfferWorkerListResult }) {
                                        data as List<OfferWorkerListResult>
                                    } else {
                                        emptyList()
                                    }
                            )

                        viewState.showOfferList(offers)
                        viewState.showScreenState(ScreenState.Success())
                    }

                    // The remaining callback events are ignored, so no loading or progress state
                    // is shown for this request.
                    override fun onMessagePair(first: String?, second: String?) {}

                    override fun onStart() {}

                    override fun onFinish() {}

                    override fun onSubscribe(disposable: RequestHandle) {}

                    override fun onEmpty() {}

                    override fun onErrorMessage(message: String?) {}

                    override fun onLoading(isLoading: Boolean) {}

                    override fun onProgress(value: Int) {}
                }
        )
    }

    fun getScope(): Profile = scopeLazy.value

    /** Asks for the result of the offer response sent under requestId (update_order_offer_response_result). */
    fun checkResult(requestId: String) = orderRepository.loadProfile(getScope(), requestId, app.ui.tracking.TrackingResultCallback(this))

    /**
     * actionName is passed through unchanged; what happens afterwards for "accept" depends on
     * onErrorMessage below.
     */
    fun respondToOffer(actionName: String?, responseUUID: String) {
        orderRepository.confirmOrder(
            profile = getScope(),
            actionName = actionName,
            orderId = orderId,
            offerUuid = responseUUID,
            callback = object : ApiCallback {

                override fun onError(throwable: Throwable) {
                    // The stack trace is printed and a warning shown; nothing is retried and
                    // offers stays as it was.
                    throwable.printStackTrace()
                    viewState.showScreenState(
                        ScreenState.Warning(
                            context.getString(ErrorUtils.getErrorDescription(throwable))
                        )
                    )
                }

                override fun onMessagePair(first: String?, second: String?) {}

                override fun onStart() {}

                override fun onFinish() {}

                override fun onSubscribe(disposable: RequestHandle) {}

                override fun onEmpty() {}

                // Only an "accept" action starts result checking here, with the request id the
                // server answered. Any other action, including null, is ignored by this callback.
                override fun onErrorMessage(message: String?) {
                    if (actionName == "accept") {
                        viewState.onStartResultChecking(
                            true,
                            message.orEmpty()
                        )
                    }
                }

                override fun onLoading(isLoading: Boolean) {}

                override fun onProgress(value: Int) {}
            }
        )
    }

    /**
     * Removes by equals, so every entry equal to offer goes: [A, B, A] minus A leaves [B]. An
     * offer not in the list leaves it unchanged but still redraws it. The view is updated before
     * the field is replaced, and the order of the remaining offers is kept.
     */
    fun removeOffer(offer: WorkerOffer) {
        val remaining = offers.filter { it != offer }

        viewState.showOfferList(remaining)
        offers = remaining
    }
}
