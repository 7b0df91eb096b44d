/*
 * Switches checkout between delivery, pickup and inside when one of the type buttons is clicked,
 * then asks the presenter to refresh the checkout.
 */
package app.shop.checkout;

import android.view.View;

import com.calrinor.client.ui.shop.checkout.ShopCheckoutActivity;

import kotlin.jvm.internal.Intrinsics;

import app.order4.DeliveryType;

public final class DeliveryTypeClickListener implements View.OnClickListener {
    public final int which;

    public final ShopCheckoutActivity activity;

    public DeliveryTypeClickListener(ShopCheckoutActivity shopCheckoutActivity, int i) {
        this.which = i;
        this.activity = shopCheckoutActivity;
    }

    @Override
    public final void onClick(View view) {
        // 0 maps to delivery, 1 to pickup, and any other index to inside. Each branch first
        // compares the presenter's current type string, so clicking the type already chosen
        // neither reselects nor refreshes. For example, index 1 while the type is pickup returns
        // at once.
        switch (this.which) {
            case 0:
                ShopCheckoutActivity shopCheckoutActivity = this.activity;
                if (!Intrinsics.areEqual(shopCheckoutActivity.getPresenter25().getDeliveryType(), "delivery")) {
                    shopCheckoutActivity.selectDeliveryType(DeliveryType.DELIVERY);
                    shopCheckoutActivity.getPresenter25().refreshCheckout();
                    return;
                }
                return;
            case 1:
                ShopCheckoutActivity shopCheckoutActivity2 = this.activity;
                if (!Intrinsics.areEqual(shopCheckoutActivity2.getPresenter25().getDeliveryType(), "pickup")) {
                    shopCheckoutActivity2.selectDeliveryType(DeliveryType.PICKUP);
                    shopCheckoutActivity2.getPresenter25().refreshCheckout();
                    return;
                }
                return;
            default:
                ShopCheckoutActivity shopCheckoutActivity3 = this.activity;
                if (!Intrinsics.areEqual(shopCheckoutActivity3.getPresenter25().getDeliveryType(), "inside")) {
                    shopCheckoutActivity3.selectDeliveryType(DeliveryType.INSIDE);
                    shopCheckoutActivity3.getPresenter25().refreshCheckout();
                    return;
                }
                return;
        }
    }
}
