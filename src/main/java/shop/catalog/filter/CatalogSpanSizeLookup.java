/*
 * Tells a GridLayoutManager how many columns each catalog item spans, reading the item's view type
 * from the fragment's adapter at the given position. Types 105, 106, 203 and 300 take the full
 * row; every other type takes one column.
 */
package shop.catalog.filter;

import androidx.recyclerview.widget.GridLayoutManager;

import com.calrinor.client.ui.shop.catalog.CatalogFragment;

public final class CatalogSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {

    public final CatalogFragment fragment;
    /**
     * Column count of the grid, returned as the span for full-row types, so with 2 a type-105 item
     * fills both columns.
     */
    public final int spanCount;

    public CatalogSpanSizeLookup(CatalogFragment fragment, int spanCount) {
        this.fragment = fragment;
        this.spanCount = spanCount;
    }

    @Override
    public final int getSpanSize(int position) {
        // The view type is read on every call, so the adapter must already hold an item at this
        // position.
        switch (fragment.getCatalogAdapter().getItemViewType(position)) {
            case 102:
            case 103:
                return 1;
            case 105:
            case 106:
            case 203:
            case 300:
                return spanCount;
            default:
                return 1;
        }
    }
}
