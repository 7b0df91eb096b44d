/*
 * Applies an address picked in AutocompleteDialog to the map screen. It stores the address as the
 * presenter's current address, centres the map on it and asks the presenter to show it.
 */
package app.map;

import com.calrinor.client.ui.map.MapActivity;
import com.calrinor.client.ui.map.MapPresenter;

import address.autocomplete.AutocompleteDialog;

import app.model.Address;

import app.map.tiles.GoogleMapView;

import kotlin.jvm.internal.Intrinsics;

import java.util.Objects;

public final class AddressPickListener implements AutocompleteDialog.AddressSelectionListener {
    public final MapActivity activity;

    public AddressPickListener(MapActivity mapActivity) {
        this.activity = mapActivity;
    }

    @Override // address.autocomplete.AutocompleteDialog.AddressSelectionListener
    public final void onAddressSelected(Address address, int index) {
        Intrinsics.checkNotNullParameter(address, "address");
        MapPresenter presenter = this.activity.getPresenter();
        Objects.requireNonNull(presenter);
        // Replaces the address that MapClickListener's save and search actions later read from the
        // presenter.
        presenter.currentAddress = address;
        GoogleMapView.GoogleMapViewDefaults.moveCameraDefault(this.activity.getMapFragment(), address.toLatLng(), false, true, false, 0.0f, 16, null);
        this.activity.getPresenter().showAddress(address, true);
    }

    @Override // address.autocomplete.AutocompleteDialog.AddressSelectionListener
    public final void onDismissed() {
    }
}
