/*
 * Consumes the trip info response for TripInfoPresenter and turns it into view calls.
 * onTripInfoLoaded maps the response to a Trip and maps its segments to SegmentModel objects. It
 * fills each segment's two-slot point list from the trip's points, then binds the trip, and shows
 * cargo options only for the TYPE_CARGO tariff type. After that it shows the trip with its
 * segments and the first segment's endpoint ids, and binds seat info and the driver. Subscribing
 * renders Loading, errors render a Warning, and other result types go to
 * ApiCallback.ApiCallbackDefaults.
 */
package app.tripinfo;

import com.calrinor.client.data.network.response.CostingOrderResult;
import com.calrinor.client.data.network.response.base.BaseMeta;
import com.calrinor.client.data.network.response.boats.BoatResult;
import com.calrinor.client.data.network.response.order.ClientProfile;
import com.calrinor.client.data.network.response.order.CostResult;
import com.calrinor.client.data.network.response.order.CreateOrderResult;
import com.calrinor.client.data.network.response.order.OrderInfo;
import com.calrinor.client.data.network.response.profile.UpdateProfileResult;
import com.calrinor.client.data.network.response.shop.ProviderItemResult;
import com.calrinor.client.data.network.response.shop.ProviderNewsResult;
import com.calrinor.client.data.network.response.trip.RejectTripResult;
import com.calrinor.client.data.network.response.trip.SegmentsItem;
import com.calrinor.client.data.network.response.trip.TripClient;
import com.calrinor.client.data.network.response.trip.TripInfoResult;
import com.calrinor.client.ui.trips.info.TripInfoPresenter;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import errors.ErrorMessageUtils;
import app.common.Mapper;
import app.model.trip.SegmentModel;
import app.model.trip.Trip;
import app.model.trip.TripPoint;
import app.response.ApiCallback;
import eventloop.ResourceHelper;
import io.reactivex.disposables.Disposable;
import kotlin.jvm.internal.Intrinsics;
import ui.state2.ScreenState;
import kotlin.collections.CollectionsKt;

public final class TripInfoResultCallback implements ApiCallback {
    public final TripInfoPresenter presenter;

    public TripInfoResultCallback(TripInfoPresenter tripInfoPresenter) {
        this.presenter = tripInfoPresenter;
    }

    @Override // app.response.ApiCallback
    public void onError(Throwable th) {
        Intrinsics.checkNotNullParameter(th, "throwable");
        TripInfoView viewState = this.presenter.getViewState();
        String message = ErrorMessageUtils.getErrorText(ResourceHelper.ERRORS, th, this.presenter.context, "context.getString(ErrorU\u2026orDescription(throwable))");
        // Same Warning path as TripInfoErrorCallback: the message comes from getErrorText with the
        // throwable and the presenter's context.
        viewState.renderScreenState(new ScreenState.Warning(message));
    }

    @Override // app.response.ApiCallback
    public void onStateChanged(Disposable disposable) {
        Intrinsics.checkNotNullParameter(disposable, "disposable");
        ((TripInfoView) this.presenter.getViewState()).renderScreenState(ScreenState.Loading.INSTANCE);
    }

    @Override // app.response.ApiCallback
    public void onOrderCreated(CreateOrderResult createOrderResult) {
        ApiCallback.ApiCallbackDefaults.onOrderCreated(this, createOrderResult);
    }

    @Override // app.response.ApiCallback
    public void onOrderInfo(OrderInfo orderInfo) {
        ApiCallback.ApiCallbackDefaults.onOrderInfo(this, orderInfo);
    }

    @Override // app.response.ApiCallback
    public void onClientProfileLoaded(ClientProfile clientProfile) {
        ApiCallback.ApiCallbackDefaults.onClientProfileLoaded(this, clientProfile);
    }

    /**
     * Completion renders nothing, so the Success or Warning state set earlier stays visible.
     */
    @Override // app.response.ApiCallback
    public void onFinished() {
    }

    @Override // app.response.ApiCallback
    public void onTripRejected(RejectTripResult rejectTripResult) {
        ApiCallback.ApiCallbackDefaults.onTripRejected(this, rejectTripResult);
    }

    @Override // app.response.ApiCallback
    public void onCancelled() {
    }

    @Override // app.response.ApiCallback
    public void onListLoaded(List<? extends Object> list) {
        ApiCallback.ApiCallbackDefaults.onListLoaded(this, list);
    }

    @Override // app.response.ApiCallback
    public void onItemLoaded(ProviderItemResult providerItemResult) {
        ApiCallback.ApiCallbackDefaults.onItemLoaded(this, providerItemResult);
    }

    @Override // app.response.ApiCallback
    public void onCodeReceived(int i2) {
    }

    @Override // app.response.ApiCallback
    public void onListsLoaded(List<? extends Object> list, List<? extends Object> list2) {
        ApiCallback.ApiCallbackDefaults.onListsLoaded(this, list, list2);
    }

    @Override // app.response.ApiCallback
    public void onMessage(String str, String str2) {
    }

    @Override // app.response.ApiCallback
    public void onCostingOrderLoaded(CostingOrderResult costingOrderResult) {
        ApiCallback.ApiCallbackDefaults.onCostingOrderLoaded(this, costingOrderResult);
    }

    @Override // app.response.ApiCallback
    public void onTripClientLoaded(TripClient tripClient) {
        // Unlike TripInfoErrorCallback, a TripClient result here goes to the defaults instead of
        // rendering Success.
        ApiCallback.ApiCallbackDefaults.onTripClientLoaded(this, tripClient);
    }

    @Override // app.response.ApiCallback
    public void onNewsLoaded(ProviderNewsResult providerNewsResult) {
        ApiCallback.ApiCallbackDefaults.onNewsLoaded(this, providerNewsResult);
    }

    @Override // app.response.ApiCallback
    public void onCostLoaded(CostResult costResult) {
        ApiCallback.ApiCallbackDefaults.onCostLoaded(this, costResult);
    }

    @Override // app.response.ApiCallback
    public void onBoatLoaded(BoatResult boatResult) {
        ApiCallback.ApiCallbackDefaults.onBoatLoaded(this, boatResult);
    }

    @Override // app.response.ApiCallback
    public void onEmpty() {
    }

    @Override // app.response.ApiCallback
    public void onListLoaded(List<? extends Object> list, BaseMeta baseMeta) {
        // The meta-bearing list variant goes to onItemsLoaded, and the BaseMeta argument is not
        // passed on.
        ApiCallback.ApiCallbackDefaults.onItemsLoaded(this, list);
    }

    @Override // app.response.ApiCallback
    public void onErrorMessage(String str) {
    }

    @Override // app.response.ApiCallback
    public void onFlagChanged(boolean z) {
    }

    @Override // app.response.ApiCallback
    public void onProfileUpdated(UpdateProfileResult updateProfileResult) {
        ApiCallback.ApiCallbackDefaults.onProfileUpdated(this, updateProfileResult);
    }

    @Override // app.response.ApiCallback
    public void onTripInfoLoaded(TripInfoResult result) {
        // Success is rendered before the response is mapped or bound.
        this.presenter.getViewState().renderScreenState(new ScreenState.Success());
        Trip trip = this.presenter.tripInfoMapper.map(result);
        // Only the first segment's start and end point ids are handed to showTrip. With no
        // segments, getOrNull returns null and both ids become empty strings.
        SegmentsItem firstSegment = CollectionsKt.getOrNull(result.getSegments(), 0);
        String startPointId;
        String endPointId;
        if (firstSegment == null) {
            startPointId = "";
            endPointId = "";
        } else {
            startPointId = firstSegment.getStartPointId();
            endPointId = firstSegment.getEndPointId();
        }
        ArrayList<SegmentModel> segmentList = new ArrayList<>();
        for (SegmentModel segmentModel : (ArrayList<SegmentModel>) (ArrayList) Mapper.DefaultImpls.mapList(this.presenter.segmentItemToSegmentMapper, result.getSegments())) {
            // Each segment gets exactly two slots, index 0 for the start point and index 1 for the
            // end point. Both are pre-filled with new TripPoint objects, so an id with no matching
            // trip point still leaves a non-null entry.
            ArrayList<TripPoint> pointList = new ArrayList<>(2);
            for (int i2 = 0; i2 < 2; i2++) {
                new TripPoint();
                pointList.add(new TripPoint());
            }
            // attach the trip points matching the segment's start and end
            for (TripPoint point : trip.pointList) {
                // Example: a segment from "A" to "C" over trip points A, B and C ends with slots
                // [A, C]. If two trip points share an id, the later one wins because set
                // overwrites the slot.
                if (Intrinsics.areEqual(segmentModel.startPointId, point.pointId)) {
                    segmentModel.startPointId = point.pointId;
                    pointList.set(0, point);
                }
                if (Intrinsics.areEqual(segmentModel.endPointId, point.pointId)) {
                    segmentModel.endPointId = point.pointId;
                    pointList.set(1, point);
                }
            }
            Objects.requireNonNull(segmentModel);
            segmentModel.pointList = pointList;
            String tripClass = segmentModel.tripClass;
            // tripClass must be non-null, or the check throws before the value is written back.
            Intrinsics.checkNotNullParameter(tripClass, "<set-?>");
            segmentModel.tripClass = tripClass;
            segmentModel.price = segmentModel.price;
            String tripId = trip.tripId;
            // Every segment is stamped with the trip's id, which must be non-null.
            Intrinsics.checkNotNullParameter(tripId, "<set-?>");
            segmentModel.tripId = tripId;
            segmentList.add(segmentModel);
        }
        this.presenter.getViewState().bindTrip(trip);
        // Options are rendered only for the TYPE_CARGO tariff type; for any other type the
        // response's options are never passed to the view.
        if (Intrinsics.areEqual(trip.tariffType, "TYPE_CARGO")) {
            ((TripInfoView) this.presenter.getViewState()).renderOptions(result.getOptions());
        }
        ((TripInfoView) this.presenter.getViewState()).showTrip(trip, segmentList, trip.pointList, startPointId, endPointId);
        // The seat section and driver are bound last, after showTrip. They use the raw response's
        // client info and worker, plus the mapped trip's statusId.
        this.presenter.getViewState().hideSeatsSection(result.getClientInfo());
        this.presenter.getViewState().bindDriver(result.getWorker(), trip.statusId);
    }
}
