/*
 * Applies an address picked in the autocomplete dialog to a shared list of route points, then asks
 * the tracking activity to redraw the addresses for the current order. Picking the map-selection
 * entry instead opens MapActivity for a result. That request carries the order id, or 0 when there
 * is no order, and the slot index, so the chosen point can be matched to its slot when the result
 * returns to the activity.
 */
package tracking;

import android.content.Intent;

import androidx.fragment.app.Fragment;

import app.map.tiles.GoogleMapView;
import app.model.Address;
import app.model.Order;

import address.autocomplete.AutocompleteDialog;

import com.calrinor.client.ui.map.MapActivity;
import com.calrinor.client.ui.tracking.TrackingActivity;
import com.calrinor.client.ui.tracking.taxi.TrackingTaxiFragment;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class AddressSelectCallback
        implements AutocompleteDialog.AddressSelectionListener {
    /**
     * This is the caller's list, assigned without copying. Each replacement or append below
     * changes it in place, so the caller sees every change.
     */
    public final List<Address> addresses;
    public final TrackingTaxiFragment fragment;
    public final TrackingActivity activity;

    @Override
    public final void onAddressSelected(Address address, int pos) {
        Intrinsics.checkNotNullParameter(address, "address");
        if (!Intrinsics.areEqual(address.useType, "SELECT_ON_THE_MAP")) {
            // Slot 0 on a non-empty list replaces the first point and redraws the map route. On an
            // empty list, pos 0 fails this test and also fails pos < size, so it is appended. With
            // three points, pos 1 replaces the second and pos 3 appends a fourth.
            if (pos == 0 && (!this.addresses.isEmpty())) {
                this.addresses.set(0, address);
                Fragment f = this.fragment.mapFragment;
                if (f != null) {
                    ((GoogleMapView) f).showRoute(address);
                }
            } else if (pos < this.addresses.size()) {
                this.addresses.set(pos, address);
            } else {
                this.addresses.add(address);
            }
            TrackingActivity activity = this.activity;
            TrackingTaxiFragment fragment = this.fragment;
            activity.showAddresses(fragment.getPresenter().getTaxiInfo(), this.addresses, null);
        } else {
            TrackingActivity activity = this.activity;
            Intent intent = new Intent(this.fragment.getContext(), MapActivity.class);
            Order order = this.fragment.getPresenter().getTaxiInfo();
            activity.startActivityForResult(intent.putExtra("point_order_id", order == null ? 0L : order.id).putExtra("point_num_key", pos), 2461);
        }
    }

    @Override
    public final void onDismissed() {
    }

    public AddressSelectCallback(
            List<Address> list,
            TrackingTaxiFragment tracking,
            TrackingActivity activity) {
        this.addresses = list;
        this.fragment = tracking;
        this.activity = activity;
    }
}
