/*
 * Receives the price typed in AmountDialog and starts order creation with it. createOrder gets the
 * host activity, the price, a null quantity and the isPickup flag of the tariff captured at
 * construction.
 */
package app.order.creation;

import androidx.fragment.app.FragmentActivity;

import com.calrinor.client.ui.main.taxi.step_creation.fragment.order_creation.OrderCreationFragment;
import com.calrinor.client.ui.main.taxi.step_creation.fragment.order_creation.OrderCreationPresenter;

import app.amount.dialog.AmountDialog;
import app.tariff.Tariff;

import kotlin.jvm.internal.Intrinsics;

public final class PriceInputCallback implements AmountDialog.AmountListener {
    public final OrderCreationFragment fragment;
    public final Tariff option;

    public PriceInputCallback(OrderCreationFragment fragment, Tariff option) {
        this.fragment = fragment;
        this.option = option;
    }

    @Override
    public final void onPriceEntered(String price) {
        // A null price throws before any order work starts.
        Intrinsics.checkNotNullParameter(price, "price");
        OrderCreationPresenter presenter = this.fragment.getPresenter();
        // requireActivity throws IllegalStateException when the fragment is detached, so this
        // callback must fire while it is attached.
        FragmentActivity activity = this.fragment.requireActivity();
        Intrinsics.checkNotNullExpressionValue(activity, "requireActivity()");
        presenter.createOrder(activity, price, (String)null, this.option.isPickup);
    }
}
