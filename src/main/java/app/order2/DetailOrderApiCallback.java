/*
 * Turns the reply to an order rejection request into screen states on the detail order presenter's
 * view. onSubscribe shows Loading. A result code of 1 marks the presenter's order as rejected and
 * stores that status, and Success is shown only when the store reports at least one changed row.
 * Other codes and errors show a Warning. An error carrying QUEUE_IS_NOT_EXISTS is handled like a
 * successful rejection. The remaining callbacks either do nothing or pass through to ApiCallback's
 * default implementations.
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

import app.model.Order;
import app.response.ApiCallback;
import app.response.ResponseException;
import ui.state2.ScreenState;

import eventloop.g0_2;

import io.reactivex.disposables.Disposable;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class DetailOrderApiCallback implements ApiCallback {
    /**
     * Supplies the order, the order repository, the context for strings and the view state; it is
     * the same presenter that started the rejection request.
     */
    public final DetailOrderPresenter presenter;

    public DetailOrderApiCallback(DetailOrderPresenter detailOrderPresenter) {
        this.presenter = detailOrderPresenter;
    }

    @Override
    public final void onError(Throwable th) {
        Intrinsics.checkNotNullParameter(th, "throwable");
        OrderView viewState;
        ScreenState warning;
        // When the throwable is a ResponseException, its info value picks the branch.
        if (th instanceof ResponseException && Intrinsics.areEqual(((ResponseException) th).info, "QUEUE_IS_NOT_EXISTS")) {
            DetailOrderPresenter detailOrderPresenter = this.presenter;
            Order order = detailOrderPresenter.getOrder();
            // On QUEUE_IS_NOT_EXISTS the order is marked rejected, in memory and in the store. If at
            // least one row changes, the screen reports Success(1), the same value a result code of 1
            // yields.
            order.status = "rejected";
            // The return value is compared with 0 as a count of changed rows. When no row changes,
            // the code falls through to the generic warning built from the throwable, even though
            // the in-memory status is already rejected.
            if (detailOrderPresenter.orderRepository.updateOrderStatus(order.orderId, "rejected") > 0) {
                ((OrderView) this.presenter.getViewState()).showScreenState(new ScreenState.Success(1));
                return;
            } else {
                viewState = (OrderView) this.presenter.getViewState();
                // The warning text comes from ErrorMessageUtils, using the throwable and the
                // presenter's context, exactly as in the non-queue branch below.
                String d = ErrorMessageUtils.getErrorMessage(g0_2.e0, th, this.presenter.context, "context.getString(ErrorU…orDescription(throwable))");
                warning = new ScreenState.Warning(d);
            }
        } else {
            viewState = (OrderView) this.presenter.getViewState();
            String d2 = ErrorMessageUtils.getErrorMessage(g0_2.e0, th, this.presenter.context, "context.getString(ErrorU…orDescription(throwable))");
            warning = new ScreenState.Warning(d2);
        }
        // Both warning paths end in this single call; only the success path returns before it.
        viewState.showScreenState(warning);
    }

    @Override
    public final void onResultCode(int code) {
        Order order = this.presenter.getOrder();
        if (code == 1) {
            // The in-memory status is set before the store write, so the order reads as rejected
            // even when the store update changes no row.
            order.status = "rejected";
            if (this.presenter.orderRepository.updateOrderStatus(order.orderId, "rejected") > 0) {
                ((OrderView) this.presenter.getViewState()).showScreenState(new ScreenState.Success(Integer.valueOf(code)));
                return;
            }
            return;
        }
        OrderView viewState = (OrderView) this.presenter.getViewState();
        String string = this.presenter.context.getString(R.string.error_rejecting_order);
        Intrinsics.checkNotNullExpressionValue(string, "context.getString(R.string.error_rejecting_order)");
        viewState.showScreenState(new ScreenState.Warning(string));
    }

    /**
     * Message, completion, empty, success, text and checked notifications are ignored, so only
     * onResultCode and onError decide the final screen state.
     */
    @Override
    public final void onMessage(String str, String str2) {
    }

    @Override
    public final void onComplete() {
    }

    /**
     * Payload callbacks that this class has no use for pass through to ApiCallback.DefaultImpls,
     * which defines what they do.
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
