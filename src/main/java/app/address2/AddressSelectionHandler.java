/*
 * Handles a pick from the autocomplete dialog on behalf of an AddressSelectionDialog, writing into
 * that dialog's addressList and adapter.
 */
package app.address2;

import address.autocomplete.AutocompleteDialog;

import app.model.Address;

import kotlin.jvm.internal.Intrinsics;

public final class AddressSelectionHandler
        implements AutocompleteDialog.AddressSelectionListener {

    public final AddressSelectionDialog dialog;

    public AddressSelectionHandler(final AddressSelectionDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onAddressSelected(final Address address,
                                  final int     position) {
        Intrinsics.checkNotNullParameter(address, "address");
        // An ordinary address is appended and the whole list is pushed to the adapter, which
        // copies it. The "SELECT_ON_THE_MAP" entry instead reports its position to the dialog's
        // listener and closes the dialog.
        if (!Intrinsics.areEqual(address.useType, "SELECT_ON_THE_MAP")) {
            dialog.addressList.add(address);
            final AddressAdapter adapter = dialog.adapter;
            if (adapter != null) {
                adapter.setAddresses(dialog.addressList);
            }
        } else {
            final AddressSelectionDialog.AddressSelectionListener listener =
                    dialog.listener;
            if (listener != null) {
                listener.onAddressSelected(position);
            }
            dialog.dismiss();
        }
    }

    @Override
    public void onDismissed() {

    }
}
