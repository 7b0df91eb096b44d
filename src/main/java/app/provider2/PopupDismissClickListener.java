/*
 * View click handler that closes the PopupWindow given at construction. Kinds 0, 1 and 2 and any
 * other value all run the same check-then-dismiss steps, so kind only selects the branch. The
 * clicked view is ignored, so the listener can be attached to any view inside or outside the
 * popup.
 */
package app.provider2;

import android.view.View;
import android.widget.PopupWindow;

import com.calrinor.client.ui.main.provider.MainProviderActivity;
import com.calrinor.client.ui.shop.cart.CartFragment;
import com.calrinor.client.ui.shop.checkout.ShopCheckoutActivity;
import com.calrinor.client.ui.trips.info.TripInfoActivity;

import kotlin.jvm.internal.Intrinsics;

import kotlin.reflect.KProperty;

public final class PopupDismissClickListener implements View.OnClickListener {
    public final int kind;
    public final PopupWindow popup;

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0: {
                PopupWindow it = popup;
                KProperty<Object>[] properties = MainProviderActivity.properties;
                // Throws if the stored popup is null, so dismiss is never called on a null
                // reference.
                Intrinsics.checkNotNullParameter(it, "$it");
                it.dismiss();
                return;
            }
            case 1: {
                PopupWindow it = popup;
                KProperty<Object>[] properties = CartFragment.delegatedProperties;
                Intrinsics.checkNotNullParameter(it, "$it");
                it.dismiss();
                return;
            }
            case 2: {
                PopupWindow it = popup;
                KProperty<Object>[] properties = ShopCheckoutActivity.presenterProperties;
                Intrinsics.checkNotNullParameter(it, "$it");
                it.dismiss();
                return;
            }
            // Every kind above 2, and any negative kind, ends here with the same dismiss.
            default: {
                PopupWindow it = popup;
                KProperty<Object>[] properties = TripInfoActivity.presenterProperties;
                Intrinsics.checkNotNullParameter(it, "$it");
                it.dismiss();
                return;
            }
        }
    }

    /**
     * Arguments come as popup then kind. Nothing validates kind, so any int is accepted and
     * unknown values fall to the default branch.
     */
    public PopupDismissClickListener(PopupWindow popup, int kind) {
        this.kind = kind;
        this.popup = popup;
    }
}
