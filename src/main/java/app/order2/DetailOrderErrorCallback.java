/*
 * Turns the reply to a detail order request into screen states on the presenter's view, and
 * reports through the view's onTipsSent whether the result code was 1. onSubscribe shows Loading
 * first. onResultCode reports the flag, then shows Success for code 1 or a Warning with
 * error_unknown for any other code. onError shows a Warning built from the throwable. The
 * remaining callbacks do nothing or pass through to ApiCallback's default implementations.
 */
package app.order2;

import com.calrinor.client.R;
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
import com.calrinor.client.ui.tracking.detail_order.DetailOrderPresenter;

import errors.ErrorMessageUtils;

import app.response.ApiCallback;
import ui.state2.ScreenState;

import eventloop.g0_2;

import io.reactivex.disposables.Disposable;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class DetailOrderErrorCallback implements ApiCallback {
    /**
     * Supplies the context for strings and the view state that every reply is routed to.
     */
    public final DetailOrderPresenter presenter;

    public DetailOrderErrorCallback(DetailOrderPresenter detailOrderPresenter) {
        this.presenter = detailOrderPresenter;
    }

    @Override
    public final void onError(Throwable th) {
        Intrinsics.checkNotNullParameter(th, "throwable");
        OrderView viewState = (OrderView) this.presenter.getViewState();
        // The message comes from ErrorMessageUtils, using the throwable and the presenter's
        // context, and replaces the Loading state.
        String d = ErrorMessageUtils.getErrorMessage(g0_2.e0, th, this.presenter.context, "context.getString(ErrorU…orDescription(throwable))");
        viewState.showScreenState(new ScreenState.Warning(d));
    }

    /**
     * onTipsSent is always called first, with true only for code 1. Example: code 0 calls
     * onTipsSent(false) and then shows Warning(error_unknown); code 1 calls onTipsSent(true) and
     * then shows Success.
     */
    @Override
    public final void onResultCode(int code) {
        ((OrderView) this.presenter.getViewState()).onTipsSent(code == 1);
        if (code == 1) {
            ((OrderView) this.presenter.getViewState()).showScreenState(new ScreenState.Success());
        } else {
            OrderView viewState = (OrderView) this.presenter.getViewState();
            // Every code other than 1, including negative ones, gets the same generic
            // unknown-error text.
            String string = this.presenter.context.getString(R.string.error_unknown);
            Intrinsics.checkNotNullExpressionValue(string, "context.getString(R.string.error_unknown)");
            viewState.showScreenState(new ScreenState.Warning(string));
        }
    }

    /**
     * Message, completion, empty, success, text and checked notifications are ignored; only the
     * result code and errors change the screen.
     */
    @Override
    public final void onMessage(String str, String str2) {
    }

    @Override
    public final void onComplete() {
    }

    /**
     * Payloads this callback does not handle pass through to ApiCallback.DefaultImpls.
     */
    @Override
    public final void onProfileUpdated(UpdateProfileResult updateProfileResult) {
        ApiCallback.DefaultImpls.onProfileUpdated(this, updateProfileResult);
    }

    @Override
    public final void onOrderInfo(OrderInfo orderInfo) {
        ApiCallback.DefaultImpls.onOrderInfo(this, orderInfo);
    }

    @Override
    public final void onEmpty() {
    }

    @Override
    public final void onSubscribe(Disposable disposable) {
        // Loading is shown on subscribe and is replaced by the Success or Warning from
        // onResultCode or onError.
        Intrinsics.checkNotNullParameter(disposable, "disposable");
        ((OrderView) this.presenter.getViewState()).showScreenState(ScreenState.Loading.INSTANCE);
    }

    @Override
    public final void onPage(List<? extends Object> list, BaseMeta baseMeta) {
        // Only the list is forwarded; the page meta is dropped.
        ApiCallback.DefaultImpls.onPage(this, list);
    }

    @Override
    public final void onList(List<? extends Object> list) {
        ApiCallback.DefaultImpls.onList(this, list);
    }

    @Override
    public final void onProviderNews(ProviderNewsResult providerNewsResult) {
        ApiCallback.DefaultImpls.onProviderNews(this, providerNewsResult);
    }

    @Override
    public final void onLists(List<? extends Object> list, List<? extends Object> list2) {
        ApiCallback.DefaultImpls.onLists(this, list, list2);
    }

    @Override
    public final void onTripRejected(RejectTripResult rejectTripResult) {
        ApiCallback.DefaultImpls.onTripRejected(this, rejectTripResult);
    }

    @Override
    public final void onClientProfile(ClientProfile clientProfile) {
        ApiCallback.DefaultImpls.onClientProfile(this, clientProfile);
    }

    @Override
    public final void onTripClient(TripClient tripClient) {
        ApiCallback.DefaultImpls.onTripClient(this, tripClient);
    }

    @Override
    public final void onSuccess() {
    }

    @Override
    public final void onText(String str) {
    }

    @Override
    public final void onCost(CostResult costResult) {
        ApiCallback.DefaultImpls.onCost(this, costResult);
    }

    @Override
    public final void onBoats(BoatResult boatResult) {
        ApiCallback.DefaultImpls.onBoats(this, boatResult);
    }

    @Override
    public final void onProviderItem(ProviderItemResult providerItemResult) {
        ApiCallback.DefaultImpls.onProviderItem(this, providerItemResult);
    }

    @Override
    public final void onTripInfo(TripInfoResult tripInfoResult) {
        ApiCallback.DefaultImpls.onTripInfo(this, tripInfoResult);
    }

    @Override
    public final void onChecked(boolean checked) {
    }

    @Override
    public final void onCostingOrder(CostingOrderResult costingOrderResult) {
        ApiCallback.DefaultImpls.onCostingOrder(this, costingOrderResult);
    }

    @Override
    public final void onOrderCreated(CreateOrderResult createOrderResult) {
        ApiCallback.DefaultImpls.onOrderCreated(this, createOrderResult);
    }
}
