/*
 * Turns the events of a checkout API call into screen states on the presenter's view, and has no
 * result handling of its own. Subscribing shows the loading state. A failure shows a warning built
 * from the mapped error, and a received code shows a success state that carries that code. Each
 * typed result callback is handed to the matching ApiCallbackDefaults method with this instance,
 * while the lifecycle, text and message callbacks are empty. The presenter is the only state,
 * fixed at construction.
 */
package app.shop.checkout;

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
import errors.ErrorMapper;
import ui.state2.ScreenState;

import java.util.List;

public final class ErrorCallback implements ApiCallback {

    /**
     * Presenter whose view receives every screen state set here; it also resolves the warning text
     * through getStringOrArgs.
     */
    public final ShopCheckoutPresenter presenter;

    public ErrorCallback(ShopCheckoutPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onMessage(String message, String url) {
    }

    /**
     * ErrorMapper turns the throwable into a value that getStringOrArgs resolves with null
     * arguments. Every kind of throwable ends as the same Warning state, with no split between
     * response errors and other failures.
     */
    @Override
    public void onError(Throwable throwable) {
        ScreenState.Warning screenState = new ScreenState.Warning(presenter.getStringOrArgs(ErrorMapper.Companion.map(throwable), null));
        presenter.getViewState().showScreenState(screenState);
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
     * Runs when the request is subscribed, so the loading state is on screen before a result or an
     * error replaces it. The disposable is not kept, so nothing here can cancel the call.
     */
    @Override
    public void onSubscribe(io.reactivex.disposables.Disposable disposable) {
        presenter.getViewState().showScreenState(ScreenState.Loading.INSTANCE);
    }

    /**
     * The paging meta is dropped; only the list reaches the default handler.
     */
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

    /**
     * The received integer goes straight into the Success state without checks, so the view
     * decides what the code means.
     */
    @Override
    public void onCodeReceived(int i) {
        presenter.getViewState().showScreenState(new ScreenState.Success(i));
    }

    @Override
    public void onOrderCreated(CreateOrderResult result) {
        ApiCallbackDefaults.onOrderCreated(this, result);
    }
}
