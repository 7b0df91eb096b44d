/*
 * Receives the results of a promo code request and turns them into screen states on the
 * PromoCodePresenter's view. The start of a load shows Loading. A received code shows Success and,
 * for code 1, also the activated promo code kept from the constructor. An error shows a Warning
 * whose text is resolved through the presenter's context. Other result callbacks are handed to
 * ApiCallback.ApiCallbackDefaults, and the message, empty, cancelled, finished and flag callbacks
 * do nothing here.
 */
package app.ui.promo;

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
import com.calrinor.client.ui.dialog.promocode.PromoCodePresenter;

import app.response.ApiCallback;
import io.reactivex.disposables.Disposable;
import kotlin.jvm.internal.Intrinsics;
import ui.state2.ScreenState;

import java.util.List;

@SuppressWarnings("checkstyle:WhitespaceAround")
public final class PromoCodeCallback implements ApiCallback {
    /**
     * The code being checked, kept so that onCodeReceived can show it when the result code is 1.
     */
    public final String promoCode;
    public final PromoCodePresenter presenter;

    /**
     * The presenter supplies both the view state and the Context used to resolve message texts.
     */
    public PromoCodeCallback(PromoCodePresenter promoCodePresenter, String str) {
        this.presenter = promoCodePresenter;
        this.promoCode = str;
    }

    @Override
    public void onCancelled() {
    }

    @Override
    public void onEmpty() {
    }

    @Override
    public void onFinished() {
    }

    @Override
    public void onMessage(String str, String str2) {
    }

    @Override
    public void onProfileUpdated(UpdateProfileResult updateProfileResult) {
        // This and the profile, order, list, cost, item, news, trip, boat and client callbacks
        // below all forward to ApiCallbackDefaults, with this callback as the first argument.
        ApiCallback.ApiCallbackDefaults.onProfileUpdated(this, updateProfileResult);
    }

    @Override
    public void onError(Throwable th) {
        Intrinsics.checkNotNullParameter(th, "throwable");

        // ErrorMapper turns the throwable into a string resource id, which the presenter's context
        // then resolves to text. A null text fails the check below before any Warning is shown.
        int errorInfo = errors.ErrorMapper.Companion.getErrorRes(th);
        PromoCodePresenter tab1_promocode = this.presenter;
        PromoView viewState = tab1_promocode.getViewState();
        Context context = tab1_promocode.getContext();
        String message = context.getString(errorInfo);
        Intrinsics.checkNotNullExpressionValue(message, "context.getString(errorInfo)");
        ScreenState.Warning screenStateWarning = new ScreenState.Warning(message);
        viewState.showScreenState(screenStateWarning);
    }

    @Override
    public void onOrderCreated(CreateOrderResult createOrderResult) {
        ApiCallback.ApiCallbackDefaults.onOrderCreated(this, createOrderResult);
    }

    @Override
    public void onOrderInfo(OrderInfo orderInfo) {
        ApiCallback.ApiCallbackDefaults.onOrderInfo(this, orderInfo);
    }

    @Override
    public void onListsLoaded(List<? extends Object> list, List<? extends Object> list2) {
        ApiCallback.ApiCallbackDefaults.onListsLoaded(this, list, list2);
    }

    @Override
    public void onListLoaded(List<? extends Object> list, BaseMeta baseMeta) {
        // Only the list is passed on; baseMeta is not forwarded to the default handler.
        ApiCallback.ApiCallbackDefaults.onListLoaded(this, list);
    }

    @Override
    public void onCostLoaded(CostResult costResult) {
        ApiCallback.ApiCallbackDefaults.onCostLoaded(this, costResult);
    }

    @Override
    public void onFlagChanged(boolean z) {
    }

    @Override
    public void onItemLoaded(ProviderItemResult providerItemResult) {
        ApiCallback.ApiCallbackDefaults.onItemLoaded(this, providerItemResult);
    }

    @Override
    public void onItemsLoaded(List<? extends Object> list) {
        ApiCallback.ApiCallbackDefaults.onItemsLoaded(this, list);
    }

    @Override
    public void onNewsLoaded(ProviderNewsResult providerNewsResult) {
        ApiCallback.ApiCallbackDefaults.onNewsLoaded(this, providerNewsResult);
    }

    @Override
    public void onTripClientLoaded(TripClient tripClient) {
        ApiCallback.ApiCallbackDefaults.onTripClientLoaded(this, tripClient);
    }

    @Override
    public void onTripRejected(RejectTripResult rejectTripResult) {
        ApiCallback.ApiCallbackDefaults.onTripRejected(this, rejectTripResult);
    }

    @Override
    public void onBoatLoaded(BoatResult boatResult) {
        ApiCallback.ApiCallbackDefaults.onBoatLoaded(this, boatResult);
    }

    @Override
    public void onTripInfoLoaded(TripInfoResult tripInfoResult) {
        ApiCallback.ApiCallbackDefaults.onTripInfoLoaded(this, tripInfoResult);
    }

    @Override
    public void onCostingOrderLoaded(CostingOrderResult costingOrderResult) {
        ApiCallback.ApiCallbackDefaults.onCostingOrderLoaded(this, costingOrderResult);
    }

    @Override
    public void onClientProfileLoaded(ClientProfile clientProfile) {
        ApiCallback.ApiCallbackDefaults.onClientProfileLoaded(this, clientProfile);
    }

    @Override
    public void onCodeReceived(int i) {
        // Success is shown for every code value, and only code 1 also passes the stored promo code
        // to showActivatedPromo. Example: code 0 shows Success(0) alone, while code 1 shows
        // Success(1) and then the activated code.
        this.presenter.getViewState().showScreenState(new ScreenState.Success(i));
        if (i == 1) {
            this.presenter.getViewState().showActivatedPromo(this.promoCode);
        }
    }

    @Override
    public void onErrorMessage(String str) {
    }

    @Override
    public void onStateChanged(Disposable disposable) {
        Intrinsics.checkNotNullParameter(disposable, "disposable");
        // The disposable is checked for null but not kept; the call only switches the view to
        // Loading.
        this.presenter.getViewState().showScreenState(ScreenState.Loading.INSTANCE);
    }
}
