/*
 * Connects the address selection dialog to MainFragment's map and presenter. When addresses come
 * back, the fragment's first address is put back in front and the presenter gets the whole list.
 * For a lone address, the map progress is hidden and the camera moves to it. Picking a single
 * point opens MapActivity for a result instead.
 */
package app.taxi.main;

import android.content.Intent;

import androidx.fragment.app.Fragment;

import app.address2.AddressSelectionDialog;
import app.map.tiles.GoogleMapView;
import app.model.Address;
import com.calrinor.client.ui.main.taxi.MainTaxiActivity;
import com.calrinor.client.ui.main.taxi.fragments.MainFragment;
import com.calrinor.client.ui.map.MapActivity;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;
import kotlin.collections.CollectionsKt;

public final class MainAddressCallback implements AddressSelectionDialog.AddressSelectionListener {
    public final MainFragment fragment;
    public final MainTaxiActivity activity;

    public MainAddressCallback(MainFragment mainFragment, MainTaxiActivity mainTaxiActivity) {
        this.fragment = mainFragment;
        this.activity = mainTaxiActivity;
    }

    @Override
    public final void onAddressesSelected(List<Address> list) {
        // The passed list is changed in place: the fragment's current first address goes back to
        // index 0. Example: a returned [B, C] with fragment addresses [A, …] becomes [A, B, C].
        Intrinsics.checkNotNullParameter(list, "addresses");
        ((List) list).add(0, (Address) this.fragment.addresses.get(0));
        // A size of 1 after the insert means the dialog returned no addresses and only the first
        // one is left.
        if (list.size() == 1) {
            Fragment fragment2 = this.fragment.mapFragment;
            if (fragment2 != null) {
                ((GoogleMapView) fragment2).hideProgress();
            }
        }
        this.fragment.getMainPresenter().updateAddresses(list, true);
        if (list.size() == 1) {
            Fragment fragment3 = this.fragment.mapFragment;
            if (fragment3 != null) {
                ((GoogleMapView) fragment3).animateCamera(CollectionsKt.lastOrNull(list).getLocation(), !this.fragment.isAddressMode, true, 16.5f);
            }
        }
    }

    @Override
    public final void onAddressSelected(int i) {
        // Sends the order id and point index to MapActivity under request code 2461; the result
        // comes back to the activity, not to this callback.
        this.activity.startActivityForResult(new Intent(this.fragment.getContext(), MapActivity.class).putExtra("point_order_id", this.fragment.getMainPresenter().getOrder().id).putExtra("point_num_key", i), 2461);
    }
}
