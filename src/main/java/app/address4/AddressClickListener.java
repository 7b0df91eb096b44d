/*
 * Click handler for one address row: it keeps the adapter and the bound address and, when
 * onClicked runs, forwards the address to the adapter's current listener, doing nothing if that
 * listener is null. The long argument goes straight to the DebouncedClickListener constructor.
 */
package app.address4;

import viewutil.DebouncedClickListener;

import android.view.View;

import app.model.Address;

import kotlin.jvm.internal.Intrinsics;

public final class AddressClickListener extends DebouncedClickListener {
    public final AddressAdapter adapter;
    public final Address address;

    @Override
    public void onClicked(View v) {
        Intrinsics.checkNotNullParameter(v, "v");
        AddressAdapter.OnAddressSelectedListener onAddressSelectedListener = this.adapter.listener;
        if (onAddressSelectedListener != null) {
            onAddressSelectedListener.onAddressSelected(this.address);
        }
    }

    public AddressClickListener(long j, AddressAdapter addressAdapter, Address address) {
        super(j);
        this.adapter = addressAdapter;
        this.address = address;
    }
}
