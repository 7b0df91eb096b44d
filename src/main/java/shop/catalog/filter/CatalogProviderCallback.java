/*
 * Handles the API reply for one catalog provider on behalf of a CatalogPresenter, and keeps the
 * provider and section ids the request was made with. Only onListLoaded does real work. It maps
 * the returned ProviderItem list to Provider objects and stores the first provider, with its
 * addresses and polygons, through the presenter's shop repository. It then asks the presenter to
 * load that provider, select the section and fetch its items. onError prints the stack trace, and
 * every other callback either does nothing or passes straight to the interface's DefaultImpls
 * helpers.
 */
package shop.catalog.filter;

import com.calrinor.client.data.network.response.CostingOrderResult;
import com.calrinor.client.data.network.response.base.BaseMeta;
import com.calrinor.client.data.network.response.boats.BoatResult;
import com.calrinor.client.data.network.response.order.ClientProfile;
import com.calrinor.client.data.network.response.order.CostResult;
import com.calrinor.client.data.network.response.order.CreateOrderResult;
import com.calrinor.client.data.network.response.order.OrderInfo;
import com.calrinor.client.data.network.response.profile.UpdateProfileResult;
import com.calrinor.client.data.network.response.shop.ProviderItem;
import com.calrinor.client.data.network.response.shop.ProviderItemResult;
import com.calrinor.client.data.network.response.shop.ProviderNewsResult;
import com.calrinor.client.data.network.response.trip.RejectTripResult;
import com.calrinor.client.data.network.response.trip.TripClient;
import com.calrinor.client.data.network.response.trip.TripInfoResult;
import com.calrinor.client.ui.shop.catalog.CatalogPresenter;

import app.response.ApiCallback;

import app.model2.ProviderAddressPolygon;
import app.model2.ProviderAddress;

import logging.Logger;

import app.mapper3.ProviderMapper;

import android.os.Bundle;

import app.catalog.Provider;

import java.util.List;
import java.util.Objects;

public final class CatalogProviderCallback implements ApiCallback {

    /**
     * Presenter whose mapper, repository and view state onListLoaded uses; the callback writes
     * through it and keeps no state of its own.
     */
    public final CatalogPresenter presenter;
    /**
     * Provider id of the request; when it is null, the toolbar title is taken from the loaded
     * provider's name instead.
     */
    public final String providerId;
    /**
     * Section id handed to the presenter for address selection, item loading and showProviderId
     * once the provider is stored.
     */
    public final String sectionId;

    public CatalogProviderCallback(CatalogPresenter presenter, String providerId, String sectionId) {
        this.presenter = presenter;
        this.providerId = providerId;
        this.sectionId = sectionId;
    }

    @Override
    public final void onMessage(String title, String message) {
    }

    @Override
    public final void onError(Throwable throwable) {
        // Errors are only printed, and no view state changes, so the screen keeps what it showed
        // before the call.
        throwable.printStackTrace();
    }

    @Override
    public final void onFinished() {
    }

    @Override
    public final void onCancelled() {
    }

    @Override
    public final void onProfileUpdated(UpdateProfileResult profile) {
        // Delegates to the interface's default handling, as do the other DefaultImpls calls below;
        // this class adds nothing of its own for these results.
        ApiCallback.DefaultImpls.onProfileUpdated(this, profile);
    }

    @Override
    public final void onOrderInfo(OrderInfo info) {
        ApiCallback.DefaultImpls.onOrderInfo(this, info);
    }

    @Override
    public final void onStateChanged(io.reactivex.disposables.Disposable disposable) {
    }

    @Override
    public final void onItemsLoaded(List<? extends Object> items) {
        ApiCallback.DefaultImpls.onItemsLoaded(this, items);
    }

    @Override
    public final void onNewsLoaded(ProviderNewsResult news) {
        ApiCallback.DefaultImpls.onNewsLoaded(this, news);
    }

    /**
     * Runs when the provider list arrives; meta is not read.
     */
    @Override
    public final void onListLoaded(List<? extends Object> list, BaseMeta meta) {
        ProviderMapper providerMapper = presenter.providerItemToProviderMapper;

        // The list is only mapped when every element is a ProviderItem
        boolean allProviderItems = true;
        // Scans every element; an empty list passes the check, so the mapper then receives an
        // empty list.
        for (Object item : list) {
            if (!(item instanceof ProviderItem)) {
                allProviderItems = false;
                break;
            }
        }
        List<? extends Object> specialProviderItems = allProviderItems ? list : null;

        // If any element is not a ProviderItem, the list is null here and this throws
        // NullPointerException, so nothing below runs for mixed lists.
        Objects.requireNonNull(specialProviderItems);

        // The raw cast lets the checked list reach the mapper; a new empty Bundle is passed on
        // each call.
        List<?> specialProviders = providerMapper.mapList((List) specialProviderItems, new Bundle());
        if (!specialProviders.isEmpty()) {
            // Only the first mapped provider is used; any further ones are ignored.
            Provider specialProvider = (Provider) specialProviders.get(0);
            if (providerId == null) {
                presenter.getViewState().setToolbarText(specialProvider.name);
            }

            // Addresses and their polygons are written before the provider itself, so the
            // repository already holds them when upsertProvider runs.
            for (ProviderAddress providerAddress : specialProvider.sections) {
                presenter.shopRepository.upsertAddress(providerAddress);
                for (ProviderAddressPolygon polygon : providerAddress.getPolygons()) {
                    presenter.shopRepository.upsertPolygon(polygon);
                }
            }

            presenter.shopRepository.upsertProvider(specialProvider);

            // These four calls run in this order after storage. The presenter loads a provider
            // that is already stored, then selects the section before requesting its items;
            // showProviderId receives the section id.
            presenter.loadShopProvider(specialProvider);
            presenter.selectProviderAddress(sectionId);
            presenter.getProvidersItems(sectionId, providerId);
            presenter.getViewState().showProviderId(sectionId);
        } else {
            // An empty mapping only logs; no presenter or view call is made.
            Logger.error("Provider list is empty!");
        }
    }

    @Override
    public final void onListsLoaded(List<? extends Object> list1, List<? extends Object> list2) {
        ApiCallback.DefaultImpls.onListsLoaded(this, list1, list2);
    }

    @Override
    public final void onTripRejected(RejectTripResult result) {
        ApiCallback.DefaultImpls.onTripRejected(this, result);
    }

    @Override
    public final void onClientProfileLoaded(ClientProfile profile) {
        ApiCallback.DefaultImpls.onClientProfileLoaded(this, profile);
    }

    @Override
    public final void onTripClientLoaded(TripClient client) {
        ApiCallback.DefaultImpls.onTripClientLoaded(this, client);
    }

    @Override
    public final void onCodeReceived(int code) {
    }

    @Override
    public final void onEmpty() {
    }

    @Override
    public final void onErrorMessage(String message) {
    }

    @Override
    public final void onCostLoaded(CostResult result) {
        ApiCallback.DefaultImpls.onCostLoaded(this, result);
    }

    @Override
    public final void onBoatLoaded(BoatResult result) {
        ApiCallback.DefaultImpls.onBoatLoaded(this, result);
    }

    @Override
    public final void onOrderCreated(CreateOrderResult result) {
        ApiCallback.DefaultImpls.onOrderCreated(this, result);
    }

    @Override
    public final void onItemLoaded(ProviderItemResult result) {
        ApiCallback.DefaultImpls.onItemLoaded(this, result);
    }

    @Override
    public final void onTripInfoLoaded(TripInfoResult result) {
        ApiCallback.DefaultImpls.onTripInfoLoaded(this, result);
    }

    @Override
    public final void onFlagChanged(boolean isFavorite) {
    }

    @Override
    public final void onCostingOrderLoaded(CostingOrderResult result) {
        ApiCallback.DefaultImpls.onCostingOrderLoaded(this, result);
    }
}
