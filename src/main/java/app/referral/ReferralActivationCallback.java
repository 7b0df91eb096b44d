/*
 * Handles the server's reply to a referral-code activation for a ReferralPresenter and turns each
 * outcome into a screen state on the presenter's PromoView. Subscribing shows the loading state,
 * and a failure shows a warning built from the throwable. onMessage either stores the activated
 * code or reports that the referral system is already active. On success it saves the updated
 * Referral through the presenter's tenantRepository, then requests the referral list again with a
 * ReferralListCallback, which sets the screen state from then on. The other notifications do
 * nothing or forward to ApiCallback.ApiCallbackDefaults.
 */
package app.referral;

import android.content.Context;

import app.response.ApiCallback;
import app.model3.Referral;
import errors.ErrorMessageUtils;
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
import com.calrinor.client.ui.other.referral.ReferralPresenter;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

import ui.state2.ScreenState;

public final class ReferralActivationCallback implements ApiCallback {
    /**
     * Presenter whose view state, context, referralInfo and tenantRepository this callback reads
     * and changes; the callback keeps no state of its own.
     */
    public final ReferralPresenter presenter;

    public ReferralActivationCallback(ReferralPresenter referralPresenter) {
        this.presenter = referralPresenter;
    }

    @Override
    public final void onError(Throwable th) {
        Intrinsics.checkNotNullParameter(th, "throwable");
        PromoView viewState = this.presenter.getViewState();
        Context context = this.presenter.context;
        // The text comes from the throwable and the context and is shown as a Warning rather than
        // an Error state.
        String message = ErrorMessageUtils.getErrorMessage(eventloop.g0_2.e0, th, context, "context.getString(ErrorU\u2026orDescription(throwable))");
        viewState.showScreenState(new ScreenState.Warning(message));
    }

    @Override
    public final void onFinished() {
    }

    @Override
    public final void onMessage(String str, String str2) {
        // Only a first argument exactly equal to "1" counts as success; any other value, null
        // included, falls through to the already-activated error. Example: onMessage("1", "ABC")
        // shows promo "ABC" and Success, while onMessage("0", "ABC") shows the error.
        if (Intrinsics.areEqual(str, "1")) {
            // A null code reaches the view as an empty string.
            this.presenter.getViewState().showPromo(str2 == null ? "" : str2);
            ReferralPresenter referralPresenter2 = this.presenter;
            Referral referral = referralPresenter2.referralInfo;
            // With no cached referral nothing is saved, but the success state and the list reload
            // below still run.
            if (referral != null) {
                Intrinsics.checkNotNull(str2);
                // The cached Referral is changed in place, so the presenter sees the new code and
                // active flag before saveReferral persists them.
                referral.code = str2;
                referral.active = true;
                referralPresenter2.tenantRepository.saveReferral(referral);
            }
            this.presenter.getViewState().showScreenState(new ScreenState.Success());
            ReferralPresenter referralPresenter3 = this.presenter;
            // Reloads the list for the presenter's current profile; ReferralListCallback then
            // clears and re-saves the stored referrals and sets the screen state again.
            referralPresenter3.tenantRepository.requestReferralList(referralPresenter3.getProfile(), new ReferralListCallback(referralPresenter3));
            return;
        }
        PromoView viewState = this.presenter.getViewState();
        String string = this.presenter.context.getString(R.string.referral_system_is_already_activated);
        Intrinsics.checkNotNullExpressionValue(string, "context.getString(R.stri\u2026tem_is_already_activated)");
        // Any result other than "1" ends here as an Error screen state that carries the localized
        // already-activated text.
        viewState.showScreenState(new ScreenState.Error(string, null, null, 6, null));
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
        Intrinsics.checkNotNullParameter(disposable, "disposable");
        // The Disposable is only checked for null and is not kept; its only effect is the loading
        // state.
        this.presenter.getViewState().showScreenState(ScreenState.Loading.INSTANCE);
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
     * Empty replies and error-message notifications are ignored, so failures reach the view only
     * through onError.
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
