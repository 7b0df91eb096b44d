/*
 * Built by AddressSelectListener and handed to the provider change confirmation dialog through
 * WarningDialogCallback, which calls invoke. A single invoke runs every step in a fixed order,
 * ending with the checkout activity finishing.
 */
package app.shop.checkout;

import android.content.Intent;

import com.calrinor.client.ui.main.provider.MainProviderActivity;
import com.calrinor.client.ui.main.taxi.MainTaxiActivity;
import com.calrinor.client.ui.shop.checkout.ShopCheckoutActivity;
import com.calrinor.client.ui.shop.checkout.ShopCheckoutPresenter;

import app.address.Point2;
import app.common.PrefsStore;
import app.model.Address;
import app.catalog.Provider;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import kotlin.Unit;

/**
 * Applies the chosen address, switches the order to that address's provider,
 * clears the cart and reopens the main screen.
 */
public final class OpenMainAction extends Lambda implements Function0 {

    public final ShopCheckoutActivity activity;

    public final Point2 address;

    public OpenMainAction(ShopCheckoutActivity shopCheckoutActivity, Point2 point2) {
        super(0);
        this.activity = shopCheckoutActivity;
        this.address = point2;
    }

    @Override
    public final Object invoke() {
        ShopCheckoutActivity shopCheckoutActivity = this.activity;
        // The cast to Address holds on the Address-only path that builds this action; any other
        // Point2 kind would throw here.
        ShopCheckoutPresenter.applyAddress(shopCheckoutActivity.getPresenter25(), (Address) this.address, shopCheckoutActivity.getPresenter25().resolveAddressId(this.address, this.activity.getPresenter25().getDeliveryType()));
        ShopCheckoutPresenter presenter = this.activity.getPresenter25();
        Point2 selectedAddress = (Address) this.address;
        // The provider is looked up by the presenter's provider id after the address has been
        // applied. When none is found, the order keeps its provider and is not saved.
        Provider provider = presenter.shopRepository.getProvider(presenter.getProviderId());
        if (provider != null) {
            presenter.order.setProviderId(provider.providerId);
            presenter.orderRepository.updateOrder(presenter.order);
        }
        this.activity.getPresenter25().clearCheckoutData();
        ShopCheckoutActivity shopCheckoutActivity2 = this.activity;
        PrefsStore prefs = shopCheckoutActivity2.getPrefs();
        // Opens MainProviderActivity only when PREF_FIRST_SCREEN equals shop; any other value
        // opens MainTaxiActivity. The extras turn the order status check off and the location
        // request on.
        Intent intent = (Intrinsics.areEqual(prefs.getString2("PREF_FIRST_SCREEN"), "shop") ? new Intent(shopCheckoutActivity2, MainProviderActivity.class) : new Intent(shopCheckoutActivity2, MainTaxiActivity.class)).addFlags(0)
                .putExtra("arg_checking_order_status_required", false).putExtra("arg_need_location_request", true);
        shopCheckoutActivity2.startActivity(intent);
        // Finishing right after starting the main screen removes the checkout from the back stack.
        this.activity.finish();
        return Unit.INSTANCE;
    }
}
