/*
 * Handles a debounced tap on an address row by passing that row's address to the holder's item
 * listener.
 */
package app.ui.address;

import android.view.View;

import app.model2.ProviderAddress;

import viewutil.DebouncedClickListener;

import kotlin.jvm.internal.Intrinsics;

import list.adapter.ItemClickListener;

public final class AddressClickListener extends DebouncedClickListener {
    public final AddressViewHolder holder;
    public final ProviderAddress address;

    public AddressClickListener(long interval, AddressViewHolder holder, ProviderAddress address) {
        super(interval);
        this.holder = holder;
        this.address = address;
    }

    @Override
    public final void onClicked(View view) {
        View v = view;
        Intrinsics.checkNotNullParameter(v, "v");
        // The listener is read from the holder at tap time, so a listener set after binding is
        // used, and a null one makes the tap do nothing.
        ItemClickListener listener = this.holder.listener;
        if (listener != null) {
            listener.onItemClick(this.address);
        }
    }
}
