package ui.touch;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.t_2;

/**
 * Item touch callback which defines the behavior of each interaction
 * the user performs on the screen (ex - dragging, swiping).
 *
 * @param adapter - Adapter representing changes to the items.
 */
public final class ItemTouchCallback extends t_2.d {
    /**
     * Set by a move and cleared when the idle state is reached. This way onDragFinished is called
     * once per drag.
     */
    public boolean moved;
    public final ItemTouchAdapter adapter;

    @Override
    public final boolean h(RecyclerView recyclerView, RecyclerView.c0 source, RecyclerView.c0 target) {
        // A move happens only between holders whose u fields match and only if the adapter allows
        // it.
        if (source.u == target.u && adapter.canMove(source.l(), target.l())) {
            moved = true;
            adapter.onItemMove(source.l(), target.l());
            return true;
        }
        return false;
    }

    public ItemTouchCallback(ItemTouchAdapter adapter) {
        super();
        this.adapter = adapter;
    }

    @Override
    public final void a(RecyclerView recyclerView, RecyclerView.c0 viewHolder) {
        super.a(recyclerView, viewHolder);
        // Tell the view holder it's time to restore the idle state
        ((ItemTouchViewHolder) viewHolder).onItemClear();
    }

    @Override
    public final void e(RecyclerView recyclerView, RecyclerView.c0 viewHolder) {
        // NO-OP
    }

    @Override
    public final void i(RecyclerView.c0 viewHolder, int actionState) {
        // Action state 0 is the idle state
        if (actionState != 0) {
            ItemTouchViewHolder itemViewHolder = (ItemTouchViewHolder) viewHolder;
            // itemViewHolder is null exactly when viewHolder is. Only a holder whose l() is not 0
            // is marked as selected.
            if ((viewHolder == null || viewHolder.l() != 0) && itemViewHolder != null) {
                itemViewHolder.onItemSelected();
            }
        }
        // The flag is cleared before the adapter is notified, so a repeated idle call reports
        // nothing.
        if (actionState == 0 && moved) {
            moved = false;
            adapter.onDragFinished();
        }
    }

    @Override
    public final void j(RecyclerView.c0 viewHolder) {
        // A holder at l() 0 is not dismissed, but onDragFinished is still called.
        if (viewHolder.l() != 0) {
            adapter.onItemDismiss(viewHolder.l());
        }
        adapter.onDragFinished();
    }
}
