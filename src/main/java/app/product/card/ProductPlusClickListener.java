/*
 * Handles the plus button of a ProductViewHolder row. It first disables the button. For an
 * available product with the flag set it reports removal at the row's position, and for an
 * unavailable product that may be added it asks for a KEY_PLUS count change.
 */
package app.product.card;

import android.view.View;
import android.widget.ImageButton;
import app.catalog.Product;
import app.dialog2.KeyAction;
import com.calrinor.client.R;
import kotlin.jvm.internal.Intrinsics;

public final class ProductPlusClickListener implements View.OnClickListener {
    public final View view;
    public final Product product;
    public final boolean inCart;
    public final ProductViewHolder owner;
    /**
     * ProductViewHolder passes its canRemove result here, the same value it uses to enable the
     * plus button.
     */
    public final boolean canAdd;

    public ProductPlusClickListener(View view, Product product, boolean z, ProductViewHolder productViewHolder, boolean z2) {
        this.view = view;
        this.product = product;
        this.inCart = z;
        this.owner = productViewHolder;
        this.canAdd = z2;
    }

    @Override
    public final void onClick(View view) {
        View view2 = this.view;
        Product product = this.product;
        boolean z = this.inCart;
        ProductViewHolder productViewHolder = this.owner;
        boolean z2 = this.canAdd;
        Intrinsics.checkNotNullParameter(view2, "$this_with");
        Intrinsics.checkNotNullParameter(product, "$product");
        Intrinsics.checkNotNullParameter(productViewHolder, "this$0");
        ((ImageButton) view2.findViewById(R.id.btn_plus)).setEnabled(false);
        // The button was disabled above on every path, so it stays off until bind runs again and
        // resets it from canRemove.
        if (product.getAvailable()) {
            if (!z) {
                return;
            }
            if (productViewHolder.actions != null) {
                productViewHolder.actions.onRemove(product, productViewHolder.getAdapterPosition());
                return;
            }
            return;
        } else if (!z2) {
        } else {
            if (productViewHolder.actions != null) {
                productViewHolder.actions.onChangeCount(product, KeyAction.KEY_PLUS);
            }
        }
    }
}
