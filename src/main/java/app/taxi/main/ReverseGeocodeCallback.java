/*
 * An ApiCallback that turns a reverse-geocoding lookup for one LatLng into the first entry of a
 * MainPresenter's address list. Both a result and a failure build an Address from the lookup
 * location, but only when the presenter's addressList holds zero or one entries. The new address
 * replaces index 0, or is added to an empty list, in a mutable copy. That copy is stored back on
 * the presenter and passed to updateAddresses(addresses, true), and then showConfirmDialog(false)
 * is called. Callbacks unrelated to this lookup forward to ApiCallback.DefaultImpls or have empty
 * bodies.
 */
package app.taxi.main;

import com.calrinor.client.R;
import com.calrinor.client.data.network.response.CostingOrderResult;
import com.calrinor.client.data.network.response.base.BaseMeta;
import com.calrinor.client.data.network.response.boats.BoatResult;
import com.calrinor.client.data.network.response.geo.ReverseItem;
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
import com.calrinor.client.ui.main.taxi.fragments.MainPresenter;
import com.google.android.gms.maps.model.LatLng;

import app.media2.HashUtils;
import app.mapper2.AddressItemMapper;
import app.model.Address;
import app.model.Profile;
import app.response.ApiCallback;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class ReverseGeocodeCallback implements ApiCallback {
    public final MainPresenter presenter;
    public final LatLng location;
    /**
     * Read only for its cityId, which is paired with the first reverse result before mapping.
     */
    public final Profile addressInteractor;

    public ReverseGeocodeCallback(MainPresenter presenter, LatLng location, Profile addressInteractor) {
        this.presenter = presenter;
        this.location = location;
        this.addressInteractor = addressInteractor;
    }

    /**
     * Every callback that is not a reverse-geocoding result or an error either goes to
     * ApiCallback.DefaultImpls or does nothing.
     */
    public void onProfileUpdated(UpdateProfileResult profileResult) {
        ApiCallback.DefaultImpls.onProfileUpdated(this, profileResult);
    }

    public void onMessage(String title, String text) {
    }

    public void onOrderInfo(OrderInfo orderInfo) {
        ApiCallback.DefaultImpls.onOrderInfo(this, orderInfo);
    }

    public void onErrorMessage(String message) {
    }

    /**
     * On failure the point is still offered as an address: its label and street are the localised
     * address_by_gps text, its city is empty, and its coordinates come from location.
     */
    public void onError(Throwable throwable) {
        Intrinsics.checkNotNullParameter(throwable, "throwable");
        throwable.printStackTrace();
        // The size gate leaves an address list that already has two or more entries untouched. For
        // example, with size 2 nothing is built or shown.
        if (this.presenter.addressList.size() <= 1) {
            Address address = new Address();
            address.createdAt = this.presenter.getOrder().createdAt;
            String gpsLabel = this.presenter.context.getString(R.string.address_by_gps);
            Intrinsics.checkNotNullExpressionValue(gpsLabel, "context.getString(R.string.address_by_gps)");
            address.label = gpsLabel;
            address.street = gpsLabel;
            address.lat = String.valueOf(this.location.latitude);
            address.lon = String.valueOf(this.location.longitude);
            address.city = "";
            address.useType = "REVERSE";
            HashUtils.Companion hashCompanion = HashUtils.Companion;
            // The hash input is region, city, street, house, label and latitude, appended in that
            // order, with lon and the HashUtils companion passed alongside to k. It is computed
            // after every field it reads has been set.
            address.hash = android.support.v4.media.a_2.k(new StringBuilder().append(address.region).append(address.city)
                    .append(address.street).append(address.house).append(address.label).append(address.lat),
                    address.lon, hashCompanion);
            // The presenter's own list is not changed in place; the copy replaces it when it is
            // assigned below.
            List addresses = CollectionsKt.toMutableList(this.presenter.addressList);
            // An empty list grows to one entry. A list of one has its only entry replaced, so
            // either way the result holds exactly one address.
            if (this.presenter.addressList.isEmpty()) {
                addresses.add(address);
            } else {
                addresses.set(0, address);
            }

            this.presenter.addressList = addresses;
            this.presenter.updateAddresses(addresses, true);
            this.presenter.getViewState().showConfirmDialog(false);
        }

    }

    public void onTripRejected(RejectTripResult tripResult) {
        ApiCallback.DefaultImpls.onTripRejected(this, tripResult);
    }

    public void onNewsLoaded(ProviderNewsResult newsResult) {
        ApiCallback.DefaultImpls.onNewsLoaded(this, newsResult);
    }

    public void onClientProfileLoaded(ClientProfile profile) {
        ApiCallback.DefaultImpls.onClientProfileLoaded(this, profile);
    }

    public void onCostingOrderLoaded(CostingOrderResult order) {
        ApiCallback.DefaultImpls.onCostingOrderLoaded(this, order);
    }

    public void onFinished() {
    }

    public void onEmpty() {
    }

    public void onCodeReceived(int code) {
    }

    /**
     * Only the first item is used, and it is cast to ReverseItem. With an empty list no mapping
     * happens, and the fresh address is marked isPrimary, which later gives it the GPS text.
     */
    public void onItemsLoaded(List<?> list) {
        Intrinsics.checkNotNullParameter(list, "list");
        Address address = new Address();
        address.createdAt = this.presenter.getOrder().createdAt;
        AddressItemMapper.CityAddress cityAddress;
        if (!list.isEmpty()) {
            ReverseItem reverseItem = (ReverseItem) list.get(0);
            cityAddress = new AddressItemMapper.CityAddress(this.addressInteractor.cityId, reverseItem.getAddress());
            address = this.presenter.addressItemToAddressMapper.map(cityAddress);
        } else {
            address.isPrimary = true;
        }
        // A result with a blank label is shown as the GPS text rather than as an empty label.
        if (address.label.length() == 0) {
            String gpsLabel = this.presenter.context.getString(R.string.address_by_gps);
            Intrinsics.checkNotNullExpressionValue(gpsLabel, "context.getString(R.string.address_by_gps)");
            address.label = gpsLabel;
        }
        address.useType = "REVERSE";
        // This is the same size gate as in onError. When the list is longer, the address built
        // above is discarded.
        if (this.presenter.addressList.size() <= 1) {
            // A primary address, which includes the empty-result case, shows the GPS text as both
            // label and street, with the city cleared.
            if (address.isPrimary) {
                address.city = "";
                String gpsLabel = this.presenter.context.getString(R.string.address_by_gps);
                Intrinsics.checkNotNullExpressionValue(gpsLabel, "context.getString(R.string.address_by_gps)");
                address.label = gpsLabel;
                address.street = gpsLabel;
            }

            // The coordinates always come from the requested location and override whatever the
            // mapper produced, so the stored point is the one that was looked up.
            address.lat = String.valueOf(this.location.latitude);
            address.lon = String.valueOf(this.location.longitude);
            HashUtils.Companion hashCompanion = HashUtils.Companion;
            address.hash = android.support.v4.media.a_2.k(new StringBuilder().append(address.region).append(address.city)
                    .append(address.street).append(address.house).append(address.label).append(address.lat),
                    address.lon, hashCompanion);
            List addresses = CollectionsKt.toMutableList(this.presenter.addressList);
            if (this.presenter.addressList.isEmpty()) {
                addresses.add(address);
            } else {
                addresses.set(0, address);
            }

            this.presenter.addressList = addresses;
            this.presenter.updateAddresses(addresses, true);
            this.presenter.getViewState().showConfirmDialog(false);
        }

    }

    public void onCostLoaded(CostResult costResult) {
        ApiCallback.DefaultImpls.onCostLoaded(this, costResult);
    }

    public void onBoatLoaded(BoatResult result) {
        ApiCallback.DefaultImpls.onBoatLoaded(this, result);
    }

    public void onItemLoaded(ProviderItemResult itemResult) {
        ApiCallback.DefaultImpls.onItemLoaded(this, itemResult);
    }

    public void onListsLoaded(List<?> list, List<?> list1) {
        ApiCallback.DefaultImpls.onListsLoaded(this, list, list1);
    }

    public void onFlagChanged(boolean b) {
    }

    public void onCancelled() {
    }

    public void onOrderCreated(CreateOrderResult orderResult) {
        ApiCallback.DefaultImpls.onOrderCreated(this, orderResult);
    }

    public void onStateChanged(io.reactivex.disposables.Disposable disposable) {
        // The disposable is only null-checked; nothing is kept or disposed.
        Intrinsics.checkNotNullParameter(disposable, "disposable");
    }

    public void onTripClientLoaded(TripClient client) {
        ApiCallback.DefaultImpls.onTripClientLoaded(this, client);
    }

    public void onTripInfoLoaded(TripInfoResult tripInfo) {
        ApiCallback.DefaultImpls.onTripInfoLoaded(this, tripInfo);
    }

    public void onListLoaded(List<?> list, BaseMeta meta) {
        // The meta argument is dropped, and only the list is forwarded to the default.
        ApiCallback.DefaultImpls.onListLoaded(this, list);
    }
}
