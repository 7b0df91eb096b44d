/*
 * Receives API results for the interval-selection presenter, and acts only on cost loads and
 * errors. For a cost result it ends the loading state and maps the time intervals to
 * DeliveryIntervalTime items. It then gives each item an id from its date and value, saves each to
 * the presenter's order repository and shows the list. An error prints its stack trace and clears
 * loading. The other callbacks either do nothing or pass to ApiCallback's default implementations.
 */
package app.interval;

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
import com.calrinor.client.ui.dialog.date_interval_selection.IntervalSelectionPresenter;

import app.catalog.DeliveryIntervalTime;
import app.response.ApiCallback;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class IntervalSelectionCallback implements ApiCallback {
    public final IntervalSelectionPresenter presenter;

    @Override
    public final void onCostLoaded(final CostResult costResult) {
        // Loading is cleared before mapping and saving, so the indicator is off even if a later
        // step throws.
        this.presenter.getViewState().showLoadingState(false);

        // costResult and its time interval list are used without a null check.
        List<DeliveryIntervalTime> intervals = this.presenter.timeIntervalToOrderTimeIntervalMapper.mapList(costResult.getTimeInterval());
        IntervalSelectionPresenter reoPresenter = this.presenter;
        for (DeliveryIntervalTime interval:intervals) {
            // intervalId is overwritten before saving, and the same objects are then shown, so the
            // repository copy and the displayed item carry the same id.
            interval.intervalId = interval.getDateAndValue();
            reoPresenter.orderRepository.saveInterval(interval);
        }

        // Shown only after every interval has been saved.
        this.presenter.getViewState().showIntervalList(intervals);
    }

    /**
     * Titled messages are dropped without reaching the view.
     */
    @Override
    public final void onMessage(final String title, final String message) {
    }

    public IntervalSelectionCallback(final IntervalSelectionPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onError(final Throwable throwable) {
        Intrinsics.checkNotNullParameter(throwable, "throwable");
        throwable.printStackTrace();
        // Clearing loading on error keeps the screen from staying in its loading state after a
        // failed request.
        this.presenter.getViewState().showLoadingState(false);
    }

    @Override
    public final void onFinished() {
    }

    @Override
    public final void onProfileUpdated(final UpdateProfileResult result) {
        // Callbacks this class has no use for are passed to the interface's default
        // implementations.
        ApiCallback.DefaultImpls.onProfileUpdated(this, result);
    }

    @Override
    public final void onOrderInfoLoaded(final OrderInfo info) {
        ApiCallback.DefaultImpls.onOrderInfoLoaded(this, info);
    }

    @Override
    public final void onStarted() {
    }

    @Override
    public final void onSubscribe(final io.reactivex.disposables.Disposable disposable) {
        // The disposable is null-checked but not kept.
        Intrinsics.checkNotNullParameter(disposable, "disposable");
    }

    @Override
    public final void onPageLoaded(final List<? extends Object> list, final BaseMeta meta) {
        // meta is not passed on; only the list reaches the default handler.
        ApiCallback.DefaultImpls.onPageLoaded(this, list);
    }

    @Override
    public final void onListLoaded(final List<? extends Object> list) {
        ApiCallback.DefaultImpls.onListLoaded(this, list);
    }

    @Override
    public final void onProviderNewsLoaded(final ProviderNewsResult result) {
        ApiCallback.DefaultImpls.onProviderNewsLoaded(this, result);
    }

    @Override
    public final void onListsLoaded(final List<? extends Object> list, final List<? extends Object> list2) {
        ApiCallback.DefaultImpls.onListsLoaded(this, list, list2);
    }

    @Override
    public final void onTripRejected(final RejectTripResult result) {
        ApiCallback.DefaultImpls.onTripRejected(this, result);
    }

    @Override
    public final void onClientProfileLoaded(final ClientProfile profile) {
        ApiCallback.DefaultImpls.onClientProfileLoaded(this, profile);
    }

    @Override
    public final void onTripClientLoaded(final TripClient client) {
        ApiCallback.DefaultImpls.onTripClientLoaded(this, client);
    }

    /**
     * Completion, error-message, loading and error-code callbacks are no-ops here.
     */
    @Override
    public final void onCompleted() {
    }

    @Override
    public final void onErrorMessage(final String message) {
    }

    @Override
    public final void onBoatLoaded(final BoatResult result) {
        ApiCallback.DefaultImpls.onBoatLoaded(this, result);
    }

    @Override
    public final void onProviderItemLoaded(final ProviderItemResult result) {
        ApiCallback.DefaultImpls.onProviderItemLoaded(this, result);
    }

    @Override
    public final void onTripInfoLoaded(final TripInfoResult result) {
        ApiCallback.DefaultImpls.onTripInfoLoaded(this, result);
    }

    @Override
    public final void onLoading(final boolean isLoading) {
    }

    @Override
    public final void onCostingOrderLoaded(final CostingOrderResult result) {
        ApiCallback.DefaultImpls.onCostingOrderLoaded(this, result);
    }

    @Override
    public final void onErrorCode(final int code) {
    }

    @Override
    public final void onOrderCreated(final CreateOrderResult result) {
        ApiCallback.DefaultImpls.onOrderCreated(this, result);
    }
}
