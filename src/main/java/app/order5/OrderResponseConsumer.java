/*
 * RxJava Consumer that hands one successful server response to an ApiCallback through the
 * repository's deliverResult. classId picks the expected response type: ids 0 to 9 each map to one
 * type, and any other id is treated as a WorkerTipsResponse. Every branch null-checks the captured
 * repository and listener, then the value, before delivering. A null response therefore throws
 * instead of reaching the callback. A value whose runtime type does not fit the id fails with
 * ClassCastException.
 */
package app.order5;

import com.calrinor.client.data.network.response.order.CreateOrderResponse;
import com.calrinor.client.data.network.response.order.OrderInfoResponse;
import com.calrinor.client.data.network.response.order.OrderRatingResponse;
import com.calrinor.client.data.network.response.order.PrepareOrderResponse;
import com.calrinor.client.data.network.response.order.RejectOrderResponse;
import com.calrinor.client.data.network.response.order.UpdateOrderResponse;
import com.calrinor.client.data.network.response.order.UpdateOrderResponseResult;
import com.calrinor.client.data.network.response.order.WorkerTipsResponse;
import com.calrinor.client.data.network.response.order.price_offering.OfferWorkerListResponse;
import com.calrinor.client.data.network.response.order.price_offering.UpdateWorkerOfferResponse;
import com.calrinor.client.data.network.response.order.price_offering.UpdateWorkerOfferResponseResult;

import app.response.ApiCallback;

import kotlin.jvm.internal.Intrinsics;

public final class OrderResponseConsumer implements io.reactivex.functions.Consumer {
    /**
     * Fixed at construction. 0 PrepareOrderResponse, 1 OrderInfoResponse, 2 UpdateOrderResponse, 3
     * OfferWorkerListResponse, 4 UpdateWorkerOfferResponse, 5 CreateOrderResponse, 6
     * UpdateOrderResponseResult, 7 UpdateWorkerOfferResponseResult, 8 OrderRatingResponse, 9
     * RejectOrderResponse, and anything else WorkerTipsResponse.
     */
    public final int classId;
    public final OrderRepositoryImpl repository;
    /**
     * The callback every branch delivers to; it is not called directly here, only passed to
     * deliverResult.
     */
    public final ApiCallback listener;

    public OrderResponseConsumer(OrderRepositoryImpl orderRepositoryImpl, ApiCallback apiCallback, int classId) {
        this.classId = classId;
        this.repository = orderRepositoryImpl;
        this.listener = apiCallback;
    }

    @Override
    public final void accept(Object obj) {
        // Each case performs the same three steps and differs only in the cast. If deliverResult
        // is overloaded, the overload is fixed at compile time by the cast variable's static type,
        // not by the object's runtime class.
        switch (this.classId) {
            case 0: {
                OrderRepositoryImpl orderRepositoryImpl = this.repository;
                ApiCallback apiCallback = this.listener;
                PrepareOrderResponse prepareOrderResponse = (PrepareOrderResponse) obj;
                // Checks the captured repository and listener first; a null in either throws
                // before the response is looked at.
                Intrinsics.checkNotNullParameter(orderRepositoryImpl, "this$0");
                Intrinsics.checkNotNullParameter(apiCallback, "$listener");
                // A null emission throws here with the label "it", so deliverResult never receives
                // null.
                Intrinsics.checkNotNullExpressionValue(prepareOrderResponse, "it");
                orderRepositoryImpl.deliverResult(apiCallback, prepareOrderResponse);
                return;
            }
            case 1: {
                OrderRepositoryImpl orderRepositoryImpl = this.repository;
                ApiCallback apiCallback = this.listener;
                OrderInfoResponse orderInfoResponse = (OrderInfoResponse) obj;
                Intrinsics.checkNotNullParameter(orderRepositoryImpl, "this$0");
                Intrinsics.checkNotNullParameter(apiCallback, "$listener");
                Intrinsics.checkNotNullExpressionValue(orderInfoResponse, "it");
                orderRepositoryImpl.deliverResult(apiCallback, orderInfoResponse);
                return;
            }
            case 2: {
                OrderRepositoryImpl orderRepositoryImpl = this.repository;
                ApiCallback apiCallback = this.listener;
                UpdateOrderResponse updateOrderResponse = (UpdateOrderResponse) obj;
                Intrinsics.checkNotNullParameter(orderRepositoryImpl, "this$0");
                Intrinsics.checkNotNullParameter(apiCallback, "$listener");
                Intrinsics.checkNotNullExpressionValue(updateOrderResponse, "it");
                orderRepositoryImpl.deliverResult(apiCallback, updateOrderResponse);
                return;
            }
            case 3: {
                OrderRepositoryImpl orderRepositoryImpl = this.repository;
                ApiCallback apiCallback = this.listener;
                OfferWorkerListResponse offerWorkerListResponse = (OfferWorkerListResponse) obj;
                Intrinsics.checkNotNullParameter(orderRepositoryImpl, "this$0");
                Intrinsics.checkNotNullParameter(apiCallback, "$listener");
                Intrinsics.checkNotNullExpressionValue(offerWorkerListResponse, "it");
                orderRepositoryImpl.deliverResult(apiCallback, offerWorkerListResponse);
                return;
            }
            case 4: {
                OrderRepositoryImpl orderRepositoryImpl = this.repository;
                ApiCallback apiCallback = this.listener;
                UpdateWorkerOfferResponse updateWorkerOfferResponse = (UpdateWorkerOfferResponse) obj;
                Intrinsics.checkNotNullParameter(orderRepositoryImpl, "this$0");
                Intrinsics.checkNotNullParameter(apiCallback, "$listener");
                Intrinsics.checkNotNullExpressionValue(updateWorkerOfferResponse, "it");
                orderRepositoryImpl.deliverResult(apiCallback, updateWorkerOfferResponse);
                return;
            }
            case 5: {
                OrderRepositoryImpl orderRepositoryImpl = this.repository;
                ApiCallback apiCallback = this.listener;
                CreateOrderResponse createOrderResponse = (CreateOrderResponse) obj;
                Intrinsics.checkNotNullParameter(orderRepositoryImpl, "this$0");
                Intrinsics.checkNotNullParameter(apiCallback, "$listener");
                Intrinsics.checkNotNullExpressionValue(createOrderResponse, "it");
                orderRepositoryImpl.deliverResult(apiCallback, createOrderResponse);
                return;
            }
            case 6: {
                OrderRepositoryImpl orderRepositoryImpl = this.repository;
                ApiCallback apiCallback = this.listener;
                // Id 6 expects the inner result object rather than the full UpdateOrderResponse of
                // id 2; a consumer built with the wrong one of the two fails at the cast.
                UpdateOrderResponseResult updateOrderResponseResult = (UpdateOrderResponseResult) obj;
                Intrinsics.checkNotNullParameter(orderRepositoryImpl, "this$0");
                Intrinsics.checkNotNullParameter(apiCallback, "$listener");
                Intrinsics.checkNotNullExpressionValue(updateOrderResponseResult, "it");
                orderRepositoryImpl.deliverResult(apiCallback, updateOrderResponseResult);
                return;
            }
            case 7: {
                OrderRepositoryImpl orderRepositoryImpl = this.repository;
                ApiCallback apiCallback = this.listener;
                // Likewise, id 7 expects the inner result object, while id 4 expects the full
                // UpdateWorkerOfferResponse.
                UpdateWorkerOfferResponseResult updateWorkerOfferResponseResult = (UpdateWorkerOfferResponseResult) obj;
                Intrinsics.checkNotNullParameter(orderRepositoryImpl, "this$0");
                Intrinsics.checkNotNullParameter(apiCallback, "$listener");
                Intrinsics.checkNotNullExpressionValue(updateWorkerOfferResponseResult, "it");
                orderRepositoryImpl.deliverResult(apiCallback, updateWorkerOfferResponseResult);
                return;
            }
            case 8: {
                OrderRepositoryImpl orderRepositoryImpl = this.repository;
                ApiCallback apiCallback = this.listener;
                OrderRatingResponse orderRatingResponse = (OrderRatingResponse) obj;
                Intrinsics.checkNotNullParameter(orderRepositoryImpl, "this$0");
                Intrinsics.checkNotNullParameter(apiCallback, "$listener");
                Intrinsics.checkNotNullExpressionValue(orderRatingResponse, "it");
                orderRepositoryImpl.deliverResult(apiCallback, orderRatingResponse);
                return;
            }
            case 9: {
                OrderRepositoryImpl orderRepositoryImpl = this.repository;
                ApiCallback apiCallback = this.listener;
                RejectOrderResponse rejectOrderResponse = (RejectOrderResponse) obj;
                Intrinsics.checkNotNullParameter(orderRepositoryImpl, "this$0");
                Intrinsics.checkNotNullParameter(apiCallback, "$listener");
                Intrinsics.checkNotNullExpressionValue(rejectOrderResponse, "it");
                orderRepositoryImpl.deliverResult(apiCallback, rejectOrderResponse);
                return;
            }
            // Reached by id 10 and by any id outside 0 to 9, for example 42 or -1. In each case
            // the value is cast to WorkerTipsResponse.
            default: {
                OrderRepositoryImpl orderRepositoryImpl = this.repository;
                ApiCallback apiCallback = this.listener;
                WorkerTipsResponse workerTipsResponse = (WorkerTipsResponse) obj;
                Intrinsics.checkNotNullParameter(orderRepositoryImpl, "this$0");
                Intrinsics.checkNotNullParameter(apiCallback, "$listener");
                Intrinsics.checkNotNullExpressionValue(workerTipsResponse, "it");
                orderRepositoryImpl.deliverResult(apiCallback, workerTipsResponse);
                return;
            }
        }
    }
}
