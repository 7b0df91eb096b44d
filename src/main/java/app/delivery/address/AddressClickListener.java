/*
 * Click handler for one address row: passes its address to the adapter's listener, with the
 * interval handed to DebouncedClickListener governing when onClicked runs.
 */
package app.delivery.address;

import android.view.View;

import app.model2.ProviderAddress;

import viewutil.DebouncedClickListener;

import kotlin.jvm.internal.Intrinsics;

public final class AddressClickListener extends DebouncedClickListener {
    public final AddressAdapter adapter;
    public final ProviderAddress address;

    public AddressClickListener(long millis, AddressAdapter adapter, ProviderAddress address) {
        super(millis);
        this.adapter = adapter;
        this.address = address;
    }

    @Override
    public void onClicked(View v) {
        Intrinsics.checkNotNullParameter(v, "v");
        // The listener is read from the adapter at click time.
        adapter.listener.onAddressSelected(address);
    }
}
