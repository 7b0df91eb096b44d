/*
 * Binds the row that stands for a choose-destination action; it shows no data and only forwards
 * clicks on the whole row to the registered listener. The listener is read when the click happens,
 * so setListener may be called before or after bind, and clicks are ignored while it is null.
 */
package taxi.tariff.list;

import android.view.View;

import app.address.CostInfo;

import list.adapter.BaseItemViewHolder;
import list.adapter.ItemClickListener;

import viewutil.DebouncedClickListener;

public final class ChooseDestinationHolder extends BaseItemViewHolder {
    public ItemClickListener listener;

    @Override
    public final void setListener(Object listener) {
        this.listener = (ItemClickListener) listener;
    }

    @Override
    public final void bind(CostInfo costInfo) {
        // The cast means bind must only receive ChooseDestinationItem values; the captured item is
        // what the click reports.
        final ChooseDestinationItem chooseDestinationItem = (ChooseDestinationItem) costInfo;
        View view = this.itemView;
        view.setOnClickListener(new DebouncedClickListener(400L) {
            @Override
            public final void onClicked(View v) {
                ItemClickListener itemClickListener = ChooseDestinationHolder.this.listener;
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(chooseDestinationItem);
                }
            }
        });
    }

    public ChooseDestinationHolder(View view) {
        super(view);
    }
}
