/*
 * Handles the result of an order update for one request id. The result code decides what happens.
 * Code 1 stores the presenter's comment as the order cost, saves the order, stops update checking,
 * and shows a snackbar and a Success state. Code 300 changes nothing, and any other code shows a
 * Warning and stops checking. A reported disposable shows Loading, and an IOException opens the
 * network error dialog with a NetworkRetryHandler, which resends the same update through a new
 * instance of this class.
 */
package app.tracking;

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
import com.calrinor.client.ui.tracking.TrackingPresenter;

import java.io.IOException;
import java.util.List;

import app.model.Order;

import app.response.ApiCallback;

import io.reactivex.disposables.Disposable;

import ui.state2.ScreenState;

public final class UpdateOrderCallback implements ApiCallback {

    public final TrackingPresenter presenter;
    /**
     * Kept so that a retry after a network error resends the update for the same request.
     */
    public final String requestId;

    public UpdateOrderCallback(TrackingPresenter presenter, String requestId) {
        this.presenter = presenter;
        this.requestId = requestId;
    }

    @Override
    public void onCodeReceived(int code) {
        // Code 1 is the only success path; every code other than 1 and 300, for example 0 or 500,
        // takes the warning branch.
        switch (code) {
            case 1: {
                Order order = presenter.order;

                // When the presenter has no order, the save is skipped, but the success snackbar
                // and state are still shown.
                if (order != null) {
                    TrackingPresenter trackingPresenter = presenter;
                    String cost = trackingPresenter.comment;
                    Order updatedOrder = order;
                    // A null comment becomes "0": for example, comment "150" sets cost "150",
                    // while null sets "0". The field is written on the presenter's own order
                    // object, because updatedOrder is the same reference.
                    updatedOrder.cost = cost == null ? "0" : cost;
                    trackingPresenter.order = updatedOrder;
                    // Saved after the presenter's order is assigned, so the repository receives
                    // the same object the presenter holds.
                    trackingPresenter.orderRepository.updateOrder(updatedOrder);
                }
                // Checking is switched off before the snackbar appears, by passing false with a
                // null request id.
                presenter.getViewState().initUpdateOrderChecking(false, null);
                TrackingView2 successView = presenter.getViewState();
                String successMessage = presenter.context.getString(R.string.order_is_updated);
                successView.showSnackbar(successMessage);
                presenter.getViewState().showScreenState(new ScreenState.Success());
                break;
            }
            case 300:
                // This code leaves the screen unchanged
                break;
            default: {
                TrackingView2 errorView = presenter.getViewState();
                String errorMessage = presenter.context.getString(R.string.error_updating_order);
                errorView.showScreenState(new ScreenState.Warning(errorMessage));
                // Unlike the success path, this branch shows the warning before checking is
                // switched off.
                presenter.getViewState().initUpdateOrderChecking(false, null);
            }
        }
    }

    @Override
    public void onStateChanged(Disposable disposable) {
        // If this runs before the code arrives, code 300 leaves this Loading state showing,
        // because that branch changes nothing.
        presenter.getViewState().showScreenState(ScreenState.Loading.INSTANCE);
    }

    @Override
    public void onError(Throwable throwable) {
        // Only IOException opens the retry dialog. Other errors show the warning state, and
        // update checking stays on.
        if (throwable instanceof IOException) {
            // The handler captures the presenter and request id, so its retry repeats this exact
            // update with a fresh callback, while update checking stays as it was.
            presenter.getViewState().showNetworkErrorDialog(new NetworkRetryHandler(this.presenter, this.requestId));
        } else {
            String errorMessage = presenter.context.getString(R.string.error_updating_order);
            presenter.getViewState().showScreenState(new ScreenState.Warning(errorMessage));
        }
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
        ApiCallback.DefaultImpls.onOrderInfo(this, orderInfo);
    }

    /**
     * Empty; in this class, update results are acted on only through onCodeReceived and onError.
     */
    @Override
    public void onSuccess() {}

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
    public void onTripInfoLoaded(TripInfoResult tripInfoResult) {
        ApiCallback.DefaultImpls.onTripInfoLoaded(this, tripInfoResult);
    }

    @Override
    public void onBooleanResult(boolean value) {}

    @Override
    public void onCostingOrder(CostingOrderResult result) {
        ApiCallback.DefaultImpls.onCostingOrder(this, result);
    }

    @Override
    public void onOrderCreated(CreateOrderResult result) {
        ApiCallback.DefaultImpls.onOrderCreated(this, result);
    }
}
