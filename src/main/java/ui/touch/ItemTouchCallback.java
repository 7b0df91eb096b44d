package ui.touch;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.ItemTouchHelper;

/**
 * Item touch callback which defines the behavior of each interaction
 * the user performs on the screen (ex - dragging, swiping).
 *
 * @param adapter - Adapter representing changes to the items.
 */
public final class ItemTouchCallback extends ItemTouchHelper.SimpleCallback {
    /**
     * Set by a move and cleared when the idle state is reached. This way onDragFinished is called
     * once per drag.
     */
    public boolean moved;
    public final ItemTouchAdapter adapter;

    @Override
    public final boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
        // A move happens only between holders whose u fields match and only if the adapter allows
        // it.
        if (source.getItemViewType() == target.getItemViewType() && adapter.canMove(source.getAdapterPosition(), target.getAdapterPosition())) {
            moved = true;
            adapter.onItemMove(source.getAdapterPosition(), target.getAdapterPosition());
            return true;
        }
        return false;
    }

    public ItemTouchCallback(ItemTouchAdapter adapter) {
        super(ItemTouchHelper.UP | ItemTouchHelper.DOWN, ItemTouchHelper.START | ItemTouchHelper.END);
        this.adapter = adapter;
    }

    @Override
    public final void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        // Tell the view holder it's time to restore the idle state
        ((ItemTouchViewHolder) viewHolder).onItemClear();
    }

    @Override
    public final void onMoved(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, int fromPos, RecyclerView.ViewHolder target, int toPos, int x, int y) {
        // NO-OP
    }

    @Override
    public final void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        // Action state 0 is the idle state
        if (actionState != 0) {
            ItemTouchViewHolder itemViewHolder = (ItemTouchViewHolder) viewHolder;
            // itemViewHolder is null exactly when viewHolder is. Only a holder whose l() is not 0
            // is marked as selected.
            if ((viewHolder == null || viewHolder.getAdapterPosition() != 0) && itemViewHolder != null) {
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
    public final void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        // A holder at l() 0 is not dismissed, but onDragFinished is still called.
        if (viewHolder.getAdapterPosition() != 0) {
            adapter.onItemDismiss(viewHolder.getAdapterPosition());
        }
        adapter.onDragFinished();
    }
}
