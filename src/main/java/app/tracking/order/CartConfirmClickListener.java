/*
 * Opens the cart summary dialog when the confirm control is tapped, using the costs, tariff,
 * delivery type and item list captured at construction. The click handler first asks
 * UiUtils.canShowDialog about the fragment's current cartDialog. It then packs the three cost
 * strings, the presenter's currency, the tariff name and the delivery type into an argument
 * Bundle. Finally it stores the new dialog back into fragment.cartDialog and shows it through the
 * activity's support fragment manager.
 */
package app.tracking.order;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentManager;

import com.calrinor.client.ui.tracking.shop.TrackingShopFragment;

import java.util.List;

import app.cart.CartSummaryDialog;
import app.catalog.CartItem;
import app.media2.UiUtils;

import kotlin.Pair;

public final class CartConfirmClickListener implements View.OnClickListener {

    /**
     * Shared with the screen: onClick both reads and replaces this fragment's cartDialog field.
     */
    public final TrackingShopFragment fragment;

    public final String cartCost;

    public final String deliveryCost;

    public final String summaryCost;

    public final String tariffName;

    public final String deliveryType;

    /**
     * Handed to the dialog by reference through setItems, so the dialog sees the same list object.
     */
    public final List<CartItem> cartList;

    public CartConfirmClickListener(TrackingShopFragment tsf,
                                    String cart,
                                    String deliver,
                                    String summary,
                                    String tariff,
                                    String type,
                                    List<CartItem> list) {

        fragment = tsf;
        cartCost = cart;
        deliveryCost = deliver;
        summaryCost = summary;
        tariffName = tariff;
        deliveryType = type;
        cartList = list;
    }

    @Override
    public final void onClick(View view) {
        // The check looks at the dialog stored by an earlier click, so a second tap does nothing
        // while canShowDialog rejects that dialog.
        if (UiUtils.canShowDialog(fragment.cartDialog)) {
            Pair[] pairs = new Pair[6];
            pairs[0] = new Pair<>("arg_cost_cart", cartCost);
            pairs[1] = new Pair<>("arg_cost_delivery", deliveryCost);
            pairs[2] = new Pair<>("arg_cost_summary", summaryCost);
            // Currency is read at click time rather than at construction, so the dialog shows the
            // presenter's value as of the tap.
            String currency = fragment.getPresenter().getCurrency();
            pairs[3] = new Pair<>("arg_currency", currency);
            pairs[4] = new Pair<>("arg_tariff_name", tariffName);
            pairs[5] = new Pair<>("arg_type_delivery", deliveryType);
            // The dialog reads these six string keys from its arguments; renaming a key here
            // without changing the dialog breaks that value.
            Bundle bundle = androidx.core.os.BundleKt.bundleOf(pairs);
            CartSummaryDialog dialog = new CartSummaryDialog();
            dialog.setArguments(bundle);
            dialog.setItems(cartList);
            // Storing the dialog before showing it lets the next click's canShowDialog check see
            // this instance.
            fragment.cartDialog = dialog;
            FragmentManager supportFragmentManager = fragment.getTrackingActivity().getSupportFragmentManager();
            UiUtils.showDialog(dialog, supportFragmentManager);
        }
    }
}
