/*
 * Reacts to order-info responses for the checkout order. If the order is rejected, the stored
 * order gets a new UUID, is saved through the presenter's repository and the view shows a warning.
 * If no prepayment is awaited any more, the order's id, number and status are recorded and
 * checkout data is cleared. Both branches call initCheckingOrderInfo: with false,false on
 * rejection and false,true on completion, while the created-order callback uses true,false. Errors
 * are only printed, and subscribing shows no loading state.
 */
package app.shop.checkout;

import app.model.Order;
import app.response.ApiCallback;
import app.response.ApiCallback.ApiCallbackDefaults;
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
import com.calrinor.client.ui.shop.checkout.ShopCheckoutPresenter;
import kotlin.jvm.internal.Intrinsics;

import java.util.List;
import java.util.UUID;

public final class OrderStatusCallback implements ApiCallback {

    public final ShopCheckoutPresenter presenter;

    public OrderStatusCallback(ShopCheckoutPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onMessage(String message, String url) {
    }

    /**
     * Failures are only printed to standard error. The screen state stays as it was and no warning
     * is shown.
     */
    @Override
    public void onError(Throwable throwable) {
        throwable.printStackTrace();
    }

    @Override
    public void onFinished() {
    }

    /**
     * The status group must equal the exact string "rejected". Any other group goes to the
     * prepayment check, and when that value is not 0 the method does nothing at all.
     */
    @Override
    public void onOrderInfo(OrderInfo orderInfo) {
        if (Intrinsics.areEqual(orderInfo.getStatusGroup(), "rejected")) {
            presenter.getViewState().initCheckingOrderInfo(false, false);
            // A rejected order gets a fresh identifier for the next attempt
            String uuid = UUID.randomUUID().toString();
            // The UUID is set on presenter.order before updateOrder, so the repository receives
            // the order already holding the new value.
            Order order = presenter.order;
            order.uuid = uuid;
            presenter.orderRepository.updateOrder(order);
            presenter.getViewState().showOrderCreationWarning();
        } else if (orderInfo.getWaitingPrepayment() == 0) {
            // As on the created-order path, the id is passed as a string and a null order number
            // becomes an empty string.
            presenter.setOrderId(
                    String.valueOf(orderInfo.getOrderId()),
                    orderInfo.getOrderNumber() == null
                            ? ""
                            : orderInfo.getOrderNumber()
            );
            // The status here comes from the order info's status group, while the created-order
            // path uses the result's type.
            presenter.setOrderStatus(orderInfo.getStatusGroup());
            presenter.clearCheckoutData();
            presenter.getViewState().initCheckingOrderInfo(false, true);
        }
    }

    @Override
    public void onProfileUpdated(UpdateProfileResult result) {
        ApiCallbackDefaults.onProfileUpdated(this, result);
    }

    @Override
    public void onStarted() {
    }

    /**
     * Empty, unlike in the other checkout callbacks, so a status lookup never puts the screen into
     * the loading state.
     */
    @Override
    public void onSubscribe(io.reactivex.disposables.Disposable disposable) {
    }

    @Override
    public void onPagedItems(List<? extends Object> list, BaseMeta meta) {
        ApiCallbackDefaults.onPagedItems(this, list);
    }

    @Override
    public void onItems(List<? extends Object> list) {
        ApiCallbackDefaults.onItems(this, list);
    }

    @Override
    public void onProviderNews(ProviderNewsResult result) {
        ApiCallbackDefaults.onProviderNews(this, result);
    }

    @Override
    public void onItemLists(List<? extends Object> list, List<? extends Object> otherList) {
        ApiCallbackDefaults.onItemLists(this, list, otherList);
    }

    @Override
    public void onTripRejected(RejectTripResult result) {
        ApiCallbackDefaults.onTripRejected(this, result);
    }

    @Override
    public void onClientProfile(ClientProfile profile) {
        ApiCallbackDefaults.onClientProfile(this, profile);
    }

    @Override
    public void onTripClient(TripClient client) {
        ApiCallbackDefaults.onTripClient(this, client);
    }

    @Override
    public void onEmpty() {
    }

    @Override
    public void onText(String text) {
    }

    @Override
    public void onCost(CostResult result) {
        ApiCallbackDefaults.onCost(this, result);
    }

    @Override
    public void onBoat(BoatResult result) {
        ApiCallbackDefaults.onBoat(this, result);
    }

    @Override
    public void onProviderItem(ProviderItemResult result) {
        ApiCallbackDefaults.onProviderItem(this, result);
    }

    @Override
    public void onTripInfo(TripInfoResult result) {
        ApiCallbackDefaults.onTripInfo(this, result);
    }

    @Override
    public void onLoadingChanged(boolean loading) {
    }

    @Override
    public void onCostingOrder(CostingOrderResult result) {
        // Like the other typed results, this is passed to the default handler with this instance.
        ApiCallbackDefaults.onCostingOrder(this, result);
    }

    @Override
    public void onCodeReceived(int code) {
    }

    @Override
    public void onOrderCreated(CreateOrderResult result) {
        ApiCallbackDefaults.onOrderCreated(this, result);
    }
}
