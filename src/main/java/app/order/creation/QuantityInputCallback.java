/*
 * Works like the price callback, but for quantity. The chosen quantity goes to createOrder as the
 * third argument, with the price left null, together with the host activity and the captured
 * tariff's isPickup flag.
 */
package app.order.creation;

import androidx.fragment.app.FragmentActivity;

import com.calrinor.client.ui.main.taxi.step_creation.fragment.order_creation.OrderCreationFragment;
import com.calrinor.client.ui.main.taxi.step_creation.fragment.order_creation.OrderCreationPresenter;

import app.tariff.Tariff;

import kotlin.jvm.internal.Intrinsics;

import profile.QuantitySelectionDialog;

public final class QuantityInputCallback implements QuantitySelectionDialog.QuantityListener {
    public final OrderCreationFragment fragment;
    public final Tariff option;

    public QuantityInputCallback(OrderCreationFragment fragment, Tariff option) {
        this.fragment = fragment;
        this.option = option;
    }

    @Override
    public final void onQuantityChosen(String quantity) {
        // A null quantity throws before any order work starts.
        Intrinsics.checkNotNullParameter(quantity, "quantity");
        OrderCreationPresenter presenter = this.fragment.getPresenter();
        // Must run while the fragment is attached, since requireActivity throws otherwise.
        FragmentActivity activity = this.fragment.requireActivity();
        Intrinsics.checkNotNullExpressionValue(activity, "requireActivity()");
        presenter.createOrder(activity, (String)null, quantity, this.option.isPickup);
    }
}
