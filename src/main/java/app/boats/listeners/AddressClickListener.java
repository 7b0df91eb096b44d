/*
 * Opens the order screen's address picker for one of two address slots, chosen by the action code
 * given at construction. Action 0 opens the first slot and any other code opens the second. Each
 * slot is prefilled with the label of the address already held in addressList at that index.
 */
package app.boats.listeners;

import android.view.View;

import com.calrinor.client.ui.boats.BoatsOrderActivity;

import app.model.Address;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import kotlin.reflect.KProperty;

public final class AddressClickListener implements View.OnClickListener {
    public final int action;
    public final BoatsOrderActivity activity;
    public final List addressList;

    public AddressClickListener(BoatsOrderActivity activity, List addressList, int action) {
        this.action = action;
        this.activity = activity;
        this.addressList = addressList;
    }

    @Override
    public final void onClick(View v) {
        switch (this.action) {
            case 0: {
                BoatsOrderActivity activity = this.activity;
                List addressList = this.addressList;
                KProperty<Object>[] properties = BoatsOrderActivity.presenterProperties;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                Intrinsics.checkNotNullParameter(addressList, "$addressList");
                // Slot 0 reads the first entry directly, so the list must hold at least one
                // address by the time action 0 is clicked.
                activity.showAddressPicker(((Address) addressList.get(0)).label, 0);
                return;
            }
            default: {
                BoatsOrderActivity activity = this.activity;
                List addressList = this.addressList;
                KProperty<Object>[] properties = BoatsOrderActivity.presenterProperties;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                Intrinsics.checkNotNullParameter(addressList, "$addressList");
                // With only one address, the second slot opens with an empty label. With two or
                // more, it opens with the second address's label, and index 1 tells the picker
                // which slot to fill.
                activity.showAddressPicker(addressList.size() <= 1 ? "" : ((Address) addressList.get(1)).label, 1);
                return;
            }
        }
    }
}
