/*
 * Handles a pick from the address autocomplete dialog. A map-selection entry opens the map screen
 * for a result. Any other address is first created if it is new, then applied to the checkout as a
 * delivery address.
 */
package app.shop.checkout;

import android.content.Intent;

import com.calrinor.client.ui.map.MapActivity;
import com.calrinor.client.ui.shop.checkout.ShopCheckoutActivity;
import com.calrinor.client.ui.shop.checkout.ShopCheckoutPresenter;

import app.model.Address;

import kotlin.jvm.internal.Intrinsics;

import address.autocomplete.AutocompleteDialog;

public final class AddressPickListener implements AutocompleteDialog.AddressSelectionListener {
    public final ShopCheckoutActivity activity;

    public AddressPickListener(ShopCheckoutActivity shopCheckoutActivity) {
        this.activity = shopCheckoutActivity;
    }

    @Override
    public final void onAddressSelected(Address address, int i) {
        if (Intrinsics.areEqual(address.useType, "SELECT_ON_THE_MAP")) {
            ShopCheckoutActivity shopCheckoutActivity = this.activity;
            // Passes the order id, provider id and point index along with the map request. 2461 is
            // the request code the result comes back under.
            shopCheckoutActivity.startActivityForResult(new Intent(shopCheckoutActivity, MapActivity.class).putExtra("point_order_id", shopCheckoutActivity.getPresenter25().order.orderId).putExtra("selected_provider_id", shopCheckoutActivity.getPresenter25().getProviderId()).putExtra("point_num_key", i), 2461);
            return;
        }
        // Only addresses that are neither SAVED nor CURRENT are created as client addresses; those
        // two types are applied as they are.
        if (!Intrinsics.areEqual(address.useType, "SAVED") && !Intrinsics.areEqual(address.useType, "CURRENT")) {
            this.activity.getPresenter25().createClientAddress(address);
        }
        // Set before the id is resolved, because resolveAddressId receives getDeliveryType() and
        // so always sees delivery here.
        this.activity.getPresenter25().setDeliveryType("delivery");
        ShopCheckoutPresenter.applyAddress(this.activity.getPresenter25(), address, this.activity.getPresenter25().resolveAddressId(address, this.activity.getPresenter25().getDeliveryType()));
    }

    @Override
    public final void onDismissed() {
    }
}
