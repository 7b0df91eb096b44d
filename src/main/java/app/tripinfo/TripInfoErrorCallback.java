/*
 * Turns a TripInfoPresenter request's lifecycle into screen states. Subscribing shows Loading, an
 * error shows a Warning with a message text, and a loaded TripClient shows Success(1). Results
 * this callback does not consume go to ApiCallback.ApiCallbackDefaults with this callback as
 * receiver. The finished, cancelled, empty, code, message, error-message and flag callbacks do
 * nothing.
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
import com.calrinor.client.data.network.response.trip.TripClient;
import com.calrinor.client.data.network.response.trip.TripInfoResult;
import com.calrinor.client.ui.trips.info.TripInfoPresenter;

import java.util.List;

import errors.ErrorMessageUtils;
import app.response.ApiCallback;
import eventloop.ResourceHelper;
import io.reactivex.disposables.Disposable;
import kotlin.jvm.internal.Intrinsics;
import ui.state2.ScreenState;

public final class TripInfoErrorCallback implements ApiCallback {
    public final TripInfoPresenter presenter;

    public TripInfoErrorCallback(TripInfoPresenter tripInfoPresenter) {
        this.presenter = tripInfoPresenter;
    }

    @Override // app.response.ApiCallback
    public void onError(Throwable th) {
        // A null throwable makes checkNotNullParameter throw before any state is rendered.
        // Otherwise the message comes from ErrorMessageUtils.getErrorText given the throwable and
        // the presenter's context.
        Intrinsics.checkNotNullParameter(th, "throwable");
        ((TripInfoView) this.presenter.getViewState()).renderScreenState(new ScreenState.Warning(ErrorMessageUtils.getErrorText(ResourceHelper.ERRORS, th, this.presenter.context, "context.getString(ErrorU\u2026orDescription(throwable))")));
    }

    @Override // app.response.ApiCallback
    public void onStateChanged(Disposable disposable) {
        // The Disposable is checked for null but not kept; only the Loading state is rendered.
        Intrinsics.checkNotNullParameter(disposable, "disposable");
        ((TripInfoView) this.presenter.getViewState()).renderScreenState(ScreenState.Loading.INSTANCE);
    }

    /**
     * The TripClient payload is not read; only Success(1) is shown, whereas TripInfoResultCallback
     * renders the no-argument Success.
     */
    @Override // app.response.ApiCallback
    public void onTripClientLoaded(TripClient tripClient) {
        ((TripInfoView) this.presenter.getViewState()).renderScreenState(new ScreenState.Success(1));
    }

    @Override // app.response.ApiCallback
    public void onOrderCreated(CreateOrderResult createOrderResult) {
        // Result types this callback does not handle itself are delegated to the shared defaults.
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
    public void onTripInfoLoaded(TripInfoResult tripInfoResult) {
        ApiCallback.ApiCallbackDefaults.onTripInfoLoaded(this, tripInfoResult);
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

    /**
     * Empty responses render nothing, so a Loading state shown at subscription is not replaced
     * here.
     */
    @Override // app.response.ApiCallback
    public void onEmpty() {
    }

    @Override // app.response.ApiCallback
    public void onListLoaded(List<? extends Object> list, BaseMeta baseMeta) {
        // The list-with-meta variant is routed to onItemsLoaded rather than onListLoaded, and the
        // BaseMeta argument is not passed on.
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
}
