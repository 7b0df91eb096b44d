/*
 * Sends an address picked in the autocomplete dialog to the own-address screen. A map-selection
 * entry opens the map screen for a result. Any other address is filled in and handed to the
 * screen's presenter to be added. Each listener is bound to one OwnAddressActivity, and dismissing
 * the dialog does nothing.
 */
package app.ownaddress.favorite;

import android.content.Intent;

import address.autocomplete.AutocompleteDialog;

import app.model.Address;

import com.calrinor.client.ui.map.MapActivity;
import com.calrinor.client.ui.own_addresses.OwnAddressActivity;

import kotlin.jvm.internal.Intrinsics;

/**
* Обработчик выбора адреса из диалога с автодополнением
*/
public final class AddressSelectListener implements AutocompleteDialog.AddressSelectionListener {
    public final OwnAddressActivity activity;

    public AddressSelectListener( OwnAddressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAddressSelected(Address address, int pointNum) {
        OwnAddressActivity t = activity;
        Intrinsics.checkNotNullParameter(address, "address");
        String useType = address.useType;
        // The marker use type diverts to MapActivity with pointNum as an extra. The activity
        // receives the map result under request code 2461.
        if (Intrinsics.areEqual(useType, "SELECT_ON_THE_MAP")) {
            t.startActivityForResult(new Intent(t, MapActivity.class).putExtra("point_num_key", pointNum), 2461);
        } else {
            address.comment = "";
            address.type = "other";

            // The label is taken from the street when the street is non-empty; otherwise the
            // address's own label is set back on itself. A null street throws here.
            if (address.street.length() == 0) {
                address.setLabel( address.label);
            } else {
                address.setLabel( address.street);
            }
            t.getPresenter().addAddress( address);
        }

    }

    @Override
    public void onDismissed() {

    }

}
