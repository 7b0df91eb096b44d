/*
 * Applies loaded order details to the detail order presenter and its view. onOrderInfo replaces
 * the presenter's order and car with mapped values and picks, by order status, which extras to
 * show: tracking, the report button, the rating and tips. It then maps each address with a city
 * id, hands the mapped addresses to handleOrderCoroutine together with the presenter scope and the
 * IO dispatcher, and writes the order back through the repository. It ends by setting the reject
 * button, showing the order and showing Success. onSubscribe shows Loading before the reply
 * arrives, and the other callbacks either do nothing or delegate to ApiCallback defaults.
 */
package app.order2;

import com.calrinor.client.data.network.response.CostingOrderResult;
import com.calrinor.client.data.network.response.base.BaseMeta;
import com.calrinor.client.data.network.response.boats.BoatResult;
import com.calrinor.client.data.network.response.order.AddressItem;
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
import com.calrinor.client.ui.tracking.detail_order.DetailOrderPresenter;

import app.mapper2.AddressItemMapper;
import app.model.Address;
import app.model.Order;
import app.order3.PriceUnit;
import app.response.ApiCallback;
import ui.state2.ScreenState;
import errors.ErrorMessageUtils;

import eventloop.g0_2;

import io.reactivex.disposables.Disposable;

import kotlin.jvm.internal.Intrinsics;

import moxy.PresenterScopeKt;

import kotlin.collections.CollectionsKt;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public final class DetailOrderInfoCallback implements ApiCallback {
    /**
     * Holds the shared state read and written here: order, car, hasTips, displayTips, tipsValues,
     * isDetailLoaded, the mappers and the order repository.
     */
    public final DetailOrderPresenter presenter;

    public DetailOrderInfoCallback(DetailOrderPresenter detailOrderPresenter) {
        this.presenter = detailOrderPresenter;
    }

    @Override
    public final void onOrderInfo(OrderInfo orderInfo) {
        DetailOrderPresenter detailOrderPresenter = this.presenter;
        Objects.requireNonNull(detailOrderPresenter);
        // The order is replaced first, so the status read next and every later getOrder() call in
        // this method see the freshly mapped order.
        detailOrderPresenter.order = detailOrderPresenter.orderInfoMapper.map(orderInfo);
        String str = detailOrderPresenter.getOrder().status;
        detailOrderPresenter.car = orderInfo.getCarData();
        // Tracking starts only while hasTips is true and the status is not rejected, completed or
        // pre_order. Example: car_assigned with hasTips true calls startTracking(orderId,
        // orderNumber, "TAXI").
        if (!Intrinsics.areEqual(str, "rejected") && !Intrinsics.areEqual(str, "completed") && !Intrinsics.areEqual(str, "pre_order") && detailOrderPresenter.hasTips) {
            ((OrderView) detailOrderPresenter.getViewState()).startTracking(detailOrderPresenter.getOrder().orderId, detailOrderPresenter.getOrder().orderNumber, "TAXI");
        }
        // The report button is offered only for completed orders whose type is not SHOP and only
        // when the response carries a non-null link.
        if (Intrinsics.areEqual(str, "completed") && !Intrinsics.areEqual(detailOrderPresenter.getOrder().orderType, "SHOP")) {
            String orderReportLink = orderInfo.getOrderReportLink();
            if (orderReportLink != null) {
                ((OrderView) detailOrderPresenter.getViewState()).showReportButton(orderReportLink);
            }
        }
        // The rating is shown for finished orders, whether completed or rejected.
        if (Intrinsics.areEqual(str, "completed") || Intrinsics.areEqual(str, "rejected")) {
            ((OrderView) detailOrderPresenter.getViewState()).showRating(orderInfo.getRating());
        }
        // Tips are offered only when all six conditions hold: hasTips is false, displayTips is
        // true, the detail is loaded, payment is CARD, the status is completed and car data is
        // present. Because tracking needs hasTips to be true, one call never both starts tracking
        // and shows tips.
        if (!detailOrderPresenter.hasTips && (Boolean) detailOrderPresenter.displayTips.getValue() && detailOrderPresenter.isDetailLoaded && Intrinsics.areEqual(detailOrderPresenter.getOrder().paymentType, "CARD") && Intrinsics.areEqual(str, "completed") && orderInfo.getCarData() != null) {
            // The stored tipsValues string is mapped into pairs of price unit and amount.
            ArrayList<androidx.core.util.Pair<PriceUnit, Float>> tips = detailOrderPresenter.tipsValuesMapper.map((String) detailOrderPresenter.tipsValues.getValue());
            OrderView viewState = (OrderView) detailOrderPresenter.getViewState();
            String str3 = detailOrderPresenter.getOrder().summaryCost;
            // A null summaryCost is passed to the view as "0".
            viewState.showTips(tips, str3 == null ? "0" : str3);
        }
        Iterable addressItems = orderInfo.getAddress();
        // The list is sized from the address collection, or to 10 when that count is not known.
        ArrayList<AddressItemMapper.CityAddress> arrayList = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(addressItems, 10));
        for (AddressItem addressItem : (Iterable<AddressItem>) addressItems) {
            // Each address is tagged with the order's fleetId, or with the profile's cityId when
            // fleetId is null. The order does not change inside the loop, so every address gets
            // the same id.
            String str4 = detailOrderPresenter.getOrder().fleetId;
            if (str4 == null) {
                str4 = detailOrderPresenter.getProfile().cityId;
            }
            arrayList.add(new AddressItemMapper.CityAddress(str4, addressItem));
        }
        List<Address> mapAddresses = detailOrderPresenter.addressItemMapper.mapAddresses(arrayList);
        g0_2.h0(PresenterScopeKt.getPresenterScope(detailOrderPresenter), detailOrderPresenter.ioDispatcher, 0, (kotlin.jvm.functions.Function2) (scope, continuation) -> HandleOrderCoroutineKt.handleOrderCoroutine(detailOrderPresenter, mapAddresses, (kotlin.coroutines.Continuation) continuation), 2);
        Order order = detailOrderPresenter.order = detailOrderPresenter.getOrder();
        // The mapped order is persisted so that the stored copy matches what the view is about to
        // show.
        detailOrderPresenter.orderRepository.updateOrder(order);
        boolean rejectable = false;
        // The reject button is enabled only for the statuses new, pre_order and car_assigned; for
        // every other status it stays false.
        if (!Intrinsics.areEqual(str, "new") && !Intrinsics.areEqual(str, "pre_order") && !Intrinsics.areEqual(str, "car_assigned")) {
            Intrinsics.areEqual(str, "car_at_place");
        } else {
            rejectable = true;
        }
        ((OrderView) detailOrderPresenter.getViewState()).showRejectButton(rejectable);
        ((OrderView) detailOrderPresenter.getViewState()).showOrder(detailOrderPresenter.getOrder(), orderInfo.getCarData(), orderInfo.getCurrentOrderFine());
        ((OrderView) detailOrderPresenter.getViewState()).showScreenState(new ScreenState.Success());
    }

    /**
     * Message, completion, empty, success, text, checked and result-code notifications are
     * ignored; only onOrderInfo and onError update the screen.
     */
    @Override
    public final void onMessage(String str, String str2) {
    }

    /**
     * Errors are printed and shown as a warning, which also ends a Loading state from onSubscribe.
     */
    @Override
    public final void onError(Throwable th) {
        Intrinsics.checkNotNullParameter(th, "throwable");
        th.printStackTrace();
        String d = ErrorMessageUtils.getErrorMessage(g0_2.e0, th, this.presenter.context, "context.getString(ErrorU…orDescription(throwable))");
        ((OrderView) this.presenter.getViewState()).showScreenState(new ScreenState.Warning(d));
    }

    @Override
    public final void onComplete() {
    }

    /**
     * Payloads this callback does not use pass through to ApiCallback.DefaultImpls.
     */
    @Override
    public final void onProfileUpdated(UpdateProfileResult updateProfileResult) {
        ApiCallback.DefaultImpls.onProfileUpdated(this, updateProfileResult);
    }

    @Override
    public final void onEmpty() {
    }

    @Override
    public final void onSubscribe(Disposable disposable) {
        Intrinsics.checkNotNullParameter(disposable, "disposable");
        ((OrderView) this.presenter.getViewState()).showScreenState(ScreenState.Loading.INSTANCE);
    }

    @Override
    public final void onPage(List<? extends Object> list, BaseMeta baseMeta) {
        ApiCallback.DefaultImpls.onPage(this, list);
    }

    @Override
    public final void onList(List<? extends Object> list) {
        ApiCallback.DefaultImpls.onList(this, list);
    }

    @Override
    public final void onProviderNews(ProviderNewsResult providerNewsResult) {
        ApiCallback.DefaultImpls.onProviderNews(this, providerNewsResult);
    }

    @Override
    public final void onLists(List<? extends Object> list, List<? extends Object> list2) {
        ApiCallback.DefaultImpls.onLists(this, list, list2);
    }

    @Override
    public final void onTripRejected(RejectTripResult rejectTripResult) {
        ApiCallback.DefaultImpls.onTripRejected(this, rejectTripResult);
    }

    @Override
    public final void onClientProfile(ClientProfile clientProfile) {
        ApiCallback.DefaultImpls.onClientProfile(this, clientProfile);
    }

    @Override
    public final void onTripClient(TripClient tripClient) {
        ApiCallback.DefaultImpls.onTripClient(this, tripClient);
    }

    @Override
    public final void onSuccess() {
    }

    @Override
    public final void onText(String str) {
    }

    @Override
    public final void onCost(CostResult costResult) {
        ApiCallback.DefaultImpls.onCost(this, costResult);
    }

    @Override
    public final void onBoats(BoatResult boatResult) {
        ApiCallback.DefaultImpls.onBoats(this, boatResult);
    }

    @Override
    public final void onProviderItem(ProviderItemResult providerItemResult) {
        ApiCallback.DefaultImpls.onProviderItem(this, providerItemResult);
    }

    @Override
    public final void onTripInfo(TripInfoResult tripInfoResult) {
        ApiCallback.DefaultImpls.onTripInfo(this, tripInfoResult);
    }

    @Override
    public final void onChecked(boolean checked) {
    }

    @Override
    public final void onCostingOrder(CostingOrderResult costingOrderResult) {
        ApiCallback.DefaultImpls.onCostingOrder(this, costingOrderResult);
    }

    @Override
    public final void onResultCode(int code) {
    }

    @Override
    public final void onOrderCreated(CreateOrderResult createOrderResult) {
        ApiCallback.DefaultImpls.onOrderCreated(this, createOrderResult);
    }
}
