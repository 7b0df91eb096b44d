/*
 * Handles the address selection dialog in two ways. A confirmed list is saved and repriced, while
 * a single tapped index opens MapActivity for that point. Both paths clear the fragment's
 * addressDialog reference afterwards, so the fragment can open a fresh dialog next time. Of the
 * addresses list captured at construction, only the first element is ever read.
 */
package app.order.creation;

import android.content.Intent;

import com.calrinor.client.ui.main.taxi.step_creation.StepOrderActivity;
import com.calrinor.client.ui.main.taxi.step_creation.fragment.order_creation.OrderCreationFragment;
import com.calrinor.client.ui.map.MapActivity;

import app.address2.AddressSelectionDialog;
import app.model.Address;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class AddressPickerCallback implements AddressSelectionDialog.AddressSelectionListener {
    /**
     * Only element 0 is read, so this list must be non-empty when onAddressesSelected fires.
     */
    public final List<Address> addresses;
    public final StepOrderActivity activity;
    public final OrderCreationFragment fragment;

    public AddressPickerCallback(List<Address> addresses, StepOrderActivity activity, OrderCreationFragment fragment) {
        this.addresses = addresses;
        this.activity = activity;
        this.fragment = fragment;
    }

    @Override
    public final void onAddressesSelected(List<Address> addresses) {
        Intrinsics.checkNotNullParameter(addresses, "addresses");
        // Prepends the captured first address to the incoming list, which changes that list in
        // place, so it must be mutable; e.g. captured [A, B] and selected [C, D] gives [A, C, D].
        addresses.add(0, this.addresses.get(0));
        this.activity.saveAddresses(addresses);
        // Addresses reach the presenter before the total is recomputed, so the total reflects the
        // new list.
        this.fragment.getPresenter().setAddresses(addresses);
        this.fragment.getPresenter().refreshOrderTotal();
        this.fragment.addressDialog = null;
    }

    @Override
    public final void onAddressSelected(int index) {
        // The extras carry the current order id and the tapped point index for MapActivity, which
        // is started for a result under request code 2461.
        Intent intent = (new Intent(this.fragment.getContext(), MapActivity.class)).putExtra("point_order_id", this.fragment.getPresenter().getOrder().id).putExtra("point_num_key", index);
        Intrinsics.checkNotNullExpressionValue(intent, "Intent(context, MapActiv…nts.POINT_NUM_KEY, index)");
        this.fragment.startActivityForResult(intent, 2461);
        this.fragment.addressDialog = null;
    }
}
