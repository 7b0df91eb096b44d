/*
 * Turns request events from the review flow into view state updates on the ReviewPresenter.
 * Subscribing shows loading, an error shows a warning with a localized message, and a result code
 * closes the screen. Each typed result callback hands off to the shared handling in
 * ApiCallbackDefaults, and the remaining events are left empty, so they do not change the view.
 */
package app.review.dialog;

import android.content.Context;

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
import com.calrinor.client.ui.dialog.review.ReviewPresenter;

import errors.ErrorMessageUtils;

import java.util.List;

import ui.state2.ScreenState;

import util.Extensions;

public final class ReviewCallbacks implements ApiCallback {
    /**
     * Every view update goes through this presenter's view state.
     */
    private final ReviewPresenter presenter;

    public ReviewCallbacks(ReviewPresenter reviewPresenter) {
        this.presenter = reviewPresenter;
    }
    @Override
    public final void onCodeReceived(int closed) {
        // Only code 1 passes true, and any other value, such as 0 or 2, passes false.
        this.presenter.getViewState().closeScreen(closed == 1);
    }
    @Override
    public final void onErrorMessage(String message) {

    }
    @Override
    public final void onTripRejected(RejectTripResult tracePresenter2) {
        // Typed results like this one go to the shared defaults, with this instance passed in.
        ApiCallback.ApiCallbackDefaults.onTripRejected(this, tracePresenter2);
    }
    @Override
    public final void onMessage(String result, String message) {

    }
    @Override
    public final void onCancelled() {

    }


    @Override
    public final void onError(Throwable throwable) {
        ScreenView viewState = this.presenter.getViewState();
        Context context = this.presenter.getContext();
        // The presenter's context is needed to resolve the localized error text for the throwable.
        String string = ErrorMessageUtils.getErrorMessage(Extensions.errorUtils, throwable, context, "context.getString(ErrorU…orDescription(throwable))");
        // The warning replaces the loading state that onStateChanged showed.
        viewState.showScreenState(new ScreenState.Warning(string));
    }

    @Override
    public final void onClientProfileLoaded(ClientProfile orderData) {
        ApiCallback.ApiCallbackDefaults.onClientProfileLoaded(this, orderData);
    }

    @Override
    public final void onBoatLoaded(BoatResult profileData) {
        ApiCallback.ApiCallbackDefaults.onBoatLoaded(this, profileData);
    }

    @Override
    public final void onOrderCreated(CreateOrderResult closed) {
        ApiCallback.ApiCallbackDefaults.onOrderCreated(this, closed);
    }

    @Override
    public final void onItemsLoaded(List<? extends Object> list) {
        ApiCallback.ApiCallbackDefaults.onItemsLoaded(this, list);
    }

    @Override
    public final void onProfileUpdated(UpdateProfileResult cityList) {
        ApiCallback.ApiCallbackDefaults.onProfileUpdated(this, cityList);
    }

    @Override
    public final void onFlagChanged(boolean searchGeo) {

    }

    @Override
    public final void onOrderInfo(OrderInfo chatData) {
        ApiCallback.ApiCallbackDefaults.onOrderInfo(this, chatData);
    }

    @Override
    public final void onCostingOrderLoaded(CostingOrderResult chatData) {
        ApiCallback.ApiCallbackDefaults.onCostingOrderLoaded(this, chatData);
    }

    @Override
    public final void onNewsLoaded(ProviderNewsResult orderData) {
        ApiCallback.ApiCallbackDefaults.onNewsLoaded(this, orderData);
    }

    @Override
    public final void onStateChanged(io.reactivex.disposables.Disposable disposable) {
        // Runs when the request is subscribed. The Disposable is not kept, so this callback cannot
        // cancel the request.
        this.presenter.getViewState().showScreenState(ScreenState.Loading.INSTANCE);
    }

    @Override
    public final void onListLoaded(List<? extends Object> data, BaseMeta baseMeta) {
        // Only the data is passed on, and baseMeta is dropped.
        ApiCallback.ApiCallbackDefaults.onListLoaded(this, data);
    }

    @Override
    public final void onCostLoaded(CostResult costData) {
        ApiCallback.ApiCallbackDefaults.onCostLoaded(this, costData);
    }

    @Override
    public final void onListsLoaded(List<? extends Object> products, List<? extends Object> galleries) {
        // Both lists are handed on together, in the order they arrived.
        ApiCallback.ApiCallbackDefaults.onListsLoaded(this, products, galleries);
    }

    @Override
    public final void onTripInfoLoaded(TripInfoResult costData) {
        ApiCallback.ApiCallbackDefaults.onTripInfoLoaded(this, costData);
    }

    @Override
    public final void onTripClientLoaded(TripClient orderData) {
        ApiCallback.ApiCallbackDefaults.onTripClientLoaded(this, orderData);
    }

    @Override
    public final void onItemLoaded(ProviderItemResult orderFullData) {
        ApiCallback.ApiCallbackDefaults.onItemLoaded(this, orderFullData);
    }

    @Override
    public final void onFinished() {

    }

    @Override
    public final void onEmpty() {
    }
}
