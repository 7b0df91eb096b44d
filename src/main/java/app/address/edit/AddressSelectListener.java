/*
 * Applies an address picked in AutocompleteDialog to AddressEditActivity: it keeps some fields of
 * the address being edited, makes the picked address the activity's current one and refills the
 * five edit fields from it. Dismissal does nothing.
 */
package app.address.edit;

import androidx.appcompat.widget.AppCompatEditText;

import com.calrinor.client.R;
import com.calrinor.client.ui.own_addresses.address_edit.AddressEditActivity;

import app.model.Address;

import address.autocomplete.AutocompleteDialog;

public final class AddressSelectListener implements AutocompleteDialog.AddressSelectionListener {
        public final AddressEditActivity activity;

        public AddressSelectListener(AddressEditActivity activity) {
            this.activity = activity;
        }

        @Override
        public final void onAddressSelected(Address address, int geographySource) {
            Address addr = activity.address;
            // With no address under edit the selection is dropped, and neither the activity nor
            // its fields change.
            if (addr != null) {
                // keep type, creation time and comment of the address being edited
                address.type = addr.type;
                address.createdAt = addr.createdAt;
                // An empty street is filled from the label, so street "" with label "Main St 5"
                // becomes "Main St 5".
                if (address.street.length() == 0) {
                    address.setStreet(address.label);
                }
                address.setComment(addr.comment);
                // The picked object itself becomes the edited address, carrying the values copied
                // above.
                activity.address = address;
                ((AppCompatEditText) activity.findCachedViewById(R.id.ed_address)).setText(address.label);
                ((AppCompatEditText) activity.findCachedViewById(R.id.ed_apt)).setText(address.apt);
                ((AppCompatEditText) activity.findCachedViewById(R.id.ed_porch)).setText(address.porch);
                ((AppCompatEditText) activity.findCachedViewById(R.id.ed_floor)).setText(address.floor);
                ((AppCompatEditText) activity.findCachedViewById(R.id.ed_intercom)).setText(address.intercom);
            }
        }

        @Override
        public final void onDismissed() {
        }
    }
