/*
 * Turns network-call outcomes for the offer list screen into view updates through an
 * OfferListPresenter's view state. A failure becomes a Warning screen state carrying a readable
 * error description. A received code first reports a result check and then starts tracking the
 * presenter's order. Several outcomes have empty bodies, and typed results are passed to
 * ApiCallbackDefaults together with this callback.
 */
package app.ui.tracking;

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
import com.calrinor.client.ui.tracking.offers.OfferListPresenter;

import errors.ErrorMessageUtils;

import io.reactivex.disposables.Disposable;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

import moxy.MvpView;

import eventloop.g0_2;

import ui.state2.ScreenState;

/**
 * Коллбэк запросов экрана списка оферов
 */
public final class TrackingResultCallback implements ApiCallback {
    /**
     * Supplies the view state, the context for error text and the order id. These are read on each
     * callback, so values set on the presenter later are seen.
     */
    public final OfferListPresenter presenter;

    public TrackingResultCallback( OfferListPresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * Completion sets no screen state from this callback.
     */
    @Override
    public void onFinished() {
    }

    @Override
    public void onCancelled() {
    }

    @Override
    public void onStateChanged(Disposable disposable) {
        // The disposable is passed to Intrinsics.checkNotNullParameter and not kept.
        Intrinsics.checkNotNullParameter(disposable, "disposable");
    }

    /**
     * An empty result leaves the screen as it is.
     */
    @Override
    public void onEmpty() {
    }

    @Override
    public void onError( Throwable throwable) {
        // A null throwable fails here, before any view update.
        Intrinsics.checkNotNullParameter(throwable, "throwable");
        TrackingView viewState = presenter.getViewState();
        // ErrorMessageUtils builds the description from the throwable and the presenter's context.
        // It is wrapped as a Warning, so the screen shows text rather than the raw exception.
        ScreenState.Warning warning = new ScreenState.Warning(ErrorMessageUtils.getErrorDescription(g0_2.e0, throwable, presenter.context, "context.getString(ErrorU\u2026orDescription(throwable))"));
        viewState.showScreenState(warning);
    }

    /**
     * Error text delivered as a string is ignored here; only thrown errors reach the Warning
     * state.
     */
    @Override
    public void onErrorMessage( String s) {
    }

    /**
     * The code value itself is not examined: any code, 0 or otherwise, triggers the same two
     * steps.
     */
    @Override
    public void onCodeReceived(int code) {
        MvpView viewState = presenter.getViewState();
        // Throws if the presenter has no view state yet. Otherwise an unsuccessful check notice
        // with empty text goes out first, and it is sent even if the orderId check below then
        // throws.
        Intrinsics.checkNotNullExpressionValue(viewState, "viewState");
        ((TrackingView) viewState).onStartResultChecking(false, "");
        TrackingView trackingView = presenter.getViewState();
        String orderId = presenter.orderId;
        // orderId must be set before a code arrives. Otherwise Intrinsics.throwUninitializedPropertyAccessException is called and `throw null`
        // raises NullPointerException, and tracking never starts.
        if (orderId == null) {
            Intrinsics.throwUninitializedPropertyAccessException("orderId");
            throw null;
        }
        trackingView.startTracking(orderId);
    }

    /**
     * Flag changes and titled messages have no effect on this screen.
     */
    @Override
    public void onFlagChanged(boolean flag) {
    }

    @Override
    public void onMessage( String title,  String s1) {
    }

    @Override
    public void onListLoaded( List<? extends Object> data,  BaseMeta baseMeta) {
        // Each typed handler from here on forwards to the matching ApiCallbackDefaults method with
        // this callback and its data, adding no handling of its own. Here baseMeta is not
        // forwarded, only the list.
        ApiCallback.ApiCallbackDefaults.onListLoaded(this, data);
    }

    @Override
    public void onListsLoaded( List<? extends Object> activeOrders,  List<? extends Object> offers) {
        // Both lists are forwarded in the order received.
        ApiCallback.ApiCallbackDefaults.onListsLoaded(this, activeOrders, offers);
    }

    @Override
    public void onCostingOrderLoaded( CostingOrderResult data) {
        ApiCallback.ApiCallbackDefaults.onCostingOrderLoaded(this, data);
    }

    @Override
    public void onTripInfoLoaded( TripInfoResult data) {
        ApiCallback.ApiCallbackDefaults.onTripInfoLoaded(this, data);
    }

    @Override
    public void onBoatLoaded( BoatResult data) {
        ApiCallback.ApiCallbackDefaults.onBoatLoaded(this, data);
    }

    @Override
    public void onCostLoaded( CostResult data) {
        ApiCallback.ApiCallbackDefaults.onCostLoaded(this, data);
    }

    @Override
    public void onOrderCreated( CreateOrderResult data) {
        ApiCallback.ApiCallbackDefaults.onOrderCreated(this, data);
    }

    @Override
    public void onClientProfileLoaded( ClientProfile data) {
        ApiCallback.ApiCallbackDefaults.onClientProfileLoaded(this, data);
    }

    @Override
    public void onOrderInfo( OrderInfo data) {
        ApiCallback.ApiCallbackDefaults.onOrderInfo(this, data);
    }

    @Override
    public void onProfileUpdated( UpdateProfileResult data) {
        ApiCallback.ApiCallbackDefaults.onProfileUpdated(this, data);
    }

    @Override
    public void onItemLoaded( ProviderItemResult data) {
        ApiCallback.ApiCallbackDefaults.onItemLoaded(this, data);
    }

    @Override
    public void onItemsLoaded( List<? extends Object> data) {
        ApiCallback.ApiCallbackDefaults.onItemsLoaded(this, data);
    }

    @Override
    public void onNewsLoaded( ProviderNewsResult data) {
        ApiCallback.ApiCallbackDefaults.onNewsLoaded(this, data);
    }

    @Override
    public void onTripClientLoaded( TripClient tripClient) {
        // The trip client is forwarded unchanged, like the other results.
        ApiCallback.ApiCallbackDefaults.onTripClientLoaded(this, tripClient);
    }

    @Override
    public void onTripRejected( RejectTripResult data) {
        // Rejection results get no screen-specific handling here either.
        ApiCallback.ApiCallbackDefaults.onTripRejected(this, data);
    }
}
