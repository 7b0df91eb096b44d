/*
 * One click listener class serves two buttons, chosen by mode. Mode 0 opens address autocomplete
 * with empty text at the index just past the last address. Any other mode opens it prefilled with
 * the first address's title at index 0.
 */
package app.order.creation;

import android.view.View;

import com.calrinor.client.ui.main.taxi.step_creation.fragment.order_creation.OrderCreationFragment;

import kotlin.jvm.internal.Intrinsics;

import kotlin.reflect.KProperty;

public final class OrderCreationClickListener implements View.OnClickListener {
    /**
     * 0 selects the append branch, and every other value selects the first-address branch.
     */
    public final int mode;
    public final OrderCreationFragment fragment;

    public OrderCreationClickListener(OrderCreationFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0: {
                OrderCreationFragment fragment = this.fragment;
                KProperty<Object>[] propertys = OrderCreationFragment.propertys;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                // addresses.size() points at the slot after the last element; e.g. with three
                // addresses the index is 3.
                fragment.openAutocomplete("", fragment.getPresenter().addresses.size());
                return;
            }
            default: {
                OrderCreationFragment fragment = this.fragment;
                KProperty<Object>[] propertys = OrderCreationFragment.propertys;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                // Throws if the presenter's address list is empty.
                fragment.openAutocomplete(fragment.getPresenter().addresses.get(0).getTitle(), 0);
                return;
            }
        }
    }
}
