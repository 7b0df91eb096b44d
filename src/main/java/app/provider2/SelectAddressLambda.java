/*
 * Deferred action run when the user confirms a client address. If the address moves the location,
 * the presenter clears the cart for its tariff, marks an address as pending, reloads products for
 * the new point and hides the bottom container. Otherwise the address is selected directly with
 * the provider id resolved for the current delivery type. In both cases a client address request
 * is then created.
 */
package app.provider2;

import android.view.View;

import app.address.Point2;
import app.model.Address;
import com.calrinor.client.R;
import com.calrinor.client.ui.main.provider.MainProviderActivity;
import com.calrinor.client.ui.main.provider.MainProviderPresenter;
import eventloop.ViewExtKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import java.util.Objects;
import kotlin.Unit;

public final class SelectAddressLambda extends Lambda implements Function0 {
    public final MainProviderActivity activity;
    public final Address address;

    public Object invoke() {
        if (this.activity.getPresenter().isLocationChanged(this.address.toLatLng())) {
            MainProviderActivity mainProviderActivity = this.activity;
            Point2 address = this.address;
            MainProviderPresenter presenter2 = mainProviderActivity.getPresenter();
            Objects.requireNonNull(presenter2);
            Intrinsics.checkNotNullParameter(address, "address");
            // The pending mark is set before the reload, so it is already in place when products
            // come back.
            presenter2.addressPending = true;
            String str = presenter2.tariffId;
            // Without a tariff id there is no cart to clear, but the reload still runs.
            if (str != null) {
                presenter2.shopRepository.deleteCartListAsync(str);
            }
            // Products are reloaded for the new coordinates, with false passed to reloadProducts.
            presenter2.reloadProducts(address.toLatLng(), false);
            View findViewById = mainProviderActivity.findCachedViewById(R.id.bottom_container);
            Intrinsics.checkNotNullExpressionValue(findViewById, "bottom_container");
            // The bottom container stays hidden until other code shows it again.
            ViewExtKt.hide(findViewById);
        } else {
            MainProviderActivity mainProviderActivity2 = this.activity;
            Address address2 = this.address;
            mainProviderActivity2.getPresenter().selectAddress(address2, mainProviderActivity2.getPresenter().resolveAddressProviderId(address2, mainProviderActivity2.getPresenter().getOrder().deliveryType), false);
        }
        // Runs after either branch, so the request is created whether or not the location changed.
        this.activity.getPresenter().createClientAddressRequest(this.address);
        return Unit.INSTANCE;
    }

    public SelectAddressLambda(MainProviderActivity mainProviderActivity, Address address2) {
        super(0);
        this.activity = mainProviderActivity;
        this.address = address2;
    }
}
