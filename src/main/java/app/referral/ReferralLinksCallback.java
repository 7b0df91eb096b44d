/*
 * Receives a pair of app links for the referral screen and stores them as the presenter's promo
 * through setPromo. ReferralClickListener appends getPromo() to the message it shares. onMessage
 * joins the two strings into a two-line Android and iOS block. Failures are only printed and no
 * screen state changes, so the earlier promo stays in place. Other notifications are ignored or
 * forwarded to ApiCallback.ApiCallbackDefaults.
 */
package app.referral;

import app.response.ApiCallback;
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
import com.calrinor.client.ui.other.referral.ReferralPresenter;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;
import java.util.Objects;

import kotlin.text.StringsKt;

public final class ReferralLinksCallback implements ApiCallback {
    public final ReferralPresenter presenter;

    public ReferralLinksCallback(ReferralPresenter referralPresenter) {
        this.presenter = referralPresenter;
    }

    @Override
    public final void onError(Throwable th) {
        Intrinsics.checkNotNullParameter(th, "throwable");
        // The failure only goes to the stack trace; the view is not told and the promo is left
        // unchanged.
        th.printStackTrace();
    }

    @Override
    public final void onFinished() {
    }

    @Override
    public final void onMessage(String str, String str2) {
        ReferralPresenter referralPresenter = this.presenter;
        // trimMargin drops the blank first line and strips each line up to and including "|".
        // Example: onMessage("a", "b") gives "Android: a\niOS: b".
        String links = StringsKt.trimMargin("\n                    |Android: " + str + "\n                    |iOS: " + str2, "|");
        // Throws NullPointerException before setPromo if the callback was built with a null
        // presenter.
        Objects.requireNonNull(referralPresenter);
        referralPresenter.setPromo(links);
    }

    @Override
    public final void onProfileUpdated(UpdateProfileResult updateProfileResult) {
        ApiCallback.ApiCallbackDefaults.onProfileUpdated(this, updateProfileResult);
    }

    @Override
    public final void onOrderInfo(OrderInfo orderInfo) {
        ApiCallback.ApiCallbackDefaults.onOrderInfo(this, orderInfo);
    }

    @Override
    public final void onCancelled() {
    }

    @Override
    public final void onStateChanged(io.reactivex.disposables.Disposable disposable) {
        // Unlike the other referral callbacks, no loading state is shown, so this request runs
        // without changing the screen.
        Intrinsics.checkNotNullParameter(disposable, "disposable");
    }

    @Override
    public final void onListLoaded(List<? extends Object> list, BaseMeta baseMeta) {
        ApiCallback.ApiCallbackDefaults.onListLoaded(this, list);
    }

    @Override
    public final void onItemsLoaded(List<? extends Object> list) {
        ApiCallback.ApiCallbackDefaults.onItemsLoaded(this, list);
    }

    @Override
    public final void onNewsLoaded(ProviderNewsResult providerNewsResult) {
        ApiCallback.ApiCallbackDefaults.onNewsLoaded(this, providerNewsResult);
    }

    @Override
    public final void onListsLoaded(List<? extends Object> list, List<? extends Object> list2) {
        ApiCallback.ApiCallbackDefaults.onListsLoaded(this, list, list2);
    }

    @Override
    public final void onTripRejected(RejectTripResult rejectTripResult) {
        ApiCallback.ApiCallbackDefaults.onTripRejected(this, rejectTripResult);
    }

    @Override
    public final void onClientProfileLoaded(ClientProfile clientProfile) {
        ApiCallback.ApiCallbackDefaults.onClientProfileLoaded(this, clientProfile);
    }

    @Override
    public final void onTripClientLoaded(TripClient tripClient) {
        ApiCallback.ApiCallbackDefaults.onTripClientLoaded(this, tripClient);
    }

    /**
     * Empty replies and error messages are ignored, like the other no-op notifications here.
     */
    @Override
    public final void onEmpty() {
    }

    @Override
    public final void onErrorMessage(String str) {
    }

    @Override
    public final void onCostLoaded(CostResult costResult) {
        ApiCallback.ApiCallbackDefaults.onCostLoaded(this, costResult);
    }

    @Override
    public final void onBoatLoaded(BoatResult boatResult) {
        ApiCallback.ApiCallbackDefaults.onBoatLoaded(this, boatResult);
    }

    @Override
    public final void onItemLoaded(ProviderItemResult providerItemResult) {
        ApiCallback.ApiCallbackDefaults.onItemLoaded(this, providerItemResult);
    }

    @Override
    public final void onTripInfoLoaded(TripInfoResult tripInfoResult) {
        ApiCallback.ApiCallbackDefaults.onTripInfoLoaded(this, tripInfoResult);
    }

    @Override
    public final void onFlagChanged(boolean z) {
    }

    @Override
    public final void onCostingOrderLoaded(CostingOrderResult costingOrderResult) {
        ApiCallback.ApiCallbackDefaults.onCostingOrderLoaded(this, costingOrderResult);
    }

    @Override
    public final void onCodeReceived(int i) {
    }

    @Override
    public final void onOrderCreated(CreateOrderResult createOrderResult) {
        ApiCallback.ApiCallbackDefaults.onOrderCreated(this, createOrderResult);
    }
}
