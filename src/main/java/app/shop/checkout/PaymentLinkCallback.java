/*
 * Shows a card-binding prompt built from the message and url that the request delivers. The url
 * goes through a nested helper call, and the prompt is shown via showCardBinding with the showLink
 * flag only when both values are present. Failures are split by type: a ResponseException becomes
 * a warning with mapped text, and any other throwable becomes a plain Error state. Subscribing
 * shows the loading state, and typed results go to ApiCallbackDefaults.
 */
package app.shop.checkout;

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

import java.util.List;

public final class PaymentLinkCallback implements ApiCallback {

    public final ShopCheckoutPresenter presenter;
    /**
     * Always true, because the final field is set here and the constructor does not change it. It
     * is passed as is to showCardBinding.
     */
    public final boolean showLink = true;

    public PaymentLinkCallback(ShopCheckoutPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onMessage(String message, String url) {
        // The helper is called only when url is non-null. The inner call's result becomes the
        // middle argument of the outer call, and a null url leaves newUrl null.
        String newUrl = url == null
                ? null
                : android.support.v4.media.a_2.f("&gt;", android.support.v4.media.a_2.f("&lt;", url, "<"), ">");
        // A null message or a null built value skips the view call silently, with no screen state
        // change.
        if (message != null && newUrl != null) {
            presenter.getViewState().showCardBinding(message, newUrl, showLink);
        }
    }

    @Override
    public void onError(Throwable throwable) {
        // Only a ResponseException gets mapped warning text. Any other throwable shows the plain
        // Error state, which carries no message.
        if (throwable instanceof ResponseException) {
            presenter.getViewState().showScreenState(new ScreenState.Warning(presenter.getStringOrArgs(ErrorMapper.Companion.map(throwable), null)));
        } else {
            presenter.getViewState().showScreenState(new ScreenState.Error());
        }
    }

    @Override
    public void onFinished() {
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
     * Loading appears on subscribe. onFinished is empty, so nothing in this class clears the
     * loading state when the call completes.
     */
    @Override
    public void onSubscribe(io.reactivex.disposables.Disposable disposable) {
        presenter.getViewState().showScreenState(ScreenState.Loading.INSTANCE);
    }

    @Override
    public void onPagedItems(List<? extends Object> list, BaseMeta meta) {
        // The paging meta is not passed on; only the list reaches the default handler.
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

    @Override
    public void onOrderCreated(CreateOrderResult result) {
        ApiCallbackDefaults.onOrderCreated(this, result);
    }
}
