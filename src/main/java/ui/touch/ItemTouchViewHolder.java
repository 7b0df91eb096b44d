package ui.touch;

/**
 * A row holder that ItemTouchCallback tells when a drag or swipe picks it up and when it is let go.
 */
public interface ItemTouchViewHolder {
    void onItemSelected();

    void onItemClear();
}
