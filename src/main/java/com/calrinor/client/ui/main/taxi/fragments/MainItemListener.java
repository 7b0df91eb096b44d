/*
 * Handles taps in the taxi main list. A destination placeholder opens the address picker, and a
 * picked address is either added to the fragment's route or, when its useType asks for it, chosen
 * on MapActivity. Address taps are ignored until the presenter has a selected tariff. In address
 * mode the new address is sent along with the picked or last known position; otherwise the whole
 * address list goes to the presenter.
 */
package com.calrinor.client.ui.main.taxi.fragments;

import android.content.Intent;
import android.widget.Toast;

import com.calrinor.client.R;
import com.calrinor.client.ui.main.taxi.MainTaxiActivity;
import com.calrinor.client.ui.map.MapActivity;
import com.google.android.gms.maps.model.LatLng;

import app.address.CostInfo;
import app.model.Address;
import app.tariff.Tariff;

import kotlin.jvm.internal.Intrinsics;

import kotlin.reflect.KProperty;

import list.adapter.ItemClickListener;

import taxi.tariff.list.ChooseDestinationItem;

public final class MainItemListener implements ItemClickListener {
    public final MainFragment fragment;

    public MainItemListener(MainFragment mainFragment) {
        this.fragment = mainFragment;
    }

    @Override // list.adapter.ItemClickListener
    public final void onItemClick(CostInfo costInfo) {
        Intrinsics.checkNotNullParameter(costInfo, "item");
        MainTaxiActivity mainTaxiActivity = (MainTaxiActivity) this.fragment.requireActivity();
        if (costInfo instanceof ChooseDestinationItem) {
            MainFragment mainFragment = this.fragment;
            KProperty<Object>[] propertyArr = MainFragment.presenterProperties;
            mainFragment.showAddressPicker("", 1);
            return;
        }
        if (costInfo instanceof Address) {
            Tariff tariff = this.fragment.getPresenter6().selectedTariff;
            if (tariff == null) {
                return;
            }
            boolean oneOnly = Intrinsics.areEqual(tariff.addressCount, "one_only");
            boolean z = !tariff.isDefault;
            // z2 holds for a tariff that is limited to one address and is not the default; such a
            // tariff accepts an address only while the list is empty, and later taps still refresh
            // the route without adding to it.
            boolean z2 = oneOnly && z;
            Address address = (Address) costInfo;
            if (!Intrinsics.areEqual(address.useType, "SELECT_ON_THE_MAP")) {
                if (!z2 || this.fragment.addresses.isEmpty()) {
                    this.fragment.addresses.add(address);
                }
                MainFragment mainFragment2 = this.fragment;
                if (mainFragment2.isAddressMode) {
                    mainFragment2.switchToFullMap();
                    this.fragment.setChangingCityDialogVisible(true);
                    this.fragment.updateViewVisibility();
                    MainFragment mainFragment3 = this.fragment;
                    LatLng latLng = mainFragment3.pickedLocation;
                    // The position falls back from the point picked on the map to the activity's
                    // last fix; when neither exists, a long toast reports the error and the
                    // presenter is not called.
                    if (latLng == null) {
                        latLng = mainTaxiActivity.lastLocation;
                    }
                    if (latLng == null) {
                        Toast.makeText(mainTaxiActivity, mainFragment3.getString(R.string.error_cant_find_location), 1).show();
                        return;
                    } else {
                        mainFragment3.getPresenter6().updateAddress(latLng, address);
                        return;
                    }
                }
                mainFragment2.getPresenter6().updateAddresses(this.fragment.addresses, true);
                return;
            }
            // Map selection opens MapActivity for point 1 of the current order, and its result
            // returns to the activity under request code 2461.
            mainTaxiActivity.startActivityForResult(new Intent(this.fragment.getContext(), MapActivity.class).putExtra("point_order_id", this.fragment.getPresenter6().getOrder().id).putExtra("point_num_key", 1), 2461);
        }
    }
}
