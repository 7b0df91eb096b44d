/*
 * Handles the result of an order info request for the tracking screen. A loaded order clears the
 * presenter's initialized flag, is shown on the view, and then the screen is set to Success. An
 * error is handed to a coroutine in the presenter's scope that runs ErrorViewStateUpdater, so the
 * view update happens inside that lambda rather than in this call. The remaining ApiCallback
 * methods are either empty or delegate to ApiCallback.DefaultImpls.
 */
package app.tracking;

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

import moxy.PresenterScopeKt;

import app.response.ApiCallback;

import kotlinx.coroutines.CoroutineScope;
import eventloop.g0_2;
import kotlinx.coroutines.Dispatchers;

import kotlinx.coroutines.CoroutineDispatcher;


import io.reactivex.disposables.Disposable;

import ui.state2.ScreenState;

public final class TrackingErrorCallback implements ApiCallback {

    /**
     * Presenter whose view state and initialized flag the callbacks use; onError also passes it to
     * ErrorViewStateUpdater.
     */
    public final TrackingPresenter presenter;

    public TrackingErrorCallback(TrackingPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onOrderInfo(OrderInfo orderInfo) {
        // Cleared before the view is updated, so the flag is already false by the time the order
        // appears.
        presenter.initialized = false;
        orderInfo.getCarData();
        // The order info is sent before the Success state, so the view already has its data when
        // the screen state changes.
        presenter.getViewState().showOrderInfo(orderInfo);
        presenter.getViewState().showScreenState(new ScreenState.Success());
    }

    @Override
    public void onError(Throwable throwable) {
        CoroutineScope presenterScope = PresenterScopeKt.getPresenterScope(presenter);
        CoroutineDispatcher dispatcher = Dispatchers.getDefault();
        // Report the error from a coroutine in the presenter scope
        g0_2.h0(presenterScope, Dispatchers.getMain(),
                0, new ErrorViewStateUpdater(throwable, presenter, null), 2);
    }

    @Override
    public void onMessages(String first, String second) {}

    @Override
    public void onComplete() {}

    @Override
    public void onProfileUpdated(UpdateProfileResult result) {
        // Forwarded to the interface's default behaviour, as are the other non-empty overrides
        // below.
        ApiCallback.DefaultImpls.onProfileUpdated(this, result);
    }

    @Override
    public void onSuccess() {}

    /**
     * Empty, so unlike UpdateOrderCallback this callback shows no Loading state when the request
     * reports its disposable.
     */
    @Override
    public void onStateChanged(Disposable disposable) {}

    @Override
    public void onPageLoaded(List<? extends Object> list, BaseMeta meta) {
        // Only the list is forwarded; meta is dropped here.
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
    public void onTripInfoLoaded(TripInfoResult tripInfoResult) {
        // Forwarded to the default; of the callbacks in this package, only TripInfoCallback acts
        // on trip info.
        ApiCallback.DefaultImpls.onTripInfoLoaded(this, tripInfoResult);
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
