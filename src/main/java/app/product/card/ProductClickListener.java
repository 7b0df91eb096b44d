/*
 * Handles a click on a product card by either opening the product or adding it, based on its
 * availability and two flags fixed at construction. The holder's listener is read at click time,
 * so a listener set later is still used, and a null one makes the click do nothing.
 */
package app.product.card;

import android.view.View;

import app.catalog.Product;
import app.dialog2.KeyAction;

public final class ProductClickListener implements View.OnClickListener {
    public final boolean openEnabled;
    public final ProductCatalogViewHolder holder;
    public final Product product;
    public final boolean plusEnabled;

    public ProductClickListener(Product product, boolean openEnabled, ProductCatalogViewHolder holder, boolean plusEnabled) {
        this.product = product;
        this.openEnabled = openEnabled;
        this.holder = holder;
        this.plusEnabled = plusEnabled;
    }

    public final void onClick(View view) {
        Product product = this.product;
        boolean openEnabled = this.openEnabled;
        ProductCatalogViewHolder holder = this.holder;
        boolean plusEnabled = this.plusEnabled;
        // Available products open only when openEnabled is set, reporting the holder's current
        // adapter position; unavailable ones send KEY_PLUS only when plusEnabled is set. Every
        // other combination is ignored.
        if (product.getAvailable()) {
            if (openEnabled) {
                ProductCatalogViewHolder.ProductCatalogListener productCatalogListener = holder.listener;
                if (productCatalogListener != null) {
                    productCatalogListener.onItemClick(product, holder.getAdapterPosition());
                }
            }
        } else if (plusEnabled) {
            ProductCatalogViewHolder.ProductCatalogListener productCatalogListener2 = holder.listener;
            if (productCatalogListener2 != null) {
                productCatalogListener2.onProductAction(product, KeyAction.KEY_PLUS);
            }
        }
    }
}
