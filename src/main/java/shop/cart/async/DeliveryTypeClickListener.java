/*
 * Click listener that CartFragment can attach to its delivery-type buttons. The integer given at
 * construction chooses which DeliveryType the fragment selects: 0 gives DELIVERY, 1 gives PICKUP,
 * and any other value, such as 2 or -1, gives INSIDE. The fragment reference is checked before
 * each call to selectDeliveryType.
 */
package shop.cart.async;

import android.view.View;

import app.order4.DeliveryType;

import com.calrinor.client.ui.shop.cart.CartFragment;

import kotlin.jvm.internal.Intrinsics;

import kotlin.reflect.KProperty;

public final class DeliveryTypeClickListener implements View.OnClickListener {
    public final int type;
    public final CartFragment fragment;

    public DeliveryTypeClickListener(CartFragment cartFragment, int i) {
        this.type = i;
        this.fragment = cartFragment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                CartFragment cartFragment = this.fragment;
                KProperty<Object>[] kPropertyArr = CartFragment.delegatedProperties;
                // Throws if the fragment reference is null, so selectDeliveryType is never reached
                // with a null fragment.
                Intrinsics.checkNotNullParameter(cartFragment, "this$0");
                cartFragment.selectDeliveryType(DeliveryType.DELIVERY);
                return;
            case 1:
                CartFragment cartFragment2 = this.fragment;
                KProperty<Object>[] kPropertyArr2 = CartFragment.delegatedProperties;
                Intrinsics.checkNotNullParameter(cartFragment2, "this$0");
                cartFragment2.selectDeliveryType(DeliveryType.PICKUP);
                return;
            // default catches every value other than 0 and 1, so a new button index needs its own
            // case or it will select INSIDE.
            default:
                CartFragment cartFragment3 = this.fragment;
                KProperty<Object>[] kPropertyArr3 = CartFragment.delegatedProperties;
                Intrinsics.checkNotNullParameter(cartFragment3, "this$0");
                cartFragment3.selectDeliveryType(DeliveryType.INSIDE);
                return;
        }
    }
}
