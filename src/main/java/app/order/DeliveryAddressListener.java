/*
 * Takes the address picked in the autocomplete dialog and hands it to the provider polygon dialog.
 * Route lines are cleared from the map, the address becomes the presenter's pending address, and
 * the dialog refreshes its select button and switches to state 1 with "delivery".
 */
package app.order;

import androidx.fragment.app.Fragment;

import address.autocomplete.AutocompleteDialog;

import app.map.tiles.GoogleMapView;
import app.model.Address;

import com.calrinor.client.ui.dialog.provider_addresses_polygon.ProviderPolygonInfoPresenter;

import kotlin.jvm.internal.Intrinsics;

public final class DeliveryAddressListener implements AutocompleteDialog.AddressSelectionListener {
    public final ProviderPolygonSelectionDialog org;

    public DeliveryAddressListener(ProviderPolygonSelectionDialog providerPolygonSelectionDialog) {
        this.org = providerPolygonSelectionDialog;
    }

    @Override // address.autocomplete.AutocompleteDialog.AddressSelectionListener
    public void onAddressSelected(Address address, int i) {
        Intrinsics.checkNotNullParameter(address, "address");
        // Polylines are removed only when a map fragment exists. The int argument is not used.
        Fragment fragment = this.org.mapFragment;
        if (fragment != null) {
            ((GoogleMapView) fragment).removeAllPolylines();
        }
        ProviderPolygonInfoPresenter presenter = this.org.getPolygonPresenter();
        presenter.pendingAddress = address;
        this.org.updateSelectButton();
        // The state change is the last step, after the pending address and the button have been
        // updated.
        this.org.setState(1, "delivery");
    }

    /**
     * Dismissal leaves the dialog and presenter unchanged.
     */
    @Override // address.autocomplete.AutocompleteDialog.AddressSelectionListener
    public void onDismissed() {
    }
}
