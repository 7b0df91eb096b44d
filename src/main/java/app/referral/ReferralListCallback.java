/*
 * Loads the tenant's referral systems for a ReferralPresenter, replaces the stored referrals with
 * them, and picks the one for the profile's city. onItemsLoaded clears the repository first and
 * accepts the list only if every element is a ReferralSystemItem. It then maps the list with the
 * presenter's referralMapper, saves each Referral, and calls initReferral with the match or null.
 * Subscribing shows loading and failures show a warning. ReferralActivationCallback also starts
 * this callback after a successful activation.
 */
package app.referral;

import android.content.Context;

import app.response.ApiCallback;
import app.common.Mapper;
import app.model3.Referral;
import errors.ErrorMessageUtils;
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
import com.calrinor.client.data.network.response.tenant.ReferralSystemItem;
import com.calrinor.client.data.network.response.trip.RejectTripResult;
import com.calrinor.client.data.network.response.trip.TripClient;
import com.calrinor.client.data.network.response.trip.TripInfoResult;
import com.calrinor.client.ui.other.referral.ReferralPresenter;

import kotlin.jvm.internal.Intrinsics;

import java.util.Iterator;
import java.util.List;

import ui.state2.ScreenState;
import kotlin.collections.EmptyList;

public final class ReferralListCallback implements ApiCallback {
    public final ReferralPresenter presenter;

    public ReferralListCallback(ReferralPresenter referralPresenter) {
        this.presenter = referralPresenter;
    }

    @Override
    public final void onError(Throwable th) {
        Intrinsics.checkNotNullParameter(th, "throwable");
        PromoView viewState = this.presenter.getViewState();
        Context context = this.presenter.context;
        // Same handling as activation failures: a message built from the throwable and context,
        // shown as a Warning.
        String message = ErrorMessageUtils.getErrorMessage(eventloop.g0_2.e0, th, context, "context.getString(ErrorU\u2026orDescription(throwable))");
        viewState.showScreenState(new ScreenState.Warning(message));
    }

    @Override
    public final void onFinished() {
    }

    @Override
    public final void onItemsLoaded(List<? extends Object> list) {
        Intrinsics.checkNotNullParameter(list, "list");
        // The clear runs before the type check, so a rejected list still leaves the repository
        // empty.
        this.presenter.tenantRepository.clearReferrals();
        // The list is used only when every item is a ReferralSystemItem
        boolean onlyReferralItems = false;
        // An empty list counts as valid and simply yields no referrals.
        if (list.isEmpty()) {
            onlyReferralItems = true;
        } else {
            // The loop stops at the first element that is not a ReferralSystemItem and leaves the
            // flag false; only reaching the end sets it true. Example: [item, "x"] stays false.
            Iterator<? extends Object> it = list.iterator();
            while (true) {
                if (!it.hasNext()) {
                    onlyReferralItems = true;
                    break;
                } else if (!(it.next() instanceof ReferralSystemItem)) {
                    break;
                }
            }
        }
        // A rejected list becomes an empty list, so a mixed list acts like an empty one: nothing
        // is saved and initReferral gets null.
        if (!onlyReferralItems) {
            list = null;
        }
        if (list == null) {
            list = EmptyList.INSTANCE;
        }
        Referral referral = null;
        if (!list.isEmpty()) {
            Iterable referrals = Mapper.MapperDefaults.mapList(this.presenter.referralMapper, list);
            for (Referral referral2 : (Iterable<Referral>) referrals) {
                this.presenter.tenantRepository.saveReferral(referral2);
                // If several referrals share the profile's cityId, the last one in list order
                // wins; areEqual also treats two null ids as equal.
                if (Intrinsics.areEqual(this.presenter.getProfile().cityId, referral2.cityId)) {
                    referral = referral2;
                }
            }
        }
        // initReferral receives null when no city matches, and Success is shown in that case too.
        this.presenter.getViewState().initReferral(referral);
        this.presenter.getViewState().showScreenState(new ScreenState.Success());
    }

    /**
     * This callback reads only onItemsLoaded; a message carries nothing it uses.
     */
    @Override
    public final void onMessage(String str, String str2) {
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
        this.presenter.getViewState().showScreenState(ScreenState.Loading.INSTANCE);
    }

    @Override
    public final void onListLoaded(List<? extends Object> list, BaseMeta baseMeta) {
        // The meta argument is dropped when forwarding; the referral data arrives through
        // onItemsLoaded, not this method.
        ApiCallback.ApiCallbackDefaults.onListLoaded(this, list);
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
