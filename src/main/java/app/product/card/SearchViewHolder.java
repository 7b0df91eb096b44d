/*
 * Binds the search row: the text view shows the item's text and the favourites button sits beside
 * it, each with its own debounced click. Both clicks go to the same listener and differ only in
 * the item passed: the search item itself, or a new FavoritesCategory.
 */
package app.product.card;

import android.view.View;
import android.widget.TextView;

import com.calrinor.client.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import app.address.CostInfo;
import search.item.FakeSearchItem;
import viewutil.DebouncedClickListener;
import list.adapter.BaseItemViewHolder;
import list.adapter.ItemClickListener;

public final class SearchViewHolder extends BaseItemViewHolder {

    private ItemClickListener listener;

    public SearchViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void bind(CostInfo item) {
        View itemView = this.itemView;

        // The item must be a FakeSearchItem; any other CostInfo makes this cast throw
        // ClassCastException.
        FakeSearchItem fakeItem = (FakeSearchItem) item;

        TextView searchView = itemView.findViewById(R.id.tv_search);
        searchView.setText(fakeItem.text);

        TextView searchViewAccessor = itemView.findViewById(R.id.tv_search);
        // The click is set on the text view rather than the whole row, so only taps on the text
        // report the search item.
        searchViewAccessor.setOnClickListener(new DebouncedClickListener(400) {
            @Override
            public void onClicked(View v) {
                if (listener != null)
                    listener.onItemClick(fakeItem);
            }
        });

        FloatingActionButton favoriteView = itemView.findViewById(R.id.cv_favorite);
        favoriteView.setOnClickListener(new DebouncedClickListener(400) {
            @Override
            public void onClicked(View v) {
                // A fresh FavoritesCategory is created on each click, so every click delivers a
                // distinct object.
                if (listener != null)
                    listener.onItemClick(new FavoritesCategory());
            }
        });
    }

    @Override
    public void setListener(Object listener) {
        this.listener = (ItemClickListener) listener;
    }
}
