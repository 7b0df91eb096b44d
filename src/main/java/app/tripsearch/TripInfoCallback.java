/*
 * Receives the result of one trip-info request and forwards it to the search presenter's view
 * state. The start of the request shows a loading state, and a failure shows a warning with a
 * readable message. A loaded trip is reduced to its number, a start-to-end street route, a client
 * flag and a status id before showTrip is called. The remaining notifications are either empty or
 * fall back to the interface's default implementations.
 */
package app.tripsearch;

import android.content.Context;

import app.response.ApiCallback;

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
import com.calrinor.client.data.network.response.trip.TripClient;
import com.calrinor.client.data.network.response.trip.TripInfoResult;
import com.calrinor.client.data.network.response.trip.TripPointItem;
import com.calrinor.client.ui.trips.search.SearchTripPresenter;

import errors.ErrorMessageUtils;

import errors.ErrorUtils;

import io.reactivex.disposables.Disposable;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import ui.state2.ScreenState;

public final class TripInfoCallback implements ApiCallback {

    public final SearchTripPresenter presenter;
    /**
     * Used only to resolve the error text in onError.
     */
    public final Context context;
    /**
     * Passed to showTrip from this field, not read from the result.
     */
    public final String tripId;

    public TripInfoCallback(SearchTripPresenter presenter, Context context, String tripId) {
        this.presenter = presenter;
        this.context = context;
        this.tripId = tripId;
    }

    /**
     * The message, empty, finished, cancelled, progress and result-code notifications do nothing
     * here, so none of them changes the screen state.
     */
    @Override
    public final void onErrorMessage(String message) {
    }

    @Override
    public final void onEmpty() {
    }

    @Override
    public final void onFinished() {
    }

    /**
     * A failure replaces the current screen with a Warning state whose text ErrorMessageUtils
     * builds from the throwable and the context.
     */
    @Override
    public final void onError(Throwable error) {
        Intrinsics.checkNotNullParameter(error, "throwable");
        presenter.getViewState().showScreenState(new ScreenState.Warning(ErrorMessageUtils.getErrorString(ErrorUtils.INSTANCE, error, context, "context.getString(ErrorU\u2026orDescription(throwable))")));
    }

    @Override
    public final void onCancelled() {
    }

    @Override
    public final void onMessage(String message, String code) {
    }

    @Override
    public final void onTripInfoLoaded(final TripInfoResult result) {

        // Both streets start empty, so a point that never matches leaves its side of the route
        // blank.
        String startStreet = "";
        String endStreet = "";

        // Each point's id is checked only against the first segment; later segments are never
        // consulted.
        for (TripPointItem tripPoint : result.getPoints()) {
            if (result.getSegments().isEmpty()) break;
            // With no segment nothing is matched, so both streets stay empty. If several points
            // share an id, the last match wins.
            if (Intrinsics.areEqual(tripPoint.getPointId(), result.getSegments().get(0).getStartPointId())) {
                startStreet = String.valueOf(tripPoint.getStreet());
            }
            if (Intrinsics.areEqual(tripPoint.getPointId(), result.getSegments().get(0).getEndPointId())) {
                endStreet = String.valueOf(tripPoint.getStreet());
            }
        }

        // Take point A on Main, point B on Pier, and a first segment from A to B: the route is
        // Main - Pier. With no segments the route is just the separator. hasClient is true
        // whenever any client info object is present.
        presenter.getViewState().showTrip(tripId, result.getTripNumber(), startStreet + " - " + endStreet, result.getClientInfo() != null, result.getStatusId());
    }

    /**
     * The disposable is not kept; receiving it only switches the screen to Loading.
     */
    @Override
    public final void onStateChanged(Disposable disposable) {
        Intrinsics.checkNotNullParameter(disposable, "disposable");
        presenter.getViewState().showScreenState(ScreenState.Loading.INSTANCE);
    }

    @Override
    public final void onProfileUpdated(UpdateProfileResult result) {
        // These typed results are not handled here and go to ApiCallback.DefaultImpls with the
        // same arguments.
        ApiCallback.DefaultImpls.onProfileUpdated(this, result);
    }

    @Override
    public final void onOrderInfoLoaded(OrderInfo info) {
        ApiCallback.DefaultImpls.onOrderInfoLoaded(this, info);
    }

    @Override
    public final void onPageLoaded(List<? extends Object> list, BaseMeta meta) {
        // meta is dropped, and the default is called with the list only.
        ApiCallback.DefaultImpls.onPageLoaded(this, list);
    }

    @Override
    public final void onListLoaded(List<? extends Object> list) {
        ApiCallback.DefaultImpls.onListLoaded(this, list);
    }

    @Override
    public final void onProviderNewsLoaded(ProviderNewsResult result) {
        ApiCallback.DefaultImpls.onProviderNewsLoaded(this, result);
    }

    @Override
    public final void onListsLoaded(List<? extends Object> list, List<? extends Object> list1) {
        ApiCallback.DefaultImpls.onListsLoaded(this, list, list1);
    }

    @Override
    public final void onTripRejected(RejectTripResult result) {
        ApiCallback.DefaultImpls.onTripRejected(this, result);
    }

    @Override
    public final void onClientProfileLoaded(ClientProfile profile) {
        ApiCallback.DefaultImpls.onClientProfileLoaded(this, profile);
    }

    @Override
    public final void onTripClientLoaded(TripClient client) {
        ApiCallback.DefaultImpls.onTripClientLoaded(this, client);
    }

    @Override
    public final void onCostLoaded(CostResult result) {
        ApiCallback.DefaultImpls.onCostLoaded(this, result);
    }

    @Override
    public final void onBoatLoaded(BoatResult result) {
        ApiCallback.DefaultImpls.onBoatLoaded(this, result);
    }

    @Override
    public final void onProviderItemLoaded(ProviderItemResult result) {
        ApiCallback.DefaultImpls.onProviderItemLoaded(this, result);
    }

    @Override
    public final void onProgressChanged(boolean inProgress) {
    }

    @Override
    public final void onCostingOrderLoaded(CostingOrderResult result) {
        ApiCallback.DefaultImpls.onCostingOrderLoaded(this, result);
    }

    @Override
    public final void onResultCode(int code) {
    }

    @Override
    public final void onOrderCreated(CreateOrderResult result) {
        ApiCallback.DefaultImpls.onOrderCreated(this, result);
    }

}
