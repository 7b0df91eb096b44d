/*
 * Turns API callbacks for the own-trips screen into screen states on the presenter's view. A
 * subscription start shows loading, and an error shows a message built from the throwable. A
 * loaded item list is mapped to Trip with the presenter's tripMapper and split by statusId into
 * the presenter's trips and filteredTrips before the list is shown. The remaining callbacks either
 * forward to ApiCallback.DefaultImpls with this instance or do nothing.
 */
package app.trips.view;

import android.content.Context;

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
import com.calrinor.client.data.network.response.trip.TripInfoItem;
import com.calrinor.client.data.network.response.trip.TripInfoResult;
import com.calrinor.client.ui.trips.own_trips.OwnTripListPresenter;

import kotlin.jvm.internal.Intrinsics;

import app.common.Mapper;
import errors.ErrorMessageUtils;
import app.mapper4.TripInfoItemMapper;
import app.model.trip.Trip;
import app.response.ApiCallback;
import errors.ErrorUtils;
import ui.state2.ScreenState;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

public final class OwnTripListCallback implements ApiCallback {
    /**
     * Used only to resolve strings for the warning and error states.
     */
    public final Context context;

    /**
     * Supplies the trip mapper and the view state, and receives the split lists.
     */
    public final OwnTripListPresenter presenter;

    @Override
    public final void onCostLoaded(CostResult result) {
        ApiCallback.DefaultImpls.onCostLoaded(this, result);
    }

    @Override
    public final void onCostingOrderLoaded(CostingOrderResult result) {
        ApiCallback.DefaultImpls.onCostingOrderLoaded(this, result);
    }

    @Override
    public final void onCodeReceived(int i) {
    }

    @Override
    public final void onProfileUpdated(UpdateProfileResult result) {
        ApiCallback.DefaultImpls.onProfileUpdated(this, result);
    }

    @Override
    public final void onBoatLoaded(BoatResult result) {
        ApiCallback.DefaultImpls.onBoatLoaded(this, result);
    }

    /**
     * Like the other empty overrides here, cancellation leaves the screen state unchanged.
     */
    @Override
    public final void onCancelled() {}

    @Override
    public final void onClientProfileLoaded(ClientProfile clientProfile) {
        ApiCallback.DefaultImpls.onClientProfileLoaded(this, clientProfile);
    }

    @Override
    public final void onEmpty() {}

    @Override
    public final void onErrorMessage(String str) {}

    @Override
    public final void onFinished() {}

    @Override
    public final void onFlagChanged(boolean z) {}

    @Override
    public final void onItemLoaded(ProviderItemResult result) {
        ApiCallback.DefaultImpls.onItemLoaded(this, result);
    }

    @Override
    public final void onItemsLoaded(List<? extends Object> list) {
        Intrinsics.checkNotNullParameter(list, "list");
        TripInfoItemMapper i = this.presenter.tripMapper;
        // An empty list passes this check, maps to no trips, and ends in the empty-list warning.
        Boolean valueOf = list.isEmpty();
        int i2 = 1;
        if (!valueOf.booleanValue()) {
            Iterator<? extends Object> it = list.iterator();
            while (true) {
                if (!it.hasNext()) {
                    break;
                } else if (!(it.next() instanceof TripInfoItem)) {
                    // A single element that is not a TripInfoItem clears the flag and stops the
                    // scan.
                    i2 = 0;
                    break;
                }
            }
        }
        if (i2 == 0) {
            // A mixed list becomes null here, so checkNotNull below throws instead of mapping it.
            list = null;
        }
        Intrinsics.checkNotNull(list);
        // The loop below casts this result to ArrayList, so mapList must return one.
        List<Trip> mapList = Mapper.MapperDefaults.mapList(i, list);
        List<Trip> current = new ArrayList<>();
        List<Trip> filtered = new ArrayList<>();
        for (Trip trip : (ArrayList<Trip>) mapList) {
            // statusId 1 or 36 goes to current, 37 or 120 goes to filtered, and any other id is
            // dropped. For example, ids 1, 37 and 5 give one trip in each list.
            if (Intrinsics.areEqual(trip.statusId, "1") || Intrinsics.areEqual(trip.statusId, "36")) {
                current.add(trip);
            } else if (Intrinsics.areEqual(trip.statusId, "37") || Intrinsics.areEqual(trip.statusId, "120")) {
                filtered.add(trip);
            }
        }
        // The warning is shown only when both lists are empty, and in that case the presenter's
        // previous lists stay as they were.
        if (current.isEmpty() && filtered.isEmpty()) {
            TripListView viewState = this.presenter.getViewState();
            String string = this.context.getString(R.string.empty_list);
            Intrinsics.checkNotNullExpressionValue(string, "context.getString(R.string.empty_list)");
            viewState.showScreenState(new ScreenState.Warning(string));
            return;
        }
        OwnTripListPresenter presenter = this.presenter;
        Objects.requireNonNull(presenter);
        // Both lists are stored before the view is told to show the list, so they are already in
        // place when it does.
        presenter.trips = current;
        OwnTripListPresenter presenter2 = this.presenter;
        Objects.requireNonNull(presenter2);
        presenter2.filteredTrips = filtered;
        this.presenter.getViewState().showTripList();
        // Success follows showTripList and replaces the loading state set in onStateChanged.
        this.presenter.getViewState().showScreenState(new ScreenState.Success());
    }

    @Override
    public final void onListLoaded(List<? extends Object> list, BaseMeta baseMeta) {
        // The meta argument is not passed on to the default handler.
        ApiCallback.DefaultImpls.onListLoaded(this, list);
    }

    @Override
    public final void onListsLoaded(List<? extends Object> list, List<? extends Object> list2) {
        ApiCallback.DefaultImpls.onListsLoaded(this, list, list2);
    }

    @Override
    public final void onMessage(String str, String str2) {
    }

    @Override
    public final void onNewsLoaded(ProviderNewsResult providerNewsResult) {
        ApiCallback.DefaultImpls.onNewsLoaded(this, providerNewsResult);
    }

    @Override
    public final void onOrderCreated(CreateOrderResult createOrderResult) {
        ApiCallback.DefaultImpls.onOrderCreated(this, createOrderResult);
    }

    @Override
    public final void onOrderInfo(OrderInfo orderInfo) {
        ApiCallback.DefaultImpls.onOrderInfo(this, orderInfo);
    }

    @Override
    public final void onTripClientLoaded(TripClient tripClient) {
        ApiCallback.DefaultImpls.onTripClientLoaded(this, tripClient);
    }

    @Override
    public final void onTripInfoLoaded(TripInfoResult result) {
        ApiCallback.DefaultImpls.onTripInfoLoaded(this, result);
    }

    @Override
    public final void onTripRejected(RejectTripResult rejectTripResult) {
        ApiCallback.DefaultImpls.onTripRejected(this, rejectTripResult);
    }

    public OwnTripListCallback(OwnTripListPresenter ownTripListPresenter, Context context) {
        this.presenter = ownTripListPresenter;
        this.context = context;
    }

    @Override
    public final void onError(Throwable th) {
        Intrinsics.checkNotNullParameter(th, "throwable");
        // The message is resolved with the context and placed into an Error state.
        th.printStackTrace();
        TripListView viewState = this.presenter.getViewState();
        String apply = ErrorMessageUtils.getErrorMessage(ErrorUtils.INSTANCE, th, this.context, "context.getString(ErrorU\u2026orDescription(throwable))");
        viewState.showScreenState(new ScreenState.Error(apply, null, null, 6, null));
    }

    @Override
    public final void onStateChanged(io.reactivex.disposables.Disposable disposable) {
        Intrinsics.checkNotNullParameter(disposable, "disposable");
        // Only the loading state is shown; the disposable is not kept.
        this.presenter.getViewState().showScreenState(ScreenState.Loading.INSTANCE);
    }
}
