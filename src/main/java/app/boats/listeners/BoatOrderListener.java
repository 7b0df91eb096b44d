/*
 * Receives API callback results for a boat order screen and turns only order-info responses into
 * changes on the presenter's Order and calls on its view state. Many other callbacks forward to
 * ApiCallback.DefaultImpls, the interface's default bodies. The rest are either empty or, for
 * onError, print the stack trace. The presenter passed in is the shared state: onOrderInfo writes
 * its Order fields and drives its view through getViewState().
 */
package app.boats.listeners;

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
import com.calrinor.client.ui.boats.BoatsOrderPresenter;

import app.model.Order;
import app.response.ApiCallback;

import java.util.List;

public final class BoatOrderListener implements ApiCallback {
    /**
     * Every handler that acts on the screen reaches the Order and the view state through this
     * reference, so it must be non-null before onOrderInfo runs.
     */
    public final BoatsOrderPresenter presenter;

    public BoatOrderListener(BoatsOrderPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onListLoaded(List<? extends Object> items, BaseMeta meta) {
        // The meta argument is dropped here; only the items reach the default implementation.
        ApiCallback.DefaultImpls.onListLoaded(this, items);
    }

    @Override
    public final void onItemsLoaded(List<? extends Object> items) {
        ApiCallback.DefaultImpls.onItemsLoaded(this, items);
    }

    /**
     * Empty handlers like this one ignore their event, so codes, cancellation, error messages,
     * titled messages, disposable changes, flags, empty and completed signals change nothing on
     * the screen.
     */
    @Override
    public final void onCodeReceived(int code) {
    }

    @Override
    public final void onCancelled() {
    }

    @Override
    public final void onNewsLoaded(ProviderNewsResult result) {
        ApiCallback.DefaultImpls.onNewsLoaded(this, result);
    }

    @Override
    public final void onListsLoaded(List<? extends Object> firstList, List<? extends Object> secondList) {
        ApiCallback.DefaultImpls.onListsLoaded(this, firstList, secondList);
    }

    @Override
    public final void onError(Throwable throwable) {
        // Errors are only printed; the view gets no error state, so a failed request leaves the
        // screen as it was.
        throwable.printStackTrace();
    }

    @Override
    public final void onErrorMessage(String message) {
    }

    @Override
    public final void onMessage(String title, String message) {
    }

    @Override
    public final void onStateChanged(io.reactivex.disposables.Disposable disposable) {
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
    public final void onFlagChanged(boolean isEnabled) {
    }

    @Override
    public final void onTripClientLoaded(TripClient client) {
        ApiCallback.DefaultImpls.onTripClientLoaded(this, client);
    }

    @Override
    public final void onEmpty() {
    }

    @Override
    public final void onCompleted() {
    }

    @Override
    public final void onProfileUpdated(UpdateProfileResult result) {
        ApiCallback.DefaultImpls.onProfileUpdated(this, result);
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
    public final void onCostingOrderLoaded(CostingOrderResult result) {
        ApiCallback.DefaultImpls.onCostingOrderLoaded(this, result);
    }

    @Override
    public final void onItemLoaded(ProviderItemResult result) {
        ApiCallback.DefaultImpls.onItemLoaded(this, result);
    }

    @Override
    public final void onTripInfoLoaded(TripInfoResult result) {
        ApiCallback.DefaultImpls.onTripInfoLoaded(this, result);
    }

    @Override
    public final void onOrderCreated(CreateOrderResult result) {
        ApiCallback.DefaultImpls.onOrderCreated(this, result);
    }

    @Override
    public final void onOrderInfo(OrderInfo orderInfo) {
        // With the constant on the left, a null status group falls through instead of throwing. A
        // rejected order stops the checking with both flags false and shows the creation warning
        // without touching the Order.
        if ("rejected".equals(orderInfo.getStatusGroup())) {
            this.presenter.getViewState().initCheckingOrderInfo(false, false);
            this.presenter.getViewState().showOrderCreationWarning();
        } else if (orderInfo.getWaitingPrepayment() == 0) {
            // Reached only when the status is not rejected and getWaitingPrepayment() is 0; any
            // other value leaves the Order and the view unchanged. Here the status and id are
            // copied into the presenter's Order, e.g. order id 42 is stored as "42".
            this.presenter.getOrder().setStatus(orderInfo.getStatusGroup());
            this.presenter.getOrder().orderId = String.valueOf(orderInfo.getOrderId());
            Order order = this.presenter.getOrder();
            String orderNumber = orderInfo.getOrderNumber();
            String str = "";
            // A missing order number becomes the empty string, so after this path orderNumber is
            // never null.
            if (orderNumber == null) {
                orderNumber = str;
            }
            order.orderNumber = orderNumber;
            this.presenter.getOrder().orderType = "BOAT";
            // Called after the Order fields are set, so anything the view reads from the Order
            // already holds these values; the second flag is true here, unlike the rejected
            // branch.
            this.presenter.getViewState().initCheckingOrderInfo(false, true);
        }
    }
}
