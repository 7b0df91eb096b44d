/*
 * Paging adapter that renders CostInfo entries through the ItemFactory view holder factory,
 * passing the listener to each holder before binding it.
 */
package ui.paging;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.address.CostInfo;

import app.product.card.ProductCatalogViewHolder;

import list.adapter.ItemFactory;

import androidx.paging.PagingDataAdapter;

public final class PagedItemAdapter extends PagingDataAdapter<Object, RecyclerView.ViewHolder> {
    public final ProductCatalogViewHolder.ProductCatalogListener listener;

    public PagedItemAdapter(ProductCatalogViewHolder.ProductCatalogListener listener) {
        super(new ItemDiffCallback());
        this.listener = listener;
    }

    @Override
    public final int getItemViewType(int position) {
        // Positions past the end or holding a null placeholder map to view type 0; all others take
        // the factory's type for the item.
        if (position < getItemCount()) {
            CostInfo item = (CostInfo) getItem(position);
            if (item == null) {
                return 0;
            }
            return ItemFactory.ViewHolderFactory.getViewType(item);
        }
        return 0;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        ProductCatalogViewHolder holder = (ProductCatalogViewHolder) viewHolder;
        CostInfo item = (CostInfo) getItem(position);
        // Null placeholders are left unbound, so the holder keeps whatever it showed before.
        if (item != null) {
            holder.setListener(listener);
            holder.bind(item);
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ItemFactory.ViewHolderFactory factory = ItemFactory.ViewHolderFactory;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // The result is cast to ProductCatalogViewHolder, which onBindViewHolder relies on for
        // every view type.
        return (ProductCatalogViewHolder) (Object) factory.createViewHolder(viewType, inflater, parent, null);
    }
}
