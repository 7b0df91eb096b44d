/*
 * Handles the response to creating a shop order and picks the next checkout step from it. If the
 * created order has a payment link, the link is stored on the presenter's order and shown. If it
 * has no link, either prepayment is still awaited and the view starts checking order info, or the
 * order is done: its status is set, checkout data is cleared, a create-order analytics event is
 * logged and tracking starts. Errors that report missing or blocked products send the view to
 * change the cart instead of showing a warning. Subscribing shows loading, and other typed results
 * go to ApiCallbackDefaults.
 */
package app.shop.checkout;

import app.analytics.AnalyticsLogger;
import app.analytics2.CreateOrderEvent;
import app.model.Order;
import app.response.ApiCallback;
import app.response.ResponseException;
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
import errors.ErrorMapper;
import ui.state2.ScreenState;
import kotlin.jvm.internal.Intrinsics;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class OrderCreatedCallback implements ApiCallback {

    public final ShopCheckoutPresenter presenter;

    public OrderCreatedCallback(ShopCheckoutPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onMessage(String message, String url) {
    }

    /**
     * There are three outcomes. A ResponseException whose info is one of the two cart codes calls
     * onChangeCartContent and returns without the warning. Any other ResponseException shows the
     * warning. Any other throwable prints its stack trace and then shows the warning.
     */
    @Override
    public void onError(Throwable throwable) {
        ScreenState.Warning screenState = new ScreenState.Warning(presenter.getStringOrArgs(ErrorMapper.Companion.map(throwable), null));
        // Intrinsics.areEqual compares with equals and accepts a null info, which then matches
        // neither code and falls through to the warning.
        if (throwable instanceof ResponseException) {
            // Products ran out or are no longer available, so the cart has to change
            if (Intrinsics.areEqual(((ResponseException) throwable).info, "NO_REMAINDERS") ||
                    Intrinsics.areEqual(((ResponseException) throwable).info, "PRODUCT_BLOCK_OR_NOT_EXISTS")) {
                presenter.getViewState().onChangeCartContent();
                return;
            }
        } else {
            throwable.printStackTrace();
        }
        presenter.getViewState().showScreenState(screenState);
    }

    @Override
    public void onFinished() {
    }

    @Override
    public void onOrderCreated(CreateOrderResult result) {
        // The order id is passed in string form, and a missing order number becomes an empty
        // string, so setOrderId never gets null for either argument.
        presenter.setOrderId(String.valueOf(result.getOrderId()), result.getOrderNumber() == null ? "" : result.getOrderNumber());
        String paymentLink = result.getPaymentLink();
        // A null link and an empty link both count as no link and take the no-payment branch.
        if (paymentLink == null || paymentLink.length() == 0) {
            Integer waitingForPrepayment = result.getWaitingForPrepayment();
            // The null check comes first because comparing the Integer with 1 unboxes it. Only
            // exactly 1 means prepayment is pending, and the return skips status, clearing,
            // analytics and tracking.
            if (waitingForPrepayment != null && waitingForPrepayment == 1) {
                presenter.getViewState().initCheckingOrderInfo(true, false);
                return;
            }
            // Reached when there is no link and prepayment is not pending, for example when
            // waitingForPrepayment is null or 0.
            presenter.setOrderStatus(result.getType());
            presenter.clearCheckoutData();
            // LinkedHashMap keeps keys in insertion order, so the event parameters keep the order
            // in which they are put here.
            Map<String, String> params = new LinkedHashMap<>();
            params.put("city_id", presenter.getProfile().cityId);
            params.put("client_id", presenter.getProfile().clientId);
            params.put("client_phone", presenter.getProfile().phone);
            params.put("currency", presenter.getProfile().getCurrency());
            params.put("order_id", String.valueOf(result.getOrderId()));
            String orderNumber = result.getOrderNumber();
            if (orderNumber == null) {
                orderNumber = "";
            }
            // order_number is added only when it is non-empty, so a null number in the result
            // leaves the key out instead of sending an empty value. provider_id below follows the
            // same rule.
            if (orderNumber.length() > 0) {
                params.put("order_number", orderNumber);
            }
            params.put("order_type", "SHOP");
            if (presenter.getProviderId().length() > 0) {
                params.put("provider_id", presenter.getProviderId());
            }
            AnalyticsLogger analyticsLogger = AnalyticsLogger.INSTANCE;
            analyticsLogger.logEvent(presenter.getContext(), new CreateOrderEvent(params));

            // Tracking reads the id and number from presenter.order, not from the result, and uses
            // the same fixed order type SHOP as the analytics event.
            CheckoutView viewState = presenter.getViewState();
            Order order = presenter.order;
            viewState.startTracking(order.orderId, order.orderNumber, "SHOP");
        } else {
            // The link is stored on the presenter's order before the view shows it. setOrderId has
            // already run, but on this branch the status is not set and checkout data is not
            // cleared.
            presenter.order.paymentLink = result.getPaymentLink();
            presenter.getViewState().showPrepaymentLink(result.getPaymentLink());
        }
    }

    @Override
    public void onProfileUpdated(UpdateProfileResult result) {
        ApiCallbackDefaults.onProfileUpdated(this, result);
    }

    @Override
    public void onOrderInfo(OrderInfo info) {
        ApiCallbackDefaults.onOrderInfo(this, info);
    }

    @Override
    public void onStarted() {
    }

    /**
     * Shows loading as soon as the create request is subscribed.
     */
    @Override
    public void onSubscribe(io.reactivex.disposables.Disposable disposable) {
        presenter.getViewState().showScreenState(ScreenState.Loading.INSTANCE);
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
        ApiCallbackDefaults.onCostingOrder(this, result);
    }

    @Override
    public void onCodeReceived(int code) {
    }
}
