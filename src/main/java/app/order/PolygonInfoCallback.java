/*
 * Turns the result of a reverse lookup for one map point into the presenter's pending address,
 * then calls handleReverse on the presenter's view state. Both outcomes, a result list or an
 * error, end the same way: an Address with version 0 and a hash is stored before that call. When
 * no usable result arrives, the address falls back to the presenter's default title and the
 * point's raw coordinates. Each of the other callbacks either forwards to the interface's default
 * implementation or does nothing.
 */
package app.order;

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
import com.calrinor.client.ui.dialog.provider_addresses_polygon.ProviderPolygonInfoPresenter;
import com.google.android.gms.maps.model.LatLng;

import app.mapper2.AddressItemMapper;
import app.model.Address;
import app.response.ApiCallback;

import hashing.Hasher;

import kotlin.jvm.internal.Intrinsics;

import java.util.Iterator;
import java.util.List;

public final class PolygonInfoCallback implements ApiCallback {
    /**
     * Receives the built address and supplies the default titles, the profile's city id and the
     * address mapper.
     */
    public final ProviderPolygonInfoPresenter presenter;
    /**
     * The looked-up point; its coordinates fill the fallback address.
     */
    public final LatLng point;

    @Override // app.response.ApiCallback
    public void onBoatLoaded(BoatResult boatResult) {
        ApiCallback.ApiCallbackDefaults.onBoatLoaded(this, boatResult);
    }

    @Override // app.response.ApiCallback
    public void onCancelled() {
    }

    @Override // app.response.ApiCallback
    public void onClientProfileLoaded(ClientProfile clientProfile) {
        ApiCallback.ApiCallbackDefaults.onClientProfileLoaded(this, clientProfile);
    }

    @Override // app.response.ApiCallback
    public void onCodeReceived(int i) {
    }

    @Override // app.response.ApiCallback
    public void onCostLoaded(CostResult costResult) {
        ApiCallback.ApiCallbackDefaults.onCostLoaded(this, costResult);
    }

    @Override // app.response.ApiCallback
    public void onCostingOrderLoaded(CostingOrderResult costingOrderResult) {
        ApiCallback.ApiCallbackDefaults.onCostingOrderLoaded(this, costingOrderResult);
    }

    @Override // app.response.ApiCallback
    public void onEmpty() {
    }

    @Override // app.response.ApiCallback
    public void onErrorMessage(String str) {
    }

    @Override // app.response.ApiCallback
    public void onFinished() {
    }

    @Override // app.response.ApiCallback
    public void onFlagChanged(boolean z) {
    }

    @Override // app.response.ApiCallback
    public void onItemLoaded(ProviderItemResult providerItemResult) {
        ApiCallback.ApiCallbackDefaults.onItemLoaded(this, providerItemResult);
    }

    @Override // app.response.ApiCallback
    public void onListLoaded(List<? extends Object> list, BaseMeta baseMeta) {
        // The BaseMeta argument is dropped; only the list reaches the default handler.
        ApiCallback.ApiCallbackDefaults.onListLoaded(this, list);
    }

    @Override // app.response.ApiCallback
    public void onListsLoaded(List<? extends Object> newsList, List<? extends Object> itemsList) {
        ApiCallback.ApiCallbackDefaults.onListsLoaded(this, newsList, itemsList);
    }

    @Override // app.response.ApiCallback
    public void onMessage(String str, String str2) {
    }

    @Override // app.response.ApiCallback
    public void onNewsLoaded(ProviderNewsResult providerNewsResult) {
        ApiCallback.ApiCallbackDefaults.onNewsLoaded(this, providerNewsResult);
    }

    @Override // app.response.ApiCallback
    public void onOrderCreated(CreateOrderResult createOrderResult) {
        ApiCallback.ApiCallbackDefaults.onOrderCreated(this, createOrderResult);
    }

    @Override // app.response.ApiCallback
    public void onOrderInfo(OrderInfo orderInfo) {
        ApiCallback.ApiCallbackDefaults.onOrderInfo(this, orderInfo);
    }

    @Override // app.response.ApiCallback
    public void onProfileUpdated(UpdateProfileResult updateProfileResult) {
        ApiCallback.ApiCallbackDefaults.onProfileUpdated(this, updateProfileResult);
    }

    @Override // app.response.ApiCallback
    public void onStateChanged(io.reactivex.disposables.Disposable disposable) {
        // Only checks that the argument is non-null; the disposable is not kept.
        Intrinsics.checkNotNullParameter(disposable, "disposable");
    }

    @Override // app.response.ApiCallback
    public void onTripClientLoaded(TripClient tripClient) {
        ApiCallback.ApiCallbackDefaults.onTripClientLoaded(this, tripClient);
    }

    @Override // app.response.ApiCallback
    public void onTripInfoLoaded(TripInfoResult tripInfoResult) {
        ApiCallback.ApiCallbackDefaults.onTripInfoLoaded(this, tripInfoResult);
    }

    @Override // app.response.ApiCallback
    public void onTripRejected(RejectTripResult rejectTripResult) {
        ApiCallback.ApiCallbackDefaults.onTripRejected(this, rejectTripResult);
    }

    @Override // app.response.ApiCallback
    public void onError(Throwable throwable) {
        Intrinsics.checkNotNullParameter(throwable, "throwable");
        // The error is printed only. The user still gets an address built from the point.
        throwable.printStackTrace();
        Address currentAddress = new Address();
        // Street is empty and label and city both take the default title, so the fallback shows
        // that title where a street would be.
        currentAddress.street = "";
        currentAddress.setLabel(this.presenter.getDefaultAddressTitle());
        currentAddress.setCity(this.presenter.getDefaultAddressTitle());
        // Coordinates are stored as decimal strings, so a latitude of 55.75 becomes "55.75".
        currentAddress.lat = String.valueOf(this.point.latitude);
        currentAddress.lon = String.valueOf(this.point.longitude);
        // useType is set to "REVERSE" only on this error path; onItemsLoaded keeps whatever the
        // mapper or a new Address holds.
        currentAddress.useType = "REVERSE";
        currentAddress.version = 0;
        Hasher.Companion hasher = Hasher.Companion;
        // The builder reads version, street, house, housing, label and lat, and lon is passed
        // alongside, so every one of these fields must be set before this line. house and housing
        // keep the new Address's own values.
        currentAddress.hash = android.support.v4.media.a_2.k(new StringBuilder().append(currentAddress.version)
                .append(currentAddress.street).append(currentAddress.house).append(currentAddress.housing)
                .append(currentAddress.label).append(currentAddress.lat), currentAddress.lon, hasher);
        ProviderPolygonInfoPresenter current = this.presenter;
        // Same ending as onItemsLoaded: store the pending address, then call handleReverse.
        current.pendingAddress = currentAddress;
        current.getViewState().handleReverse();
    }

    @Override // app.response.ApiCallback
    public void onItemsLoaded(List<? extends Object> list) {
        Intrinsics.checkNotNullParameter(list, "list");
        Address currentAddress = new Address();
        // Starts true, so an empty list counts as all ReverseItems and reaches the isPrimary
        // branch below.
        boolean allReverseItems = true;
        List reverseItems = null;
        // the list is only used when every element is a ReverseItem
        if (!list.isEmpty()) {
            Iterator<? extends Object> it = list.iterator();
            while (true) {
                if (!it.hasNext()) {
                    break;
                } else if (!(it.next() instanceof ReverseItem)) {
                    // The first element that is not a ReverseItem ends the scan. The list is then
                    // ignored, and the blank Address goes through the checks below with its own
                    // defaults.
                    allReverseItems = false;
                    break;
                }
            }
        }
        if (allReverseItems) {
            reverseItems = list;
        }
        if (reverseItems != null) {
            ProviderPolygonInfoPresenter presenter = this.presenter;
            if (!list.isEmpty()) {
                // Only the first result is used: its address and the profile's city id go through
                // the presenter's mapper. With three results, the first one's address and type are
                // taken.
                ReverseItem reverseItem = (ReverseItem) reverseItems.get(0);
                AddressItemMapper.CityAddress cityAddress = new AddressItemMapper.CityAddress(presenter.getProfile().cityId, reverseItem.getAddress());
                AddressItemMapper addressItemMapper = presenter.addressItemToAddressMapper;
                currentAddress = addressItemMapper.map(cityAddress);
                // The result type is kept in notes, which the label check below compares with
                // "public_place".
                currentAddress.notes = ((ReverseItem) reverseItems.get(0)).getType();
            } else {
                // An empty result list marks the address primary, and that brings in the fallback
                // fields below.
                currentAddress.isPrimary = true;
            }
        }
        // Every address with isPrimary set gets the fallback, including a mapped one whose flag
        // comes back true. Its label, city, street and coordinates are then replaced.
        if (currentAddress.isPrimary) {
            currentAddress.setLabel(this.presenter.getDefaultAddressTitle());
            currentAddress.setCity(this.presenter.getDefaultAddressTitle());
            currentAddress.street = "";
            currentAddress.lat = String.valueOf(this.point.latitude);
            currentAddress.lon = String.valueOf(this.point.longitude);
        } else if (currentAddress.label.length() == 0 && !Intrinsics.areEqual(currentAddress.notes, "public_place")) {
            // Reached only for a non-primary address with an empty label whose notes are not
            // "public_place"; a public place keeps its empty label.
            currentAddress.label = this.presenter.loadDefaultTitle();
        }
        // Version is reset to 0 on every path, and the hash below is built from the final field
        // values.
        currentAddress.version = 0;
        Hasher.Companion hasher = Hasher.Companion;
        currentAddress.hash = android.support.v4.media.a_2.k(new StringBuilder().append(currentAddress.version)
                .append(currentAddress.street).append(currentAddress.house).append(currentAddress.housing)
                .append(currentAddress.label).append(currentAddress.lat), currentAddress.lon, hasher);
        ProviderPolygonInfoPresenter current = this.presenter;
        current.pendingAddress = currentAddress;
        current.getViewState().handleReverse();
    }

    public PolygonInfoCallback(ProviderPolygonInfoPresenter providerPolygonInfoPresenter, LatLng latLng) {
        this.presenter = providerPolygonInfoPresenter;
        this.point = latLng;
    }
}
