/*
 * Handles the minus button of a product row for two holder kinds, chosen by type: 0 drives a
 * ProductViewHolder through its actions, and any other value drives a ProductCatalogViewHolder
 * through its listener. For an available product the click counts only when the flag is set, and
 * then it reports the row's adapter position. For an unavailable product it asks for a count
 * change with KEY_MINUS. Nothing happens when the holder has no callback set.
 */
package app.product.card;

import android.view.View;
import app.catalog.Product;
import app.dialog2.KeyAction;
import kotlin.jvm.internal.Intrinsics;
import list.adapter.BaseItemViewHolder;

public final class ProductMinusClickListener implements View.OnClickListener {
    /**
     * Decides which concrete holder owner is cast to, so a mismatch throws ClassCastException on
     * click.
     */
    public final int type;
    public final Product product;
    /**
     * ProductViewHolder sets this from its canAdd check; when it is false, clicks on an available
     * product do nothing.
     */
    public final boolean inCart;
    public final BaseItemViewHolder owner;

    public ProductMinusClickListener(Product product, boolean z, BaseItemViewHolder baseItemViewHolder, int i) {
        this.type = i;
        this.product = product;
        this.inCart = z;
        this.owner = baseItemViewHolder;
    }

    @Override
    public final void onClick(View view) {
        KeyAction action = KeyAction.KEY_MINUS;
        switch (this.type) {
            case 0:
                Product product = this.product;
                boolean z = this.inCart;
                ProductViewHolder productViewHolder = (ProductViewHolder) this.owner;
                Intrinsics.checkNotNullParameter(product, "$product");
                Intrinsics.checkNotNullParameter(productViewHolder, "this$0");
                if (product.getAvailable()) {
                    if (!z) {
                        return;
                    }
                    if (productViewHolder.actions != null) {
                        productViewHolder.actions.onRemove(product, productViewHolder.getAdapterPosition());
                        return;
                    }
                    return;
                } else if (productViewHolder.actions != null) {
                    productViewHolder.actions.onChangeCount(product, action);
                    return;
                } else {
                    return;
                }
            default:
                Product product2 = this.product;
                boolean z2 = this.inCart;
                ProductCatalogViewHolder productCatalogViewHolder = (ProductCatalogViewHolder) this.owner;
                int i = ProductCatalogViewHolder.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(product2, "$product");
                Intrinsics.checkNotNullParameter(productCatalogViewHolder, "this$0");
                // Same rules as type 0, but the available case calls onItemClick and the
                // unavailable case calls onProductAction.
                if (product2.getAvailable()) {
                    if (!z2) {
                        return;
                    }
                    if (productCatalogViewHolder.listener != null) {
                        productCatalogViewHolder.listener.onItemClick(product2, productCatalogViewHolder.getAdapterPosition());
                        return;
                    }
                    return;
                } else if (productCatalogViewHolder.listener != null) {
                    productCatalogViewHolder.listener.onProductAction(product2, action);
                    return;
                } else {
                    return;
                }
        }
    }
}
