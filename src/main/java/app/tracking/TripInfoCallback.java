/*
 * Handles the result of a trip info request for the tracking screen. A loaded result clears the
 * presenter's initialized flag. It then shows the trip and a Success state when client info is
 * present, or the trip-rejected view when client info is null. An error prints its stack trace and
 * shows a Warning state whose text ErrorMessageUtils builds from the throwable and the presenter's
 * context. The other ApiCallback methods are empty or delegate to ApiCallback.DefaultImpls.
 */
package app.tracking;

import android.content.Context;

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
import com.calrinor.client.ui.tracking.TrackingPresenter;

import java.util.List;

import eventloop.g0_2;

import app.response.ApiCallback;

import io.reactivex.disposables.Disposable;

import errors.ErrorMessageUtils;

import ui.state2.ScreenState;

public final class TripInfoCallback implements ApiCallback {

    /**
     * Presenter that supplies the view state, the context used for error text, and the initialized
     * flag.
     */
    public final TrackingPresenter presenter;

    public TripInfoCallback(TrackingPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onTripInfoLoaded(TripInfoResult tripInfoResult) {
        // Cleared before the branch, so the flag is false after either outcome, a rejected trip
        // included.
        presenter.initialized = false;
        // Client info decides the outcome. For example, a result whose getClientInfo() returns
        // null shows the trip as rejected and sets no Success state, so the current screen state
        // stays as it was.
        if (tripInfoResult.getClientInfo() != null) {
            presenter.getViewState().showTripInfo(tripInfoResult);
            presenter.getViewState().showScreenState(new ScreenState.Success());
        } else {
            presenter.getViewState().showTripIsRejected();
        }
    }

    @Override
    public void onError(Throwable throwable) {
        // Unlike TrackingErrorCallback, every error here, response errors included, ends in a
        // Warning state rather than an Error state, and the stack trace is printed first.
        throwable.printStackTrace();
        TrackingView2 viewState = presenter.getViewState();
        Context context = presenter.context;
        // The message text comes from ErrorMessageUtils, using the throwable and context; the
        // final string argument is passed as given.
        String error = ErrorMessageUtils.getErrorDescription(g0_2.e0, throwable, context, "context.getString(ErrorU\u2026orDescription(throwable))");
        viewState.showScreenState(new ScreenState.Warning(error));
    }

    @Override
    public void onMessages(String first, String second) {}

    @Override
    public void onComplete() {}

    @Override
    public void onProfileUpdated(UpdateProfileResult result) {
        ApiCallback.DefaultImpls.onProfileUpdated(this, result);
    }

    @Override
    public void onOrderInfo(OrderInfo orderInfo) {
        // Forwarded to the default; TrackingErrorCallback is the callback that shows order info.
        ApiCallback.DefaultImpls.onOrderInfo(this, orderInfo);
    }

    @Override
    public void onSuccess() {}

    /**
     * Empty, so no Loading state appears when this request starts, unlike in UpdateOrderCallback.
     */
    @Override
    public void onStateChanged(Disposable disposable) {}

    @Override
    public void onPageLoaded(List<? extends Object> list, BaseMeta meta) {
        ApiCallback.DefaultImpls.onPageLoaded(this, list);
    }

    @Override
    public void onListLoaded(List<? extends Object> list) {
        ApiCallback.DefaultImpls.onListLoaded(this, list);
    }

    @Override
    public void onProviderNews(ProviderNewsResult result) {
        ApiCallback.DefaultImpls.onProviderNews(this, result);
    }

    @Override
    public void onListsLoaded(List<? extends Object> list, List<? extends Object> otherList) {
        ApiCallback.DefaultImpls.onListsLoaded(this, list, otherList);
    }

    @Override
    public void onTripRejected(RejectTripResult result) {
        ApiCallback.DefaultImpls.onTripRejected(this, result);
    }

    @Override
    public void onClientProfile(ClientProfile profile) {
        ApiCallback.DefaultImpls.onClientProfile(this, profile);
    }

    @Override
    public void onTripClient(TripClient client) {
        ApiCallback.DefaultImpls.onTripClient(this, client);
    }

    @Override
    public void onFinish() {}

    @Override
    public void onMessage(String message) {}

    @Override
    public void onCost(CostResult result) {
        ApiCallback.DefaultImpls.onCost(this, result);
    }

    @Override
    public void onBoats(BoatResult result) {
        ApiCallback.DefaultImpls.onBoats(this, result);
    }

    @Override
    public void onProviderItem(ProviderItemResult result) {
        ApiCallback.DefaultImpls.onProviderItem(this, result);
    }

    @Override
    public void onBooleanResult(boolean value) {}

    @Override
    public void onCostingOrder(CostingOrderResult result) {
        ApiCallback.DefaultImpls.onCostingOrder(this, result);
    }

    @Override
    public void onCodeReceived(int code) {}

    @Override
    public void onOrderCreated(CreateOrderResult result) {
        ApiCallback.DefaultImpls.onOrderCreated(this, result);
    }
}
