package ui.touch;

/**
 * Interface for an adapter to communicate user interactions to items.
 */
public interface ItemTouchAdapter {

    /**
     * @param fromPosition - Start position of the item to be moved.
     * @param toPosition - End position of the item to be moved.
     * @return `true` if it should be allowed to move item from `fromPosition` to `toPosition`,
     * `false` otherwise.
     */
    boolean canMove(int fromPosition, int toPosition);

    /**
     * Called every time an item has been dragged far enough to trigger a move.
     *
     * After the end of a "drag" event, {@link #onDragFinished()} will be called.
     *
     * @param fromPosition - Start position of the item to be moved.
     * @param toPosition - End position of the item to be moved.
     */
    void onItemMove(int fromPosition, int toPosition);

    /**
     * Called when drag transition has finished.
     */
    void onDragFinished();

    /**
     * Called when an item has been swiped away.
     *
     * @param position - Position of the item which is dismissed.
     */
    void onItemDismiss(int position);
}
